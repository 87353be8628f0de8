/*
 * getItemOffsets reserves a strip to the right of and below each item, and onDraw paints
 * rectangles into those strips. Both use the same two tests on the adapter position and the span
 * count, so what is painted matches what was reserved. Column and row are worked out from the
 * position alone, as if every item took one span; a layout manager other than GridLayoutManager
 * counts as one column.
 */
package com.brivatia.paomianfan.utils.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines for a GridLayoutManager list: a strip of dividerSize px between columns and between
 * rows (none after the last column or the last row), painted in the colour resource given.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private int mDividerSize;

    /**
     * @param dividerSize  线宽（px）
     * @param dividerColor 颜色资源 id
     */
    public DividerGridItemDecoration(Context context, int dividerSize, int dividerColor) {
        mDividerSize = dividerSize;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, dividerColor));
        mPaint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // Example with 3 columns: positions 2, 5 and 8 are last in their rows; with 1 column every
        // item is, so no item gets a right strip.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // Example: 7 items in 3 columns leave 1 item in the last row, so that row starts at 6;
        // with 6 items the last row is full and starts at 3.
        int lastRowStart = itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
        return position >= lastRowStart;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed has no adapter position and gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        // Taken from the state, the count matches the layout in progress.
        int itemCount = state.getItemCount();
        int right = isLastColumn(position, spanCount) ? 0 : mDividerSize;
        int bottom = isLastRow(position, spanCount, itemCount) ? 0 : mDividerSize;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastColumn(position, spanCount)) {
                int left = child.getRight() + params.rightMargin;
                // The vertical strip reaches mDividerSize below the item, so it also fills the
                // corner where it meets the horizontal strip.
                c.drawRect(left, child.getTop() - params.topMargin, left + mDividerSize,
                        child.getBottom() + params.bottomMargin + mDividerSize, mPaint);
            }
            if (!isLastRow(position, spanCount, itemCount)) {
                // Margins are added so the strip starts below the item's margin, inside the
                // reserved offset.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft() - params.leftMargin, top,
                        child.getRight() + params.rightMargin, top + mDividerSize, mPaint);
            }
        }
    }
}
