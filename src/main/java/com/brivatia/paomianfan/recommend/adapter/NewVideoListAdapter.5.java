package com.brivatia.paomianfan.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.AnchorRecommendMonthData;
import com.brivatia.paomianfan.model.HostInfo;
import com.brivatia.paomianfan.model.UserInfo;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.net.NetworkConnectChangedReceiver;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.IjkVideoPlayer;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.NoDoubleClickListener;
import com.brivatia.paomianfan.utils.OrientationUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import java.util.List;

/**
 * Anchor/recommend video list adapter.
 */
public class NewVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements IjkVideoPlayer.OnMyControlListener, NetworkConnectChangedReceiver.OnWifiChangeListener, OrientationUtils.OnOrientationChageListener {

  private Context context;
  private HostInfo hostInfo;
  private List<VideoInfo> anchorInfoList;
  private int anchorDetailViewType = 1;
  private int anchorDetailVideoType = 4;
  private List<VideoInfo> upVideoList;
  private List<VideoInfo> defaultVideoList;

  private int videoListStyle;

  private List<AnchorRecommendMonthData> monthList;
  private boolean titleFlag1;
  private boolean titleFlag2;

  private OnAnchorDetailClickListener onAnchorDetailClickListener;
  private int extra_host;
  private int recommend_flag;
  private UserInfo userInfo;

