/*
 * Detects the soft keyboard showing or hiding by watching global layout passes of a fragment's
 * root view or an activity's content view. Each pass compares the root view height with the
 * visible window frame height. The first difference recorded becomes the baseline, and any later,
 * larger difference means the keyboard is up. The listener is called only on transitions, so
 * repeated layouts with the same state cause no calls. v holds the last registered view and is
 * reused by the unregister methods.
 */
package com.brivatia.paomianfan.utils;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 判断软键盘是否隐藏和显示
 */
public class KeyboardStatusDetector {
    boolean keyboardVisible = false;
    View v;
    /**
     * Baseline height difference, recorded on the first layout pass after registration.
     */
    int tempHeight;
    private boolean baselineSet;
    KeyboardVisibilityListener visibilityListener;

    public void registerFragment(Fragment f) {
        if (f != null) {
            v = f.getView();
            // f.getView() is null until the fragment's view has been created, so register after
            // that point.
            v.getViewTreeObserver()
                    .addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    public void unRegisterFragment(Fragment f) {
        if (f != null) {
            // Reuses the registered view when there is one, so the same view is detached; it looks
            // the view up again only if none was stored.
            if (v == null) {
                v = f.getView();
            }
            v.getViewTreeObserver().removeGlobalOnLayoutListener(
                    mOnGlobalLayoutListener);
        }
    }

    public void registerActivity(Activity a) {
        if (a != null) {
            v = a.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            v.getViewTreeObserver()
                    .addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    public void unRegisterActivity(Activity a) {
        if (a != null) {
            if (v == null) {
                v = a.getWindow().getDecorView()
                        .findViewById(android.R.id.content);
            }
            v.getViewTreeObserver().removeGlobalOnLayoutListener(
                    mOnGlobalLayoutListener);
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public KeyboardStatusDetector setVisibilityListener(KeyboardVisibilityListener listener) {
        visibilityListener = listener;
        return this;
    }

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean keyboardVisible);
    }

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    v.getWindowVisibleDisplayFrame(r);

                    // Example: root height 1920 with frame top 72 and bottom 1920 gives 72, the
                    // baseline. A keyboard moves bottom to 1100, giving 892, which is above 72, so
                    // the keyboard counts as shown. Returning to 72 reports hidden.
                    int heightDiff = v.getRootView().getHeight()
                            - (r.bottom - r.top);

                    // The first difference becomes the baseline. Any later, larger
                    // difference counts as keyboard shown, without a minimum threshold.
                    if (!baselineSet) {
                        tempHeight = heightDiff;
                        baselineSet = true;
                    }

                    if (heightDiff > tempHeight) {// 高度差超过初始值，认为软键盘已弹出
                        if (!keyboardVisible) {
                            keyboardVisible = true;
                            if (visibilityListener != null)
                                visibilityListener.onVisibilityChanged(true);
                        }
                    } else if (keyboardVisible) {
                        keyboardVisible = false;
                        if (visibilityListener != null)
                            visibilityListener.onVisibilityChanged(false);
                    }
                }
            };
}
