/*
 * Embeds a MediaPlayer in a SurfaceView with a play button, pause toggle, seek bar, time labels,
 * buffering text and a full-screen button. Callers set the uri first; creating the surface while
 * status is STOP calls startPlay, which calls play: reset, set the source and prepareAsync.
 * onPrepared then sizes portrait video, sets the seek bar range and starts playback. status drives
 * startPlay's toggle between pause, resume and fresh start. A Timer posts a message every 500 ms
 * to the handler, which copies the player position into the seek bar and start label.
 * OnMyControlListener reports play, completion and full-screen clicks.
 */
package com.brivatia.paomianfan.utils.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.utils.AppUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 先调用setUri, surface创建完成后会调用startPlay开始播放
 */

public class VideoPlayer extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnBufferingUpdateListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private Context context;
	private SurfaceView surfaceView;
	private String uri = "";
	private boolean isPreparedFinish;
	private boolean isQuiet;
	
	public static final int PLAYING = 1;
	public static final int PAUSE = 2;
	public static final int STOP = 3;
	/**
	 * Starts at STOP so the first surfaceCreated begins playback.
	 */
	private int status = STOP;
	
	private MediaPlayer mediaPlayer;
	
	/**
	 * Shared by the progress handler and the seek bar: the handler writes the playing position,
	 * and a drag writes the target used on release.
	 */
	private int postion;
	/*
	 * 进度条
	 */
	private SeekBar seekbar;
	private Timer timer;
	private TimerTask task;
	
	private int duration;
	private String heroTag;
	private TextView heroTagTv;
	private TextView startTime;
	private TextView endTime;
	private ImageView playBtn;
	private View progressLayout;
	private View videoPlayerControllerLayout;
	private ProgressBar progressBar;
	private TextView progressPercent;
	private ImageView pause;
	private ImageView fullScreen;
	private OnMyControlListener listener;
	/**
	 * The XML constructors keep the default 1; the two-argument constructor sets it before
	 * initView so the full-screen icon matches.
	 */
	private int playerSizeStatus = 1;//0 小屏, 1 全屏
	private static final int GETPROGRESS = 1;
	public VideoPlayer(Context context,int playerSizeStatus) {
		super(context);
		this.context = context;
		this.playerSizeStatus = playerSizeStatus;
		initView();
	}

	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	/**
	 * 是否静音
	 * @param isQuiet	true 静音状态  
	 */
	public void setQuiet(boolean isQuiet){
		// Applied only in play(), so a change takes effect on the next fresh start.
		this.isQuiet = isQuiet;
	}
	
	/**
	 * 获取当前状态
	 * @return
	 */
	public int getStatus(){
		return this.status;
	}
	
	public void setUri(String uri){
		this.uri = uri;
	}
	
	/**
	 * 设置工具栏标签
	 * @param text
	 */
	public void setHeroTag(String text){
		this.heroTag = text;
		if(heroTagTv!=null){
			heroTagTv.setVisibility(View.VISIBLE);
			heroTagTv.setText(text);
		}
	}
	
	/**
	 * A Timer or TimerTask cannot be scheduled again once cancelled, so stopTimer nulls both and
	 * this method builds new ones.
	 */
	private void startTimer(){
		if (timer == null){
			timer = new Timer();
		}
		
		if(task == null){
			task = new TimerTask() {
				@Override
				public void run(){
					Message message = new Message();
					message.what = GETPROGRESS;
					handler.sendMessage(message);
				}
			};
		}
		
		// The first tick comes after 500 ms and then every 500 ms, on the Timer's own thread,
		// which is why it only posts a message.
		timer.schedule(task, 500, 500);
	}
	
	private void stopTimer(){
		if (timer != null){
			timer.cancel();
			timer.purge();
			timer = null;
		}
		
		if (task != null){
			task.cancel();
			task = null;
		}
	}
	
	/**
	 * Created with no Looper argument, so it runs on the thread that built the view, which makes
	 * the view updates below happen there rather than on the Timer thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETPROGRESS:
				// getCurrentPosition throws IllegalStateException in invalid player states, such
				// as after release; the timer is then stopped rather than left ticking.
				try {
					postion = mediaPlayer.getCurrentPosition();
					seekbar.setProgress(postion);
					startTime.setText(getTime(postion));
				} catch (IllegalStateException e) {
					Log.e("debug", e.toString());
					stopTimer();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Formats a millisecond count as minutes and seconds, e.g. 75000 gives "01:15".
	 */
	private String getTime(int time){
		SimpleDateFormat formatter = new SimpleDateFormat ("mm:ss");
		return formatter.format(time);
	}
	
	/**
	 * Wires all four callbacks once; play() resets the player again before each new source.
	 */
	private void initPlayer() {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		mediaPlayer.reset();
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
	}
	
	public void play() throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {
		playBtn.setVisibility(View.GONE);
		pause.setImageDrawable(getResources().getDrawable(R.mipmap.pause));
		status = PLAYING;
		progressLayout.setVisibility(View.VISIBLE);
		// setDataSource is only allowed in the idle state, and reset returns the player there
		// after a stop or an earlier source.
		mediaPlayer.reset();
		
		if (isQuiet)
			mediaPlayer.setVolume(0, 0);
		
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		
		mediaPlayer.setDataSource(uri);
		try {
			// Preparation finishes later in onPrepared, which starts playback, so nothing is
			// playing yet when this returns.
			mediaPlayer.prepareAsync();
		} catch (IllegalStateException e) {
			Log.e("debug", e.toString());
		}
		
		/*
		 * 回调  开始播放
		 */
		if (listener!=null){
			// Fires right after preparation begins, before the first frame is shown.
			listener.onPlay();
		}
	}
	
	/**
	 * Acts as a toggle: playing pauses, paused resumes and stopped starts from the beginning; the
	 * timer is stopped or started alongside each case.
	 */
	public void startPlay(){
		switch (status) {
		case PLAYING:
			stopTimer();
			pause();
			break;
		case PAUSE:
			startTimer();
			continueToPlay();
			break;
		case STOP:
			try {
				startTimer();
				play();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	private void continueToPlay(){
		if (mediaPlayer != null) {
			status = PLAYING;
			mediaPlayer.start();
			pause.setImageDrawable(getResources().getDrawable(R.mipmap.pause));
		}
	}
	
	/**
	 * After release this player cannot be used again through this view.
	 */
	public void releasePlayer(){
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}
	
	public void stopPlayer(){
		if (mediaPlayer != null) {
			status = STOP;
			stopTimer();
			playBtn.setVisibility(View.VISIBLE);
			mediaPlayer.stop();
			pause.setImageDrawable(getResources().getDrawable(R.mipmap.play_s));
			// Cleared so that a completion callback after a stop is not treated as a finished
			// video.
			isPreparedFinish = false;
		}
	}
	
	public void pause(){
		if (mediaPlayer != null) {
			status = PAUSE;
			mediaPlayer.pause();
			pause.setImageDrawable(getResources().getDrawable(R.mipmap.play_s));
		}
	}
	
	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.video_to_play, null);
		surfaceView = (SurfaceView) view.findViewById(R.id.surface);
		progressLayout = view.findViewById(R.id.progress_layout);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		progressPercent = (TextView) view.findViewById(R.id.progress_percent);
		
		playBtn = (ImageView) view.findViewById(R.id.icon_play);
		playBtn.setOnClickListener(this);
		
		heroTagTv = (TextView) view.findViewById(R.id.heroTag);
		
		fullScreen = (ImageView) view.findViewById(R.id.fullScreen);
		if(playerSizeStatus==0){
			fullScreen.setImageDrawable(context.getResources().getDrawable(R.mipmap.fullscreen));
		}else{
			fullScreen.setImageDrawable(context.getResources().getDrawable(R.mipmap.foldup_fullscreen));
		}
		
		fullScreen.setOnClickListener(this);
		
		seekbar = (SeekBar) view.findViewById(R.id.seekbar);
		seekbar.setOnSeekBarChangeListener(this);
		
		videoPlayerControllerLayout = view.findViewById(R.id.videoPlayerController);
		pause = (ImageView) view.findViewById(R.id.pause);
		pause.setOnClickListener(this);
		
		startTime = (TextView) view.findViewById(R.id.startTime);
		endTime = (TextView) view.findViewById(R.id.endTime);
		// The player exists before the surface callback is added, so surfaceCreated can always
		// reach it.
		initPlayer();
		surfaceView.getHolder().setKeepScreenOn(true);
		surfaceView.getHolder().addCallback(this);
		
		this.addView(view);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only drags update the label and target; the seek itself waits for the finger to lift.
		if (fromUser){
			postion = progress;
			startTime.setText(getTime(postion));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		startTime.setText(getTime(postion));
		// Seeks to the last dragged position, in milliseconds, the unit the seek bar uses since
		// its maximum is the duration.
		mediaPlayer.seekTo(postion);
	}
	
	
	/**
	 * 设置回调
	 * @param listener
	 */
	public void setOnMyControlListener(OnMyControlListener listener){
		this.listener = listener;
	}
	
	public interface OnMyControlListener{
		public void onFullScreen();
		public void onPlay();
		public void onMyVideoComplete();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		//竖屏视频时按视频的宽高比例调整surfaceView的尺寸
		int videoWidth = mediaPlayer.getVideoWidth();
		int videoHeight = mediaPlayer.getVideoHeight();
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
		// Only portrait video is resized; e.g. 720x1280 at a measured height of 200 gives a width
		// of 200*720/1280 = 112 before AppUtil.dip2px.
		if(videoHeight>videoWidth){
			if(playerSizeStatus==0){//小屏 按控件高度
				lp.width = AppUtil.dip2px(context,(AppUtil.measureViewHeight(this) * videoWidth / videoHeight));
				lp.height = AppUtil.dip2px(context,(AppUtil.measureViewHeight(this)));
			}else{//全屏 按屏幕高度减去状态栏高度
				// Full screen uses the screen height less the status bar, e.g. (1920-60)*720/1280
				// = 1046 in integer math.
				lp.width = (AppUtil.measurePhoneHeight(context) - AppUtil.getStatusBarHeight(context)) * videoWidth / videoHeight;
				lp.height = AppUtil.measurePhoneHeight(context) - AppUtil.getStatusBarHeight(context);
			}
			surfaceView.setLayoutParams(lp);
		}
		
		mediaPlayer.setDisplay(surfaceView.getHolder());
		// The seek bar range is the duration in milliseconds, matching the positions the timer
		// writes.
		seekbar.setMax(mp.getDuration());
		endTime.setText(getTime(mp.getDuration()));
		isPreparedFinish = true;
		progressLayout.setVisibility(View.GONE);
		// Set before this start so that a later completion counts as a normal finish.
		mediaPlayer.start();
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		//surface创建后开始播放, 已在播放或暂停时重新绑定显示
		if (status == STOP) {
			// Playback begins on its own once the surface exists; otherwise the player is rebound
			// to the new surface holder.
			startPlay();
		} else {
			mediaPlayer.setDisplay(holder);
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false makes MediaPlayer call onCompletion next, where isPreparedFinish filters
		// out errors hit before preparation.
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (!isPreparedFinish){
			progressPercent.setText("视频缓冲进度" + percent + "%");
		} else {
			// The secondary progress is in the same millisecond scale, e.g. a 60000 ms video at
			// 25% gives 15000.
			seekbar.setSecondaryProgress(mp.getDuration() * percent / 100);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Resets to STOP and shows the full duration on the start label before notifying the
		// listener.
		if (isPreparedFinish){//如果已经准备好了 表示的是正常播放完成  会有回调
			stopPlayer();
			startTime.setText(getTime(mp.getDuration()));
			if (listener!=null){
				listener.onMyVideoComplete();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_play:
			playBtn.setVisibility(View.GONE);
			startPlay();
			break;
		case R.id.pause:
			if (mediaPlayer!=null){
				startPlay();
			}
			break;
		case R.id.fullScreen:
			if (mediaPlayer != null) {
				stopPlayer();
				if (listener != null) {
					listener.onFullScreen();
				}
			}
			// An instance not created in small-screen mode closes its host Activity, so the
			// context must be an Activity here.
			if(playerSizeStatus!=0){
				((Activity)context).finish();
			}
			break;
		default:
			break;
		}
	}
}
