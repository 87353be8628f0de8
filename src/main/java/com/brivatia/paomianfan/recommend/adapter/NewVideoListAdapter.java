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
import android.view.ViewGroup;
import android.widget.TextView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.concern.adapter.ConcernHeadAdapter;
import com.brivatia.paomianfan.model.AnchorRecommendMonthData;
import com.brivatia.paomianfan.model.ConcernInfo;
import com.brivatia.paomianfan.model.HostInfo;
import com.brivatia.paomianfan.model.IndexTopic;
import com.brivatia.paomianfan.model.Raffle;
import com.brivatia.paomianfan.model.UserInfo;
import com.brivatia.paomianfan.model.VideoDetailTagInfo;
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

public class NewVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements IjkVideoPlayer.OnMyControlListener, NetworkConnectChangedReceiver.OnWifiChangeListener, OrientationUtils.OnOrientationChageListener {

	public interface OnAnchorDetailClickListener {
		void onRecommendCheckBoxClick(View view, boolean isChecked);
	}

	public interface OnActivityUIUpdateListener {
		void onFollowUpdate(int followState);
	}

	public interface OnConcernViewClickListener {
		void onHeadItemClick(View view, int position);

		void onNoDataBtnClick(View view);

		void onPopupWindowBtnClick(View view);

		void onScollToEnd();
	}

	private List<VideoInfo> anchorInfoList;
	private List<VideoInfo> defaultVideoList;
	private ConstantsGlobal.AdapterType adapterType;
	private View anthorHeadView;
	private UserInfo userInfo;
	private ConcernHeadAdapter headAdapter;
	private OnConcernViewClickListener listener;
	private OnAnchorDetailClickListener onAnchorDetailClickListener;
	private OnActivityUIUpdateListener onActivityUIUpdateListener;
	private int anchorDetailViewType = 1;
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
	private final int TYPE_ANCHOR_HEAD = 8;
	private final int TYPE_DESERVE_FOLLOW_VIDEOLIST = 9;
	private IndexTopic indexTopic;
	private Context context;
	private int videoListStyle = 1;
	public final int VIDEOLIST_STYLE_1 = 1; //没多选框的视频列表样式
	public final int VIDEOLIST_STYLE_2 = 2; //有多选框的视频列表样式
	private int videoOffset = 0;
	private Handler handler = new Handler();
	private boolean titleFlag1 = true;
	private boolean titleFlag2 = true;
	private boolean shouldAnimate = true;
	private boolean showRaffleView = true;
	private int extra_host = 1;
	private int recommend_flag;
	private OrientationUtils orientationUtils;
	private Drawable praise;
	private Drawable unpraise;
	private Drawable danmuOn;
	private Drawable danmuOff;
	private boolean isWifiConnect;
	private int playType;
	private boolean isQuiet;
	RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
		private int currentPostion = 0;

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			switch (newState) {
				case RecyclerView.SCROLL_STATE_IDLE: //当屏幕停止滚动时
					// Auto play on stop only happens when playType is 2, or playType is 1 and wifi
					// is connected; playType defaults to 1 from preferences.
					if (playType == 2 || (playType == 1 && isWifiConnect)) {
						// Only a scroll that began with a finger drag triggers play, so
						// programmatic scrolls do not start a video; the flag is cleared after use
						// so one drag plays once.
						if (isTouchScroll) {
							scrollToPlay();
							isTouchScroll = false;
						}

					}
					break;
				case RecyclerView.SCROLL_STATE_DRAGGING: //当屏幕滚动且用户手指正在接触屏幕时
					isTouchScroll = true;
					break;
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			//正在播放的视频大部分滑出列表时删除播放器
			int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
			// Adapter position minus the first visible position gives the child index on screen;
			// videoOffset is added because a header row sits before the first video when it is 1,
			// so the playing video's child index is shifted by one.
			int pos = videoPosition - firstItemPosition + videoOffset;
			// A negative index means the playing item is above the first visible row, so
			// getChildAt would return nothing useful; videoPosition starts at -1, so this also
			// skips the check while nothing is playing.
			if (pos >= 0) {
				View childView = recyclerView.getChildAt(pos);
				if (childView != null) {
					int top = childView.getTop();
					int recycleHeight = recyclerView.getHeight();
					int childHeight = childView.getHeight();
					// The player is removed once the playing item has scrolled more than five
					// sixths of its own height above the top, or its top has moved below five
					// sixths of the list height. With a 600 px child, a top of -500 or less
					// triggers removal.
					if (top <= -childHeight * 5 / 6 || top >= recycleHeight * 5 / 6) {
						deleteVideoPlayer();
					}
				}
			}

			titleView(recyclerView, dy);

		}

