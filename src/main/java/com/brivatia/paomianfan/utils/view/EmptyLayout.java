/*
 * A placeholder view that switches between a no-network panel and a no-data panel, or hides
 * itself, according to the type constants. A custom no-data message set through setNoDataContent
 * is used once, on the next NO_DATA display, and then reset to the default text. Clicks anywhere
 * on the layout are forwarded to the listener set with setOnLayoutClickListener.
 */
package com.brivatia.paomianfan.utils.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatia.paomianfan.R;

public class EmptyLayout extends LinearLayout implements View.OnClickListener {
    /**
     * HIDE_LAYOUT hides the view, and NO_INTERNET, NO_DATA and NO_LOGIN each choose a panel.
     * GAME_REFRESH has no case in setType, so it only shows the view and sets the network text,
     * leaving the panels as they were.
     */
    public static final int HIDE_LAYOUT = 0;
    public static final int NO_INTERNET = 1;
    public static final int NO_DATA = 2;
    public static final int NO_LOGIN = 3;
    public static final int GAME_REFRESH = 4;
    
    private TextView tv_nointernet;
    private RelativeLayout rout_nointernet;
    private View rout_nodata;
    private TextView tv_nodata;
    private OnClickListener listener;
    private String strNoDataContent = "";
    private boolean clickEnable = true;

    public EmptyLayout(Context context) {
        super(context);
        init(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent and then added as a child, so this layout wraps the inflated
        // view.
        View view = View.inflate(context, R.layout.layout_empty, null);
        rout_nointernet = (RelativeLayout) view.findViewById(R.id.rout_nointernet);
        tv_nointernet = (TextView) view.findViewById(R.id.tv_nointernet);
        rout_nodata = (View) view.findViewById(R.id.rout_nodata);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        setOnClickListener(this);
        addView(view);
    }

    public void setType(int type) {
        // Visibility is set first, so every type except HIDE_LAYOUT leaves the view shown.
        setVisibility(View.VISIBLE);
        tv_nointernet.setText(Html.fromHtml("世界上最遥远的距离就是<br>你跟网络的距离"));
        switch (type) {
            case HIDE_LAYOUT:
                setVisibility(View.GONE);
                break;
            case NO_INTERNET:
                rout_nointernet.setVisibility(View.VISIBLE);
                rout_nodata.setVisibility(View.GONE);
                break;
            case NO_DATA:
                rout_nointernet.setVisibility(View.GONE);
                rout_nodata.setVisibility(View.VISIBLE);
                setTvNoDataContent();
                break;
            case NO_LOGIN:
                rout_nointernet.setVisibility(View.GONE);
                rout_nodata.setVisibility(View.VISIBLE);
                // NO_LOGIN reuses the no-data panel with its own fixed text and leaves
                // strNoDataContent untouched.
                tv_nodata.setText("您还没登录哦");
                break;
        }
    }

    public void setNoDataContent(String noDataContent) {
        this.strNoDataContent = noDataContent;
    }

    /**
     * Example: after setNoDataContent("x"), the first NO_DATA display shows "x" and clears it, and
     * the next NO_DATA display shows the default text.
     */
    public void setTvNoDataContent() {
        if (!strNoDataContent.equals("")) {
            tv_nodata.setText(strNoDataContent);
            strNoDataContent = "";
        } else {
            tv_nodata.setText("暂时没有任何内容");
        }
    }

    @Override
    public void onClick(View v) {
        // clickEnable starts true, and clicks are ignored while no listener is set.
        if (clickEnable && listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * 设置点击事件
     */
    public void setOnLayoutClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
