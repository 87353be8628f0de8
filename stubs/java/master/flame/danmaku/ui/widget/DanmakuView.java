// Stand-in for DanmakuFlameMaster's DanmakuView: keeps the danmaku items, runs their clock and reports them to its Callback; draws nothing, not the real library.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * prepare() takes the parser's items and then (posted to the main looper) marks the view prepared
 * and calls Callback.prepared(). While running, the clock is checked every {@link #TICK_MS}:
 * Callback.updateTimer gets the clock, and each item whose time has come (and whose duration has
 * not run out) is reported once through Callback.danmakuShown while the danmaku are shown.
 */
public class DanmakuView extends View {
    private static final long TICK_MS = 100;
    /** Screen time of an item that has no duration of its own. */
    private static final long DEFAULT_DURATION_MS = 3800;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Danmakus mDanmakus = new Danmakus();
    private final Set<BaseDanmaku> mReported = new HashSet<>();
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private DrawHandler.Callback mCallback;
    private boolean mPrepared;
    private boolean mRunning;
    private boolean mDanmakuVisible = true;
    // clock value when the clock last started or stopped moving, and the uptime at that moment
    private long mBaseTime;
    private long mRunStartedAt;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            tick();
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is drawn, so there is no drawing cache to turn on. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        IDanmakus parsed = parser.getDanmakus();
        if (parsed != null) {
            for (BaseDanmaku item : parsed.getCollection()) {
                mDanmakus.addItem(item);
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                if (mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    /** Starts the clock from 0. */
    public void start() {
        seekTo(0L);
    }

    /** Moves the clock to ms and runs it from there (also after a pause). */
    public void seekTo(Long ms) {
        mBaseTime = ms;
        mTimer.update(ms);
        // items from the new position on can be reported again
        for (BaseDanmaku item : mDanmakus.getCollection()) {
            if (item.getTime() >= ms) {
                mReported.remove(item);
            }
        }
        run();
    }

    public void pause() {
        if (mRunning) {
            mBaseTime = currentTime();
            mRunning = false;
            mHandler.removeCallbacks(mTick);
        }
    }

    public void resume() {
        if (mPrepared && !mRunning) {
            run();
        }
    }

    /** Stops the clock; the view must be prepared again before it runs. */
    public void stop() {
        pause();
        mHandler.removeCallbacksAndMessages(null);
        mPrepared = false;
    }

    public void release() {
        stop();
        removeAllDanmakus(true);
    }

    public void show() {
        mDanmakuVisible = true;
    }

    public void hide() {
        mDanmakuVisible = false;
    }

    @Override
    public boolean isShown() {
        return mDanmakuVisible && super.isShown();
    }

    public void addDanmaku(BaseDanmaku item) {
        // Here the item is kept even before prepare() or after stop(). The library drops an item
        // added while the view has no draw handler; prepare() creates that handler and stop()
        // discards it.
        mDanmakus.addItem(item);
    }

    /**
     * The flag is ignored, so the list and the reported set are always cleared. The library uses
     * the flag to decide whether items already drawn on screen are cleared too.
     */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        mDanmakus.clear();
        mReported.clear();
    }

    private void run() {
        mRunStartedAt = SystemClock.uptimeMillis();
        mRunning = true;
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    private long currentTime() {
        return mRunning ? mBaseTime + SystemClock.uptimeMillis() - mRunStartedAt : mBaseTime;
    }

    private void tick() {
        long now = currentTime();
        mTimer.update(now);
        if (mCallback == null) {
            return;
        }
        mCallback.updateTimer(mTimer);
        if (!mDanmakuVisible) {
            return;
        }
        for (BaseDanmaku item : mDanmakus.getCollection().toArray(new BaseDanmaku[0])) {
            if (item.getTime() > now) {
                break;
            }
            long duration = item.duration == null ? DEFAULT_DURATION_MS : item.duration.value;
            if (now < item.getTime() + duration && mReported.add(item)) {
                mCallback.danmakuShown(item);
            }
        }
    }
}
