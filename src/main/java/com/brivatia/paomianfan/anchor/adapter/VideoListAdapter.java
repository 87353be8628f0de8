/*
 * Binds video items to list rows and keeps one VideoPlayer at a time in vp, attached as the third
 * child of a row's video frame. Playback starts when a row's play icon is tapped or, while on
 * wifi, automatically: onScroll picks a target position in now_v and removes the old player, and
 * once scrolling stops onScrollStateChanged builds and attaches a player for that target.
 * initVideoView records the built player's position in oldPosition, which deleteVideoPlayer,
 * onScroll and onPlay read. A connectivity receiver registered in the constructor keeps
 * isWifiConnect current, and unregisterReceiver must be called to release it.
 */
package com.brivatia.paomianfan.anchor.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.WebViewActivity;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.net.NetworkConnectChangedReceiver;
import com.brivatia.paomianfan.utils.view.DanmuLayout;
import com.brivatia.paomianfan.utils.view.VideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VideoListAdapter extends BaseAdapter implements VideoPlayer.OnMyControlListener, AbsListView.OnScrollListener, NetworkConnectChangedReceiver.OnWifiChangeListener
{

	private Context context = null;
	private List<VideoInfo> anchorInfoList = null;
	private ListView listview = null;
	private VideoPlayer vp = null;
	/**
	 * Position the current player was built for, set by initVideoView; -1 means none, so any
	 * target position differs from it.
	 */
	private int oldPosition = -1;
	private boolean isWifiConnect = false;
	private NetworkConnectChangedReceiver receiver;
	/**
	 * Position chosen for playback by a tap or by scrolling; -1 until one is chosen.
	 */
	private int now_v = -1;
	/**
	 * Lets the first item auto-play once per return to the top of the list; cleared after item 0
	 * starts and set again when the list scrolls past it.
	 */
	private boolean playFirstPlayer = false;

	public VideoListAdapter(Context context, List<VideoInfo> anchorVideoList, ListView listview)
	{
		this.context = context;
		anchorInfoList = anchorVideoList;
		this.listview = listview;
		// This adapter replaces any scroll listener already set on the list.
		this.listview.setOnScrollListener(this);

		// The field initializer of -1 runs before this body, so the first onScroll compares the
		// visible count against 0.
		all_v = 0;
		playFirstPlayer = true;

		isWifiConnect = AppUtil.isWifiConnected(context); // 初始化是否是wifi

		receiver = new NetworkConnectChangedReceiver();
		receiver.setOnWifiChangeListener(this);

		// The receiver registered here stays registered until unregisterReceiver is called with
		// the same context.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		context.registerReceiver(receiver, filter);
	}

	public void unregisterReceiver()
	{
		context.unregisterReceiver(receiver);
	}

	private void initVideoView(int position)
	{
		oldPosition = position;
		if (vp != null)
		{
			vp.stopPlayer();
			if (vp.getParent() != null)
			{
				((ViewGroup) vp.getParent()).removeView(vp);
			}
			vp.releasePlayer();
		}
		// Any previous player is stopped, detached and released here, even when deleteVideoPlayer
		// kept it because its row was off screen.
		vp = new VideoPlayer(context, 0);
		vp.setUri(anchorInfoList.get(position).getVideo_url());
		// The hero tag is passed to the player only when it is non-null and non-empty.
		if (anchorInfoList.get(position).getHeroTag() != null && !anchorInfoList.get(position).getHeroTag().equals(""))
		{
			vp.setHeroTag(anchorInfoList.get(position).getHeroTag());
		}

		vp.setOnMyControlListener(this);
	}

	private int getIntegerDuration(String duration)
	{
		int ret = 0;

		// Fields weigh hours, minutes and seconds by index, so "01:02:03" gives 3600 + 120 + 3 =
		// 3723, while a two-part "02:03" counts its first part as hours, giving 7200 + 180 = 7380.
		// Parts past the third are ignored, and a non-numeric part throws NumberFormatException.
		String[] t_duration = duration.split(":");

		for (int i = 0; i < t_duration.length; i++)
		{
			switch (i)
			{
				case 0:
					ret += Integer.valueOf(t_duration[i]) * 60 * 60;
					break;
				case 1:
					ret += Integer.valueOf(t_duration[i]) * 60;
					break;
				case 2:
					ret += Integer.valueOf(t_duration[i]);
					break;
			}
		}
		return ret;
	}

	@Override
	public int getCount()
	{
		return (null == anchorInfoList) ? 0 : anchorInfoList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return (null == anchorInfoList) ? null : anchorInfoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The list position doubles as the row id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;

		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.video_list_item, null);
			holder = new ViewHolder();

			holder.videoViewLayout = (FrameLayout) convertView.findViewById(R.id.videoViewLayout);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.danmuLayout = (DanmuLayout) convertView.findViewById(R.id.danmuLayout);
			holder.urlImg = (ImageView) convertView.findViewById(R.id.urlImg);
			holder.playCount = (TextView) convertView.findViewById(R.id.playCount);
			holder.videoDuration = (TextView) convertView.findViewById(R.id.videoDuration);
			holder.iconPlay = (ImageView) convertView.findViewById(R.id.icon_play);
			holder.platform = (TextView) convertView.findViewById(R.id.platform);
			holder.subscribeCount = (TextView) convertView.findViewById(R.id.subscribeCount);
			holder.subscribeTxt = (TextView) convertView.findViewById(R.id.subscribeTxt);
			holder.headImg = (CircleImageView) convertView.findViewById(R.id.headImg);
			holder.anchorName = (TextView) convertView.findViewById(R.id.anchorName);

			holder.bangdan = convertView.findViewById(R.id.bangdan);
			holder.paihang = (TextView) convertView.findViewById(R.id.paihang);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);

			holder.share = (ImageView) convertView.findViewById(R.id.share);
			holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.titleLayout);
			holder.heroTag = (TextView) convertView.findViewById(R.id.heroTag);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// The click listeners below are set again on every bind because they capture this call's
		// position and the row may be recycled for another one.
		ImageLoader.getInstance().displayImage(anchorInfoList.get(position).getAvatar_url(), holder.headImg, ImageUtil.headPicOptions);

		holder.headImg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("WEB_URL", "http://www.videohub.example/zhubo/" + anchorInfoList.get(position).getHostId());

				context.startActivity(intent);
			}
		});

		holder.share.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				RelativeLayout r_layout = (RelativeLayout) v.getParent();
				FrameLayout f_layout = (FrameLayout) r_layout.getParent();

				// Only logs when the frame has no player attached.
				if (f_layout.getChildCount() != 3)
				{
					Log.v("debug", "click holder.share");
				}

			}
		});

		if (anchorInfoList.get(position).getHeroTag() != null && !anchorInfoList.get(position).getHeroTag().equals(""))
		{
			holder.heroTag.setVisibility(View.VISIBLE);
			holder.heroTag.setText(anchorInfoList.get(position).getHeroTag());
		}
		else
		{
			holder.heroTag.setVisibility(View.GONE);
		}

		holder.title.setText(anchorInfoList.get(position).getTitle());
		holder.title.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("WEB_URL", "http://www.videohub.example/video/" + anchorInfoList.get(position).getId());

				context.startActivity(intent);
			}
		});
		holder.titleLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("WEB_URL", "http://www.videohub.example/video/" + anchorInfoList.get(position).getId());

				context.startActivity(intent);
			}
		});
		holder.danmuLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("WEB_URL", "http://www.videohub.example/video/" + anchorInfoList.get(position).getId());

				context.startActivity(intent);
			}
		});
		holder.title.getPaint().setFakeBoldText(true); // 加粗
		holder.danmuLayout.setDanmu(anchorInfoList.get(position).getFrontTag()); // frontTag的设置
		holder.playCount.setText(anchorInfoList.get(position).getTotalPlayCount() + context.getResources().getString(R.string.play_count)); // 播放次数
		holder.videoDuration.setText(anchorInfoList.get(position).getDuration()); // 视频时长
		ImageLoader.getInstance().displayImage(anchorInfoList.get(position).getVideo_url_jpg(), holder.urlImg, ImageUtil.options);
		holder.anchorName.setText(anchorInfoList.get(position).getName());
		holder.platform.setText(anchorInfoList.get(position).getPlatform_name() + context.getResources().getString(R.string.live));

		// A missing count or "0" clears both subscription texts, so a recycled row never keeps
		// another item's count.
		if (anchorInfoList.get(position).getSubscribe_count() != null && !anchorInfoList.get(position).getSubscribe_count().equals("0"))
		{
			holder.subscribeCount.setText(anchorInfoList.get(position).getSubscribe_count() + context.getResources().getString(R.string.person_count));
			holder.subscribeTxt.setText(context.getResources().getString(R.string.has_subscribed));
		}
		else
		{
			holder.subscribeCount.setText("");
			holder.subscribeTxt.setText("");
		}

		// The rank strip is hidden only when all three counts are zero; otherwise bestRank picks
		// which single count and icon to show.
		if (anchorInfoList.get(position).getRank().getDanmamku() == 0 && anchorInfoList.get(position).getRank().getGift() == 0 && anchorInfoList.get(position).getRank().getHot() == 0)
		{
			holder.bangdan.setVisibility(View.GONE);
		}
		else
		{
			holder.bangdan.setVisibility(View.VISIBLE);

			// 0: gift, 1: popularity, 2: barrage
			switch (anchorInfoList.get(position).getRank().getBestRank())
			{
				case 0:
					holder.paihang.setText(context.getResources().getString(R.string.gift_list) + anchorInfoList.get(position).getRank().getGift());
					Drawable icon_gift = context.getResources().getDrawable(R.mipmap.icon_gift);
					holder.icon.setImageDrawable(icon_gift);
					break;
				case 1:
					holder.paihang.setText(context.getResources().getString(R.string.popular_list) + anchorInfoList.get(position).getRank().getHot());
					Drawable icon_hot = context.getResources().getDrawable(R.mipmap.icon_popularity);
					holder.icon.setImageDrawable(icon_hot);
					break;
				case 2:
					holder.paihang.setText(context.getResources().getString(R.string.barrage_list) + anchorInfoList.get(position).getRank().getDanmamku());
					Drawable icon_danmamku = context.getResources().getDrawable(R.mipmap.icon_barrage);
					holder.icon.setImageDrawable(icon_danmamku);
					break;
			}
		}

		// A recycled row may still carry the player added to it for another position as its third
		// child; it is removed and that player released so a video never shows under the
		// wrong item.
		if (holder.videoViewLayout.getChildCount() == 3)
		{
			View oldChild = holder.videoViewLayout.getChildAt(2);
			holder.videoViewLayout.removeViewAt(2);
			// When the detached child is the current player, vp is also stopped and set to null so
			// later calls don't touch a released player.
			if (oldChild != vp && oldChild instanceof VideoPlayer)
			{
				((VideoPlayer) oldChild).releasePlayer();
			}
			else if (vp != null)
			{
				vp.stopPlayer();
				vp.releasePlayer();
				vp = null;
			}
		}

		holder.iconPlay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Walks up from the icon to its RelativeLayout and then to the video FrameLayout
				// that holds the player.
				RelativeLayout r_layout = (RelativeLayout) v.getParent();
				FrameLayout f_layout = (FrameLayout) r_layout.getParent();

				// a third child means a player is already attached
				if (f_layout.getChildCount() != 3)
				{
					// Any player on another row is removed before the new one is built for this
					// position and added to this frame.
					deleteVideoPlayer();
					now_v = position;
					initVideoView(position);
					f_layout.addView(vp);
				}
			}
		});

		return convertView;
	}

	public void deleteVideoPlayer()
	{
		if (vp != null)
		{
			vp.stopPlayer();
			// The row is found by adding one to the adapter position and subtracting the first
			// visible position, e.g. oldPosition 4 with first visible 3 gives child 2. If the row
			// is off screen, vp is only stopped and stays non-null.
			LinearLayout ll_video = (LinearLayout) listview.getChildAt(oldPosition + 1 - listview.getFirstVisiblePosition());
			if (ll_video != null)
			{
				// Index 1 of the row layout is taken as the video frame.
				FrameLayout fl_video = (FrameLayout) ll_video.getChildAt(1);
				if (fl_video != null)
				{
					fl_video.removeView(vp);

					vp.releasePlayer();
					vp = null;
				}
			}
		}
	}

	public void addVideoPlayer()
	{
		// vp must already have been built by initVideoView; if now_v's row is not on screen, the
		// player is built but not attached.
		LinearLayout ll_video = (LinearLayout) listview.getChildAt(now_v + 1 - listview.getFirstVisiblePosition());
		if (ll_video != null)
		{
			FrameLayout fl_video = (FrameLayout) ll_video.getChildAt(1);
			if (fl_video != null)
			{
				fl_video.addView(vp);
			}
		}
	}

	private void updatePlayCount(String videoId)
	{
		HubRequestHelper.updatePlayCount(context, videoId, new HubRequestHelper.OnDataBack<JSONArray>()
		{
			public void onData(@NonNull JSONArray pData)
			{
			}

			public void onFail(String code, String msg)
			{
				Log.e("debug", "error code:" + code);
			}
		});
	}

	public void resetVideoPlayerPosition()
	{
		// Clearing the position makes the next idle scroll rebuild a player even when now_v is
		// unchanged.
		oldPosition = -1;
	}

	@Override
	public void onMyVideoComplete()
	{
	}

	@Override
	public void onFullScreen()
	{
		// 转换为全屏 或者 小屏是播放
		deleteVideoPlayer();
	}

	@Override
	public void onPlay()
	{
		// oldPosition is the index the current player was built for, so the play count is reported
		// for that item's id.
		updatePlayCount(anchorInfoList.get(oldPosition).getId());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (scrollState)
		{
			// Only on wifi and once scrolling stops is a player built for the target, and only
			// when it differs from the one already built; e.g. now_v 5 and oldPosition 2 start
			// item 5.
			case SCROLL_STATE_IDLE:
				if (isWifiConnect)
				{
					if (now_v != -1)
					{
						if (now_v != oldPosition)
						{
							initVideoView(now_v);
							addVideoPlayer();
						}
					}
				}
				break;
			default:
				break;

		}
	}

	int all_v = -1;

	@Override
	public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
	{
		// stop the player once its item has scrolled out of view
		if (oldPosition < firstVisibleItem - 1 || oldPosition > firstVisibleItem + visibleItemCount - 1)
		{
			if (vp != null)
			{
				// The player is left alone when its status is 3.
				if (vp.getStatus() != 3)
				{
					vp.stopPlayer();
				}

			}
		}

		if (isWifiConnect)
		{
			if (firstVisibleItem == 0)
			{
				// Once item 0 has been started, later onScroll calls at the top return early
				// instead of restarting it.
				if (playFirstPlayer == false)
				{
					return;
				}
				// If item 0 is already the built player, nothing is rebuilt.
				if (oldPosition != 0)
				{
					deleteVideoPlayer();// 当滑到第一个位置的时候才去播放
					if (anchorInfoList.size() > 0)
					{
						now_v = 0;
						initVideoView(0);
						addVideoPlayer();
						playFirstPlayer = false;          // 播放 false
					}
				}
			}
			if (firstVisibleItem > 0)
			{
				playFirstPlayer = true;
				// When more rows are visible than in the last callback and the top row is not the
				// playing one, the top row becomes the target and the current player is removed;
				// the new one starts on the next idle state.
				if (visibleItemCount > all_v) // 当前总数 大于 未加载前
				{
					if (firstVisibleItem != oldPosition) // 当listview 的第一个不是正在播放的视频
					{
						now_v = firstVisibleItem;
						deleteVideoPlayer();
					}
				}
				// Records the visible count for comparison on the next callback.
				all_v = visibleItemCount;
			}
		}
	}

	@Override
	public void onWifiMode()
	{
		// The network callbacks only change the flag; a video already playing keeps playing.
		isWifiConnect = true;
		Log.e("debug", "连上（wifi）");
	}

	@Override
	public void onMobileMode()
	{
		isWifiConnect = false;
		Log.e("debug", "连上（3g）");
	}

	@Override
	public void onDisconnect()
	{
		isWifiConnect = false;
		Log.e("TAG", "断开");
	}

	/**
	 * Caches a row's child views in the row's tag so getView looks them up only when it inflates a
	 * new row.
	 */
	class ViewHolder
	{
		public FrameLayout videoViewLayout;
		public ImageView urlImg;
		public ImageView iconPlay;
		public TextView playCount;
		public TextView title;
		public TextView videoDuration;

		public TextView platform;
		public TextView subscribeCount;
		public TextView subscribeTxt;
		public CircleImageView headImg;
		public TextView anchorName;
		public DanmuLayout danmuLayout;

		public View bangdan;
		public TextView paihang;
		public ImageView icon;
		public ImageView share;
		public RelativeLayout titleLayout;
		public TextView heroTag;
	}
}
