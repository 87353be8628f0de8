/*
 * Binds a list of videos to ListView rows and drives one shared inline video player that moves
 * between rows. getView fills each row's cover, title, anchor, rank badge, like and follow
 * buttons, and the row headers that depend on adapterType; tapping the play icon builds the player
 * and adds it as the third child of that row's video frame. The adapter is also the ListView's
 * scroll listener: onScroll stops the player once its row leaves view and picks
 * shouldPlayPosition, and when scrolling goes idle playVideo builds a player there if the autoplay
 * mode and Wi-Fi state allow it. A connectivity broadcast receiver, registered in each constructor
 * and removed by unregisterReceiver, keeps isWifiConnect current. Like and follow taps change the
 * local VideoInfo and the button at once, then send the request; taps made while logged out open
 * the login dialog instead.
 */
package com.brivatia.paomianfan.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextPaint;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.net.NetworkConnectChangedReceiver;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.IjkVideoPlayer;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.SharedPrefUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.Utils;
import com.brivatia.paomianfan.utils.view.DanmuLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Description: 主播视频列表Adapter
 */
public class VideoListAdapter extends BaseAdapter implements IjkVideoPlayer.OnMyControlListener, AbsListView.OnScrollListener ,
        NetworkConnectChangedReceiver.OnWifiChangeListener{

    /**
     * Cast to Activity whenever the login dialog opens, so the adapter must be built with an
     * Activity context for logged-out taps to work.
     */
    private Context context;
    /**
     * Its child views are looked up by position in deleteVideoPlayer and addVideoPlayer, and the
     * constructors make this adapter its scroll listener.
     */
    private ListView listview;
    /**
     * The caller's list is kept by reference, not copied, and onFullScreen passes the same list
     * on. Every index in this class is an adapter position into it.
     */
    private List<VideoInfo> anchorInfoList; //主播视频列表
    /**
     * Offset between adapter positions and ListView positions, fixed at 1. It is used in the
     * getChildAt index math and in the visible-range test in onScroll.
     */
    private int listviewHeaderCount = 1;
    /**
     * The one player shared by all rows. It is null when no player exists, and it is attached to
     * at most one row's video frame at a time.
     */
    private IjkVideoPlayer videoPlayer;
    /**
     * Adapter position the current player was built for, set in initVideoView. It is -1 before the
     * first build and after resetVideoPlayerPosition.
     */
    private int videoPlayerPosition = -1;
    /**
     * Adapter position that the next playVideo call should build a player for. It is set by
     * onScroll or by a play-icon tap, and -1 means none.
     */
    private int shouldPlayPosition = -1;
    /**
     * Visible item count seen by the previous onScroll call. A larger count now is what triggers
     * choosing a new shouldPlayPosition.
     */
    private int nowVisibleItemCount; //当前可见item个数
    /**
     * Read from preferences, default 1. Autoplay runs when the value is 2, or when it is 1 and
     * Wi-Fi is connected; any other value never autoplays.
     */
    private int playType; //自动连播模式
    private Drawable praise, unpraise; //点赞图标
    /**
     * Passed to a player only in initVideoView, so setQuiet affects the next player built, not one
     * already playing.
     */
    private boolean isQuiet; //是否静音
    private boolean needPlay;
    private boolean playFirstPlayer; //第一个视频是否播放
    private OnScrollListener onScrollListener;

    /**
     * Created and registered in registerReceiver. It must be unregistered through
     * unregisterReceiver before the context goes away.
     */
    private NetworkConnectChangedReceiver receiver;
    /**
     * Starts from the connection state at construction time, then follows the receiver's
     * callbacks. Only autoplay decisions read it.
     */
    private boolean isWifiConnect ;

    /**
     * Notified after a login that was started from the like or follow dialogs succeeds.
     */
    private OnLoginListener listener;
    /**
     * Chooses the row-header layout in getView. 0 leaves the header views as the layout inflates
     * them; 1, 2 and 3 toggle them per position.
     */
    private int adapterType=0;
    /**
     * Builds an adapter with adapterType 0. It loads the saved play mode and mute flag, prepares
     * both like icons, hooks the ListView's scroll events and registers the network receiver.
     */
    public VideoListAdapter(Context context, List<VideoInfo> anchorVideoList, ListView callback) {
        playType = SharedPrefUtils.getPreferences(context).getInt(ConstantsGlobal.KEY_CONTINUOUSLY_PLAY_TYPE, 1);
        isQuiet = SharedPrefUtils.getPreferences(context).getBoolean(ConstantsGlobal.KEY_IS_MUTE, false);
        this.context = context;
        praise = context.getResources().getDrawable(R.mipmap.praise_red);
        // setCompoundDrawables draws with the drawable's own bounds, so without these setBounds
        // calls the icons would have zero size and not show.
        praise.setBounds(0, 0, praise.getMinimumWidth(), praise.getMinimumHeight());
        unpraise = context.getResources().getDrawable(R.mipmap.praise_black);
        unpraise.setBounds(0, 0, unpraise.getMinimumWidth(), unpraise.getMinimumHeight());
        this.anchorInfoList = anchorVideoList;
        this.listview = callback;
        // Replaces any scroll listener the ListView already had. Other code that needs scroll
        // events should use setOnScrollListener on this adapter, which forwards them.
        this.listview.setOnScrollListener(this);
        nowVisibleItemCount = 0;
        playFirstPlayer = true;
        isWifiConnect  = AppUtil.isWifiConnected(context);
        //注册网络广播
        registerReceiver();
    }


    /**
     * Same setup as the first constructor, but also stores adapterType for the header layouts in
     * getView.
     */
    public VideoListAdapter(Context context, List<VideoInfo> anchorVideoList, ListView callback,int adapterType) {
        this.adapterType = adapterType ;

        playType = SharedPrefUtils.getPreferences(context).getInt(ConstantsGlobal.KEY_CONTINUOUSLY_PLAY_TYPE, 1);
        isQuiet = SharedPrefUtils.getPreferences(context).getBoolean(ConstantsGlobal.KEY_IS_MUTE, false);
        this.context = context;
        praise = context.getResources().getDrawable(R.mipmap.praise_red);
        praise.setBounds(0, 0, praise.getMinimumWidth(), praise.getMinimumHeight());
        unpraise = context.getResources().getDrawable(R.mipmap.praise_black);
        unpraise.setBounds(0, 0, unpraise.getMinimumWidth(), unpraise.getMinimumHeight());
        this.anchorInfoList = anchorVideoList;
        this.listview = callback;
        this.listview.setOnScrollListener(this);
        nowVisibleItemCount = 0;
        playFirstPlayer = true;
        isWifiConnect  = AppUtil.isWifiConnected(context);
        //注册网络广播
        registerReceiver();
    }
    /**
     * Takes effect on the next onScroll or playVideo call. A player that is already running is
     * left alone.
     */
    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setQuiet(boolean isQuiet) {
        this.isQuiet = isQuiet;
    }

    public void setNeedPlay(boolean needPlay) {
        this.needPlay = needPlay;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return anchorInfoList == null ? 0 : anchorInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return anchorInfoList == null ? null : anchorInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    /**
     * Binds one row. It reuses the ViewHolder when a row is recycled, applies the adapterType
     * headers, fills every field from the VideoInfo at this position, and rewires every click
     * listener. Each listener captures this call's position, so a recycled row always acts on the
     * item it was last bound to.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when the ListView has none to recycle. Its child views are
        // looked up once and cached in the holder.
        if (convertView == null) {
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
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.vipIcon);
            holder.anchorName = (TextView) convertView.findViewById(R.id.anchorName);
            holder.bangdan = convertView.findViewById(R.id.bangdan);
            holder.paihang = (TextView) convertView.findViewById(R.id.paihang);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.titleLayout);
            holder.heroTag = (TextView) convertView.findViewById(R.id.heroTag);
            holder.praiseBtn = (TextView) convertView.findViewById(R.id.praiseBtn);
            holder.concernBtn = (TextView) convertView.findViewById(R.id.concernBtn);
            holder.interrelated_vide_head = convertView.findViewById(R.id.interrelated_vide_head);
            holder.video_detail_bottom = convertView.findViewById(R.id.video_detail_bottom);
            holder.hearoHeadImg = (CircleImageView) convertView.findViewById(R.id.hearoHeadImg);
            holder.heroName = (TextView) convertView.findViewById(R.id.heroName);
            holder.concernHero= (TextView) convertView.findViewById(R.id.concernHero);

            holder.subscribeLayout = convertView.findViewById(R.id.subscribeLayout);


            // Stores the holder so the else branch can get it back without calling findViewById
            // again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Type 1: row 0 shows the title block and, when it has a hero tag, the hero bar. Row 1
        // shows the related-videos header, and all other rows show neither.
        if (adapterType == 1 ){
            if (position ==0){
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.interrelated_vide_head.setVisibility(View.GONE);

                // The hero bar always uses the first item, since this branch runs only for
                // position 0.
                final VideoInfo info = anchorInfoList.get(0);
                if (info.getHeroTag()!=null&&!info.getHeroTag().equals("")){
                    holder.video_detail_bottom.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(info.getHeroHeadImg(),
                            holder.hearoHeadImg,
                            ImageUtil.headPicOptions);
                    holder.heroName.setText(info.getHeroTag());
                    // Follow flag "1" gives the grey followed style; any other value gives the
                    // orange follow style.
                    if (info.getFollowFlag().equals("1")){
                        holder.concernHero.setText("已关注");
                        holder.concernHero.setTextColor(context.getResources().getColor(R.color.color_C3C3C3));
                        holder.concernHero.setBackground(context.getResources().getDrawable(R.drawable.round_rect_c3c3c3));
                    }else{
                        holder.concernHero.setText("+关注");
                        holder.concernHero.setTextColor(context.getResources().getColor(R.color.color_E95800));
                        holder.concernHero.setBackground(context.getResources().getDrawable(R.drawable.rect_orange));
                    }
                    // Toggles the follow state for the hero. Logged in, it flips the flag and the
                    // button style at once and then sends the request. Logged out, it opens the
                    // login dialog and changes nothing.
                    holder.concernHero.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logged-in state is re-read on each tap, because the user can log in
                            // or out after the row was bound.
                            final boolean isLogin = PaomianfanApp.getInstance().isLogin();
                            if (isLogin) {
                                final TextView tv = (TextView) v;
                                String accessToken;
                                if (PaomianfanApp.getInstance().isLogin()) {
                                    accessToken = PaomianfanApp.getInstance().getCurrentUser().getAccess_token();
                                } else {
                                    accessToken = "0";
                                }
                                final int uid;
                                if (PaomianfanApp.getInstance().isLogin()) {
                                    uid = PaomianfanApp.getInstance().getCurrentUser().getUser_id();
                                } else {
                                    uid = 0;
                                }
                                String isFollow;
                                int followTpye;
                                // Flag "1" becomes an unfollow: flag "0", request type 2. Any
                                // other flag becomes a follow: flag "1", request type 1.
                                if (info.getFollowFlag().equals("1")) {
                                    isFollow = "0";
                                    followTpye = 2;
                                    tv.setText("+关注");
                                    tv.setTextColor(context.getResources().getColor(R.color.color_E95800));
                                    tv.setBackground(context.getResources().getDrawable(R.drawable.rect_orange));
                                } else {
                                    isFollow = "1";
                                    followTpye = 1;
                                    tv.setText("已关注");
                                    tv.setTextColor(context.getResources().getColor(R.color.color_C3C3C3));
                                    tv.setBackground(context.getResources().getDrawable(R.drawable.round_rect_c3c3c3));
                                }
                                // Writes the new flag back to the shared item, so a later rebind
                                // of this row shows the same state as the button.
                                info.setFollowFlag(isFollow);
                                // Request kind 2 with the hero tag id, while the anchor follow
                                // button sends kind 1 with the host id. If the request fails, only
                                // a toast is shown; the flag keeps its new value.
                                userFollow(String.valueOf(uid), anchorInfoList.get(position).getHeroTagId(), 2, followTpye, accessToken);
                            } else {
                                // Stops and removes the inline player before the full-screen login
                                // dialog covers the list.
                                deleteVideoPlayer();
                                // On success the login response is parsed into a UserBean and
                                // stored as the current user. A toast is shown, the dialog is
                                // closed and the login listener is notified. The empty onFail and
                                // onDismiss leave all state unchanged.
                                DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                                    @Override
                                    public void onData(@NonNull JSONObject pData) {
                                        UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                                        PaomianfanApp.getInstance().setUser(userBean);
                                        ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                                        DialogUtils.dismissLoginDialogDialog();
                                        if (listener != null)
                                            listener.onLogin();
                                        // A first-time user is also sent to the
                                        // recommended-follows screen after login.
                                        if (userBean.getIs_new_user() == 1) {
                                            UIHelper.showRecommendConcernActivity(context, false);
                                        }
                                    }

                                    @Override
                                    public void onFail(String code, String msg) {
                                    }
                                }, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                    }
                                });
                            }
                        }
                    });
                    // Tapping the hero bar opens the hero list for the first item's hero tag id.
                    holder.video_detail_bottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.showHeroListActivity(context,info.getHeroTagId());
                        }
                    });

                }else {
                    holder.video_detail_bottom.setVisibility(View.GONE);
                }

            }else if (position ==1){
                // Row 1 of type 1 shows only the related-videos header. The hero bar is hidden
                // again because a recycled row-0 view may still show it.
                holder.titleLayout.setVisibility(View.GONE);
                holder.interrelated_vide_head.setVisibility(View.VISIBLE);
                holder.video_detail_bottom.setVisibility(View.GONE);
            }else{
                holder.titleLayout.setVisibility(View.GONE);
                holder.interrelated_vide_head.setVisibility(View.GONE);
                holder.video_detail_bottom.setVisibility(View.GONE);

            }
        }
        // Type 2 shows the related-videos header on row 0 only. Other header views keep whatever
        // state they had.
        if (adapterType ==2){
            if (position ==0){
                holder.interrelated_vide_head.setVisibility(View.VISIBLE);
            }else{
                holder.interrelated_vide_head.setVisibility(View.GONE);
            }
        }
        // Type 3 hides the title block on every row.
        if (adapterType ==3){
            holder.titleLayout.setVisibility(View.GONE);

        }


        ImageUtil.showHeadImg(context, holder.headImg, anchorInfoList.get(position).getAvatar_url());
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The VIP icon shows when the band user id is positive and is hidden for zero or negative
        // values.
        if (anchorInfoList.get(position).getBand_user_id() > 0) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        // The hero tag label shows only for a non-null, non-empty tag.
        if (anchorInfoList.get(position).getHeroTag()!=null&&!anchorInfoList.get(position).getHeroTag().equals("")){
            holder.heroTag.setVisibility(View.VISIBLE);
            holder.heroTag.setText(anchorInfoList.get(position).getHeroTag());
        }else{
            holder.heroTag.setVisibility(View.GONE);
        }

        holder.title.setText(anchorInfoList.get(position).getTitle());
        // Title, title block and danmaku area open the detail screen for every row except row 0 of
        // type 1, which is itself that video's header.
        if (adapterType != 1 || position > 0){
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showVideoDetailActivity(context, anchorInfoList.get(position).getId());
                }
            });
            holder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showVideoDetailActivity(context, anchorInfoList.get(position).getId());
                }
            });
            holder.danmuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showVideoDetailActivity(context, anchorInfoList.get(position).getId());
                }
            });
        }else{
            // Empty listeners replace the open-detail listeners a recycled view may still carry
            // from another position, so header taps do nothing.
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            holder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            holder.danmuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // Bold is turned on through the paint on each bind, so it holds for every row, recycled
        // ones included.
        TextPaint tp = holder.title.getPaint();
        tp.setFakeBoldText(true);//加粗
        holder.danmuLayout.setDanmu(anchorInfoList.get(position).getFrontTag());
        holder.playCount.setText(anchorInfoList.get(position).getTotalPlayCount() + context.getResources().getString(R.string.play_count));
        holder.videoDuration.setText(anchorInfoList.get(position).getDuration());
        ImageLoader.getInstance().displayImage(anchorInfoList.get(position).getVideo_url_jpg(), holder.urlImg, ImageUtil.videoOptions);
        holder.anchorName.setText(anchorInfoList.get(position).getName());
        holder.platform.setText(anchorInfoList.get(position).getPlatform_name());
        //订阅视频主播的人数不为0时
        if (anchorInfoList.get(position).getSubscribe_count() != null && !anchorInfoList.get(position).getSubscribe_count().equals("0")) {
            // The count string and the "has subscribed" label are filled only when the count is
            // present and not "0". Otherwise both are cleared so recycled text does not remain.
            holder.subscribeCount.setText(anchorInfoList.get(position).getSubscribe_count() +
                    context.getResources().getString(R.string.person_count)
            );
            holder.subscribeTxt.setText(context.getResources().getString(R.string.has_subscribed));
        } else {
            holder.subscribeCount.setText("");
            holder.subscribeTxt.setText("");
        }

        //判断订阅栏是否显示
        if (anchorInfoList.get(position).getSubscribe_count() != null) {
            // The subscribe bar is hidden only when there is no platform name and the count is "0"
            // or null. For example, count "0" with platform "X" still shows the bar.
            if (anchorInfoList.get(position).getSubscribe_count().equals("0") && anchorInfoList.get(position).getPlatform_name().equals("")) {
                holder.subscribeLayout.setVisibility(View.GONE);
            } else {
                holder.subscribeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (anchorInfoList.get(position).getPlatform_name().equals("")) {
                holder.subscribeLayout.setVisibility(View.GONE);
            } else {
                holder.subscribeLayout.setVisibility(View.VISIBLE);
            }
        }

        // The rank badge is hidden when gift, hot and danmaku ranks are all zero. Otherwise
        // bestRank picks which single rank is shown.
        if (anchorInfoList.get(position).getRank().getDanmamku() == 0 &&
                anchorInfoList.get(position).getRank().getGift() == 0 &&
                anchorInfoList.get(position).getRank().getHot() == 0) {
            holder.bangdan.setVisibility(View.GONE);
        } else {
            holder.bangdan.setVisibility(View.VISIBLE);
            // bestRank 0 shows the gift rank, 1 the popularity rank and 2 the danmaku rank. Any
            // other value leaves the badge text and icon unchanged.
            switch (anchorInfoList.get(position).getRank().getBestRank()) {
                case 0: //礼物榜
                    holder.paihang.setText(context.getResources().getString(R.string.gift_list) + anchorInfoList.get(position).getRank().getGift());
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_gift));
                    break;
                case 1: //人气榜
                    holder.paihang.setText(context.getResources().getString(R.string.popular_list) + anchorInfoList.get(position).getRank().getHot());
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_popularity));
                    break;
                case 2: //弹幕榜
                    holder.paihang.setText(context.getResources().getString(R.string.barrage_list) + anchorInfoList.get(position).getRank().getDanmamku());
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.fire));
                    break;
            }
        }

        //点赞
        if (anchorInfoList.get(position).getIsFavorite() != null && anchorInfoList.get(position).getIsFavorite().equals("1")) { //已点赞
            // Only a favorite flag of exactly "1" counts as liked; null or any other value shows
            // the unliked style.
            holder.praiseBtn.setBackground(context.getResources().getDrawable(R.drawable.round_rect_orange));
            holder.praiseBtn.setTextColor(context.getResources().getColor(R.color.color_D56B68));
            holder.praiseBtn.setCompoundDrawables(praise, null, null, null);
        } else { //未点赞
            holder.praiseBtn.setBackground(context.getResources().getDrawable(R.drawable.round_rect_333333));
            holder.praiseBtn.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.praiseBtn.setCompoundDrawables(unpraise, null, null, null);
        }
        // Positive counts go through getFavoriteCount, so 12345 shows as "1.2w". Zero or less
        // shows the "赞" label.
        if (anchorInfoList.get(position).getFavorite_count() > 0) { //点赞数大于0
            holder.praiseBtn.setText(getFavoriteCount(anchorInfoList.get(position).getFavorite_count()));
        } else {
            holder.praiseBtn.setText("赞");
        }
        // Toggles the like. Logged in, it updates the item's flag and count and the button at
        // once, then sends the request. Logged out, it opens the login dialog the same way the
        // follow buttons do.
        holder.praiseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean isLogin = PaomianfanApp.getInstance().isLogin();
                if (isLogin) {
                    final TextView tv = (TextView) v;
                    String accessToken;
                    if (isLogin) {
                        accessToken = PaomianfanApp.getInstance().getCurrentUser().getAccess_token();
                    } else {
                        accessToken = "0";
                    }
                    final int uid;
                    if (isLogin) {
                        uid = PaomianfanApp.getInstance().getCurrentUser().getUser_id();
                    } else {
                        uid = 0;
                    }
                    // The flag and count are read from the item at tap time, not from the bound
                    // values, so repeated taps keep toggling correctly.
                    final String isFavorite = anchorInfoList.get(position).getIsFavorite();
                    int favoriteCount = anchorInfoList.get(position).getFavorite_count();
                    int type;
                    // A null isFavorite is treated as not liked, as in the display code above.
                    if ("1".equals(isFavorite)) { //取消点赞
                        // Unliking: flag "0", count minus one, request type 2. For example, a
                        // count of 1 becomes 0 and the button falls back to "赞".
                        anchorInfoList.get(position).setIsFavorite("0");
                        favoriteCount--;
                        type = 2;
                        tv.setBackground(context.getResources().getDrawable(R.drawable.round_rect_333333));
                        tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                        tv.setCompoundDrawables(unpraise, null, null, null);
                        // The text here is the plain number; getFavoriteCount formatting applies
                        // the next time getView binds this row.
                        tv.setText(favoriteCount > 0 ? String.valueOf(favoriteCount) : "赞");
                    } else { //点赞
                        anchorInfoList.get(position).setIsFavorite("1");
                        favoriteCount++;
                        type = 1;
                        tv.setBackground(context.getResources().getDrawable(R.drawable.round_rect_orange));
                        tv.setTextColor(context.getResources().getColor(R.color.color_D56B68));
                        tv.setCompoundDrawables(praise, null, null, null);
                        tv.setText(String.valueOf(favoriteCount));
                    }
                    // The new count is written back so a rebind shows the same number as the
                    // button.
                    anchorInfoList.get(position).setFavorite_count(favoriteCount);
                    // Type 1 likes and type 2 unlikes. A failed request only shows a toast; the
                    // local flag and count keep their new values.
                    favoriteVideo(anchorInfoList.get(position).getId(), String.valueOf(uid), type, accessToken);
                } else {
                    // Same logged-out path as the hero follow button: stop the player, then show
                    // the login dialog.
                    deleteVideoPlayer();
                    DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject pData) {
                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);
                            ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                            DialogUtils.dismissLoginDialogDialog();
                            if (listener != null)
                                listener.onLogin();
                            if (userBean.getIs_new_user() == 1) {
                                UIHelper.showRecommendConcernActivity(context, false);
                            }
                        }

                        @Override
                        public void onFail(String code, String msg) {
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                }
            }
        });
        //关注
        if (!Utils.isSelf(anchorInfoList.get(position).getHostId())) {
            // The follow button is shown only when the video's host is not the current user.
            holder.concernBtn.setVisibility(View.VISIBLE);
            if (anchorInfoList.get(position).getIsFollow() != null && anchorInfoList.get(position).getIsFollow().equals("1")) { //已关注
                holder.concernBtn.setText("已关注");
                holder.concernBtn.setTextColor(context.getResources().getColor(R.color.color_C3C3C3));
                holder.concernBtn.setBackground(context.getResources().getDrawable(R.drawable.round_rect_c3c3c3));
            } else {
                holder.concernBtn.setText("+关注");
                holder.concernBtn.setTextColor(context.getResources().getColor(R.color.color_E95800));
                holder.concernBtn.setBackground(context.getResources().getDrawable(R.drawable.rect_orange));
            }
            // Follow toggle for the video's host. It works like the hero follow button but keeps
            // its state in the item's isFollow field.
            holder.concernBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final boolean isLogin = PaomianfanApp.getInstance().isLogin();
                    if (isLogin) {
                        final TextView tv = (TextView) v;
                        String accessToken;
                        if (isLogin) {
                            accessToken = PaomianfanApp.getInstance().getCurrentUser().getAccess_token();
                        } else {
                            accessToken = "0";
                        }
                        final int uid;
                        if (isLogin) {
                            uid = PaomianfanApp.getInstance().getCurrentUser().getUser_id();
                        } else {
                            uid = 0;
                        }
                        String isFollow;
                        int followTpye;
                        // A null isFollow is taken as not followed, so the first tap sends a
                        // follow.
                        if ("1".equals(anchorInfoList.get(position).getIsFollow())) {
                            isFollow = "0";
                            followTpye = 2;
                            tv.setText("+关注");
                            tv.setTextColor(context.getResources().getColor(R.color.color_E95800));
                            tv.setBackground(context.getResources().getDrawable(R.drawable.rect_orange));
                        } else {
                            isFollow = "1";
                            followTpye = 1;
                            tv.setText("已关注");
                            tv.setTextColor(context.getResources().getColor(R.color.color_C3C3C3));
                            tv.setBackground(context.getResources().getDrawable(R.drawable.round_rect_c3c3c3));
                        }
                        anchorInfoList.get(position).setIsFollow(isFollow);
                        // Request kind 1 with the host id; the hero follow button sends kind 2
                        // with the hero tag id.
                        userFollow(String.valueOf(uid), anchorInfoList.get(position).getHostId(), 1, followTpye, accessToken);
                    } else {
                        deleteVideoPlayer();
                        DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                            @Override
                            public void onData(@NonNull JSONObject pData) {
                                UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                                PaomianfanApp.getInstance().setUser(userBean);
                                ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                                DialogUtils.dismissLoginDialogDialog();
                                if (listener != null)
                                    listener.onLogin();
                                if (userBean.getIs_new_user() == 1) {
                                    UIHelper.showRecommendConcernActivity(context, false);
                                }
                            }

                            @Override
                            public void onFail(String code, String msg) {
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                    }
                }
            });
        } else {
            holder.concernBtn.setVisibility(View.GONE);
        }

        //界面刷新后上一个播放的view必须重置才能播放
        if (holder.videoViewLayout.getChildCount() == 3) {
            // A video frame with three children still holds the player from an earlier binding. It
            // is removed at index 2, and the shared player is stopped, released and cleared, so a
            // rebound row never shows another item's video.
            holder.videoViewLayout.removeViewAt(2);
            if (videoPlayer != null) {
                videoPlayer.stopPlayer();
                videoPlayer.releasePlayer();
                videoPlayer = null;
            }
        }
        // Tapping the play icon puts a new player into this row, unless the frame already holds
        // one.
        holder.iconPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon sits in a RelativeLayout whose parent is the row's video frame. This
                // cast chain depends on that layout nesting.
                RelativeLayout layout = (RelativeLayout) v.getParent();
                FrameLayout pLayout = (FrameLayout) layout.getParent();
                // Three children means a player is already in this frame, so a second tap does
                // nothing.
                if (pLayout.getChildCount() != 3) {
                    deleteVideoPlayer();
                    shouldPlayPosition = position;
                    initVideoView(position);
                    // initVideoView always leaves videoPlayer set to a new player, so this adds
                    // the player for this position as the frame's third child.
                    pLayout.addView(videoPlayer);
                }
            }
        });

        return convertView;
    }

    /**
     * 获取点赞个数字符串
     *
     * @param favoriteCount 点赞总数
     * @return 字符串
     */
    private String getFavoriteCount(int favoriteCount) {
        // Shortens large counts by truncating, not rounding. 12345 gives 1 and 2345; 2345/1000 is
        // 2, so "1.2w". 1500 gives "1.5k". Counts under 1000 are returned unchanged.
        String mFavoriteCount = String.valueOf(favoriteCount);
        if (favoriteCount >= 10000) { //万
            int hi_ten = favoriteCount / 10000;
            int lo_ten = favoriteCount % 10000;
            // The digit after the point is the thousands digit of the remainder, so 10999 gives
            // "1.0w".
            mFavoriteCount = String.valueOf(hi_ten) + "." + String.valueOf(lo_ten / 1000) + "w";

        } else if (favoriteCount >= 1000) { //千
            int hi_ten = favoriteCount / 1000;
            int lo_ten = favoriteCount % 1000;
            // Same scheme in thousands: 9999 gives 9 and 999; 999/100 is 9, so "9.9k".
            mFavoriteCount = String.valueOf(hi_ten) + "." + String.valueOf(lo_ten / 100) + "k";
        }
        return mFavoriteCount;
    }
    /**
     * Pairs with the registration done in each constructor. Android throws
     * IllegalArgumentException if the receiver is not registered, so call this once per adapter.
     */
    public void unregisterReceiver(){
        context.unregisterReceiver(receiver);
    }
    //注册广播
    private void registerReceiver() {
        // Wires the receiver's Wi-Fi, mobile and disconnect callbacks to this adapter, then
        // registers it for connectivity changes.
        receiver = new NetworkConnectChangedReceiver();
        receiver.setOnWifiChangeListener(this);
        IntentFilter intentFilter = new IntentFilter();
        // The system action for network connectivity changes, given as a literal string.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Stops the player and, when its row is on screen, removes it from that row's video frame and
     * releases it. If the row is off screen, the player is only stopped and the field stays set;
     * initVideoView later finishes the cleanup.
     */
    public void deleteVideoPlayer() {
        if (videoPlayer != null) {
            videoPlayer.stopPlayer();
            // Converts the adapter position to a child index among the visible views. For example,
            // position 5 with one header and first visible position 4 gives child index 2.
            LinearLayout lastPlayerLayout = (LinearLayout) listview
                    .getChildAt(videoPlayerPosition + listviewHeaderCount - listview.getFirstVisiblePosition()); //重新定位上一个显示播放器的view
            if (lastPlayerLayout != null) {
                // Child 1 of the row's root LinearLayout is expected to be the video frame that
                // holds the player.
                FrameLayout lastLayout = (FrameLayout) lastPlayerLayout.getChildAt(1);
                if (lastLayout != null) {
                    // The player is released and cleared only after it has been detached from its
                    // frame.
                    lastLayout.removeView(videoPlayer);
                    videoPlayer.releasePlayer();
                    videoPlayer = null;
                }
            }
        }
    }

    /**
     * Adds the current player to the row at shouldPlayPosition, using the same index math as
     * deleteVideoPlayer. If that row is not on screen, nothing is added and the player stays
     * detached.
     */
    public void addVideoPlayer() {
        LinearLayout nowPlayerLayout = (LinearLayout) listview
                .getChildAt(shouldPlayPosition + listviewHeaderCount - listview.getFirstVisiblePosition());
        if (nowPlayerLayout != null) {
            FrameLayout nowLayout = (FrameLayout) nowPlayerLayout.getChildAt(1);
            if (nowLayout != null) {
                nowLayout.addView(videoPlayer);
            }
        }
    }

    /**
     * Replaces the shared player with a new one for the given position. Callers attach it to a row
     * afterwards.
     */
    private void initVideoView(int position) {
        // Recorded first, so both onPlay and the scroll checks refer to this position from here
        // on.
        videoPlayerPosition = position;
        // The old player is stopped, detached and released here, even when deleteVideoPlayer
        // kept it because its row was off screen.
        if (videoPlayer != null) {
            videoPlayer.stopPlayer();
            if (videoPlayer.getParent() != null) {
                ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
            }
            videoPlayer.releasePlayer();
        }
        // Builds the player from the item's video URL, then sets its cover, video id, danmaku
        // list, mute state, type and hero tag before it is attached.
        videoPlayer = new IjkVideoPlayer(context, 0, anchorInfoList.get(position).getVideo_url());
        videoPlayer.setCoverUrl(anchorInfoList.get(position).getVideo_url_jpg());
        videoPlayer.setVideo_id(anchorInfoList.get(position).getId());
        videoPlayer.setDanmuList(anchorInfoList.get(position).getDanmmaku_arr());
        videoPlayer.setQuiet(isQuiet);
        // The view id is parsed from the item's id string, so the id must be a decimal integer or
        // a NumberFormatException is thrown.
        videoPlayer.setId(Integer.valueOf(anchorInfoList.get(position).getId()));
        videoPlayer.setType(1);//视频类型
        if (anchorInfoList.get(position).getHeroTag()!=null&&!anchorInfoList.get(position).getHeroTag().equals("")){
            videoPlayer.setHeroTag(anchorInfoList.get(position).getHeroTag());
        }
        // Routes the player's callbacks, such as onPlay and onFullScreen, back to this adapter.
        videoPlayer.setOnMyControlListener(this);
    }

    /**
     * Called when scrolling goes idle. It builds and attaches a player at shouldPlayPosition if
     * the list is not empty, autoplay is allowed, a target is set and the target is not already
     * the player's position.
     */
    public void playVideo() {
        if (anchorInfoList.size() > 0) {
            // Mode 2 autoplays on any network; mode 1 autoplays only while isWifiConnect is true.
            if (playType == 2 || (playType == 1 && isWifiConnect)) { //无限播放或仅在Wi-Fi下播放
                // Skipping the current position keeps an idle list from rebuilding the player it
                // already shows. resetVideoPlayerPosition clears this guard.
                if (shouldPlayPosition != -1 && shouldPlayPosition != videoPlayerPosition) {
                    initVideoView(shouldPlayPosition);
                    addVideoPlayer();
                }
            }
        }
    }

    /**
     * 更新视频播放次数
     *
     * @param videoId
     */
    private void updatePlayCount(String videoId) {
        // Reports a play of the given video. Success is ignored and failure shows the server's
        // message.
        HubRequestHelper.updatePlayCount(context, videoId, new HubRequestHelper.OnDataBack<JSONArray>() {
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
     * 关注订阅
     */
    public void userFollow(String userId, String follow_id, int type, int is_follow, String accessToken) {
        // Sends a follow or unfollow request. The type is 1 for an anchor and 2 for a hero;
        // is_follow is 1 to follow and 2 to unfollow. Only failures show anything, as a toast.
        HubRequestHelper.userFollow(context, userId, follow_id, type, is_follow, accessToken, new HubRequestHelper.OnDataBack<JSONArray>() {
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
     * 点赞视频
     *
     * @param videoId     视频id
     * @param uid         用户id
     * @param favoriteVal 点赞 ：1 ，取消点赞：2
     * @param accessToken 授权Key
     */
    private void favoriteVideo(String videoId, String uid, int favoriteVal, String accessToken) {
        // Sends the like or unlike request. Nothing is rolled back on failure; the message is only
        // shown as a toast.
        HubRequestHelper.favoriteVideo(context, videoId, uid, favoriteVal, accessToken, new HubRequestHelper.OnDataBack<JSONArray>() {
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
     * Setting -1 lets playVideo build a player again even when shouldPlayPosition equals the last
     * built position.
     */
    public void resetVideoPlayerPosition() {
        videoPlayerPosition = -1;
    }

    @Override
    public void onMyVideoComplete() {

    }

    @Override
    public void onNextVideoStartPlay(int position) {

    }

    @Override
    public void onSmallVideoUIUpdate(String isFavorite, boolean isDanmuNotVisible, int isFollow) {

    }

    /**
     * Removes the inline player and opens full-screen playback on the same list at the current
     * player's position.
     */
    @Override
    public void onFullScreen(boolean needLogin) {
        deleteVideoPlayer();
        UIHelper.showFullScreenPlayerActivity(context, anchorInfoList, videoPlayerPosition);
    }

    @Override
    public void onPlay() {
        // Counts a play for the item the current player was built for, using videoPlayerPosition
        // as set in initVideoView.
        updatePlayCount(anchorInfoList.get(videoPlayerPosition).getId());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state does anything. Fling and touch scrolling leave the player and
        // targets unchanged.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:  //滑行
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: //静止
                // Autoplay is attempted only once the list stops, so no player is built for rows
                // that only flash past.
                playVideo();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: //触摸滚动
                break;
            default:
                break;
        }
    }

    /**
     * Runs on every scroll step. It forwards the event, stops a player whose row has left the
     * visible range, and updates shouldPlayPosition based on the play mode.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // The forward comes first, so the outside listener sees every event before the checks
        // below.
        if(onScrollListener!=null){
            onScrollListener.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
        }
        // With first 4, visible 3 and one header, the kept range is positions 3 through 6. A
        // player built for any other position counts as out of view.
        if (videoPlayerPosition < (firstVisibleItem - listviewHeaderCount) ||
                videoPlayerPosition > (firstVisibleItem + visibleItemCount - listviewHeaderCount)) { //显示的item不是播放的item
            // The player is stopped unless getStatus returns 3. It stays attached;
            // deleteVideoPlayer or initVideoView removes it later.
            if (videoPlayer != null && !(videoPlayer.getStatus() == 3)) { //播放器停止播放
                videoPlayer.stopPlayer();
            }
        }
        // In autoplay mode a growing visible count moves the target to the first visible item and
        // removes the old player, and the next idle state builds the new one.
        if (playType == 2 || (playType == 1 && isWifiConnect)) { //无限播放或者仅在WIfi下播放
            if (visibleItemCount > nowVisibleItemCount && firstVisibleItem != videoPlayerPosition) { //可见item个数发生变化
                shouldPlayPosition = firstVisibleItem;
                deleteVideoPlayer(); //删除视频播放器
            }
            // Saved on every autoplay-mode scroll, so only an increase over the previous call
            // counts as a change.
            nowVisibleItemCount = visibleItemCount;
        } else {
            // Outside autoplay, the top of the list always targets position 0 and the saved count
            // is not updated. Further down, the target moves the same way as in autoplay mode, but
            // the player is kept.
            if (firstVisibleItem == 0) {
                shouldPlayPosition = 0;
            } else {
                if (visibleItemCount > nowVisibleItemCount && firstVisibleItem != videoPlayerPosition) { //可见item个数发生变化
                    shouldPlayPosition = firstVisibleItem;
                }
                nowVisibleItemCount = visibleItemCount;
            }
        }
    }

    @Override
    public void onWifiMode() {
        // Only future autoplay decisions change; a player that is already running keeps playing.
        isWifiConnect = true;
        Log.e("debug", "连上（wifi）");
    }

    @Override
    public void onMobileMode() {
        // Mobile data counts as not Wi-Fi, so mode 1 stops autoplaying from the next idle scroll
        // on.
        isWifiConnect = false;
        Log.e("debug", "连上（3g）");
    }

    @Override
    public void onDisconnect() {
        isWifiConnect = false;
        Log.e("TAG", "断开");
    }

    /**
     * Lets the host screen refresh after a login started from a row's like or follow button
     * succeeds.
     */
    public interface OnLoginListener {
        void onLogin();
    }

    /**
     * Only one listener is kept; setting a new one replaces the old, and null turns notifications
     * off.
     */
    public void setOnLoginListener(OnLoginListener listener) {
        this.listener = listener;
    }

    /**
     * Inside this class the simple name OnScrollListener means this nested interface, not the
     * framework's. The field therefore holds an outside listener that receives only forwarded
     * onScroll calls.
     */
    public interface   OnScrollListener{
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
    /**
     * Needed because the constructors took the ListView's own scroll listener slot for this
     * adapter.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /**
     * Caches a row's child views so that binding a recycled row needs no findViewById lookups.
     */
    class ViewHolder {

        /**
         * The row's video frame. A player added by a play-icon tap or addVideoPlayer becomes its
         * third child, and getView and the play icon test for that child count.
         */
        public FrameLayout videoViewLayout;
        public TextView title;
        public DanmuLayout danmuLayout;
        public ImageView urlImg;
        public TextView playCount;
        public TextView videoDuration;
        public ImageView iconPlay;
        public TextView platform;
        public TextView subscribeCount;
        public TextView subscribeTxt;
        public CircleImageView headImg;
        public ImageView vipIcon;
        public TextView anchorName;
        public View bangdan;
        public TextView paihang;
        public ImageView icon;
        public RelativeLayout titleLayout;
        public TextView heroTag;
        public TextView praiseBtn;
        public TextView concernBtn;

        public View interrelated_vide_head;
        public View video_detail_bottom;
        public CircleImageView hearoHeadImg;
        public TextView heroName;
        public TextView concernHero;
        public View subscribeLayout;
    }

}
