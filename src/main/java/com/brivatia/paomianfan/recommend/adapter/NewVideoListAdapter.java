/*
 * Drives one RecyclerView that serves several screens' video feeds, with an optional header row at
 * position 0, and manages one shared inline IjkVideoPlayer that moves between list rows and a
 * full-screen layout. The adapter type and the anchor-detail view and video types choose the view
 * types and the item count, and videoOffset shifts data indices by one whenever row 0 is a header.
 * Scroll callbacks keep a sticky date header in step, remove the player once its row has mostly
 * left the screen, and start the most visible row after a touch scroll ends when autoplay is
 * allowed. Player callbacks, orientation changes and a connectivity receiver feed back into the
 * same fields: videoPosition, isFullScreen and isWifiConnect. Follow, like and danmaku actions
 * change the shown models at once and send the request through HubRequestHelper.
 */
package com.brivatia.paomianfan.recommend.adapter;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.anchor.fragment.AnchorInfoItemFragment;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.concern.adapter.ConcernHeadAdapter;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.AnchorRecommendMonthData;
import com.brivatia.paomianfan.model.ConcernInfo;
import com.brivatia.paomianfan.model.Danmaku;
import com.brivatia.paomianfan.model.HostInfo;
import com.brivatia.paomianfan.model.IndexTopic;
import com.brivatia.paomianfan.model.Raffle;
import com.brivatia.paomianfan.model.UserInfo;
import com.brivatia.paomianfan.model.VideoDetailTagInfo;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.net.NetworkConnectChangedReceiver;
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
import com.brivatia.paomianfan.utils.Utils;
import com.brivatia.paomianfan.utils.WrapContentLinearLayoutManager;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;
import com.brivatia.paomianfan.utils.view.DanmuLayout;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Implements the player, Wi-Fi and orientation callbacks itself, so all three feed the same player
 * state. Every constructor casts the context to Activity, so the adapter must be built with an
 * Activity context; each constructor also registers a connectivity receiver that the host has to
 * remove through unregisterReceiver.
 */
public class NewVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements IjkVideoPlayer.OnMyControlListener, NetworkConnectChangedReceiver.OnWifiChangeListener, OrientationUtils.OnOrientationChageListener {

    /**
     * Lets the anchor detail host react when the recommend checkbox in the head row is tapped;
     * flag is the checkbox's new checked state, and recommend_flag has already been updated to
     * match when this fires.
     */
    public interface OnAnchorDetailClickListener {
        void onRecommendCheckBoxClick(View view, boolean flag);
    }

    /**
     * Callbacks from the concern tab head row. Every call is guarded by a null check, so leaving
     * the listener unset only turns these actions into no-ops.
     */
    public interface OnConcernViewClickListener {
        /**
         * position is the index of the tapped item in the head list.
         */
        void onHeadItemClick(View view, int position);

        /**
         * Fires each time the horizontal head list scrolls while its last item is fully visible,
         * so it can arrive several times for one gesture.
         */
        void onScollToEnd();

        void onNoDataBtnClick(View view);

        void onPopupWindowBtnClick(View view);
    }

    /**
     * Lets the hosting screen refresh its own UI after a follow change. followState is the new
     * follow state.
     */
    public interface OnActivityUIUpdateListener {
        void onFollowUpdate(int followState);
    }

	/**
	 * The list the video rows currently read from. The anchor detail tabs swap this reference
	 * between defaultVideoList and upVideoList, so any code indexing it must agree with the tab
	 * that is active.
	 */
	private List<VideoInfo> anchorInfoList;
	/**
	 * Video list handed to the second constructor; the video tab points anchorInfoList back at it.
	 */
	private List<VideoInfo> defaultVideoList;
	private ConstantsGlobal.AdapterType adapterType;
	/**
	 * Externally built view used as-is for view type 8; setHeadView has to be called before that
	 * row is created.
	 */
	private View anthorHeadView;
	private UserInfo userInfo;
	/**
	 * Built on the first concern head bind and reused afterwards, so the head list keeps its click
	 * position across rebinds.
	 */
	private ConcernHeadAdapter headAdapter;
	private RecyclerView.OnScrollListener concernHeadScrollListener;
	private OnConcernViewClickListener listener;
	private OnAnchorDetailClickListener onAnchorDetailClickListener;
	private OnActivityUIUpdateListener onActivityUIUpdateListener;
	/**
	 * Anchor detail view: 1 video list, 3 detail info, 6 user page, 7 the upVideoList tab;
	 * getItemViewType and getItemCount branch on it.
	 */
	private int anchorDetailViewType = 1;
	/**
	 * Only read while anchorDetailViewType is 1: 4 shows the flat video rows, 5 a single row
	 * holding the month list.
	 */
	private int anchorDetailVideoType = 4;
	/******
	 * 主播详情视频列表
	 ********/
	private List<VideoInfo> upVideoList;
	private final int TYPE_VIDEOLIST = 1; //显示视频列表
	private final int TYPE_ANCHOR_DETAIL_HEAD = 2; //主播详情头部信息
	private final int TYPE_ANCHOR_INFO = 3;       //主播信息
	private final int TYPE_ANCHOR_DETAIL_VIDEOLIST_RECOMMEND = 4;
	private final int TYPE_HERO_LIST_HEAD = 5;
	private final int TYPE_SPECIAL_TOPIC_HEAD = 6;
	private final int TYPE_CONCERN_HEAD = 7;
    private final int TYPE_ANCHOR_HEAD = 8;//主播列表
    private final int TYPE_DESERVE_FOLLOW_VIDEOLIST = 9;//应该关注
	private IndexTopic indexTopic;
	private Context context;
    /**
     * 视频列表样式
     *  int   值 1 或者2  :  1 表示不显示主播头像和主播姓名，只显示时间信息 ，2  表示头像放在视频 左下方
     */
	private int videoListStyle = 1;
	public final int VIDEOLIST_STYLE_1 = 1; //没多选框的视频列表样式
	public final int VIDEOLIST_STYLE_2 = 2; //有多选框的视频列表样式
	/**
	 * Number of header rows before the first video row, 0 or 1. Adapter position = data index +
	 * videoOffset, so with a header, data index 3 sits at adapter position 4.
	 */
	private int videoOffset = 0;
	/**
	 * Handler() binds to the looper of the thread that constructs the adapter, so the delayed
	 * runnables posted here run on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * titleFlag1 and titleFlag2 both have to be true for the sticky date header to move inside
	 * NewAnchorDetailActivity; the type checkbox clears titleFlag1 and the non-video tabs clear
	 * titleFlag2.
	 */
	private boolean titleFlag1 = true;
	private boolean titleFlag2 = true;
	private boolean shouldAnimate = true;
	private boolean showRaffleView = true;
	/**
	 * Passed with every follow request; when it is 2 the detail head hides its tab row and its
	 * share button.
	 */
	private int extra_host = 1;
	/**
	 * Mirrors the recommend checkbox in the detail head: 1 checked, 0 unchecked.
	 */
	private int recommend_flag;
	private OrientationUtils orientationUtils;
	/**
	 * The four icons are loaded once per adapter with their bounds set, so every row can pass the
	 * same instances to setCompoundDrawables.
	 */
	private Drawable praise;
	private Drawable unpraise;
	private Drawable danmuOn;
	private Drawable danmuOff;
    private boolean isWifiConnect;//标记当前网络是否是WIFI
    /**
     * Read from preferences and setPlayType: 2 autoplays on any network, 1 only on Wi-Fi, and any
     * other value never autoplays.
     */
    private int playType;//播放类型
    /**
     * Passed to each player initVideoView creates; a player that already exists keeps its own
     * setting.
     */
    private boolean isQuiet;//是否静音
    /**
     * One listener serves the whole list: it starts autoplay when a touch scroll settles, removes
     * the player once its row has mostly scrolled away, and moves the sticky date header.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // Adapter position whose date the sticky header last showed; the header text is only set
        // again when the first visible position changes.
        private int currentPostion = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Same network rule as onMyVideoComplete: playType 2 always, playType 1 only
                    // while isWifiConnect is true.
                    if (playType == 2 || (playType == 1 && isWifiConnect)) {
                        // isTouchScroll is only set by a drag, so scrolls started from code, such
                        // as smoothScrollVideoItemToFirst during autoplay, settle without calling
                        // scrollToPlay again.
                        if (isTouchScroll) {
                            scrollToPlay();
                            isTouchScroll = false;
                        }
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    isTouchScroll = true;
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            // Turns the playing item's data index into an index among the visible children.
            // Example: videoPosition 3, videoOffset 1 and first visible position 2 give child 2. A
            // negative result means the row is above the screen and nothing is checked.
            int pos = videoPosition - firstItemPosition + videoOffset;
            if (pos >= 0) {
                View childView = recyclerView.getChildAt(pos);
                if (childView != null) {
                    // With a 600 px row in a 1200 px list, the player is removed once the row's
                    // top reaches -500 (only a sixth still shown) or 1000 (only a sixth of the
                    // list's height left below it).
                    int top = childView.getTop();
                    int recycleHeight = recyclerView.getHeight();
                    int childHeight = childView.getHeight();
                    //如果TextureView RecycleView移出屏幕则删除移除播放
                    if (top <= -(childHeight * 5 / 6) || top >= recycleHeight * 5 / 6) {
                        deleteVideoPlayer();
                    }
                }
            }
            titleView(recyclerView, dy);
        }

        // Keeps the floating date header titlelay in step with the first visible row: hidden at
        // position 0, otherwise showing that row's date, and pushed up by the next row when that
        // row starts a new date.
        private void titleView(RecyclerView recyclerView, int dy) {
            if (titlelay != null) {
                // Inside the anchor detail activity the header stays as it is unless both title
                // flags are true, that is on the plain video tab with the flat list.
                if (context instanceof NewAnchorDetailActivity) {
                    if (!(titleFlag1 && titleFlag2)) {
                        return;
                    }
                }
                Log.e("titleView: ", "anchorDetailVideoType" + anchorDetailVideoType);
                int pos = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition();//获取当前显示的第一个item
                // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no row
                // is laid out, so the header is hidden in the else branch.
                if (pos != -1) {
                    if (pos == 0) {
                        titlelay.setVisibility(View.GONE);
                        return;
                    }
                    titlelay.setVisibility(View.VISIBLE);
                    // Converts the adapter position to an index into anchorInfoList by removing
                    // the header row when there is one.
                    int data_index = pos;
                    if (videoOffset > 0) {
                        data_index--;
                    }
                    if (dy > 0) {         //上滑
                        // While scrolling up, a following row whose isDateTop was set in
                        // onBindVideoListData pushes the header upward as it nears the top.
                        if ((data_index + 1) < anchorInfoList.size() && anchorInfoList.get(data_index + 1).isDateTop()) {
                            if (recyclerView.findViewHolderForAdapterPosition(pos + 1) == null) {
                                return;
                            }
                            View nextChild = recyclerView.findViewHolderForAdapterPosition(pos + 1).itemView;
                            if (nextChild.getTop() < titlelay.getHeight()) {
                                // Example: next row top 30 px, header height 80 px gives a
                                // translation of -50, so the header's bottom meets the new date
                                // row.
                                titlelay.setTranslationY(nextChild.getTop() - titlelay.getHeight());
                            }
                        }
                        // Once the first visible row changes, the header takes that row's date and
                        // drops back to translation 0.
                        if (currentPostion != pos) {                 //重置固定头部
                            if (data_index < anchorInfoList.size() && data_index >= 0) {
                                tv_title_date.setText(anchorInfoList.get(data_index).getDate());
                                currentPostion = pos;
                                titlelay.setTranslationY(0);
                            }
                        }
                    } else {                 //下滑
                        // Scrolling down does the same push-up check, but it also sets the date
                        // text right away, because the row reappearing at the top belongs to the
                        // earlier date.
                        if ((data_index + 1) < anchorInfoList.size()) {
                            if (anchorInfoList.get(data_index + 1).isDateTop()) {
                                RecyclerView.ViewHolder viewHolder =
                                        recyclerView.findViewHolderForAdapterPosition(pos + 1);
                                if (viewHolder != null) {
                                    View nextChild = viewHolder.itemView;
                                    if (nextChild != null) {
                                        if (nextChild.getTop() < titlelay.getHeight()) {
                                            titlelay.setTranslationY(nextChild.getTop() - titlelay
                                                    .getHeight());
                                            tv_title_date.setText(anchorInfoList.get(data_index)
                                                    .getDate());
                                            return;
                                        }
                                    }
                                }
                            }
                            if (currentPostion != pos) {                 //重置固定头部时
                                if (TextUtils.isEmpty(anchorInfoList.get(data_index).getDate())) {
                                    Log.e("titleView: null date", pos + "___");
                                } else {
                                    tv_title_date.setText(anchorInfoList.get(data_index).getDate());
                                }
                                currentPostion = pos;
                            }
                            // Reached whenever the next row does not start a new date or is not
                            // close enough yet, so the header sits back in place.
                            titlelay.setTranslationY(0);
                        }
                    }
                } else {
                    titlelay.setVisibility(View.GONE);
                }
            }
        }
    };
	/**
	 * True from the start of a drag until scrollToPlay has run once the list is idle;
	 * onMyVideoComplete also reads it, so autoplay waits while the user is scrolling.
	 */
	private boolean isTouchScroll;
	private List<ConcernInfo> concernInfos;
	private FragmentManager fragmentManager;
	private List<AnchorRecommendMonthData> monthList;
	/**
	 * The layout manager of the main list, used to find the first visible row when choosing what
	 * to play.
	 */
	private WrapContentLinearLayoutManager linearLayoutManager;
	private RecyclerView recyclerView;
    /**
     * 当前播放的视频位置
     */
	private int videoPosition; //正在播放第几个视频
	private NetworkConnectChangedReceiver receiver;
	/**
	 * Adapter position of the last follow-card tap that opened another screen, read back by the
	 * host through getTouchPosition.
	 */
	private int touchPosition;
	/**
	 * The single player instance. releasePlayer nulls it, and initVideoView stops and releases any
	 * earlier one before creating a new one, so at most one is alive.
	 */
	private IjkVideoPlayer videoPlayer;
	private ViewGroup fullScreenLayout; //全屏布局
    private boolean isFullScreen;//是否为全屏
	/**
	 * Floating date header supplied by the host through setTitleView; when it is null the
	 * sticky-header and in-row date logic is skipped.
	 */
	private View titlelay;
	private TextView tv_title_date;
	private String hostId;
	private Raffle raffle;

    private HostInfo hostInfo;//用户信息
	private VideoDetailTagInfo videoDetailTagInfo;
	/**
	 * Current line limit of the special topic description, 2 when collapsed or Integer.MAX_VALUE
	 * when expanded; the expand icon flips it.
	 */
	private int maxLine;
	/**
	 * Every tap handler checks its pull-refresh state and returns while a refresh is running, so
	 * rows are not acted on while the list is reloading.
	 */
	private AbPullToRefreshView refreshView;

