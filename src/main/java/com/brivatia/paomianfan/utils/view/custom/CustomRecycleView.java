/*
 * Makes a horizontal list with a stretch-to-load end: when the last item is visible, dragging left
 * widens a LinearLayout inside that item's view and changes its text. Past UPDATE_STATUS pixels
 * the list enters update state. When scrolling stops at the end, the list scrolls back, restores
 * the layout's width after an estimated scroll time, and calls updateData if update state was
 * reached. It needs a LinearLayoutManager and a last item held by BaseViewHolder whose view has
 * the ids linearLayout and textview.
 */
package com.brivatia.paomianfan.utils.view.custom;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.utils.AppUtil;

public class CustomRecycleView extends RecyclerView implements RecyclerView.OnItemTouchListener {
    private Context mContext;
    private int widthScreen;
    private int moveX;
    private float lastMoveX;
    private int lastVisibleItemPosition;
    private View lastView;
    private LinearLayout lastLL;
    private ViewHolder lastViewHolder;
    private int defaultWidth;
    /**
     * Set to UPDATE_DATA by the drag code and read then reset to PULL_UPDATE in the delayed
     * runnable after an idle scroll.
     */
    private int CURRENT_STATUS = 0;
    private final static int PULL_UPDATE = 0;
    private final static int UPDATE_DATA = 1;
    private final static int UPDATE_STATUS = 90; //滑动距离在此范围内，进入可更新数据状态，而且可以回弹
    private final static int MAX_WIDTH = 150;   //可继续拉伸的最大宽度
    /**
     * Upper limit in ms on the delay computed by computeScrollDuration.
     */
    private int MAX_SCROLL_DURATION = 2000;
    private IRecycleView iRecycleView;

    public CustomRecycleView(Context context) {
        super(context);
        mContext = context;
        initView();
        initEvent();
        addOnItemTouchListener(this);
    }

    public CustomRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initEvent();
        addOnItemTouchListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /***
         * 计算得到屏幕内可显示的item个数
         * @param view
         * @return
         */
    private int measureVisibleItemCount(View view) {
        // Ceiling of window width divided by the item's measured width: 1080 / 400 gives 2 with a
        // remainder, so 3; 1080 / 360 gives exactly 3; a null view gives 0.
        return view == null ? 0 : CommonUtils.getWindowWidth(mContext) % AppUtil.measureViewWidth(view) == 0 ? CommonUtils.getWindowWidth(mContext) / AppUtil.measureViewWidth(view) : CommonUtils.getWindowWidth(mContext) / AppUtil.measureViewWidth(view) + 1;
    }

    public void reset() {
        lastMoveX = 0;
        moveX = 0;
        lastViewHolder = null;
    }

