package com.brivatia.paomianfan.base;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over one list of beans. Subclasses set list to the caller's list (kept, not
 * copied) and bind its items; the item count follows the list.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> list;

    @Override
    public int getItemCount() {
        // A null list counts as 0 items, so an adapter can be attached before its data arrives.
        return list == null ? 0 : list.size();
    }

    /**
     * The list the adapter shows (the caller's own list, not a copy).
     */
    public List<T> getList() {
        return list;
    }
}
