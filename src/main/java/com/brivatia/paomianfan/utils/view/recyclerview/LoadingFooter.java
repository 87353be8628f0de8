/*
 * Builds a centred horizontal row from view_loading_footer and keeps its progress bar and text;
 * setState switches which of them show and what the text says. The view sets its own full-width
 * RecyclerView layout params, so it can be handed to a list wrapper as a footer without further
 * setup. getState returns the last state set.
 */
package com.brivatia.paomianfan.utils.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivatia.paomianfan.R;

/**
 * 列表底部的加载状态：1 正常（不显示）、2 没有更多、3 加载中、4 网络错误
 */
public class LoadingFooter extends LinearLayout {
    public static final int STATE_NORMAL = 1;
    public static final int STATE_THE_END = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_NETWORK_ERROR = 4;

    private int mState = STATE_NORMAL;
    private ProgressBar mProgress;
    private TextView mText;

    public LoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels, e.g. 36 px at density 3; this padding stays even when nothing inside is
        // shown.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // Inflating into this view as root adds the layout's children here, so findViewById can
        // find them next.
        LayoutInflater.from(context).inflate(R.layout.view_loading_footer, this);
        mProgress = findViewById(R.id.loading_progress);
        mText = findViewById(R.id.loading_text);
        // Starts in the normal state, with both children hidden.
        setState(STATE_NORMAL);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_THE_END:
                mProgress.setVisibility(View.GONE);
                mText.setVisibility(View.VISIBLE);
                mText.setText("没有更多了");
                break;
            case STATE_LOADING:
                mProgress.setVisibility(View.VISIBLE);
                mText.setVisibility(View.VISIBLE);
                mText.setText("正在加载...");
                break;
            case STATE_NETWORK_ERROR:
                mProgress.setVisibility(View.GONE);
                mText.setVisibility(View.VISIBLE);
                mText.setText("网络不给力，请检查网络");
                break;
            // STATE_NORMAL and any unknown value hide both children; the value is still stored in
            // mState.
            default:
                mProgress.setVisibility(View.GONE);
                mText.setVisibility(View.GONE);
                break;
        }
    }
}
