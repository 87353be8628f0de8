/*
 * Builds on MultiItemTypeAdapter by registering one delegate that accepts every item and passes
 * binding to the abstract two-argument convert, without the position. onCreateViewHolder adds a
 * click listener to each new row view; on a tap it finds that row's item and hands it to
 * onItemClick.
 */
package com.brivatia.paomianfan.utils.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Single-layout adapter: every row is inflated from layoutId and bound by convert; a tap on a row
 * calls onItemClick with that row's item.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Accepting every item makes this the only row type.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not when the holder is made, because the
                // holder is recycled across rows; NO_POSITION means the row is being removed or is
                // not laid out yet, and the size check skips positions past the end of mDatas.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && position < mDatas.size()) {
                    onItemClick(v, holder, mDatas.get(position));
                }
            }
        });
        return holder;
    }

    /**
     * 绑定条目数据
     */
    public abstract void convert(ViewHolder holder, T t);

    /**
     * 条目点击，默认不处理
     */
    public void onItemClick(View view, RecyclerView.ViewHolder holder, T t) {
    }
}
