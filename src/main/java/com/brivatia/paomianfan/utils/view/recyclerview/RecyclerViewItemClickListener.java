package com.brivatia.paomianfan.utils.view.recyclerview;

import android.view.View;

/**
 * RecyclerView 条目点击监听
 */
public interface RecyclerViewItemClickListener {

    /**
     * @param view     被点击的条目视图
     * @param position 条目在适配器中的位置
     */
    void onItemClick(View view, int position);
}
