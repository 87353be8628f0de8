package com.brivatia.paomianfan.recommend.adapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.concern.adapter.ConcernHeadAdapter;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.HostInfo;
import com.brivatia.paomianfan.model.IndexTopic;
import com.brivatia.paomianfan.model.Raffle;
import com.brivatia.paomianfan.model.UserInfo;
import com.brivatia.paomianfan.model.VideoDetailTagInfo;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.net.NetworkConnectChangedReceiver;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.IjkVideoPlayer;
import com.brivatia.paomianfan.utils.OrientationUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.WrapContentLinearLayoutManager;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;
import java.util.List;

public class NewVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IjkVideoPlayer.OnMyControlListener, NetworkConnectChangedReceiver.OnWifiChangeListener, OrientationUtils.OnOrientationChageListener {

    private Context context;

    private int extra_host;
    private List<VideoInfo> anchorInfoList;
    private VideoDetailTagInfo videoDetailTagInfo;
    private HostInfo hostInfo;//用户信息
    private UserInfo userInfo;
    private IndexTopic indexTopic;
    private Raffle raffle;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    /**
     * 当前播放的视频位置
     */
    private int videoPosition;
    private IjkVideoPlayer videoPlayer;
    private Handler handler;
    private int videoOffset;
    private AbPullToRefreshView refreshView;
    private Drawable praise;
    private Drawable unpraise;
    private Drawable danmuOn;
    private Drawable danmuOff;
    private int videoListStyle;//视频页面展示类型，2表示主播列表
    private boolean isTouchScroll;

