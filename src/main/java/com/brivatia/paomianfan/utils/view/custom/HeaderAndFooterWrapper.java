/*
 * Appends foot views after the rows of an inner adapter. Positions below the inner count go to the
 * inner adapter unchanged, and each later position maps to one foot view by its index. Each foot
 * view is its own view type, a key counting up from BASE_ITEM_TYPE_FOOTER in the order the views
 * were added, so onCreateViewHolder can tell a foot type from an inner one by looking the key up.
 * The list's layout manager is read when a foot holder is made, to size a foot view that has no
 * layout params.
 */
package com.brivatia.paomianfan.utils.view.custom;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps the adapter of a CustomRecycleView and shows the added foot views after its items, each
 * in a BaseViewHolder (CustomRecycleView stretches such a last item when it is pulled left).
 * A foot view without layout params of its own fills the list across: full height in a
 * horizontal list, full width in a vertical one.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private RecyclerView.Adapter mInnerAdapter;
    private RecyclerView mRecyclerView;
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter, Context context, RecyclerView recyclerView) {
        mInnerAdapter = adapter;
        mRecyclerView = recyclerView;
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getRealItemCount();
    }

    public void addFootView(View view) {
        // Keys are 200000, 200001 and so on, in add order; SparseArrayCompat keeps its keys
        // sorted, so keyAt(i) is the i-th view added.
        mFootViews.put(BASE_ITEM_TYPE_FOOTER + mFootViews.size(), view);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterViewPos(position)) {
            // Example: 10 inner rows and 2 foot views give 12 items; position 11 is foot index 1,
            // key 200001.
            return mFootViews.keyAt(position - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View footView = mFootViews.get(viewType);
        if (footView != null) {
            // Only a view without params gets these defaults, so params the caller set are kept; a
            // layout manager that is not a LinearLayoutManager counts as vertical.
            if (footView.getLayoutParams() == null) {
                boolean horizontal = mRecyclerView.getLayoutManager() instanceof LinearLayoutManager
                        && ((LinearLayoutManager) mRecyclerView.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
                footView.setLayoutParams(horizontal
                        ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder(footView);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Foot views are shown as they were added; nothing is bound to them.
        if (!isFooterViewPos(position)) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() + mFootViews.size();
    }
}
