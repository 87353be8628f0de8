/*
 * Wraps one IjkMediaPlayer at a time around a SurfaceView child. openVideo and reset replace the
 * player, and createPlayer wires the private listeners to each new one; those listeners update
 * mCurrentState before passing events on to the listeners set from outside. mCurrentState gates
 * the playback calls: start, pause, seekTo, getDuration and getCurrentPosition do nothing or
 * return 0 until the prepared callback has arrived, and again after an error or a release. The
 * surface and the player can appear in either order, and whichever comes second attaches the
 * display.
 */
package com.brivatia.paomianfan.utils.view.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video surface driven by an ijkplayer IjkMediaPlayer. setVideoURI opens the source on a new
 * player and prepares it; the prepared, completion and buffering callbacks go to the listeners
 * set here. The first time the view is attached to a window it tells its OnFirsetPlayListener,
 * which starts playback of the source it gave with setmUri.
 */
public class IjkVideoView extends FrameLayout {
    private static final String TAG = "IjkVideoView";

    // 画面比例，与 IjkVideoPlayer.setScaleType 的序号一致（0 适应、1 填充、2 原始大小、3 拉伸铺满）
    private static final int AR_ASPECT_FIT_PARENT = 0;
    /**
     * Only these two values change the layout in onMeasure; every other value leaves the surface
     * at the view's full size.
     */
    private static final int AR_16_9_FIT_PARENT = 4;
    private static final int AR_4_3_FIT_PARENT = 5;

    /**
     * IDLE after a release, PREPARING after prepareAsync, PREPARED once the prepared callback
     * runs, then PLAYING, PAUSED or PLAYBACK_COMPLETED; ERROR comes from a failed open or from the
     * error callback.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private Uri mUri;
    private IjkMediaPlayer mMediaPlayer;
    private int mCurrentState = STATE_IDLE;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private int mAspectRatio = AR_ASPECT_FIT_PARENT;
    /**
     * Set on the first attach, so a later detach and attach does not call OnFirsetPlayListener
     * again.
     */
    private boolean mFirstPlayNotified;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnFirsetPlayListener mOnFirsetPlayListener;

