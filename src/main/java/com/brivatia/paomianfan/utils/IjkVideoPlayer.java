/*
 * Wraps an IjkVideoView in a FrameLayout and adds its own controls, a danmaku (scrolling comment)
 * overlay, swipe gestures, like/follow/share actions and an end screen that counts down to the
 * next item in a playlist. Construction inflates the layout, wires the listeners and prepares the
 * danmaku view. play() or playNext() hands a URI to the video view; its prepared callback starts
 * playback and a one-second progress timer, and its completion callback stops the player, reports
 * the watched fraction and shows the end screen. The status field (PLAYING, PAUSE, STOP) drives
 * startPlay(), which the pause button, the play icon and focus changes on the comment box call.
 * The current video comes from a VideoListPlayManager, and one main-thread Handler receives both
 * progress ticks and countdown ticks posted from Timer threads, while callers hear of full-screen,
 * login, completion and next-video events through OnMyControlListener.
 */
package com.brivatia.paomianfan.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.suke.widget.SwitchButton;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.model.Danmaku;
import com.brivatia.paomianfan.model.DanmakuJson;
import com.brivatia.paomianfan.model.ShareContent;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.view.media.IjkVideoView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The class implements the media, seek bar, click, focus and gesture callbacks itself, so initView
 * and initPlayer register this one instance as the listener for all of them and dispatch inside
 * each callback by view id or event type.
 */
public class IjkVideoPlayer extends FrameLayout implements IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnBufferingUpdateListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        IjkVideoView.OnFirsetPlayListener, View.OnFocusChangeListener, GestureDetector.OnGestureListener {

    private Context context;
    protected View layNext;
    /**
     * This is the IjkVideoView from the inflated layout, not a raw player; every reset, seek,
     * start, pause and speed call in this class goes through it.
     */
    private IjkVideoView mediaPlayer;
    private ImageView pause, setSpeed, playBtn, fullScreen;
    private Button btnReplay, backBtn;
    private View llExplainationLayout;
    private View ivClose;
    private ImageView share;
    private TextView tvTextHint, tvSendDanmuBtn;
    private SimpleDraweeView civ_host;
    private DanmakuView danmakuView;
    private View lay_end;
    private View llSendDanmuLayout;
    private View llPraiseLayout, llDanmuLayout;
    private ImageView ivPraiseIcon, ivDanmu;
    private TextView tvPraise;
    private View videoPlayerTopController, videoPlayerBottomController, videoPlayerRightController;
    private View flFatherLayout;
    private View ivDismissGuideIMG;
    private SimpleDraweeView coverImg;
    private TextView heroTagTv;
    private TextView startTime, endTime;
    private TextView tvHostName;
    private TextView btnAttention;
    TextView tvNext2;
    private TextView tvNext1;
    private TextView tvResouce;
    private DanmakuContext danmakuContext;
    private EditText etSendDanmu;
    private PopupWindow danmuSettingWindow;

    public static final int PLAYING = 1;
    public static final int PAUSE = 2;
    public static final int STOP = 3;
    /**
     * Starts at STOP so that the first startPlay() takes the play() branch, which loads the URI,
     * rather than the resume branch.
     */
    private int status = IjkVideoPlayer.STOP;

    //true 为无声播放
    private boolean isQuiet;

    private SeekBar seekbar;
    /**
     * The timer and task below drive the GETPROGRESS tick; stopTimer sets both back to null so
     * that startTimer always builds fresh ones.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * This is the three-second auto-hide job for the controllers, used only in the portrait size;
     * stopVideoControllerTimer cancels it when the controllers are hidden by hand.
     */
    private AsyncTask hideControllerTask;
    /**
     * Holds the value given to the overridden setId, which playNext fills with the numeric video
     * id and the share button passes on to DialogUtils.share.
     */
    private int id;
    private int type;
    /**
     * Becomes true in onPrepared and false in stopPlayer. It decides whether buffering updates
     * show a percent text or the seek bar's secondary progress, and whether onCompletion acts at
     * all.
     */
    private boolean isPreparedFinish;
    /**
     * setScaleType maps these six strings, in the order listed, to IjkVideoView aspect-ratio
     * indices 0 to 5.
     */
    public static final String SCALETYPE_FITPARENT = "fitParent";
    public static final String SCALETYPE_FILLPARENT = "fillParent";
    public static final String SCALETYPE_WRAPCONTENT = "wrapContent";
    public static final String SCALETYPE_FITXY = "fitXY";
    public static final String SCALETYPE_16_9 = "16:9";
    public static final String SCALETYPE_4_3 = "4:3";

    /**
     * Holds the last position in milliseconds. Progress ticks and seek-bar drags both write it,
     * and onStopTrackingTouch seeks to it when the drag ends.
     */
    private int postion;
    private View progressLayout;
    private TextView progressPercent;
    private String video_id;
    private String coverUrl;

    /**
     * Holds the seconds left in the next-video countdown. The Timer thread decrements it and the
     * handler reads it on the main thread.
     */
    private int time;

    /**
     * These are the Handler message codes: GETPROGRESS refreshes the seek bar and time label, and
     * SHOWTIMER advances the next-video countdown.
     */
    private static final int GETPROGRESS = 1;
    private static final int SHOWTIMER = 2;
    private Timer playNextVideoTimer;

    public boolean isDanmuNotVisible() {
        return isDanmuNotVisible;
    }

    /**
     * Sets the flag on this player and hides or shows the overlay at once. It calls danmakuView
     * without a null check, so it must run before releaseDanmakuView clears that view. setDanmuUI
     * and the settings popup read the flag on the current VideoInfo, not this field.
     */
    public void setDanmuNotVisible(boolean danmuNotVisible) {
        isDanmuNotVisible = danmuNotVisible;
        if (isDanmuNotVisible) {
            danmakuView.hide();
        } else {
            danmakuView.show();

        }
    }

    /*
    * 视频播放窗口的广义尺寸
    * status:
    *   0 为竖屏
    *   1 为横屏
    * */
    protected int playerSizeStatus = 1;
    /**
     * These are the share icons on the end screen; initFullScreenFinishUI gives them
     * noDoubleClickListener, which forwards to onClick.
     */
    private View imgWeibo, imgWeichat, imgQQ;

    private boolean isVideoDetail;
    private String heroTag;
    private boolean isDanmuNotVisible;
    private GestureDetector mDetector;
    /**
     * Toggled between 1.0 and 0.5 by the setSpeed button and applied with IjkVideoView.setSpeed;
     * setSpeedUI treats any value other than 1.0 as the slow icon.
     */
    private float speed = 1.0f;
    /**
     * Defaults to empty, and play() turns an empty value into an empty Uri rather than parsing
     * null.
     */
    private String uri = "";
    private AudioManager audioManager;
    /**
     * Read once in initView. It is the denominator when the volume dialog shows the current level
     * as a fraction.
     */
    private int maxVolume;
    private int currentVolume;
    private UMShareListener umShareListener;
    private List<Danmaku> danmuList;
    private NoDoubleClickListener doubleClickListener;
    /**
     * Created in initView before any list is set. getCurVideo, the countdown and playNext all read
     * its list and current index.
     */
    private VideoListPlayManager videoListPlayManager;
    /**
     * Set to true only when the native libraries load in initView. When it is false the layout is
     * never added and no URI is handed to the video view.
     */
    private boolean playerSupport;

    public int getPlayerSizeStatus() {
        return playerSizeStatus;
    }

    public void setPlayerSizeStatus(int playerSizeStatus) {
        this.playerSizeStatus = playerSizeStatus;
    }

    /**
     * The XML constructors keep the field default playerSizeStatus of 1 (landscape), so initView
     * picks the half-screen icon and skips the auto-hide task.
     */
    public IjkVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Field initializers run after super(context) and before this body, so the playerSizeStatus
     * and url assigned here replace the defaults before initView reads them to choose the
     * full-screen icon and the auto-hide behaviour.
     */
    public IjkVideoPlayer(@NonNull Context context, int playerSizeStatus,String url) {
        super(context);
        this.context = context;
        this.playerSizeStatus = playerSizeStatus;
        uri = url;
        initView();
    }

