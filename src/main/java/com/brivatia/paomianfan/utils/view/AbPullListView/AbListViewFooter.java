package com.brivatia.paomianfan.utils.view.AbPullListView;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 列表页脚：加载更多时显示的进度条
 */
public class AbListViewFooter extends LinearLayout {
    private ProgressBar footerProgressBar;

    public AbListViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        footerProgressBar = new ProgressBar(context);
        addView(footerProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 获取页脚的进度条
     */
    public ProgressBar getFooterProgressBar() {
        return footerProgressBar;
    }
}
