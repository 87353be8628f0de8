/*
 * Positions below the inner count pass through unchanged; the one position after them, present
 * only when a load-more view is set, is the load-more row. On attach the wrapper adds its scroll
 * listener to the RecyclerView, and its gap decoration when mDecorationHeight is above 0; on
 * detach it removes both. The scroll listener checks whether the last laid-out child is the last
 * position, and requestLoadMore uses mLoading so that the outside listener hears once per load.
 * The inner adapter's attach and detach calls are passed on.
 */
package com.brivatia.paomianfan.utils.view.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter and puts the load-more view (if one is set) after its last row. When the list
 * is scrolled until that view shows, onLoadMoreRequested is called once; the next call waits for
 * loadMorefinish().
 */
public class LoadmoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The inner adapter must not use this view type, or onCreateViewHolder would build its rows
     * from the load-more view.
     */
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private RecyclerView.Adapter mInnerAdapter;
    private View mLoadMoreView;
    private OnLoadMoreListener mOnLoadMoreListener;
    /** Gap in px left below every row of the inner adapter. */
    private int mDecorationHeight;
    /** true while a requested load has not been finished by loadMorefinish(). */
    private boolean mLoading;
    /** Set by the caller: true while it is loading a further page, false while it refreshes. */
    private boolean isMore;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only forward scrolls count, so the onScrolled call that RecyclerView makes with 0, 0
            // after a layout asks for nothing.
            if ((dx > 0 || dy > 0) && isLoadMoreViewShown(recyclerView)) {
                requestLoadMore();
            }
        }
    };

    private final RecyclerView.ItemDecoration mDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Every inner row gets the gap below it; the load-more row gets none.
            if (position != RecyclerView.NO_POSITION && !isShowLoadMore(position)) {
                outRect.set(0, 0, 0, mDecorationHeight);
            }
        }
    };

    public LoadmoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    private boolean hasLoadMore() {
        return mLoadMoreView != null;
    }

    private boolean isShowLoadMore(int position) {
        // Example: 20 inner rows and a load-more view make 21 items; position 20 is the load-more
        // row.
        return hasLoadMore() && position >= mInnerAdapter.getItemCount();
    }

    private boolean isLoadMoreViewShown(RecyclerView recyclerView) {
        if (!hasLoadMore() || recyclerView.getChildCount() == 0) {
            return false;
        }
        // The last child in child order is taken as the lowest row laid out; if its position is
        // the last item, the load-more row is laid out.
        View last = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        return recyclerView.getChildAdapterPosition(last) == getItemCount() - 1;
    }

    private void requestLoadMore() {
        if (!mLoading && mOnLoadMoreListener != null) {
            // Set before calling out, so a scroll during the listener's call cannot start a second
            // load.
            mLoading = true;
            mOnLoadMoreListener.onLoadMoreRequested();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowLoadMore(position)) {
            return ITEM_TYPE_LOAD_MORE;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            // The view is reused as is; it may still hang in a parent from an earlier list.
            if (mLoadMoreView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mLoadMoreView.getParent()).removeView(mLoadMoreView);
            }
            return new ViewHolder(mLoadMoreView);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The load-more view shows whatever state it was given; nothing is bound to it.
        if (!isShowLoadMore(position)) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (hasLoadMore() ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(mScrollListener);
        // The decoration is added only here, so setmDecorationHeight has to be called before the
        // wrapper is set on the list.
        if (mDecorationHeight > 0) {
            recyclerView.addItemDecoration(mDecoration);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(mScrollListener);
        recyclerView.removeItemDecoration(mDecoration);
    }

    public void setLoadMoreView(View loadMoreView) {
        // Setting or clearing the view adds or removes the last row in getItemCount.
        mLoadMoreView = loadMoreView;
    }

    public View getLoadMoreView() {
        return mLoadMoreView;
    }

    public void setmDecorationHeight(int decorationHeight) {
        mDecorationHeight = decorationHeight;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mOnLoadMoreListener = loadMoreListener;
    }

    /**
     * Ends the current load: the list is redrawn with what the load added, and the next scroll
     * to the load-more view asks again.
     */
    public void loadMorefinish() {
        mLoading = false;
        notifyDataSetChanged();
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
