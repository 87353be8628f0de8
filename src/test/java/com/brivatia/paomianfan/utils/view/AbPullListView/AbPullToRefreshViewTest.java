package com.brivatia.paomianfan.utils.view.AbPullListView;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbPullToRefreshViewTest {

    /** Drags from fromY to toY over the view and lets go. */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float[] ys = {fromY, fromY + (toY - fromY) / 4, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 16, actions[i], x, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void pullingTheListReachesRefreshAndLoadListeners() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // as LayoutInflater builds it from XML: the list as the only child, then onFinishInflate
        AbPullToRefreshView refreshView = new AbPullToRefreshView(context, null);
        refreshView.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshView.onFinishInflate();
        refreshView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        refreshView.layout(0, 0, 480, 800);

        final List<String> calls = new ArrayList<>();
        refreshView.setOnHeaderRefreshListener(view -> calls.add("refresh"));
        refreshView.setOnFooterLoadListener(view -> calls.add("load"));

        // a short pull springs back without refreshing
        drag(refreshView, 300, 320);
        assertTrue(calls.isEmpty());

        drag(refreshView, 100, 500);
        assertEquals("[refresh]", calls.toString());
        assertTrue(refreshView.ismPullRefreshing());
        refreshView.onHeaderRefreshFinish();
        assertFalse(refreshView.ismPullRefreshing());

        drag(refreshView, 600, 200);
        assertEquals("[refresh, load]", calls.toString());
        assertTrue(refreshView.ismPullLoading());
        refreshView.onFooterLoadFinish();
        assertFalse(refreshView.ismPullLoading());
        assertEquals(0, refreshView.getScrollY());
    }
}
