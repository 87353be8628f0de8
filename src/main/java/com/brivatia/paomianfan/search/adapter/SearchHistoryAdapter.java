/*
 * Shows past search strings, one per item_search_history row, and reports taps with the row's
 * adapter position. The whole list is replaced through setHistoryList, which redraws every row.
 * getHistoryList returns the same list object that is displayed, so a click position can be
 * matched back to its text.
 */
package com.brivatia.paomianfan.search.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.utils.view.recyclerview.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史 适配器
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Starts empty, so the adapter shows no rows until setHistoryList is called.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Captured by each holder at creation; set it before rows are built.
     */
    private RecyclerViewItemClickListener mItemClickListener;

    public SearchHistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    public List<String> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<String> list) {
        // Keeps the caller's list by reference; passing null would make getItemCount throw.
        this.historyList = list;
        // A full refresh, because the new list may differ in size and order from the old one.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new SearchHistoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_history, parent, false), mItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Guards against a null entry; an empty list is already excluded by getItemCount returning
        // 0.
        if (historyList.size() == 0 || historyList.get(position) == null) {
            return;
        }
        final String historyText = historyList.get(position);
        if (holder instanceof SearchHistoryViewHolder) {
            SearchHistoryViewHolder searchHistoryViewHolder = (SearchHistoryViewHolder) holder;
            searchHistoryViewHolder.tv_history.setText(historyText);
        }
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    private class SearchHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_history;
        private RecyclerViewItemClickListener mListener;

        public SearchHistoryViewHolder(View itemView, RecyclerViewItemClickListener listener) {
            super(itemView);
            tv_history = (TextView) itemView.findViewById(R.id.tv_search_history);
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position may be RecyclerView.NO_POSITION (-1) during a pending layout.
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
