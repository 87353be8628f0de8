/*
 * Binds a mixed feed list to a RecyclerView, picking one of six row layouts from the runtime class
 * of each element and filling it in a per-type bind method. Video rows share a single
 * IjkVideoPlayer: a cover click tears down any current player, builds a new one in initVideoView,
 * records its row in videoPosition and adds it as the second child of that row's frame.
 * deleteVideoPlayer, the scroll listener and every dialog-opening action remove it again, while
 * full screen moves the same player instance between the row and fullScreenLayout, driven by the
 * player's control callbacks and by OrientationUtils rotation callbacks. Follow, favorite and
 * remove actions change the list beans in place, notify the adapter and fire request helpers. The
 * host must hand in the RecyclerView, layout manager, refresh view and full-screen container
 * through the setters before users can interact.
 */
package com.brivatia.paomianfan.attention.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.attention.bean.AdvertisementBean;
import com.brivatia.paomianfan.attention.bean.ArticleSection;
import com.brivatia.paomianfan.attention.bean.BannerBean;
import com.brivatia.paomianfan.attention.bean.BannerSection;
import com.brivatia.paomianfan.attention.bean.DataSection;
import com.brivatia.paomianfan.attention.bean.TopicSection;
import com.brivatia.paomianfan.attention.bean.VideoSection;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.Danmaku;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.DateUtils;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.IjkVideoPlayer;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.NoDoubleClickListener;
import com.brivatia.paomianfan.utils.OrientationUtils;
import com.brivatia.paomianfan.utils.SharedPrefUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.WrapContentLinearLayoutManager;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;
import com.brivatia.paomianfan.utils.view.CancelItemButton;
import com.brivatia.paomianfan.utils.view.FollowButton;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * Implements the player's control listener and the orientation listener so that both the player's
 * own buttons and device rotation route back into this adapter's full-screen and small-screen
 * methods.
 */
public class TimeLineAdapter extends RecyclerView.Adapter implements IjkVideoPlayer.OnMyControlListener, OrientationUtils.OnOrientationChageListener {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; only their
     * distinctness matters, the values themselves carry no meaning.
     */
    private final int VIDEO_SECTION = 0x00000001;
    private final int ARTICLE_SECITON = 0x00000002;
    private final int DATA_SECITON = 0x00000003;
    private final int COMMUNITY_SECITON = 0x00000004;
    private final int TOPIC_SECITON = 0x00000005;
    private final int BANNER_SECITON = 0x00000006;
    private final int ADVERTISEMENT_SECITON = 0x00000007;

