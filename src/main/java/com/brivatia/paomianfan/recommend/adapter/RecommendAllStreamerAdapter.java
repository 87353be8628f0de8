/*
 * Binds StreamerItemBean rows to a RecyclerView. Each row shows a name, avatar, follower count,
 * two badges driven by band_user_id, and a follow button that appears only when Utils.isSelf is
 * false for the row's id. While logged in, a tap on the button flips isFollow between "1" and "0",
 * restyles the button at once, then sends HubRequestHelper.userFollow. While logged out, the tap
 * opens the full-screen login dialog. Row taps reach the RecyclerViewItemClickListener that each
 * StreamerViewHolder captured when it was created.
 */
package com.brivatia.paomianfan.recommend.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseListAdapter;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.bean.StreamerItemBean;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.Logs;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.Utils;
import com.brivatia.paomianfan.utils.view.recyclerview.RecyclerViewItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendAllStreamerAdapter extends BaseListAdapter<StreamerItemBean> {
    /**
     * This Activity supplies resources and is passed to image loading, network calls, toasts, the
     * login dialog and the recommend-concern screen.
     */
    private Activity context;
    /**
     * Holders copy this listener in onCreateViewHolder, so only holders created after
     * setmItemClickListener will report row taps.
     */
    private RecyclerViewItemClickListener mItemClickListener;

    /**
     * The caller's list is stored in the field that BaseListAdapter provides. Follow taps change
     * its beans in place.
     */
    public RecommendAllStreamerAdapter(List<StreamerItemBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new StreamerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend_all_streamer, parent, false), mItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null entry is skipped, and the holder keeps what it showed for the row last bound to
        // it.
        if (list.get(position) != null) {
            final StreamerItemBean bean = list.get(position);
            if (holder instanceof StreamerViewHolder) {
                final StreamerViewHolder streamerViewHolder = (StreamerViewHolder) holder;
                //设置用户信息
                streamerViewHolder.tv_user_name.setText(bean.getName());
                // band_user_id drives two badges. iv_user_vip appears only for exactly "1", while
                // vipIcon below appears for any value above 0. For example, "1" shows both, "3"
                // shows only vipIcon, and "0" shows neither.
                if (bean.getBand_user_id().equals("1")) {//是1则显示，
                    streamerViewHolder.iv_user_vip.setVisibility(View.VISIBLE);
                } else {
                    streamerViewHolder.iv_user_vip.setVisibility(View.GONE);
                }
                // The avatar goes through ImageUtil.showHeadImg with this adapter's Activity.
                ImageUtil.showHeadImg(context, streamerViewHolder.civ_user_avatar, bean.getAvatar_url());

                //设置VIP标识，大于0显示
                if (Integer.valueOf(bean.getBand_user_id()).intValue() > 0) {
                    streamerViewHolder.vipIcon.setVisibility(View.VISIBLE);
                } else {
                    streamerViewHolder.vipIcon.setVisibility(View.GONE);
                }

                // Both branches set text, colour and background, so a recycled holder never shows
                // another row's follow style. Any value other than "1" gets the "+关注" prompt.
                if (bean.getIsFollow().equals("1")) {
                    streamerViewHolder.tv_attention.setText("已关注");
                    streamerViewHolder.tv_attention.setTextColor(context.getResources().getColor(R.color.color_C3C3C3));
                    streamerViewHolder.tv_attention.setBackground(context.getResources().getDrawable(R.drawable.round_rect_c3c3c3));
                } else {
                    streamerViewHolder.tv_attention.setText("+关注");
                    streamerViewHolder.tv_attention.setTextColor(context.getResources().getColor(R.color.color_E95800));
                    streamerViewHolder.tv_attention.setBackground(context.getResources().getDrawable(R.drawable.rect_orange));
                }

                // For a uf_count of 12, the label reads "12 人".
                streamerViewHolder.tv_user_concern.setText(bean.getUf_count() + " 人");

                // The button is hidden on the user's own row. Visibility is set in both branches
                // because holders are recycled across rows of different users.
                if (!Utils.isSelf(bean.getId())) {
                    streamerViewHolder.tv_attention.setVisibility(View.VISIBLE);
                    //关注
                    streamerViewHolder.tv_attention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When logged out, the tap leaves the follow state unchanged and shows
                            // the login dialog. After logging in, the user taps again to follow.
                            if (PaomianfanApp.getInstance().isLogin()) {
                                if (bean.getIsFollow().equals("1")) {
                                    // The flag and button change before the request is sent.
                                    // onFail only shows a toast, so the new state remains even if
                                    // the server refuses. Because bean is the list element itself,
                                    // later rebinds also show the flipped state.
                                    bean.setIsFollow("0");
                                    streamerViewHolder.tv_attention.setText("+关注");
                                    streamerViewHolder.tv_attention.setTextColor(context.getResources().getColor(R.color.color_E95800));
                                    streamerViewHolder.tv_attention.setBackground(context.getResources().getDrawable(R.drawable.rect_orange));
                                    // The fourth argument is 1 in both calls of this adapter, and
                                    // 2 in the hero adapter. The fifth is 2 when unfollowing, as
                                    // here, and 1 when following.
                                    HubRequestHelper.userFollow(context,
                                            String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()),
                                            bean.getId(),
                                            1,
                                            2,
                                            PaomianfanApp.getInstance().getCurrentUser().getAccess_token(),
                                            new HubRequestHelper.OnDataBack<JSON>() {
                                                // Success needs no action, because the button was
                                                // already updated before sending.
                                                @Override
                                                public void onData(@NonNull JSON pData) {
                                                }

                                                @Override
                                                public void onFail(String code, String msg) {
                                                    ToastHelper.showToast(context, msg);
                                                }
                                            });
                                } else {
                                    // This is the follow case, taken for any isFollow other than
                                    // "1". It sets the flag to "1" and shows the followed style
                                    // before the request.
                                    bean.setIsFollow("1");
                                    streamerViewHolder.tv_attention.setText("已关注");
                                    streamerViewHolder.tv_attention.setTextColor(context.getResources().getColor(R.color.color_C3C3C3));
                                    streamerViewHolder.tv_attention.setBackground(context.getResources().getDrawable(R.drawable.round_rect_c3c3c3));
                                    HubRequestHelper.userFollow(context,
                                            String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()),
                                            bean.getId(),
                                            1,
                                            1,
                                            PaomianfanApp.getInstance().getCurrentUser().getAccess_token(),
                                            new HubRequestHelper.OnDataBack<JSON>() {
                                                @Override
                                                public void onData(@NonNull JSON pData) {
                                                    Logs.loge("RecommendAllHeroAdapter", "关注");
                                                }

                                                @Override
                                                public void onFail(String code, String msg) {
                                                    // Only the server's message is shown; the bean stays
                                                    // at "1" and the button keeps its followed style.
                                                    ToastHelper.showToast(context, msg);
                                                }
                                            });
                                }
                            } else {
                                DialogUtils.showLoginFullScreenDialog(context,
                                        new HubRequestHelper.OnDataBack<JSON>() {
                                            @Override
                                            public void onData(@NonNull JSON pData) {
                                                // The login response is parsed into a UserBean and
                                                // stored as the app's current user. Only then is the
                                                // success toast shown and the dialog dismissed.
                                                UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                                                PaomianfanApp.getInstance().setUser(userBean);
                                                ToastHelper.showToast(context,context.getResources().getString(R.string.login_success));
                                                DialogUtils.dismissLoginDialogDialog();
                                                // Only a user whose is_new_user equals 1 goes on to
                                                // the recommend-concern screen.
                                                if(userBean.getIs_new_user() == 1){
                                                    //新用户登录弹框使用推荐关注页面
                                                    UIHelper.showRecommendConcernActivity(context,false);
                                                }
                                            }

                                            @Override
                                            public void onFail(String code, String msg) {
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
                    });

                } else {
                    // Hiding the button here leaves any click listener from an earlier bind on it,
                    // but a GONE view receives no taps.
                    streamerViewHolder.tv_attention.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Looks up the row's views once per inflated layout and forwards whole-row taps, with the
     * row's position, to the listener passed in at creation.
     */
    private class StreamerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView civ_user_avatar;
        private TextView tv_user_name, tv_attention;
        private TextView tv_user_concern;
        private ImageView iv_user_vip;
        private ImageView vipIcon;

        private RecyclerViewItemClickListener mListener;

        public StreamerViewHolder(View itemView, RecyclerViewItemClickListener listener) {
            super(itemView);
            civ_user_avatar = (CircleImageView) itemView.findViewById(R.id.civ_user_avatar);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_attention = (TextView) itemView.findViewById(R.id.tv_attention);
            tv_user_concern = (TextView) itemView.findViewById(R.id.tv_user_concern);
            iv_user_vip = (ImageView) itemView.findViewById(R.id.iv_user_vip);
            vipIcon = (ImageView) itemView.findViewById(R.id.vipIcon);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current index in the adapter, or
            // RecyclerView.NO_POSITION while an update is pending; either value is passed on
            // unchanged. With no listener set, the tap is ignored.
            if (mListener != null) {
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Set this before the RecyclerView creates its rows; holders that already exist keep the
     * listener they were given.
     */
    public void setmItemClickListener(RecyclerViewItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public RecyclerViewItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }
}
