/*
 * Lets one RecyclerView show rows with different layouts over a shared list. getItemViewType picks
 * a delegate, onCreateViewHolder inflates that delegate's layout, and onBindViewHolder hands the
 * row back to the same delegate to fill. Delegates are tried in the order they were added, so the
 * earlier one wins when two accept the same item.
 */
package com.brivatia.paomianfan.utils.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list whose rows may use different layouts: each row goes to the first delegate
 * (in the order added) whose isForViewType accepts it, and the delegate's index is the view type.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * A delegate's index here is its view type; entries are only appended, so an index already
     * returned stays valid.
     */
    private List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        mDelegates.add(itemViewDelegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // An empty delegate list makes every position throw here.
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mDelegates.get(viewType).getItemViewLayoutId());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads the holder's view type instead of matching again, so the delegate that inflated
        // the layout is the one that fills it.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no position at all.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public Context getmContext() {
        return mContext;
    }
}
