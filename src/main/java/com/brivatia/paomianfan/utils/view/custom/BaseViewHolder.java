/*
 * Stores the item view passed to the constructor and returns it from getConvertView, so code that
 * holds only the holder can reach that view again.
 */
package com.brivatia.paomianfan.utils.view.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of the views HeaderAndFooterWrapper adds; CustomRecycleView recognises its stretchable
 * last item by this type.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private View mConvertView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
