// Stand-in for ijkplayer's IjkMediaPlayer: walks the player states and calls the listeners on the main looper; decodes and renders nothing, not the real library.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * No media is opened: every prepared source lasts {@link #DURATION_MS} (one minute). The position
 * advances with the clock (times the speed) while playing and stops at the duration, where
 * onCompletion is called. A null or empty source makes prepareAsync report onError
 * (MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO) instead of onPrepared.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    /** The length every prepared source has, in milliseconds. */
    public static final long DURATION_MS = 60 * 1000L;

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_STOPPED = 7;
    private static final int STATE_ERROR = 8;
    private static final int STATE_END = 9;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mState = STATE_IDLE;
    private String mDataSource;
    private boolean mRenderingStarted;
    // position when playback last started or stopped moving, and the clock at that moment
    private long mPosition;
    private long mStartedAt;
    private float mSpeed = 1.0f;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    private final Runnable mCompletionCheck = new Runnable() {
        @Override
        public void run() {
            if (mState != STATE_STARTED) {
                return;
            }
            if (getCurrentPosition() < DURATION_MS) {
                scheduleCompletionCheck();
                return;
            }
            mPosition = DURATION_MS;
            mState = STATE_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public IjkMediaPlayer() {
    }

    /** Nothing native to load. */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /**
     * Does nothing here. In the library this is a native call that starts the profiler.
     */
    public static void native_profileBegin(String libName) {
    }

    /**
     * The holder is ignored, since nothing is rendered. The library draws the video onto this
     * holder's surface.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    /**
     * Here the URI's text is used as the path. The library handles file and content URIs itself,
     * for example by opening a content URI through the ContentResolver.
     */
    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        setDataSource(uri == null ? null : uri.toString());
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (mState != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + mState);
        }
        mDataSource = path;
        mState = STATE_INITIALIZED;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (mState != STATE_INITIALIZED && mState != STATE_STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + mState);
        }
        mState = STATE_PREPARING;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mDataSource)) {
                    mState = STATE_ERROR;
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                    return;
                }
                mState = STATE_PREPARED;
                mPosition = 0;
                mRenderingStarted = false;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
                }
            }
        });
    }

    @Override
    public void start() throws IllegalStateException {
        if (mState != STATE_PREPARED && mState != STATE_PAUSED && mState != STATE_COMPLETED) {
            return;
        }
        if (mState == STATE_COMPLETED) {
            mPosition = 0;
        }
        mState = STATE_STARTED;
        mStartedAt = SystemClock.uptimeMillis();
        scheduleCompletionCheck();
        if (!mRenderingStarted) {
            mRenderingStarted = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (mState == STATE_IDLE || mState == STATE_END || mState == STATE_ERROR) {
            return;
        }
        holdPosition();
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_STOPPED;
    }

    @Override
    public void pause() throws IllegalStateException {
        if (mState == STATE_STARTED) {
            holdPosition();
            mState = STATE_PAUSED;
        }
    }

    @Override
    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (mState != STATE_PREPARED && mState != STATE_STARTED
                && mState != STATE_PAUSED && mState != STATE_COMPLETED) {
            return;
        }
        mPosition = Math.max(0, Math.min(msec, DURATION_MS));
        if (mState == STATE_COMPLETED) {
            mState = STATE_PAUSED;
        }
        if (mState == STATE_STARTED) {
            mStartedAt = SystemClock.uptimeMillis();
            scheduleCompletionCheck();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (mState == STATE_STARTED) {
            long played = (long) ((SystemClock.uptimeMillis() - mStartedAt) * mSpeed);
            return Math.min(mPosition + played, DURATION_MS);
        }
        if (mState == STATE_IDLE || mState == STATE_INITIALIZED || mState == STATE_PREPARING
                || mState == STATE_ERROR || mState == STATE_END) {
            return 0;
        }
        return mPosition;
    }

    @Override
    public long getDuration() {
        if (mState == STATE_IDLE || mState == STATE_INITIALIZED || mState == STATE_PREPARING
                || mState == STATE_ERROR || mState == STATE_END) {
            return 0;
        }
        return DURATION_MS;
    }

    @Override
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_END;
        mDataSource = null;
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnBufferingUpdateListener = null;
        mOnSeekCompleteListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    @Override
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_IDLE;
        mDataSource = null;
        mPosition = 0;
        mRenderingStarted = false;
    }

    /** No sound is made, so the volume has nothing to change. */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    public void setSpeed(float speed) {
        if (mState == STATE_STARTED) {
            holdPosition();
            mStartedAt = SystemClock.uptimeMillis();
        }
        mSpeed = speed;
        if (mState == STATE_STARTED) {
            scheduleCompletionCheck();
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /** Freezes the moving position into mPosition and cancels the pending completion check. */
    private void holdPosition() {
        mPosition = getCurrentPosition();
        mHandler.removeCallbacks(mCompletionCheck);
    }

    private void scheduleCompletionCheck() {
        mHandler.removeCallbacks(mCompletionCheck);
        long left = DURATION_MS - getCurrentPosition();
        long delay = mSpeed > 0 ? (long) Math.ceil(left / mSpeed) : DURATION_MS;
        mHandler.postDelayed(mCompletionCheck, Math.max(0, delay));
    }
}