		private void titleView(RecyclerView recyclerView, int dy) {
			// In the anchor detail screen the floating date bar is only updated while both title
			// flags are true.
			if (titlelay == null || ((context instanceof NewAnchorDetailActivity) && !(titleFlag1 && titleFlag2))) {
				return;
			}

			Log.e("titleView: ", "anchorDetailVideoType" + anchorDetailVideoType);
			int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
			// The date bar is hidden when the first row is visible or the list is empty, since -1
			// means no visible item.
			if (pos == -1 || pos == 0) {
				titlelay.setVisibility(View.GONE);
				return;
			} else {
				titlelay.setVisibility(View.VISIBLE);
			}
			int data_index = pos;
			// With a header row present, adapter position 1 maps to data index 0.
			if (videoOffset > 0) {
				data_index--;
			}
			if (dy > 0) {   //手指向上滑动  时（列表已经向上移动）
				// When the next item starts a new date group, the bar is pushed up by how far that
				// item's top overlaps it, so the next date appears to push the current one off.
				if ((data_index + 1) < anchorInfoList.size() && anchorInfoList.get(data_index + 1).isDateTop()) {
					// The holder can be null when the list bounces at the top, so the push effect
					// is skipped then.
					if (recyclerView.findViewHolderForAdapterPosition(pos + 1) == null) {
						return;
					}
					View child = recyclerView.findViewHolderForAdapterPosition(pos + 1).itemView;//弹到顶部时 findViewHolderForAdapterPosition为空
					if (child.getTop() < titlelay.getHeight()) {
						titlelay.setTranslationY(child.getTop() - titlelay.getHeight());
					}
				}
				// The date text is only reset when the first visible row changes, and the offset
				// is cleared so the bar sits back in place.
				if (currentPostion != pos && data_index < anchorInfoList.size() && data_index >= 0) {
					tv_title_date.setText(anchorInfoList.get(data_index).getDate());
					currentPostion = pos;
					titlelay.setTranslationY(0);
				}
			} else { //手指向下滑动 显示完整日期
				// Scrolling down: if the next group's header still overlaps the bar, keep the bar
				// shifted and show the current item's date, then stop so the offset is not reset
				// below.
				if (data_index + 1 < anchorInfoList.size()) {
					if (anchorInfoList.get(data_index + 1).isDateTop()) {
						RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(pos + 1);
						if (viewHolder != null) {
							View child = viewHolder.itemView;
							if (child != null && child.getTop() < titlelay.getHeight()) {

								titlelay.setTranslationY(child.getTop() - titlelay.getHeight());
								tv_title_date.setText(anchorInfoList.get(data_index).getDate());

								return;
							}
						}
					}
					if (currentPostion != pos) {
						// An empty date is logged and the previous text is kept rather than
						// blanking the bar.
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
		}
	};
	private boolean isTouchScroll;
	private List<ConcernInfo> concernInfos;
	private FragmentManager fragmentManager;
	private List<AnchorRecommendMonthData> monthList;
	private WrapContentLinearLayoutManager linearLayoutManager;
	private RecyclerView recyclerView;
	private int videoPosition; //正在播放第几个视频
	private NetworkConnectChangedReceiver receiver;
	private int touchPosition;
	private IjkVideoPlayer videoPlayer;
	private ViewGroup fullScreenLayout; //全屏布局
	private boolean isFullScreen;
	private View titlelay;
	private TextView tv_title_date;
	private String hostId;
	private Raffle raffle;

	private HostInfo hostInfo;
	private VideoDetailTagInfo videoDetailTagInfo;
	private int maxLine;
	private AbPullToRefreshView refreshView;

    public NewVideoListAdapter(Context context, ConstantsGlobal.AdapterType adapterType,
                               List<VideoInfo> anchorInfoList, WrapContentLinearLayoutManager linearLayoutManager,
                               RecyclerView recyclerView, AbPullToRefreshView refreshView) {
        this.context = context;
        this.refreshView = refreshView;
        this.adapterType = adapterType;
        // These adapter types place one header row before the videos, so every data index is
        // shifted by one.
        if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_DETAIL || adapterType == ConstantsGlobal.AdapterType.HERO_LIST || adapterType == ConstantsGlobal.AdapterType.SPECIAL_TOPIC
                || adapterType == ConstantsGlobal.AdapterType.CONCERN_FRAGMENT || adapterType == ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST) {
            videoOffset = 1;
        }
        // Anchor detail and anchor head lists use the list style without checkboxes; every other
        // type shows checkboxes.
        if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_DETAIL || adapterType == ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST) {
            videoListStyle = VIDEOLIST_STYLE_1;
        } else {
            videoListStyle = VIDEOLIST_STYLE_2;
        }

        praise = context.getResources().getDrawable(R.mipmap.list_btn_favorited_normal);
        // Drawables need bounds before being used as compound drawables on a TextView, otherwise
        // they draw with zero size.
        praise.setBounds(0, 0, praise.getMinimumWidth(), praise.getMinimumHeight()); //设置边界
        unpraise = context.getResources().getDrawable(R.mipmap.list_btn_favorite_normal);
        unpraise.setBounds(0, 0, unpraise.getMinimumWidth(), unpraise.getMinimumHeight());

        danmuOn = context.getResources().getDrawable(R.mipmap.list_btn_barrageon_normal);
        danmuOn.setBounds(0, 0, danmuOn.getMinimumWidth(), danmuOn.getMinimumHeight());
        danmuOff = context.getResources().getDrawable(R.mipmap.list_btn_barrageoff_normal);
        danmuOff.setBounds(0, 0, danmuOff.getMinimumWidth(), danmuOff.getMinimumHeight());

        this.anchorInfoList = anchorInfoList;
        isWifiConnect = AppUtil.isWifiConnected(context);
        playType = SharedPrefUtils.getPreferences(context).getInt(ConstantsGlobal.KEY_CONTINUOUSLY_PLAY_TYPE, 1);
        isQuiet = SharedPrefUtils.getPreferences(context).getBoolean(ConstantsGlobal.KEY_IS_MUTE, false);
        this.linearLayoutManager = linearLayoutManager;
        this.recyclerView = recyclerView;
        // The scroll listener is attached here, so the recyclerView passed in must be the one this
        // adapter backs, and the layout manager must be its layout manager for the
        // visible-position math to hold.
        recyclerView.addOnScrollListener(onScrollListener);
        // -1 marks that no video is playing yet.
        videoPosition = -1;
        // The context must be an Activity, or this cast throws ClassCastException.
        orientationUtils = new OrientationUtils((Activity) context);
        orientationUtils.setOnOrientationChageListener(this);
        registerReceiver();
    }
}