    /**
     * 根据当前可见的Item选择要播放的视频
     */
    private void scrollToPlay() {
        if (anchorInfoList.size() > 0) {
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            // Adapter positions include videoOffset leading rows with no entry in anchorInfoList;
            // subtracting it gives the index into anchorInfoList. With videoOffset 1 and first
            // visible adapter row 3, the model index is 2.
            int firstModelPosition = firstItemPosition - videoOffset;
            int secondModlePosition = firstModelPosition + 1;
            View firstVisibleItem = recyclerView.getChildAt(0);
            View secondVisibleItem = recyclerView.getChildAt(1);
            // Both children must exist, so a list showing only one row never switches playback
            // here.
            if (firstVisibleItem != null && secondVisibleItem != null) {
                RecyclerView.ViewHolder holder = null;
                //第一个Item露出超过五分之四时播放第一个，否则播放第二个
                if (firstVisibleItem.getTop() > -(firstVisibleItem.getHeight() / 5)) {
                    // Re-selecting the row that already plays does nothing, so repeated scroll
                    // events do not tear down and rebuild the player.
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
                if (holder != null) {
                    if (holder instanceof VideoListHolder) {
                        VideoListHolder viewHolder = (VideoListHolder) holder;
                        if (videoListStyle == 2) {
                            viewHolder.anchorImg.setVisibility(View.GONE);
                        }
                        initVideoView(videoPosition);
                        // The video container holds exactly one child of its own before the player
                        // is added; a count of 1 means the player is not attached yet, and adding
                        // it again is skipped.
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
            // Model index of the first visible row, measured before videoPosition is advanced.
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition() - videoOffset;
            if (autoPlayNext) {
                // Auto-advance moves to the next model index and scrolls it up; onMyVideoComplete
                // only calls this while videoPosition is below the last index, so the new value
                // stays inside anchorInfoList.
                videoPosition++;
                smoothScrollVideoItemToFirst();
            }
            // With autoPlayNext false and the first visible row already playing, nothing happens.
            if (videoPosition != firstItemPosition) {
                deleteVideoPlayer();
                if (!autoPlayNext) {
                    videoPosition = firstItemPosition;
                    showPlayer();
                } else {
                    // showPlayer runs 500 ms later on the handler so the smooth scroll can bring
                    // the row on screen first; findViewHolderForAdapterPosition returns null for a
                    // row that is not laid out, and showPlayer then does nothing.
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

    private void showPlayer() {
        // Player bookkeeping uses model indices; the holder lookup adds videoOffset back to get
        // the adapter position.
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
            // Auto-advance only in small-screen mode, and only when playType is 2, or when
            // playType is 1 and the network is Wi-Fi.
            if (!isFullScreen && (playType == 2 || (playType == 1 && isWifiConnect))) {//流量播放或者wifi播放才会继续下一个自动播放
                // While the user is dragging the list, scrollToPlay picks the video instead.
                if (!isTouchScroll) {//手动滑动屏幕时不会继续自动播放下一个
                    // Stops after the last entry; an empty list never auto-advances because
                    // videoPosition cannot be below -1.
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
        // The player reports the index it moved to, and the list follows by jumping, not smooth
        // scrolling, to that row.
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
            // State is read from the list entry at videoPosition, not from the arguments; only
            // isFollow is used, and it is forwarded to the activity.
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
            // A count of zero or less shows the text "赞" instead of a number.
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

    private ConcernHeadAdapter headAdapter;
    private boolean isFullScreen;//是否为全屏
    private ViewGroup fullScreenLayout;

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
            // Entering full screen twice does nothing except re-arm the orientation listener
            // below.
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
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(videoPosition + videoOffset);
                if (holder instanceof VideoListHolder) {
                    VideoListHolder viewHolder = (VideoListHolder) holder;
                    // Two children means the player is currently in this row; it must be removed
                    // from the row before it is added to fullScreenLayout, because a view can have
                    // only one parent.
                    if (viewHolder.videoViewLayout.getChildCount() == 2) {
                        hideSendDanmuLayout(viewHolder);
                        viewHolder.videoViewLayout.removeView(videoPlayer);
                        viewHolder.etSendDanmu.setText("");
                        viewHolder.etSendDanmu.clearFocus();
                        fullScreenLayout.addView(videoPlayer);
                        // Keeps the playing row at the top so it is still laid out when returning
                        // to small screen.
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
            // Orientation tracking is re-enabled 800 ms later, giving the requested orientation
            // change time to settle before sensor events can flip the mode again.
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
            // No guard like the one in showVideoFullScreen, so a repeated call runs the whole
            // sequence again.
            isFullScreen = false;
            videoPlayer.hidePopupWindow();
            videoPlayer.hideGuideImg();
            videoPlayer.timeCancel();
            // The player must leave fullScreenLayout before addPlayerToItem can add it to a row.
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
                // An IllegalStateException from addView is handled by dropping the player entirely
                // rather than crashing.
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
            // The visibility of fullScreenLayout decides the direction: hidden means go full
            // screen, shown means return to the list.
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
        // The player is torn down before the login dialog is shown, even if full screen was just
        // entered above.
        if (showLoginDialog) {//登录界面
            deleteVideoPlayer();
            DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject pData) {
                    DialogUtils.dismissProgressDialog(context);
                    // The login response is stored as the current user before the new-user screen
                    // is opened.
                    UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                    PaomianfanApp.getInstance().setUser(userBean);
                    ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                    DialogUtils.dismissLoginDialogDialog();
                    // Only is_new_user == 1 opens the new-user screen.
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
        // scrollToPosition only brings the row into view; it does not guarantee the row ends up at
        // the top.
        recyclerView.scrollToPosition(videoPosition + videoOffset);
    }
    private void smoothScrollVideoItemToFirst() {
        recyclerView.smoothScrollToPosition(videoPosition + videoOffset);
    }

    private OrientationUtils orientationUtils;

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

    private boolean isQuiet;//是否静音
    private int playType;//播放类型

    private NetworkConnectChangedReceiver receiver;

    /**
     * Call only after the receiver was registered; unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    public void unregisterReceiver() {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    private void registerReceiver() {
        receiver = new NetworkConnectChangedReceiver();
        receiver.setOnWifiChangeListener(this);
        IntentFilter filter = new IntentFilter();
        // Connectivity changes update isWifiConnect, which gates auto-advance when playType is 1.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(receiver, filter);
    }

    private boolean isWifiConnect;//标记当前网络是否是WIFI

    @Override
    public void onWifiMode() {//wifi连接
        isWifiConnect = true;

    }

    @Override
    public void onMobileMode() {//数据流量连接
        isWifiConnect = false;
    }

    @Override
    public void onDisconnect() {//网络已断开
        // A disconnect counts as not Wi-Fi, so auto-advance under playType 1 stops.
        isWifiConnect = false;
        if (context != null) {
            ToastHelper.showToast(context, "wifi已断开");
        }
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setQuiet(boolean quiet) {
        isQuiet = quiet;
    }

    public void setVideoDetailTagInfo(VideoDetailTagInfo videoDetailTagInfo) {
        this.videoDetailTagInfo = videoDetailTagInfo;
    }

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

    public int getConcernHeadPosition() {
        // Returns 0 when there is no header adapter.
        return headAdapter != null ? headAdapter.getClickPosition() : 0;
    }

    public Raffle getRaffle() {
        return raffle;
    }

    public void setRaffle(Raffle raffle) {
        this.raffle = raffle;
    }

    public IjkVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public void setVideoListStyle(int videoListStyle) {
        this.videoListStyle = videoListStyle;
    }

    private OnActivityUIUpdateListener onActivityUIUpdateListener;
    private int touchPosition;

    public int getTouchPosition() {
        return touchPosition;
    }

    public int getHostFollowInfo() {
        // Returns 0 when no host info is set.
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
        // The success response is ignored; only failures are shown to the user.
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
        // Both the result and any failure are ignored.
        HubRequestHelper.sendDanmaku(context, accessToken, userId, videoId, startSecond, message, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
    }
}
