/*
 * Plays a list of videos full screen, starting at the index passed in the intent, and shows an end
 * panel when a video finishes. The panel shows the host's name, avatar and source, a follow button
 * and share buttons. When another video follows, it also runs a five-second countdown that
 * advances mIndex and plays that video. A java.util.Timer counts down on its own thread and posts
 * messages to a Handler, which updates the label and switches videos on the UI side. videoInfo
 * mirrors videoInfos.get(mIndex) and is what the panel, sharing and following read; the follow
 * flag lives in that object as a string where "0" means not followed.
 */
package com.brivatia.paomianfan.anchor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.ShareContent;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.IjkVideoPlayer2;
import com.brivatia.paomianfan.utils.Logs;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FullScreenPlayerActivity extends Activity implements IjkVideoPlayer2.OnMyControlListener, View.OnClickListener {

    private List<VideoInfo> videoInfos;
    private VideoInfo videoInfo;
    /**
     * Position of the playing video in videoInfos; the countdown only starts when mIndex + 1 is
     * inside the list, so its increment stays in range.
     */
    private int mIndex;

    private IjkVideoPlayer2 player;

    private RelativeLayout layEnd;
    private Button backBtn;
    private Button btnReplay;
    private View imgQQ, imgWeichat, imgWeibo;
    private View layNext;
    private TextView tvNext1, tvNext2, tvHostName, tvResouce;

    private Button btnAttention;

    // 分享
    private UMShareListener umShareListener;

    /**
     * Seconds left on the auto-play countdown; decremented on the timer thread and read by the
     * handler.
     */
    private int time;
    /**
     * Null whenever no countdown is running, which timeCancel checks before cancelling.
     */
    private Timer timer;

    private SimpleDraweeView civ_host;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_player);

        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        init();

    }

    private void init() {

        // The list must be non-null and INDEX_TOPIC (0 when absent) a valid position in it,
        // otherwise get throws before any view is bound.
        videoInfos = (List<VideoInfo>) getIntent().getSerializableExtra("VIDEO_LIST");
        mIndex = getIntent().getIntExtra("INDEX_TOPIC", 0);
        videoInfo = videoInfos.get(mIndex);

        player = (IjkVideoPlayer2) findViewById(R.id.player);

        layEnd = (RelativeLayout) findViewById(R.id.lay_end);
        btnReplay = (Button) findViewById(R.id.btn_replay);
        civ_host = (SimpleDraweeView) findViewById(R.id.civ_host);
        imgQQ = findViewById(R.id.img_qq);
        imgWeichat = findViewById(R.id.img_weichat);
        imgWeibo = findViewById(R.id.img_weibo);
        layNext = findViewById(R.id.lay_next);
        btnAttention = (Button) findViewById(R.id.bu_attention);
        tvNext1 = (TextView) findViewById(R.id.tv_next1);
        tvNext2 = (TextView) findViewById(R.id.tv_next2);
        tvHostName = (TextView) findViewById(R.id.tv_host_name);
        tvResouce = (TextView) findViewById(R.id.tv_resouce);

        btnReplay.setOnClickListener(this);
        imgQQ.setOnClickListener(this);
        imgWeichat.setOnClickListener(this);
        imgWeibo.setOnClickListener(this);
        btnAttention.setOnClickListener(this);

        player.setOnMyControlListener(this);

        PlayVideo();

        // Every callback is empty, so share success, failure or cancel gives the user no feedback
        // from this activity.
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };
    }

    private void PlayVideo() {

        // Re-reads videoInfo from mIndex so the end panel, sharing and following describe the
        // video now playing, then hands the player its cover, id and stream URL.
        videoInfo = videoInfos.get(mIndex);
        player.setCoverUrl(videoInfo.getVideo_url_jpg());
        player.setVideo_id(videoInfo.getId());
        player.setType(1);
        player.setData(1, videoInfo.getVideo_url());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops first so the timer posts no more ticks; the player is then stopped,
        // released and nulled, so nothing may touch it after this.
        timeCancel();
        player.stopPlayer();
        player.releasePlayer();
        player = null;

    }

    @Override
    public void onMyVideoComplete() {
        // The follow button is styled from getIsFollow: "0" gives the orange "+ 关注" style, any
        // other value the grey followed style, the same rule UpdateAttentionView applies. With 3
        // videos and mIndex 1, index 2 exists, so its title is shown and the countdown starts; at
        // mIndex 2 the next row is hidden and nothing auto-plays.
        tvHostName.setText(videoInfo.getName());
        layEnd.setVisibility(View.VISIBLE);
        tvResouce.setText(videoInfo.getPlatform_name());
        if (videoInfo.getIsFollow().equals("0")) {
            btnAttention.setText("+ 关注");
            btnAttention.setBackgroundResource(R.drawable.rect_orange);
            btnAttention.setTextColor(getResources().getColor(R.color.color_E95800));
        } else {
            btnAttention.setText("已关注");
            btnAttention.setBackgroundResource(R.drawable.round_rect_c3c3c3);
            btnAttention.setTextColor(getResources().getColor(R.color.color_C3C3C3));
        }
        civ_host.setImageURI(videoInfo.getAvatar_url());
        if (mIndex + 1 < videoInfos.size()) {
            layNext.setVisibility(View.VISIBLE);
            tvNext2.setText(videoInfos.get(mIndex + 1).getTitle());
            RunTimer();
        } else {
            layNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFullScreen() {
        finish();
    }

    @Override
    public void onPlay() {
        // The countdown path leaves the end panel visible, so it disappears only when the player
        // reports playback through this callback or replay is tapped.
        layEnd.setVisibility(View.GONE);
    }

    // 倒计时控件
    public void RunTimer() {
        // Starts at 5 and the first tick comes after 100 ms, so the label reads 4, 3, 2, 1 at
        // about 0.1 s, 1.1 s, 2.1 s and 3.1 s, and the fifth tick near 4.1 s reaches 0 and plays
        // the next video.
        time = 5;
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                time--;
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };

        timer.schedule(task, 100, 1000);

    }

    /**
     * Created with the activity on its main thread, so the ticks posted from the timer thread are
     * handled where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    if (time > 0) {
                        tvNext1.setText("即将播放..." + time + " 秒");
                    } else {
                        // Advancing mIndex first makes PlayVideo load the next entry; cancelling
                        // afterwards stops further ticks for this countdown.
                        mIndex++;
                        PlayVideo();
                        timeCancel();
                    }
                    break;
            }
        }

    };

    private void timeCancel() {
        // A second call finds timer null and does nothing; replay, share, the end of the countdown
        // and onDestroy all call it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.backBtn:
                finish();
                break;

            case R.id.btn_replay:
                // Without cancelling, a running countdown would still jump to the next video while
                // this one replays.
                timeCancel();
                player.againPlay();
                layEnd.setVisibility(View.GONE);
                break;

            case R.id.img_qq:
                share(FullScreenPlayerActivity.this, umShareListener, SHARE_MEDIA.QQ);
                break;
            case R.id.img_weichat:
                share(FullScreenPlayerActivity.this, umShareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.img_weibo:
                share(FullScreenPlayerActivity.this, umShareListener, SHARE_MEDIA.SINA);
                break;
            case R.id.bu_attention:
                attention();
                break;

            default:
                break;
        }
    }

    /**
     * Stops the countdown and the player, then asks the server for share content and opens the
     * share sheet only once it arrives; on failure the server message is toasted and playback
     * stays stopped. The id goes through Integer.valueOf, so a non-numeric id throws
     * NumberFormatException.
     */
    private void share(final Activity context, final UMShareListener listener, final SHARE_MEDIA sharePlatform) {
        timeCancel();
        player.stopPlayer();
        HubRequestHelper.shareContent(context, Integer.valueOf(videoInfo.getId()), 1, "", new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                ShareContent shareContent = JSONObject.parseObject(pData.toString(), ShareContent.class);
                UMWeb umWeb = new UMWeb(shareContent.getUrl(), shareContent.getHeading(), shareContent.getSubtitle(), new UMImage(context, shareContent.getShare_logo()));
                new ShareAction(context)
                        .setPlatform(sharePlatform).withMedia(umWeb)
                        .setCallback(listener).share();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(context, msg);
            }
        });
    }

    /**
     * Toggles the follow state of the video's host for a logged-in user: a non-"0" flag sends an
     * unfollow request, "0" sends a follow request, the two calls differing only in the fifth
     * argument (2 versus 1). The flag and button change only in the success callbacks, so a failed
     * request leaves both as they were and shows the server message.
     */
    private void attention() {
        if (PaomianfanApp.getInstance().isLogin()) {
            if (!videoInfo.getIsFollow().equals("0")) {
                // 如果已经关注，则点击取消
                HubRequestHelper.userFollow(FullScreenPlayerActivity.this,
                        String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()),
                        videoInfo.getHostId(),
                        1,
                        2,
                        PaomianfanApp.getInstance().getCurrentUser().getAccess_token(),
                        new HubRequestHelper.OnDataBack<JSONArray>() {
                            @Override
                            public void onData(@NonNull JSONArray pData) {
                                videoInfo.setIsFollow("0");
                                UpdateAttentionView();
                                Logs.loge("RecommendAllHeroAdapter", "取关");
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                ToastHelper.showToast(getApplicationContext(),
                                        msg);
                            }
                        });
            } else {
                // 点击关注
                HubRequestHelper.userFollow(FullScreenPlayerActivity.this,
                        String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()),
                        videoInfo.getHostId(),
                        1,
                        1,
                        PaomianfanApp.getInstance().getCurrentUser().getAccess_token(),
                        new HubRequestHelper.OnDataBack<JSONArray>() {
                            @Override
                            public void onData(@NonNull JSONArray pData) {
                                videoInfo.setIsFollow("1");
                                UpdateAttentionView();
                                Logs.loge("RecommendAllHeroAdapter", "关注");
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                ToastHelper.showToast(getApplicationContext(), msg);
                            }
                        });
            }

        } else {
            // Without a login a full-screen login dialog is shown; a successful login stores the
            // user, toasts, closes the dialog and opens the recommend-concern screen for a new
            // user, but sends no follow request, so the button must be tapped again.
            DialogUtils.showLoginFullScreenDialog(this, new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject pData) {
                            DialogUtils.dismissProgressDialog(FullScreenPlayerActivity.this);
                            final UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            // 保存登录用户信息
                            PaomianfanApp.getInstance().setUser(userBean);
                            ToastHelper.showToast(getApplicationContext(), getResources().getString(R.string.login_success));
                            DialogUtils.dismissLoginDialogDialog();

                            if (userBean.getIs_new_user() == 1) {
                                UIHelper.showRecommendConcernActivity(getApplicationContext(), false);
                            }

                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(FullScreenPlayerActivity.this);
                            ToastHelper.showToast(getApplicationContext(), msg);
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    }
            );
        }
    }


    // 更新关注框
    private void UpdateAttentionView() {
        // Called after a follow or unfollow succeeds so the button matches the updated flag.
        if (videoInfo.getIsFollow().equals("0")) {
            btnAttention.setText("+ 关注");
            btnAttention.setBackgroundResource(R.drawable.rect_orange);
            btnAttention.setTextColor(getResources().getColor(R.color.color_E95800));
        } else {
            btnAttention.setText("已关注");
            btnAttention.setBackgroundResource(R.drawable.round_rect_c3c3c3);
            btnAttention.setTextColor(getResources().getColor(R.color.color_C3C3C3));
        }
    }

}