    public IjkVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Builds the view tree once per instance. It loads the native libraries, inflates the layout
     * with no parent, looks up and wires every control, then hooks up the player listeners and the
     * danmaku view. The inflated view is added to this layout only when the libraries loaded;
     * otherwise a toast appears and the player stays empty, although all field lookups have
     * already run.
     */
    public void initView() {
        // Any Throwable, including a link error from missing native code, is caught here, so a
        // failed load only leaves playerSupport false instead of crashing the constructor.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Throwable e) {
            Log.e("GiraffePlayer", "loadLibraries error", e);
        }
        videoListPlayManager = new VideoListPlayManager();
        // The layout is inflated without a root, so it is attached only by the addView call
        // further down, and only when the player is supported.
        View view = LayoutInflater.from(context).inflate(R.layout.ijkvideo_view, null);
        mediaPlayer = (IjkVideoView) view.findViewById(R.id.player);
        if (context != null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        progressLayout = view.findViewById(R.id.progress_layout);
        progressPercent = (TextView) view.findViewById(R.id.progress_percent);
        // 播放按钮
        playBtn = (ImageView) view.findViewById(R.id.icon_play);
        playBtn.setOnClickListener(this);
        // 热点标签
        heroTagTv = (TextView) view.findViewById(R.id.heroTag);
        // 全屏
        fullScreen = (ImageView) view.findViewById(R.id.fullScreen);
        // 倍速按钮
        setSpeed = (ImageView) view.findViewById(R.id.setSpeed);
        setSpeed.setOnClickListener(this);
        // 分享按钮
        share = (ImageView) view.findViewById(R.id.share);
        share.setOnClickListener(this);
        // 关闭按钮
        ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        // 封面图片
        coverImg = (SimpleDraweeView) view.findViewById(R.id.coverImg);
        // In portrait (0) the button offers going full screen; in landscape it shows the
        // half-screen icon that leads back.
        if (playerSizeStatus == 0) {
            fullScreen.setImageDrawable(context.getResources().getDrawable(R.mipmap.fullscreen));
        } else {
            fullScreen.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_btn_halfscreen_normal));
        }
        fullScreen.setOnClickListener(this);
        // 进度条
        seekbar = (SeekBar) view.findViewById(R.id.seekbar);
        seekbar.setOnSeekBarChangeListener(this);
        // 暂停按钮
        pause = (ImageView) view.findViewById(R.id.pause);
        pause.setOnClickListener(this);
        startTime = (TextView) view.findViewById(R.id.startTime);
        endTime = (TextView) view.findViewById(R.id.endTime);

        videoPlayerTopController = view.findViewById(R.id.videoPlayerTopController);
        videoPlayerBottomController = view.findViewById(R.id.videoPlayerBottomController);

        flFatherLayout = view.findViewById(R.id.flFatherLayout);

        lay_end = view.findViewById(R.id.lay_end);
        lay_end.setOnClickListener(this);

        llSendDanmuLayout = view.findViewById(R.id.llSendDanmuLayout);
        tvTextHint = (TextView) view.findViewById(R.id.tvTextHint);
        tvSendDanmuBtn = (TextView) view.findViewById(R.id.tvSendDanmuBtn);
        // This listener, not the tvSendDanmuBtn case in onClick, is what the button calls. Empty
        // text is ignored and nothing happens when logged out. Otherwise the comment is posted to
        // the server and also drawn on this device at once with the highlighted shadow, at the
        // time getCurrentSecond gives.
        tvSendDanmuBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 3.发送弹幕
                String danmaku = etSendDanmu.getText().toString();
                if (danmaku.equals("")) {
                    return;
                }
                boolean isLogin = PaomianfanApp.getInstance().isLogin();
                if (isLogin) {

                    Danmaku danmu = new Danmaku();
                    danmu.setText(danmaku);
                    danmu.setTime(getCurrentSecond());
                    danmu.setColor("self");

                    String accessToken = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                    String s = isLogin ? String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()) : "0";
                    Logs.loge("debug", "OnClickListener getCurrentSecond():" + getCurrentSecond());
                    sendDanmaku(accessToken, s, video_id, getCurrentSecond(), danmaku);
                    addSendedDanmuku(danmu);
                    etSendDanmu.setText("");
                }
            }
        });
        // The field is assigned after the listener above; that works because the listener reads
        // etSendDanmu only when the button is clicked.
        etSendDanmu = (EditText) view.findViewById(R.id.etSendDanmu);
        etSendDanmu.setOnFocusChangeListener(this);

        llPraiseLayout = view.findViewById(R.id.llPraiseLayout);
        llPraiseLayout.setOnClickListener(this);

        llDanmuLayout = view.findViewById(R.id.llDanmuLayout);
        llDanmuLayout.setOnClickListener(this);

        // 赞的实际UI
        tvPraise = (TextView) view.findViewById(R.id.tvPraise);
        // 赞的实际icon
        ivPraiseIcon = (ImageView) view.findViewById(R.id.ivPraiseIcon);
        // 弹幕的实际icon
        ivDanmu = (ImageView) view.findViewById(R.id.ivDanmu);

        videoPlayerRightController = view.findViewById(R.id.videoPlayerRightController);

        llExplainationLayout = view.findViewById(R.id.llExplainationLayout);
        llExplainationLayout.setOnClickListener(this);
        ivDismissGuideIMG = view.findViewById(R.id.ivDismissGuideIMG);
        ivDismissGuideIMG.setOnClickListener(this);

        // initFullScreenFinishUI reads the noDoubleClickListener field and initDanmuView reads the
        // parser field. Both are field initializers, so they already hold their objects by the
        // time this constructor body runs.
        initFullScreenFinishUI(view);
        initPlayer();
        initDanmuView(view);

        // onTouchEvent feeds every event to this detector first, and only its single-tap callback
        // does anything: it toggles the controllers.
        mDetector = new GestureDetector(context, this);
        if (!playerSupport) {
            ToastHelper.showToast(context, "播放器不支持此设备");
        } else {
            addView(view);
        }

        // For portrait players the controllers hide themselves three seconds after creation. The
        // sleep runs off the main thread, and onPostExecute runs on it; because
        // setControllerVisible toggles, calling it while the bottom bar is shown hides the bars.
        if (getPlayerSizeStatus() == 0) {
            hideControllerTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    if (videoPlayerBottomController.isShown()) {
                        setControllerVisible();
                    }
                }
            }.execute();
        }

        // Whether sharing succeeds, fails or is cancelled, the next-video countdown that share()
        // cancelled is started again.
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                runTimer();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                runTimer();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                runTimer();
            }
        };
    }

    // 手指移动距离（相对于屏幕）
    private float startY;
    /**
     * These are the last finger coordinates. They are updated after each handled move, so each
     * move event measures only the distance since the previous handled one.
     */
    private float startX;
    // 是否改变亮度，进度，声音
    private boolean mChangeBrightness = false;
    /**
     * These three flags lock a gesture to one kind: once a move has changed brightness, volume or
     * position, moves of the other kinds return early until the next ACTION_DOWN clears the flags.
     */
    private boolean mChangePosition = false;
    private boolean mChangeVolume = false;
    // 进度增加时间
    private int mProgressAddTime = 0;
    /**
     * Holds the target that the last horizontal move computed; ACTION_UP seeks to it when the
     * gesture was a position swipe.
     */
    private int mVideoProgressSlidePosition = 0;
    // 亮度信息
    private float mBrightnessData = -1;

    /**
     * Swipe handling is active only when playerSizeStatus is 1 (landscape); in portrait only the
     * tap detector sees events. It always returns true, which keeps the MOVE and UP events of the
     * stream coming to this view.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);

        if (getPlayerSizeStatus() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mChangeBrightness = false;
                    mChangePosition = false;
                    mChangeVolume = false;
                    mProgressAddTime = 0;
                    startY = event.getY();
                    startX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    DialogUtils.dismissBrightnessDialog(context);
                    DialogUtils.dismissVolumeDialog(context);
                    DialogUtils.dismissVideoProgressDialog(context);
                    if (mChangePosition) {
                        onVideoProgressSlideFinish(mVideoProgressSlidePosition);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float endY = event.getY();
                    float endX = event.getX();

                    float distanceY = startY - endY;
                    float distanceX = startX - endX;

                    // A move whose X or Y delta is exactly zero is skipped without updating startX
                    // and startY, so the distance keeps growing until both axes have changed.
                    if (distanceY != 0 && distanceX != 0) {
                        //对Y轴滑动距离大于对X轴滑动距离的情况进行处理
                        if (Math.abs(distanceY) > Math.abs(distanceX)) {
                            //判断通过起始的X坐标判断是亮度改变还是音量改变
                            if (startX > AppUtil.measurePhoneWidth(context) / 2) {
                                if (mChangePosition || mChangeBrightness) return true;
                                mChangeVolume = true;
                                // Each move event with more than five pixels of vertical travel
                                // steps the volume by exactly one unit up or down, whatever the
                                // actual distance.
                                if (Math.abs(distanceY) > 5) {
                                    onVolumeSlide(distanceY);
                                }
                            } else {
                                if (mChangePosition || mChangeVolume) return true;
                                mChangeBrightness = true;
                                // Brightness moves by the swipe's share of the screen height: 192
                                // px upward on a 1920 px screen gives distanceY 192 and mR 0.1,
                                // raising brightness by a tenth.
                                float mR = distanceY / AppUtil.measurePhoneHeight(context);
                                onBrightnessSlide(mR);
                            }
                        } else {
                            if (mChangeBrightness || mChangeVolume) return true;
                            mChangePosition = true;
                            onVideoProgressSlide(distanceX);
                        }
                        startY = endY;
                        startX = endX;
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Applies a swipe or seek-bar target. It updates the time label, seeks the video, and, when
     * the danmaku view is ready, seeks the overlay to the same millisecond. If the video is
     * paused, the overlay is paused again 100 ms later so it stays still with the frozen frame.
     */
    private void onVideoProgressSlideFinish(int mSeekTimePosition) {
        startTime.setText(getTime(mSeekTimePosition)); // 设置播放时间
        mediaPlayer.seekTo(mSeekTimePosition);

        if (danmakuView != null && danmakuView.isPrepared()) {
            try {
                danmakuView.seekTo((long) mSeekTimePosition);
                if (status == PAUSE) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            danmakuView.pause();
                        }
                    },100);
                }
            } catch (NullPointerException e) {
                Logs.loge("debug", e.toString());
            }
        }
    }

    /**
     * Each horizontal move event shifts the target by two seconds: a finger moving left (distanceX
     * > 0) subtracts 2000 ms, moving right adds 2000 ms. From position 60000 ms, three leftward
     * events give an offset of −6000 and a target of 54000 ms. The target is capped at the
     * duration and shown with its ratio in the progress dialog.
     */
    private void onVideoProgressSlide(float distanceX) {
        //快进或快退时候触摸屏幕总时间大于视频总时间
        mProgressAddTime += distanceX > 0 ? -2000 : 2000;
        // When mediaPlayer is null the duration falls back to 1, which keeps the ratio passed to
        // the dialog from dividing by zero.
        int totalTimeDuration = mediaPlayer == null ? 1 : mediaPlayer.getDuration();
        int currentDuration = mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        int mSeekTimePosition = currentDuration + mProgressAddTime;
        if (mSeekTimePosition > totalTimeDuration)
            mSeekTimePosition = totalTimeDuration;
        mVideoProgressSlidePosition = mSeekTimePosition;
        DialogUtils.showVideoProgressDialog(context, mSeekTimePosition * 1.0f / totalTimeDuration, !(distanceX > 0), getTime(mSeekTimePosition), getTime(totalTimeDuration));
    }

    /**
     * It reads the window's current brightness and treats zero or a negative value (the window
     * following the system setting) as a base of 0.5. Then it adds the swipe ratio, clamps the
     * result to 0.01..1.0, shows it in the dialog and writes it back to the window. Context must
     * be an Activity.
     */
    private void onBrightnessSlide(float mR) {
        mBrightnessData = ((Activity) context).getWindow().getAttributes().screenBrightness;
        if (mBrightnessData <= 0.00f) {
            mBrightnessData = 0.50f;
        } else if (mBrightnessData < 0.01f) {
            mBrightnessData = 0.01f;
        }
        WindowManager.LayoutParams lpa = ((Activity) context).getWindow()
                .getAttributes();
        lpa.screenBrightness = mBrightnessData + mR;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        DialogUtils.showBrightnessDialog(context, lpa.screenBrightness);
        ((Activity) context).getWindow().setAttributes(lpa);
    }

    /**
     * Steps the music stream by one unit in the direction of the swipe, then reads the level back,
     * because the system may clamp it at zero or the maximum. The dialog shows the level read back
     * as a fraction of maxVolume.
     */
    private void onVolumeSlide(float distanceY) {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (distanceY > 0) ? currentVolume + 1 : currentVolume - 1, 0);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        DialogUtils.showVolumeDialog(context, (float) currentVolume / (float) maxVolume);
    }

    /**
     * Wires the end-of-video screen: replay, follow, the next-video banner and the three share
     * icons. The share icons go through noDoubleClickListener, which forwards to onClick.
     */
    private void initFullScreenFinishUI(View view) {
        layNext = view.findViewById(R.id.lay_next);
        backBtn = (Button) view.findViewById(R.id.backBtn);
        tvResouce = (TextView) view.findViewById(R.id.tv_resouce);
        btnReplay = (Button) view.findViewById(R.id.btn_replay);
        btnReplay.setOnClickListener(this);
        // 主播头像
        civ_host = (SimpleDraweeView) view
                .findViewById(R.id.civ_host);
        // 主播名字
        tvHostName = (TextView) view.findViewById(R.id.tv_host_name);
        // 关注
        btnAttention = (TextView) view.findViewById(R.id.bu_attention);
        btnAttention.setOnClickListener(this);
        imgQQ = view.findViewById(R.id.img_qq);
        imgQQ.setOnClickListener(noDoubleClickListener);
        imgWeichat = view.findViewById(R.id.img_weichat);
        imgWeichat.setOnClickListener(noDoubleClickListener);
        layNext.setOnClickListener(this);
        imgWeibo = view.findViewById(R.id.img_weibo);
        imgWeibo.setOnClickListener(noDoubleClickListener);
        tvNext1 = (TextView) view.findViewById(R.id.tv_next1);
        tvNext2 = (TextView) view.findViewById(R.id.tv_next2);
    }

    /**
     * The video view reports its first-play, completion, prepared and buffering events back to
     * this class.
     */
    private void initPlayer() {
        mediaPlayer.setOnFirsetPlayListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    /**
     * Prepares the overlay with a parser that yields no items and starts it from the prepared
     * callback. Comments are added later through addDanmaku, and callers check isPrepared before
     * seeking or clearing it.
     */
    private void initDanmuView(View view) {
        danmakuView = (DanmakuView) view.findViewById(R.id.danmaku_view);
        danmakuView.enableDanmakuDrawingCache(true);
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                danmakuView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });
        danmakuContext = DanmakuContext.create();
        danmakuView.prepare(parser, danmakuContext);
    }

    @NonNull
    private BaseDanmakuParser parser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    /**
     * Builds a new settings popup on every call. The switch starts from the current VideoInfo's
     * visibility flag and writes back to it. The four radio buttons store location 0 to 3 in the
     * app-wide setting and resize the overlay at once. A stored value outside 0 to 3 leaves every
     * radio unchecked.
     */
    private PopupWindow createPopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_danmu_setting, null, false);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        View ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        SwitchButton sbDanmu = (SwitchButton) view.findViewById(R.id.sbDanmu);
        if (getCurVideo().isDanmuNotVisible()) {
            sbDanmu.setChecked(false);
        } else {
            sbDanmu.setChecked(true);
        }
        sbDanmu.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    getCurVideo().setDanmuNotVisible(false);
                } else {
                    getCurVideo().setDanmuNotVisible(true);
                }
                setDanmuUI();
            }
        });
        RadioButton radioTop = (RadioButton) view.findViewById(R.id.radioTop);
        radioTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDanmuLocation(0);
            }
        });
        RadioButton radioCenter = (RadioButton) view.findViewById(R.id.radioCenter);
        radioCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDanmuLocation(1);
            }
        });
        RadioButton radioBottom = (RadioButton) view.findViewById(R.id.radioBottom);
        radioBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDanmuLocation(2);
            }
        });
        RadioButton radioAll = (RadioButton) view.findViewById(R.id.radioAll);
        radioAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDanmuLocation(3);
            }
        });
        switch (PaomianfanApp.getInstance().getDanmuLocation()) {
            case 0:
                radioTop.setChecked(true);
                break;
            case 1:
                radioCenter.setChecked(true);
                break;
            case 2:
                radioBottom.setChecked(true);
                break;
            case 3:
                radioAll.setChecked(true);
                break;
            default:
                break;
        }

        // A non-null background together with outside-touchable and focusable lets a touch outside
        // the popup or the back key close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        return pop;
    }

    /**
     * Nothing is shown for a null anchor; otherwise a new popup is shown on the right side of the
     * window that holds the given view.
     */
    private void showPopupWindow(View view) {
        if (view != null) {
            danmuSettingWindow = createPopupWindow(getContext());
            danmuSettingWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
        }
    }

    public void hidePopupWindow() {
        if (danmuSettingWindow != null) {
            danmuSettingWindow.dismiss();
        }
    }

    // gravity: 0 顶部，1 居中，2 底部，3 全屏
    public void resizeDanmuView(int gravity) {
        if (danmakuView != null) {
            LayoutParams params = (LayoutParams) danmakuView.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            if (gravity == 3) {
                params.height = LayoutParams.MATCH_PARENT;
            } else {
                AppUtil.measurePhoneWidth(context);
                int height = AppUtil.measurePhoneHeight(context);
                if (playerSizeStatus == 1) {
                    params.height = height / 3;
                } else {
                    params.height = AppUtil.dip2px(context, 211) / 3;
                }

            }

            switch (gravity) {
                case 0:
                    params.gravity = Gravity.TOP;
                    break;
                case 1:
                    params.gravity = Gravity.CENTER;
                    break;
                case 2:
                    params.gravity = Gravity.BOTTOM;
                    break;
                case 3:
                    params.gravity = Gravity.TOP;
                    break;
                default:
                    break;
            }


            danmakuView.setLayoutParams(params);
        }
    }

    /**
     * The location is saved app-wide before resizing, so every later popup opens with this choice
     * selected.
     */
    public void setDanmuLocation(int danmuLocation) {
        PaomianfanApp.getInstance().setDanmuLocation(danmuLocation);
        resizeDanmuView(danmuLocation);
    }

    /**
     * The guide is shown only while the stored guide flag is unset, and a playing video is paused
     * behind it; hideGuideImg sets the flag and resumes.
     */
    public void showVideoGuide() {
        if (!Utils.getVideoGuideFlag(context)) {
            // 显示视频指导页面并暂停
            llExplainationLayout.setVisibility(VISIBLE);
            if (status == PLAYING) {
                pause();
            }
        }
    }

    /**
     * Strings other than the six constants leave the current aspect ratio unchanged.
     */
    public void setScaleType(String scaleType) {
        if (SCALETYPE_FITPARENT.equals(scaleType)) {
            mediaPlayer.setAspectRatio(0);
        } else if (SCALETYPE_FILLPARENT.equals(scaleType)) {
            mediaPlayer.setAspectRatio(1);
        } else if (SCALETYPE_WRAPCONTENT.equals(scaleType)) {
            mediaPlayer.setAspectRatio(2);
        } else if (SCALETYPE_FITXY.equals(scaleType)) {
            mediaPlayer.setAspectRatio(3);
        } else if (SCALETYPE_16_9.equals(scaleType)) {
            mediaPlayer.setAspectRatio(4);
        } else if (SCALETYPE_4_3.equals(scaleType)) {
            mediaPlayer.setAspectRatio(5);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case GETPROGRESS:
                    try {
                        // The seek bar's maximum is the duration in milliseconds (set in
                        // onPrepared), so the raw position can be used as progress. If the player
                        // is in a state where the position can't be read, ticking stops.
                        postion = mediaPlayer.getCurrentPosition();
                        seekbar.setProgress(postion);
                        startTime.setText(getTime(postion));
                    } catch (IllegalStateException e) {
                        Log.e("debug", e.toString());
                        stopTimer();
                    }
                    break;
                case SHOWTIMER:
                    // runTimer sets time to 5 and decrements it before each message, so the banner
                    // shows 4, 3, 2 and 1 seconds, and the message carrying 0 cancels the timer
                    // and moves on.
                    if (time > 0) {
                        tvNext1.setText("即将播放..." + time + " 秒");
                    } else {
                        timeCancel();
                        // On Wi-Fi the next video starts at once; otherwise a dialog asks first,
                        // and cancelling it leaves the end screen as it is.
                        if (AppUtil.isWifiConnected(context)) {
                            // The manager's playNext must run first, since this class's playNext
                            // reads the new current video from the manager.
                            videoListPlayManager.playNext();
                            playNext();
                        } else {
                            DialogUtils.showDisconnectWifiDialog(context, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    videoListPlayManager.playNext();
                                    playNext();
                                }
                            }, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 开始计时器
     */
    private void startTimer() {
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = GETPROGRESS;
                    handler.sendMessage(message);
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 500, 1000);
        }
    }

    /**
     * 停止计时器
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * cancel(true) interrupts the three-second sleep, and a cancelled AsyncTask does not call
     * onPostExecute, so the controllers won't hide afterwards.
     */
    public void stopVideoControllerTimer() {
        if (hideControllerTask != null) {
            hideControllerTask.cancel(true);
            hideControllerTask = null;
        }
    }

    /**
     * Toggles the controller bars, using the bottom bar as the sign of whether they are shown.
     * Hiding also cancels the auto-hide job. When shown, the top bar appears in landscape or on a
     * detail page only, and in portrait a new three-second auto-hide job starts.
     */
    private void setControllerVisible() {
        if (videoPlayerBottomController.isShown()) {
            videoPlayerTopController.setVisibility(GONE);
            videoPlayerBottomController.setVisibility(GONE);
            videoPlayerRightController.setVisibility(GONE);
            stopVideoControllerTimer();
        } else {
            if (playerSizeStatus == 1) {
                videoPlayerTopController.setVisibility(VISIBLE);
            } else {
                if (isVideoDetail()) {
                    videoPlayerTopController.setVisibility(VISIBLE);
                    ivClose.setVisibility(VISIBLE);
                } else {
                    videoPlayerTopController.setVisibility(GONE);
                }
            }
            videoPlayerBottomController.setVisibility(VISIBLE);
            videoPlayerRightController.setVisibility(VISIBLE);

            if (getPlayerSizeStatus() == 0) {
                hideControllerTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        if (videoPlayerBottomController.isShown()) {
                            setControllerVisible();
                        }
                    }
                }.execute();
            }
        }
    }

    /**
     * 设置按钮大小(参数为dp)
     */
    private void setBtnSize(View view) {
        final float scale = context.getResources().getDisplayMetrics().density;
        int w = 38;
        int h = 52;
        int mar = 20;
        int width = (int) (w * scale);
        int height = (int) (h * scale);
        int margin = (int) (mar * scale);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width,
                height);
        layout.setMargins(0, 0, margin, 0);
        view.setLayoutParams(layout);
    }

    /**
     * This is read only in onPrepared, so it has to be set before the video is prepared to affect
     * the volume.
     */
    public void setQuiet(boolean quiet) {
        isQuiet = quiet;
    }

    public boolean isVideoDetail() {
        return isVideoDetail;
    }

    public void setVideoDetail(boolean videoDetail) {
        isVideoDetail = videoDetail;
    }

    public int getStatus() {
        return status;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public List<Danmaku> getDanmuList() {
        return danmuList;
    }

    /**
     * Stores a copy of the list and draws each item on the overlay as a comment from another user.
     * The danmaku view must still exist when this is called.
     */
    public void setDanmuList(List<Danmaku> danmuList) {
        this.danmuList = new ArrayList<>();
        this.danmuList.addAll(danmuList);
        addDanmaku2DanmakuView(danmuList);
    }


    public void setHeroTag(String heroTag) {
        this.heroTag = heroTag;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Loads the cover resized to the measured screen width and a height of 422.
     */
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        Uri uri = Uri.parse(coverUrl);
        ImageUtil.showResizeImg(uri, coverImg, AppUtil.measurePhoneWidth(context), 422);
    }

    public void setCoverImg(Bitmap bitmap) {
        coverImg.setImageBitmap(bitmap);
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * These override View's id accessors to store the video id in a field; the superclass id is
     * not set by setId.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Replaces the playlist the next-video countdown walks through; the index still has to be set
     * with setVideoListIndex.
     */
    public void setVideoList(List<VideoInfo> list) {
        if (videoListPlayManager != null) {
            videoListPlayManager.setAnchorInfoList(list);
        }
    }

    /**
     * Wraps one video as a playlist of one, so setFullScreenNextUI finds no next item and hides
     * the banner.
     */
    public void setVideoList(VideoInfo info) {
        if (videoListPlayManager != null) {
            List<VideoInfo> list = new ArrayList<>();
            list.add(info);
            videoListPlayManager.setAnchorInfoList(list);
        }
    }

    public void setVideoListIndex(int pos) {
        if (videoListPlayManager != null) {
            videoListPlayManager.setCurPosition(pos);
        }
    }

    /**
     * Formats the milliseconds as a date's minutes and seconds, so hours are not shown: 125000 ms
     * gives "02:05", and 3725000 ms (1 h 2 min 5 s) also gives "02:05".
     */
    private String getTime(int ms) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(ms);
    }

    public DanmakuView getDanmuView() {
        return danmakuView;
    }

    /**
     * Returns whole seconds rounded up by one and then multiplied by ten; addDanmaku multiplies
     * this by 100 to get milliseconds. A position of 12345 ms gives 12, then 13, then 130, which
     * places the comment at 13000 ms. A position of 0 gives 10, and a null player gives 0.
     */
    public int getCurrentSecond() {
        int second = 0;
        if (mediaPlayer != null) {
            int postion = mediaPlayer.getCurrentPosition();
            second = postion / 1000;
            second += 1;
            second *= 10;
        }
        return second;
    }

    /**
     * Starts the current URI from the beginning. It hides the end screen, resets the video view,
     * marks the state PLAYING, shows the loading layout and rewinds the overlay. Playback itself
     * begins only when onPrepared fires for the new URI.
     */
    public void play() {
        if (lay_end.isShown()) {
            lay_end.setVisibility(GONE);
        }
        mediaPlayer.reset();
        playBtn.setVisibility(GONE);
        pause.setImageDrawable(getResources().getDrawable(R.mipmap.pause));
        status = PLAYING;
        progressLayout.setVisibility(VISIBLE);
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.seekTo((long) 0);
        }
        if (playerSupport) {
            mediaPlayer.setVideoURI(Uri.parse(TextUtils.isEmpty(uri) ? "" : uri));
        }

        if (listener != null) {
            listener.onPlay();
        }
    }

    /**
     * Favourite is on only when the value is exactly "1"; a null value counts as off. Counts above
     * zero go through getFavoriteCount, so 1500 shows as "1.5k".
     */
    private void setPraiseUI() {
        if (getCurVideo().getIsFavorite() != null && getCurVideo().getIsFavorite().equals("1")) {
            tvPraise.setTextColor(context.getResources().getColor(R.color.color_f73e66));
            ivPraiseIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.list_btn_favorited_normal));
        } else {
            tvPraise.setTextColor(context.getResources().getColor(R.color.white));
            ivPraiseIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_btn_favorite_normal));
        }
        // 小于1的时候显示“赞”，其他的时候显示赞的数量
        if (getCurVideo().getFavorite_count() > 0) {
            tvPraise.setText(getFavoriteCount(getCurVideo().getFavorite_count()));
        } else {
            tvPraise.setText("赞");
        }
    }

    /**
     * This needs the manager's list and index to be set, through setVideoList and
     * setVideoListIndex, before any UI method that shows video details runs.
     */
    protected VideoInfo getCurVideo() {
        return videoListPlayManager.getCurVideo();
    }

    /**
     * Rounds down to one decimal: 12345 gives "1.2w", 1500 gives "1.5k", 10000 gives "1.0w", and
     * anything under 1000 is printed as it is.
     */
    private String getFavoriteCount(int count) {
        String favouriteCount = String.valueOf(count);
        if (count >= 10000) {
            int c = count / 10000;
            int c2 = count % 10000;
            favouriteCount = String.valueOf(c) + "." + String.valueOf(c2 / 1000) + "w";
        } else if (count >= 1000) {
            int c = count / 1000;
            int c2 = count % 1000;
            favouriteCount = String.valueOf(c) + "." + String.valueOf(c2 / 100) + "k";
        }
        return favouriteCount;
    }

    /**
     * Follows the current VideoInfo's flag, switching both the icon and the overlay, and skips the
     * overlay once it has been released.
     */
    private void setDanmuUI() {
        if (getCurVideo().isDanmuNotVisible()) {
            ivDanmu.setImageDrawable(context.getResources().getDrawable(R.mipmap.list_btn_barrageoff_normal));
            if (danmakuView != null) {
                danmakuView.hide();
            }
        } else {
            ivDanmu.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_btn_barrageon_normal));
            if (danmakuView != null) {
                danmakuView.show();
            }
        }
    }

    /**
     * Only the icon set differs between full-screen and small mode; any speed other than 1.0 shows
     * the slow icon.
     */
    private void setSpeedUI(boolean isFullScreen) {
        if (speed == 1.f) {
            if (isFullScreen) {
                setSpeed.setImageDrawable(context.getResources().getDrawable(R.mipmap.navbar_btn_onex_normal));
            } else {
                setSpeed.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_speed_defualt));
            }
        } else {
            if (isFullScreen) {
                setSpeed.setImageDrawable(context.getResources().getDrawable(R.mipmap.navbar_btn_halfx_normal));
            } else {
                setSpeed.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_speed_slow));
            }
        }
    }

    /**
     * Shows every full-screen control. The top bar appears only when the controllers are already
     * visible, so a hidden controller set stays hidden.
     */
    public void setFullScreenUI() {
        ivClose.setVisibility(VISIBLE);
        setSpeed.setVisibility(VISIBLE);
        share.setVisibility(VISIBLE);

        llPraiseLayout.setVisibility(VISIBLE);
        llDanmuLayout.setVisibility(VISIBLE);

        llSendDanmuLayout.setVisibility(VISIBLE);

        if (videoPlayerBottomController.isShown()) {
            videoPlayerTopController.setVisibility(VISIBLE);
        }

        setPraiseUI();
        setDanmuUI();
        setSpeedUI(true);
        fullScreen.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_btn_halfscreen_normal));
    }

    /**
     * Hides the full-screen extras, clears the comment box and closes the keyboard. It then
     * reports the current like, comment-visibility and follow state to the listener, and the
     * follow value must parse as an integer.
     */
    public void setSmallVideoUI() {
        if (isVideoDetail()) {
            videoPlayerTopController.setVisibility(VISIBLE);
            ivClose.setVisibility(VISIBLE);
        } else {
            videoPlayerTopController.setVisibility(GONE);
        }
        setSpeed.setVisibility(GONE);
        share.setVisibility(GONE);

        llPraiseLayout.setVisibility(GONE);
        llDanmuLayout.setVisibility(GONE);

        lay_end.setVisibility(GONE);

        etSendDanmu.setText("");
        AppUtil.hideSoftInput(context, etSendDanmu);
        llSendDanmuLayout.setVisibility(GONE);

        setSpeedUI(false);

        fullScreen.setImageDrawable(context.getResources().getDrawable(R.mipmap.fullscreen));

        if (listener != null) {
            listener.onSmallVideoUIUpdate(getCurVideo().getIsFavorite(),
                    getCurVideo().isDanmuNotVisible(),
                    Integer.valueOf(getCurVideo().getIsFollow()));
        }
    }

    /**
     * Setting all three gesture flags makes every later move branch in onTouchEvent return early
     * until the next ACTION_DOWN clears them, and the three gesture dialogs are closed before the
     * end screen fills in.
     */
    public void setFullScreenFinishUI() {
        mChangePosition = true;
        mChangeBrightness = true;
        mChangeVolume = true;
        DialogUtils.dismissBrightnessDialog(context);
        DialogUtils.dismissVolumeDialog(context);
        DialogUtils.dismissVideoProgressDialog(context);
        setFullScreenCurUI();
        setFullScreenNextUI();
    }

    public void setFullScreenVideoInfoUI() {
        setPraiseUI();
        setDanmuUI();
        setSpeedUI(true);
    }

    /**
     * A follow value of "0" shows the button unselected; any other value shows it selected.
     */
    public void setFullScreenCurUI() {
        tvHostName.setText(getCurVideo().getName());
        tvResouce.setText(getCurVideo().getPlatform_name());
        if (getCurVideo().getIsFollow().equals("0")) {
            btnAttention.setSelected(false);
        } else {
            btnAttention.setSelected(true);
        }
        civ_host.setImageURI(getCurVideo().getAvatar_url());
    }

    /**
     * A next item exists when the index plus one is still inside the list. Then its title goes on
     * the banner and the five-second countdown starts; otherwise the banner is hidden.
     */
    public void setFullScreenNextUI() {
        if (videoListPlayManager.getCurPosition() + 1 < videoListPlayManager.getAnchorInfoList().size()) {
            layNext.setVisibility(VISIBLE);
            tvNext2.setText(videoListPlayManager.getAnchorInfoList()
                    .get(videoListPlayManager.getCurPosition() + 1).getTitle());
            runTimer();
        } else {
            layNext.setVisibility(GONE);
        }
    }

    /**
     * Starts a countdown of five seconds, with the first tick after 100 ms and one each second
     * after that. It starts nothing when there is no list or no next item.
     */
    public void runTimer() {
        if (videoListPlayManager != null && videoListPlayManager.getAnchorInfoList() != null)
            if (videoListPlayManager.getCurPosition() + 1 < videoListPlayManager.getAnchorInfoList().size()) {
                time = 5;
                playNextVideoTimer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        time -= 1;
                        android.os.Message msg = handler.obtainMessage();
                        msg.what = SHOWTIMER;
                        handler.sendMessage(msg);
                    }
                };
                playNextVideoTimer.schedule(task, 100, 1000);
            }
    }

    /**
     * Stops the countdown; any tick already sent to the handler is still delivered.
     */
    public void timeCancel() {
        if (playNextVideoTimer != null) {
            playNextVideoTimer.cancel();
            playNextVideoTimer = null;
        }
    }

    /**
     * Loads whatever the manager now reports as current, so the manager must have advanced first.
     * video_id is set before the danmaku request so that its reply passes the id check in
     * getDanmakuJson. The id must be numeric for Integer.valueOf.
     */
    public void playNext() {
        mediaPlayer.reset();
        setVideo_id(getCurVideo().getId());
        getDanmakuJson(getCurVideo().getId());
        setId(Integer.valueOf(getCurVideo().getId()));
        setCoverUrl(getCurVideo().getVideo_url_jpg());
        setUri(getCurVideo().getVideo_url());

        if (listener != null) {
            listener.onNextVideoStartPlay(videoListPlayManager.getCurPosition());
        }
        //视频信息
        setFullScreenVideoInfoUI();
        if (lay_end.isShown()) {
            lay_end.setVisibility(GONE);
        }
        playBtn.setVisibility(GONE);
        pause.setImageDrawable(getResources().getDrawable(R.mipmap.pause));
        status = PLAYING;
        progressLayout.setVisibility(VISIBLE);
        if (playerSupport) {
            mediaPlayer.setVideoURI(Uri.parse(uri));
        }

        if (listener != null) {
            listener.onPlay();
        }
    }

    /**
     * Acts as a three-way toggle on status. Playing pauses and stops the progress ticks, paused
     * resumes and restarts them, and stopped begins a fresh play().
     */
    public void startPlay() {
        switch (status) {
            //播放
            case PLAYING:
                stopTimer();
                pause();
                break;
            //暂停
            case PAUSE:
                etSendDanmu.clearFocus();
                startTimer();
                continueToPlay();
                break;
            //停止
            case STOP:
                play();
                break;

            default:
                break;
        }
    }

    /**
     * This does not start the progress ticks itself; the PAUSE branch of startPlay calls
     * startTimer just before it. It also calls danmakuView without a null check.
     */
    private void continueToPlay() {
        if (mediaPlayer != null) {
            status = PLAYING;
            mediaPlayer.start();
            pause.setImageDrawable(getResources().getDrawable(R.mipmap.pause));
            danmakuView.resume();
        }
    }

    /**
     * Only the danmaku overlay is released here; the video view is left as it is.
     */
    public void releasePlayer() {
        // 弹幕
        if (danmakuView != null) {
            releaseDanmakuView();
        }
    }

    /**
     * Position and duration are read before stopPlayback, while the player can still report them.
     * A zero duration leaves the rate at 0, and no rate is sent then.
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            double curPosition = mediaPlayer.getCurrentPosition();
            double totalPosition = mediaPlayer.getDuration();
            double rate = 0;
            if (totalPosition != 0) {
                rate = curPosition / totalPosition;
            }
            status = STOP;
            progressLayout.setVisibility(GONE);
            stopTimer();
            playBtn.setVisibility(VISIBLE);
            mediaPlayer.stopPlayback();
            pause.setImageDrawable(getResources().getDrawable(R.mipmap.play_s));
            isPreparedFinish = false;

            if (rate != 0) {
                try {
                    // Sends the watched fraction cut to two decimal places in plain form, so
                    // 0.4567 is sent as "0.45" and 1.0 as "1.00".
                    recordVideoPlayRate(video_id, BigDecimal.valueOf(rate).setScale(2, RoundingMode.DOWN).toPlainString());
                } catch (StringIndexOutOfBoundsException e) {
                    Logs.loge("debug", e.toString());
                }
            }

        }
    }

    /**
     * The progress timer keeps running here; startPlay's PLAYING branch is what stops it before
     * calling pause().
     */
    public void pause() {
        if (mediaPlayer != null) {
            status = PAUSE;
            mediaPlayer.pause();
            pause.setImageDrawable(getResources().getDrawable(R.mipmap.play_s));
            if (danmakuView != null) {
                danmakuView.pause();
            }
        }
    }

    /**
     * Draws the comment at once with the highlighted shadow that marks it as the user's own.
     */
    public void addSendedDanmuku(Danmaku danmaku) {
        if (danmakuView != null) {
            addDanmaku(danmaku, true);
        }
    }

    public void setCloseBtnVisibility(int visibility) {
        videoPlayerTopController.setVisibility(visibility);
        ivClose.setVisibility(visibility);
    }

    /**
     * This acts only the first time, while the stored flag is unset: it saves the flag, hides the
     * guide and resumes a video that showVideoGuide paused.
     */
    public void hideGuideImg() {
        if (!Utils.getVideoGuideFlag(context)) {
            Utils.putVideoGuideFlag(context, true);
            // 隐藏视频指导页面并继续播放
            llExplainationLayout.setVisibility(GONE);
            if (status == PAUSE) {
                continueToPlay();
            }
        }
    }

    /**
     * Acts only after a successful prepare; stopPlayer then clears isPreparedFinish, so a repeated
     * completion does nothing. The end screen appears only in landscape, and the time label is set
     * to the full duration.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (isPreparedFinish) {
            stopPlayer();
            startTime.setText(getTime((int) iMediaPlayer.getDuration()));
            if (playerSizeStatus == 0) {
                lay_end.setVisibility(GONE);
            } else {
                lay_end.setVisibility(VISIBLE);
            }

            if (listener != null) {
                listener.onMyVideoComplete();
            }
        }
    }

    /**
     * The seek bar's maximum is the duration in milliseconds, so position ticks can be used as
     * progress directly. The music stream is then set to an absolute level (0 when quiet,
     * otherwise 5) before playback starts.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        startTimer();
        seekbar.setMax(mediaPlayer.getDuration());
        endTime.setText(getTime(mediaPlayer.getDuration()));
        if (isQuiet) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        }
        isPreparedFinish = true;
        mediaPlayer.start();
    }

    /**
     * Before prepare the percent goes into the loading text. After it, the percent is turned into
     * milliseconds for the secondary progress: a 200000 ms video at 25 % gives 50000.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        if (!isPreparedFinish) {
            progressPercent.setText("视频缓冲进度" + percent + "%");
        } else {
            seekbar.setSecondaryProgress(mediaPlayer.getDuration() * percent / 100);
        }
    }

    /**
     * This forwards to onClick; it is used for the share icons on the end screen.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            onClick(v);
        }
    };

    /**
     * Dispatches every control in the layout by view id. Several branches cast the context to
     * Activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                ((Activity) context).onBackPressed();
                break;
            case R.id.btn_replay:
                // Replay cancels the countdown first, so it can't start the next video during the
                // new playback, and asks before playing when not on Wi-Fi.
                timeCancel();
                if (AppUtil.isWifiConnected(context)) {
                    play();
                } else {
                    DialogUtils.showDisconnectWifiDialog(context, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            play();
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.bu_attention:
                // The follow state and button change before the request is sent: "1" becomes "0"
                // with request type 2, and anything else becomes "1" with type 1. When logged out,
                // onFullScreen(true) is raised instead.
                boolean isLogin = PaomianfanApp.getInstance().isLogin();
                if (isLogin) {
                    TextView tv = (TextView) v;
                    String accessToken = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                    int uid = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;
                    String isFollow = getCurVideo().getIsFollow();
                    int followTpye;
                    if (isFollow.equals("1")) {
                        //取消操作
                        isFollow = "0";
                        // 1关注2取消关注
                        followTpye = 2;
                        tv.setSelected(false);
                    } else {
                        //关注操作
                        isFollow = "1";
                        // 1关注2取消关注
                        followTpye = 1;
                        tv.setSelected(true);
                    }

                    getCurVideo().setIsFollow(isFollow);
                    userFollow(String.valueOf(uid),
                            getCurVideo().getHostId(), 1, followTpye, accessToken);
                } else {
                    if (listener != null) {
                        listener.onFullScreen(true);
                    }

                }
                break;
            case R.id.img_qq:
                share((Activity) context, umShareListener, SHARE_MEDIA.QQ);
                break;
            case R.id.img_weichat:
                share((Activity) context, umShareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.img_weibo:
                share((Activity) context, umShareListener, SHARE_MEDIA.SINA);
                break;
            // Setting time to 0 and sending SHOWTIMER moves straight to the next video through the
            // same handler path the countdown ends on.
            case R.id.lay_next:
                time = 0;
                android.os.Message msg = handler.obtainMessage();
                msg.what = SHOWTIMER;
                handler.sendMessage(msg);
                break;
            case R.id.flFatherLayout:
                setControllerVisible();
                break;
            case R.id.setSpeed:
                // The two sizes use different icons for the same speed: portrait uses the
                // btn_speed icons and landscape uses the navbar icons.
                if (mediaPlayer != null) {
                    if (speed == 1.f) {
                        speed = 0.5f;
                        if (playerSizeStatus == 0) {
                            setSpeed.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_speed_slow));
                        } else {
                            setSpeed.setImageDrawable(context.getResources().getDrawable(R.mipmap.navbar_btn_halfx_normal));
                        }
                    } else {
                        speed = 1.f;
                        if (playerSizeStatus == 0) {
                            setSpeed.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_speed_defualt));
                        } else {
                            setSpeed.setImageDrawable(context.getResources().getDrawable(R.mipmap.navbar_btn_onex_normal));
                        }
                    }
                    mediaPlayer.setSpeed(speed);
                }
                break;
            case R.id.share:
                // Playback is paused before the share dialog opens.
                pause();
                DialogUtils.share((Activity) context, id, type, 2, "");
                break;
            case R.id.icon_play:
                playBtn.setVisibility(GONE);
                startPlay();
                break;
            case R.id.llPraiseLayout:
                // Likes are updated before the request: the flag flips between "1" and "0", the
                // count changes by one, and type 1 likes while type 2 unlikes. Here the label
                // shows the raw number, not the k/w form that setPraiseUI uses.
                boolean isLogin2 = PaomianfanApp.getInstance().isLogin();
                if (isLogin2) {
                    String accessToken = isLogin2 ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                    int uid = isLogin2 ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;
                    String isFavorite = getCurVideo().getIsFavorite();
                    int favoriteCount = getCurVideo().getFavorite_count();
                    // 赞or取消点赞
                    int type;
                    if (isFavorite.equals("1")) {
                        isFavorite = "0";
                        type = 2;
                        favoriteCount -= 1;
                        tvPraise.setTextColor(context.getResources().getColor(R.color.white));
                        ivPraiseIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_btn_favorite_normal));
                        tvPraise.setText(favoriteCount > 0 ? String.valueOf(favoriteCount) : "赞");
                    } else {
                        isFavorite = "1";
                        type = 1;
                        favoriteCount += 1;
                        tvPraise.setTextColor(context.getResources().getColor(R.color.color_f73e66));
                        ivPraiseIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.list_btn_favorited_normal));
                        tvPraise.setText(String.valueOf(favoriteCount));
                    }
                    getCurVideo().setFavorite_count(favoriteCount);
                    getCurVideo().setIsFavorite(isFavorite);
                    //type 1为赞，2为取消赞
                    favoriteVideo(getCurVideo().getId(), String.valueOf(uid), type, accessToken);
                } else {
                    if (listener != null) {
                        listener.onFullScreen(true);
                    }
                }
                break;
            case R.id.llDanmuLayout:
                showPopupWindow(flFatherLayout);
                break;
            case R.id.pause:
                if (mediaPlayer != null)
                    startPlay();
                break;
            case R.id.fullScreen:
                if (listener != null) {
                    listener.onFullScreen(false);
                }
                break;
            // 关闭指导页面
            case R.id.ivDismissGuideIMG:
                hideGuideImg();
                break;
            case R.id.tvSendDanmuBtn:
                // 3.发送弹幕
                String danmaku = etSendDanmu.getText().toString();
                if (danmaku.equals("")) {
                    return;
                }
                boolean isLogin1 = PaomianfanApp.getInstance().isLogin();
                if (isLogin1) {

                    Danmaku danmu = new Danmaku();
                    danmu.setText(danmaku);
                    danmu.setTime(getCurrentSecond());
                    danmu.setColor("self");

                    String accessToken = isLogin1 ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                    String s = isLogin1 ? String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()) : "0";
                    sendDanmaku(accessToken, s, video_id, getCurrentSecond(), danmaku);
                    addSendedDanmuku(danmu);
                    etSendDanmu.setText("");
                }
                break;

            default:
                break;
        }
    }

    /**
     * User drags only update the stored position and the label; the seek happens in
     * onStopTrackingTouch. Any progress above zero set by code means playback is moving, so the
     * loading layout is hidden.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (fromUser) {
            postion = progress;
            startTime.setText(getTime(postion));
        } else {
            if (progress > 0) {
                if (progressLayout.isShown()) {
                    progressLayout.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Seeks once, when the drag ends, to the last position onProgressChanged stored.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onVideoProgressSlideFinish(postion);
    }

    /**
     * The video view calls this on first play. It requests the comments for the current video_id
     * and then starts playback through startPlay.
     */
    @Override
    public void onFirsetPaly() {
        getDanmakuJson(video_id);
        startPlay();
    }

    /**
     * Focus in the comment box pauses a playing video and asks a logged-out user to log in through
     * onFullScreen(true). Losing focus resumes a paused video and restores the hint.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            tvTextHint.setVisibility(GONE);
            tvSendDanmuBtn.setTextColor(context.getResources().getColor(R.color.white));

            boolean isLogin = PaomianfanApp.getInstance().isLogin();
            if (!isLogin) {
                if (listener != null) {
                    listener.onFullScreen(true);
                }
            }

            if (status == PLAYING) {
                startPlay();
            }
        } else {
            if (status == PAUSE) {
                startPlay();
            }
            tvTextHint.setVisibility(VISIBLE);
            tvSendDanmuBtn.setTextColor(context.getResources().getColor(R.color.white_40));
        }
    }

    /**
     * Stops the countdown and the video, fetches the share text, link and logo for the current
     * video, and opens the share action for the given platform. A second request records the share
     * separately, whatever the first one returns. The listener passed in restarts the countdown
     * afterwards.
     */
    private void share(Activity context, UMShareListener listener, SHARE_MEDIA sharePlatform) {
        timeCancel();
        stopPlayer();
        HubRequestHelper.shareContent(context,
                Integer.valueOf(getCurVideo().getId()),
                1, "", new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject pData) {
                        final ShareContent shareContent = JSONObject.parseObject(pData.toString(), ShareContent.class);
                        UMWeb umWeb = new UMWeb(shareContent.getUrl(), shareContent.getHeading(), shareContent.getSubtitle(), new UMImage(context, shareContent.getShare_logo()));
                        new ShareAction(context)
                                .setPlatform(sharePlatform)
                                .withMedia(umWeb)
                                .setCallback(listener)
                                .share();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastHelper.showToast(context, msg);
                    }
                });

        HubRequestHelper.memoryUserShare(context,
                PaomianfanApp.getCurrentUserId(),
                2, new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject pData) {

                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }
                });
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * A single tap toggles the controllers. Returning false does not affect onTouchEvent, which
     * ignores the detector's result.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        setControllerVisible();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * onFullScreen(false) comes from the full-screen button, and onFullScreen(true) from actions
     * that need a logged-in user. The other callbacks report completion, the start of the next
     * playlist item with its index, every play start, and the state after switching to the small
     * UI.
     */
    public interface OnMyControlListener {
        void onFullScreen(boolean needLogin);

        void onMyVideoComplete();

        void onNextVideoStartPlay(int position);

        void onPlay();

        void onSmallVideoUIUpdate(String isFavorite, boolean isDanmuNotVisible, int isFollow);
    }

    /**
     * This may be null; every call site checks it before use.
     */
    private OnMyControlListener listener;

    public void setOnMyControlListener(OnMyControlListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a right-to-left scrolling comment in white, 18 dp text, shown for five seconds. The
     * shadow colour marks the user's own comments apart from the others.
     */
    private void addDanmaku(Danmaku danmu, boolean isSelfSended) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku != null) {
            danmaku.text = danmu.getText();
            danmaku.padding = 5;
            danmaku.textSize = AppUtil.dip2px(context, 18);
            danmaku.textColor = Color.WHITE;
            // The stored time is in tenths of a second (see getCurrentSecond), so multiplying by
            // 100 gives milliseconds: 130 becomes 13000 ms.
            danmaku.setTime(danmu.getTime() * 100);
            if (isSelfSended) {
                danmaku.textShadowColor = context.getResources().getColor(R.color.color_f73e66);
            } else {
                danmaku.textShadowColor = context.getResources().getColor(R.color.black);
            }
            danmaku.duration = new Duration(5 * 1000L);
            danmakuView.addDanmaku(danmaku);
        } else {
            Logs.loge("debug", "BaseDanmaku is null");
        }
    }

    /**
     * Stops and releases the overlay and clears the field, so later methods that check for null
     * leave it alone.
     */
    public void releaseDanmakuView() {
        if (danmakuView != null) {
            danmakuView.stop();
            danmakuView.release();
            danmakuView = null;
        }
    }

    public void hideDanmakuView() {
        if (danmakuView != null) {
            danmakuView.hide();
        }
    }

    public void showDanmakuView() {
        if (danmakuView != null) {
            danmakuView.show();
        }
    }

    /**
     * A null list adds nothing.
     */
    private void addDanmaku2DanmakuView(List<Danmaku> danmakus) {
        if (danmakus != null) {
            for (Danmaku danmu : danmakus) {
                addDanmaku(danmu, false);
            }
        }
    }

    // 传送视频播放进度
    private void recordVideoPlayRate(String video_id, String rate) {
        HubRequestHelper.recordVideoPlayRate(context, video_id, rate, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    // 获取弹幕json
    private void getDanmakuJson(String videoId) {
        HubRequestHelper.getDanmakuJson(context, videoId, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                DanmakuJson danmukuJson = JSONObject.parseObject(pData.toJSONString(), DanmakuJson.class);
                if (danmakuView != null && danmakuView.isPrepared()) {
                    danmakuView.removeAllDanmakus(true);
                    // 仅加载当前视频的弹幕
                    if (danmukuJson.getId().equals(video_id)) {
                        addDanmaku2DanmakuView(danmukuJson.getDanmaku_json());
                        // The overlay is rewound to the start after loading so it lines up with a
                        // video that has just begun.
                        danmakuView.seekTo((long) 0);
                    }
                }
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    /**
     * 调用后台发送弹幕
     */
    public void sendDanmaku(String accessToken, String userId
            , String videoId, int startSecond, String danmaku) {
        HubRequestHelper.sendDanmaku(context, accessToken, userId, videoId, startSecond, danmaku
                , new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject pData) {

                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }
                });
    }

    /**
     * 点赞or取消点赞
     */
    private void favoriteVideo(String videoId, String userId, int type
            , String accessToken) {
        HubRequestHelper.favoriteVideo(context, videoId, userId, type, accessToken, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {

            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(context, msg);
            }
        });
    }

    /**
     * 关注or取消关注
     */
    public void userFollow(String userId, String follow_id
            , int type, int is_follow
            , String accessToken) {
        HubRequestHelper.userFollow(context, userId, follow_id, type, is_follow, accessToken,
                new HubRequestHelper.OnDataBack<JSONArray>() {
                    @Override
                    public void onData(@NonNull JSONArray pData) {
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastHelper.showToast(context, msg);
                    }
                });
    }
}
