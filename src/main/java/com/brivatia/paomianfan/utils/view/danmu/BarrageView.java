/*
 * Each call of addDanmu with a new second scans the whole list and makes one TextView per matching
 * danmaku. showDanmu places that view on the next row and animates it across, and the view removes
 * itself when its animation ends. The animator is kept as the view's tag, so clearDanmuView can
 * cancel every flight in progress. lastSecond and nextRow are the only state shared between calls;
 * clearing resets lastSecond so the same second can be shown again.
 */
package com.brivatia.paomianfan.utils.view.danmu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivatia.paomianfan.model.Danmaku;

import java.util.List;

/**
 * Danmaku overlay over the video: the player reports the playing second with addDanmu, and each
 * danmaku of that second crosses the view from right to left in 5 seconds, on the next of the
 * rows that fit the view's height.
 */
public class BarrageView extends FrameLayout {
    private static final long DURATION = 5 * 1000L;
    private static final int TEXT_SIZE_SP = 16;

    private List<Danmaku> danmuList;
    /** The second last shown, so the progress timer's repeated reports of a second show it once. */
    private int lastSecond = -1;
    /**
     * Row the next danmaku takes; rows are used in turn from the top and wrap around.
     */
    private int nextRow = 0;

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list is kept, not copied: entries the caller adds to it later are shown too.
     */
    public void setDanmuList(List<Danmaku> danmuList) {
        this.danmuList = danmuList;
        lastSecond = -1;
    }

    /**
     * Shows the danmaku whose time (in tenths of a second) falls in the given second of the video.
     */
    public void addDanmu(int second) {
        if (second == lastSecond || danmuList == null) {
            return;
        }
        lastSecond = second;
        for (Danmaku danmaku : danmuList) {
            // Example: times 125 and 129 both fall in second 12 by integer division; 130 falls in
            // second 13.
            if (danmaku.getTime() / 10 == second) {
                showDanmu(danmaku.getText());
            }
        }
    }

    private void showDanmu(String text) {
        final TextView view = new TextView(getContext());
        view.setText(text);
        view.setSingleLine();
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        view.setShadowLayer(2, 1, 1, Color.BLACK);
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int rowHeight = view.getMeasuredHeight();
        // Example: a view 600 px high with 50 px rows gives 12 rows; a view that is not laid out
        // yet (height 0) or is shorter than one row still gets one row, at the top.
        int rows = Math.max(1, rowHeight == 0 ? 1 : getHeight() / rowHeight);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The modulo keeps the row in range when the view has shrunk since nextRow was set.
        lp.topMargin = (nextRow % rows) * rowHeight;
        nextRow = (nextRow + 1) % rows;
        addView(view, lp);

        // Starts just beyond the right edge and ends once the text's full measured width has
        // passed the left edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                getWidth(), -view.getMeasuredWidth());
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(view);
            }
        });
        view.setTag(animator);
        animator.start();
    }

    /**
     * 清空屏幕上的弹幕（弹幕数据保留）
     */
    public void clearDanmuView() {
        // Walks backwards because cancelling ends the animation, whose listener removes that child
        // and shifts the later indices.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            Object animator = getChildAt(i).getTag();
            if (animator instanceof Animator) {
                ((Animator) animator).cancel();
            }
        }
        removeAllViews();
        lastSecond = -1;
    }

    /**
     * 清空弹幕：屏幕上的和弹幕数据，直到下一次 setDanmuList
     */
    public void clearDanmu() {
        danmuList = null;
        clearDanmuView();
    }
}
