/*
 * Shows streamer tags as text items with the rect_gold background inside the inherited flow
 * layout, and keeps the tag beans in a list beside the views, in the same order.
 */
package com.brivatia.paomianfan.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.search.bean.StreamerTagItemBean;

import java.util.ArrayList;
import java.util.List;

public class TagListLayout extends FlowLayout {
    /**
     * Holds only the TextView of the most recently added tag.
     */
    private TextView danmuTxt;

    private List<StreamerTagItemBean> danmuList = new ArrayList<>();

    public TagListLayout(Context context) {
        super(context);
    }

    public TagListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 创建新的弹幕
     */
    private void inflateDanmuLayout(StreamerTagItemBean danmu, int index) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the root's XML layout params are dropped and addView gives
        // it the parent's default params.
        View view = inflater.inflate(R.layout.danmu_2, null);
        danmuTxt = (TextView) view.findViewById(R.id.danmu);
        danmuTxt.setText(danmu.getTag_name());
        danmuTxt.setTextColor(getResources().getColor(R.color.color_b9a054));
        danmuTxt.setBackground(getResources().getDrawable(R.drawable.rect_gold));
        addView(view);
    }

    /**
     * 添加一条新的弹幕
     */
    public void addDanmu(StreamerTagItemBean danmu, int index) {
        danmuList.add(danmu);
        inflateDanmuLayout(danmu, index);
    }

    /**
     * A null list leaves the current tags in place; otherwise views and beans are cleared and
     * rebuilt in list order.
     */
    public void setDanmu(List<StreamerTagItemBean> danmuList) {
        if (danmuList != null) {
            removeAllViews();
            this.danmuList.clear();
            for (int i = 0; i < danmuList.size(); i++) {
                addDanmu(danmuList.get(i), i);
            }
        }
    }
}
