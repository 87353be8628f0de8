/*
 * Shows one recorded video: a player placed into fl_video, the host header, title, tags, like and
 * danmaku counts, and three lists (a horizontal strip of other videos or a row of involved hosts,
 * the host's recommended videos, and highlight danmaku). onCreate reads the intent extras, builds
 * the views and adapters, shows a progress dialog, then requests the video info. That response
 * rebuilds the player and header, then isUpView starts the list requests. Each list request sets
 * one of three flags, and scrollToTop dismisses the dialog once all three are set. Later
 * selections in the strip, or the end of playback, go through nextVideo, which refreshes only the
 * player, the header and the highlights. Follow and like change videoInfo only after the server
 * confirms; users who are not logged in get the login dialog instead.
 */
package com.brivatia.paomianfan.anchor.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.attention.adapter.VideoItemDanmuAdapter;
import com.brivatia.paomianfan.attention.bean.WonderfulBarrage;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.Danmaku;
import com.brivatia.paomianfan.model.FrontTag;
import com.brivatia.paomianfan.model.HostList;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.IjVideoPlayerDetails;
import com.brivatia.paomianfan.utils.IjkVideoPlayer;
import com.brivatia.paomianfan.utils.Logs;
import com.brivatia.paomianfan.utils.NoDoubleClickListener;
import com.brivatia.paomianfan.utils.SharedPrefUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbDateUtil;
import com.brivatia.paomianfan.utils.view.FlowLayout;
import com.brivatia.paomianfan.utils.view.recyclerview.CommonAdapter;
import com.brivatia.paomianfan.utils.view.recyclerview.RecycleViewDivider;
import com.brivatia.paomianfan.utils.view.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides clicks and focus, it receives the player's orientation callback; change() re-syncs the
 * danmaku and like views from videoInfo whenever the player calls it.
 */
public class VideoDetail2Activity extends BaseActivity implements View.OnClickListener, IjVideoPlayerDetails.OrientationChangeLister, View.OnFocusChangeListener {
    /**
     * Id of the video on screen. It starts from the VIDEO_ID extra, is replaced by the server's id
     * after each info response, and is set directly when a strip item is picked. The strip
     * highlight and getVideoIndex compare against it.
     */
    private String mId;
    private TextView tvTitle;
    private TextView btnAttention;
    private TextView tvUploadingName, tvSpecialTag;
    private ImageView ivLevelIcon;
    private SimpleDraweeView civ_user_avatar;
    private TextView tv_name;
    private FrameLayout fl_video;
    /**
     * Stays 1 in this class; it is passed as the page number to both list requests, so only the
     * first page is ever loaded.
     */
    private int pageNum = 1;
    /**
     * Backing list of mVideoAdapter, which reads it directly, so updates clear and refill it in
     * place and then notify the adapter rather than replacing the reference.
     */
    private List<VideoInfo> mVideoInfoList = new ArrayList<>();
    private List<VideoInfo> mSimilarVideoInfoList = new ArrayList<>();
    /**
     * Latest parsed info for the current video; null until the first response, which is why the
     * click handlers check it before use.
     */
    private VideoInfo videoInfo;
    /**
     * Kept as a field because centring the current video needs scrollToPositionWithOffset and
     * findLastVisibleItemPosition on this exact manager.
     */
    private LinearLayoutManager videoLayoutManger;
    TextView tvAnchorInof, tvVideoDate;
    IjVideoPlayerDetails videoPlayer;
    RecyclerView ry_listvideo, ry_similar;
    RecyclerView ryClassic;
    private ImageView imgWonder;
    private TextView tvWonder;
    private TextView tvZan;
    private TextView tvDanmu;
    private TextView tvReport;
    private ScrollView scrollLay;
    private TextView tvSendDanmuBtn;
    private EditText etSendDanmu;
    private View tvTextHint;
    private View zhuboLay;
    private View layRecommend;

