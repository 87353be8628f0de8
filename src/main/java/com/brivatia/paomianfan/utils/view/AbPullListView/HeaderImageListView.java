/*
 * Makes a list whose top header image stretches as the user drags down while the list is at its
 * first row, then eases back to its measured size. Touch handling keeps the stretched height in
 * tempH and resizes the image on each move. On release, a stretch of more than 150 px starts a
 * refresh, and dragging up at the last row starts a load-more through the footer. setHeaderView
 * must be called before the first draw, because onDraw reads the header image's size there. The
 * hosting code ends each load with stopRefresh or stopLoadMore.
 */
package com.brivatia.paomianfan.utils.view.AbPullListView;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;

import com.dalveto.xiaoquan.utils.view.AbPullListView.XQLoadFooter;

public class HeaderImageListView extends ListView implements AbsListView.OnScrollListener {
    private static final int SCROLL_DURATION = 200;//持续时间
    /**
     * Header image height during a drag; reset to the resting height on each ACTION_DOWN and
     * changed by each accepted ACTION_MOVE.
     */
    private float tempH;
    private static final float OFFSET_RADIO = 1.8f;//阻尼率

    private XQLoadFooter xqLoadFooter;
    private View headerImageView;

    /**
     * Resting size of the header image, read once in the first onDraw; the stretch limits and the
     * spring-back scale are relative to it.
     */
    private float headerImageH, headerImageW;
    private ScalingRunnalable mScalingRunnalable;
    private View headerView;
    /**
     * -1 means no previous y; onTouchEvent then starts from the current event instead of a stale
     * position.
     */
    private float mLastY = -1;//save event y
    private Scroller mScroller;
    private AbOnListViewListener mListViewListener;
    private onHeaderListViewScrollListener onHeaderListViewScrollListener;

    //    -- header view
    private static final int SCROLLBACK_HEADER = 0;
    //    -- footer view
    private static final int SCROLLBACK_FOOTER = 1;
    // -- 是否启用下拉刷新
    private boolean mEnablePullRefresh = true;
    // -- 是否启用加载更多
    private boolean mEnablePullLoad = true;
    // -- 是否下拉刷新.
    private boolean mPullRefreshing = false;
    // -- 加载更多.
    private boolean mPullLoading;
    // -- 页脚是否已添加
    private boolean mIsFooterReady = false;
    // -- 最大条数.
    private int mTotalItemCount;
    // -- 滚动返回
    private int mScrollBack;
    // -- 页脚视图.
    private AbListViewFooter mFooterView;
    // -- 页脚布局的高度.
    private int mFooterViewHeight;
    private ListAdapter mAdapter;
    /**
     * Adapter item count saved by stopRefresh and stopLoadMore; stopLoadMore compares against it
     * to tell whether a page added rows.
     */
    private int count = 0;
    private boolean isFirst = false;

    public HeaderImageListView(Context context) {
        super(context);
        initView(context);
    }

    public HeaderImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * init
     *
     */
    private void initView(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Registers on the superclass because ListView keeps one scroll listener; calling
        // setOnScrollListener from outside would replace this and stop mTotalItemCount from
        // updating, so outside code uses setOnHeaderListViewScrollListener.
        super.setOnScrollListener(this);
        mScalingRunnalable = new ScalingRunnalable();

        xqLoadFooter = new XQLoadFooter(context);
        // Stored but not read again anywhere in this class.
        mFooterViewHeight = xqLoadFooter.getFooterHeight();

        setPullRefreshEnable(true);
        setPullLoadEnable(true);
        xqLoadFooter.hide();
    }

