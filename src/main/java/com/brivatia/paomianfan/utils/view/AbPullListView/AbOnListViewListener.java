package com.brivatia.paomianfan.utils.view.AbPullListView;

/**
 * 列表下拉刷新和上拉加载更多的监听
 */
public interface AbOnListViewListener {

    /**
     * 下拉刷新
     */
    void onRefresh();

    /**
     * 加载更多
     */
    void onLoadMore();
}
