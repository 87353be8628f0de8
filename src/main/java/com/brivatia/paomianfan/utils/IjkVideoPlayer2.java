/*
 * A FrameLayout that wraps an IjkVideoView with its own controls: play and pause buttons, seekbar,
 * time labels, a thin bottom progress bar, speed toggles, a danmaku overlay, and share and
 * full-screen buttons. The caller sets video_id and calls setData or nextVideo. play() resets the
 * view, requests danmaku and passes the URI to the player. onPrepared then starts a 500 ms timer
 * whose messages, handled on the handler, update the progress widgets and feed the danmaku view.
 * The status field drives the toggle in startPlay, and stopPlayer and endPlayer report the played
 * fraction to the server. A 5-second timer hides the controls, and full-screen mode moves this
 * view between its first parent and the activity content view.
 */
package com.brivatia.paomianfan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.Danmaku;
import com.brivatia.paomianfan.model.DanmakuJson;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.view.danmu.BarrageView;
import com.brivatia.paomianfan.utils.view.media.IjkVideoView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoPlayer2 extends FrameLayout implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnBufferingUpdateListener,
        IjkVideoView.OnFirsetPlayListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnTouchListener, OrientationUtils.OnOrientationChageListener {
    /**
     * Message code that the progress TimerTask sends to handler; handleMessage acts on no other
     * code.
     */
    private static final int GETPROGRESS = 1;
    /**
     * Values stored in status; startPlay branches on PLAYING, PAUSE, STOP and END.
     */
    public static final int PLAYING = 1;
    public static final int PAUSE = 2;
    public static final int STOP = 3;
    public static final int AGAIN = 4;
    public static final int END = 5;

    /**
     * Keys accepted by setScaleType, mapped in this order to aspect ratio codes 0 through 5.
     */
    public static final String SCALETYPE_FITPARENT = "fitParent";
    public static final String SCALETYPE_FILLPARENT = "fillParent";
    public static final String SCALETYPE_WRAPCONTENT = "wrapContent";
    public static final String SCALETYPE_FITXY = "fitXY";
    public static final String SCALETYPE_16_9 = "16:9";
    public static final String SCALETYPE_4_3 = "4:3";

    private IjkVideoView mediaPlayer;
    private TextView startTime;
    private TextView endTime;
    private TextView progressPercent;
    private ImageView playBtn;
    private SeekBar seekbar;
    private Timer timer;
    /**
     * Playback position in milliseconds, written by each progress tick and by user drags;
     * onStopTrackingTouch seeks to it.
     */
    private int postion;
    private OnMyControlListener listener;
    /**
     * Also gates onCompletion and decides whether buffering updates show as percent text or as
     * secondary seekbar progress.
     */
    private boolean isPreparedFinish;    //是否准备工作完成
    private TextView heroTagTv;          //上热榜文案
    private String coverUrl;            //视频封面
    private SimpleDraweeView coverImg;      //视频封面
    private AudioManager audioManager;
    private boolean isQuiet;
    private ImageView danmu;
    private ImageView setSpeed;
    private ImageView setbigSpeed;
    private ImageView share;
    private float speed = 1.0f;
    private ImageView pause;
    private ImageView fullScreen;
    /**
     * 0 means small screen; isFullScreen treats only 1 as full screen.
     */
    protected int playerSizeStatus = 0;
    private String video_id;
    /**
     * Filled on the first getParentN call, so it keeps the original container while the player
     * sits in the activity content view.
     */
    private ViewGroup parent;
    /**
     * Starts as STOP, so the first startPlay goes through play().
     */
    private int status = 3;
    private String heroTag;
    private BarrageView danmuView;
    private View full_control_lay;
    private Context context;
    protected Timer mDismissControlViewTimer;
    protected DismissControlViewTimerTask mDismissControlViewTimerTask;
    /**
     * Set only when the native libraries load; when false, play() returns at once and initView
     * never adds the inflated layout.
     */
    private boolean playerSupport;
    private List<Danmaku> danmuList;
    private int id;
    private int type;
    private View videoPlayerControllerLayout;
    /**
     * Extra views registered through addContorlView, shown and hidden together with the built-in
     * control layout.
     */
    private List<View> contorl_views = new ArrayList<>();
    private View progressLayout;
    private ProgressBar bottom_progressbar;
    /**
     * An empty value makes play() return without loading anything.
     */
    private String uri = "";
    private TimerTask task;
    private OrientationUtils orientationUtils;
    private View mVideo_control_layout;
    private View top_lay;


    /**
     * initView casts the context to Activity for OrientationUtils, so this view must be built with
     * an Activity context or construction throws ClassCastException.
     */
    public IjkVideoPlayer2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public IjkVideoPlayer2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Loads the native player libraries, finds every child view, registers this object as the
     * click, touch and seekbar listener, and attaches the layout only when the libraries loaded.
     */
    private void initView() {
        try {
            // Catching Throwable also covers UnsatisfiedLinkError from native loading;
            // playerSupport then stays false.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Throwable e) {
            Log.e("GiraffePlayer", "loadLibraries error", e);
        }
        // Inflated without a root; it becomes a child of this FrameLayout only through addView at
        // the end of the method.
        View view = LayoutInflater.from(context).inflate(R.layout.ijkvideo_view2, null);
        mediaPlayer = view.findViewById(R.id.player);
        orientationUtils = new OrientationUtils((Activity) context);
        orientationUtils.setOnOrientationChageListener(this);
        danmuView = view.findViewById(R.id.danmuView);
        danmu = view.findViewById(R.id.danmu);
        share = view.findViewById(R.id.share);
        full_control_lay = view.findViewById(R.id.full_control_lay);
        if (context != null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        progressLayout = view.findViewById(R.id.progress_layout);
        bottom_progressbar = view.findViewById(R.id.bottom_progressbar);
        // The thin bar starts hidden; hideAllWidget shows it and showAllWidget hides it again.
        bottom_progressbar.setVisibility(View.INVISIBLE);
        progressPercent = view.findViewById(R.id.progress_percent);
        playBtn = view.findViewById(R.id.icon_play);
        heroTagTv = view.findViewById(R.id.heroTag);
        fullScreen = view.findViewById(R.id.fullScreen);
        setSpeed = view.findViewById(R.id.setSpeed);
        setbigSpeed = view.findViewById(R.id.setbigSpeed);
        coverImg = view.findViewById(R.id.coverImg);
        mVideo_control_layout = view.findViewById(R.id.video_control_layout);
        // Touches on the video surface go to onTouch, which consumes them and shows the controls.
        mediaPlayer.setOnTouchListener(this);
        setSpeed.setOnClickListener(this);
        playBtn.setOnClickListener(this);
        view.findViewById(R.id.backBtn).setOnClickListener(this);
        danmu.setOnClickListener(this);
        share.setOnClickListener(this);
        fullScreen.setOnClickListener(this);
        setbigSpeed.setOnClickListener(this);
        seekbar = view.findViewById(R.id.seekbar);
        seekbar.setOnSeekBarChangeListener(this);
        videoPlayerControllerLayout = view.findViewById(R.id.videoPlayerController);
        top_lay = view.findViewById(R.id.top_lay);
        pause = view.findViewById(R.id.pause);
        pause.setOnClickListener(this);
        startTime = view.findViewById(R.id.startTime);
        endTime = view.findViewById(R.id.endTime);
        // Player callbacks are registered before any URI is set, so the first prepare already
        // reaches onPrepared.
        initPlayer();
        if (!playerSupport) {
            ToastHelper.showToast(context, "播放器不支持此设备");
        } else {
            addView(view);
        }
    }

    /**
     *视频播放前的准备设置
     */
    public void setData(int playerSizeStatus, String uri) {
        // playerSizeStatus 0 selects the small-screen controls and any other value selects the
        // full-screen ones. play() runs at the end, so the uri must be non-empty for playback to
        // start.
        this.playerSizeStatus = playerSizeStatus;
        this.uri=uri;
        // Stored on the video view here, and play() passes the same URI again through setVideoURI.
        mediaPlayer.setmUri(Uri.parse(this.uri));
        danmuView.clearDanmuView();//清空弹幕
        orientationUtils.setEnable(true);
        if (playerSizeStatus == 0) {
            fullScreen.setImageDrawable(context.getResources().getDrawable(R.mipmap.fullscreen));
            full_control_lay.setVisibility(GONE);
            setSpeed.setVisibility(VISIBLE);
        } else {
            fullScreen.setImageDrawable(context.getResources().getDrawable(R.mipmap.foldup_fullscreen));
            setSpeed.setVisibility(GONE);
            full_control_lay.setVisibility(View.VISIBLE);
            // Full-screen mode gives both control bars a half-transparent black background; the
            // small-screen branch leaves backgrounds as they are.
            videoPlayerControllerLayout.setBackgroundColor(getResources().getColor(R.color.black_50));
            top_lay.setBackgroundColor(getResources().getColor(R.color.black_50));
        }
        play();
    }

    /**
     * 切换视频地址并播放
     */
    public void nextVideo(String url) {
        // video_id is not changed here, so danmaku are requested for the current video_id; call
        // setVideo_id first when switching videos.
        uri = url;
        mediaPlayer.setmUri(Uri.parse(uri));
        play();
    }

    /**
     * 初始化
     */
    private void initPlayer() {
        mediaPlayer.setOnFirsetPlayListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    /**
     * 设置画面比例
     */
    public void setScaleType(String scaleType) {
        // equals is called on the constant, so a null or unknown key leaves the aspect ratio
        // unchanged.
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

    /**
     * 开始播放定时器
     */
    private void startTimer() {
        // The task and timer are created lazily. While a timer exists nothing is rescheduled, so
        // repeated calls from onPrepared, againPlay and startPlay do not stack ticks.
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
            // First tick after 500 ms, then one every 500 ms on the Timer thread; views are not
            // touched there, so each tick is posted to handler.
            timer.schedule(task, 500, 500);
        }
    }

    /**
     * 暂停定时器
     */
    private void stopTimer() {
        // Both the timer and the task are dropped, because java.util.Timer refuses to schedule a
        // task that was already scheduled or cancelled; startTimer then builds fresh ones.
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
     * 获取弹幕播放器
     */
    public BarrageView getDanmuView() {
        return danmuView;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so progress
     * updates run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GETPROGRESS:
                    try {
                        // If the player is in a state that cannot report a position, the
                        // IllegalStateException stops the ticks until startTimer is called again.
                        postion = mediaPlayer.getCurrentPosition();
                        seekbar.setProgress(postion);
                        bottom_progressbar.setProgress(postion);
                        startTime.setText(getTime(postion));
                        // The danmaku view is driven in whole seconds; for example, 12,750 ms
                        // becomes 12.
                        danmuView.addDanmu(postion / 1000);
                    }catch (IllegalStateException e){
                        Log.e("debug",e.toString());
                        stopTimer();
                    }
                    break;
            }
        }
    };

    /**
     * Sizes a button to 38 dp wide and 52 dp tall with a 20 dp right margin; at density 2.0 that
     * gives 76 by 104 px and a 40 px margin.
     */
    private void setBtnSize(View view) {
        float density = context.getResources().getDisplayMetrics().density;
        int widthHeightDp = 38;
        int topDp = 52;
        int rightDp = 20;
        int width = (int) (widthHeightDp * density);
        int height = (int) (topDp * density);
        int right = (int) (rightDp * density);
        //创建layout params对象
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.setMargins(0, 0, right, 0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置静音模式
     */
    public void setQuiet(boolean isQuiet) {
        // Read only in onPrepared, so a change takes effect at the next prepare.
        this.isQuiet = isQuiet;
    }

    public int getStatus() {
        return status;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * 设置弹幕
     */
    private void setDanmuList(List<Danmaku> danmuList) {
        // The first list is kept by reference, and later lists are copied into it, so danmuView
        // always holds the same list object.
        if (this.danmuList == null) {
            this.danmuList = danmuList;
        } else {
            this.danmuList.clear();
            this.danmuList.addAll(danmuList);
        }
        danmuView.setDanmuList(this.danmuList);
    }

    /**
     * 设置上热榜标签
     *
     * @param heroTag 对应文案
     */
    public void setHeroTag(String heroTag) {
        this.heroTag = heroTag;
        if (heroTagTv != null) {
            heroTagTv.setVisibility(VISIBLE);
            heroTagTv.setText(heroTag);
        }
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Stores the address and hands it to the Fresco view to load as the cover image.
     */
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        coverImg.setImageURI(coverUrl);
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * Overrides View's id with this field, so getId returns whatever setId stored, 0 by default.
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
     * 将毫秒格式化为 mm:ss
     */
    private String getTime(int ms) {
        // The milliseconds are formatted as a date, which gives minutes and seconds; for example,
        // 75,000 ms shows as 01:15.
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(ms);
    }

    /**
     * 播放视频主要方法
     */
    public void play() {
        // Returns without effect when the native player is unavailable or no uri has been set.
        if (!playerSupport || TextUtils.isEmpty(uri)) {
            return;
        }
        // Old danmaku are cleared and the player is reset before the new source is given, so
        // nothing from the previous video carries over.
        danmuView.clearDanmu();//清空弹幕
        mediaPlayer.reset();
        playBtn.setVisibility(GONE);
        pause.setImageDrawable(getResources().getDrawable(R.mipmap.pause));
        // Status becomes PLAYING before preparation finishes, so a startPlay during loading takes
        // the pause branch.
        status = PLAYING;
        progressLayout.setVisibility(View.VISIBLE);
        // Danmaku for the current video_id load in parallel; getDanmakuJson ignores a reply whose
        // id no longer matches.
        getDanmakuJson(video_id);
        if (playerSupport) {
            mediaPlayer.setVideoURI(Uri.parse(uri));
        }
        // The listener hears onPlay after the source is handed over, not when frames start.
        if (listener != null) {
            listener.onPlay();
        }
    }

    /**
     * 播放或暂停
     */
    public void startPlay() {
        // PAUSE resumes in place, STOP reloads the whole source through play(), and END seeks to
        // the start through againPlay. Any other status does nothing.
        switch (status) {
            case PLAYING:
                stopTimer();
                pause();
                break;
            case PAUSE:
                startTimer();
                startDismissControlViewTimer();
                continueToPlay();
                break;
            case STOP:
                play();
                break;
            case END:
                againPlay();
                break;
        }
    }

    /**
     * 重新播放
     */
    public void againPlay() {
        // endPlayer cleared the flag, so it is set again here for the next completion to be
        // handled.
        isPreparedFinish = true;
        playBtn.setVisibility(GONE);
        mediaPlayer.seekTo(0);
        startTimer();
        continueToPlay();
    }

    /**
     * 继续播放
     */
    private void continueToPlay() {
        // Shared resume path for startPlay and againPlay; it sets status and the pause icon, but
        // starting the progress timer is left to the caller.
        if (mediaPlayer != null) {
            status = PLAYING;
            mediaPlayer.start();
            playBtn.setVisibility(GONE);
            pause.setImageDrawable(getResources().getDrawable(R.mipmap.pause));
        }
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release(true);
        }
    }

    /**
     * 停止播放并记录播放进度
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            // Position is read before stopPlayback. For example, 45,000 of 120,000 ms gives 0.375,
            // which is sent as "0.37" because of rounding down; nothing is sent when the rate is
            // 0, including a zero duration.
            double curPosition = mediaPlayer.getCurrentPosition();
            double totalPosition = mediaPlayer.getDuration();
            double rate = totalPosition == 0 ? 0 : curPosition / totalPosition;
            status = STOP;
            progressLayout.setVisibility(View.GONE);
            stopTimer();
            playBtn.setVisibility(VISIBLE);
            mediaPlayer.stopPlayback();
            pause.setImageDrawable(getResources().getDrawable(R.mipmap.play_s));
            isPreparedFinish = false;
            //记录播放进度
            if (rate != 0) {
                try {
                    // Only StringIndexOutOfBoundsException is caught around the report; it is
                    // logged.
                    recordVideoPlayRate(video_id, BigDecimal.valueOf(rate).setScale(2, RoundingMode.DOWN).toPlainString());
                } catch (StringIndexOutOfBoundsException e) {
                    Logs.loge("debug", e.toString());
                }
            }
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        // Shows the controls and the play icon but leaves the progress timer running; startPlay
        // stops it before calling here.
        if (mediaPlayer != null) {
            status = PAUSE;
            mediaPlayer.pause();
            showAllWidget();
            pause.setImageDrawable(getResources().getDrawable(R.mipmap.play_s));
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Completion is ignored unless preparation finished, for example after stopPlayer has
        // cleared the flag.
        if (isPreparedFinish) {
            startTime.setText(getTime((int) iMediaPlayer.getDuration()));
            bottom_progressbar.setProgress((int) (bottom_progressbar.getMax()));
            // endPlayer runs before the seekbar is set to its maximum, so the reported rate comes
            // from the player's own position and duration.
            endPlayer();
            seekbar.setProgress((int) (seekbar.getMax()));
            // Small screen shows the controls at the end; full screen hides them and leaves the
            // thin bottom bar.
            if (playerSizeStatus == 0) {
                showAllWidget();//播放结束
            } else {
                hideAllWidget();
            }
            if (listener != null) {
                listener.onMyVideoComplete();
            }
        }
    }

    /**
     * 结束播放并记录播放进度
     */
    private void endPlayer() {
        // Works like stopPlayer but pauses instead of stopping playback, and sets status END so
        // the next startPlay only seeks to 0 instead of reloading.
        double curPosition = mediaPlayer.getCurrentPosition();
        double totalPosition = mediaPlayer.getDuration();
        double rate = totalPosition == 0 ? 0 : curPosition / totalPosition;
        status = END;
        progressLayout.setVisibility(View.GONE);
        stopTimer();
        playBtn.setVisibility(VISIBLE);
        mediaPlayer.pause();
        pause.setImageDrawable(getResources().getDrawable(R.mipmap.play_s));
        isPreparedFinish = false;
        //记录播放进度
        if (rate != 0) {
            try {
                recordVideoPlayRate(video_id, BigDecimal.valueOf(rate).setScale(2, RoundingMode.DOWN).toPlainString());
            } catch (StringIndexOutOfBoundsException e) {
                Logs.loge("debug", e.toString());
            }
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        startTimer();
        // Both bars use the duration in milliseconds as their maximum, matching the positions that
        // handler writes on each tick.
        seekbar.setMax((int) iMediaPlayer.getDuration());
        bottom_progressbar.setMax((int) iMediaPlayer.getDuration());
        endTime.setText(getTime((int) iMediaPlayer.getDuration()));
        // Muting happens only here, so setQuiet has to be called before the source is prepared.
        if (isQuiet) {
            mediaPlayer.setVolume(0, 0);
        }
        isPreparedFinish = true;
        mediaPlayer.start();
        // Arms the 5-second auto-hide once playback begins.
        startDismissControlViewTimer();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        if (!isPreparedFinish) {
            progressPercent.setText("视频缓冲进度" + percent + "%");
        } else {
            // Buffered percent becomes milliseconds; for example, a 200,000 ms video at 40 percent
            // gives 80,000 ms of secondary progress.
            seekbar.setSecondaryProgress(mediaPlayer.getDuration() * percent / 100);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the child view that was clicked.
        switch (v.getId()) {
            case R.id.danmu:
                startDismissControlViewTimer();
                // isShown is false when the overlay or any ancestor is hidden, and the icon swaps
                // to match the new state.
                if (danmuView.isShown()) {
                    danmuView.setVisibility(INVISIBLE);
                    danmu.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_danbig));
                } else {
                    danmuView.setVisibility(VISIBLE);
                    danmu.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_danoffbig));
                }
                break;
            case R.id.setSpeed:
                startDismissControlViewTimer();
                if (mediaPlayer == null) return;
                // Speed toggles between 1.0 and 0.5. Both speed buttons share this field, and each
                // one changes only its own icon.
                if (speed == 1.0f) {
                    speed = 0.5f;
                    setSpeed.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_speed_slow));
                } else {
                    speed = 1.0f;
                    setSpeed.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_speed_defualt));
                }
                mediaPlayer.setSpeed(speed);
                break;
            case R.id.share:
                share();
                break;
            case R.id.backBtn:
                ((Activity) context).onBackPressed();
                break;
            case R.id.icon_play:
                playBtn.setVisibility(GONE);
                startPlay();
                break;
            case R.id.pause:
                // The pause button goes through the same startPlay toggle as the centre play icon.
                if(mediaPlayer!=null) {
                    startPlay();
                }
                break;
            case R.id.fullScreen:
                // No layout change happens here; the listener decides what to do, for example
                // calling onScreenChange.
                if (listener != null) {
                    listener.onFullScreen();
                }
                break;
            case R.id.setbigSpeed:
                startDismissControlViewTimer();
                if (mediaPlayer == null) return;
                if (speed == 1.0f) {
                    speed = 0.5f;
                    setbigSpeed.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_speed_slow_big));
                } else {
                    speed = 1.0f;
                    setbigSpeed.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_speed_defualt_big));
                }
                mediaPlayer.setSpeed(speed);
                break;
        }
    }

    /**
     * 全屏幕按键处理
     */
    public void onScreenChange() {
        // Switches the layout and also forces the activity orientation to match the new mode.
        if (isFullScreen()) {
            showVideoSmallScreen();
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            showVideoFullScreen();
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags move postion and the time label, so ticks from handler do not echo back
        // into it.
        if (fromUser) {
            startDismissControlViewTimer();
            postion = progress;
            startTime.setText(getTime(postion));
        }
        // The buffering layout is removed as soon as any progress above zero appears.
        if (progress > 0 && progressLayout.isShown()) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 分享
     */
    private void share() {
        // Playback is stopped first, which also reports progress. Integer.valueOf needs a numeric
        // video_id and throws NumberFormatException otherwise.
        stopPlayer();
        DialogUtils.share((Activity) context, Integer.valueOf(getVideo_id()), type, 2, "");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking happens once, when the drag ends, to the last position the drag wrote.
        startTime.setText(getTime(postion));
        mediaPlayer.seekTo(postion);
    }

    @Override
    public void onFirsetPaly() {
        // The status is forced to STOP so startPlay goes through the full play() path.
        status = STOP;
        startPlay();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns true, consuming every touch on the video surface. Lifting or cancelling a
        // touch shows the controls and restarts the hide timer.
        switch (v.getId()) {
            case R.id.player:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        showAllWidget();
                        startDismissControlViewTimer();
                        break;
                }
                break;
        }
        return true;
    }

    public void setOnMyControlListener(OnMyControlListener listener) {
        this.listener = listener;
    }

    /**
     * 记录播放进度
     */
    private void recordVideoPlayRate(String video_id, String rate) {
        // Fire and forget: the success and failure callbacks do nothing.
        HubRequestHelper.recordVideoPlayRate(context, video_id, rate, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    /**
     * 添加控制的view
     */
    public void addContorlView(View v) {
        // Views are appended without checks, and later show and hide calls change their visibility
        // together with the built-in controls.
        contorl_views.add(v);
    }

    /**
     * 隐藏控制视图
     */
    private void hideAllWidget() {
        // Hidden controls leave the thin bottom progress bar visible; showAllWidget does the
        // reverse.
        mVideo_control_layout.setVisibility(INVISIBLE);
        bottom_progressbar.setVisibility(VISIBLE);
        for (View v : contorl_views) {
            v.setVisibility(INVISIBLE);
        }
    }

    /**
     * 显示控制视图
     */
    private void showAllWidget() {
        mVideo_control_layout.setVisibility(VISIBLE);
        bottom_progressbar.setVisibility(INVISIBLE);
        for (View v : contorl_views) {
            v.setVisibility(VISIBLE);
        }
    }


    /**
     * 开启取消显示定时器
     */
    private void startDismissControlViewTimer() {
        // The pending timer is cancelled first, so only one auto-hide is ever scheduled; it fires
        // once after 5000 ms.
        cancelDismissControlViewTimer();
        mDismissControlViewTimer = new Timer();
        mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        mDismissControlViewTimer.schedule(mDismissControlViewTimerTask, 5000);
    }

    /**
     * 取消隐藏控制视图定时器
     */
    private void cancelDismissControlViewTimer() {
        if (mDismissControlViewTimer != null) {
            mDismissControlViewTimer.cancel();
            mDismissControlViewTimer = null;
        }
        if (mDismissControlViewTimerTask != null) {
            mDismissControlViewTimerTask.cancel();
            mDismissControlViewTimerTask = null;
        }
    }

    /**
     * 获取父view
     */
    public ViewGroup getParentN() {
        // The parent is cached on the first call, so this must run while the player is still in
        // its original container. showVideoFullScreen calls it before removing the view.
        if (parent == null) {
            parent = (ViewGroup) super.getParent();
        }
        return parent;
    }

    /**
     * 显示全屏模式
     */
    public synchronized void showVideoFullScreen() {
        // If the player is already full screen, this only re-enables orientation tracking.
        if (!isFullScreen()) {
            playerSizeStatus = 1;
            getDanmuView().clearDanmuView();
            setFullScreenUI();
            // Without a parent, the view is not moved and only the UI mode changes.
            ViewGroup viewGroup = getParentN();
            if (viewGroup != null) {
                viewGroup.removeView(this);
                // The target is the content view of the activity found from this view's context,
                // so the player covers the whole window.
                ViewGroup vp = (geFullViewGroup());
                vp.addView(this);
            }
        }
        orientationUtils.setEnable(true);
    }

    /**
     * 显示普通模式
     */
    public synchronized void showVideoSmallScreen() {
        // Reverses showVideoFullScreen and clears danmaku so they redraw at the new size.
        if (isFullScreen()) {
            if(getDanmuView()!=null) {
                getDanmuView().clearDanmuView();//清空弹幕
            }
            playerSizeStatus = 0;
            setSmallVideoUI();
            // A player set up full screen by setData stands in its own parent still.
            if (getParent() != getParentN()) {
                ViewGroup vp = (geFullViewGroup());
                vp.removeView(this);
                getParentN().addView(this);
            }
        }
        orientationUtils.setEnable(true);
    }

    /**
     * 设置全屏UI
     */
    private void setFullScreenUI() {
        // The large speed icon is set from the current speed, since the two buttons keep separate
        // icons.
        full_control_lay.setVisibility(VISIBLE);
        setSpeed.setVisibility(GONE);
        if (speed == 1f) {
            setbigSpeed.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_speed_defualt_big));
        } else {
            setbigSpeed.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_speed_slow_big));
        }
    }

    /**
     * 设置小屏模式UI
     */
    private void setSmallVideoUI() {
        full_control_lay.setVisibility(GONE);
        setSpeed.setVisibility(VISIBLE);
        // Shows the current speed on the small-screen button; the player's rate stays as it is.
        if (speed == 1f) {
            setSpeed.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_speed_defualt));
        } else {
            setSpeed.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_speed_slow));
        }
    }

    /**
     * 弹幕获取请求
     */
    private void getDanmakuJson(String videoId) {
        HubRequestHelper.getDanmakuJson(context, videoId, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                // The reply is re-serialized and parsed into DanmakuJson.
                DanmakuJson danmukuJson = com.alibaba.fastjson.JSONObject.parseObject(pData.toJSONString(), DanmakuJson.class);
                // A reply for an earlier video is dropped, and a missing danmaku list becomes an
                // empty one.
                if (danmukuJson.getId().equals(video_id)) {
                    setDanmuList(danmukuJson.getDanmaku_json() == null ? new ArrayList<Danmaku>() : danmukuJson.getDanmaku_json());
                }
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
    }

    /**
     * 判断是否全屏
     */
    public boolean isFullScreen() {
        return playerSizeStatus == 1;
    }

    /**
     * 获取activity的ViewGroup
     */
    private ViewGroup geFullViewGroup() {
        // Window.ID_ANDROID_CONTENT is the activity's root content view, which hosts the player
        // while it is full screen.
        return (ViewGroup) CommonUtil.scanForActivity(getContext())
                .findViewById(Window.ID_ANDROID_CONTENT);
    }

    @Override
    public void onOrientationPortrait() {
        // Portrait switches to small screen; both landscape directions switch to full screen.
        showVideoSmallScreen();
    }

    @Override
    public void onOrientationLandscape() {
        showVideoFullScreen();
    }

    @Override
    public void onOrientationLandscapeReverse() {
        showVideoFullScreen();
    }

    /**
     * onPlay fires at the end of play(), onFullScreen when the full-screen button is clicked, and
     * onMyVideoComplete after a handled completion.
     */
    public interface OnMyControlListener {
        void onPlay();

        void onFullScreen();

        void onMyVideoComplete();
    }

    public void releaseOrientation() {
        // Releases the orientation helper created in initView; call it when the player is torn
        // down.
        if (orientationUtils != null) {
            orientationUtils.release();
        }
    }

    public int getPlayerSizeStatus() {
        return playerSizeStatus;
    }

    /**
     * Runs on the Timer thread and only posts the hiding to the UI thread through the Activity. It
     * skips hiding while paused or stopped, so the controls stay visible in those states.
     */
    private class DismissControlViewTimerTask extends TimerTask {
        @Override
        public void run() {
            if (status != PAUSE && status != STOP && getContext() != null) {
                if (getContext() instanceof Activity) {
                    ((Activity) (getContext())).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideAllWidget();
                        }
                    });
                }
            }
        }
    }
}