    /**
     * Registers the listeners that track the last visible position and run the spring-back when
     * scrolling settles.
     */
    public void initEvent() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisibleItemPosition == getAdapter().getItemCount() - 1) {
                        // Runs only when the items outnumber what fits on screen; PULL_UPDATE (0)
                        // is used here as the index of the first child.
                        if (getAdapter().getItemCount() - 1 >= measureVisibleItemCount(getChildAt(PULL_UPDATE))) {
                            initLastViewHolder();
                            if (!(lastViewHolder instanceof BaseViewHolder)) {
                                return;
                            }
                            int shouldMoveX;
                            // Distance from the last view's left edge to the screen width,
                            // scrolled back so the widened area leaves the screen.
                            shouldMoveX = (int) (widthScreen - lastView.getX());
                            smoothScrollBy(-shouldMoveX, 0);
                            // The reset waits about as long as the scroll lasts, so the width
                            // snaps back after the content has moved.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LinearLayout linearLayout = (LinearLayout) lastView.findViewById(R.id.linearLayout);
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                                    params.width = defaultWidth;
                                    linearLayout.setLayoutParams(params);
                                    ((TextView) lastView.findViewById(R.id.textview)).setText("左拉加载");
                                    if (iRecycleView != null && CURRENT_STATUS == UPDATE_DATA){
                                        iRecycleView.updateData();
                                        CURRENT_STATUS = PULL_UPDATE;
                                    }
                                }

                            }, computeScrollDuration(shouldMoveX, 0, 0, 0));
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept for the end-of-list checks in both the scroll and the touch code.
                lastVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Clearing lastMoveX on touch down makes the first MOVE add no width, since there is no
        // earlier x to compare.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            lastMoveX = 0;
        }
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            moveX = (int) e.getRawX();
            if (lastVisibleItemPosition == getAdapter().getItemCount() - 1) {
                initLastViewHolder();
                if (lastViewHolder instanceof BaseViewHolder) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lastLL.getLayoutParams();
                    // Widening happens while width is at most MAX_WIDTH and the finger is moving
                    // left or this is the first move.
                    if (params.width <= MAX_WIDTH&&(lastMoveX==0||(moveX - lastMoveX)<0)) {
                        if (params.width >= UPDATE_STATUS) {
                            ((TextView) lastView.findViewById(R.id.textview)).setText("加载更多");
                            CURRENT_STATUS = UPDATE_DATA;
                        }
                        // Adds 40% of the leftward finger travel: lastMoveX 500 and moveX 450 add
                        // 20 px.
                        params.width += lastMoveX == 0 ? 0 : (int) ((lastMoveX - moveX) * 0.4);
                        lastLL.setLayoutParams(params);
                        lastLL.invalidate();
                    } else {
                        Log.e("...","...params.width=="+params.width+"...moveX=="+moveX+"...lastMoveX=="+lastMoveX);
                        if (params.width<UPDATE_STATUS){
                            ((TextView) lastView.findViewById(R.id.textview)).setText("左拉加载");
                            CURRENT_STATUS = PULL_UPDATE;
                        }
                        // Outside the widening case the layout width is set to fill from the last
                        // view's left edge to the screen width.
                        params.width = (int) (widthScreen - lastView.getX());
                        lastLL.setLayoutParams(params);
                        lastLL.invalidate();
                    }
                }
            }
            lastMoveX = moveX;
        }
        // Always false, so RecyclerView keeps scrolling normally while this code only resizes the
        // last item.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }


    /**
     * Looks up the last item once and caches it until reset() clears it; defaultWidth is captured
     * then and used as the width to restore.
     */
    private void initLastViewHolder() {
        if (lastViewHolder == null) {
            lastViewHolder = findViewHolderForAdapterPosition(getAdapter().getItemCount() - 1);
            lastView = (((BaseViewHolder) lastViewHolder).getConvertView());
            lastLL = (LinearLayout) lastView.findViewById(R.id.linearLayout);
            defaultWidth = lastLL.getMeasuredWidth();
        }
    }

    public void initView() {
        widthScreen = CommonUtils.getWindowWidth(mContext);
    }

    /**
     * Callers pass zero velocities, so the time comes from distance: dx 540 on a 1080 px wide list
     * gives (0.5 + 1) × 300 = 450 ms, limited to MAX_SCROLL_DURATION.
     */
    private int computeScrollDuration(int dx, int dy, int vx, int vy) {
        final int absDx = Math.abs(dx);
        final int absDy = Math.abs(dy);
        // With dx and dy both 0 this is false, so the height is used as container size.
        final boolean horizontal = absDx > absDy;
        final int velocity = (int) Math.sqrt(vx * vx + vy * vy);
        final int delta = (int) Math.sqrt(dx * dx + dy * dy);
        final int containerSize = horizontal ? getWidth() : getHeight();
        final int halfContainerSize = containerSize / 2;
        final float distanceRatio = Math.min(1f, 1.0f * delta / containerSize);
        final float distance = halfContainerSize + halfContainerSize *
                distanceInfluenceForSnapDuration(distanceRatio);
        final int duration;
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs((distance / velocity)));
        } else {
            float absDelta = (float) (horizontal ? absDx : absDy);
            duration = (int) (((absDelta / containerSize) + 1) * 300);
        }
        return Math.min(duration, MAX_SCROLL_DURATION);

    }

    private float distanceInfluenceForSnapDuration(float f) {
        // Gives 0 at f = 0.5 and has the same sign as f - 0.5; only the velocity branch uses its
        // result.
        return (float) Math.sin((float) ((f - 0.5f) * 0.4712389167638204));
    }

    public void setiRecycleView(IRecycleView iRecycleView) {
        this.iRecycleView = iRecycleView;
    }

    public interface IRecycleView {
        void updateData();
    }
}
