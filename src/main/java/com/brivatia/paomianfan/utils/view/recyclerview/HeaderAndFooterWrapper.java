/*
 * Header views take the first positions in key order, and the inner adapter's rows follow, moved
 * down by the header count; every call about an inner row subtracts that count before passing it
 * on. Headers are found by view type in onCreateViewHolder, so any type that is not a header key
 * goes to the inner adapter.
 */
package com.brivatia.paomianfan.utils.view.recyclerview;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter and shows the added header views above its rows. Each header view is its own
 * view type (keys from BASE_ITEM_TYPE_HEADER up), so the inner adapter's types are untouched.
 */
public class HeaderAndFooterWrapper<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private T mInnerAdapter;
    /** Next unused header key, so a removed header's key is never reused for another view. */
    private int mNextHeaderType = BASE_ITEM_TYPE_HEADER;

    public HeaderAndFooterWrapper(T adapter) {
        mInnerAdapter = adapter;
    }

    private int getHeadersCount() {
        return mHeaderViews.size();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // Keys stay sorted and rise in add order, so keyAt(position) gives headers in the
            // order they were added.
            return mHeaderViews.keyAt(position);
        }
        // Example: with 2 headers, position 5 is the inner adapter's row 3.
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View header = mHeaderViews.get(viewType);
        if (header != null) {
            return new ViewHolder(header);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeaderViewPos(position)) {
            // Header views are shown as they were added; nothing is bound to them.
            mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount();
    }

    public void addHeaderView(View view) {
        mHeaderViews.put(mNextHeaderType++, view);
    }

    /**
     * 移除第 index 个头部
     */
    public void removeHeadView(int index) {
        // index counts headers in display order, from 0 at the top.
        mHeaderViews.removeAt(index);
    }

    public SparseArrayCompat<View> getmHeaderViews() {
        return mHeaderViews;
    }

    public T getmInnerAdapter() {
        return mInnerAdapter;
    }
}
