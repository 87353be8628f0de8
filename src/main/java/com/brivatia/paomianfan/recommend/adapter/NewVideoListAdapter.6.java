package com.brivatia.paomianfan.recommend.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.Danmaku;
import com.brivatia.paomianfan.model.HostInfo;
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
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;
import java.util.List;

public class NewVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IjkVideoPlayer.OnMyControlListener, NetworkConnectChangedReceiver.OnWifiChangeListener, OrientationUtils.OnOrientationChageListener {


    private Context context;

    private View titlelay;

    private ConstantsGlobal.AdapterType adapterType;

    private Drawable praise,unpraise,danmuOn,danmuOff;

    private IjkVideoPlayer videoPlayer;

    private List<VideoInfo> anchorInfoList;

    /**
     * 视频列表样式
     *  int   值 1 或者2  :  1 表示不显示主播头像和主播姓名，只显示时间信息 ，2  表示头像放在视频 左下方
     */
    private int videoListStyle;


    private String hostId;
    private HostInfo hostInfo;

    private int videoOffset;


    private int anchorDetailViewType = 1;

    private AbPullToRefreshView refreshView;

    private boolean isWifiConnect;

    /*----------------------- 视频列表逻辑处理  start-------------------------------------------*/

    /**
     * 绑定视频列表条目数据
     */
    private void onBindVideoListData(final RecyclerView.ViewHolder holder, int position) {
        // Adapter positions include videoOffset leading non-video rows; subtracting it gives the
        // index into anchorInfoList. With videoOffset 1, adapter row 3 reads list item 2.
        position = position - videoOffset;
        final VideoListHolder viewHolder = (VideoListHolder) holder;

        // Copied after the offset is removed, so pos is a list index; the click handlers below
        // capture it and rely on it not changing.
        final int pos = position;
         final VideoInfo videoInfo = anchorInfoList.get(position);
        int wid = AppUtil.measurePhoneWidth(context) ;
        // The video area is full screen width at 16:9. On a 1080 px wide screen that is 1080 x 607
        // (1080 * 9 / 16, integer division).
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                wid,
                wid * 9 / 16
        );
        viewHolder.videoViewLayout.setLayoutParams(lp);
        if(videoListStyle == 1){
            setStyle1UI(viewHolder,videoInfo);
        }else{
            setStyle2UI(viewHolder,videoInfo);
        }

        if( holder.itemView.findViewById(R.id.title_date_lay) != null && titlelay != null && videoInfo !=null && anchorDetailViewType != 7){
            View viewById = holder.itemView.findViewById(R.id.title_date_lay);
            // A date header is shown only when this item's date is non-empty and differs from the
            // previous item's date. The first item (pos 0) is compared with "", so any non-empty
            // date there gets a header.
            if(!TextUtils.isEmpty(videoInfo.getDate()) && !videoInfo.getDate().equals(pos < 1 ? "":anchorInfoList.get(pos - 1).getDate())){
                viewById.setVisibility(View.VISIBLE);
                TextView tv_date = (TextView) viewById.findViewById(R.id.tv_date);
                tv_date.setText(videoInfo.getDate());
                    videoInfo.setDateTop(true);

            }else {
                viewById.setVisibility(View.GONE);
            }
            // The divider shows when the next item has a different date. Math.min keeps the index
            // in range, so the last item is compared with itself and never shows a divider.
            if(!TextUtils.isEmpty(videoInfo.getDate()) && !videoInfo.getDate().equals(anchorInfoList.get(Math.min(pos +1,anchorInfoList.size()-1)).getDate()) ){
                viewHolder.line.setVisibility(View.VISIBLE);
            }else {
                viewHolder.line.setVisibility(View.GONE);
            }
        }else{
            // This branch also runs when title_date_lay is missing from the layout; in that case
            // findViewById returns null and setVisibility throws.
            holder.itemView.findViewById(R.id.title_date_lay).setVisibility(View.GONE);
        }

        // A second child in videoViewLayout is a player left over from the item this recycled
        // holder showed before. It is stopped, released and removed so an old video never plays
        // under new data.
        if(viewHolder.videoViewLayout.getChildCount() == 2){
            IjkVideoPlayer player = (IjkVideoPlayer) viewHolder.videoViewLayout.getChildAt(1);
            player.stopPlayer();
            releasePlayer();
            viewHolder.videoViewLayout.removeViewAt(1);
        }
        Uri uri = Uri.parse(videoInfo.getVideo_url_jpg());
        ImageUtil.showResizeImg(uri,viewHolder.urlImg,AppUtil.measurePhoneWidth(context),422);

