/*
 * Every call goes straight to the inner adapter with the same position, so no position needs
 * translating. mDataObserver is registered on the current inner adapter and sends each of its
 * changes again as this adapter's own, which is what reaches the RecyclerView. setAdapter moves
 * the observer from the old inner adapter to the new one and then refreshes the whole list.
 */
package com.brivatia.paomianfan.utils.view.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Stands between a RecyclerView and the adapter it shows, so the shown adapter can be swapped
 * with setAdapter without giving the list a new adapter; changes the current inner adapter
 * reports are passed on.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // notifyItemMoved moves a single item, so a move of a range is sent as a full change.
            notifyDataSetChanged();
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        setAdapter(innerAdapter);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mInnerAdapter != null) {
            // Unregistering stops the old adapter's later changes from reaching the list.
            mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mInnerAdapter = adapter;
        if (mInnerAdapter != null) {
            mInnerAdapter.registerAdapterDataObserver(mDataObserver);
        }
        // A full change, since the old and new adapters share no positions.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // With no inner adapter the list is empty, so RecyclerView never asks for types, holders
        // or binding.
        return mInnerAdapter == null ? 0 : mInnerAdapter.getItemCount();
    }
}