    /**
     * These private listeners are given to every new player, so the state is updated even when no
     * outside listener is set.
     */
    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Set before the outside listener runs, so a call to start from inside that listener
            // passes isInPlaybackState.
            mCurrentState = STATE_PREPARED;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            Log.e(TAG, "Error: " + what + "," + extra);
            // Returning true tells the player the error is handled; the ERROR state then blocks
            // the playback calls until a new source is opened.
            mCurrentState = STATE_ERROR;
            return true;
        }
    };

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Kept so that a player created later can be given the display in createPlayer.
            mSurfaceHolder = holder;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The display is taken off the player so it no longer draws to a surface that is gone.
            mSurfaceHolder = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }
    };

    public IjkVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    private void initVideoView(Context context) {
        // The surface is the only child; onMeasure resizes it for the fixed ratios.
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(mSurfaceCallback);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mFirstPlayNotified) {
            mFirstPlayNotified = true;
            // Posted, so the listener runs after the current attach pass rather than inside it;
            // the listener field is read when the runnable runs, so a listener set just after
            // attaching is still called.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mOnFirsetPlayListener != null) {
                        mOnFirsetPlayListener.onFirsetPaly();
                    }
                }
            });
        }
    }

    /**
     * 只记录视频地址，不打开
     */
    public void setmUri(Uri uri) {
        mUri = uri;
    }

    /**
     * 打开视频地址并开始准备，准备好后回调 OnPreparedListener
     */
    public void setVideoURI(Uri uri) {
        mUri = uri;
        openVideo();
    }

    private void openVideo() {
        if (mUri == null) {
            return;
        }
        // Drops any previous player but keeps mUri, which the caller has just set.
        release(false);
        mMediaPlayer = createPlayer();
        try {
            mMediaPlayer.setDataSource(getContext(), mUri);
            // Preparing is asynchronous: mPreparedListener moves the state to PREPARED later, and
            // until then start and seekTo are ignored.
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "Unable to open content: " + mUri, e);
            // A failed open leaves the new player in mMediaPlayer but in the ERROR state, so
            // playback calls are ignored until another setVideoURI.
            mCurrentState = STATE_ERROR;
        }
    }

    private IjkMediaPlayer createPlayer() {
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setOnPreparedListener(mPreparedListener);
        player.setOnCompletionListener(mCompletionListener);
        player.setOnBufferingUpdateListener(mBufferingUpdateListener);
        player.setOnErrorListener(mErrorListener);
        // With no surface yet, surfaceCreated attaches the display later.
        if (mSurfaceHolder != null) {
            player.setDisplay(mSurfaceHolder);
        }
        return player;
    }

    /**
     * Drops the current source and starts over on a new, idle player, so nothing pending from the
     * old source (prepare, completion) arrives afterwards. Volume and speed start at their
     * defaults again.
     */
    public void reset() {
        release(false);
        mMediaPlayer = createPlayer();
    }

    private boolean isInPlaybackState() {
        // True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED, so a finished video still
        // accepts start and seekTo.
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
    }

    public void pause() {
        // Asks the player itself whether it is playing, so pausing a video that is not playing
        // leaves the state unchanged.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
        }
    }

    /**
     * 视频时长（毫秒），未准备好时为 0
     */
    public int getDuration() {
        // The player reports a long that is cast to int; an int holds about 24.8 days of
        // milliseconds.
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : 0;
    }

    /**
     * 当前播放位置（毫秒）
     */
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 停止播放并释放播放器，再次播放需重新 setVideoURI
     */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // mUri is left as it was; with mMediaPlayer null, every playback call returns early.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
        }
    }

    /**
     * 释放播放器
     *
     * @param cleartargetstate true 时同时忘记视频地址
     */
    public void release(boolean cleartargetstate) {
        if (mMediaPlayer != null) {
            // The player is reset, then released; mCurrentState goes back to IDLE only when a
            // player existed.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
        }
        if (cleartargetstate) {
            mUri = null;
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        // Applies to the current player only; a player that a later setVideoURI creates starts at
        // the default volume.
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * 倍速播放，例如 0.5f 为半速
     */
    public void setSpeed(float speed) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    /**
     * 画面比例：0 适应、1 填充、2 原始大小、3 拉伸铺满、4 16:9、5 4:3。
     * The stand-in player reports no video size, so 0 to 3 fill the view and 4 and 5 fit the
     * largest box of that ratio inside it.
     */
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        // requestLayout leads to onMeasure, where the new ratio takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure first sizes the view and makes the surface fill it; the fixed ratios
        // then measure the surface again, and FrameLayout centres it through the Gravity.CENTER
        // set in initVideoView.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float ratio;
        if (mAspectRatio == AR_16_9_FIT_PARENT) {
            ratio = 16f / 9f;
        } else if (mAspectRatio == AR_4_3_FIT_PARENT) {
            ratio = 4f / 3f;
        } else {
            return;
        }
        int surfaceWidth = width;
        // Example: 1920x1080 with 4:3 gives a height of 1440, more than 1080, so the box becomes
        // 1440x1080; 1080x1920 with 16:9 gives 1080x607 (607.5 truncated).
        int surfaceHeight = (int) (width / ratio);
        if (surfaceHeight > height) {
            surfaceHeight = height;
            surfaceWidth = (int) (height * ratio);
        }
        // Only the child is measured again; the view keeps the size super.onMeasure gave it.
        mSurfaceView.measure(MeasureSpec.makeMeasureSpec(surfaceWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(surfaceHeight, MeasureSpec.EXACTLY));
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnFirsetPlayListener(OnFirsetPlayListener l) {
        mOnFirsetPlayListener = l;
    }

    /**
     * 视图第一次显示时回调，由播放器开始播放
     */
    public interface OnFirsetPlayListener {
        void onFirsetPaly();
    }
}
