package com.brivatia.paomianfan.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.model.AnchorRecommendMonthData;
import com.brivatia.paomianfan.model.ConcernInfo;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.NetworkConnectChangedReceiver;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.IjkVideoPlayer;
import com.brivatia.paomianfan.utils.OrientationUtils;
import com.brivatia.paomianfan.utils.SharedPrefUtils;
import com.brivatia.paomianfan.utils.WrapContentLinearLayoutManager;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;
import java.util.List;

/**
 * Adapter for the video lists of several screens, selected by adapterType. It also reacts to
 * player controls, Wi-Fi changes and orientation changes through the listeners it implements.
 */
public class NewVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements IjkVideoPlayer.OnMyControlListener,NetworkConnectChangedReceiver.OnWifiChangeListener, OrientationUtils.OnOrientationChageListener{


    private boolean isTouchScroll;
    private View titlelay;
    private TextView tv_title_date;
    private FragmentManager fragmentManager;
    private AbPullToRefreshView refreshView;
    private List<VideoInfo> upVideoList;
    private int anchorDetailViewType = 1;
    private int anchorDetailVideoType = 4;

    private final int TYPE_VIDEOLIST = 1;
    private final int TYPE_ANCHOR_DETAIL_HEAD = 2;
    private final int TYPE_ANCHOR_INFO = 3;
    private final int TYPE_ANCHOR_DETAIL_VIDEOLIST_RECOMMEND = 4;
    private final int TYPE_HERO_LIST_HEAD = 5;
    private final int TYPE_SPECIAL_TOPIC_HEAD = 6;
    private final int TYPE_CONCERN_HEAD = 7;
    private final int TYPE_ANCHOR_HEAD = 8;//主播列表
    private final int TYPE_DESERVE_FOLLOW_VIDEOLIST = 9;//应该关注

    private int videoListStyle = 1;
    public final int VIDEOLIST_STYLE_1 = 1;
    public final int VIDEOLIST_STYLE_2 = 2;

    private Context context;

    private ConstantsGlobal.AdapterType adapterType;
    private List<VideoInfo> defaultVideoList;
    private int videoOffset = 0;
    private Handler handler = new Handler();
    private boolean titleFlag1 = true;
    private boolean titleFlag2 = true;
    private boolean shouldAnimate = true;
    private boolean showRaffleView = true;


    private List<VideoInfo> anchorInfoList;
    private List<AnchorRecommendMonthData> monthList;
    private Drawable praise;
    private Drawable unpraise;
    private Drawable danmuOn;
    private Drawable danmuOff;
    private int extra_host = 1;