    /**
     * Constructor for lists backed by one video list. It derives videoOffset and the row style
     * from the adapter type, reads autoplay and mute settings, attaches the shared scroll listener
     * and registers the connectivity receiver.
     */
    public NewVideoListAdapter(Context context, ConstantsGlobal.AdapterType adapterType,
                               List<VideoInfo> anchorInfoList, WrapContentLinearLayoutManager linearLayoutManager,
                               RecyclerView recyclerView, AbPullToRefreshView refreshView) {
        this.context = context;
        this.refreshView = refreshView;
        this.adapterType = adapterType;
        // These five adapter types put a header at position 0, matching the types for which
        // getItemViewType returns a header type at position 0.
        if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_DETAIL || adapterType == ConstantsGlobal.AdapterType.HERO_LIST || adapterType == ConstantsGlobal.AdapterType.SPECIAL_TOPIC
                || adapterType == ConstantsGlobal.AdapterType.CONCERN_FRAGMENT || adapterType == ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST) {
            videoOffset = 1;
        }
        // Anchor detail and anchor head lists start with time-only rows (style 1) because every
        // row belongs to the same anchor; all other types show each row's avatar and name (style
        // 2).
        if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_DETAIL || adapterType == ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST) {
            videoListStyle = VIDEOLIST_STYLE_1;
        } else {
            videoListStyle = VIDEOLIST_STYLE_2;
        }

        // setCompoundDrawables draws a drawable at its own bounds, so each icon is given its
        // minimum size here, once.
        praise = context.getResources().getDrawable(R.mipmap.list_btn_favorited_normal);
        praise.setBounds(0, 0, praise.getMinimumWidth(), praise.getMinimumHeight()); //设置边界
        unpraise = context.getResources().getDrawable(R.mipmap.list_btn_favorite_normal);
        unpraise.setBounds(0, 0, unpraise.getMinimumWidth(), unpraise.getMinimumHeight());

        danmuOn = context.getResources().getDrawable(R.mipmap.list_btn_barrageon_normal);
        danmuOn.setBounds(0, 0, danmuOn.getMinimumWidth(), danmuOn.getMinimumHeight());
        danmuOff = context.getResources().getDrawable(R.mipmap.list_btn_barrageoff_normal);
        danmuOff.setBounds(0, 0, danmuOff.getMinimumWidth(), danmuOff.getMinimumHeight());

        this.anchorInfoList = anchorInfoList;
        isWifiConnect = AppUtil.isWifiConnected(context);
        // Default 1 when nothing is stored, meaning autoplay only on Wi-Fi.
        playType = SharedPrefUtils.getPreferences(context).getInt(ConstantsGlobal.KEY_CONTINUOUSLY_PLAY_TYPE, 1);
        isQuiet = SharedPrefUtils.getPreferences(context).getBoolean(ConstantsGlobal.KEY_IS_MUTE, false);
        this.linearLayoutManager = linearLayoutManager;
        this.recyclerView = recyclerView;
        // Attached to the RecyclerView passed in, not to the one this adapter is later set on, so
        // both have to be the same list.
        recyclerView.addOnScrollListener(onScrollListener);
        // -1 means no item owns the player yet.
        videoPosition = -1;
        // OrientationUtils calls back into onOrientationPortrait and the two landscape methods; it
        // stays disabled until initVideoView enables it.
        orientationUtils = new OrientationUtils((Activity) context);
        orientationUtils.setOnOrientationChageListener(this);
        registerReceiver();
    }

    /**
     * Constructor for the anchor detail page. It keeps both the default video list and the month
     * list, so the video tab can switch between flat rows (video type 4) and month rows (5), and
     * it keeps the FragmentManager the detail info pager needs.
     */
    public NewVideoListAdapter(Context context, ConstantsGlobal.AdapterType adapterType, List<VideoInfo> defaultVideoList, List<AnchorRecommendMonthData> monthList, WrapContentLinearLayoutManager linearLayoutManager, RecyclerView recyclerView, int showType, FragmentManager manager, AbPullToRefreshView
            refreshView) {
        this.context = context;
        this.refreshView = refreshView;
        fragmentManager = manager;
        this.adapterType = adapterType;
        this.defaultVideoList = defaultVideoList;
        if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_DETAIL || adapterType == ConstantsGlobal.AdapterType.HERO_LIST || adapterType == ConstantsGlobal.AdapterType.SPECIAL_TOPIC || adapterType == ConstantsGlobal.AdapterType.CONCERN_FRAGMENT || adapterType == ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST) {
            videoOffset = 1;
        }
        if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_DETAIL || adapterType == ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST) {
            videoListStyle = VIDEOLIST_STYLE_1;
        } else {
            videoListStyle = VIDEOLIST_STYLE_2;
        }
        // showType 5 shows the default view with video type 5
        if (showType == 5) {
            anchorDetailViewType = 1;
            anchorDetailVideoType = 5;
        } else {
            anchorDetailViewType = showType;
        }
        // View type 7 reads upVideoList and any other value the default list; title flag 2 is
        // cleared for the list view, so the sticky header waits until the video tab is tapped.
        if (anchorDetailViewType == 7) {
            anchorInfoList = upVideoList;
        } else if (anchorDetailViewType == 1) {
            titleFlag2 = false;
            anchorInfoList = this.defaultVideoList;
        } else {
            anchorInfoList = this.defaultVideoList;
        }
        // The detail info view (3) also leaves the sticky date header unmoved.
        if (showType == 3) {
            titleFlag2 = false;
        }

        //点赞、弹幕图片
        praise = context.getResources().getDrawable(R.mipmap.list_btn_favorited_normal);
        praise.setBounds(0, 0, praise.getMinimumWidth(), praise.getMinimumHeight());
        unpraise = context.getResources().getDrawable(R.mipmap.list_btn_favorite_normal);
        unpraise.setBounds(0, 0, unpraise.getMinimumWidth(), unpraise.getMinimumHeight());
        danmuOn = context.getResources().getDrawable(R.mipmap.list_btn_barrageon_normal);
        danmuOn.setBounds(0, 0, danmuOn.getMinimumWidth(), danmuOn.getMinimumHeight());
        danmuOff = context.getResources().getDrawable(R.mipmap.list_btn_barrageoff_normal);
        danmuOff.setBounds(0, 0, danmuOff.getMinimumWidth(), danmuOff.getMinimumHeight());

        this.monthList = monthList;
        isWifiConnect = AppUtil.isWifiConnected(context);
        playType = SharedPrefUtils.getPreferences(context).getInt(ConstantsGlobal
                .KEY_CONTINUOUSLY_PLAY_TYPE, 1);
        isQuiet =  SharedPrefUtils.getPreferences(context).getBoolean(ConstantsGlobal
                .KEY_IS_MUTE, false);
        this.linearLayoutManager = linearLayoutManager;
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(onScrollListener);
        videoPosition = -1;
        orientationUtils=new OrientationUtils((Activity) context);
        orientationUtils.setOnOrientationChageListener(this);
        registerReceiver();
    }

    /**
     * Constructor for the concern tab, which also needs the followed-head list drawn in the head
     * row; that list is shared with ConcernHeadAdapter, which is built from it later.
     */
    public NewVideoListAdapter(Context context, ConstantsGlobal.AdapterType adapterType, List<VideoInfo> anchorInfoList, List<ConcernInfo> concernInfos, WrapContentLinearLayoutManager linearLayoutManager, RecyclerView recyclerView, AbPullToRefreshView
            refreshView) {
        this.context = context;
        this.refreshView = refreshView;
        this.adapterType = adapterType;
        if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_DETAIL || adapterType == ConstantsGlobal.AdapterType.HERO_LIST || adapterType == ConstantsGlobal.AdapterType.SPECIAL_TOPIC || adapterType == ConstantsGlobal.AdapterType.CONCERN_FRAGMENT || adapterType == ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST) {
            videoOffset = 1;
        }
        if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_DETAIL || adapterType == ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST) {
            videoListStyle = VIDEOLIST_STYLE_1;
        } else {
            videoListStyle = VIDEOLIST_STYLE_2;
        }

        //点赞、弹幕图片
        praise = context.getResources().getDrawable(R.mipmap.list_btn_favorited_normal);
        praise.setBounds(0, 0, praise.getMinimumWidth(), praise.getMinimumHeight());
        unpraise = context.getResources().getDrawable(R.mipmap.list_btn_favorite_normal);
        unpraise.setBounds(0, 0, unpraise.getMinimumWidth(), unpraise.getMinimumHeight());
        danmuOn = context.getResources().getDrawable(R.mipmap.list_btn_barrageon_normal);
        danmuOn.setBounds(0, 0, danmuOn.getMinimumWidth(), danmuOn.getMinimumHeight());
        danmuOff = context.getResources().getDrawable(R.mipmap.list_btn_barrageoff_normal);
        danmuOff.setBounds(0, 0, danmuOff.getMinimumWidth(), danmuOff.getMinimumHeight());

        this.anchorInfoList = anchorInfoList;
        this.concernInfos = concernInfos;
        isWifiConnect = AppUtil.isWifiConnected(context);
        playType = SharedPrefUtils.getPreferences(context).getInt(ConstantsGlobal
                .KEY_CONTINUOUSLY_PLAY_TYPE, 1);
        isQuiet =  SharedPrefUtils.getPreferences(context).getBoolean(ConstantsGlobal
                .KEY_IS_MUTE, false);
        this.linearLayoutManager = linearLayoutManager;
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(onScrollListener);
        videoPosition = -1;
        orientationUtils=new OrientationUtils((Activity) context);
        orientationUtils.setOnOrientationChageListener(this);
        registerReceiver();
    }

    /**
     * Anchor id that setStyle1UI writes into every row of an anchor head list.
     */
    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setHeadView(View view) {
        this.anthorHeadView = view;
    }

    public int getExtra_host() {
        return extra_host;
    }

    public void setExtra_host(int extra_host) {
        this.extra_host = extra_host;
    }

    /**
     * Returns the recommend flag as an int: 1 when the detail head's recommend checkbox is
     * checked, 0 otherwise.
     */
    public int isRecommend_flag() {
        return recommend_flag;
    }

    public void setRecommend_flag(int recommend_flag) {
        this.recommend_flag = recommend_flag;
    }

    public List<VideoInfo> getUpVideoList() {
        return upVideoList;
    }

    /**
     * Only stores the list. setAnchorDetailViewType or the new-video tab is what points
     * anchorInfoList at it.
     */
    public void setUpVideoList(List<VideoInfo> upVideoList) {
        this.upVideoList = upVideoList;
    }

    /**
     * Switches the detail page to another view and points the rows at upVideoList, whatever view
     * type is passed; it also clears titleFlag2 so the sticky header stays put. The caller has to
     * notify the adapter afterwards.
     */
    public void setAnchorDetailViewType(int anchorDetailViewType) {
        this.anchorDetailViewType = anchorDetailViewType;
        this.anchorInfoList = upVideoList;
        titleFlag2 = false;
    }

    public int getAnchorDetailViewType() {
        return anchorDetailViewType;
    }

    public int getAnchorDetailVideoType() {
        return anchorDetailVideoType;
    }

    /**
     * The header has to contain a TextView with id tv_date, which titleView fills in.
     */
    public void setTitleView(View titlelay) {
        this.titlelay = titlelay;
        tv_title_date = (TextView) titlelay.findViewById(R.id.tv_date);
    }

    /**
     * Returns the live list the rows read from, so changes made by the caller show up on the next
     * notify.
     */
    public List<VideoInfo> getData() {
        return anchorInfoList;
    }

    // View types: 1 video list, 2 anchor detail head, 3 anchor info, 4 anchor recommend list,
    // 5 hero list head, 6 special topic head, 7 concern tab head, 8 anchor head, 9 deserve follow video
    @Override
    public int getItemViewType(int position) {

        // Defaults to 1, the video row, so rows below a header and adapter types without a branch
        // all render as video rows.
        int type = 1;
        if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_DETAIL) {
            // In anchor detail, row 0 is always the head; the rows after it depend on the view and
            // video types.
            if (position == 0) {
                type = 2;
            } else {
                if (anchorDetailViewType == 1) {
                    if (anchorDetailVideoType == 4) {
                        type = 1;
                    } else if (anchorDetailVideoType == 5) {
                        type = 4;
                    }
                } else if (anchorDetailViewType == 3) {
                    type = 3;
                } else if (anchorDetailViewType == 2) {
                    type = 1;
                } else if (anchorDetailViewType == 7) {
                    type = 1;
                } else if (anchorDetailViewType == 6) {
                    type = 1;
                }
            }
        } else if (adapterType == ConstantsGlobal.AdapterType.HERO_LIST) {
            if (position == 0) {
                type = 5;
            }
        } else if (adapterType == ConstantsGlobal.AdapterType.SPECIAL_TOPIC) {
            if (position == 0) {
                type = 6;
            }
        } else if (adapterType == ConstantsGlobal.AdapterType.DEFAULT) {
            type = 1;
        } else if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST) {
            if (position == 0) {
                type = 8;
            }

        } else if (adapterType == ConstantsGlobal.AdapterType.CONCERN_FRAGMENT) {
            if (position == 0) {
                type = 7;
            }
        } else if (adapterType == ConstantsGlobal.AdapterType.DESERVE_FOLLOW_VIDEO_LIST) {
            // Every row is a follow card here, with no header, matching videoOffset 0 for this
            // type.
            type = 9;

        }
        return type;
    }

    @Override
    public int getItemCount() {
        if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_DETAIL) {
            if (anchorDetailViewType == 1) {
                if (anchorDetailVideoType == 4) {
                    return anchorInfoList.size() + 1;
                } else if (anchorDetailVideoType == 5) {
                    // Head plus one row that hosts the whole month list in a nested RecyclerView.
                    return 2;
                }
            } else if (anchorDetailViewType == 3) {
                return 2;
            } else if (anchorDetailViewType == 6) {
                return anchorInfoList.size() + 1;
            } else if (anchorDetailViewType == 7) {
                // Reads upVideoList directly, so setUpVideoList has to have been called before
                // this view is shown.
                return upVideoList.size() + 1;
            }
        } else if (adapterType == ConstantsGlobal.AdapterType.DEFAULT) {
            return anchorInfoList.size();
        } else if (adapterType == ConstantsGlobal.AdapterType.HERO_LIST) {
            return anchorInfoList.size() + 1;
        } else if (adapterType == ConstantsGlobal.AdapterType.SPECIAL_TOPIC) {
            return anchorInfoList.size() + 1;
        } else if (adapterType == ConstantsGlobal.AdapterType.CONCERN_FRAGMENT) {
            return anchorInfoList.size() + 1;
        } else if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST) {
            return anchorInfoList.size() + 1;

        } else if (adapterType == ConstantsGlobal.AdapterType.DESERVE_FOLLOW_VIDEO_LIST) {
            return anchorInfoList.size();

        }
        // Reached by any type without a branch, including anchor detail view types that are not
        // matched above.
        return anchorInfoList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type without a branch, so getItemViewType must only return types
        // handled here.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_video_list, parent, false);
            holder = new VideoListHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.anchor_detail_head, parent, false);
            holder = new AnchorDetailHeadHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_detail_recommend, parent, false);
            holder = new AnchorRecommendListHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_anchor_detail, parent, false);
            holder = new AnchorInfoHolder(view);
        } else if (viewType == 5) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_topic_tab_head_view, parent, false);
            holder = new HeroListHeadHolder(view);
        } else if (viewType == 6) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_topic_head, parent, false);
            holder = new SpecialTopicHeadHolder(view);
        } else if (viewType == 7) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_concern_head, parent, false);
            holder = new ConcernTabHeadHolder(view);
        } else if (viewType == 8) {
            // Wraps the externally built head view instead of inflating one, so only one holder of
            // this type can show it at a time.
            holder = new AnchorBriefnessHeadHolder(anthorHeadView);
        } else if (viewType == 9) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deserve_follow, parent, false);
            holder = new DeserveFollowVideoInfoHolder(view);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoListHolder) {
            onBindVideoListData(holder, position);
        } else if (holder instanceof AnchorDetailHeadHolder) {
            onBindAnchorDetailHeadData(holder, position);
        } else if (holder instanceof AnchorInfoHolder) {
            onBindAnchorInfoData(holder, position);
        } else if (holder instanceof HeroListHeadHolder) {
            onBindHeroListHeadData(holder, position);
        } else if (holder instanceof SpecialTopicHeadHolder) {
            onBindSpecialTopicHeadData(holder, position);
        } else if (holder instanceof AnchorRecommendListHolder) {
            onBindAnchorRecommendListData(holder, position);
        } else if (holder instanceof ConcernTabHeadHolder) {
            onBindConcernTabHeadData(holder, position);
        } else if (holder instanceof AnchorBriefnessHeadHolder) {
            onBindAnchorHeadData(holder, position);
        } else if (holder instanceof DeserveFollowVideoInfoHolder) {
            onBindDeserveFollowVideoInfoData(holder, position);

        }
    }

    public void setOnConcernViewClickListener(OnConcernViewClickListener
                                                      listener) {
        this.listener = listener;
    }

    public void setOnActivityUIUpdateListener(OnActivityUIUpdateListener listener) {
        this.onActivityUIUpdateListener = listener;
    }

    public void setOnAnchorDetailClickListener(OnAnchorDetailClickListener listener) {
        this.onAnchorDetailClickListener = listener;
    }

    private void onBindAnchorHeadData(RecyclerView.ViewHolder holder, int position) {

        AnchorBriefnessHeadHolder holder1 = (AnchorBriefnessHeadHolder) holder;

    }


    /**
     * Binds the concern head: either the horizontal list of followed heads or an empty state with
     * a button, plus the filter icon.
     */
    private void onBindConcernTabHeadData(RecyclerView.ViewHolder holder, final int position) {
        final ConcernTabHeadHolder viewHolder = (ConcernTabHeadHolder) holder;
        // With no followed heads only the empty-state layout shows, and its button forwards to
        // onNoDataBtnClick.
        if (concernInfos.size() > 0) {
            viewHolder.rlHeadView.setVisibility(View.VISIBLE);
            viewHolder.llNoDatas.setVisibility(View.GONE);
        } else {
            viewHolder.rlHeadView.setVisibility(View.GONE);
            viewHolder.llNoDatas.setVisibility(View.VISIBLE);
            viewHolder.concernBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onNoDataBtnClick(view);
                    }
                }
            });
        }


        viewHolder.downIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is removed before the popup opens, so no video keeps playing behind
                // it.
                deleteVideoPlayer();
                if (listener != null) {
                    listener.onPopupWindowBtnClick(view);
                }
            }
        });

        if (headAdapter == null) {
            headAdapter = new ConcernHeadAdapter(context, concernInfos);
            headAdapter.setOnRecycleViewItemClickListener(new ConcernHeadAdapter.OnRecycleViewItemClickListener() {
                @Override
                public void onItemClick(View itemView, int postion) {
                    if (listener != null) {
                        // Tapping the first head switches rows to style 2 with avatars and names;
                        // any other head switches to time-only style 1. The player is removed
                        // before the host reloads the list.
                        if (postion == 0) {
                            videoListStyle = 2;
                        } else {
                            videoListStyle = 1;
                        }
                        deleteVideoPlayer();
                        listener.onHeadItemClick(itemView, postion);
                    }
                }
            });

            // A separate horizontal manager for the nested head list; the main list's
            // linearLayoutManager field is left alone.
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
            viewHolder.recyclerView.setAdapter(headAdapter);
        } else {
            // On later binds the existing adapter is refreshed and the head list scrolls back to
            // the head that was clicked.
            headAdapter.notifyDataSetChanged();
            viewHolder.recyclerView.scrollToPosition(headAdapter.getClickPosition());

        }

        // One scroll listener is kept for the head row; it is removed before being added again,
        // so a rebind never stacks another callback.
        if (concernHeadScrollListener == null) {
            concernHeadScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Reads the manager of the head RecyclerView that scrolled, the one driving
                    // this horizontal list.
                    int endCompletelyPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    // Fires when the last head is completely visible, e.g. with 10 heads when
                    // position 9 is fully shown.
                    if (endCompletelyPosition == headAdapter.getItemCount() - 1) {
                        if (listener != null) {
                            listener.onScollToEnd();
                        }
                    }
                }
            };
        }
        viewHolder.recyclerView.removeOnScrollListener(concernHeadScrollListener);
        viewHolder.recyclerView.addOnScrollListener(concernHeadScrollListener);

    }

    /**
     * Two lines also get an end ellipsis; any other limit only changes the line count and leaves
     * the ellipsize setting as it was.
     */
    private void setTextMaxLines(TextView tv, int maxLine) {
        if (maxLine == 2) {
            tv.setMaxLines(maxLine);
            tv.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            tv.setMaxLines(maxLine);
        }
    }

    /**
     * Binds the special topic head: banner image, title, and a description that collapses to two
     * lines with an expand icon when it is longer.
     */
    private void onBindSpecialTopicHeadData(final RecyclerView.ViewHolder holder, int position) {
        final SpecialTopicHeadHolder viewHolder = (SpecialTopicHeadHolder) holder;
        if (indexTopic != null) {
            if (indexTopic.getImage_url() != null) {
                // The banner is requested at the screen width and 150 dp high.
                ImageUtil.showResizeImg(Uri.parse(indexTopic.getImage_url()), viewHolder.img, AppUtil.measurePhoneWidth(context), AppUtil.dip2px(context, 150));
            }
            viewHolder.title.setText(indexTopic.getTitle());

            // post delays the line count until the description set further down has been laid out,
            // so getLineCount sees the real text.
            viewHolder.description.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = viewHolder.description.getLineCount();
                    if (lineCount <= 2) {
                        viewHolder.downIcon.setVisibility(View.GONE);
                    } else {
                        maxLine = 2;
                        setTextMaxLines(viewHolder.description, maxLine);
                        viewHolder.downIcon.setVisibility(View.VISIBLE);
                        viewHolder.downIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The icon flips between collapsed (2 lines) and expanded
                                // (Integer.MAX_VALUE), and the image changes with it.
                                if (maxLine == 2) {
                                    maxLine = Integer.MAX_VALUE;
                                    viewHolder.downIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.packup));
                                } else {
                                    maxLine = 2;
                                    viewHolder.downIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.packdown));
                                }
                                setTextMaxLines(viewHolder.description, maxLine);
                            }
                        });
                    }
                }
            });


            // An empty description hides both views. A non-empty one shows the icon here, and the
            // posted check hides it again when the text fits in two lines.
            if (indexTopic.getDescription() == null || indexTopic.getDescription().equals("")) {
                viewHolder.downIcon.setVisibility(View.GONE);
                viewHolder.description.setVisibility(View.GONE);
            } else {
                viewHolder.downIcon.setVisibility(View.VISIBLE);
                viewHolder.description.setVisibility(View.VISIBLE);
                viewHolder.description.setText(indexTopic.getDescription());
            }
        }

    }

    /**
     * Binds the hero list head from videoDetailTagInfo, which has to be set through
     * setVideoDetailTagInfo before this row is bound.
     */
    private void onBindHeroListHeadData(RecyclerView.ViewHolder holder, int position) {
        final HeroListHeadHolder viewHolder = (HeroListHeadHolder) holder;

        // An empty banner URL is passed on as Uri.parse(""), so the image call still runs.
        ImageUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(videoDetailTagInfo.getTagInfo().getBanner_img()) ? ""
                : videoDetailTagInfo.getTagInfo().getBanner_img()), viewHolder.bannerImg,
                AppUtil.measurePhoneWidth(context), AppUtil.dip2px(context, 80));
        ImageLoader.getInstance().displayImage(videoDetailTagInfo.getTagInfo().getHead_img(),
                viewHolder.headImg, ImageUtil.headPicOptions);

        viewHolder.backBtn.setVisibility(View.VISIBLE);
        viewHolder.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });

        viewHolder.topicName.setText(videoDetailTagInfo.getTagInfo().getTag_name());
        viewHolder.concernCount.setText(videoDetailTagInfo.getTagInfo().getUf_count() + "人");
        viewHolder.concernBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PaomianfanApp.getInstance().isLogin();
                if (isLogin) {
                    TextView tvFollow = (TextView) v;
                    String token = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance()
                            .getCurrentUser().getAccess_token() : "0";
                    int userId = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance()
                            .getCurrentUser().getUser_id() : 0;

                    String isFollow = "";
                    int followTpye = 0;
                    // followFlag "1" means followed: the tap unfollows (is_follow 2, flag "0");
                    // anything else follows (is_follow 1, flag "1"). The button and the model
                    // change before the request is sent.
                    if (videoDetailTagInfo.getFollowFlag().equals("1")) {
                        isFollow = "0";
                        followTpye = 2;
                        viewHolder.concernBtn.setSelected(false);
                    } else {
                        isFollow = "1";
                        followTpye = 1;
                        viewHolder.concernBtn.setSelected(true);
                    }
                    videoDetailTagInfo.setFollowFlag(isFollow);

                    // Type 2 is sent for this tag follow, while the anchor follows elsewhere in
                    // this adapter send 1; platform and room are null here.
                    userFollow(userId + "", videoDetailTagInfo.getTagInfo().getId(),
                            2, followTpye, token, null, null);
                } else {
                    // The player is removed before the full-screen login dialog opens.
                    deleteVideoPlayer();

                    DialogUtils.showLoginFullScreenDialog((Activity)context, new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject pData) {
                            DialogUtils.dismissProgressDialog(context);
                            UserBean user = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(user);
                            ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                            //新用户跳转新手引导页面
                            DialogUtils.dismissLoginDialogDialog();
                            if (user.getIs_new_user() == 1) {
                                UIHelper.showNewUserDoActivity(context);
                            }
                        }

                        @Override
                        public void onFail(String code, String pMsg) {
                            DialogUtils.dismissProgressDialog(context);
                            ToastHelper.showToast(context, pMsg);
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                }
            }
        });

        // Sets the initial selected state on every bind, from the stored flag.
        if (videoDetailTagInfo.getFollowFlag().equals("1")) {
            viewHolder.concernBtn.setSelected(true);
        } else {
            viewHolder.concernBtn.setSelected(false);
        }
    }

    /**
     * Builds a new month-list adapter on every bind and puts it in the row's nested RecyclerView.
     */
    private void onBindAnchorRecommendListData(RecyclerView.ViewHolder holder, int position) {
        final AnchorRecommendListHolder viewHolder = (AnchorRecommendListHolder) holder;
        AnchorRecommendVideoMonthListAdapter adapter = new AnchorRecommendVideoMonthListAdapter(context, monthList);
        adapter.setOnMyItemClickListener(new AnchorRecommendVideoMonthListAdapter.OnMyItemClickListener() {
            @Override
            public void onItemClick(View view, int monthPosition, int dayPostion) {
                // A day tap opens that day's video list using the time of the day's first video
                // and "-1" as the video id; hostInfo has to be set.
                UIHelper.showAnchorDateVideoListActivity(context,
                        monthList.get(monthPosition).getDayList().get(dayPostion).getVideo().get(0).getTime(), hostInfo.getHostId(), "-1");
            }

            @Override
            public void onVideoItemClick(int monthPosition, int dayPostion, int videoPos) {
                // A video tap passes the time and id of the tapped video itself.
                UIHelper.showAnchorDateVideoListActivity(context,
                        monthList.get(monthPosition).getDayList().get(dayPostion).getVideo().get(videoPos).getTime(),
                        hostInfo.getHostId(), monthList.get(monthPosition).getDayList().get(dayPostion).getVideo().get(videoPos).getId());
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
        viewHolder.recyclerView.setAdapter(adapter);
    }

    /**
     * Binds the detail info view: a business value line chart, platform and subscriber fields,
     * live state, and a three-page pager with history data when getHostAllData is present. Nothing
     * is bound while hostInfo is null.
     */
    private void onBindAnchorInfoData(RecyclerView.ViewHolder holder, int position) {
        final AnchorInfoHolder viewHolder = (AnchorInfoHolder) holder;

        if(hostInfo != null) {

            // Points and axis labels share the index i as their x value, so the first value and
            // its label both sit at x = 0.
            if(hostInfo.getValueInfo().size() > 0) {
                viewHolder.llAnchorValue.setVisibility(View.VISIBLE);
                List<PointValue> values = new ArrayList<PointValue>();
                for (int i = 0; i < hostInfo.getValueInfo().size(); i++) {
                    values.add(new PointValue(i, hostInfo.getValueInfo().get(i).getBusiness_value()).setLabel(hostInfo
                            .getValueInfo().get(i).getBusiness_value() + ""));
                }

                Line line = new Line(values).setColor(context.getResources().getColor(R.color.app_base_color)).setCubic(false);
                line.setStrokeWidth(2);
                // The value labels set on each point show only for the point the user selects.
                line.setHasLabelsOnlyForSelected(true);
                List<Line> lines = new ArrayList<>();
                lines.add(line);
                LineChartData data = new LineChartData();
                Axis axisX = new Axis().setHasLines(true);
                axisX.setAutoGenerated(false);

                List<AxisValue> listX = new ArrayList<>();
                for (int i = 0; i < hostInfo.getValueInfo().size(); i++) {
                    String date;
                    // A ten-character date keeps its last five characters for the axis label; any
                    // other length is shown whole.
                    if (String.valueOf(hostInfo.getValueInfo().get(i).getStatistics_date()).length() == 10) {
                        date = String.valueOf(hostInfo.getValueInfo().get(i).getStatistics_date()).substring(5);
                    } else {
                        date = String.valueOf(hostInfo.getValueInfo().get(i).getStatistics_date());
                    }
                    listX.add(new AxisValue(i).setLabel(date));
                }

                axisX.setValues(listX);
                axisX.setLineColor(context.getResources().getColor(R.color.color_999999));
                axisX.setTextColor(context.getResources().getColor(R.color.black));

                Axis axisY = new Axis().setHasLines(true);
                axisY.setLineColor(context.getResources().getColor(R.color.color_999999));
                axisY.setTextColor(context.getResources().getColor(R.color.black));
                data.setAxisXBottom(axisX);  //x轴的显示位置
                data.setAxisYLeft(axisY); //y轴的显示位置
                data.setLines(lines);
                // Zoom is off so the chart does not take the row's scroll gestures.
                viewHolder.chart.setZoomEnabled(false);  //禁止放大缩小
                viewHolder.chart.setLineChartData(data);
            }else {
                viewHolder.llAnchorValue.setVisibility(View.GONE);
            }


            if (hostInfo.getPlatform_name() != null && !hostInfo.getPlatform_name().equals("")) {
                viewHolder.tv_platform_name.setText(hostInfo.getPlatform_name());
            }

            // Empty or non-positive counts show "0".
            if (hostInfo.getSubscribe_count() != null && !hostInfo.getSubscribe_count().equals("")
                    && Integer.valueOf(hostInfo.getSubscribe_count()) > 0) {
                viewHolder.tv_subscribe_count.setText(hostInfo.getSubscribe_count());
            } else {
                viewHolder.tv_subscribe_count.setText("0");
            }

            // getAlive 0 gives the not-live badge; any other value gives the live badge, and
            // tapping it opens hostInfo's URL in a web view.
            if (hostInfo.getAlive() == 0) {
                viewHolder.iv_islive.setText("未直播");
                viewHolder.iv_islive.setBackground(context.getResources().getDrawable(R.drawable.anchor_detail_unlive));
            } else {
                viewHolder.iv_islive.setText("直播中");
                viewHolder.iv_islive.setBackground(context.getResources().getDrawable(R.drawable.round_rect_green));
                viewHolder.iv_islive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.showWebViewActivity(context, hostInfo.getUrl(), null);
                    }
                });
            }

            if (hostInfo.getHostAllData() != null) {
                // intValue truncates, so 87.9 shows as 87.
                viewHolder.tvBrivatiaRank.setText(Double.valueOf(hostInfo.getHostAllData().getD30_xhl_index()).intValue() + "");
                viewHolder.tvAllNetRank.setText(hostInfo.getHostAllData().getYstd_All_rankNo());
                // Values of ten thousand or more are shown in units of ten thousand, truncated:
                // 25000.7 gives 25000, then 2, shown as "2万"; 9999 is shown as "9999".
                viewHolder.tvGiftCount.setText(Double.valueOf(hostInfo.getHostAllData().getD30_gift_price()).intValue() / 10000 > 0 ?
                        Double.valueOf(hostInfo.getHostAllData().getD30_gift_price()).intValue() / 10000 + "万" :
                        Double.valueOf(hostInfo.getHostAllData().getD30_gift_price()).intValue() + "");

                // Integer division by 60 and then by 7, e.g. 4200 gives 70 and then 10.
                viewHolder.tvDuration.setText(Integer.valueOf(hostInfo.getHostAllData().getD7_airTime()).intValue() / 60 / 7 + "小时");
                // The rate is scaled to a percent and truncated: 0.857 gives 85.
                Double workDays = Double.valueOf(hostInfo.getHostAllData().getD7_attendance_rate()) * 100;
                viewHolder.tvWorkPercent.setText(workDays.intValue() + "%");

                // Starts with the first tab label and dot highlighted, matching pager page 0.
                viewHolder.tv1H.setTextColor(context.getResources().getColor(R.color.color_f73e66));
                viewHolder.dot1.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_pink));
                viewHolder.tv8H.setTextColor(context.getResources().getColor(R.color.color_999999));
                viewHolder.dot8.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_gray));
                viewHolder.tv12H.setTextColor(context.getResources().getColor(R.color.color_999999));
                viewHolder.dot12.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_gray));

                // Three pages, one per tab label; their order has to match the index branches in
                // onPageSelected.
                List<Fragment> list = new ArrayList<>();

                AnchorInfoItemFragment f1 = new AnchorInfoItemFragment();
                Bundle bundle = new Bundle();
                bundle.putString("TAG_ID", "111111");
                f1.setArguments(bundle);

                AnchorInfoItemFragment f2 = new AnchorInfoItemFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("TAG_ID", "222222222");
                f2.setArguments(bundle1);

                AnchorInfoItemFragment f3 = new AnchorInfoItemFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("TAG_ID", "333333333");
                f3.setArguments(bundle2);

                list.add(f1);
                list.add(f2);
                list.add(f3);
                // fragmentManager is only set by the second constructor, so this view needs an
                // adapter built through it.
                AnchorInfoItemAdapter mAdapter = new AnchorInfoItemAdapter(fragmentManager, list);
                viewHolder.viewPager.setAdapter(mAdapter);

                viewHolder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (position == 0) {
                            viewHolder.tv1H.setTextColor(context.getResources().getColor(R.color.color_f73e66));
                            viewHolder.dot1.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_pink));
                            viewHolder.tv8H.setTextColor(context.getResources().getColor(R.color.color_999999));
                            viewHolder.dot8.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_gray));
                            viewHolder.tv12H.setTextColor(context.getResources().getColor(R.color.color_999999));
                            viewHolder.dot12.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_gray));
                        } else if (position == 1) {
                            viewHolder.tv1H.setTextColor(context.getResources().getColor(R.color.color_999999));
                            viewHolder.dot1.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_gray));
                            viewHolder.tv8H.setTextColor(context.getResources().getColor(R.color.color_f73e66));
                            viewHolder.dot8.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_pink));
                            viewHolder.tv12H.setTextColor(context.getResources().getColor(R.color.color_999999));
                            viewHolder.dot12.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_gray));
                        } else if (position == 2) {
                            viewHolder.tv1H.setTextColor(context.getResources().getColor(R.color.color_999999));
                            viewHolder.dot1.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_gray));
                            viewHolder.tv8H.setTextColor(context.getResources().getColor(R.color.color_999999));
                            viewHolder.dot8.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_gray));
                            viewHolder.tv12H.setTextColor(context.getResources().getColor(R.color.color_f73e66));
                            viewHolder.dot12.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_pink));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // The history list gets the whole getHostAllData object; the else branch below
                // passes null when it is missing.
                AnchorHistoryDataAdapter adapter = new AnchorHistoryDataAdapter(context, hostInfo.getHostAllData());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                viewHolder.recyclerView.setAdapter(adapter);
            } else {
                AnchorHistoryDataAdapter adapter = new AnchorHistoryDataAdapter(context, null);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                viewHolder.recyclerView.setAdapter(adapter);
            }
        }
    }

  /**
   * Binds the anchor detail head: tabs, host info, share and follow buttons.
   */
  private void onBindAnchorDetailHeadData(RecyclerView.ViewHolder holder, int position) {
    AnchorDetailHeadHolder viewHolder = (AnchorDetailHeadHolder) holder;
    // extra_host 2 hides the tab row whatever the host type; otherwise type "1" shows the tabs and
    // type "3" hides them and keeps only the new-video tab.
    if (extra_host == 2) {
      viewHolder.rl_tabLayout.setVisibility(View.GONE);
    } else if (hostInfo != null && !TextUtils.isEmpty(hostInfo.getType())) {
      if (hostInfo.getType().equals("1")) {
          viewHolder.rl_tabLayout.setVisibility(View.VISIBLE);
        // With the tabs visible, the video tab shows time-only rows and the new-video tab rows
        // with avatar and name.
        if (anchorDetailViewType == 1) {
          videoListStyle = 1;
        } else if (anchorDetailViewType == 7) {
          videoListStyle = 2;
        }
      } else if (hostInfo.getType().equals("3")) {

          // The new-video tab only shows when the host has videos of that kind.
          if (hostInfo.getUper_video_count() == 0) {
              viewHolder.newVideoTabLayout.setVisibility(View.GONE);
          }else{
              viewHolder.newVideoTabLayout.setVisibility(View.VISIBLE);
          }
          viewHolder.rl_tabLayout.setVisibility(View.GONE);
          videoListStyle = 1;
      }
    }



    // Chooses the empty-state text from whichever list the current video type shows:
    // anchorInfoList for flat rows, monthList for the month view.
    if (anchorDetailViewType == 1) {
      if (anchorDetailVideoType == 5) {
        // Only ever checked here, so the checkbox matches a page opened in the month view;
        // unchecking is left to the user's tap.
        viewHolder.cbTypeChange.setChecked(true);
      }

        if (anchorDetailVideoType == 4) {
            if (anchorInfoList.size() == 0) {
                viewHolder.tvNoVideoLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvNoVideoLayout.setVisibility(View.GONE);
            }
        } else if (anchorDetailVideoType == 5) {
            if (monthList.size() == 0) {
                viewHolder.tvNoVideoLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvNoVideoLayout.setVisibility(View.GONE);
            }
        }
    } else if (anchorDetailViewType == 3) {
        // The detail view hides the video controls and highlights the detail tab.
        viewHolder.tvNoVideoLayout.setVisibility(View.GONE);
        viewHolder.detailTabView.setVisibility(View.VISIBLE);
        viewHolder.videoTabView.setVisibility(View.GONE);
        viewHolder.cbTypeChange.setVisibility(View.GONE);
        viewHolder.videoTab.setTextColor(context.getResources().getColor(R.color.color_999999));
        viewHolder.detailTab.setTextColor(context.getResources().getColor(R.color.color_333333));
    }else if(anchorDetailViewType == 7){
        if (anchorInfoList.size() == 0) {
            viewHolder.tvNoVideoLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvNoVideoLayout.setVisibility(View.GONE);
        }
    }

    if (anchorDetailViewType == 6) {
        // A user's videos come from several anchors, so each row shows its anchor (style 2);
        // style 1 reads the page's hostInfo, which a user page has none of.
        videoListStyle = 2;
        viewHolder.rl_tabLayout.setVisibility(View.GONE);
        viewHolder.description.setVisibility(View.GONE);
        viewHolder.llAnchorPlatformLayout.setVisibility(View.GONE);
        viewHolder.concernBtn.setVisibility(View.GONE);
        viewHolder.shareBtn.setVisibility(View.GONE);
        // Without userInfo, the head image and name keep whatever they showed before.
        if (userInfo != null) {
            ImageUtil.showResizeImg(Uri.parse(userInfo.getHead_img_url()), viewHolder.headImg, AppUtil.dip2px(context, 60), AppUtil.dip2px(context, 60));
            viewHolder.anchorName.setText(userInfo.getUser_name());
        }
        viewHolder.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
    } else {

        // Everything in this branch reads hostInfo, so a page without it shows only the back
        // button.
        if(hostInfo!=null) {

            // Types other than "1" or empty: only type "3" fills the upper info block, which
            // reuses the rank and division views for video count and follower count.
            if(!TextUtils.isEmpty(hostInfo.getType())&&!hostInfo.getType().equals("1")){
                if(hostInfo.getType().equals("3")) {
                    viewHolder.rlUpHostInfoLayout.setVisibility(View.VISIBLE);
                    viewHolder.rlAnchorInfoLayout.setVisibility(View.GONE);



                    viewHolder.upHostName.setText(TextUtils.isEmpty(hostInfo.getName()) ? "" : hostInfo.getName());
                    viewHolder.upHostDescription.setText(TextUtils.isEmpty(hostInfo.getDescription()) ? "" : hostInfo.getDescription());
                    viewHolder.tvXHLDivision.setText(TextUtils.isEmpty(hostInfo.getVideo_count()) ? "" : hostInfo.getVideo_count());
                    viewHolder.tvXHLDivisionText.setText("视频总数");

                    viewHolder.tvXHLRank.setText(TextUtils.isEmpty(hostInfo.getUf_count()) ? "0" : hostInfo.getUf_count());
                    viewHolder.tvXHLRankText.setText("关注");
                    viewHolder.tvFollowCount.setText("");
                    viewHolder.tvFollowCountText.setText("");

                }
            }else {
                // Type "1" or empty shows the anchor block with rank, level badge, follower count,
                // room name, platform and game.
                viewHolder.rlUpHostInfoLayout.setVisibility(View.GONE);
                viewHolder.rlAnchorInfoLayout.setVisibility(View.VISIBLE);

                viewHolder.tvXHLDivisionText.setText("泡面番段位");
                viewHolder.tvXHLRankText.setText("全网排名");
                viewHolder.tvFollowCountText.setText("关注");

                if(!TextUtils.isEmpty(hostInfo.getHost_brivatia_pm())){
                    viewHolder.tvXHLRank.setText(hostInfo.getHost_brivatia_pm());
                }else{
                    viewHolder.tvXHLRank.setText("无排名");
                }

                CommonUtil.setBadgesText(context, viewHolder.tvXHLDivision, hostInfo.getHost_brivatia_level());

                viewHolder.tvFollowCount.setText((hostInfo.getUf_count() == null || hostInfo.getUf_count().equals("")) ? "0" : hostInfo.getUf_count());
                viewHolder.anchorName.setText(hostInfo.getName());
                if (!TextUtils.isEmpty(hostInfo.getRoom_name())) {
                    viewHolder.description.setText("房间名：" + hostInfo.getRoom_name());
                }
                if (!TextUtils.isEmpty(hostInfo.getPlatform_name())) {
                    viewHolder.tvPlatform.setText(hostInfo.getPlatform_name() + "·");
                }
                if (!TextUtils.isEmpty(hostInfo.getGame_name())) {
                    viewHolder.tvAnchorTag.setText(hostInfo.getGame_name());
                }
            }


            ImageUtil.showResizeImg(Uri.parse(hostInfo.getAvatar_url() == null ? "" : hostInfo.getAvatar_url()), viewHolder.headImg, AppUtil.dip2px(context, 60), AppUtil.dip2px(context, 60));


            CommonUtil.setBadgesView(context, viewHolder.ivLevelIcon, hostInfo.getHost_brivatia_level(), true);

            // Each tab switch removes the player first, because the rows, the list and
            // videoPosition no longer refer to the same items afterwards; it then resets the tab
            // highlights and rebinds everything.
            viewHolder.newVideoTabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteVideoPlayer();
                    anchorDetailViewType = 7;
                    anchorInfoList = upVideoList;
                    viewHolder.newVideoTabView.setVisibility(View.VISIBLE);
                    viewHolder.detailTabView.setVisibility(View.GONE);
                    viewHolder.videoTabView.setVisibility(View.GONE);
                    viewHolder.cbTypeChange.setVisibility(View.GONE);
                    viewHolder.newVideoTab.setTextColor(context.getResources().getColor(R.color.color_333333));
                    viewHolder.videoTab.setTextColor(context.getResources().getColor(R.color.color_999999));
                    viewHolder.detailTab.setTextColor(context.getResources().getColor(R.color.color_999999));
                    // The new-video tab does not show date headers on its rows, so the sticky
                    // header is held still.
                    titleFlag2 = false;
                    notifyDataSetChanged();
                }
            });



            viewHolder.videoTabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteVideoPlayer();
                    anchorDetailViewType = 1;
                    // Switches back to the default list and lets the sticky header move again.
                    anchorInfoList = defaultVideoList;
                    viewHolder.detailTabView.setVisibility(View.GONE);
                    viewHolder.newVideoTabView.setVisibility(View.GONE);
                    viewHolder.videoTabView.setVisibility(View.VISIBLE);
                    viewHolder.cbTypeChange.setVisibility(View.VISIBLE);
                    viewHolder.videoTab.setTextColor(context.getResources().getColor(R.color.color_333333));
                    viewHolder.detailTab.setTextColor(context.getResources().getColor(R.color.color_999999));
                    viewHolder.newVideoTab.setTextColor(context.getResources().getColor(R.color.color_999999));
                    titleFlag2 = true;
                    notifyDataSetChanged();
                }
            });


            viewHolder.detailTabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteVideoPlayer();
                    anchorDetailViewType = 3;
                    viewHolder.detailTabView.setVisibility(View.VISIBLE);
                    viewHolder.newVideoTabView.setVisibility(View.GONE);
                    viewHolder.videoTabView.setVisibility(View.GONE);
                    viewHolder.cbTypeChange.setVisibility(View.GONE);
                    viewHolder.videoTab.setTextColor(context.getResources().getColor(R.color.color_999999));
                    viewHolder.detailTab.setTextColor(context.getResources().getColor(R.color.color_333333));
                    viewHolder.newVideoTab.setTextColor(context.getResources().getColor(R.color.color_999999));
                    titleFlag2 = false;
                    notifyDataSetChanged();
                }
            });

            viewHolder.cbTypeChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cbChange = (CheckBox) v;
                    // Checked switches to the month view (video type 5) and freezes the sticky
                    // header; unchecked goes back to flat rows. Only the switch to the month view
                    // removes the player.
                    if (cbChange.isChecked()) {
                        deleteVideoPlayer();
                        anchorDetailVideoType = 5;
                        titleFlag1 = false;

                    } else {
                        titleFlag1 = true;
                        anchorDetailVideoType = 4;
                    }
                    notifyDataSetChanged();
                }
            });

            // The recommend checkbox only shows on the flat video tab, and only when the host has
            // recommended videos.
            if (anchorDetailViewType == 1 && anchorDetailVideoType == 4) {
                if (hostInfo.getRf_video_count() > 0) {
                    viewHolder.cbVideoListChange.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.cbVideoListChange.setVisibility(View.GONE);
                }
            } else {
                viewHolder.cbVideoListChange.setVisibility(View.GONE);
            }
            // Restores the checkbox from recommend_flag, because the head row is rebound after
            // every list change.
            if (recommend_flag == 0) {
                viewHolder.cbVideoListChange.setChecked(false);
            } else {
                viewHolder.cbVideoListChange.setChecked(true);
            }
            viewHolder.cbVideoListChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cbVideoListChange = (CheckBox) v;
                    deleteVideoPlayer();
                    // recommend_flag follows the checkbox before the host is told, so a rebind
                    // started by the host shows the same state.
                    if (cbVideoListChange.isChecked()) {
                        recommend_flag = 1;
                    } else {
                        recommend_flag = 0;
                    }
                    if (onAnchorDetailClickListener != null) {
                        onAnchorDetailClickListener.onRecommendCheckBoxClick(v, cbVideoListChange.isChecked());
                    }
                }
            });
            // With extra_host 2 the share button is hidden; otherwise it removes the player and
            // opens the share sheet with report and block entries for this host.
            if (extra_host == 2) {
                viewHolder.shareBtn.setVisibility(View.GONE);

            } else {
                viewHolder.shareBtn.setVisibility(View.VISIBLE);
                viewHolder.shareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteVideoPlayer();
                        DialogUtils.ShareBottomBean shareBottomBean = new DialogUtils.ShareBottomBean();
                        shareBottomBean.setShowReport(true).setShowBlackList(true).setHost_id(Integer.valueOf(hostInfo.getId()));
                        DialogUtils.share2((Activity) context, hostInfo.getId(), 3, 2, "", shareBottomBean);

                    }
                });
            }
            // Hides the follow button on the user's own page. A missing host id becomes -100 and a
            // logged-out user -1, so neither case matches and the button shows.
            if (Integer.valueOf(hostInfo.getHostId()==null?"-100":hostInfo.getHostId()) == (PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getCurrentUser().getHost_id() : -1)) {
                viewHolder.concernBtn.setVisibility(View.GONE);
            } else {
                viewHolder.concernBtn.setVisibility(View.VISIBLE);
                if (hostInfo.getIsFollow() > 0) {
                    viewHolder.concernBtn.setSelected(true);
                } else {
                    viewHolder.concernBtn.setSelected(false);
                }

                // NoDoubleClickListener is used instead of a plain click listener for this button.
                viewHolder.concernBtn.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {


                        if (PaomianfanApp.getInstance().isLogin()) {
                            TextView concernBtn = (TextView) v;
                            String accessToken = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                            int uid = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;
                            String follow;

                            int followTpye;
                            // getIsFollow 1 means followed, so the tap unfollows (type 2); any
                            // other value follows (type 1). The model and the button change before
                            // the request.
                            if (String.valueOf(hostInfo.getIsFollow()).equals("1")) {
                                follow = "0";
                                followTpye = 2;
                                viewHolder.concernBtn.setSelected(false);
                            } else {
                                follow = "1";
                                followTpye = 1;
                                viewHolder.concernBtn.setSelected(true);
                            }
                            hostInfo.setIsFollow(Integer.valueOf(follow));
                            // Anchor follows send type 1 together with platform id and room
                            // number.
                            userFollow(String.valueOf(uid), String.valueOf(hostInfo.getHostId()), 1, followTpye, accessToken, String.valueOf(hostInfo.getPlatform_id()), String.valueOf(hostInfo.getRoom_num()));
                        } else {
                            deleteVideoPlayer();
                            DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                                @Override
                                public void onData(@NonNull JSONObject pData) {
                                    DialogUtils.dismissProgressDialog(context);
                                    UserBean userBean;
                                    userBean = JSON.parseObject(pData.toString(), UserBean.class);
                                    PaomianfanApp.getInstance().setUser(userBean);
                                    ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                                    DialogUtils.dismissLoginDialogDialog();
                                    if(userBean.getIs_new_user()==1){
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
                    }
                });


            }

        }
        // Set on both branches, so the back button always returns through the activity.
        viewHolder.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
    }
  }

    /*----------------------- 视频列表逻辑处理  start-------------------------------------------*/

    /**
     * 绑定视频列表条目数据
     */
    private void onBindVideoListData(final RecyclerView.ViewHolder holder, int position) {
        // Turns the adapter position into a data index; every later use of position and pos in
        // this method is a data index.
        position = position - videoOffset;
        final VideoListHolder viewHolder = (VideoListHolder) holder;

        final int pos = position;
         final VideoInfo videoInfo = anchorInfoList.get(position);
        int screenWidth = AppUtil.measurePhoneWidth(context) ;
        // The video area is kept at 16:9 of the screen width, e.g. 1080 px wide gives 607 px high.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                screenWidth,
                screenWidth * 9 / 16
        );
        viewHolder.videoViewLayout.setLayoutParams(lp);
        // Style 1 reads hostInfo or hostId for the host id; style 2 reads the row's own avatar and
        // name.
        if(videoListStyle == 1){
            setStyle1UI(viewHolder,videoInfo);
        }else{
            setStyle2UI(viewHolder,videoInfo);
        }

        // Date headers inside rows are only drawn when a floating header exists and the new-video
        // tab is not active.
        if( holder.itemView.findViewById(R.id.title_date_lay) != null && titlelay != null && videoInfo !=null && anchorDetailViewType != 7){
            View viewById = holder.itemView.findViewById(R.id.title_date_lay);
            // A row shows its date header when its date differs from the previous row's, and
            // always for the first row (index 0, compared with ""). The row is marked as date-top
            // so the sticky header knows where to push up.
            if(!TextUtils.isEmpty(videoInfo.getDate()) && !videoInfo.getDate().equals(pos < 1 ? "":anchorInfoList.get(pos - 1).getDate())){
                viewById.setVisibility(View.VISIBLE);
                TextView tv_date = (TextView) viewById.findViewById(R.id.tv_date);
                tv_date.setText(videoInfo.getDate());
                    videoInfo.setDateTop(true);

            }else {
                viewById.setVisibility(View.GONE);
            }
            // The divider line shows when the next row has another date. For the last row Math.min
            // compares the row with itself, so no line is drawn.
            if(!TextUtils.isEmpty(videoInfo.getDate()) && !videoInfo.getDate().equals(anchorInfoList.get(Math.min(pos +1,anchorInfoList.size()-1)).getDate()) ){
                viewHolder.line.setVisibility(View.VISIBLE);
            }else {
                viewHolder.line.setVisibility(View.GONE);
            }
        }else{
            holder.itemView.findViewById(R.id.title_date_lay).setVisibility(View.GONE);
        }

        // A recycled row can still hold a player as the second child of its video layout; it is
        // stopped, released and removed before the cover is shown again.
        if(viewHolder.videoViewLayout.getChildCount() == 2){
            IjkVideoPlayer player = (IjkVideoPlayer) viewHolder.videoViewLayout.getChildAt(1);
            player.stopPlayer();
            releasePlayer();
            viewHolder.videoViewLayout.removeViewAt(1);
        }
        Uri uri = Uri.parse(videoInfo.getVideo_url_jpg());
        // The cover image is requested at the screen width and 422 px high.
        ImageUtil.showResizeImg(uri,viewHolder.urlImg,AppUtil.measurePhoneWidth(context),422);

        //tag设置弹幕总数
        viewHolder.tvDanmu.setText(videoInfo.getDanmaku_count() != null ?videoInfo.getDanmaku_count():"0");

        //tag设置视频时长 时长格式为  00:04:55 ，只显示分秒
        viewHolder.tvDuration.setText((videoInfo.getDuration() != null && videoInfo.getDuration().length() == 8) ?videoInfo.getDuration().substring(3):"");
        // The danmaku icon follows the flag kept on the item, which a later player also takes
        // over.
        if(videoInfo.isDanmuNotVisible()){
            viewHolder.tvDanmu.setCompoundDrawables(danmuOff,null,null,null);
        }else{
            viewHolder.tvDanmu.setCompoundDrawables(danmuOn,null,null,null);
        }
        viewHolder.tvDanmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(refreshView.ismPullRefreshing() && refreshView.ismPullRefreshing()){
                    return;
                }
                // When the playing video is this row's, the tap shows or hides the live danmaku
                // view; otherwise it only flips the stored flag, which initVideoView passes to the
                // next player for this item.
                if(videoPlayer != null && videoPlayer.getDanmuView() != null && videoPlayer.getVideo_id().equals(videoInfo.getId())){
                    if(videoPlayer.getDanmuView().isShown()){
                        videoPlayer.hideDanmakuView();
                        viewHolder.tvDanmu.setCompoundDrawables(danmuOff,null,null,null);
                        videoInfo.setDanmuNotVisible(true);
                    }else{
                        videoPlayer.showDanmakuView();
                        viewHolder.tvDanmu.setCompoundDrawables(danmuOn,null,null,null);
                        videoInfo.setDanmuNotVisible(false);
                    }
                }else{
                    if(videoInfo.isDanmuNotVisible()){
                        viewHolder.tvDanmu.setCompoundDrawables(danmuOn,null,null,null);
                        videoInfo.setDanmuNotVisible(false);
                    }else{
                        viewHolder.tvDanmu.setCompoundDrawables(danmuOff,null,null,null);
                        videoInfo.setDanmuNotVisible(true);
                    }
                }

            }
        });
        viewHolder.ivShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(refreshView.ismPullRefreshing() && refreshView.ismPullRefreshing()){
                    return;
                }
                // The player is removed before the share dialog opens.
                deleteVideoPlayer();
                DialogUtils.share((Activity) context,Integer.valueOf(videoInfo.getId()), 1,2,"");
            }
        });


        viewHolder.ivMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The double negation comes down to ismPullRefreshing(), so this returns while a
                // pull refresh is running, like the other handlers.
                if(!(!refreshView.ismPullRefreshing() || !refreshView.ismPullRefreshing())){
                    return;
                }
                deleteVideoPlayer();
                // Anchor pages offer report and "not interested"; other lists also offer follow,
                // and the chosen follow state is written back to the item.
                if(ConstantsGlobal.AdapterType.ANCHOR_DETAIL == adapterType || ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST == adapterType){
                    DialogUtils.ShareBottomBean ShareBottomBean = new DialogUtils.ShareBottomBean();
                    ShareBottomBean.setHost_id(Integer.valueOf(videoInfo.getHostId()));
                    ShareBottomBean.setIsFollow(Integer.valueOf(videoInfo.getIsFollow()));
                    ShareBottomBean.setShowReport(true);
                    ShareBottomBean.setShowInterest(true,0);
                    // When the video is marked uninteresting, the item is removed from the live
                    // list and the holder's current adapter position is notified, which keeps the
                    // header offset right.
                    ShareBottomBean.setIngoreVideoLister(() ->{
                        anchorInfoList.remove(videoInfo);
                        notifyItemRemoved(holder.getAdapterPosition());
                    });
                    DialogUtils.share2((Activity) context,videoInfo.getId(), 1,2,"",ShareBottomBean);
                }else{

                    DialogUtils.ShareBottomBean ShareBottomBean = new DialogUtils.ShareBottomBean();
                    ShareBottomBean.setHost_id(Integer.valueOf(videoInfo.getHostId()));
                    ShareBottomBean.setIsFollow(Integer.valueOf(videoInfo.getIsFollow()));
                     ShareBottomBean.setShowFollow(true);
                    ShareBottomBean.setShowInterest(true,0);
                    ShareBottomBean.setShowReport(true);
                    ShareBottomBean.setListener(isFollow -> videoInfo.setIsFollow(isFollow));
                  ShareBottomBean.setIngoreVideoLister(() ->{
                        anchorInfoList.remove(videoInfo);
                        notifyItemRemoved(holder.getAdapterPosition());
                  });
                    DialogUtils.share2((Activity) context,videoInfo.getId(), 1,2,"",ShareBottomBean);
                }

            }
        });

        //tag 点赞状态
        if(videoInfo.getIsFavorite() != null && videoInfo.getIsFavorite().equals("1")){
            viewHolder.tvFavorite.setTextColor(context.getResources().getColor(R.color.color_D56B68));
            viewHolder.tvFavorite.setCompoundDrawables(praise,null,null,null);
        }else{
            viewHolder.tvFavorite.setTextColor(context.getResources().getColor(R.color.color_999999));
            viewHolder.tvFavorite.setCompoundDrawables(unpraise,null,null,null);
        }

        // Counts of 1000 and more are shortened by getFavoriteCount; zero shows the plain label.
        if(videoInfo.getFavorite_count() > 0){
            viewHolder.tvFavorite.setText(getFavoriteCount(videoInfo.getFavorite_count()));
        }else{
            viewHolder.tvFavorite.setText("赞");
        }
        viewHolder.tvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refreshView.ismPullRefreshing() && refreshView.ismPullRefreshing()){
                    return;
                }
                boolean isLogin = PaomianfanApp.getInstance().isLogin();
                if(isLogin){
                    String accessToken = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                    int uid = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;
                    String isFavorite;
                    int type;
                    // A null getIsFavorite() counts as not liked, as in the display code above.
                    if("1".equals(videoInfo.getIsFavorite())){
                        isFavorite = "0";
                        type = 2;
                        YoYo.with(Techniques.Pulse).duration(400).onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                // The finishing check skips view updates once the activity is
                                // closing, but then the count in the model is not changed either.
                                if(!((Activity)context).isFinishing()){

                                    int favoriteCount = videoInfo.getFavorite_count() - 1;
                                    videoInfo.setFavorite_count(favoriteCount);
                                    viewHolder.tvFavorite.setTextColor(context.getResources().getColor(R.color.color_999999));
                                    viewHolder.tvFavorite.setCompoundDrawables(unpraise,null,null,null);
                                    viewHolder.tvFavorite.setText(favoriteCount > 0 ?String.valueOf(favoriteCount):"赞");
                                }

                            }
                        }).playOn(viewHolder.tvFavorite);
                    }else{
                        isFavorite = "1";
                        type = 1;
                        YoYo.with(Techniques.Pulse).duration(400).onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                if(!((Activity)context).isFinishing()){
                                    int favoriteCount = videoInfo.getFavorite_count() + 1;
                                    videoInfo.setFavorite_count(favoriteCount);
                                    viewHolder.tvFavorite.setTextColor(context.getResources().getColor(R.color.color_D56B68));
                                    viewHolder.tvFavorite.setCompoundDrawables(praise,null,null,null);
                                    viewHolder.tvFavorite.setText(String.valueOf(favoriteCount));
                                }
                            }
                        }).playOn(viewHolder.tvFavorite);
                    }
                    // Set before the animation ends, so a second tap inside 400 ms goes the other
                    // way.
                    videoInfo.setIsFavorite(isFavorite);
                    // Like requests send type 1 to like and type 2 to unlike.
                    favoriteVideo(videoInfo.getId(),String.valueOf(uid),type,accessToken);
                }else{
                    deleteVideoPlayer();
                    DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject pData) {
                            DialogUtils.dismissProgressDialog(context);
                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);
                            ToastHelper.showToast(context,context.getResources().getString(R.string.login_success));
                            DialogUtils.dismissLoginDialogDialog();
                            if(userBean.getIs_new_user() == 1){
                                UIHelper.showNewUserDoActivity(context);
                            }

                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(context);
                            ToastHelper.showToast(context,msg);
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                }

            }
        });
        viewHolder.rlVideoControlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail page removes the inline player first.
                deleteVideoPlayer();
                UIHelper.showVideoDetailActivity(context,videoInfo.getId());
            }
        });

        viewHolder.tvVideoTitle.setText(videoInfo.getTitle());
        viewHolder.tvVideoTitle.getPaint().setFakeBoldText(true);
        viewHolder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(refreshView.ismPullRefreshing() && refreshView.ismPullRefreshing()){
                    return;
                }
                deleteVideoPlayer();
                // Wi-Fi is checked again at tap time; off Wi-Fi the dialog has to be confirmed
                // before onPlayBtnClick runs.
                isWifiConnect = AppUtil.isWifiConnected(context);
                if(!isWifiConnect){

                   DialogUtils.showDisconnectWifiDialog(context, new MaterialDialog.SingleButtonCallback() {
                       @Override
                       public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                           dialog.dismiss();
                           // The row's data index pos is passed on, which initVideoView then uses
                           // as videoPosition.
                           onPlayBtnClick(view,pos,viewHolder);
                       }
                   }, new MaterialDialog.SingleButtonCallback() {
                       @Override
                       public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                           dialog.dismiss();
                       }
                   });
                }else{
                    onPlayBtnClick(view,pos,viewHolder);
                }

            }
        });

        // Empty text is ignored. The danmaku is drawn locally right away at the player's current
        // second, while the request runs on its own.
        viewHolder.tvSendDanmuBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String danmaku = viewHolder.etSendDanmu.getText().toString();
                if(danmaku.equals("")){
                    return;
                }
                Danmaku danmu = new Danmaku();
                danmu.setText(danmaku);
                // Uses videoPlayer, which is present while the send panel is shown, because the
                // panel is only shown after a player has been added.
                danmu.setTime(videoPlayer.getCurrentSecond());
                danmu.setColor("self");
                boolean isLogin = PaomianfanApp.getInstance().isLogin();
                String accessToken = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                String userId = isLogin ? String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()) : "0";
                sendDanmaku(accessToken,userId,videoInfo.getId(),videoPlayer.getCurrentSecond(),danmaku);
                videoPlayer.addSendedDanmuku(danmu);
                viewHolder.etSendDanmu.setText("");
            }
        });

    }

    /**
     * Time-only row: avatar and name hidden, one time line. The host id is written onto the item
     * from hostId for anchor head lists, otherwise from hostInfo, which must be set.
     */
    private void setStyle1UI(final VideoListHolder holder , VideoInfo info){
        if(adapterType == ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST){
            info.setHostId(hostId);
        }else{
            info.setHostId(hostInfo.getHostId());
        }
        holder.anchorImg.setVisibility(View.GONE);
        holder.llAnchorNameLayout.setVisibility(View.GONE);
        holder.timeInfo.setVisibility(View.VISIBLE);
        // The new-video tab shows the release time; other views show the live start time.
        if(anchorDetailViewType == 7){
            holder.timeInfo.setText(TextUtils.isEmpty(info.getRelease_time())?"":DateUtils.getTransformTime3(info.getRelease_time())+" 发布");
        }else{
            holder.timeInfo.setText(TextUtils.isEmpty(info.getStart_time())?"":DateUtils.getTransformTime(info.getStart_time())+" 直播");
        }
        holder.timeInfo2.setVisibility(View.GONE);
    }
    /**
     * Row with the anchor's avatar overlapping the bottom-left of the video and the name with
     * level badge beside it.
     */
    private void setStyle2UI(final VideoListHolder holder , VideoInfo info){
        int screenWidth = AppUtil.measurePhoneWidth(context) ;
        int videoHeight = screenWidth * 9 / 16;
        int avatarOverlap = AppUtil.dip2px(context,23);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.anchorImg.getLayoutParams();
        int left = AppUtil.dip2px(context,15);
        // The avatar's top margin is the video height minus 23 dp. Example: 1080 px wide at
        // density 3 gives 607 − 69 = 538 px, with a 45 px left margin.
        layoutParams.setMargins(left,videoHeight - avatarOverlap,0,0);
        holder.anchorImg.setLayoutParams(layoutParams);
        holder.anchorImg.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(info.getAvatar_url());
        ImageUtil.showResizeImg(uri,holder.anchorImg,AppUtil.dip2px(context,35),AppUtil.dip2px(context,35));
        holder.anchorImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing host id opens the streamer page with id 0.
                UIHelper.showStreamerDetailActivity(context,Integer.valueOf(info.getHostId() == null ? "0" : info.getHostId()),1 );
            }
        });
        holder.llAnchorNameLayout.setVisibility(View.VISIBLE);
        // Falls back to getHost_name when getName is null.
        holder.anchorName.setText(info.getName() == null ? info.getHost_name():info.getName());
        CommonUtil.setBadgesView(context,holder.anchorName,info.getHost_brivatia_level(),false);
        holder.timeInfo.setVisibility(View.GONE);
        holder.timeInfo2.setVisibility(View.VISIBLE);
        holder.timeInfo2.setText(DateUtils.getTransformTime(info.getStart_time())+" 直播");
    }

    /**
     * 视频播放按钮点击事件
     */
    private void onPlayBtnClick(View view, int pos, VideoListHolder viewHolder) {
        // The tapped view's parent has to be the row's video FrameLayout; the cover is its first
        // child and the player becomes the second.
        FrameLayout pLayout = (FrameLayout) view.getParent();
        // Two children means a player is already attached here, so the tap does nothing.
        if (pLayout.getChildCount() != 2) {
            // In style 2 the avatar overlaps the video, so it is hidden while the video plays.
            if(videoListStyle == 2){
                viewHolder.anchorImg.setVisibility(View.GONE);
            }
            initVideoView(pos);
            pLayout.addView(videoPlayer);
            showSendDanmuLayout(viewHolder);
        }
    }

    private void onNewVideoItemPlayBtnClick(View view, int pos, DeserveFollowVideoInfoHolder viewHolder) {
        // In the follow card the play icon sits one level deeper, so the video FrameLayout is its
        // grandparent.
        FrameLayout pLayout = (FrameLayout) view.getParent().getParent();
        if (pLayout.getChildCount() != 2) {
            initVideoView(pos);
            pLayout.addView(videoPlayer);
            viewHolder.ivRecommendFlag.setVisibility(View.GONE);
            showSendDanmuLayout(viewHolder);
        }
    }

    /**
     * Binds a follow card: anchor info, cover, recommend badge, video count, follow button and
     * inline play.
     */
    private void onBindDeserveFollowVideoInfoData(RecyclerView.ViewHolder holder, final int position) {
        final DeserveFollowVideoInfoHolder viewHolder = (DeserveFollowVideoInfoHolder) holder;
        // This list has no header, so pos equals position unless the adapter type is changed.
        final int pos = position - videoOffset;
        viewHolder.rlAnchorInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // touchPosition keeps the adapter position so the host can find the card when it
                // returns.
                touchPosition = position;
                UIHelper.showVideoDetailActivity(context, anchorInfoList.get(pos).getId());
            }
        });
        Uri uri = Uri.parse(anchorInfoList.get(pos).getAvatar_url());
        ImageUtil.showResizeImg(uri, viewHolder.anchorImg, 80, 80);
        Uri uri2 = Uri.parse(anchorInfoList.get(pos).getVideo_url_jpg());
        ImageUtil.showResizeImg(uri2, viewHolder.urlImg, AppUtil.measurePhoneWidth(context), 422);

        viewHolder.anchorImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touchPosition = position;
                UIHelper.showStreamerDetailActivity(context, Integer.valueOf(anchorInfoList.get(pos).getHostId()), 1);
            }
        });

        viewHolder.llAnchorInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touchPosition = position;
                UIHelper.showStreamerDetailActivity(context, Integer.valueOf(anchorInfoList.get(pos).getHostId()), 1);
            }
        });
        viewHolder.tvAnchorName.setText(anchorInfoList.get(pos).getHost_name() == null ? "" : anchorInfoList.get(pos).getHost_name());
        viewHolder.tvAnchorType.setText(anchorInfoList.get(pos).getGame_name() == null ? "" : anchorInfoList.get(pos).getGame_name());
        viewHolder.tvVideoCount.setText(anchorInfoList.get(pos).getVideo_count() == null ? "0" : anchorInfoList.get(pos).getVideo_count());
        viewHolder.tvStartTime.setText(DateUtils.getTransformTime(anchorInfoList.get(pos).getStart_time()));
        // Assumes an "hh:mm:ss" duration and drops the hours; a null duration shows "0".
        viewHolder.tvDuration.setText(anchorInfoList.get(pos).getDuration() == null ? "0" : anchorInfoList.get(pos).getDuration().substring(3));
        // 是否推荐
        viewHolder.ivRecommendFlag.setTag(anchorInfoList.get(pos).getRecommend_flag());
        CommonUtil.setBadgesView(context, viewHolder.ivLevelIcon, anchorInfoList.get(pos).getHost_brivatia_level(), false);
        if (anchorInfoList.get(pos).getRecommend_flag().equals("0")) {
            viewHolder.ivRecommendFlag.setVisibility(View.GONE);
        } else {
            viewHolder.ivRecommendFlag.setVisibility(View.VISIBLE);
        }
        // Opens the streamer page with 5, which the detail constructor maps to the month view.
        viewHolder.llVideoCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showStreamerDetailActivity(context, Integer.valueOf(anchorInfoList.get(pos).getHostId()), 5);
            }
        });
        viewHolder.icon_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // 避免在加载过程中点击播放器
                if (!refreshView.ismPullRefreshing() || !refreshView.ismPullRefreshing()) {
                    deleteVideoPlayer();
                    isWifiConnect = AppUtil.isWifiConnected(context);
                    if (!isWifiConnect) {
                        DialogUtils.showDisconnectWifiDialog(context, new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // 继续播放
                                        dialog.dismiss();
                                        onNewVideoItemPlayBtnClick(view, pos, viewHolder);
                                    }
                                },
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        onNewVideoItemPlayBtnClick(view, pos, viewHolder);
                    }
                }
            }
        });
        viewHolder.tvSendDanmuBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String danmaku = viewHolder.etSendDanmu.getText().toString();
                if (!danmaku.equals("")) {
                    Danmaku danmu = new Danmaku();
                    danmu.setText(danmaku);
                    danmu.setTime(videoPlayer.getCurrentSecond());
                    danmu.setColor("self");
                    boolean isLogin = PaomianfanApp.getInstance().isLogin();
                    String accessToken = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                    String userId = isLogin ? String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()) : "0";
                    sendDanmaku(accessToken, userId, anchorInfoList.get(pos).getId(), videoPlayer.getCurrentSecond(), danmaku);
                    // 显示弹幕
                    videoPlayer.addSendedDanmuku(danmu);
                    viewHolder.etSendDanmu.setText("");
                }
            }
        });
        // Utils.isSelf hides the follow button on the user's own videos.
        if (!Utils.isSelf(anchorInfoList.get(pos).getHostId())) {
            viewHolder.concernBtn.setVisibility(View.VISIBLE);
            // Only "0" shows as not followed; null is shown as followed.
            if (anchorInfoList.get(pos).getIsFollow() != null && anchorInfoList.get(pos).getIsFollow().equals("0")) {
                viewHolder.concernBtn.setSelected(false);
            } else {
                viewHolder.concernBtn.setSelected(true);
            }
            viewHolder.concernBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // 避免在加载过程中点击播放器
                    if (!refreshView.ismPullRefreshing() || !refreshView.ismPullRefreshing()) {
                        boolean isLogin = PaomianfanApp.getInstance().isLogin();
                        if (isLogin) {
                            TextView view = (TextView) v;
                            String accessToken = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                            int uid = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;
                            String isFollow;
                            int followTpye;
                            // A null follow state is treated as followed, so the tap sends an
                            // unfollow.
                            if (anchorInfoList.get(pos).getIsFollow() == null || anchorInfoList.get(pos).getIsFollow().equals("1")) {
                                isFollow = "0";
                                followTpye = 2;
                                viewHolder.concernBtn.setSelected(false);
                            } else {
                                isFollow = "1";
                                followTpye = 1;
                                viewHolder.concernBtn.setSelected(true);
                            }

                            anchorInfoList.get(pos).setIsFollow(isFollow);
                            userFollow(String.valueOf(uid), anchorInfoList.get(pos).getHostId(), 1, followTpye, accessToken, anchorInfoList.get(pos).getPlatform_id(), anchorInfoList.get(pos).getRoom_num());
                        } else {
                            deleteVideoPlayer();
                            // 登录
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
                                    },
                                    new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {

                                        }
                                    });
                        }
                    }
                }
            });
        } else {
            viewHolder.concernBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shortens counts and truncates rather than rounds: 1999 gives "1.9k", 12345 gives "1.2w",
     * 10050 gives "1.0w"; below 1000 the number is shown as it is.
     */
    private String getFavoriteCount(int count) {
        String favouriteCount = String.valueOf(count);
        if (count >= 10000) {
            int count1 = count / 10000;
            int count2 = count % 10000;
            favouriteCount = String.valueOf(count1) + "." + String.valueOf(count2 / 1000) + "w";
        } else if (count >= 1000) {
            int count1 = count / 1000;
            int count2 = count % 1000;
            favouriteCount = String.valueOf(count1) + "." + String.valueOf(count2 / 100) + "k";
        }
        return favouriteCount;
    }

    /**
     * Creates the single player for a data index. videoPosition is set first, the earlier player
     * is stopped and released, and the new one takes the item's URL, cover, danmaku flag, mute
     * setting and the whole list with the index, so it can go on to the next video by itself.
     */
    private void initVideoView(int position) {
        videoPosition = position;
        //释放掉上一个
        stopPlay();
        releasePlayer();
        VideoInfo info = anchorInfoList.get(position);
        videoPlayer = new IjkVideoPlayer(context, 0, info.getVideo_url());
        videoPlayer.setDanmuLocation(PaomianfanApp.getInstance().getDanmuLocation());
        videoPlayer.setCoverUrl(info.getVideo_url_jpg());
        videoPlayer.setVideo_id(info.getId());
        videoPlayer.setDanmuNotVisible(info.isDanmuNotVisible());
        // The player gets the live list, so removals made by the adapter also change what the
        // player plays next.
        videoPlayer.setVideoList(anchorInfoList);
        videoPlayer.setVideoListIndex(videoPosition);
        videoPlayer.setQuiet(isQuiet);
        // The view id becomes the numeric video id, which has to be numeric.
        videoPlayer.setId(Integer.valueOf(info.getId()));

        videoPlayer.setType(1);
        if (info.getHeroTag() != null && !info.getHeroTag().equals("")) {
            videoPlayer.setHeroTag(info.getHeroTag());
        }

        videoPlayer.setOnMyControlListener(this);
        //设置全屏按键功能
        orientationUtils.setEnable(true);
    }

    /**
     * Leaves full screen first if needed, so the player is back in its row, then walks the visible
     * rows. Send panels are hidden as each row is passed, and the loop stops at the first row
     * holding a player, which is stopped, released and detached.
     */
    public void deleteVideoPlayer() {
        if (fullScreenLayout != null && videoPlayer != null && fullScreenLayout.isShown()) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showVideoSmallScreen();
        }

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            if (holder != null) {
                if (holder instanceof VideoListHolder) {
                    VideoListHolder viewHolder = (VideoListHolder) holder;
                    hideSendDanmuLayout(viewHolder);
                    // Two children in the video layout means the player is attached to this row.
                    if (viewHolder.videoViewLayout.getChildCount() == 2) {
                        // Style 2 avatars were hidden when the video started, so they are shown
                        // again.
                        if (videoListStyle == 2) {
                            viewHolder.anchorImg.setVisibility(View.VISIBLE);
                        }
                        IjkVideoPlayer player = (IjkVideoPlayer) viewHolder.videoViewLayout.getChildAt(1);
                        player.stopPlayer();
                        releasePlayer();
                        viewHolder.videoViewLayout.removeViewAt(1);
                        orientationUtils.setEnable(false);
                        break;
                    }
                } else if (holder instanceof DeserveFollowVideoInfoHolder) {
                    DeserveFollowVideoInfoHolder viewHolder = (DeserveFollowVideoInfoHolder) holder;
                    hideSendDanmuLayout(viewHolder);
                    if (viewHolder.videoViewLayout.getChildCount() == 2) {
                        IjkVideoPlayer player = (IjkVideoPlayer) viewHolder.videoViewLayout.getChildAt(1);
                        player.stopPlayer();
                        releasePlayer();
                        viewHolder.videoViewLayout.removeViewAt(1);
                        // The recommend badge comes back only if the stored tag is not "0".
                        if (!viewHolder.ivRecommendFlag.getTag().toString().equals("0")) {
                            viewHolder.ivRecommendFlag.setVisibility(View.VISIBLE);
                        }
                        orientationUtils.setEnable(false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Clears and hides the send panel and closes the keyboard, but only while the panel is
     * visible.
     */
    private void hideSendDanmuLayout(VideoListHolder viewHolder) {
        if (viewHolder.llSendDanmuLayout.isShown()) {
            viewHolder.etSendDanmu.setText("");
            AppUtil.hideSoftInput(context, viewHolder.etSendDanmu);
            viewHolder.llSendDanmuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the danmaku send panel under the player. Focusing the input while logged out hides the
     * keyboard, removes the player and opens the login dialog.
     */
    private void showSendDanmuLayout(final VideoListHolder viewHolder) {
        viewHolder.llSendDanmuLayout.setVisibility(View.VISIBLE);
        viewHolder.etSendDanmu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewHolder.tvSendDanmuBtn.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.tvTextHint.setVisibility(View.GONE);
                    boolean isLogin = PaomianfanApp.getInstance().isLogin();
                    if (!isLogin) {
                        AppUtil.hideSoftInput(context, viewHolder.etSendDanmu);
                        deleteVideoPlayer();
                        // 登录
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
                                },
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {

                                    }
                                });
                    }
                } else {
                    viewHolder.tvSendDanmuBtn.setTextColor(context.getResources().getColor(R.color.white_40));
                    viewHolder.tvTextHint.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Follow-card version of the panel hiding above.
     */
    private void hideSendDanmuLayout(DeserveFollowVideoInfoHolder viewHolder) {
        if (viewHolder.llSendDanmuLayout.isShown()) {
            viewHolder.etSendDanmu.setText("");
            AppUtil.hideSoftInput(context, viewHolder.etSendDanmu);
            viewHolder.llSendDanmuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Follow-card version of the panel showing above, with the same login handling.
     */
    private void showSendDanmuLayout(final DeserveFollowVideoInfoHolder viewHolder) {
        viewHolder.llSendDanmuLayout.setVisibility(View.VISIBLE);
        viewHolder.etSendDanmu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewHolder.tvSendDanmuBtn.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.tvTextHint.setVisibility(View.GONE);
                    boolean isLogin = PaomianfanApp.getInstance().isLogin();
                    if (!isLogin) {
                        AppUtil.hideSoftInput(context, viewHolder.etSendDanmu);
                        deleteVideoPlayer();
                        // 登录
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
                                },
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {

                                    }
                                });
                    }
                } else {
                    viewHolder.tvSendDanmuBtn.setTextColor(context.getResources().getColor(R.color.white_40));
                    viewHolder.tvTextHint.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Stops playback but keeps the instance, so the player can still be released afterwards.
     */
    public void stopPlay() {
        if (videoPlayer != null) {
            videoPlayer.stopPlayer();
        }
    }

    /**
     * Releases and nulls the player, so videoPlayer is null whenever nothing is playing.
     */
    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
            videoPlayer = null;
        }
    }

    /**
     * 根据当前可见的Item选择要播放的视频
     */
    private void scrollToPlay() {
        if (anchorInfoList.size() > 0) {
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            // Converts the first visible adapter position to a data index; when the header is the
            // first visible row this gives -1.
            int firstModelPosition = firstItemPosition - videoOffset;
            int secondModlePosition = firstModelPosition + 1;
            View firstVisibleItem = recyclerView.getChildAt(0);
            View secondVisibleItem = recyclerView.getChildAt(1);
            // Needs two visible children. Example: a 500 px first row with top -80 is still over
            // four-fifths shown (−80 > −100), so it plays; with top -150 the second row plays.
            if (firstVisibleItem != null && secondVisibleItem != null) {
                RecyclerView.ViewHolder holder = null;
                //第一个Item露出超过五分之四时播放第一个，否则播放第二个
                if (firstVisibleItem.getTop() > -(firstVisibleItem.getHeight() / 5)) {
                    // The player is only rebuilt when the chosen item differs from the one already
                    // playing.
                    if (videoPosition != firstModelPosition) {
                        deleteVideoPlayer();
                        videoPosition = firstModelPosition;
                        holder = recyclerView.getChildViewHolder(firstVisibleItem);
                    }
                } else if (videoPosition != secondModlePosition) {
                    deleteVideoPlayer();
                    videoPosition = secondModlePosition;
                    holder = recyclerView.getChildViewHolder(secondVisibleItem);
                }
                // A header row is neither holder type, so choosing it starts nothing even though
                // videoPosition has changed.
                if (holder != null) {
                    if (holder instanceof VideoListHolder) {
                        VideoListHolder viewHolder = (VideoListHolder) holder;
                        if (videoListStyle == 2) {
                            viewHolder.anchorImg.setVisibility(View.GONE);
                        }
                        initVideoView(videoPosition);
                        if (viewHolder.videoViewLayout.getChildCount() == 1) {
                            viewHolder.videoViewLayout.addView(videoPlayer);
                            showSendDanmuLayout(viewHolder);
                        }
                    } else if (holder instanceof DeserveFollowVideoInfoHolder) {
                        DeserveFollowVideoInfoHolder viewHolder = (DeserveFollowVideoInfoHolder) holder;
                        initVideoView(videoPosition);
                        if (viewHolder.videoViewLayout.getChildCount() == 1) {
                            viewHolder.ivRecommendFlag.setVisibility(View.GONE);
                            viewHolder.videoViewLayout.addView(videoPlayer);
                            showSendDanmuLayout(viewHolder);
                        }
                    }
                }
            }
        }
    }

    /**
     * 播放视频
     *
     * @param autoPlayNext 是否自动播放下一个
     */
    public void playVideo(boolean autoPlayNext) {
        if (anchorInfoList.size() > 0) {
            // firstItemPosition is a data index, comparable with videoPosition.
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition() - videoOffset;
            if (autoPlayNext) {
                // Autoplay moves to the next item and scrolls it into view before the check below.
                videoPosition++;
                smoothScrollVideoItemToFirst();
            }
            // Nothing happens when the target already owns the player.
            if (videoPosition != firstItemPosition) {
                deleteVideoPlayer();
                if (!autoPlayNext) {
                    videoPosition = firstItemPosition;
                    showPlayer();
                } else {
                    // The thread only posts to the handler, so showPlayer runs on the handler's
                    // thread 500 ms later, once the smooth scroll has placed the row; without a
                    // laid-out holder showPlayer would find nothing to attach to.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showPlayer();
                                }
                            }, 500);
                        }
                    }.start();
                }
            }
        }
    }

    /**
     * Attaches a new player to the row at videoPosition if that row is currently laid out;
     * otherwise it does nothing.
     */
    private void showPlayer() {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(videoPosition + videoOffset);
        if (holder instanceof VideoListHolder) {
            VideoListHolder viewHolder = (VideoListHolder) holder;
            if (videoListStyle == 2) {
                viewHolder.anchorImg.setVisibility(View.GONE);
            }
            initVideoView(videoPosition);
            if (viewHolder.videoViewLayout.getChildCount() == 1) {
                viewHolder.videoViewLayout.addView(videoPlayer);
                showSendDanmuLayout(viewHolder);
            }
        } else if (holder instanceof DeserveFollowVideoInfoHolder) {
            DeserveFollowVideoInfoHolder viewHolder = (DeserveFollowVideoInfoHolder) holder;
            initVideoView(videoPosition);
            if (viewHolder.videoViewLayout.getChildCount() == 1) {
                viewHolder.ivRecommendFlag.setVisibility(View.GONE);
                viewHolder.videoViewLayout.addView(videoPlayer);
                showSendDanmuLayout(viewHolder);
            }
        }
    }

    @Override
    public void onMyVideoComplete() {
        if (videoPlayer != null) {
            if (videoPlayer.getPlayerSizeStatus() == 1) {
                videoPlayer.setFullScreenFinishUI();
            }
            if (!isFullScreen && (playType == 2 || (playType == 1 && isWifiConnect))) {//流量播放或者wifi播放才会继续下一个自动播放
                if (!isTouchScroll) {//手动滑动屏幕时不会继续自动播放下一个
                    // With 5 items, videoPosition 3 goes on to 4, while videoPosition 4 stops.
                    if (videoPosition < anchorInfoList.size() - 1) {
                        playVideo(true);
                    }
                }
            }
        }
    }

    @Override
    public void onPlay() {
        if (refreshView.ismPullRefreshing() && refreshView.ismPullRefreshing()) {
        }
    }

    @Override
    public void onNextVideoStartPlay(int pos) {//播放下一个视频
        videoPosition = pos;
        scrollVideoItemToFirst();
        if (videoListStyle == 2) {//主播视频列表才显示跳转按钮，当播放下一个视频时，需要重新显示跳转按钮
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(videoPosition + videoOffset);
            if (holder != null && holder instanceof VideoListHolder) {
                VideoListHolder viewHolder = (VideoListHolder) holder;
                viewHolder.anchorImg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSmallVideoUIUpdate(String isFavorite, boolean isDanmuNotVisible,int isFollow) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(videoPosition + videoOffset);
        if (holder != null && holder instanceof VideoListHolder) {
            VideoListHolder viewHolder = (VideoListHolder) holder;
            if (!anchorInfoList.get(videoPosition).isDanmuNotVisible()) {
                viewHolder.tvDanmu.setCompoundDrawables(danmuOn, null, null, null);
            } else {
                viewHolder.tvDanmu.setCompoundDrawables(danmuOff, null, null, null);
            }
            if (anchorInfoList.get(videoPosition).getIsFavorite() != null && anchorInfoList.get(videoPosition).getIsFavorite().equals("1")) {
                viewHolder.tvFavorite.setTextColor(context.getResources().getColor(R.color.color_D56B68));
                viewHolder.tvFavorite.setCompoundDrawables(praise, null, null, null);
            } else {
                viewHolder.tvFavorite.setTextColor(context.getResources().getColor(R.color.color_666666));
                viewHolder.tvFavorite.setCompoundDrawables(unpraise, null, null, null);
            }
            if (anchorInfoList.get(videoPosition).getFavorite_count() > 0) {
                viewHolder.tvFavorite.setText(getFavoriteCount(anchorInfoList.get(videoPosition).getFavorite_count()));
            } else {
                viewHolder.tvFavorite.setText("赞");
            }
            //该回调用于若在小屏播放界面取消或关注主播，则要更新大屏的播放页面的关注状态
            if (onActivityUIUpdateListener != null) {
                onActivityUIUpdateListener.onFollowUpdate(isFollow);
            }

        }
    }

    /**
     * Updates the page's follow state without rebinding; the head shows it at the next bind.
     */
    public void setIsFollow(int isFollow) {
        if (hostInfo != null) {
            hostInfo.setIsFollow(isFollow);
        }
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    /**
     * 显示全屏，并把videoPlayer添加到fullLayout中进行显示
     */

    public void showVideoFullScreen() {
        if (videoPlayer != null && fullScreenLayout != null) {
            if (!isFullScreen) {
                isFullScreen = true;
                CommonUtil.hideSupportActionBar(context, false, true);
                fullScreenLayout.setVisibility(View.VISIBLE);
                videoPlayer.setFullScreenUI();//更新控制器按钮的UI
                videoPlayer.setPlayerSizeStatus(1);//设置当前显示模式为全屏模式
                videoPlayer.stopVideoControllerTimer();

                if (videoPlayer.getDanmuView() != null) {
                    videoPlayer.resizeDanmuView(PaomianfanApp.getInstance().getDanmuLocation());
                }
                // The player's row is found through its adapter position; if it is not laid out,
                // the flag is set but the player stays where it is.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(videoPosition + videoOffset);
                if (holder instanceof VideoListHolder) {
                    VideoListHolder viewHolder = (VideoListHolder) holder;
                    if (viewHolder.videoViewLayout.getChildCount() == 2) {
                        hideSendDanmuLayout(viewHolder);
                        // The player has to be removed from the row before it is added to the
                        // full-screen layout, since a view can only have one parent.
                        viewHolder.videoViewLayout.removeView(videoPlayer);
                        viewHolder.etSendDanmu.setText("");
                        viewHolder.etSendDanmu.clearFocus();
                        fullScreenLayout.addView(videoPlayer);
                        scrollVideoItemToFirst();
                        videoPlayer.showVideoGuide();
                    }
                } else if (holder instanceof DeserveFollowVideoInfoHolder) {
                    DeserveFollowVideoInfoHolder viewHolder = (DeserveFollowVideoInfoHolder) holder;
                    if (viewHolder.videoViewLayout.getChildCount() == 2) {
                        hideSendDanmuLayout(viewHolder);
                        viewHolder.videoViewLayout.removeView(videoPlayer);
                        viewHolder.etSendDanmu.setText("");
                        viewHolder.etSendDanmu.clearFocus();
                        fullScreenLayout.addView(videoPlayer);
                        scrollVideoItemToFirst();
                        videoPlayer.showVideoGuide();
                    }
                }

            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    orientationUtils.setEnable(true);
                }
            }, 800);
        }
    }

    /**
     * 设置全屏模式的Layout
     *
     * @param fullScreenLayout
     */
    public void setFullScreenLayout(ViewGroup fullScreenLayout) {
        this.fullScreenLayout = fullScreenLayout;
    }

    /**
     * 在目标播放Item View中显示小屏播放视频，隐藏全屏播放的Layout
     */

    public void showVideoSmallScreen() {
        if (videoPlayer != null && fullScreenLayout != null) {
            // Cleared before any view work, so later callbacks already see small-screen mode.
            isFullScreen = false;
            videoPlayer.hidePopupWindow();
            videoPlayer.hideGuideImg();
            videoPlayer.timeCancel();
            fullScreenLayout.removeView(videoPlayer);
            videoPlayer.setSmallVideoUI();
            videoPlayer.setPlayerSizeStatus(0);
            CommonUtil.showSupportActionBar(context, false, true);
            if (videoPlayer.getDanmuView() != null) {
                videoPlayer.resizeDanmuView(PaomianfanApp.getInstance().getDanmuLocation());
            }
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(videoPosition + videoOffset);
            //holder为空说明recycler回收了此Item的视图
            if (holder == null) {
                videoPlayer.stopPlayer();
                releasePlayer();
                orientationUtils.setEnable(false);
            } else {
                // ViewGroup.addView throws IllegalStateException when the player still has a
                // parent; then the player is removed instead.
                try {
                    addPlayerToItem(holder);
                } catch (IllegalStateException e) {
                    deleteVideoPlayer();
                }
                fullScreenLayout.setVisibility(View.GONE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        orientationUtils.setEnable(true);
                    }
                }, 800);
            }
        }
    }

    /**
     * 在Item中添加Player View
     *
     * @param holder
     */
    private void addPlayerToItem(RecyclerView.ViewHolder holder) {
        if (holder instanceof VideoListHolder) {
            VideoListHolder viewHolder = (VideoListHolder) holder;
            if (viewHolder.videoViewLayout.getChildCount() == 1) {
                if (videoListStyle == 2) {//主播视频列表才显示跳转按钮
                    viewHolder.anchorImg.setVisibility(View.GONE);
                }
                viewHolder.videoViewLayout.addView(videoPlayer);
                showSendDanmuLayout(viewHolder);
            }
        } else if (holder instanceof DeserveFollowVideoInfoHolder) {
            DeserveFollowVideoInfoHolder viewHolder = (DeserveFollowVideoInfoHolder) holder;
            if (viewHolder.videoViewLayout.getChildCount() == 1) {
                viewHolder.ivRecommendFlag.setVisibility(View.GONE);
                viewHolder.videoViewLayout.addView(videoPlayer);
                showSendDanmuLayout(viewHolder);
            }
        }
    }

    /**
     * videoPlayer全屏事件回调
     *
     * @param showLoginDialog 是否显示横屏登陆界面
     */
    @Override
    public void onFullScreen(boolean showLoginDialog) {
        if (fullScreenLayout != null && videoPlayer != null) {
            if (!fullScreenLayout.isShown()) {//全屏
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                showVideoFullScreen();//显示全屏播放，并把videoPlayer添加到fullLayout中进行显示
            } else {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showVideoSmallScreen();//在目标播放Item View中显示小屏播放视频，隐藏全屏播放的Layout
            }
        } else if (fullScreenLayout != null) {
            fullScreenLayout.setVisibility(View.GONE);
        }
        if (showLoginDialog) {//登录界面
            deleteVideoPlayer();
            DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject pData) {
                    DialogUtils.dismissProgressDialog(context);
                    UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                    PaomianfanApp.getInstance().setUser(userBean);
                    ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                    DialogUtils.dismissLoginDialogDialog();
                    if (userBean.getIs_new_user() == 1) {//显示新用户必做界面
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
    }

    /**
     * 让目标Item View位于RecyclerView的第一位
     */
    private void scrollVideoItemToFirst() {
        recyclerView.scrollToPosition(videoPosition + videoOffset);
    }
    /**
     * Animated version, used by autoplay; playVideo waits 500 ms for it before attaching.
     */
    private void smoothScrollVideoItemToFirst() {
        recyclerView.smoothScrollToPosition(videoPosition + videoOffset);
    }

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
     * The host has to call this once the adapter is done, since every constructor registered the
     * receiver on the context.
     */
    public void unregisterReceiver() {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Listens for connectivity broadcasts and sends Wi-Fi, mobile and disconnect changes to the
     * three callbacks below.
     */
    private void registerReceiver() {
        receiver = new NetworkConnectChangedReceiver();
        receiver.setOnWifiChangeListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void onWifiMode() {//wifi连接
        // Updates the flag read by the autoplay rule; a running video is left alone.
        isWifiConnect = true;

    }

    @Override
    public void onMobileMode() {//数据流量连接
        isWifiConnect = false;
    }

    @Override
    public void onDisconnect() {//网络已断开
        isWifiConnect = false;
        if (context != null) {
            ToastHelper.showToast(context, "wifi已断开");
        }
    }

    /**
     * Changes the autoplay rule at once for both scroll-settle and completion.
     */
    public void setPlayType(int playType) {
        this.playType = playType;
    }

    /**
     * Only players created afterwards by initVideoView get the new mute setting.
     */
    public void setQuiet(boolean quiet) {
        isQuiet = quiet;
    }

    public void setVideoDetailTagInfo(VideoDetailTagInfo videoDetailTagInfo) {
        this.videoDetailTagInfo = videoDetailTagInfo;
    }

    /**
     * Needed by the detail head, the info view, month list clicks and style 1 rows.
     */
    public void setHostInfo(HostInfo hostInfo) {
        this.hostInfo = hostInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setIndexTopic(IndexTopic indexTopic) {
        this.indexTopic = indexTopic;
    }

    /**
     * 设置关注头部列表的点击位置
     *
     * @param headPosition
     */
    public void setConcernHeadPosition(int headPosition) {
        if (headAdapter != null) {
            headAdapter.setClickPosition(headPosition);
        }
    }

    /**
     * Returns 0 until the concern head adapter exists.
     */
    public int getConcernHeadPosition() {
        return headAdapter != null ? headAdapter.getClickPosition() : 0;
    }

    public Raffle getRaffle() {
        return raffle;
    }

    public void setRaffle(Raffle raffle) {
        this.raffle = raffle;
    }

    /**
     * Null while nothing is playing.
     */
    public IjkVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * Takes effect on the next bind; rows already drawn keep their style.
     */
    public void setVideoListStyle(int videoListStyle) {
        this.videoListStyle = videoListStyle;
    }

    public int getTouchPosition() {
        return touchPosition;
    }

    /**
     * Returns 0 without hostInfo.
     */
    public int getHostFollowInfo() {
        return hostInfo != null ? hostInfo.getIsFollow() : 0;
    }

    /**
     * 释放屏幕旋转监听的资源
     */
    public void releaseOrientation() {
        if (orientationUtils != null) {
            orientationUtils.release();
        }
    }

    /**
     * 关注用户
     *
     * @param userId
     * @param follow_id
     * @param type
     * @param is_follow
     * @param accessToken
     * @param platform_id
     * @param room_num
     */
    public void userFollow(String userId, String follow_id, int type, int is_follow, String accessToken, String platform_id,String room_num) {
        HubRequestHelper.userFollow(context, userId, follow_id, type, is_follow, accessToken, extra_host, platform_id,room_num, new HubRequestHelper.OnDataBack<JSONArray>() {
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
     * 视频点赞
     *
     * @param videoId
     * @param userId
     * @param type
     * @param accessToken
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
     * 发送弹幕
     *
     * @param accessToken
     * @param userId
     * @param videoId
     * @param startSecond
     * @param message
     */
    private void sendDanmaku(String accessToken, String userId, String videoId, int startSecond, String message) {
        HubRequestHelper.sendDanmaku(context, accessToken, userId, videoId, startSecond, message, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
    }

    /**
     * Views of the anchor detail head. Some fields serve both the anchor block and the upper
     * block, which relabels them.
     */
    class AnchorDetailHeadHolder extends RecyclerView.ViewHolder {
        TextView anchorName;
        TextView concernBtn;
        TextView description;
        TextView tvPlatform, tvAnchorTag;
        CheckBox cbTypeChange, cbVideoListChange;
        View shareBtn, backBtn;
        SimpleDraweeView headImg;
        View llAnchorPlatformLayout;
        ImageView ivLevelIcon;
        TextView tvXHLDivision, tvXHLRank,
                tvXHLDivisionText, tvXHLRankText,
                tvFollowCount, tvFollowCountText;
        View rl_tabLayout, tvNoVideoLayout,
                rlAnchorInfoLayout,
                rlUpHostInfoLayout;

        TextView upHostName, upHostDescription;

        TextView videoTab, detailTab, newVideoTab;
        View videoTabLayout, detailTabLayout, newVideoTabLayout;
        View videoTabView, detailTabView, newVideoTabView;

        public AnchorDetailHeadHolder(View itemView) {
            super(itemView);
            this.videoTabLayout = itemView.findViewById(R.id.videoTabLayout);
            this.detailTabLayout = itemView.findViewById(R.id.detailTabLayout);
            this.videoTabView = itemView.findViewById(R.id.videoTabView);
            this.detailTabView = itemView.findViewById(R.id.detailTabView);
            this.videoTab = (TextView) itemView.findViewById(R.id.videoTab);
            this.detailTab = (TextView) itemView.findViewById(R.id.detailTab);
            cbTypeChange = (CheckBox) itemView.findViewById(R.id.cbTypeChange);
            cbVideoListChange = (CheckBox) itemView.findViewById(R.id.cbVideoListChange);
            this.headImg = (SimpleDraweeView) itemView.findViewById(R.id.headImg);
            this.backBtn = itemView.findViewById(R.id.backBtn);
            this.shareBtn = itemView.findViewById(R.id.shareBtn);
            this.anchorName = (TextView) itemView.findViewById(R.id.anchorName);
            this.concernBtn = (TextView) itemView.findViewById(R.id.concernBtn);
            this.description = (TextView) itemView.findViewById(R.id.description);
            this.tvPlatform = (TextView) itemView.findViewById(R.id.tvPlatform);
            this.tvAnchorTag = (TextView) itemView.findViewById(R.id.tvAnchorTag);
            this.tvNoVideoLayout = itemView.findViewById(R.id.tvNoVideoLayout);
            this.rl_tabLayout = itemView.findViewById(R.id.rl_tabLayout);
            this.llAnchorPlatformLayout = itemView.findViewById(R.id.llAnchorPlatformLayout);
            this.ivLevelIcon = (ImageView) itemView.findViewById(R.id.ivLevelIcon);
            this.tvXHLDivision = (TextView) itemView.findViewById(R.id.tvXHLDivision);
            this.tvXHLRank = (TextView) itemView.findViewById(R.id.tvXHLRank);

            this.tvFollowCount = (TextView) itemView.findViewById(R.id.tvFollowCount);
            this.newVideoTabLayout = itemView.findViewById(R.id.newVideoTabLayout);
            this.newVideoTabView = itemView.findViewById(R.id.newVideoTabView);
            this.newVideoTab = (TextView) itemView.findViewById(R.id.newVideoTab);

            this.rlAnchorInfoLayout = itemView.findViewById(R.id.rlAnchorInfoLayout);
            this.rlUpHostInfoLayout = itemView.findViewById(R.id.rlUpHostInfoLayout);
            this.tvXHLDivisionText = (TextView) itemView.findViewById(R.id.tvXHLDivisionText);
            this.tvXHLRankText = (TextView) itemView.findViewById(R.id.tvXHLRankText);

            this.tvFollowCountText = (TextView) itemView.findViewById(R.id.tvFollowCountText);

            this.upHostName = (TextView) itemView.findViewById(R.id.upHostName);
            this.upHostDescription = (TextView) itemView.findViewById(R.id.upHostDescription);
        }
    }

    /**
     * Views of a video row; videoViewLayout holds the cover as its first child and, while playing,
     * the shared player as its second.
     */
    class VideoListHolder extends RecyclerView.ViewHolder {
        TextView anchorName, tvDuration, tvSendDanmuBtn, tvVideoTitle, tvDanmu, tvFavorite, timeInfo, concernBtn, timeInfo2;
        DanmuLayout danmuLayout;
        SimpleDraweeView anchorImg, urlImg;
        EditText etSendDanmu;
        View icon_play, rlVideoControlLayout, imgView, line, ivShareBtn, ivMoreBtn, llAnchorNameLayout, llSendDanmuLayout, tvTextHint;
        FrameLayout videoViewLayout;

        public VideoListHolder(View itemView) {
            super(itemView);
            this.anchorName = (TextView) itemView.findViewById(R.id.tvAnchorName);
            this.anchorImg = (SimpleDraweeView) itemView.findViewById(R.id.anchorImg);
            this.urlImg = (SimpleDraweeView) itemView.findViewById(R.id.urlImg);
            this.icon_play = itemView.findViewById(R.id.icon_play);
            this.imgView = itemView.findViewById(R.id.imgView);
            this.line = itemView.findViewById(R.id.line);
            this.videoViewLayout = (FrameLayout) itemView.findViewById(R.id.videoViewLayout);
            this.tvDanmu = (TextView) itemView.findViewById(R.id.tvDanmu);
            this.tvFavorite = (TextView) itemView.findViewById(R.id.tvFavorite);
            this.tvVideoTitle = (TextView) itemView.findViewById(R.id.tvVideoTitle);
            this.timeInfo = (TextView) itemView.findViewById(R.id.timeInfo);
            this.concernBtn = (TextView) itemView.findViewById(R.id.concernBtn);
            this.danmuLayout = (DanmuLayout) itemView.findViewById(R.id.danmuLayout);
            this.rlVideoControlLayout = itemView.findViewById(R.id.rlVideoControlLayout);
            this.etSendDanmu = (EditText) itemView.findViewById(R.id.etSendDanmu);
            this.llSendDanmuLayout = itemView.findViewById(R.id.llSendDanmuLayout);
            this.tvTextHint = itemView.findViewById(R.id.tvTextHint);
            this.tvSendDanmuBtn = (TextView) itemView.findViewById(R.id.tvSendDanmuBtn);
            this.tvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            this.ivShareBtn = itemView.findViewById(R.id.ivShareBtn);
            this.ivMoreBtn = itemView.findViewById(R.id.ivMoreBtn);
            this.llAnchorNameLayout = itemView.findViewById(R.id.llAnchorNameLayout);
            this.timeInfo2 = (TextView) itemView.findViewById(R.id.timeInfo2);
        }
    }

    /**
     * Views of the detail info row: chart, stats fields, pager with three labels and dots, and the
     * history list.
     */
    class AnchorInfoHolder extends RecyclerView.ViewHolder {
        TextView tv_platform_name, tv_subscribe_count;
        TextView tv1H, tv8H, tv12H;
        TextView tvBrivatiaRank, tvAllNetRank, tvGiftCount, tvDuration, tvWorkPercent, iv_islive;
        LineChartView chart;
        View dot1, dot8, dot12, llAnchorValue;
        RecyclerView recyclerView;
        ViewPager viewPager;

        public AnchorInfoHolder(View itemView) {
            super(itemView);
            this.viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);

            this.tv1H = (TextView) itemView.findViewById(R.id.tv1H);
            this.tv8H = (TextView) itemView.findViewById(R.id.tv8H);
            this.tv12H = (TextView) itemView.findViewById(R.id.tv12H);
            this.dot1 = itemView.findViewById(R.id.dot1);
            this.dot8 = itemView.findViewById(R.id.dot8);
            this.dot12 = itemView.findViewById(R.id.dot12);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);

            this.tv_platform_name = (TextView) itemView.findViewById(R.id.tv_platform_name);
            this.tv_subscribe_count = (TextView) itemView.findViewById(R.id.tv_subscribe_count);
            this.tvBrivatiaRank = (TextView) itemView.findViewById(R.id.tvBrivatiaRank);
            this.tvAllNetRank = (TextView) itemView.findViewById(R.id.tvAllNetRank);
            this.tvGiftCount = (TextView) itemView.findViewById(R.id.tvGiftCount);
            this.tvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            this.tvWorkPercent = (TextView) itemView.findViewById(R.id.tvWorkPercent);
            this.iv_islive = (TextView) itemView.findViewById(R.id.iv_islive);
            this.chart = (LineChartView) itemView.findViewById(R.id.chart);
            this.llAnchorValue = itemView.findViewById(R.id.llAnchorValue);
        }
    }

    /**
     * Row holding the nested month list.
     */
    class AnchorRecommendListHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public AnchorRecommendListHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Views of the hero list head.
     */
    class HeroListHeadHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView bannerImg;
        TextView backBtn;
        CircleImageView headImg;
        TextView topicName;
        TextView concernCount;
        TextView concernBtn;

        public HeroListHeadHolder(View itemView) {
            super(itemView);
            bannerImg = (SimpleDraweeView) itemView.findViewById(R.id.bannerImg);
            backBtn = (TextView) itemView.findViewById(R.id.backBtn);
            headImg = (CircleImageView) itemView.findViewById(R.id.headImg);
            topicName = (TextView) itemView.findViewById(R.id.topicName);
            concernCount = (TextView) itemView.findViewById(R.id.concernCount);
            concernBtn = (TextView) itemView.findViewById(R.id.concernBtn);
        }
    }

    /**
     * Views of the special topic head.
     */
    class SpecialTopicHeadHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView img;
        TextView title;
        TextView description;
        ImageView downIcon;

        public SpecialTopicHeadHolder(View itemView) {
            super(itemView);
            img = (SimpleDraweeView) itemView.findViewById(R.id.topicImg);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
            downIcon = (ImageView) itemView.findViewById(R.id.downIcon);
        }
    }

    /**
     * Views of the concern tab head: the horizontal head list, the filter icon and the empty
     * state.
     */
    class ConcernTabHeadHolder extends RecyclerView.ViewHolder {
        View rlHeadView;
        RecyclerView recyclerView;
        View downIcon;
        View concernBtn;
        View llNoDatas;

        public ConcernTabHeadHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            this.downIcon = itemView.findViewById(R.id.downIcon);
            this.llNoDatas = itemView.findViewById(R.id.llNoDatas);
            this.rlHeadView = itemView.findViewById(R.id.rlHeadView);
            this.concernBtn = itemView.findViewById(R.id.concernBtn);
        }
    }

    /**
     * Holder for the externally supplied anchor head view.
     */
    class AnchorBriefnessHeadHolder extends RecyclerView.ViewHolder {

        TextView tvHeadName;
        SimpleDraweeView anchorHeadImg;
        TextView tvHeadAttention;

        public AnchorBriefnessHeadHolder(View itemView) {
            super(itemView);
            tvHeadName = (TextView) itemView.findViewById(R.id.tv_anchor_name);
            anchorHeadImg = (SimpleDraweeView) itemView.findViewById(R.id.anchor_head_img);
            tvHeadAttention = (TextView) itemView.findViewById(R.id.tv_attention);
        }
    }

    /**
     * Views of a follow card; like VideoListHolder, its video layout holds the player as a second
     * child while playing.
     */
    class DeserveFollowVideoInfoHolder extends RecyclerView.ViewHolder {
        View icon_play, rlAnchorInfoLayout, ivRecommendFlag, llVideoCountLayout, llSendDanmuLayout, tvTextHint;
        ImageView ivLevelIcon;
        SimpleDraweeView anchorImg, urlImg;
        EditText etSendDanmu;
        TextView tvSendDanmuBtn, tvVideoCount, tvAnchorName, tvAnchorType, tvStartTime, tvDuration, concernBtn;
        FrameLayout videoViewLayout;
        View llAnchorInfoLayout;

        public DeserveFollowVideoInfoHolder(View itemView) {
            super(itemView);
            icon_play = itemView.findViewById(R.id.icon_play);
            etSendDanmu = (EditText) itemView.findViewById(R.id.etSendDanmu);
            llSendDanmuLayout = itemView.findViewById(R.id.llSendDanmuLayout);
            tvSendDanmuBtn = (TextView) itemView.findViewById(R.id.tvSendDanmuBtn);
            videoViewLayout = (FrameLayout) itemView.findViewById(R.id.videoViewLayout);
            ivRecommendFlag = itemView.findViewById(R.id.ivRecommendFlag);
            llVideoCountLayout = itemView.findViewById(R.id.llVideoCountLayout);
            anchorImg = (SimpleDraweeView) itemView.findViewById(R.id.anchorImg);
            urlImg = (SimpleDraweeView) itemView.findViewById(R.id.urlImg);
            tvAnchorName = (TextView) itemView.findViewById(R.id.tvAnchorName);
            tvAnchorType = (TextView) itemView.findViewById(R.id.tvAnchorType);
            tvVideoCount = (TextView) itemView.findViewById(R.id.tvVideoCount);
            tvStartTime = (TextView) itemView.findViewById(R.id.tvStartTime);
            tvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            concernBtn = (TextView) itemView.findViewById(R.id.concernBtn);
            this.rlAnchorInfoLayout = itemView.findViewById(R.id.rlAnchorInfoLayout);
            this.ivLevelIcon = (ImageView) itemView.findViewById(R.id.ivLevelIcon);
            this.tvTextHint = itemView.findViewById(R.id.tvTextHint);
            this.llAnchorInfoLayout = itemView.findViewById(R.id.llAnchorInfoLayout);
        }
    }
}