    /**
     * The header is added as not selectable; headerImageView must sit inside headerView with
     * LinearLayout parameters, since the drag code gives it LinearLayout.LayoutParams.
     */
    public void setHeaderView(View headerView, View headerImageView) {
        this.headerView = headerView;
        this.headerImageView = headerImageView;
        addHeaderView(headerView, null, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are read after the first draw, because before layout getHeight and getWidth return
        // 0.
        if (!isFirst) {
            headerImageH = headerImageView.getHeight();
            headerImageW = headerImageView.getWidth();
            isFirst = true;
        }
    }


    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        //加载loadMore布局
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(xqLoadFooter, null, false);
        }
        super.setAdapter(adapter);
    }


    /**
     * 设置是否允许下拉刷新
     *
     */
    private void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    /**
     * 设置是否允许加载更多
     *
     */
    private void setPullLoadEnable(boolean enable) {
        // When enabled, the footer is reset to state 1 and a tap on it shows it; when disabled it
        // is hidden and taps do nothing.
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            xqLoadFooter.hide();
            xqLoadFooter.setOnClickListener(null);
        } else {
            mPullLoading = false;
            xqLoadFooter.setState(1);
            //加载数据事件
            xqLoadFooter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        // Example: 0 rows after a refresh puts the footer in state 4, 12 rows put it in state 1,
        // and 12 becomes the baseline for the next stopLoadMore.
        mPullRefreshing = false;
        if (mAdapter != null) {
            count = mAdapter.getCount();
            if (count > 0) {
                xqLoadFooter.setState(1);
            } else {
                xqLoadFooter.setState(4);
            }
        }
    }

    /**
     * 开始加载更多,显示页脚
     */
    private void startLoadMore() {
        xqLoadFooter.show();
    }

    /**
     * 停止加载
     */
    public void stopLoadMore() {
        xqLoadFooter.hide();
        mPullLoading = false;
        if (mAdapter != null) {
            int countNew = mAdapter.getCount();
            // No growth over the count saved by the last stopRefresh or stopLoadMore puts the
            // footer in state 3 instead of state 1.
            if (countNew > count) {
                xqLoadFooter.setState(1);
            } else {
                xqLoadFooter.setState(3);
            }
            count = countNew;
        }
    }


    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // Covers a move that arrives without a preceding ACTION_DOWN, so the first delta is 0
        // rather than measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                tempH = headerImageH;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Any vertical move over 5 px, up or down, asks the listener to hide the soft
                // keyboard.
                if (Math.abs(deltaY) > 5.0F && onHeaderListViewScrollListener != null) {
                    onHeaderListViewScrollListener.hideSoft();
                }
                // Because of the else-if below, the load-more check runs only when the first row
                // is not visible or pull refresh is off.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0) {
                    if (headerView.isShown() && headerView.getTop() >= 0) {
                        // A move is applied only if the new height stays in [resting, 1.65 ×
                        // resting); with a 400 px image heights 400 to 659 are accepted, and a
                        // move that would reach 670 is dropped whole rather than clamped.
                        if (tempH + deltaY < 1.65 * headerImageH && tempH + deltaY >= headerImageH) {
                            tempH += deltaY;
                            headerImageView.setLayoutParams(new LinearLayout.LayoutParams((int) headerImageW, (int) tempH));
                            // While shrinking, the list is pinned to row 0 so the upward drag
                            // resizes the image instead of scrolling the rows.
                            if (deltaY < 0)
                                setSelection(0);
                        }
                    }
                    } else if (mEnablePullLoad && !mPullLoading && !mPullRefreshing && getLastVisiblePosition() == mTotalItemCount - 1) {
                    // Only an upward drag at the last row shows the footer; loading starts on
                    // release.
                    if (deltaY < 0) {
                        startLoadMore();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mLastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // Example: a 400 px image dragged to 560 exceeds the resting height by 160,
                    // more than 150, so onRefresh fires; both refresh and shorter stretches then
                    // spring back.
                    if (tempH > headerImageH) {
                        if (tempH - headerImageH > 150.0F) {
                            mPullRefreshing = true;
                            if (mListViewListener != null) {
                                mListViewListener.onRefresh();
                            }
                        }
                        mScalingRunnalable.startAnimation(SCROLL_DURATION);
                    }
                } else if (mEnablePullLoad && !mPullLoading && !mPullRefreshing
                        && getLastVisiblePosition() == mTotalItemCount - 1) {
                    // The loading flag blocks further load-more triggers until stopLoadMore clears
                    // it.
                    mPullLoading = true;
                    xqLoadFooter.setState(2);
                    //启动上拉触发，加载数据的监听
                    if (mListViewListener != null) {
                        mListViewListener.onLoadMore();
                    }
                }
                break;
        }
        // The event always goes on to ListView so normal scrolling and clicks still work.
        return super.onTouchEvent(ev);
    }

    /**
     * // 上拉加载更多，下拉刷新.
     */
    public void setAbOnListViewListener(AbOnListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kept for the last-row checks in onTouchEvent, which compare getLastVisiblePosition with
        // mTotalItemCount - 1.
        mTotalItemCount = totalItemCount;
        if (onHeaderListViewScrollListener != null) {
            onHeaderListViewScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
    /**
     * 获取页脚对象
     *
     * @return the mFooterView
     */
    public AbListViewFooter getFooterView() {
        return mFooterView;
    }

    /**
     * 获取页脚scrollBar
     *
     * @return the footer progress bar
     */
    @Nullable
    public ProgressBar getFooterProgressBar() {
        return mFooterView != null ? mFooterView.getFooterProgressBar() : null;
    }


    /**
     * @return the mPullLoading
     */
    public boolean ismPullLoading() {
        return mPullLoading;
    }

    /**
     * @return the mPullRefreshing
     */
    public boolean ismPullRefreshing() {
        return mPullRefreshing;
    }

    /**
     * Sets the refreshing flag and calls onRefresh directly, without any header stretch or
     * animation.
     */
    public void autoRefresh() {
        mPullRefreshing = true;
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    /**
     * Animates the header image from its stretched height back to headerImageH by reposting itself
     * on the view until the scale reaches 1.
     */
    class ScalingRunnalable implements Runnable {
        long mDuration;

        float mScale;

        long mStartTime;

        boolean mIsFinished = true;

        public void abortAnimation() {
            mIsFinished = true;
        }

        public boolean isFinished() {
            return mIsFinished;
        }

        public void run() {

            // Stops when aborted or when there was no stretch, since a scale of 1 or below leaves
            // nothing to shrink.
            if (mIsFinished || !(mScale > 1)) return;
            float f = ((float) SystemClock.currentThreadTimeMillis() - mStartTime)
                    / mDuration;
            // Scale goes from mScale down toward 1 along sInterpolator; with mScale 1.5 at half
            // the duration, 1.5 - 0.5 × 0.96875 gives 1.015625.
            float f2 = mScale - (mScale - 1.0f)
                    * sInterpolator.getInterpolation(f);

            ViewGroup.LayoutParams localLayoutParams = headerImageView
                    .getLayoutParams();

            // Once the time fraction passes 1 the interpolator goes above 1 and the scale below 1,
            // so the loop ends here.
            if (f2 > 1.0f) {
                localLayoutParams.height = (int) headerImageH;

                localLayoutParams.height = (int) (headerImageH * f2);
                headerImageView.setLayoutParams(localLayoutParams);
                post(this);
                return;
            }
            mIsFinished = true;
        }

        public void startAnimation(long duration) {
            mStartTime = SystemClock.currentThreadTimeMillis();
            mDuration = duration;
            // Starting scale is the image's bottom edge over its resting height, so a 600 px
            // bottom on a 400 px image gives 1.5.
            mScale = (float) headerImageView.getBottom() / headerImageH;
            mIsFinished = false;
            post(this);
        }
    }

    /**
     * Computes (t - 1)^5 + 1, which is 0 at t = 0 and 1 at t = 1 and moves fastest at the start.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float paramAnonymousFloat) {
            float f = paramAnonymousFloat - 1.0F;
            return f * f * f * f * f + 1.0F;
        }
    };


    public void setOnHeaderListViewScrollListener(HeaderImageListView.onHeaderListViewScrollListener onHeaderListViewScrollListener) {
        this.onHeaderListViewScrollListener = onHeaderListViewScrollListener;
    }

    public interface onHeaderListViewScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem,
                      int visibleItemCount, int totalItemCount);

        /**
         * Called when a drag moves more than 5 px between touch events.
         */
        void hideSoft();
    }

}
