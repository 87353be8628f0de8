package com.brivatia.paomianfan.recommend.adapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.Danmaku;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.net.NetworkConnectChangedReceiver;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.DateUtils;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.IjkVideoPlayer;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.NoDoubleClickListener;
import com.brivatia.paomianfan.utils.OrientationUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.Utils;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;
import java.util.List;

public class NewVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IjkVideoPlayer.OnMyControlListener, NetworkConnectChangedReceiver.OnWifiChangeListener, OrientationUtils.OnOrientationChageListener {

    private List<VideoInfo> anchorInfoList;
    private Context context;
    private RecyclerView recyclerView;
    private IjkVideoPlayer videoPlayer;
    private int videoPosition;
    private int videoListStyle;
    private AbPullToRefreshView refreshView;
    private int videoOffset;
    private int touchPosition;
    private boolean isWifiConnect;
    private boolean isQuiet;
    private OrientationUtils orientationUtils;
    private ViewGroup fullScreenLayout;

    /**
     * Binds one followed-streamer row. Adapter positions include videoOffset leading rows, so pos
     * indexes anchorInfoList while position is what touchPosition records.
     */
    private void onBindDeserveFollowVideoInfoData(RecyclerView.ViewHolder holder, final int position) {
        final DeserveFollowVideoInfoHolder viewHolder = (DeserveFollowVideoInfoHolder) holder;
        // Example: with videoOffset 1, adapter position 3 reads anchorInfoList.get(2). A position
        // below videoOffset would give a negative index.
        final int pos = position - videoOffset;
        viewHolder.rlAnchorInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers the adapter row that was tapped before leaving for the detail screen.
                touchPosition = position;
                UIHelper.showVideoDetailActivity(context, anchorInfoList.get(pos).getId());
            }
        });
        Uri uri = Uri.parse(anchorInfoList.get(pos).getAvatar_url());
        ImageUtil.showResizeImg(uri, viewHolder.anchorImg, 80, 80);
        Uri uri2 = Uri.parse(anchorInfoList.get(pos).getVideo_url_jpg());
        // The cover is sized to the full phone width with a fixed height of 422.
        ImageUtil.showResizeImg(uri2, viewHolder.urlImg, AppUtil.measurePhoneWidth(context), 422);

        viewHolder.anchorImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touchPosition = position;
                // Both the avatar and the info block open the same streamer page with mode 1. The
                // count block below uses mode 5.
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
        // Null names and game names show as empty text, and a null video count shows as "0".
        viewHolder.tvAnchorName.setText(anchorInfoList.get(pos).getHost_name() == null ? "" : anchorInfoList.get(pos).getHost_name());
        viewHolder.tvAnchorType.setText(anchorInfoList.get(pos).getGame_name() == null ? "" : anchorInfoList.get(pos).getGame_name());
        viewHolder.tvVideoCount.setText(anchorInfoList.get(pos).getVideo_count() == null ? "0" : anchorInfoList.get(pos).getVideo_count());
        viewHolder.tvStartTime.setText(DateUtils.getTransformTime(anchorInfoList.get(pos).getStart_time()));
        // Drops the first three characters of the duration. For example, "00:12:34" shows as
        // "12:34". A null duration shows as "0".
        viewHolder.tvDuration.setText(anchorInfoList.get(pos).getDuration() == null ? "0" : anchorInfoList.get(pos).getDuration().substring(3));
        // 是否推荐
        viewHolder.ivRecommendFlag.setTag(anchorInfoList.get(pos).getRecommend_flag());
        CommonUtil.setBadgesView(context, viewHolder.ivLevelIcon, anchorInfoList.get(pos).getHost_brivatia_level(), false);
        if (anchorInfoList.get(pos).getRecommend_flag().equals("0")) {
            viewHolder.ivRecommendFlag.setVisibility(View.GONE);
        } else {
            viewHolder.ivRecommendFlag.setVisibility(View.VISIBLE);
        }
        viewHolder.llVideoCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showStreamerDetailActivity(context, Integer.valueOf(anchorInfoList.get(pos).getHostId()), 5);
            }
        });
        // Starting playback first tears down any player already in the list, so at most one row
        // ever holds a player.
        viewHolder.icon_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // 避免在加载过程中点击播放器
                if (!refreshView.ismPullRefreshing() || !refreshView.ismPullRefreshing()) {
                    deleteVideoPlayer();
                    // Wifi is checked again on every tap. Off wifi, playback starts only if the
                    // user confirms in the dialog. Cancel just closes it.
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
        // Empty input sends nothing. Otherwise the same current second is used for the request and
        // for the local echo, so the user's own danmaku appears at once without waiting for the
        // server.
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
                    // Guests send "0" as both the token and the user id.
                    String accessToken = isLogin ? PaomianfanApp.getInstance().getUser_2().getAccess_token() : "0";
                    String userId = isLogin ? String.valueOf(PaomianfanApp.getInstance().getUser_2().getUser_id()) : "0";
                    sendDanmaku(accessToken, userId, anchorInfoList.get(pos).getId(), videoPlayer.getCurrentSecond(), danmaku);
                    // 显示弹幕
                    videoPlayer.addSendedDanmuku(danmu);
                    viewHolder.etSendDanmu.setText("");
                }
            }
        });
        // The follow button is hidden on the user's own videos.
        if (!Utils.isSelf(anchorInfoList.get(pos).getHostId())) {
            viewHolder.concernBtn.setVisibility(View.VISIBLE);
            // Only an explicit "0" shows the row as not followed. A null follow value shows it as
            // followed.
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
                            String accessToken = isLogin ? PaomianfanApp.getInstance().getUser_2().getAccess_token() : "0";
                            int uid = isLogin ? PaomianfanApp.getInstance().getUser_2().getUser_id() : 0;
                            String isFollow;
                            int followTpye;
                            // Toggles between follow (type 1) and unfollow (type 2). The button
                            // and the cached item change before the request is sent, so the row
                            // reflects the choice right away and keeps it after rebinding.
                            if (anchorInfoList.get(pos).getIsFollow().equals("1")) {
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
                            // Guests lose the playing video before the full-screen login dialog
                            // opens.
                            deleteVideoPlayer();
                            // 登录
                            DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                                        @Override
                                        public void onData(@NonNull JSONObject pData) {
                                            DialogUtils.dismissProgressDialog(context);
                                            // On login success the user is stored app-wide. A new
                                            // user (is_new_user == 1) is then sent to the new-user
                                            // screen.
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
     * Abbreviates counts with one truncated decimal. For example, 12345 gives "1.2w", 19999 gives
     * "1.9w", 1500 gives "1.5k", and 999 stays "999".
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
     * Builds the player for one list item. The previous player must be stopped and released first,
     * because the adapter tracks only one player in videoPlayer.
     */
    private void initVideoView(int position) {
        // Recorded before the release so the new player gets the same index through
        // setVideoListIndex.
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
        // The player gets the whole list and its index within it, not just this item.
        videoPlayer.setVideoList(anchorInfoList);
        videoPlayer.setVideoListIndex(videoPosition);
        videoPlayer.setQuiet(isQuiet);
        // The view id is set to the numeric video id, so getId() must parse as an integer.
        videoPlayer.setId(Integer.valueOf(info.getId()));

        videoPlayer.setType(1);
        // A hero tag is applied only when it is present and non-empty.
        if (info.getHeroTag() != null && !info.getHeroTag().equals("")) {
            videoPlayer.setHeroTag(info.getHeroTag());
        }

        videoPlayer.setOnMyControlListener(this);
        //设置全屏按键功能
        orientationUtils.setEnable(true);
    }

    /**
     * Removes the single list player wherever it sits. If it is full screen, the activity is
     * forced back to portrait and the player returned to its row first, so the scan below can find
     * it.
     */
    public void deleteVideoPlayer() {
        if (fullScreenLayout != null && videoPlayer != null && fullScreenLayout.isShown()) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showVideoSmallScreen();
        }

        // Only rows currently attached to the RecyclerView are scanned. Every visible row also has
        // its danmaku input closed.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            if (holder != null) {
                if (holder instanceof VideoListHolder) {
                    VideoListHolder viewHolder = (VideoListHolder) holder;
                    hideSendDanmuLayout(viewHolder);
                    // A player sits at child index 1 of videoViewLayout, so a count of 2 marks the
                    // row that owns it. The loop stops at the first one, since only one player
                    // exists.
                    if (viewHolder.videoViewLayout.getChildCount() == 2) {
                        // In list style 2 the avatar is hidden during playback, so it is shown
                        // again here.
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
                        // The recommend badge is restored only when the stored flag is not "0",
                        // using the tag set at bind time.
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
     * Does nothing unless the input bar is visible. Otherwise it clears the text, drops the
     * keyboard, then hides the bar.
     */
    private void hideSendDanmuLayout(VideoListHolder viewHolder) {
        if (viewHolder.llSendDanmuLayout.isShown()) {
            viewHolder.etSendDanmu.setText("");
            AppUtil.hideSoftInput(context, viewHolder.etSendDanmu);
            viewHolder.llSendDanmuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the danmaku input. Focus brightens the send button and hides the hint, and losing
     * focus reverses both.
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
                    // A guest who focuses the input loses the keyboard and the player, and is
                    // asked to log in.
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
     * Same as the VideoListHolder version, for followed-streamer rows.
     */
    private void hideSendDanmuLayout(DeserveFollowVideoInfoHolder viewHolder) {
        if (viewHolder.llSendDanmuLayout.isShown()) {
            viewHolder.etSendDanmu.setText("");
            AppUtil.hideSoftInput(context, viewHolder.etSendDanmu);
            viewHolder.llSendDanmuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same focus behaviour as the VideoListHolder version, for followed-streamer rows.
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
     * Stops playback but keeps the player, so it can still be released afterwards.
     */
    public void stopPlay() {
        if (videoPlayer != null) {
            videoPlayer.stopPlayer();
        }
    }

    /**
     * Clears the field after release, so later stopPlay and releasePlayer calls do nothing until a
     * new player is built.
     */
    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
            videoPlayer = null;
        }
    }
}