    /**
     * The displayed list, stored by reference; every removal in this class mutates it directly and
     * then calls notifyItemRemoved so the adapter and the list stay in step.
     */
    private List timeLineList;
    /**
     * Second list that the "ignore" actions of the share dialogs also remove a bean from; it is
     * dereferenced there, so it must be set before those dialogs can fire.
     */
    private List attentionList;
    private Context context;
    /**
     * Chooses row controls: 0 shows the more button (and the toggle on video rows), 1 shows the
     * follow and remove buttons; any other value leaves both branches unapplied.
     */
    private int fragmentType;//0关注1热点
    private List<AdvertisementBean> advertisementList;
    private AbPullToRefreshView refreshView;
    /**
     * Mute flag loaded from preferences in the constructor and copied into each new player in
     * initVideoView.
     */
    private boolean isQuiet;
    /**
     * Bound to the looper of the thread that builds the adapter; used only to re-enable
     * orientation handling after a delay.
     */
    private Handler handler = new Handler();
    /**
     * Enabled when a player is created or returned from full screen, disabled when the player is
     * removed, so rotation only switches screens while a video exists.
     */
    private OrientationUtils orientationUtils;
    /**
     * Container outside the list that holds the player while it is full screen; supplied by the
     * host, and most full-screen paths return early while it is null.
     */
    private ViewGroup fullScreenLayout;
    /**
     * The one active player, or null when none; releasePlayer nulls it, which makes the null
     * checks elsewhere the test for "is anything playing".
     */
    private IjkVideoPlayer videoPlayer;
    private boolean isWifiConnect;
    /**
     * Both fields are overwritten on each bind with the holder's own LayoutParams object, so they
     * only ever refer to the most recently bound row.
     */
    private FrameLayout.LayoutParams advertisementParams;
    private LinearLayout.LayoutParams bannerParams;
    private BannerSection bannerSection;
    /**
     * Adapter position of the row owning the player, set in initVideoView and used to find that
     * row again by scroll, teardown, full-screen and completion code.
     */
    private int videoPosition;
    /**
     * Becomes true once the user starts dragging the list.
     */
    private boolean isTouchScroll;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Watches list scrolling so the player is torn down once its row leaves the viewport.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only the dragging state is recorded; settling and idle leave isTouchScroll as it
            // was.
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    isTouchScroll = true;
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Turns the adapter position into an index among attached children, e.g. first visible
            // 3 and videoPosition 5 give child index 2.
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int pos = videoPosition - firstItemPosition;
            // A negative index means the player row is above the first visible row; getChildAt may
            // also return null when the index runs past the attached children, so both cases are
            // skipped.
            if (pos >= 0) {
                View childView = recyclerView.getChildAt(pos);
                if (childView != null) {
                    // Example: with a 600px row and 1800px list, the player is dropped once top
                    // reaches -500 (half the row plus 200) or 1500 (five sixths of the list
                    // height).
                    int top = childView.getTop();
                    int recycleHeight = recyclerView.getHeight();
                    int childHeight = childView.getHeight();
                    // drop the player once its item has mostly scrolled out of view
                    if (top <= -(childHeight * 1 / 2 + 200) || (top >= recycleHeight * 5 / 6)) {
                        deleteVideoPlayer();
                    }
                }
            }
        }
    };
    /**
     * Set through setRecyclerView; needed by every findViewHolderForAdapterPosition lookup here.
     */
    private RecyclerView recyclerView;
    /**
     * One LayoutParams shared by the video frame of every video row, sized once in the
     * constructor.
     */
    private LinearLayout.LayoutParams params;

    /**
     * The context is cast to Activity here and in many handlers, so it must be an Activity.
     */
    public TimeLineAdapter(Context context, List timeLineList) {
        this.context = context;
        this.timeLineList = timeLineList;
        // Mute defaults to false when the preference has never been written.
        isQuiet = SharedPrefUtils.getPreferences(context).getBoolean(ConstantsGlobal.KEY_IS_MUTE, false);
        orientationUtils = new OrientationUtils((Activity) context);
        orientationUtils.setOnOrientationChageListener(this);
        // Video frame width is the screen width minus 30dp and its height a 16:9 share of that,
        // e.g. 1080px minus 90px gives 990 x 556 (8910 / 16 truncated).
        int width = AppUtil.measurePhoneWidth(context) - AppUtil.dip2px(context, 30);
        params = new LinearLayout.LayoutParams(width, width * 9 / 16);
    }

    public ViewGroup getFullScreenLayout() {
        return fullScreenLayout;
    }

    public void setFullScreenLayout(ViewGroup fullScreenLayout) {
        this.fullScreenLayout = fullScreenLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Attaches the scroll listener; calling this twice would attach it twice. onScrolled also
     * reads linearLayoutManager, so setLinearLayoutManager must be called before the list scrolls.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(onScrollListener);
    }

    public WrapContentLinearLayoutManager getLinearLayoutManager() {
        return linearLayoutManager;
    }

    public void setLinearLayoutManager(WrapContentLinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    public AbPullToRefreshView getRefreshView() {
        return refreshView;
    }

    /**
     * The pull view is queried by each click guard below, so it must be set before rows can be
     * clicked.
     */
    public void setRefreshView(AbPullToRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    public int getFragmentType() {
        return fragmentType;
    }

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    public boolean isQuiet() {
        return isQuiet;
    }

    /**
     * Only players created afterwards pick up this value, since initVideoView is where it is
     * copied into a player.
     */
    public void setQuiet(boolean quiet) {
        isQuiet = quiet;
    }

    public List<AdvertisementBean> getAdvertisementList() {
        return advertisementList;
    }

    /**
     * Advertisement rows remove their bean from this list when closed, so it must hold the same
     * beans that sit in timeLineList.
     */
    public void setAdvertisementList(List<AdvertisementBean> advertisementList) {
        this.advertisementList = advertisementList;
    }

    public BannerSection getBannerSection() {
        return bannerSection;
    }

    /**
     * The banner close button clears the list of this section, not the one bound to the row.
     */
    public void setBannerSection(BannerSection bannerSection) {
        this.bannerSection = bannerSection;
    }

    public List getAttentionList() {
        return attentionList;
    }

    public void setAttentionList(List attentionList) {
        this.attentionList = attentionList;
    }

    /**
     * Any element that is none of the six checked classes maps to COMMUNITY_SECITON; the chain is
     * evaluated top down, so a class matching two checks gets the first.
     */
    @Override
    public int getItemViewType(int position) {
        int type = timeLineList.get(position) instanceof VideoSection ? VIDEO_SECTION :
                timeLineList.get(position) instanceof ArticleSection ? ARTICLE_SECITON : timeLineList.get(position) instanceof DataSection ? DATA_SECITON :
                        timeLineList.get(position) instanceof TopicSection ? TOPIC_SECITON : timeLineList.get(position) instanceof BannerSection ? BANNER_SECITON :
                                timeLineList.get(position) instanceof AdvertisementBean ? ADVERTISEMENT_SECITON : COMMUNITY_SECITON;
        return type;
    }

    /**
     * Each handled type inflates its own layout with attachToRoot false, since RecyclerView
     * attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIDEO_SECTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_section, parent, false);
            holder = new VideoSectionViewHolder(view);
        } else if (viewType == ARTICLE_SECITON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_section, parent, false);
            holder = new ArticleSectionViewHolder(view);
        } else if (viewType == DATA_SECITON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_section, parent, false);
            holder = new DataSectionViewHolder(view);
        } else if (viewType == TOPIC_SECITON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_section, parent, false);
            holder = new TopicSectionViewHolder(view);
        } else if (viewType == BANNER_SECITON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_banner, parent, false);
            holder = new BannerSectionViewHolder(view);
        } else if (viewType == ADVERTISEMENT_SECITON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advertisement_section, parent, false);
            holder = new AdvertisementSectionViewHolder(view);
        }
        return holder;
    }

    /**
     * Dispatches on the holder class rather than the view type; a holder matching none of the
     * branches is left unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoSectionViewHolder) {
            onBindVideoSectionData(holder, position);
        } else if (holder instanceof ArticleSectionViewHolder) {
            onBindArticleSectionData(holder, position);
        } else if (holder instanceof DataSectionViewHolder) {
            onBindDataSectionData(holder, position);
        } else if (holder instanceof TopicSectionViewHolder) {
            onBindTopicSectionData(holder, position);
        } else if (holder instanceof BannerSectionViewHolder) {
            onBindBannerSectionData(holder, position);
        } else if (holder instanceof AdvertisementSectionViewHolder) {
            onBindAdvertisementSectionData(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return timeLineList.size();
    }

    /**
     * Binds a video row from its VideoSection; nearly every value comes from the VideoInfo at the
     * section's play position, so changing that index and rebinding shows a different video in the
     * same row.
     */
    private void onBindVideoSectionData(RecyclerView.ViewHolder holder, int position) {
        VideoSectionViewHolder vholder = (VideoSectionViewHolder) holder;
        final VideoSection bean = (VideoSection) timeLineList.get(position);
        // All video rows share the params field, so the frame size is identical across rows.
        vholder.videoViewLayout.setLayoutParams(params);
        // The last row hides its divider; rows rebound after removals recompute this from the
        // current list size.
        if (position == timeLineList.size() - 1) {
            vholder.divider.setVisibility(View.GONE);
        } else {
            vholder.divider.setVisibility(View.VISIBLE);
        }
        if (fragmentType == 0) {
            vholder.llHotSpotRightLayout.setVisibility(View.GONE);
            vholder.ivMoreBtn.setVisibility(View.VISIBLE);
            vholder.ivToggle.setVisibility(View.VISIBLE);
            // Runs once per bean: the toggle starts on the video strip when the current video has
            // no danmaku and on the danmaku list otherwise; later rebinds keep whatever the user
            // chose.
            if (bean.isFirstOnBind()) {
                if (bean.getData().get(bean.getPlayPosition()).getDanmakuSianList().size() == 0) {
                    bean.setToggleIsSelector(true);
                } else {
                    bean.setToggleIsSelector(false);
                }
                bean.setFirstOnBind(false);
            }
        } else if (fragmentType == 1) {
            vholder.llHotSpotRightLayout.setVisibility(View.VISIBLE);
            vholder.ivMoreBtn.setVisibility(View.GONE);
            vholder.ivToggle.setVisibility(View.GONE);
            // The follow button is seeded from the current video; its change callback writes back
            // into that VideoInfo, and its stop callback tears down the player before it acts.
            vholder.followBtn.setIsFollow(bean.getData().get(bean.getPlayPosition()).getIsFollow())
                    .setHostId(bean.getData().get(bean.getPlayPosition()).getHostId())
                    .setBtnSelected(!bean.getData().get(bean.getPlayPosition()).getIsFollow().equals("0"))
                    .setOnFollowChangedListener(isFollow -> {
                        bean.getData().get(bean.getPlayPosition()).setIsFollow(isFollow);
                    }).setOnVideoStopPlayListener(() -> {
                deleteVideoPlayer();
            });

            // The remove button is keyed by the section's timeline id and type; its stop callback
            // also tears down the player.
            vholder.ivRemoveBtn.setTarget_id(bean.getTl_id())
                    .setType(bean.getType())
                    .setOnCancelBtnClickListener(() -> {
                        // Removes at the holder's current adapter position, as it notifies:
                        // rows above may have gone since this row was bound.
                        timeLineList.remove(holder.getAdapterPosition());
                        notifyItemRemoved(holder.getAdapterPosition());
                    }).setOnVideoStopPlayListener(() -> {
                deleteVideoPlayer();
            });
        }
        // The background icon shows only while the danmaku list is selected and the current video
        // has at least one danmaku.
        if (!bean.isToggleIsSelector()) {
            if (bean.getData().get(bean.getPlayPosition()).getDanmakuSianList().size() == 0) {
                vholder.ivVideoSectionBgIcon.setVisibility(View.GONE);
            } else {
                vholder.ivVideoSectionBgIcon.setVisibility(View.VISIBLE);
            }
        } else {
            vholder.ivVideoSectionBgIcon.setVisibility(View.GONE);
        }
        CommonUtil.setBadgesView(context, vholder.ivLevelIcon, bean.getData().get(bean.getPlayPosition()).getHost_brivatia_level(), true);

        // Opens the host page with the current video's host id parsed as an Integer.
        vholder.anchorTitle.setOnClickListener(v -> {
            UIHelper.showStreamerDetailActivity(context, Integer.valueOf(bean.getData().get(bean.getPlayPosition()).getHostId()), 1);
        });
        // Clicks are ignored while the pull view reports a refresh; otherwise the player is torn
        // down before the share sheet opens.
        vholder.ivMoreBtn.setOnClickListener(v -> {
            if (refreshView.ismPullRefreshing() || refreshView.ismPullRefreshing()) {
                return;
            }
            deleteVideoPlayer();
            DialogUtils.ShareBottomBean shareBottomBean = new DialogUtils.ShareBottomBean();
            shareBottomBean.setHost_id(Integer.valueOf(bean.getData().get(bean.getPlayPosition()).getHostId()));
            shareBottomBean.setIsFollow(Integer.valueOf(bean.getData().get(bean.getPlayPosition()).getIsFollow()));
            shareBottomBean.setShowFollow(true);
            shareBottomBean.setShowInterest(true, 1, Integer.valueOf(bean.getDel_id()));
            shareBottomBean.setShowBlackList(true);
            shareBottomBean.setShowReport(true);
            // A follow change from the sheet is applied to every video in the section, as the int
            // result stored as a string.
            shareBottomBean.setListener(isFollow -> {
                for (VideoInfo data : bean.getData()) {
                    data.setIsFollow(isFollow + "");
                }
            });
            // Ignoring the item removes the bean by identity from both lists and notifies at the
            // holder's current position.
            shareBottomBean.setIngoreVideoLister(() -> {
                timeLineList.remove(bean);
                attentionList.remove(bean);
                notifyItemRemoved(holder.getAdapterPosition());
            });
            // The video id and the codes 1 and 2 are passed through to DialogUtils.share2 together
            // with the configured sheet.
            DialogUtils.share2((Activity) context, bean.getData().get(bean.getPlayPosition()).getId(), 1, 2, "", shareBottomBean);
        });
        // A missing avatar URL becomes an empty Uri, leaving the image request with nothing to
        // load.
        ImageUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(bean.getData().get(bean.getPlayPosition()).getAvatar_url()) ? "" : bean.getData().get(bean.getPlayPosition()).getAvatar_url()), vholder.anchorImg, AppUtil.dip2px(context, 40), AppUtil.dip2px(context, 40));
        vholder.tvAnchorName.setText(TextUtils.isEmpty(bean.getData().get(bean.getPlayPosition()).getHost_name()) ? "" : bean.getData().get(bean.getPlayPosition()).getHost_name());
        // Fills the parts that depend on the play position; the same call is repeated before
        // playback so a strip selection is shown.
        setVideoUI(vholder, bean);
        // The horizontal strip adapter is created once per bean and kept on it, so the strip's
        // highlighted item survives recycling and rebinding; later binds just reattach it.
        if (bean.getVideoAdapter() == null) {
            WrapContentLinearLayoutManager videoLinearLayoutManager = new WrapContentLinearLayoutManager(context);
            videoLinearLayoutManager.setOrientation(WrapContentLinearLayoutManager.HORIZONTAL);
            vholder.videoRecyclerView.setLayoutManager(videoLinearLayoutManager);
            // The strip receives the section's videos and the bind-time position.
            VideoItemVideoListAdapter videoAdapter = new VideoItemVideoListAdapter(context, bean.getData(), position);
            videoAdapter.setOnVideoItemListener((timeLinePosition, videoPosition) -> {
                // The strip's own section is used, not the bind-time index, because rows above
                // may have gone since binding.
                bean.setPlayPosition(videoPosition);
                // Simulating a cover click reruns the whole play path for the newly chosen video.
                vholder.imgView.callOnClick();
            });
            bean.setVideoAdapter(videoAdapter);
            vholder.videoRecyclerView.setAdapter(videoAdapter);
        } else {
            vholder.videoRecyclerView.setAdapter(bean.getVideoAdapter());
        }
        // Toggle selected shows the video strip and hides the danmaku list; unselected shows the
        // danmaku list only when there is something in it.
        if (bean.isToggleIsSelector()) {
            vholder.ivToggle.setSelected(true);
            vholder.llVideosLayout.setVisibility(View.VISIBLE);
            vholder.danmuRecyclerView.setVisibility(View.GONE);
        } else {
            vholder.ivToggle.setSelected(false);
            vholder.llVideosLayout.setVisibility(View.GONE);
            if (bean.getData().get(bean.getPlayPosition()).getDanmakuSianList().size() > 0) {
                vholder.danmuRecyclerView.setVisibility(View.VISIBLE);
            } else {
                vholder.danmuRecyclerView.setVisibility(View.GONE);
            }
        }
        // Flips the bean's toggle state and redoes the same visibility choices as binding, so a
        // later rebind shows the same state.
        vholder.ivToggle.setOnClickListener(v -> {
            if (bean.isToggleIsSelector()) {
                bean.setToggleIsSelector(false);
                v.setSelected(false);
                vholder.llVideosLayout.setVisibility(View.GONE);
                if (bean.getData().get(bean.getPlayPosition()).getDanmakuSianList().size() > 0) {
                    vholder.danmuRecyclerView.setVisibility(View.VISIBLE);
                    vholder.ivVideoSectionBgIcon.setVisibility(View.VISIBLE);
                } else {
                    vholder.danmuRecyclerView.setVisibility(View.GONE);
                    vholder.ivVideoSectionBgIcon.setVisibility(View.GONE);
                }
            } else {
                bean.setToggleIsSelector(true);
                v.setSelected(true);
                vholder.ivVideoSectionBgIcon.setVisibility(View.GONE);
                vholder.llVideosLayout.setVisibility(View.VISIBLE);
                vholder.danmuRecyclerView.setVisibility(View.GONE);
            }
        });
        // Clicks during a refresh are ignored; any current player is torn down first, so at most
        // one player exists at a time.
        vholder.imgView.setOnClickListener(v -> {
            if (refreshView.ismPullRefreshing() || refreshView.ismPullRefreshing()) {
                return;
            }
            deleteVideoPlayer();
            // Off Wi-Fi, playback waits for the first dialog button; the second one only
            // dismisses.
            isWifiConnect = AppUtil.isWifiConnected(context);
            if (!isWifiConnect) {
                DialogUtils.showDisconnectWifiDialog(context, (dialog, which) -> {
                    dialog.dismiss();
                    setVideoUI(vholder, bean);
                    // The position is read at click time, so playback targets the row's current
                    // index even after rows above were removed.
                    onPlayBtnClick(v, holder.getAdapterPosition(), vholder, bean);
                }, (dialog, which) -> {
                    dialog.dismiss();
                });
            } else {
                setVideoUI(vholder, bean);
                onPlayBtnClick(v, holder.getAdapterPosition(), vholder, bean);
            }
        });

        // NoDoubleClickListener screens out rapid repeat taps; empty text sends nothing.
        vholder.tvSendDanmuBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String danmaku = vholder.etSendDanmu.getText().toString();
                if (!danmaku.equals("")) {
                    Danmaku danmu = new Danmaku();
                    danmu.setText(danmaku);
                    // The danmaku is stamped with the player's current second, so a player must
                    // exist, which showSendDanmuLayout ensures by only showing the input after one
                    // is attached.
                    danmu.setTime(videoPlayer.getCurrentSecond());
                    danmu.setColor("self");
                    boolean isLogin = PaomianfanApp.getInstance().isLogin();
                    // Logged-out users are sent as token and id "0".
                    String accessToken = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                    String userId = isLogin ? String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()) : "0";
                    sendDanmaku(accessToken, userId, bean.getData().get(bean.getPlayPosition()).getId(), videoPlayer.getCurrentSecond(), danmaku);
                    // The new danmaku is added to the player right away, without waiting for the
                    // request, and the input is cleared.
                    videoPlayer.addSendedDanmuku(danmu);
                    vholder.etSendDanmu.setText("");
                }
            }
        });
    }

    /**
     * Refreshes the row from the VideoInfo at the current play position and rewires its detail,
     * danmaku, share and favorite handlers to that same bean.
     */
    private void setVideoUI(VideoSectionViewHolder vholder, VideoSection bean) {
        vholder.tvAnchorType.setText(TextUtils.isEmpty(bean.getData().get(bean.getPlayPosition()).getStart_time()) ? "" : DateUtils.getTransformTime(bean.getData().get(bean.getPlayPosition()).getStart_time()));
        vholder.tvVideoName.setText(TextUtils.isEmpty(bean.getData().get(bean.getPlayPosition()).getTitle()) ? "" : bean.getData().get(bean.getPlayPosition()).getTitle());
        // The first three characters of the duration are dropped, so a value shaped like
        // "00:03:25" would show as "03:25"; an empty duration shows "0".
        vholder.tvDuration.setText(TextUtils.isEmpty(bean.getData().get(bean.getPlayPosition()).getDuration()) ? "0" : bean.getData().get(bean.getPlayPosition()).getDuration().substring(3));
        // The cover is requested at screen width by 194dp.
        ImageUtil.showResizeImg(Uri.parse(bean.getData().get(bean.getPlayPosition()).getVideo_url_jpg()), vholder.urlImg, AppUtil.measurePhoneWidth(context), AppUtil.dip2px(context, 194));
        // The count button is selected only when the count is greater than zero.
        if (!TextUtils.isEmpty(String.valueOf(bean.getData().get(bean.getPlayPosition()).getDscount())) && bean.getData().get(bean.getPlayPosition()).getDscount() > 0) {
            vholder.tvClassic.setSelected(true);
        } else {
            vholder.tvClassic.setSelected(false);
        }
        vholder.tvClassic.setText(TextUtils.isEmpty(String.valueOf(bean.getData().get(bean.getPlayPosition()).getDscount())) ? "0" : String.valueOf(bean.getData().get(bean.getPlayPosition()).getDscount()));
        vholder.tvClassic.setOnClickListener(v -> {
            UIHelper.showVideoDetailActivity(context, bean.getData().get(bean.getPlayPosition()).getId(), true);
        });

        // A fresh vertical danmaku adapter is built on every call, holding this adapter as a back
        // reference.
        WrapContentLinearLayoutManager danmuLinearLayoutManager = new WrapContentLinearLayoutManager(context);
        danmuLinearLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        vholder.danmuRecyclerView.setLayoutManager(danmuLinearLayoutManager);
        VideoItemDanmuAdapter danmuAdapter = new VideoItemDanmuAdapter(context, bean.getData().get(bean.getPlayPosition()).getDanmakuSianList());
        danmuAdapter.setAdapter(this);
        vholder.danmuRecyclerView.setAdapter(danmuAdapter);

        // The danmaku count shows "0" when empty; the button's selected state means danmaku
        // hidden.
        vholder.tvDanmu.setText(TextUtils.isEmpty(bean.getData().get(bean.getPlayPosition()).getDanmaku_count()) ? "0" : bean.getData().get(bean.getPlayPosition()).getDanmaku_count());
        if (bean.getData().get(bean.getPlayPosition()).isDanmuNotVisible()) {
            vholder.tvDanmu.setSelected(true);
        } else {
            vholder.tvDanmu.setSelected(false);
        }
        // When the active player belongs to this video, the player's danmaku view is toggled and
        // the flag recorded; otherwise only the flag flips, and initVideoView passes it to the
        // next player for this video.
        vholder.tvDanmu.setOnClickListener(v -> {
            if (videoPlayer != null && videoPlayer.getDanmuView() != null && videoPlayer.getVideo_id().equals(bean.getData().get(bean.getPlayPosition()).getId())) {
                if (videoPlayer.getDanmuView().isShown()) {
                    videoPlayer.hideDanmakuView();
                    vholder.tvDanmu.setSelected(true);
                    bean.getData().get(bean.getPlayPosition()).setDanmuNotVisible(true);
                } else {
                    videoPlayer.showDanmakuView();
                    vholder.tvDanmu.setSelected(false);
                    bean.getData().get(bean.getPlayPosition()).setDanmuNotVisible(false);
                }
            } else {
                if (!bean.getData().get(bean.getPlayPosition()).isDanmuNotVisible()) {
                    vholder.tvDanmu.setSelected(true);
                    bean.getData().get(bean.getPlayPosition()).setDanmuNotVisible(true);
                } else {
                    vholder.tvDanmu.setSelected(false);
                    bean.getData().get(bean.getPlayPosition()).setDanmuNotVisible(false);
                }
            }
        });
        // Same refresh guard and teardown as the more button, then the plain share sheet with the
        // video id parsed as an Integer.
        vholder.tvShare.setOnClickListener(v -> {
            if (refreshView.ismPullRefreshing() || refreshView.ismPullRefreshing()) {
                return;
            }
            deleteVideoPlayer();
            DialogUtils.share((Activity) context, Integer.valueOf(bean.getData().get(bean.getPlayPosition()).getId()), 1, 2, "");
        });
        // Selection is left unchanged when the favorite flag is empty.
        vholder.tvFavorite.setText(TextUtils.isEmpty(String.valueOf(bean.getData().get(bean.getPlayPosition()).getFavorite_count())) ? "0" : String.valueOf(bean.getData().get(bean.getPlayPosition()).getFavorite_count()));
        if (!TextUtils.isEmpty(bean.getData().get(bean.getPlayPosition()).getIsFavorite())) {
            if (bean.getData().get(bean.getPlayPosition()).getIsFavorite().equals("0")) {
                vholder.tvFavorite.setSelected(false);
            } else {
                vholder.tvFavorite.setSelected(true);
            }
        }
        // Logged in: the flag flips at once and the request is sent, type 2 to unfavorite and 1 to
        // favorite, while the count changes only when the 400ms pulse ends and only if the
        // activity is not finishing.
        vholder.tvFavorite.setOnClickListener(v -> {
            if (refreshView.ismPullRefreshing() || refreshView.ismPullRefreshing()) {
                return;
            }
            boolean isLogin = PaomianfanApp.getInstance().isLogin();
            if (isLogin) {
                String accessToken = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                int uid = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;
                String isFa = "";
                int type = 0;
                if (bean.getData().get(bean.getPlayPosition()).getIsFavorite().equals("1")) {
                    isFa = "0";
                    type = 2;
                    YoYo.with(Techniques.Pulse).duration(400).onEnd(animator -> {
                        if (!((Activity) context).isFinishing()) {
                            // The count is read again at animation end, e.g. 41 becomes 40 on
                            // unfavorite and 42 on favorite.
                            int favoriteCount = Integer.valueOf(TextUtils.isEmpty(String.valueOf(bean.getData().get(bean.getPlayPosition()).getFavorite_count())) ? "0" : String.valueOf(bean.getData().get(bean.getPlayPosition()).getFavorite_count()));
                            bean.getData().get(bean.getPlayPosition()).setFavorite_count(--favoriteCount);
                            vholder.tvFavorite.setSelected(false);
                            vholder.tvFavorite.setText(String.valueOf(favoriteCount));
                        }
                    }).playOn(vholder.tvFavorite);
                } else {
                    isFa = "1";
                    type = 1;
                    YoYo.with(Techniques.Pulse).duration(400).onEnd(animator -> {
                        if (!((Activity) context).isFinishing()) {
                            int favoriteCount = Integer.valueOf(TextUtils.isEmpty(String.valueOf(bean.getData().get(bean.getPlayPosition()).getFavorite_count())) ? "0" : String.valueOf(bean.getData().get(bean.getPlayPosition()).getFavorite_count()));
                            bean.getData().get(bean.getPlayPosition()).setFavorite_count(++favoriteCount);
                            vholder.tvFavorite.setSelected(true);

                            vholder.tvFavorite.setText(String.valueOf(favoriteCount));
                        }
                    }).playOn(vholder.tvFavorite);
                }
                bean.getData().get(bean.getPlayPosition()).setIsFavorite(isFa);
                favoriteVideo(bean.getData().get(bean.getPlayPosition()).getId(), String.valueOf(uid), type, accessToken);
            } else {
                // Logged out: the player is torn down and the login dialog opens; on success the
                // user is stored, a toast shown, and new users (is_new_user 1) are sent to the
                // onboarding screen.
                deleteVideoPlayer();
                DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject pData) {
                        DialogUtils.dismissProgressDialog(context);
                        UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                        PaomianfanApp.getInstance().setUser(userBean);
                        ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                        DialogUtils.dismissLoginDialogDialog();
                        if (userBean.getIs_new_user() == 1) {
                            UIHelper.showNewUserDoActivity(context);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        DialogUtils.dismissProgressDialog(context);
                        ToastHelper.showToast(context, msg);
                    }
                }, dialog -> {

                });
            }
        });
    }

    /**
     * The clicked view's parent frame is assumed to be a FrameLayout holding only its own child
     * until a player is added as the second child; a count of 2 means a player is already there
     * and nothing happens.
     */
    private void onPlayBtnClick(View view, int pos, VideoSectionViewHolder vholder, VideoSection bean) {
        FrameLayout pLayout = (FrameLayout) view.getParent();
        if (pLayout.getChildCount() != 2) {
            // Clears end-of-video flags on all videos in the section before a new playback.
            for (VideoInfo info : bean.getData()) {
                info.setEnd(false);
            }
            // Highlights the playing video in the strip; re-setting the adapter forces the strip
            // to redraw.
            bean.getVideoAdapter().setClickPosition(bean.getPlayPosition());
            vholder.videoRecyclerView.setAdapter(bean.getVideoAdapter());
            // Must run before addView, since it replaces the videoPlayer field with the new
            // instance.
            initVideoView(pos);
            pLayout.addView(videoPlayer);
            showSendDanmuLayout(vholder);
        }
    }

    /**
     * Removes the active player: leaves full screen first if it is showing, then, if the owning
     * row is on screen, hides the danmaku input, clears the strip highlight, and stops, releases
     * and detaches the player.
     */
    public void deleteVideoPlayer() {
        // Portrait is requested before the player is moved back, so the activity leaves landscape
        // together with the layout change.
        if (fullScreenLayout != null && videoPlayer != null && fullScreenLayout.isShown()) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showVideoSmallScreen();
        }
        // Returns null when the row is not laid out, in which case none of the row cleanup below
        // runs.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(videoPosition);
        if (holder != null && (holder instanceof VideoSectionViewHolder)) {
            VideoSectionViewHolder vholder = (VideoSectionViewHolder) holder;
            hideSendDanmuLayout(vholder);
            VideoSection bean = (VideoSection) timeLineList.get(videoPosition);
            // A click position of -1 means no strip item is highlighted.
            bean.getVideoAdapter().setClickPosition(-1);
            vholder.videoRecyclerView.setAdapter(bean.getVideoAdapter());
            // Index 1 is where onPlayBtnClick and addPlayerToItem put the player; index 0 is the
            // frame's own child.
            if (vholder.videoViewLayout.getChildCount() == 2) {
                IjkVideoPlayer player = (IjkVideoPlayer) vholder.videoViewLayout.getChildAt(1);
                player.stopPlayer();
                // releasePlayer nulls the field, so later callbacks see no player.
                releasePlayer();
                vholder.videoViewLayout.removeViewAt(1);
                orientationUtils.setEnable(false);
            }
        }
    }

    /**
     * Creates the player for the section at the given position; non-video positions leave
     * everything unchanged.
     */
    private void initVideoView(int position) {
        if (timeLineList.get(position) instanceof VideoSection) {
            VideoSection section = (VideoSection) timeLineList.get(position);
            VideoInfo info = section.getData().get(section.getPlayPosition());
            // Recorded first so scroll, teardown and full-screen code can find this row again.
            videoPosition = position;
            // Stops and releases any older player before the field is replaced.
            stopPlay();
            releasePlayer();
            // The player is built for the URL of the video at the section's play position; the
            // remaining setters copy that video's cover, id, danmaku visibility and settings.
            videoPlayer = new IjkVideoPlayer(context, 0, info.getVideo_url());
            videoPlayer.setDanmuLocation(PaomianfanApp.getInstance().getDanmuLocation());
            videoPlayer.setCoverUrl(TextUtils.isEmpty(info.getVideo_url_jpg()) ? "" : info.getVideo_url_jpg());
            videoPlayer.setVideo_id(info.getId());
            videoPlayer.setDanmuNotVisible(info.isDanmuNotVisible());
            videoPlayer.setVideoList(info);
            videoPlayer.setVideoListIndex(section.getPlayPosition());
            videoPlayer.setQuiet(isQuiet);
            // The video id must parse as an integer for the view id.
            videoPlayer.setId(Integer.valueOf(info.getId()));
            videoPlayer.setType(1);
            if (info.getHeroTag() != null && !info.getHeroTag().equals("")) {
                videoPlayer.setHeroTag(info.getHeroTag());
            }
            videoPlayer.setOnMyControlListener(this);
            // Rotation may now switch to full screen for this player.
            orientationUtils.setEnable(true);
        }
    }

    /**
     * Stops playback but keeps the instance, unlike releasePlayer.
     */
    public void stopPlay() {
        if (videoPlayer != null) {
            videoPlayer.stopPlayer();
        }
    }

    /**
     * Releases and nulls the player so repeated calls are no-ops.
     */
    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
            videoPlayer = null;
        }
    }

    /**
     * Moves the active player into fullScreenLayout; needs both a player and the container.
     */
    public void showVideoFullScreen() {
        Log.e("debug", "ismEnable:" + orientationUtils.ismEnable());
        if (videoPlayer == null || fullScreenLayout == null) {
            return;
        }
        // A size status of 1 marks full screen, so a second call does not repeat the switch.
        if (!isFullScreen()) {
            CommonUtil.hideSupportActionBar(context, false, true);
            fullScreenLayout.setVisibility(View.VISIBLE);
            videoPlayer.setFullScreenUI();
            videoPlayer.setPlayerSizeStatus(1);
            videoPlayer.stopVideoControllerTimer();
            if (videoPlayer.getDanmuView() != null) {
                videoPlayer.resizeDanmuView(PaomianfanApp.getInstance().getDanmuLocation());
            }
            // The player is moved only when its row is laid out and still holds it; otherwise only
            // the container and player UI change.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(videoPosition);
            if (holder instanceof VideoSectionViewHolder) {
                VideoSectionViewHolder vholder = (VideoSectionViewHolder) holder;
                if (vholder.videoViewLayout.getChildCount() == 2) {
                    hideSendDanmuLayout(vholder);
                    // The player is removed from the row before adding it to the container, since
                    // a view can have only one parent.
                    vholder.videoViewLayout.removeView(videoPlayer);
                    vholder.etSendDanmu.setText("");
                    vholder.etSendDanmu.clearFocus();
                    fullScreenLayout.addView(videoPlayer);
                    // Keeps the row in place so the player can be returned to it on exit.
                    recyclerView.scrollToPosition(videoPosition);
                    videoPlayer.showVideoGuide();
                }
            }
        }
        // Orientation handling is re-enabled 800ms later, on every call, including when full
        // screen was already active.
        handler.postDelayed(() -> orientationUtils.setEnable(true), 800);
    }

    /**
     * Takes the player out of full screen and either returns it to its row or, if the row is gone,
     * stops and releases it.
     */
    public void showVideoSmallScreen() {
        if (videoPlayer == null || fullScreenLayout == null) {
            return;
        }
        videoPlayer.hidePopupWindow();
        videoPlayer.hideGuideImg();
        videoPlayer.timeCancel();
        // Detaching from the full-screen container comes before any attempt to add the player to
        // the row.
        fullScreenLayout.removeView(videoPlayer);
        videoPlayer.setSmallVideoUI();
        videoPlayer.setPlayerSizeStatus(0);
        CommonUtil.showSupportActionBar(context, false, true);
        if (videoPlayer.getDanmuView() != null) {
            videoPlayer.resizeDanmuView(PaomianfanApp.getInstance().getDanmuLocation());
        }
        // A null holder means the row scrolled away or was removed while in full screen.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(videoPosition);
        if (holder == null) {
            videoPlayer.stopPlayer();
            releasePlayer();
            orientationUtils.setEnable(false);
            fullScreenLayout.setVisibility(View.GONE);
        } else {
            // addView throws IllegalStateException when the player still has a parent; in that
            // case the player is torn down instead.
            try {
                addPlayerToItem(holder);
            } catch (IllegalStateException e) {
                deleteVideoPlayer();
            }
            fullScreenLayout.setVisibility(View.GONE);
            // As on entry, rotation handling comes back 800ms later.
            handler.postDelayed(() -> orientationUtils.setEnable(true), 800);
        }
    }

    /**
     * Adds the player only when the frame holds just its own child, so the player never ends up
     * there twice.
     */
    private void addPlayerToItem(RecyclerView.ViewHolder holder) {
        if (holder instanceof VideoSectionViewHolder) {
            VideoSectionViewHolder vholder = (VideoSectionViewHolder) holder;
            if (vholder.videoViewLayout.getChildCount() == 1) {
                vholder.videoViewLayout.addView(videoPlayer);
                showSendDanmuLayout(vholder);
            }
        }
    }

    /**
     * True only while a player exists and reports size status 1.
     */
    public boolean isFullScreen() {
        boolean isFull = false;
        if (videoPlayer != null) {
            if (videoPlayer.getPlayerSizeStatus() == 1) {
                isFull = true;
            }
        }
        return isFull;
    }

    /**
     * Releases the orientation helper; meant for the host's teardown.
     */
    public void releaseOrientation() {
        if (orientationUtils != null) {
            orientationUtils.release();
        }
    }

    /**
     * Rotation callbacks: portrait returns to the small player, either landscape direction goes
     * full screen.
     */
    @Override
    public void onOrientationPortrait() {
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
     * When the active video ends, marks it as ended and all others in its section as not, then
     * redraws the strip; in full screen the player also shows its finish screen.
     */
    @Override
    public void onMyVideoComplete() {
        if (videoPlayer == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(videoPosition);
        if (holder != null && (holder instanceof VideoSectionViewHolder)) {
            VideoSectionViewHolder vholder = (VideoSectionViewHolder) holder;
            VideoSection bean = (VideoSection) timeLineList.get(videoPosition);
            // Example: with play position 1 in a section of three, flags become false, true,
            // false.
            for (int i = 0; i < bean.getData().size(); i++) {
                if (i == bean.getPlayPosition()) {
                    bean.getData().get(i).setEnd(true);
                } else {
                    bean.getData().get(i).setEnd(false);
                }
            }
            vholder.videoRecyclerView.setAdapter(bean.getVideoAdapter());
        }
        if (isFullScreen()) {
            videoPlayer.setFullScreenFinishUI();
        }
    }

    @Override
    public void onNextVideoStartPlay(int pos) {

    }

    @Override
    public void onPlay() {

    }

    /**
     * The player's full-screen button toggles on whether the container is showing, requesting the
     * matching orientation first; with no player the container is simply hidden.
     */
    @Override
    public void onFullScreen(boolean showLoginDialog) {
        if (fullScreenLayout != null && videoPlayer != null) {
            if (!fullScreenLayout.isShown()) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                showVideoFullScreen();
            } else {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showVideoSmallScreen();
            }
        } else if (fullScreenLayout != null) {
            fullScreenLayout.setVisibility(View.GONE);
        }
        // When the player asks for login, it is torn down first and the login dialog opens with
        // the same success and failure handling as the favorite buttons.
        if (showLoginDialog) {
            deleteVideoPlayer();
            DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject pData) {
                    DialogUtils.dismissProgressDialog(context);
                    UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                    PaomianfanApp.getInstance().setUser(userBean);
                    ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                    DialogUtils.dismissLoginDialogDialog();
                    if (userBean.getIs_new_user() == 1) {
                        UIHelper.showNewUserDoActivity(context);
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    DialogUtils.dismissProgressDialog(context);
                    ToastHelper.showToast(context, msg);
                }
            }, dialog -> {
            });
        }
    }

    /**
     * Updates the small row's danmaku and favorite buttons from the VideoInfo at the play
     * position, but only when that row is laid out.
     */
    @Override
    public void onSmallVideoUIUpdate(String isFavorite, boolean isDanmuNotVisible, int isFollow) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(videoPosition);
        if (holder != null && (holder instanceof VideoSectionViewHolder)) {
            VideoSectionViewHolder vholder = (VideoSectionViewHolder) holder;
            VideoSection bean = (VideoSection) timeLineList.get(videoPosition);
            if (!bean.getData().get(bean.getPlayPosition()).isDanmuNotVisible()) {
                vholder.tvDanmu.setSelected(false);
            } else {
                vholder.tvDanmu.setSelected(true);
            }
            if (bean.getData().get(bean.getPlayPosition()).getIsFavorite() != null && bean.getData().get(bean.getPlayPosition()).getIsFavorite().equals("1")) {
                vholder.tvFavorite.setSelected(true);
            } else {
                vholder.tvFavorite.setSelected(false);
            }
            // Uses the abbreviated count format, unlike binding, which shows the raw number.
            vholder.tvFavorite.setText(getFavoriteCount(bean.getData().get(bean.getPlayPosition()).getFavorite_count()));
        }
    }

    /**
     * Abbreviates counts with one truncated decimal: 12345 gives "1.2w", 1500 gives "1.5k", 19999
     * gives "1.9w", and values below 1000 stay as they are.
     */
    private String getFavoriteCount(int favoriteCount) {
        String favourite = String.valueOf(favoriteCount);
        if (favoriteCount >= 10000) {
            int first = favoriteCount / 10000;
            int last = favoriteCount % 10000;
            favourite = String.valueOf(first) + "." + String.valueOf(last / 1000) + "w";
        } else if (favoriteCount >= 1000) {
            int first = favoriteCount / 1000;
            int last = favoriteCount % 1000;
            favourite = String.valueOf(first) + "." + String.valueOf(last / 100) + "k";
        }
        return favourite;
    }

    /**
     * Shows the danmaku input while a player is attached; a new focus listener replaces the old
     * one each time.
     */
    private void showSendDanmuLayout(VideoSectionViewHolder vholder) {
        vholder.llSendDanmuLayout.setVisibility(View.VISIBLE);
        vholder.etSendDanmu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the send button turns white and the hint hides; a logged-out user
                // instead loses the keyboard and the player and gets the login dialog.
                if (hasFocus) {
                    vholder.tvSendDanmuBtn.setTextColor(context.getResources().getColor(R.color.white));
                    vholder.tvTextHint.setVisibility(View.GONE);
                    boolean isLogin = PaomianfanApp.getInstance().isLogin();
                    if (!isLogin) {
                        AppUtil.hideSoftInput(context, vholder.etSendDanmu);
                        deleteVideoPlayer();
                        DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                            @Override
                            public void onData(@NonNull JSONObject pData) {
                                DialogUtils.dismissProgressDialog(context);
                                UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                                PaomianfanApp.getInstance().setUser(userBean);
                                ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                                DialogUtils.dismissLoginDialogDialog();
                                if (userBean.getIs_new_user() == 1) {
                                    UIHelper.showNewUserDoActivity(context);
                                }
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                DialogUtils.dismissProgressDialog(context);
                                ToastHelper.showToast(context, msg);
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                    }
                } else {
                    // Losing focus dims the send button to white_40 and shows the hint again.
                    vholder.tvSendDanmuBtn.setTextColor(context.getResources().getColor(R.color.white_40));
                    vholder.tvTextHint.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Acts only while the input is showing: clears text, hides the keyboard, hides the layout.
     */
    private void hideSendDanmuLayout(VideoSectionViewHolder vholder) {
        if (vholder.llSendDanmuLayout.isShown()) {
            vholder.etSendDanmu.setText("");
            AppUtil.hideSoftInput(context, vholder.etSendDanmu);
            vholder.llSendDanmuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds an article row; same layout rules as video rows without the player, with follow,
     * remove, favorite and share acting on the single article bean.
     */
    private void onBindArticleSectionData(RecyclerView.ViewHolder holder, int position) {
        ArticleSectionViewHolder vholder = (ArticleSectionViewHolder) holder;
        ArticleSection bean = (ArticleSection) timeLineList.get(position);
        if (position == timeLineList.size() - 1) {
            vholder.divider.setVisibility(View.GONE);
        } else {
            vholder.divider.setVisibility(View.VISIBLE);
        }
        // Article rows have no toggle, so only the more button and the hot-spot controls are
        // switched.
        if (fragmentType == 0) {
            vholder.llHotSpotRightLayout.setVisibility(View.GONE);
            vholder.ivMoreBtn.setVisibility(View.VISIBLE);
        } else if (fragmentType == 1) {
            vholder.llHotSpotRightLayout.setVisibility(View.VISIBLE);
            vholder.ivMoreBtn.setVisibility(View.GONE);
            vholder.followBtn.setIsFollow(bean.getData().getIsFollow())
                    .setHostId(bean.getData().getHostId())
                    .setBtnSelected(!bean.getData().getIsFollow().equals("0"))
                    .setOnFollowChangedListener(isFollow -> {
                        bean.getData().setIsFollow(isFollow);
                    }).setOnVideoStopPlayListener(() -> {
                deleteVideoPlayer();
            });

            vholder.ivRemoveBtn.setTarget_id(bean.getTl_id())
                    .setType(bean.getType())
                    .setOnCancelBtnClickListener(() -> {
                        timeLineList.remove(holder.getAdapterPosition());
                        notifyItemRemoved(holder.getAdapterPosition());
                    }).setOnVideoStopPlayListener(() -> {
                deleteVideoPlayer();
            });
        }
        CommonUtil.setBadgesView(context, vholder.ivLevelIcon, bean.getData().getHost_brivatia_level(), true);
        vholder.anchorTitle.setOnClickListener(v -> {
            UIHelper.showStreamerDetailActivity(context, Integer.valueOf(bean.getData().getHostId()), 1);
        });
        vholder.ivMoreBtn.setOnClickListener(v -> {
            if (refreshView.ismPullRefreshing() || refreshView.ismPullRefreshing()) {
                return;
            }
            deleteVideoPlayer();
            DialogUtils.ShareBottomBean shareBottomBean = new DialogUtils.ShareBottomBean();
            shareBottomBean.setHost_id(Integer.valueOf(bean.getData().getHostId()));
            shareBottomBean.setIsFollow(Integer.valueOf(bean.getData().getIsFollow()));
            shareBottomBean.setShowFollow(true);
            shareBottomBean.setShowInterest(true, 1, Integer.valueOf(bean.getDel_id()));
            shareBottomBean.setShowBlackList(true);
            shareBottomBean.setShowReport(true);
            // A follow change is stored as its string value on the article.
            shareBottomBean.setListener(isFollow -> {
                bean.getData().setIsFollow(isFollow);
            });
            shareBottomBean.setIngoreVideoLister(() -> {
                timeLineList.remove(bean);
                attentionList.remove(bean);
                notifyItemRemoved(holder.getAdapterPosition());
            });
            // The article id goes to share2 with the code 8 in place of the video's 1.
            DialogUtils.share2((Activity) context, bean.getData().getId(), 8, 2, "", shareBottomBean);
        });
        ImageUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(bean.getData().getAvatar_url()) ? "" : bean.getData().getAvatar_url()), vholder.anchorImg, AppUtil.dip2px(context, 40), AppUtil.dip2px(context, 40));
        vholder.tvAnchorName.setText(TextUtils.isEmpty(bean.getData().getHostName()) ? "" : bean.getData().getHostName());
        vholder.tvArticleName.setText(TextUtils.isEmpty(bean.getData().getTitle()) ? "" : bean.getData().getTitle());
        vholder.tvAnchorType.setText(TextUtils.isEmpty(bean.getData().getCreated_at()) ? "" : DateUtils.getTransformTime(bean.getData().getCreated_at()));
        // The title is drawn with fake bold through the view's paint.
        TextPaint paint = vholder.tvArticleName.getPaint();
        paint.setFakeBoldText(true);
        ImageUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(bean.getData().getCover_img()) ? "" : bean.getData().getCover_img()), vholder.articleImg, AppUtil.dip2px(context, 100), AppUtil.dip2px(context, 100));
        // Tapping the content opens the vote screen with the code 3 and the article id.
        vholder.rlArticleContent.setOnClickListener(v -> {
            UIHelper.showVoteActivity(context, 3, bean.getData().getId());
        });
        vholder.tvFavorite.setText(TextUtils.isEmpty(bean.getData().getFavoriteCount()) ? "0" : bean.getData().getFavoriteCount());
        if (!TextUtils.isEmpty(bean.getData().getIsFavorite())) {
            if (bean.getData().getIsFavorite().equals("0")) {
                vholder.tvFavorite.setSelected(false);
            } else {
                vholder.tvFavorite.setSelected(true);
            }
        }
        // Same optimistic toggle as video favorites, but the count is kept as a string, so "41"
        // becomes "42" on favorite; the request uses favoriteArticle.
        vholder.llFavorite.setOnClickListener(v -> {
            if (refreshView.ismPullRefreshing() || refreshView.ismPullRefreshing()) {
                return;
            }
            boolean isLogin = PaomianfanApp.getInstance().isLogin();
            if (isLogin) {
                String accessToken = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                int uid = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;
                String isFa = "";
                int type = 0;
                if (bean.getData().getIsFavorite().equals("1")) {
                    isFa = "0";
                    type = 2;
                    YoYo.with(Techniques.Pulse).duration(400).onEnd(animator -> {
                        if (!((Activity) context).isFinishing()) {
                            int favoriteCount = Integer.valueOf(TextUtils.isEmpty(bean.getData().getFavoriteCount()) ? "0" : bean.getData().getFavoriteCount());
                            bean.getData().setFavoriteCount(String.valueOf(--favoriteCount));
                            vholder.tvFavorite.setSelected(false);
                            vholder.tvFavorite.setText(String.valueOf(favoriteCount));
                        }
                    }).playOn(vholder.tvFavorite);
                } else {
                    isFa = "1";
                    type = 1;
                    YoYo.with(Techniques.Pulse).duration(400).onEnd(animator -> {
                        if (!((Activity) context).isFinishing()) {
                            int favoriteCount = Integer.valueOf(TextUtils.isEmpty(bean.getData().getFavoriteCount()) ? "0" : bean.getData().getFavoriteCount());
                            bean.getData().setFavoriteCount(String.valueOf(++favoriteCount));
                            vholder.tvFavorite.setSelected(true);
                            vholder.tvFavorite.setText(String.valueOf(favoriteCount));
                        }
                    }).playOn(vholder.tvFavorite);
                }
                bean.getData().setIsFavorite(isFa);
                favoriteArticle(String.valueOf(uid), type, bean.getData().getId());
            } else {
                deleteVideoPlayer();
                DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject pData) {
                        DialogUtils.dismissProgressDialog(context);
                        UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                        PaomianfanApp.getInstance().setUser(userBean);
                        ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                        DialogUtils.dismissLoginDialogDialog();
                        if (userBean.getIs_new_user() == 1) {
                            UIHelper.showNewUserDoActivity(context);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        DialogUtils.dismissProgressDialog(context);
                        ToastHelper.showToast(context, msg);
                    }
                }, dialog -> {

                });
            }
        });
        // Shares with the article id parsed as an Integer and code 8.
        vholder.llShare.setOnClickListener(v -> {
            if (refreshView.ismPullRefreshing() || refreshView.ismPullRefreshing()) {
                return;
            }
            deleteVideoPlayer();
            DialogUtils.share((Activity) context, Integer.valueOf(bean.getData().getId()), 8, 2, "");
        });
    }

    /**
     * Binds a data row: header, favorite and share handlers, and a WebView loading the bean's URL;
     * the more and share actions pass the host id as the content id.
     */
    private void onBindDataSectionData(RecyclerView.ViewHolder holder, int position) {
        DataSectionViewHolder vholder = (DataSectionViewHolder) holder;
        DataSection bean = (DataSection) timeLineList.get(position);
        if (position == timeLineList.size() - 1) {
            vholder.divider.setVisibility(View.GONE);
        } else {
            vholder.divider.setVisibility(View.VISIBLE);
        }
        vholder.anchorTitle.setOnClickListener(v -> {
            UIHelper.showStreamerDetailActivity(context, Integer.valueOf(bean.getData().getHostId()), 1);
        });
        vholder.ivMoreBtn.setOnClickListener(v -> {
            if (refreshView.ismPullRefreshing() || refreshView.ismPullRefreshing()) {
                return;
            }
            deleteVideoPlayer();
            DialogUtils.ShareBottomBean shareBottomBean = new DialogUtils.ShareBottomBean();
            shareBottomBean.setHost_id(Integer.valueOf(bean.getData().getHostId()));
            shareBottomBean.setIsFollow(Integer.valueOf(bean.getData().getIsFollow()));
            shareBottomBean.setShowFollow(true);
            shareBottomBean.setShowInterest(true, 1, Integer.valueOf(bean.getDel_id()));
            shareBottomBean.setShowBlackList(true);
            shareBottomBean.setShowReport(true);
            shareBottomBean.setListener(isFollow -> {
                bean.getData().setIsFollow(isFollow);
            });
            shareBottomBean.setIngoreVideoLister(() -> {
                timeLineList.remove(bean);
                attentionList.remove(bean);
                notifyItemRemoved(holder.getAdapterPosition());
            });
            // Unlike the other rows, the host id, not the item id, is passed to share2, with code
            // 3.
            DialogUtils.share2((Activity) context, bean.getData().getHostId(), 3, 2, "", shareBottomBean);
        });
        CommonUtil.setBadgesView(context, vholder.ivLevelIcon, bean.getData().getHost_brivatia_level(), true);
        ImageUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(bean.getData().getAvatar_url()) ? "" : bean.getData().getAvatar_url()), vholder.anchorImg, AppUtil.dip2px(context, 40), AppUtil.dip2px(context, 40));
        vholder.tvAnchorName.setText(TextUtils.isEmpty(bean.getData().getHostName()) ? "" : bean.getData().getHostName());
        vholder.tvAnchorType.setText(TextUtils.isEmpty(bean.getData().getTime()) ? "" : DateUtils.getTransformTime(bean.getData().getTime()));
        vholder.tvFavorite.setText(TextUtils.isEmpty(bean.getData().getFavoriteCount()) ? "0" : bean.getData().getFavoriteCount());
        if (!TextUtils.isEmpty(bean.getData().getIsFavorite())) {
            if (bean.getData().getIsFavorite().equals("0")) {
                vholder.tvFavorite.setSelected(false);
            } else {
                vholder.tvFavorite.setSelected(true);
            }
        }
        vholder.llFavorite.setOnClickListener(v -> {
            if (refreshView.ismPullRefreshing() || refreshView.ismPullRefreshing()) {
                return;
            }
            boolean isLogin = PaomianfanApp.getInstance().isLogin();
            if (isLogin) {
                String accessToken = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                int uid = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;
                String isFa = "";
                int type = 0;
                if (bean.getData().getIsFavorite().equals("1")) {
                    isFa = "0";
                    type = 2;
                    YoYo.with(Techniques.Pulse).duration(400).onEnd(animator -> {
                        if (!((Activity) context).isFinishing()) {
                            int favoriteCount = Integer.valueOf(TextUtils.isEmpty(bean.getData().getFavoriteCount()) ? "0" : bean.getData().getFavoriteCount());
                            bean.getData().setFavoriteCount(String.valueOf(--favoriteCount));
                            vholder.tvFavorite.setSelected(false);
                            vholder.tvFavorite.setText(String.valueOf(favoriteCount));
                        }
                    }).playOn(vholder.tvFavorite);
                } else {
                    isFa = "1";
                    type = 1;
                    YoYo.with(Techniques.Pulse).duration(400).onEnd(animator -> {
                        if (!((Activity) context).isFinishing()) {
                            int favoriteCount = Integer.valueOf(TextUtils.isEmpty(bean.getData().getFavoriteCount()) ? "0" : bean.getData().getFavoriteCount());
                            bean.getData().setFavoriteCount(String.valueOf(++favoriteCount));
                            vholder.tvFavorite.setSelected(true);
                            vholder.tvFavorite.setText(String.valueOf(favoriteCount));
                        }
                    }).playOn(vholder.tvFavorite);
                }
                bean.getData().setIsFavorite(isFa);
                // The favorite request uses favoriteHostAchievement with the item id.
                favoriteHostAchievement(type, String.valueOf(uid), bean.getData().getId());
            } else {
                deleteVideoPlayer();
                DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject pData) {
                        DialogUtils.dismissProgressDialog(context);
                        UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                        PaomianfanApp.getInstance().setUser(userBean);
                        ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                        DialogUtils.dismissLoginDialogDialog();
                        if (userBean.getIs_new_user() == 1) {
                            UIHelper.showNewUserDoActivity(context);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        DialogUtils.dismissProgressDialog(context);
                        ToastHelper.showToast(context, msg);
                    }
                }, dialog -> {

                });
            }
        });
        vholder.llShare.setOnClickListener(v -> {
            if (refreshView.ismPullRefreshing() || refreshView.ismPullRefreshing()) {
                return;
            }
            deleteVideoPlayer();
            DialogUtils.share((Activity) context, Integer.valueOf(bean.getData().getHostId()), 3, 2, "");
        });
        // The WebView is reconfigured and reloaded on every bind, so a recycled holder loads the
        // new row's page.
        vholder.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        vholder.webview.getSettings().setBuiltInZoomControls(true);
        vholder.webview.getSettings().setJavaScriptEnabled(true);
        vholder.webview.getSettings().setDomStorageEnabled(true);
        vholder.webview.getSettings().setLoadWithOverviewMode(true);
        vholder.webview.getSettings().setUseWideViewPort(true);
        vholder.webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        vholder.webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A missing URL loads the empty string.
        vholder.webview.loadUrl(TextUtils.isEmpty(bean.getData().getUrl()) ? "" : bean.getData().getUrl());
        vholder.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps every link inside this WebView: http and https are loaded
                // here, any other scheme is dropped.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    /**
     * Binds a topic row: sized card, click to open the topic, remove button, and a participation
     * count built from oppose plus support.
     */
    private void onBindTopicSectionData(RecyclerView.ViewHolder holder, int position) {
        TopicSectionViewHolder vholder = (TopicSectionViewHolder) holder;
        TopicSection bean = (TopicSection) timeLineList.get(position);
        if (position == timeLineList.size() - 1) {
            vholder.divider.setVisibility(View.GONE);
        } else {
            vholder.divider.setVisibility(View.VISIBLE);
        }
        // A new local LayoutParams each bind, screen width minus 30dp by wrap content, separate
        // from the params field.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtil.measurePhoneWidth(context) - AppUtil.dip2px(context, 30), ViewGroup.LayoutParams.WRAP_CONTENT);
        vholder.rlRoot.setLayoutParams(params);

        vholder.llTopicRoot.setOnClickListener(v -> {
            UIHelper.showVoteActivity(context, 2, bean.getInfo().getId());
        });

        // Removal uses the holder's position at tap time, as the other rows do.
        vholder.ivRemoveBtn.setTarget_id(bean.getTl_id())
                .setType(bean.getType())
                .setOnCancelBtnClickListener(() -> {
                    timeLineList.remove(holder.getAdapterPosition());
                    notifyItemRemoved(holder.getAdapterPosition());
                }).setOnVideoStopPlayListener(() -> {
            deleteVideoPlayer();
        });

        ImageUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(bean.getInfo().getIntro_img()) ? "" : bean.getInfo().getIntro_img()), vholder.img, AppUtil.dip2px(context, 75), AppUtil.dip2px(context, 75));
        vholder.tv_title.setText(TextUtils.isEmpty(bean.getInfo().getTitle()) ? "" : bean.getInfo().getTitle());
        vholder.tv_content.setText(TextUtils.isEmpty(bean.getInfo().getIntro_content()) ? "" : bean.getInfo().getIntro_content());
        if (!TextUtils.isEmpty(bean.getInfo().getOppose()) && !TextUtils.isEmpty(bean.getInfo().getSupport())) {
            // Integer addition happens before the string concatenation, so "12" and "30" give "42"
            // followed by the label; the text stays untouched when either value is empty.
            vholder.tv_num_input.setText(Integer.valueOf(bean.getInfo().getOppose()) + Integer.valueOf(bean.getInfo().getSupport()) + " 参与话题");
        }
    }

    /**
     * Binds the banner row: sizes the banner, installs an image loader, wires page and click
     * listeners, then starts autoplay.
     */
    private void onBindBannerSectionData(RecyclerView.ViewHolder holder, int position) {
        BannerSectionViewHolder vholder = (BannerSectionViewHolder) holder;
        BannerSection bean = (BannerSection) timeLineList.get(position);
        vholder.bannerRoot.setBackgroundColor(context.getResources().getColor(R.color.color_f2f2f2));
        // Banner width is screen width minus 20dp and height 35% of that, truncated, e.g. 1020
        // gives 357.
        int width = AppUtil.measurePhoneWidth(context) - AppUtil.dip2px(context, 20);
        bannerParams = (LinearLayout.LayoutParams) vholder.banner.getLayoutParams();
        bannerParams.width = width;
        bannerParams.height = (int) (width * 0.35);
        vholder.banner.setLayoutParams(bannerParams);
        // The loader creates SimpleDraweeViews with a center-cropped placeholder and loads each
        // page from a BannerBean, so the image list must contain BannerBean objects.
        vholder.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                if (imageView instanceof SimpleDraweeView) {
                    SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
                    ImageUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(((BannerBean) path).getImg_src()) ? "" : ((BannerBean) path).getImg_src()), draweeView, AppUtil.measurePhoneWidth(context), AppUtil.dip2px(context, 150));
                }
            }

            @Override
            public ImageView createImageView(Context context) {
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                GenericDraweeHierarchy build = new GenericDraweeHierarchyBuilder(context.getResources())
                        .setPlaceholderImage(R.mipmap.pic_default)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .build();
                simpleDraweeView.setHierarchy(build);
                return simpleDraweeView;
            }
        });

        vholder.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The close button shows only for pages whose adv_tag is "1", and its click
                // handler is rewired on each page change.
                if (!TextUtils.isEmpty(bean.getList().get(position).getAdv_tag()) && bean.getList().get(position).getAdv_tag().equals("1")) {
                    vholder.removeAdvertisement.setVisibility(View.VISIBLE);
                } else {
                    vholder.removeAdvertisement.setVisibility(View.GONE);
                }
                vholder.removeAdvertisement.setOnClickListener(v -> {
                    // Closing removes the first element of the list, clears the list of the
                    // bannerSection field, and stops the banner before notifying.
                    timeLineList.remove(0);
                    bannerSection.getList().clear();
                    vholder.banner.releaseBanner();
                    notifyItemRemoved(holder.getAdapterPosition());
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Pages come from the bound section, rotate every 1500ms, and a click opens the page's
        // content in the web view screen with code 2.
        vholder.banner.setImages(bean.getList());
        vholder.banner.isAutoPlay(true);
        vholder.banner.setDelayTime(1500);
        vholder.banner.setOnBannerListener(pos -> {
            BannerBean bannerBean = bean.getList().get(pos);
            UIHelper.showWebViewActivity(context, bannerBean.getContent(), "", bannerBean.getId(), true, 2);
        });
        vholder.banner.start();
    }

    /**
     * Binds an advertisement row: sized image, optional close button and a click that opens the
     * link.
     */
    private void onBindAdvertisementSectionData(RecyclerView.ViewHolder holder, int position) {
        AdvertisementSectionViewHolder vholder = (AdvertisementSectionViewHolder) holder;
        AdvertisementBean bean = (AdvertisementBean) timeLineList.get(position);
        if (position == timeLineList.size() - 1) {
            vholder.divider.setVisibility(View.GONE);
        } else {
            vholder.divider.setVisibility(View.VISIBLE);
        }
        advertisementParams = (FrameLayout.LayoutParams) vholder.image.getLayoutParams();
        // Image width is screen width minus 30dp and height 36% of that, truncated.
        int width = AppUtil.measurePhoneWidth(context) - AppUtil.dip2px(context, 30);
        advertisementParams.width = width;
        advertisementParams.height = (int) (width * 0.36);
        vholder.image.setLayoutParams(advertisementParams);
        ImageUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(bean.getImg_src()) ? "" : bean.getImg_src()), vholder.image, AppUtil.measurePhoneWidth(context), AppUtil.dip2px(context, 125));
        // The close button shows only when adv_tag is "1".
        if (!TextUtils.isEmpty(bean.getAdv_tag()) && bean.getAdv_tag().equals("1")) {
            vholder.removeAdvertisementView.setVisibility(View.VISIBLE);
        } else {
            vholder.removeAdvertisementView.setVisibility(View.GONE);
        }
        // Closing removes the row by its current position from the feed and the bean by identity
        // from advertisementList.
        vholder.removeAdvertisementView.setOnClickListener(v -> {
            timeLineList.remove(holder.getAdapterPosition());
            advertisementList.remove(bean);
            notifyItemRemoved(holder.getAdapterPosition());
        });

        // Opens the ad link with code 1, where banners use 2.
        vholder.llAdvertisementRoot.setOnClickListener(v -> {
            UIHelper.showWebViewActivity(context, bean.getLink_url(), "", bean.getId(), true, 1);
        });
    }

    /**
     * Sends the favorite change; success needs no action because the row was already updated, and
     * failure shows the server message.
     */
    private void favoriteVideo(String videoId, String userId, int type, String accessToken) {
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
     * Same pattern for articles; it takes no access token.
     */
    private void favoriteArticle(String userId, int type, String article_id) {
        HubRequestHelper.favoriteArticle(context, userId, type, article_id, new HubRequestHelper.OnDataBack<JSONArray>() {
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
     * Same pattern for data items, with the type first.
     */
    private void favoriteHostAchievement(int type, String userId, String ha_id) {
        HubRequestHelper.favoriteHostAchievement(context, type, userId, ha_id, new HubRequestHelper.OnDataBack<JSONArray>() {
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
     * Posts a danmaku; both callbacks are empty, so the user sees no result.
     */
    private void sendDanmaku(String accessToken, String userId, String videoId, int startSecond, String danmaku) {
        HubRequestHelper.sendDanmaku(context, accessToken, userId, videoId, startSecond, danmaku, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {

            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    /**
     * Holds the video row's views; videoViewLayout is the frame the player is added to and removed
     * from.
     */
    class VideoSectionViewHolder extends RecyclerView.ViewHolder {
        //关注
        View anchorTitle;
        TextView tvAnchorName;
        TextView tvAnchorType;
        ImageView ivLevelIcon;
        TextView tvVideoName;
        TextView tvDuration;
        SimpleDraweeView anchorImg;
        SimpleDraweeView urlImg;
        View ivToggle;
        View llVideosLayout;
        RecyclerView danmuRecyclerView;
        RecyclerView videoRecyclerView;
        EditText etSendDanmu;
        View llSendDanmuLayout;
        TextView tvSendDanmuBtn;
        View tvTextHint;
        View imgView;
        FrameLayout videoViewLayout;
        //热点
        View llHotSpotRightLayout;
        View ivMoreBtn;
        TextView tvFavorite;
        View llFavorite;
        View llShare;
        TextView tvClassic;
        TextView tvDanmu;
        TextView tvShare;
        FollowButton followBtn;
        CancelItemButton ivRemoveBtn;
        View divider;
        View ivVideoSectionBgIcon;

        /**
         * Looks up every view once so binds and handlers skip repeated findViewById calls.
         */
        public VideoSectionViewHolder(View itemView) {
            super(itemView);
            anchorTitle = itemView.findViewById(R.id.anchorTitle);
            tvAnchorName = (TextView) itemView.findViewById(R.id.tvAnchorName);
            tvAnchorType = (TextView) itemView.findViewById(R.id.tvAnchorType);
            ivLevelIcon = (ImageView) itemView.findViewById(R.id.ivLevelIcon);
            tvVideoName = (TextView) itemView.findViewById(R.id.tvVideoName);
            tvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            anchorImg = (SimpleDraweeView) itemView.findViewById(R.id.anchorImg);
            urlImg = (SimpleDraweeView) itemView.findViewById(R.id.urlImg);
            ivToggle = itemView.findViewById(R.id.ivToggle);
            llVideosLayout = itemView.findViewById(R.id.llVideosLayout);
            danmuRecyclerView = (RecyclerView) itemView.findViewById(R.id.danmuRecyclerView);
            videoRecyclerView = (RecyclerView) itemView.findViewById(R.id.videoRecyclerView);
            etSendDanmu = (EditText) itemView.findViewById(R.id.etSendDanmu);
            llSendDanmuLayout = itemView.findViewById(R.id.llSendDanmuLayout);
            tvSendDanmuBtn = (TextView) itemView.findViewById(R.id.tvSendDanmuBtn);
            tvTextHint = itemView.findViewById(R.id.tvTextHint);
            imgView = itemView.findViewById(R.id.imgView);
            videoViewLayout = (FrameLayout) itemView.findViewById(R.id.videoViewLayout);
            llHotSpotRightLayout = itemView.findViewById(R.id.llHotSpotRightLayout);
            ivMoreBtn = itemView.findViewById(R.id.ivMoreBtn);
            tvFavorite = (TextView) itemView.findViewById(R.id.tvFavorite);
            llFavorite = itemView.findViewById(R.id.llFavorite);
            llShare = itemView.findViewById(R.id.llShare);
            tvClassic = (TextView) itemView.findViewById(R.id.tvClassic);
            tvDanmu = (TextView) itemView.findViewById(R.id.tvDanmu);
            tvShare = (TextView) itemView.findViewById(R.id.tvShare);
            followBtn = (FollowButton) itemView.findViewById(R.id.followBtn);
            ivRemoveBtn = (CancelItemButton) itemView.findViewById(R.id.ivRemoveBtn);
            divider = itemView.findViewById(R.id.divider);
            ivVideoSectionBgIcon = itemView.findViewById(R.id.ivVideoSectionBgIcon);
        }
    }

    /**
     * Holds an article row's views; same header and action ids as the video row, minus the player
     * parts.
     */
    class ArticleSectionViewHolder extends RecyclerView.ViewHolder {
        //关注
        View anchorTitle;
        TextView tvAnchorName;
        TextView tvArticleName;
        TextView tvAnchorType;
        SimpleDraweeView articleImg;
        SimpleDraweeView anchorImg;
        ImageView ivLevelIcon;
        View rlArticleContent;
        //热点
        View llHotSpotRightLayout;
        View ivMoreBtn;
        TextView tvFavorite;
        View llFavorite;
        View llShare;
        FollowButton followBtn;
        CancelItemButton ivRemoveBtn;
        View divider;

        public ArticleSectionViewHolder(View itemView) {
            super(itemView);
            anchorTitle = itemView.findViewById(R.id.anchorTitle);
            tvAnchorName = (TextView) itemView.findViewById(R.id.tvAnchorName);
            tvArticleName = (TextView) itemView.findViewById(R.id.tvArticleName);
            tvAnchorType = (TextView) itemView.findViewById(R.id.tvAnchorType);
            articleImg = (SimpleDraweeView) itemView.findViewById(R.id.articleImg);
            anchorImg = (SimpleDraweeView) itemView.findViewById(R.id.anchorImg);
            ivLevelIcon = (ImageView) itemView.findViewById(R.id.ivLevelIcon);
            rlArticleContent = itemView.findViewById(R.id.rlArticleContent);
            llHotSpotRightLayout = itemView.findViewById(R.id.llHotSpotRightLayout);
            ivMoreBtn = itemView.findViewById(R.id.ivMoreBtn);
            tvFavorite = (TextView) itemView.findViewById(R.id.tvFavorite);
            llFavorite = itemView.findViewById(R.id.llFavorite);
            llShare = itemView.findViewById(R.id.llShare);
            followBtn = (FollowButton) itemView.findViewById(R.id.followBtn);
            ivRemoveBtn = (CancelItemButton) itemView.findViewById(R.id.ivRemoveBtn);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Holds a data row's views, including the WebView that binding configures and loads.
     */
    class DataSectionViewHolder extends RecyclerView.ViewHolder {
        View anchorTitle;
        WebView webview;
        TextView tvAnchorName;
        TextView tvAnchorType;
        SimpleDraweeView anchorImg;
        ImageView ivLevelIcon;
        //热点
        View ivMoreBtn;
        TextView tvFavorite;
        View llFavorite;
        View llShare;
        View divider;

        public DataSectionViewHolder(View itemView) {
            super(itemView);
            anchorTitle = itemView.findViewById(R.id.anchorTitle);
            webview = (WebView) itemView.findViewById(R.id.webview);
            tvAnchorName = (TextView) itemView.findViewById(R.id.tvAnchorName);
            tvAnchorType = (TextView) itemView.findViewById(R.id.tvAnchorType);
            anchorImg = (SimpleDraweeView) itemView.findViewById(R.id.anchorImg);
            ivLevelIcon = (ImageView) itemView.findViewById(R.id.ivLevelIcon);
            ivMoreBtn = itemView.findViewById(R.id.ivMoreBtn);
            tvFavorite = (TextView) itemView.findViewById(R.id.tvFavorite);
            llFavorite = itemView.findViewById(R.id.llFavorite);
            llShare = itemView.findViewById(R.id.llShare);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Holds a topic row's views.
     */
    class TopicSectionViewHolder extends RecyclerView.ViewHolder {
        View llTopicRoot;
        View rlRoot;
        SimpleDraweeView img;
        TextView tv_title;
        TextView tv_content;
        TextView tv_num_input;
        CancelItemButton ivRemoveBtn;
        View divider;

        public TopicSectionViewHolder(View itemView) {
            super(itemView);
            llTopicRoot = itemView.findViewById(R.id.llTopicRoot);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            img = (SimpleDraweeView) itemView.findViewById(R.id.img);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_num_input = (TextView) itemView.findViewById(R.id.tv_num_input);
            // The remove button is looked up under the id tv_reflash.
            ivRemoveBtn = (CancelItemButton) itemView.findViewById(R.id.tv_reflash);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Holds the banner row; coverView and removeAdvertisement are searched inside the banner view,
     * not the whole item.
     */
    class BannerSectionViewHolder extends RecyclerView.ViewHolder {
        Banner banner;
        View coverView;
        View bannerRoot;
        View removeAdvertisement;

        public BannerSectionViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
            coverView = banner.findViewById(R.id.coverView);
            bannerRoot = itemView.findViewById(R.id.bannerRoot);
            removeAdvertisement = banner.findViewById(R.id.removeAdvertisement);
        }
    }

    /**
     * Holds an advertisement row's image, close button, divider and clickable root.
     */
    class AdvertisementSectionViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        View removeAdvertisementView;
        View divider;
        View llAdvertisementRoot;


        public AdvertisementSectionViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            removeAdvertisementView = itemView.findViewById(R.id.removeAdvertisementView);
            divider = itemView.findViewById(R.id.divider);
            llAdvertisementRoot = itemView.findViewById(R.id.llAdvertisementRoot);

        }
    }
}
