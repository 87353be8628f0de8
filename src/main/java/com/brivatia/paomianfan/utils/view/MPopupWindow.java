package com.brivatia.paomianfan.utils.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow whose full-height (MATCH_PARENT) drop-down stays below its anchor: from Android 7.0
 * such a popup is placed over the whole window instead, so its height is cut to the space between
 * the anchor's bottom and the screen's bottom before it is shown.
 */
public class MPopupWindow extends PopupWindow {
    private boolean fullHeight;

    public MPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        fullHeight = height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (fullHeight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(screenHeight - visible.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