    private CommonAdapter<VideoInfo> mVideoAdapter;
    private CommonAdapter<VideoInfo> mSimilarVideoAdapter;
    /**
     * Read once from preferences in initData and applied to each player created by setPlayer, so a
     * new video keeps the saved mute setting.
     */
    private boolean isQuiet;
    private View involveAnchorLay;
    private RecyclerView ryInvolveAnchor;
    /**
     * Backing list of the involved-host adapter created in initView; involveData refills it in
     * place.
     */
    private List<HostList> anchorLists = new ArrayList<>();
    /**
     * From the SHOW_DANMU extra. scrollToTop reads it once after the first load, scrolls to the
     * highlight section, and clears it so later reloads do not scroll again.
     */
    private boolean show_danmu;
    private FlowLayout flowTag;
    private View tagLay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);
        // initData runs first so mId and isQuiet are set before anything reads them; initView must
        // finish before the request because the response callback writes into the views and
        // adapters it creates.
        initData();
        initView();
        DialogUtils.showProgressDialog(this);
        // With no VIDEO_ID extra a fixed fallback id is requested instead. The progress dialog
        // shown just above is dismissed by scrollToTop or by this request's failure path.
        videoInfo(TextUtils.isEmpty(mId) ? "83985" : mId, PaomianfanApp.getCurrentUserId());
    }

    private void initData() {
        // May be null; onCreate handles that case by substituting the fallback id.
        mId = getIntent().getStringExtra("VIDEO_ID");
        show_danmu = getIntent().getBooleanExtra("SHOW_DANMU", false);
        // Defaults to not muted when the key has never been saved.
        isQuiet = SharedPrefUtils.getPreferences(this).getBoolean(ConstantsGlobal.KEY_IS_MUTE, false);
    }

    /**
     * Replaces the involved-host list with the given hosts. A null or empty list leaves
     * anchorLists cleared, hides the section and returns early; otherwise the hosts are copied in
     * and the section is shown.
     */
    private void involveData(List<HostList> list) {
        anchorLists.clear();
        if (list == null || list.size() == 0) {
            involveAnchorLay.setVisibility(View.GONE);
            return;
        }
        anchorLists.addAll(list);
        mVideoAdapter.notifyDataSetChanged();
        involveAnchorLay.setVisibility(View.VISIBLE);
    }

    private void initView() {
        //设置手机状态栏全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ry_similar = (RecyclerView) findViewById(R.id.ry_similar_video);
        ry_listvideo = (RecyclerView) findViewById(R.id.ry_list_video);
        ryClassic = (RecyclerView) findViewById(R.id.ry_classic);
        tv_name = (TextView) findViewById(R.id.tv_name);
        ivLevelIcon = (ImageView) findViewById(R.id.iv_level_icon);
        tvUploadingName = (TextView) findViewById(R.id.tv_uploading_name);
        tvSpecialTag = (TextView) findViewById(R.id.tv_special_tag);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        fl_video = (FrameLayout) findViewById(R.id.fl_video);
        civ_user_avatar = (SimpleDraweeView) findViewById(R.id.civ_user_avatar);
        tvAnchorInof = (TextView) findViewById(R.id.tv_anchor_info);
        tvVideoDate = (TextView) findViewById(R.id.tv_video_date);
        tvDanmu = (TextView) findViewById(R.id.tv_danmu);
        // The danmaku and like rows are clickable as a whole as well as their text views; onClick
        // treats each row like its text.
        findViewById(R.id.tv_danmu_lay).setOnClickListener(this);
        tvZan = (TextView) findViewById(R.id.tv_zan);
        findViewById(R.id.tv_zan_lay).setOnClickListener(this);
        tvWonder = (TextView) findViewById(R.id.tv_wonder);
        imgWonder = (ImageView) findViewById(R.id.img_wonder);
        scrollLay = (ScrollView) findViewById(R.id.scroll_lay);
        tvSendDanmuBtn = (TextView) findViewById(R.id.tvSendDanmuBtn);
        etSendDanmu = (EditText) findViewById(R.id.etSendDanmu);
        etSendDanmu.setOnFocusChangeListener(this);
        tvTextHint = findViewById(R.id.tvTextHint);
        btnAttention = (TextView) findViewById(R.id.btn_attention);
        tvReport = (TextView) findViewById(R.id.tv_report);
        tvReport.setOnClickListener(this);
        layRecommend = findViewById(R.id.lay_recommend);
        zhuboLay = findViewById(R.id.zhubo_lay);
        tvSpecialTag.setOnClickListener(this);
        // Attention and the like text go through noDoubleClickListener, which forwards to onClick,
        // so they share the same switch while the other views call onClick directly.
        btnAttention.setOnClickListener(noDoubleClickListener);
        tvDanmu.setOnClickListener(this);
        tvZan.setOnClickListener(noDoubleClickListener);
        tv_name.setOnClickListener(this);
        tvSendDanmuBtn.setOnClickListener(this);
        findViewById(R.id.lay_wonder1).setOnClickListener(this);
        tvAnchorInof.setOnClickListener(this);
        civ_user_avatar.setOnClickListener(this);

        ryInvolveAnchor = (RecyclerView) findViewById(R.id.ry_involve_anchor);
        tvVideoDate = (TextView) findViewById(R.id.tv_video_date);
        flowTag = (FlowLayout) findViewById(R.id.flow_tag);
        tagLay = findViewById(R.id.tag_lay);
        involveAnchorLay = findViewById(R.id.involve_anchor_lay);
        // Horizontal strip of the host's other videos; the manager is stored in videoLayoutManger
        // for later centring.
        ry_listvideo.setLayoutManager(videoLayoutManger = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Adds a 10 dp white divider between strip items.
        ry_listvideo.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, CommonUtil.dip2px(this, 10), R.color.white));
        // Binds mVideoInfoList into text-only cards and marks the card whose id equals mId.
        mVideoAdapter = new CommonAdapter<VideoInfo>(this, R.layout.item_text_video, mVideoInfoList) {
            @Override
            public void convert(ViewHolder holder, final VideoInfo bean) {
                // Start time shown as month/day hour:minute.
                holder.setText(R.id.tv_video_time, AbDateUtil.getStringByFormat(bean.getStart_time(), "MM/dd HH:mm"));
                holder.setText(R.id.tv_video_title, bean.getTitle());
                View lay = holder.getView(R.id.lay);
                // The cast relies on the card root lay sitting inside a FrameLayout in
                // item_text_video.
                ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) lay.getLayoutParams();
                // Only the first card gets a 15 dp leading margin, aligning the strip with the
                // page edge. The margin is set in both branches because recycled holders keep the
                // previous item's value.
                if (holder.getLayoutPosition() == 0) {
                    layoutParams.setMarginStart(CommonUtil.dip2px(VideoDetail2Activity.this, 15));
                } else {
                    layoutParams.setMarginStart(0);
                }
                lay.setLayoutParams(layoutParams);
                // mId is already set when the strip has items, since the list is only filled after
                // an info response has assigned it; the current card gets a red outline and red
                // text, the others grey.
                if (mId.equals(bean.getId())) {
                    lay.setBackgroundResource(R.drawable.round_rect_df7b7a);
                    holder.setTextColor(R.id.tv_video_time, getResources().getColor(R.color.red_f6));
                    holder.setTextColor(R.id.tv_video_title, getResources().getColor(R.color.red_f6_80));
                } else {
                    lay.setBackgroundResource(R.drawable.round_rect_666);
                    holder.setTextColor(R.id.tv_video_time, getResources().getColor(R.color.color_333));
                    holder.setTextColor(R.id.tv_video_title, getResources().getColor(R.color.color_999));
                }

            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, VideoInfo position) {
                String id = position.getId();
                // Tapping the card that is already playing does nothing.
                if (!id.equals(mId)) {
                    // mId is updated before the request returns so getVideoIndex and the rebind
                    // below already highlight the new card.
                    mId = id;
                    nextVideo(mId, PaomianfanApp.getCurrentUserId());
                    // Offset centres the card: with a screen 1080 px wide and a card 300 px wide,
                    // (1080 − 300) / 2 = 390, so the card's left edge is placed 390 px from the
                    // start.
                    int Offset = (AppUtil.measurePhoneWidth(VideoDetail2Activity.this) - holder.itemView.getWidth()) / 2;

                    videoLayoutManger.scrollToPositionWithOffset(getVideoIndex(), Offset);
                    mVideoAdapter.notifyDataSetChanged();
                }
            }
        };
        ry_listvideo.setAdapter(mVideoAdapter);
        // Horizontal list of recommended videos from the same host, separated by 15 dp white
        // dividers.
        ry_similar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ry_similar.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, CommonUtil.dip2px(this, 15), R.color.white));
        mSimilarVideoAdapter = new CommonAdapter<VideoInfo>(this, R.layout.item_img_video, mSimilarVideoInfoList) {
            @Override
            public void convert(ViewHolder holder, final VideoInfo videoInfo) {
                // The recommend badge is shown or hidden explicitly each time because holders are
                // recycled.
                if (videoInfo.IsRecommend()) {
                    holder.setVisible(R.id.tv_recommend, true);
                } else {
                    holder.setVisible(R.id.tv_recommend, false);
                }
                holder.setText(R.id.source, videoInfo.getPlatform_name());
                holder.setText(R.id.tv_video_time, AbDateUtil.getStringByFormat(videoInfo.getStart_time(), "MM/dd HH:mm"));
                holder.setText(R.id.tv_video_title, videoInfo.getTitle());
                holder.setText(R.id.tv_video_title, videoInfo.getTitle());
                holder.setText(R.id.tv_host_name, videoInfo.getName());
                // The count is turned into a String so setText does not treat the int as a
                // resource id.
                holder.setText(R.id.tv_zan, String.valueOf(videoInfo.getFavorite_count()));
                ((SimpleDraweeView) holder.getView(R.id.civ_headimg)).setImageURI(videoInfo.getAvatar_url());
                ((SimpleDraweeView) holder.getView(R.id.img_video_icon)).setImageURI(videoInfo.getVideo_url_jpg());

                View lay = holder.getView(R.id.lay);
                // Same first-item margin rule as the strip: 15 dp for position 0, none for the
                // rest.
                ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) lay.getLayoutParams();
                if (holder.getLayoutPosition() == 0) {
                    layoutParams.setMarginStart(CommonUtil.dip2px(VideoDetail2Activity.this, 15));
                } else {
                    layoutParams.setMarginStart(0);
                }
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, VideoInfo position) {
                // Opens another detail screen for the tapped video instead of reloading this one.
                UIHelper.showVideoDetailActivity(VideoDetail2Activity.this, position.getId());
            }
        };

        ry_similar.setAdapter(mSimilarVideoAdapter);

        ryInvolveAnchor.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Binds anchorLists into host avatar cards; this adapter is reached only through the
        // RecyclerView, not through a field.
        ryInvolveAnchor.setAdapter(new CommonAdapter<HostList>(this, R.layout.fragment_concern_head_item, anchorLists) {
            @Override
            public void convert(ViewHolder holder, final HostList bean) {
                View lay = holder.getView(R.id.rootView);
                // Here the item root is the RecyclerView child, so its params are cast to
                // RecyclerView.LayoutParams; the first host gets 15 dp of leading margin, each
                // later host 7 dp.
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) lay.getLayoutParams();
                if (holder.getLayoutPosition() == 0) {
                    layoutParams.setMarginStart(CommonUtil.dip2px(VideoDetail2Activity.this, 15));
                } else {
                    layoutParams.setMarginStart(CommonUtil.dip2px(VideoDetail2Activity.this, 7));
                }
                ((SimpleDraweeView) holder.getView(R.id.concernHeadImg)).setImageURI(bean.getAvatar_url());
                // Shows the host's level badge next to the avatar.
                CommonUtil.setBadgesView(VideoDetail2Activity.this, (ImageView) holder.getView(R.id.ivLevelIcon), bean.getHost_brivatia_level(), true);
                holder.setText(R.id.concernName, bean.getHost_name());
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, HostList bean) {
                // Opens the host's detail screen with its id, platform id and room number; the
                // other numeric arguments are passed as fixed values.
                UIHelper.showStreamerDetailActivity(VideoDetail2Activity.this, bean.getId(), 1, 1, 0, bean.getPlatform_id(), bean.getRoom_num());
            }
        });
        // Only the layout manager is set here; the highlight adapter is attached lazily in
        // getDanmuList once data arrives.
        ryClassic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Loads another video into the current screen. Unlike videoInfo, it does not call isUpView, so
     * the strip, host list and recommendations stay as they are, and it neither shows nor
     * dismisses the progress dialog. The mId parameter shadows the field, which is why the
     * callback writes the field through the outer instance.
     */
    private void nextVideo(String mId, int userId) {
        HubRequestHelper.videoInfo(this, mId, userId + "", new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                // The response is re-serialised and parsed into VideoInfo; a null result is
                // reported with a short toast.
                VideoInfo info = JSONObject.parseObject(pData.toJSONString(), VideoInfo.class);
                // A null player also aborts, because UpdateViewVideoInfo and the danmaku settings
                // assume the first load has already created one.
                if (info == null || videoPlayer == null) {
                    Toast.makeText(VideoDetail2Activity.this, "数据异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The id from the server replaces the one that was requested.
                VideoDetail2Activity.this.mId = info.getId();
                videoInfo = info;
                UpdateViewVideoInfo();
                // Highlights are refetched for the new video; its callback calls scrollToTop
                // again, which only dismisses the dialog because the flags stay set and show_danmu
                // was already cleared.
                getDanmuList();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(VideoDetail2Activity.this, msg);
            }
        });
    }

    /**
     * Requires a non-null videoInfo. It rebuilds the player first, then copies the header fields,
     * follow and like state, counts, dates and tags from videoInfo into the views.
     */
    private void UpdateViewVideoInfo() {

        setPlayer();

        civ_user_avatar.setImageURI(videoInfo.getAvatar_url());
        tv_name.setText(videoInfo.getName());
        CommonUtil.setBadgesView(this, ivLevelIcon, videoInfo.getHost_brivatia_level(), true);
        tvTitle.setText(videoInfo.getTitle());
        // The uploader line is hidden when the name is null or empty; its click listener is
        // attached only when it is shown.
        if (videoInfo.getUploader_name() == null || videoInfo.getUploader_name().equals("")) {
            tvUploadingName.setVisibility(View.GONE);
        } else {
            tvUploadingName.setVisibility(View.VISIBLE);
            tvUploadingName.setText(videoInfo.getUploader_name());
            tvUploadingName.setOnClickListener(this);
        }
        tvDanmu.setText(videoInfo.getDanmaku_count());
        UpdateAttentionView();
        UpdateZanView();
        // Both counts are concatenated with "" so setText receives text rather than an int that
        // would be read as a resource id.
        tvWonder.setText(videoInfo.getDscount() + "");
        tvZan.setText(videoInfo.getFavorite_count() + "");
        // Empty when record_time is empty; otherwise the start time formatted as month/day
        // hour:minute followed by a live suffix. The check uses record_time while the shown time
        // comes from start_time.
        tvAnchorInof.setText(TextUtils.isEmpty(videoInfo.getRecord_time()) ? "" :
                        AbDateUtil.getStringByFormat(videoInfo.getStart_time(), "MM/dd HH:mm") + "直播");
        // Three cases: no record_time clears the date; a record_time on today's date (compared as
        // yyyy/MM/dd strings) shows the today label; anything else shows the start month/day with
        // a live suffix.
        if (TextUtils.isEmpty(videoInfo.getRecord_time())) {
            tvVideoDate.setText("");
        } else if (AbDateUtil.getStringByFormat(videoInfo.getRecord_time(), "yyyy/MM/dd")
                .equals(AbDateUtil.getCurrentDate("yyyy/MM/dd"))) {
            tvVideoDate.setText("今日直播");
        } else {
            tvVideoDate.setText(AbDateUtil.getStringByFormat(videoInfo.getStart_time(), "MM/dd") + " 直播");
        }
        // The tag area is hidden only when there are no front tags and no hero tag; either one on
        // its own keeps it visible.
        if ((videoInfo.getFrontTag() == null || videoInfo.getFrontTag().size() == 0)
                && TextUtils.isEmpty(videoInfo.getHeroTag())) {
            tagLay.setVisibility(View.GONE);
        } else {
            tagLay.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(videoInfo.getHeroTag())) {
                tvSpecialTag.setVisibility(View.VISIBLE);
                // The hero tag is inserted into the R.string.tag format string.
                tvSpecialTag.setText(String.format(getResources().getString(R.string.tag), videoInfo.getHeroTag()));
            } else {
                tvSpecialTag.setVisibility(View.GONE);
            }
            // Front-tag chips are rebuilt even when only the hero tag is present, which clears any
            // chips left from the previous video.
            UpdateHeroTagView();
        }
    }

    /**
     * Keeps exactly one player inside fl_video: an existing one is stopped and removed before a
     * new one is built from videoInfo. The new player is fully configured and given its control
     * listener before it is added to the layout at the end.
     */
    private void setPlayer() {
        if (videoPlayer != null) {
            videoPlayer.stopPlayer();
            fl_video.removeView(videoPlayer);
            videoPlayer = null;
        }
        // The new player is built from the current video's stream URL and gets its cover image,
        // danmaku list and info before being shown.
        videoPlayer = new IjVideoPlayerDetails(VideoDetail2Activity.this, 0, videoInfo.getVideo_url());
        videoPlayer.setDanmuLocation(PaomianfanApp.getInstance().getDanmuLocation());
        videoPlayer.setCoverUrl(videoInfo.getVideo_url_jpg());
        videoPlayer.setVideo_id(videoInfo.getId());
        videoPlayer.setDanmuList(videoInfo.getDanmmaku_arr());
        videoPlayer.setChangeLister(this);
        // The view id comes from the video id; Integer.valueOf throws NumberFormatException if
        // that id is not numeric.
        videoPlayer.setId(Integer.valueOf(videoInfo.getId()));
        videoPlayer.setCloseBtnVisibility(View.VISIBLE);
        videoPlayer.setVideoDetail(true);
        videoPlayer.setQuiet(isQuiet);
        videoPlayer.setVideoInfo(videoInfo);
        videoPlayer.setDanmuNotVisible(false);
        videoPlayer.setType(1);
        // The hero tag is passed only when it is non-null and non-empty.
        if (videoInfo.getHeroTag() != null && !videoInfo.getHeroTag().equals("")) {
            videoPlayer.setHeroTag(videoInfo.getHeroTag());
        }
        // 设置弹幕状态
        updateDanmuView();
        videoPlayer.setOnMyControlListener(new IjkVideoPlayer.OnMyControlListener() {
            @Override
            public void onMyVideoComplete() {
                // On completion in full screen (status 1), the player only leaves full screen.
                // Otherwise it moves to the next strip item if one exists; at the last item
                // nothing happens.
                int videoIndex = getVideoIndex();
                if (videoPlayer.getPlayerSizeStatus() == 1) {
                    videoPlayer.setFullScreenFinishUI();
                    videoPlayer.onScreenChange();
                } else if (videoIndex < mVideoInfoList.size() - 1) {
                    videoIndex++;
                    VideoDetail2Activity.this.mId = mVideoInfoList.get(videoIndex).getId();
                    nextVideo(mId, PaomianfanApp.getCurrentUserId());
                    // The centring offset uses the width of the last visible card as the card
                    // width, the same formula as in the strip's item click.
                    int Offset = (AppUtil.measurePhoneWidth(VideoDetail2Activity.this) - ry_listvideo.findViewHolderForLayoutPosition(videoLayoutManger.findLastVisibleItemPosition()).itemView.getWidth()) / 2;
                    videoLayoutManger.scrollToPositionWithOffset(getVideoIndex(), Offset);
                    mVideoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFullScreen(boolean showLoginDialog) {
                videoPlayer.onScreenChange();
                if (showLoginDialog) {
                    videoPlayer.pause();
                    DialogUtils.showLoginFullScreenDialog(VideoDetail2Activity.this, new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject pData) {
                            DialogUtils.dismissProgressDialog(VideoDetail2Activity.this);
                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);
                            ToastHelper.showToast(VideoDetail2Activity.this, getResources().getString(R.string.login_success));
                            DialogUtils.dismissLoginDialogDialog();
                            if (userBean.getIs_new_user() == 1) {
                                UIHelper.showNewUserDoActivity(VideoDetail2Activity.this);
                            }
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(VideoDetail2Activity.this);
                            ToastHelper.showToast(VideoDetail2Activity.this, msg);
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                }
            }

            // The remaining callbacks are required by the listener interface but need no action on
            // this screen.
            @Override
            public void onSmallVideoUIUpdate(String isFavorite, boolean isDanmuNotVisible, int isFollow) {
            }

            @Override
            public void onPlay() {
            }

            @Override
            public void onNextVideoStartPlay(int pos) {
            }
        });
        // The player is added only after it is fully configured.
        fl_video.addView(videoPlayer);
    }

    /**
     * Only the string "0" means not followed; any other value selects the button. getIsFollow must
     * not return null.
     */
    private void UpdateAttentionView() {
        if (videoInfo.getIsFollow().equals("0")) {
            btnAttention.setSelected(false);
        } else {
            btnAttention.setSelected(true);
        }

    }

    /**
     * Rebuilds the tag chips from the front-tag list. Removing all views first keeps a reload from
     * stacking new chips on top of old ones; a null list leaves the layout empty.
     */
    private void UpdateHeroTagView() {
        List<FrontTag> frontTag = videoInfo.getFrontTag();
        flowTag.removeAllViews();
        if (frontTag == null) {
            return;
        }
        for (int i = 0; i < frontTag.size(); i++) {
            final FrontTag tagInfo = frontTag.get(i);
            // Each chip is inflated without a parent, so the FlowLayout supplies its layout params
            // when the chip is added.
            View view = LayoutInflater.from(this).inflate(R.layout.tag, null);
            final TextView danmuTxt = (TextView) view.findViewById(R.id.tv_tag);
            danmuTxt.setText(tagInfo.getTag_name());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the list of videos for that tag; the tag id is parsed to an int.
                    UIHelper.showTagVideoListActivity(VideoDetail2Activity.this, tagInfo.getTag_name(), Integer.valueOf(tagInfo.getId()));
                }
            });
            flowTag.addView(view);
        }
    }

    /**
     * First-load request. Unlike nextVideo, it also calls isUpView, so the strip, host list and
     * recommendations load only through here, once per screen.
     */
    private void videoInfo(String id, int userId) {
        HubRequestHelper.videoInfo(this, id, userId + "", new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                VideoInfo info = JSONObject.parseObject(pData.toJSONString(), VideoInfo.class);
                // No list requests start on this path, so the flags never complete and the dialog
                // must be dismissed here directly.
                if (info == null) {
                    DialogUtils.dismissProgressDialog(VideoDetail2Activity.this);
                    Toast.makeText(VideoDetail2Activity.this, "数据异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                videoInfo = info;
                mId = videoInfo.getId();
                UpdateViewVideoInfo();
                // isUpView gets the id that was requested, which may be the fallback id, rather
                // than the id returned by the server.
                isUpView(videoInfo, id);
                // Starts the highlight request, which completes the third flag.
                getDanmuList();
            }

            @Override
            public void onFail(String code, String msg) {
                // A failed first load starts no list requests, so the dialog is dismissed here as
                // well.
                DialogUtils.dismissProgressDialog(VideoDetail2Activity.this);
                ToastHelper.showToast(VideoDetail2Activity.this, msg);
            }
        });
    }

    private void isUpView(VideoInfo videoInfo, String id) {
        // A positive band_user_id shows the involved-host list instead of the related-video
        // request. No correlation request is sent in that case, so relatedLoaded is set here or
        // scrollToTop would never finish.
        if (videoInfo.getBand_user_id() > 0) {
            zhuboLay.setVisibility(View.GONE);
            involveData(videoInfo.getHost_list());
            relatedLoaded = true;
        } else {
            zhuboLay.setVisibility(View.VISIBLE);
            involveAnchorLay.setVisibility(View.GONE);
            getVideoCorrelationByVideoId(id, pageNum);
        }
        // Without a host id no recommendation request is made, so recommendedLoaded is set
        // directly for the same reason.
        if (TextUtils.isEmpty(videoInfo.getHostId())) {
            recommendedLoaded = true;
            layRecommend.setVisibility(View.GONE);
        } else {
            getRecommendVideoByHostId(videoInfo.getHostId(), pageNum);
        }
    }

    /**
     * Fetches up to 20 related videos for the strip. Success and failure both set relatedLoaded
     * and call scrollToTop so the dialog can close.
     */
    private void getVideoCorrelationByVideoId(String videoId, int pageNum) {
        HubRequestHelper.getVideoCorrelationByVideoId(this, videoId, pageNum, 20, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<VideoInfo> list = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                // The list is replaced, not appended, so a repeated call does not duplicate items.
                mVideoInfoList.clear();
                mVideoInfoList.addAll(list);
                mVideoAdapter.notifyDataSetChanged();
                // Centring is deferred through the handler because the new cards have not been
                // laid out yet.
                videoScrollToPosition();
                relatedLoaded = true;
                scrollToTop();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(VideoDetail2Activity.this, msg);
                relatedLoaded = true;
                scrollToTop();
            }
        });
    }

    /**
     * Each flag is only ever set to true, never reset, so after the first load every later
     * scrollToTop call passes the check immediately.
     */
    private boolean relatedLoaded = false, recommendedLoaded = false, highlightsLoaded = false;

    /**
     * Runs only once all three first-load requests have reported: related videos or host list
     * (relatedLoaded), recommendations (recommendedLoaded) and highlight danmaku
     * (highlightsLoaded). Each sets its flag on success and on failure, so the progress dialog
     * shown in onCreate is dismissed even if one request fails.
     */
    private synchronized void scrollToTop() {
        if (relatedLoaded && recommendedLoaded && highlightsLoaded) {
            if (show_danmu) {
                show_danmu = false;
                // The 500 ms delay lets the newly shown sections finish layout before lay_wonder's
                // getTop is read as the scroll target.
                scrollLay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollLay.smoothScrollTo(0, findViewById(R.id.lay_wonder).getTop());
                    }
                }, 500);
            }
            DialogUtils.dismissProgressDialog(this);
        }
    }

    /**
     * Linear search for mId in the strip. It returns 0 when the id is not found or the list is
     * empty, so callers then scroll to the first card.
     */
    private int getVideoIndex() {
        for (int i = 0; i < mVideoInfoList.size(); i++) {
            if (mId.equals(mVideoInfoList.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    private void videoScrollToPosition() {
        // Posts message 0 after 500 ms; the handler below handles every message the same way,
        // whatever its code.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Centres the current video in the horizontal list. If the list is not empty and the last
     * visible item has no view holder yet, it posts another message and tries again every 500 ms
     * until one exists.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            RecyclerView.ViewHolder view = ry_listvideo.findViewHolderForLayoutPosition(videoLayoutManger.findLastVisibleItemPosition());
            if (view != null) {
                int Offset = (AppUtil.measurePhoneWidth(VideoDetail2Activity.this) -
                        view.itemView.getWidth()) / 2;
                videoLayoutManger.scrollToPositionWithOffset(getVideoIndex(), Offset);
            } else if (!mVideoInfoList.isEmpty()) {
                // item not laid out yet, try again later
                handler.sendMessageDelayed(new Message(), 500);
            }
        }
    };

    /**
     * Fetches up to 10 recommended videos from the host. The section is shown only when at least
     * one comes back and is hidden on failure; both paths set recommendedLoaded.
     */
    private void getRecommendVideoByHostId(String HostId, int pageNum) {
        HubRequestHelper.getRecommendVideoByHostId(this, HostId, pageNum, 10, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<VideoInfo> list = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                mSimilarVideoInfoList.clear();
                mSimilarVideoInfoList.addAll(list);
                mSimilarVideoAdapter.notifyDataSetChanged();
                // An empty result hides the section rather than leaving a blank row.
                if (mSimilarVideoInfoList.size() == 0) {
                    layRecommend.setVisibility(View.GONE);
                } else {
                    layRecommend.setVisibility(View.VISIBLE);
                }
                recommendedLoaded = true;
                scrollToTop();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(VideoDetail2Activity.this, msg);
                recommendedLoaded = true;
                scrollToTop();
                layRecommend.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads highlight danmaku for the current mId, sending the user id, a fixed "1" and the
     * video's dscount value. Called after both the first load and each nextVideo, so the section
     * follows whichever video is playing.
     */
    private void getDanmuList() {
        HubRequestHelper.getDanmuList(this, mId, PaomianfanApp.getCurrentUserId() + "", "1", videoInfo.getDscount() + "", new HubRequestHelper.OnDataBack<List<WonderfulBarrage>>() {
            @Override
            public void onData(@NonNull List<WonderfulBarrage> list) {
                // Cleared first so a reload replaces the previous video's highlights.
                barrageList.clear();
                if (list != null && list.size() > 0) {
                    for (WonderfulBarrage barrage : list) {
                        // Entries with a negative time are dropped.
                        if (barrage.getTime() >= 0)
                            barrageList.add(barrage);
                    }

                    // The adapter is created once and holds barrageList by reference, so later
                    // loads only refill the list and notify.
                    if (ryClassic.getAdapter() == null) {
                        itemDanmuAdapter = new VideoItemDanmuAdapter(VideoDetail2Activity.this, barrageList);
                        itemDanmuAdapter.setShowAllDanmu(true);
                        ryClassic.setAdapter(itemDanmuAdapter);
                    }
                    // The section is shown only if at least one entry survived the filter.
                    if (barrageList.size() > 0) {
                        findViewById(R.id.lay_wonder).setVisibility(View.VISIBLE);
                        ryClassic.getAdapter().notifyDataSetChanged();
                    } else {
                        findViewById(R.id.lay_wonder).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.lay_wonder).setVisibility(View.GONE);
                }
                highlightsLoaded = true;
                scrollToTop();
            }

            @Override
            public void onFail(String code, String msg) {
                // On failure the section keeps whatever visibility it had; only the flag is set so
                // the dialog can close.
                highlightsLoaded = true;
                scrollToTop();
            }
        });
    }

    /**
     * Shared by every highlight load; the adapter reads this same list.
     */
    private List<WonderfulBarrage> barrageList = new ArrayList<>();
    private VideoItemDanmuAdapter itemDanmuAdapter;

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onStop() {
        // Stops and releases the player but keeps the reference, so onDestroy can still release it
        // and its orientation handling later.
        super.onStop();
        if (videoPlayer != null) {
            videoPlayer.stopPlayer();
            videoPlayer.releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending centring messages; without this the retry loop could keep running after
        // the screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
            videoPlayer.releaseOrientation();
            videoPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen playback; only a second press closes the screen.
        if ((videoPlayer != null && videoPlayer.isFullScreen())) {
            videoPlayer.onScreenChange();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; attention and the like text arrive here through
        // noDoubleClickListener.
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.tv_name:
            case R.id.civ_user_avatar:
            case R.id.tv_anchor_info:
                // Opens the host's page only after info has loaded and a host id exists; the id is
                // parsed to an int.
                if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getHostId())) {
                    UIHelper.showStreamerDetailActivity(this, Integer.valueOf(videoInfo.getHostId()), 1);
                }
                break;
            case R.id.lay_wonder1:
                // A selected highlight icon scrolls back to the top; otherwise the view scrolls
                // down to the highlight section.
                if (imgWonder.isSelected()) {
                    scrollLay.smoothScrollTo(0, 0);
                } else {
                    scrollLay.smoothScrollTo(0, findViewById(R.id.lay_wonder).getTop());
                }
                break;
            case R.id.tv_danmu:
            case R.id.tv_danmu_lay:
                changeDanmuView();
                break;
            case R.id.tv_zan:
            case R.id.tv_zan_lay:
                zan();
                break;
            case R.id.tv_report:
                if (videoInfo != null) {
                    DialogUtils.ShareBottomBean shareBottomBean = new DialogUtils.ShareBottomBean();
                    shareBottomBean.setShowReport(true);
                    // Opens the share sheet with the report option enabled for this video.
                    DialogUtils.share2(this, videoInfo.getId(), 1, 2, "", shareBottomBean);
                }
                break;
            case R.id.btn_attention:
                attention();
                break;
            case R.id.tv_uploading_name:
                // A null uploader id is sent as "0".
                UIHelper.showUploaderActivity(VideoDetail2Activity.this, videoInfo.getUploader_id() == null ? "0" : videoInfo.getUploader_id());
                break;
            case R.id.tv_special_tag:
                // videoInfo is non-null here because the hero tag view is shown only after info
                // has loaded.
                if (!TextUtils.isEmpty(videoInfo.getHeroTagId())) {
                    UIHelper.showHeroListActivity(VideoDetail2Activity.this, videoInfo.getHeroTagId());
                }
                break;
            case R.id.tvSendDanmuBtn:
                // Empty input is ignored. Otherwise the text is sent to the server and also added
                // locally, stamped with the current playback second and the "self" colour, so it
                // appears at once; the field is then cleared.
                if (videoPlayer != null) {
                    final String danmaku = etSendDanmu.getText().toString();
                    if (!danmaku.equals("")) {
                        Danmaku danmu = new Danmaku();
                        danmu.setText(danmaku);
                        danmu.setTime(videoPlayer.getCurrentSecond());
                        danmu.setColor("self");
                        videoPlayer.sendDanmaku(PaomianfanApp.getAccess_token(), "" + PaomianfanApp.getCurrentUserId(), videoInfo.getId(), videoPlayer.getCurrentSecond(), danmaku);
                        videoPlayer.addSendedDanmuku(danmu);
                        etSendDanmu.setText("");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flips the danmaku-hidden flag stored on videoInfo, shows or hides the player's danmaku to
     * match, then updates the icon. A non-null videoInfo implies a player exists, because
     * setPlayer runs as soon as info is assigned.
     */
    private void changeDanmuView() {
        if (videoInfo != null) {
            videoInfo.setDanmuNotVisible(!videoInfo.isDanmuNotVisible());
            if (videoInfo.isDanmuNotVisible()) {
                videoPlayer.hideDanmakuView();
            } else {
                videoPlayer.showDanmakuView();
            }
            updateDanmuView();
        }
    }

    private void updateDanmuView() {
        // The on icon is used when danmaku are visible, the off icon when hidden.
        if (!videoInfo.isDanmuNotVisible()) {
            tvDanmu.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.list_btn_barrageon_normal), null, null, null);
        } else {
            tvDanmu.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.list_btn_barrageoff_normal), null, null, null);
        }
    }

    /**
     * Follow toggle. It needs loaded info with a host id. Logged-in users send a follow or
     * unfollow request, and isFollow and the button change only after success. Others get the
     * login dialog, and the follow is not repeated after they log in.
     */
    private void attention() {
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getHostId())) {
            if (PaomianfanApp.getInstance().isLogin()) {
                // Example: isFollow "1" sends action 2 (unfollow) and sets "0" on success; "0"
                // sends action 1 (follow) and sets "1".
                if (!videoInfo.getIsFollow().equals("0")) {
                    HubRequestHelper.userFollow(
                            VideoDetail2Activity.this,
                            String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()),
                            videoInfo.getHostId(), 1, 2,
                            PaomianfanApp.getInstance().getCurrentUser().getAccess_token(),
                            new HubRequestHelper.OnDataBack<JSON>() {
                                @Override
                                public void onData(@NonNull JSON pData) {
                                    videoInfo.setIsFollow("0");
                                    UpdateAttentionView();
                                    Logs.loge("RecommendAllHeroAdapter", "取关");
                                }

                                @Override
                                public void onFail(String code, String msg) {
                                    ToastHelper.showToast(VideoDetail2Activity.this, msg);
                                }
                            });
                } else {
                    HubRequestHelper.userFollow(
                            VideoDetail2Activity.this,
                            String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()),
                            videoInfo.getHostId(), 1, 1,
                            PaomianfanApp.getInstance().getCurrentUser().getAccess_token(),
                            new HubRequestHelper.OnDataBack<JSON>() {
                                @Override
                                public void onData(@NonNull JSON pData) {
                                    videoInfo.setIsFollow("1");
                                    UpdateAttentionView();
                                    Logs.loge("RecommendAllHeroAdapter", "关注");
                                }

                                @Override
                                public void onFail(String code, String msg) {
                                    ToastHelper.showToast(VideoDetail2Activity.this, msg);
                                }
                            });
                }
            } else {
                // A successful login stores the user, closes the dialog and, for a new user, opens
                // the new-user screen.
                DialogUtils.showLoginFullScreenDialog(this, new HubRequestHelper.OnDataBack<JSON>() {
                    @Override
                    public void onData(@NonNull JSON pData) {
                        DialogUtils.dismissProgressDialog(VideoDetail2Activity.this);
                        UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                        PaomianfanApp.getInstance().setUser(userBean);
                        ToastHelper.showToast(VideoDetail2Activity.this, getResources().getString(R.string.login_success));
                        DialogUtils.dismissLoginDialogDialog();
                        if (userBean.getIs_new_user() == 1) {
                            UIHelper.showNewUserDoActivity(VideoDetail2Activity.this);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        DialogUtils.dismissProgressDialog(VideoDetail2Activity.this);
                        ToastHelper.showToast(VideoDetail2Activity.this, msg);
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
        }

    }

    /**
     * Grey outline icon and grey text when isFavorite is "0"; any other value gets the filled icon
     * and red text. The count is refreshed in both cases.
     */
    private void UpdateZanView() {
        if (videoInfo.getIsFavorite().equals("0")) {
            tvZan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.list_btn_favorite_normal), null, null, null);
            tvZan.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            tvZan.setTextColor(getResources().getColor(R.color.color_D56B68));
            tvZan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.list_btn_favorited_normal), null, null, null);
        }
        tvZan.setText(videoInfo.getFavorite_count() + "");
    }

    /**
     * Like toggle, built the same way as attention(): request type 1 likes and 2 unlikes, and
     * isFavorite and the count change only after success.
     */
    private void zan() {
        if (videoInfo != null) {
            if (PaomianfanApp.getInstance().isLogin()) {
                if (videoInfo.getIsFavorite().equals("0")) {
                    HubRequestHelper.favoriteVideo(this,
                            videoInfo.getId(),
                            String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()),
                            1,
                            PaomianfanApp.getInstance().getCurrentUser().getAccess_token(),
                            new HubRequestHelper.OnDataBack<JSON>() {
                                @Override
                                public void onData(@NonNull JSON pData) {
                                    videoInfo.setIsFavorite("1");
                                    // The count is adjusted locally rather than refetched: for
                                    // example, 12 becomes 13 after a like and returns to 12 after
                                    // an unlike.
                                    videoInfo.setFavorite_count(videoInfo.getFavorite_count() + 1);
                                    UpdateZanView();
                                    Logs.loge("onData", "赞");
                                }

                                @Override
                                public void onFail(String code, String msg) {
                                    ToastHelper.showToast(VideoDetail2Activity.this, msg);
                                }
                            });
                } else {
                    HubRequestHelper.favoriteVideo(this,
                            videoInfo.getId(),
                            String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()), 2,
                            PaomianfanApp.getInstance().getCurrentUser().getAccess_token(),
                            new HubRequestHelper.OnDataBack<JSON>() {
                                @Override
                                public void onData(@NonNull JSON pData) {
                                    videoInfo.setIsFavorite("0");
                                    videoInfo.setFavorite_count(videoInfo.getFavorite_count() - 1);
                                    UpdateZanView();
                                    Logs.loge("onData", "取赞");
                                }

                                @Override
                                public void onFail(String code, String msg) {
                                    ToastHelper.showToast(VideoDetail2Activity.this, msg);
                                }
                            });
                }
            } else {
                // Same login flow as in attention(); the like is not sent automatically after
                // logging in.
                DialogUtils.showLoginFullScreenDialog(this, new HubRequestHelper.OnDataBack<JSON>() {
                    @Override
                    public void onData(@NonNull JSON pData) {
                        DialogUtils.dismissProgressDialog(VideoDetail2Activity.this);
                        UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                        PaomianfanApp.getInstance().setUser(userBean);
                        ToastHelper.showToast(VideoDetail2Activity.this, getResources().getString(R.string.login_success));
                        DialogUtils.dismissLoginDialogDialog();
                        if (userBean.getIs_new_user() == 1) {
                            UIHelper.showNewUserDoActivity(VideoDetail2Activity.this);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        DialogUtils.dismissProgressDialog(VideoDetail2Activity.this);
                        ToastHelper.showToast(VideoDetail2Activity.this, msg);
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
        }
    }

    @Override
    public void change() {
        updateDanmuView();
        UpdateZanView();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (videoPlayer != null) {
            if (hasFocus) {
                tvSendDanmuBtn.setTextColor(getResources().getColor(R.color.white));
                tvTextHint.setVisibility(View.GONE);
                boolean isLogin = PaomianfanApp.getInstance().isLogin();
                if (!isLogin) {
                    AppUtil.hideSoftInput(this, etSendDanmu);
                    videoPlayer.stopPlayer();
                    DialogUtils.showLoginFullScreenDialog(this, new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject pData) {
                            DialogUtils.dismissProgressDialog(VideoDetail2Activity.this);
                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);
                            ToastHelper.showToast(VideoDetail2Activity.this, getResources().getString(R.string.login_success));
                            DialogUtils.dismissLoginDialogDialog();
                            if (userBean.getIs_new_user() == 1) {
                                UIHelper.showNewUserDoActivity(VideoDetail2Activity.this);
                            }
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(VideoDetail2Activity.this);
                            ToastHelper.showToast(VideoDetail2Activity.this, msg);
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                }
            } else {
                tvSendDanmuBtn.setTextColor(getResources().getColor(R.color.white_40));
                tvTextHint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Initialised with the instance, before onCreate, so it is ready when initView attaches it.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            VideoDetail2Activity.this.onClick(v);
        }
    };


}