    private List<ConcernInfo> concernInfos;

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        private int currentPostion = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Autoplay on settle happens only when playType is 2, or when playType is 1
                    // and Wi-Fi is connected.
                    if (playType == 2 || (playType == 1 && isWifiConnect)) {
                        // Only a scroll that started with a drag triggers playback, so
                        // programmatic scrolls never start a video.
                        if (isTouchScroll) {
                            scrollToPlay();
                            // Cleared so that one gesture starts playback only once, even if the
                            // list goes idle again.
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
            // Converts the playing item's index into a child index of the RecyclerView, because
            // getChildAt counts only attached views. The header row adds videoOffset. For example,
            // videoPosition 5, first visible 3 and offset 1 give child 3.
            int pos = videoPosition - firstItemPosition + videoOffset;
            if (pos >= 0) {
                View childView = recyclerView.getChildAt(pos);
                if (childView != null) {
                    int top = childView.getTop();
                    int recycleHeight = recyclerView.getHeight();
                    int childHeight = childView.getHeight();
                    //如果TextureView RecycleView移出屏幕则删除移除播放
                    if (top <= -(childHeight * 5 / 6) || top >= recycleHeight * 5 / 6) {
                        // The player is removed once the playing row is about 5/6 off either edge.
                        // For a 600 px row in a 1200 px list, that is when top <= -500 or top >=
                        // 1000.
                        deleteVideoPlayer();
                    }
                }
            }
            titleView(recyclerView, dy);
        }

        private void titleView(RecyclerView recyclerView, int dy) {
            if (titlelay != null) {
                // In the anchor detail screen the pinned date title is handled only while both
                // flags are true. The constructor clears titleFlag2 for view type 1 and for
                // showType 3.
                if (context instanceof NewAnchorDetailActivity) {
                    if (!(titleFlag1 && titleFlag2)) {
                        return;
                    }
                }
                Log.e("titleView: ", "anchorDetailVideoType" + anchorDetailVideoType);
                int pos = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition();//获取当前显示的第一个item
                // The position is -1 when nothing is laid out, and the title is hidden then.
                if (pos != -1) {
                    // Position 0 is the top row, so no pinned title is shown over it.
                    if (pos == 0) {
                        titlelay.setVisibility(View.GONE);
                        return;
                    }
                    titlelay.setVisibility(View.VISIBLE);
                    int data_index = pos;
                    // With a header row at adapter position 0, data index = adapter position - 1.
                    // For example, adapter position 4 reads anchorInfoList item 3.
                    if (videoOffset > 0) {
                        data_index--;
                    }
                    if (dy > 0) {         //上滑
                        // When the next item starts a new date group, the pinned title is pushed
                        // up by that row. For example, a next top of 30 with a title height of 80
                        // gives a translation of -50.
                        if ((data_index + 1) < anchorInfoList.size() && anchorInfoList.get(data_index + 1).isDateTop()) {
                            // The next row may not be bound yet, and this frame is then skipped.
                            if (recyclerView.findViewHolderForAdapterPosition(pos + 1) == null) {
                                return;
                            }
                            View nextChild = recyclerView.findViewHolderForAdapterPosition(pos + 1).itemView;
                            if (nextChild.getTop() < titlelay.getHeight()) {
                                titlelay.setTranslationY(nextChild.getTop() - titlelay.getHeight());
                            }
                        }
                        // currentPostion remembers which position's date is shown, so the text and
                        // translation are reset only when the first visible item changes.
                        if (currentPostion != pos) {                 //重置固定头部
                            if (data_index < anchorInfoList.size() && data_index >= 0) {
                                tv_title_date.setText(anchorInfoList.get(data_index).getDate());
                                currentPostion = pos;
                                titlelay.setTranslationY(0);
                            }
                        }
                    } else {                 //下滑
                        // The bound check keeps data_index + 1 inside anchorInfoList at the end of
                        // the list.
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
                            // An empty date leaves the previous title text in place rather than
                            // blanking it.
                            if (currentPostion != pos) {                 //重置固定头部时
                                if (TextUtils.isEmpty(anchorInfoList.get(data_index).getDate())) {
                                    Log.e("titleView: null date", pos + "___");
                                } else {
                                    tv_title_date.setText(anchorInfoList.get(data_index).getDate());
                                }
                                currentPostion = pos;
                            }
                            titlelay.setTranslationY(0);
                        }
                    }
                } else {
                    titlelay.setVisibility(View.GONE);
                }
            }
        }
    };
    private int videoPosition;
    private boolean isQuiet;

    private WrapContentLinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;

    private int playType;
    private boolean isWifiConnect;
    private OrientationUtils orientationUtils;


    public NewVideoListAdapter(Context context, ConstantsGlobal.AdapterType adapterType, List<VideoInfo> defaultVideoList, List<AnchorRecommendMonthData> monthList, WrapContentLinearLayoutManager linearLayoutManager, RecyclerView recyclerView, int showType, FragmentManager manager, AbPullToRefreshView
            refreshView) {
        this.context = context;
        this.refreshView = refreshView;
        fragmentManager = manager;
        this.adapterType = adapterType;
        this.defaultVideoList = defaultVideoList;
        // These adapter types put a header row at adapter position 0, so video rows are shifted by
        // videoOffset = 1. Every other type has no header and an offset of 0.
        if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_DETAIL || adapterType == ConstantsGlobal.AdapterType.HERO_LIST || adapterType == ConstantsGlobal.AdapterType.SPECIAL_TOPIC || adapterType == ConstantsGlobal.AdapterType.CONCERN_FRAGMENT || adapterType == ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST) {
            videoOffset = 1;
        }
        // Anchor detail and anchor head lists use style 1. All other types use style 2.
        if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_DETAIL || adapterType == ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST) {
            videoListStyle = VIDEOLIST_STYLE_1;
        } else {
            videoListStyle = VIDEOLIST_STYLE_2;
        }
        // showType 5 shows the default view with video type 5
        if (showType == 5) {
            // showType 5 uses view type 1 with video type 5. Any other showType becomes the view
            // type directly, and the video type keeps its default of 4.
            anchorDetailViewType = 1;
            anchorDetailVideoType = 5;
        } else {
            anchorDetailViewType = showType;
        }
        if (anchorDetailViewType == 7) {
            // View type 7 reads its dates from upVideoList. Every other view type reads them from
            // defaultVideoList.
            anchorInfoList = upVideoList;
        } else if (anchorDetailViewType == 1) {
            titleFlag2 = false;
            anchorInfoList = this.defaultVideoList;
        } else {
            anchorInfoList = this.defaultVideoList;
        }
        if (showType == 3) {
            titleFlag2 = false;
        }

        //点赞、弹幕图片
        praise = context.getResources().getDrawable(R.mipmap.list_btn_favorited_normal);
        // Bounds are set to each drawable's minimum size so they have a size to draw at when
        // attached to a view.
        praise.setBounds(0, 0, praise.getMinimumWidth(), praise.getMinimumHeight());
        unpraise = context.getResources().getDrawable(R.mipmap.list_btn_favorite_normal);
        unpraise.setBounds(0, 0, unpraise.getMinimumWidth(), unpraise.getMinimumHeight());
        danmuOn = context.getResources().getDrawable(R.mipmap.list_btn_barrageon_normal);
        danmuOn.setBounds(0, 0, danmuOn.getMinimumWidth(), danmuOn.getMinimumHeight());
        danmuOff = context.getResources().getDrawable(R.mipmap.list_btn_barrageoff_normal);
        danmuOff.setBounds(0, 0, danmuOff.getMinimumWidth(), danmuOff.getMinimumHeight());

        this.monthList = monthList;
        // Wi-Fi state and the play preferences are read once here. Later changes to Wi-Fi reach
        // the adapter through OnWifiChangeListener.
        isWifiConnect = AppUtil.isWifiConnected(context);
        // Defaults to 1 when the preference is unset, so autoplay then needs Wi-Fi.
        playType = SharedPrefUtils.getPreferences(context).getInt(ConstantsGlobal
                .KEY_CONTINUOUSLY_PLAY_TYPE, 1);
        isQuiet =  SharedPrefUtils.getPreferences(context).getBoolean(ConstantsGlobal
                .KEY_IS_MUTE, false);
        this.linearLayoutManager = linearLayoutManager;
        this.recyclerView = recyclerView;
        // Each adapter instance adds its own scroll listener to the given RecyclerView.
        this.recyclerView.addOnScrollListener(onScrollListener);
        // -1 means no item is currently playing.
        videoPosition = -1;
        // The context is cast to Activity, so a non-Activity context fails here with a
        // ClassCastException.
        orientationUtils=new OrientationUtils((Activity) context);
        orientationUtils.setOnOrientationChageListener(this);
        // Registration happens last, after playType and isWifiConnect are set, because Wi-Fi
        // callbacks read them.
        registerReceiver();
    }

    /**
     * This constructor takes anchorInfoList directly and has no showType. It leaves
     * fragmentManager, defaultVideoList and monthList unset and keeps view type 1 and video type
     * 4. titleFlag2 stays true.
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
        // As in the other constructor, the scroll listener, player position, orientation listener
        // and receiver are set up here, so playback and title handling work the same way.
        this.recyclerView.addOnScrollListener(onScrollListener);
        videoPosition = -1;
        orientationUtils=new OrientationUtils((Activity) context);
        orientationUtils.setOnOrientationChageListener(this);
        registerReceiver();
    }


}