  /**
   * Binds the anchor detail head: tabs, host info, share and follow buttons.
   */
  private void onBindAnchorDetailHeadData(RecyclerView.ViewHolder holder, int position) {
    AnchorDetailHeadHolder viewHolder = (AnchorDetailHeadHolder) holder;
    // extra_host 2 hides the tab row whatever the host type. The same value also hides the share
    // button further down.
    if (extra_host == 2) {
      viewHolder.rl_tabLayout.setVisibility(View.GONE);
    } else if (hostInfo != null && !TextUtils.isEmpty(hostInfo.getType())) {
      // Type "1" shows the tab row and picks the list style from the current tab (1 for the video
      // tab, 7 for the new-video tab). Type "3" always uses style 1 and hides the tab row.
      if (hostInfo.getType().equals("1")) {
          viewHolder.rl_tabLayout.setVisibility(View.VISIBLE);
        if (anchorDetailViewType == 1) {
          videoListStyle = 1;
        } else if (anchorDetailViewType == 7) {
          videoListStyle = 2;
        }
      } else if (hostInfo.getType().equals("3")) {

          // The new-video tab is offered only when the up-host has at least one such video.
          if (hostInfo.getUper_video_count() == 0) {
              viewHolder.newVideoTabLayout.setVisibility(View.GONE);
          }else{
              viewHolder.newVideoTabLayout.setVisibility(View.VISIBLE);
          }
          viewHolder.rl_tabLayout.setVisibility(View.GONE);
          videoListStyle = 1;
      }
    }



    // Tab state: 1 is videos, 3 is details, 7 is new videos, and 6 is a user page with no host
    // tabs. Within tab 1, video type 4 is the plain list and 5 is the month view.
    if (anchorDetailViewType == 1) {
      // The checkbox is only forced on here and never cleared. Unchecking relies on the box's own
      // state from its click.
      if (anchorDetailVideoType == 5) {
        viewHolder.cbTypeChange.setChecked(true);
      }

        if (anchorDetailVideoType == 4) {
            if (anchorInfoList.size() == 0) {
                viewHolder.tvNoVideoLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvNoVideoLayout.setVisibility(View.GONE);
            }
        } else if (anchorDetailVideoType == 5) {
            // The month view checks monthList for emptiness, not anchorInfoList, so monthList must
            // be non-null whenever video type 5 is active.
            if (monthList.size() == 0) {
                viewHolder.tvNoVideoLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvNoVideoLayout.setVisibility(View.GONE);
            }
        }
    } else if (anchorDetailViewType == 3) {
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

    // This is a separate check after the tab chain, so view type 6 also skips every host binding
    // in the else branch. Only the back button is wired for it.
    if (anchorDetailViewType == 6) {
        viewHolder.rl_tabLayout.setVisibility(View.GONE);
        viewHolder.description.setVisibility(View.GONE);
        viewHolder.llAnchorPlatformLayout.setVisibility(View.GONE);
        viewHolder.concernBtn.setVisibility(View.GONE);
        viewHolder.shareBtn.setVisibility(View.GONE);
        // Uri.parse is given the head image URL directly, with no empty fallback, unlike the host
        // avatar below.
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

        if(hostInfo!=null) {

            // A non-empty type other than "1" shows the up-host layout only for "3". Other types
            // leave both info layouts in their previous visibility. An empty type falls to the
            // anchor layout.
            if(!TextUtils.isEmpty(hostInfo.getType())&&!hostInfo.getType().equals("1")){
                if(hostInfo.getType().equals("3")) {
                    viewHolder.rlUpHostInfoLayout.setVisibility(View.VISIBLE);
                    viewHolder.rlAnchorInfoLayout.setVisibility(View.GONE);



                    viewHolder.upHostName.setText(TextUtils.isEmpty(hostInfo.getName()) ? "" : hostInfo.getName());
                    viewHolder.upHostDescription.setText(TextUtils.isEmpty(hostInfo.getDescription()) ? "" : hostInfo.getDescription());
                    viewHolder.tvXHLDivision.setText(TextUtils.isEmpty(hostInfo.getVideo_count()) ? "" : hostInfo.getVideo_count());
                    viewHolder.tvXHLDivisionText.setText("视频总数");

                    // An empty follow count shows "0" here, but an empty video count shows "". The
                    // third stat column is blanked because up-hosts have only two stats.
                    viewHolder.tvXHLRank.setText(TextUtils.isEmpty(hostInfo.getUf_count()) ? "0" : hostInfo.getUf_count());
                    viewHolder.tvXHLRankText.setText("关注");
                    viewHolder.tvFollowCount.setText("");
                    viewHolder.tvFollowCountText.setText("");

                }
            }else {
                viewHolder.rlUpHostInfoLayout.setVisibility(View.GONE);
                viewHolder.rlAnchorInfoLayout.setVisibility(View.VISIBLE);

                viewHolder.tvXHLDivisionText.setText("泡面番段位");
                viewHolder.tvXHLRankText.setText("全网排名");
                viewHolder.tvFollowCountText.setText("关注");

                // A missing rank shows the "no rank" label rather than an empty cell.
                if(!TextUtils.isEmpty(hostInfo.getHost_brivatia_pm())){
                    viewHolder.tvXHLRank.setText(hostInfo.getHost_brivatia_pm());
                }else{
                    viewHolder.tvXHLRank.setText("无排名");
                }

                CommonUtil.setBadgesText(context, viewHolder.tvXHLDivision, hostInfo.getHost_brivatia_level());

                viewHolder.tvFollowCount.setText((hostInfo.getUf_count() == null || hostInfo.getUf_count().equals("")) ? "0" : hostInfo.getUf_count());
                viewHolder.anchorName.setText(hostInfo.getName());
                // Room, platform and game labels are set only when present. Empty values leave
                // whatever a recycled holder last showed.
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


            // A null avatar becomes an empty URI so Uri.parse gets a string, not null.
            ImageUtil.showResizeImg(Uri.parse(hostInfo.getAvatar_url() == null ? "" : hostInfo.getAvatar_url()), viewHolder.headImg, AppUtil.dip2px(context, 60), AppUtil.dip2px(context, 60));


            CommonUtil.setBadgesView(context, viewHolder.ivLevelIcon, hostInfo.getHost_brivatia_level(), true);

            viewHolder.newVideoTabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tab, checkbox and share handler stops the inline player first, so no
                    // video keeps playing once the rows under it are rebuilt.
                    deleteVideoPlayer();
                    anchorDetailViewType = 7;
                    // The list field is re-pointed, not copied, so the tab's rows come from
                    // upVideoList until another tab re-points it. The view type is set before
                    // notifyDataSetChanged so the rebind sees the new tab.
                    anchorInfoList = upVideoList;
                    viewHolder.newVideoTabView.setVisibility(View.VISIBLE);
                    viewHolder.detailTabView.setVisibility(View.GONE);
                    viewHolder.videoTabView.setVisibility(View.GONE);
                    viewHolder.cbTypeChange.setVisibility(View.GONE);
                    viewHolder.newVideoTab.setTextColor(context.getResources().getColor(R.color.color_333333));
                    viewHolder.videoTab.setTextColor(context.getResources().getColor(R.color.color_999999));
                    viewHolder.detailTab.setTextColor(context.getResources().getColor(R.color.color_999999));
                    titleFlag2 = false;
                    notifyDataSetChanged();
                }
            });



            viewHolder.videoTabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteVideoPlayer();
                    anchorDetailViewType = 1;
                    anchorInfoList = defaultVideoList;
                    viewHolder.detailTabView.setVisibility(View.GONE);
                    viewHolder.newVideoTabView.setVisibility(View.GONE);
                    viewHolder.videoTabView.setVisibility(View.VISIBLE);
                    viewHolder.cbTypeChange.setVisibility(View.VISIBLE);
                    viewHolder.videoTab.setTextColor(context.getResources().getColor(R.color.color_333333));
                    viewHolder.detailTab.setTextColor(context.getResources().getColor(R.color.color_999999));
                    viewHolder.newVideoTab.setTextColor(context.getResources().getColor(R.color.color_999999));
                    // titleFlag2 is true only on the video tab and cleared by the other two tabs.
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
                    if (cbChange.isChecked()) {
                        // Switching to the month view stops the player. Switching back does not,
                        // since no player runs in the month view.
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

            // The recommend toggle appears only on the plain video list and only when the host has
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
            // The checkbox reflects recommend_flag on every bind, so a rebind restores the last
            // choice.
            if (recommend_flag == 0) {
                viewHolder.cbVideoListChange.setChecked(false);
            } else {
                viewHolder.cbVideoListChange.setChecked(true);
            }
            viewHolder.cbVideoListChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cbVideoListChange = (CheckBox) v;
                    // The flag is updated and the listener informed, but no notifyDataSetChanged
                    // is called. The listener is expected to reload data.
                    deleteVideoPlayer();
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
            if (extra_host == 2) {
                viewHolder.shareBtn.setVisibility(View.GONE);

            } else {
                viewHolder.shareBtn.setVisibility(View.VISIBLE);
                viewHolder.shareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteVideoPlayer();
                        DialogUtils.ShareBottomBean shareBottomBean = new DialogUtils.ShareBottomBean();
                        shareBottomBean.setShowReport(true).setShowBlackList(true);
                        // Share targets the host id, with report and blacklist entries shown in
                        // the sheet.
                        DialogUtils.share2((Activity) context, hostInfo.getId(), 3, 2, "", shareBottomBean);

                    }
                });
            }
            // Both sides are ints, so == compares values. A missing host id becomes -100 and a
            // logged-out viewer becomes -1, so neither case can match and hide the follow button.
            if (Integer.valueOf(hostInfo.getHostId()==null?"-100":hostInfo.getHostId()) == (PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getUser_2().getHost_id() : -1)) {
                viewHolder.concernBtn.setVisibility(View.GONE);
            } else {
                viewHolder.concernBtn.setVisibility(View.VISIBLE);
                if (hostInfo.getIsFollow() > 0) {
                    viewHolder.concernBtn.setSelected(true);
                } else {
                    viewHolder.concernBtn.setSelected(false);
                }

                // NoDoubleClickListener filters repeated taps, so a fast double tap does not
                // toggle follow twice.
                viewHolder.concernBtn.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {


                        if (PaomianfanApp.getInstance().isLogin()) {
                            TextView concernBtn = (TextView) v;
                            // These fallbacks never apply, because this branch runs only while
                            // logged in.
                            String accessToken = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getUser_2().getAccess_token() : "0";
                            int uid = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getUser_2().getUser_id() : 0;
                            String follow;

                            int followTpye;
                            // Only a stored value of 1 counts as followed here. Any other value,
                            // even a positive one the bind step shows as selected, is treated as
                            // unfollowed and sends a follow.
                            if (String.valueOf(hostInfo.getIsFollow()).equals("1")) {
                                follow = "0";
                                followTpye = 2;
                                viewHolder.concernBtn.setSelected(false);
                            } else {
                                follow = "1";
                                followTpye = 1;
                                viewHolder.concernBtn.setSelected(true);
                            }
                            // The follow state is flipped locally and the button reselected before
                            // the request is sent. A later rebind reads the new value, and the
                            // toggle depends on isFollow being exactly 1 or 0.
                            hostInfo.setIsFollow(Integer.valueOf(follow));
                            userFollow(String.valueOf(uid), String.valueOf(hostInfo.getHostId()), 1, followTpye, accessToken, String.valueOf(hostInfo.getPlatform_id()), String.valueOf(hostInfo.getRoom_num()));
                        } else {
                            deleteVideoPlayer();
                            // A logged-out tap opens login instead. On success the user is stored,
                            // but the follow is not performed and the button is not rebound.
                            DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                                @Override
                                public void onData(@NonNull JSONObject pData) {
                                    DialogUtils.dismissProgressDialog(context);
                                    UserBean userBean;
                                    userBean = JSON.parseObject(pData.toString(), UserBean.class);
                                    PaomianfanApp.getInstance().setUser(userBean);
                                    ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                                    DialogUtils.dismissLoginDialogDialog();
                                    // New users are routed to the onboarding activity after login.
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
        viewHolder.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
    }
  }


}