        //tag设置弹幕总数
        viewHolder.tvDanmu.setText(videoInfo.getDanmaku_count() != null ?videoInfo.getDanmaku_count():"0");

        //tag设置视频时长 时长格式为  00:04:55 ，只显示分秒
        viewHolder.tvDuration.setText((videoInfo.getDuration() != null && videoInfo.getDuration().length() == 8) ?videoInfo.getDuration().substring(3):"");
        if(videoInfo.isDanmuNotVisible()){
            viewHolder.tvDanmu.setCompoundDrawables(danmuOff,null,null,null);
        }else{
            viewHolder.tvDanmu.setCompoundDrawables(danmuOn,null,null,null);
        }
        viewHolder.tvDanmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while a pull-to-refresh is in progress, because the list data
                // may be replaced underneath the handler.
                if(refreshView.ismPullRefreshing() && refreshView.ismPullRefreshing()){
                    return;
                }
                // The live danmaku view is toggled only when the current player is showing this
                // item's video. Otherwise only the stored flag and icon flip, and the flag is read
                // when playback starts.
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
                deleteVideoPlayer();
                // Integer.valueOf throws NumberFormatException if the id is not numeric or is
                // null.
                DialogUtils.share((Activity) context,Integer.valueOf(videoInfo.getId()), 1,2,"");
            }
        });


        viewHolder.ivMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By De Morgan this is the same refresh-in-progress check as in the other
                // handlers.
                if(!(!refreshView.ismPullRefreshing() || !refreshView.ismPullRefreshing())){
                    return;
                }
                // The inline player is removed before a dialog or new screen opens, so playback
                // does not continue behind it.
                deleteVideoPlayer();
                if(ConstantsGlobal.AdapterType.ANCHOR_DETAIL == adapterType || ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST == adapterType){
                    DialogUtils.ShareBottomBean ShareBottomBean = new DialogUtils.ShareBottomBean();
                    ShareBottomBean.setHost_id(Integer.valueOf(videoInfo.getHostId()));
                    ShareBottomBean.setIsFollow(Integer.valueOf(videoInfo.getIsFollow()));
                    ShareBottomBean.setShowReport(true);
                    ShareBottomBean.setShowInterest(true,0);
                    // On "not interested" the item is removed by object rather than by the
                    // captured pos, and the adapter position is read at removal time, so earlier
                    // removals do not shift it to the wrong row.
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
                    // The follow state chosen in the dialog is written back into the item, so the
                    // next bind of this row reflects it.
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
                // Without login the like action opens the login dialog instead; the count and icon
                // stay as they are.
                boolean isLogin = PaomianfanApp.getInstance().isLogin();
                if(isLogin){
                    String accessToken = isLogin ? PaomianfanApp.getInstance().getUser_2().getAccess_token() : "0";
                    int uid = isLogin ? PaomianfanApp.getInstance().getUser_2().getUser_id() : 0;
                    String isFavorite;
                    int type;
                    // getIsFavorite() is compared with "1" here without a null check, unlike the
                    // display code above.
                    if(videoInfo.getIsFavorite().equals("1")){
                        isFavorite = "0";
                        type = 2;
                        // The count and icon update only when the 400 ms pulse ends, and only if
                        // the Activity is not finishing, so no views are touched after it closes.
                        YoYo.with(Techniques.Pulse).duration(400).onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                if(!((Activity)context).isFinishing()){

                                    int favoriteCount = videoInfo.getFavorite_count() - 1;
                                    videoInfo.setFavorite_count(favoriteCount);
                                    viewHolder.tvFavorite.setTextColor(context.getResources().getColor(R.color.color_999999));
                                    viewHolder.tvFavorite.setCompoundDrawables(unpraise,null,null,null);
                                    // Zero shows the "赞" label instead of the number, the same as
                                    // the initial bind.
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
                    // The favourite flag changes at once, before the animation ends, so a second
                    // tap inside 400 ms already sees the new state.
                    videoInfo.setIsFavorite(isFavorite);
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
                // The Wi-Fi state is checked again on every tap. On mobile data the user must
                // confirm in a dialog before playback starts.
                isWifiConnect = AppUtil.isWifiConnected(context);
                if(!isWifiConnect){

                   DialogUtils.showDisconnectWifiDialog(context, new MaterialDialog.SingleButtonCallback() {
                       @Override
                       public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                           dialog.dismiss();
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

        viewHolder.tvSendDanmuBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String danmaku = viewHolder.etSendDanmu.getText().toString();
                // Empty input sends nothing; whitespace-only text still goes through.
                if(danmaku.equals("")){
                    return;
                }
                Danmaku danmu = new Danmaku();
                danmu.setText(danmaku);
                // The danmaku is stamped with the current playback second so it lines up with the
                // video. videoPlayer must exist here; this relies on the send button being usable
                // only while a player is attached.
                danmu.setTime(videoPlayer.getCurrentSecond());
                danmu.setColor("self");
                boolean isLogin = PaomianfanApp.getInstance().isLogin();
                String accessToken = isLogin ? PaomianfanApp.getInstance().getUser_2().getAccess_token() : "0";
                String userId = isLogin ? String.valueOf(PaomianfanApp.getInstance().getUser_2().getUser_id()) : "0";
                sendDanmaku(accessToken,userId,videoInfo.getId(),videoPlayer.getCurrentSecond(),danmaku);
                // The sent danmaku is added to the local view straight away and does not wait for
                // the server reply.
                videoPlayer.addSendedDanmuku(danmu);
                viewHolder.etSendDanmu.setText("");
            }
        });

    }

    /**
     * Style 1 hides the anchor avatar and name and shows only time text. Every item gets the
     * page's host id: the hostId field for ANCHOR_HEAD_LIST, otherwise hostInfo, which must then
     * be non-null.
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
        // View type 7 shows the release time marked "发布"; all others show the stream start time
        // marked "直播".
        if(anchorDetailViewType == 7){
            holder.timeInfo.setText(TextUtils.isEmpty(info.getRelease_time())?"":DateUtils.getTransformTime3(info.getRelease_time())+" 发布");
        }else{
            holder.timeInfo.setText(TextUtils.isEmpty(info.getStart_time())?"":DateUtils.getTransformTime(info.getStart_time())+" 直播");
        }
        holder.timeInfo2.setVisibility(View.GONE);
    }
    private void setStyle2UI(final VideoListHolder holder , VideoInfo info){
        int wid = AppUtil.measurePhoneWidth(context) ;
        int hgt = wid * 9 / 16;
        int ddiimmen = AppUtil.dip2px(context,23);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.anchorImg.getLayoutParams();
        int left = AppUtil.dip2px(context,15);
        // The avatar's top margin is set to the video height minus 23 dp, so it sits on the lower
        // edge of the 16:9 video area, 15 dp from the left.
        layoutParams.setMargins(left,hgt - ddiimmen,0,0);
        holder.anchorImg.setLayoutParams(layoutParams);
        holder.anchorImg.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(info.getAvatar_url());
        ImageUtil.showResizeImg(uri,holder.anchorImg,AppUtil.dip2px(context,35),AppUtil.dip2px(context,35));
        holder.anchorImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing host id falls back to "0"; a non-numeric id still throws.
                UIHelper.showStreamerDetailActivity(context,Integer.valueOf(info.getHostId() == null ? "0" : info.getHostId()),1 );
            }
        });
        holder.llAnchorNameLayout.setVisibility(View.VISIBLE);
        // The item's name is preferred and host_name is used only when name is null.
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
        // The player goes into the play button's parent FrameLayout. Two children there mean a
        // player is already attached, so a repeated tap does nothing.
        FrameLayout pLayout = (FrameLayout) view.getParent();
        if (pLayout.getChildCount() != 2) {
            if(videoListStyle == 2){
                // In style 2 the avatar overlaps the video area, so it is hidden while the player
                // is shown.
                viewHolder.anchorImg.setVisibility(View.GONE);
            }
            initVideoView(pos);
            pLayout.addView(videoPlayer);
            showSendDanmuLayout(viewHolder);
        }
    }

    private void onNewVideoItemPlayBtnClick(View view, int pos, DeserveFollowVideoInfoHolder viewHolder) {
        // The play button in this item type sits one level deeper, so the FrameLayout that gets
        // the player is its grandparent.
        FrameLayout pLayout = (FrameLayout) view.getParent().getParent();
        if (pLayout.getChildCount() != 2) {
            initVideoView(pos);
            pLayout.addView(videoPlayer);
            viewHolder.ivRecommendFlag.setVisibility(View.GONE);
            showSendDanmuLayout(viewHolder);
        }
    }
}
