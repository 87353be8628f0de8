/*
 * Binds HeroItemBean rows to a RecyclerView. Each row shows a tag name, a head image and a follow
 * button whose label, colour and background follow the bean's isFollow flag. When logged in, a tap
 * on the button flips the flag and restyles the button at once, then sends
 * HubRequestHelper.userFollow. When logged out, the tap opens the full-screen login dialog
 * instead. A tap on the whole row goes through HeroViewHolder to the RecyclerViewItemClickListener
 * that each holder captured when it was created.
 */
package com.brivatia.paomianfan.recommend.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseListAdapter;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.bean.HeroItemBean;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.Logs;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.recyclerview.RecyclerViewItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendAllHeroAdapter extends BaseListAdapter<HeroItemBean> {
    /**
     * This Activity supplies resources and is passed to the network calls, toasts, the login
     * dialog and the recommend-concern screen.
     */
    private Activity context;
    /**
     * Each holder receives this listener in onCreateViewHolder. Holders created before the
     * listener is set keep a null listener.
     */
    private RecyclerViewItemClickListener mItemClickListener;

    /**
     * Rows are kept in the list field that BaseListAdapter provides. The caller's list itself is
     * stored, so changes to bean flags are visible to the caller.
     */
    public RecommendAllHeroAdapter(List<HeroItemBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is read here, at creation time, not at click time. That is why
        // setmItemClickListener only reaches holders created after it is called.
        RecyclerView.ViewHolder viewHolder = new HeroViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend_all_hero, parent, false), mItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null entry is skipped, and the holder keeps whatever was last bound to it.
        if (list.get(position) != null) {
            final HeroItemBean bean = list.get(position);
            if (holder instanceof HeroViewHolder) {
                final HeroViewHolder heroViewHolder = (HeroViewHolder) holder;
                //设置用户信息
                heroViewHolder.tv_user_name.setText(bean.getTag_name());
                ImageLoader.getInstance().displayImage(bean.getHead_img(), heroViewHolder.civ_user_avatar, ImageUtil.headPicOptions);

                // Both branches set text, colour and background, so a recycled holder never keeps
                // another row's follow state. Any isFollow value other than "1", such as "0",
                // shows the "+关注" prompt.
                if (bean.getIsFollow().equals("1")) {
                    heroViewHolder.tv_attention.setText("已关注");
                    heroViewHolder.tv_attention.setTextColor(context.getResources().getColor(R.color.color_C3C3C3));
                    heroViewHolder.tv_attention.setBackground(context.getResources().getDrawable(R.drawable.round_rect_c3c3c3));
                } else {
                    heroViewHolder.tv_attention.setText("+关注");
                    heroViewHolder.tv_attention.setTextColor(context.getResources().getColor(R.color.color_E95800));
                    heroViewHolder.tv_attention.setBackground(context.getResources().getDrawable(R.drawable.rect_orange));
                }
                // The listener captures this row's bean and holder and reads isFollow when tapped.
                // Repeated taps therefore alternate between unfollow and follow.
                heroViewHolder.tv_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PaomianfanApp.getInstance().isLogin()) {
                            if (bean.getIsFollow().equals("1")) {
                                // The bean and button change before the request is sent. onFail
                                // only shows a toast, so the new flag and style stay even if the
                                // server rejects the request.
                                bean.setIsFollow("0");
                                heroViewHolder.tv_attention.setText("+关注");
                                heroViewHolder.tv_attention.setTextColor(context.getResources().getColor(R.color.color_E95800));
                                heroViewHolder.tv_attention.setBackground(context.getResources().getDrawable(R.drawable.rect_orange));
                                // The request carries the current user's id and access token. The
                                // fifth argument is 2 when unfollowing, as here, and 1 in the
                                // follow branch below; the fourth is 2 in both.
                                HubRequestHelper.userFollow(context,
                                        String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()),
                                        bean.getId(),
                                        2,
                                        2,
                                        PaomianfanApp.getInstance().getCurrentUser().getAccess_token(),
                                        new HubRequestHelper.OnDataBack<JSON>() {
                                            @Override
                                            public void onData(@NonNull JSON pData) {
                                                Logs.loge("RecommendAllHeroAdapter", "取关");
                                            }

                                            @Override
                                            public void onFail(String code, String msg) {
                                                // The server's message is shown as is. Nothing is
                                                // rolled back.
                                                ToastHelper.showToast(context, msg);
                                            }
                                        });
                            } else {
                                bean.setIsFollow("1");
                                heroViewHolder.tv_attention.setText("已关注");
                                heroViewHolder.tv_attention.setTextColor(context.getResources().getColor(R.color.color_C3C3C3));
                                heroViewHolder.tv_attention.setBackground(context.getResources().getDrawable(R.drawable.round_rect_c3c3c3));
                                HubRequestHelper.userFollow(context,
                                        String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()),
                                        bean.getId(),
                                        2,
                                        1,
                                        PaomianfanApp.getInstance().getCurrentUser().getAccess_token(),
                                        new HubRequestHelper.OnDataBack<JSON>() {
                                            @Override
                                            public void onData(@NonNull JSON pData) {
                                                Logs.loge("RecommendAllHeroAdapter", "关注");
                                            }

                                            @Override
                                            public void onFail(String code, String msg) {
                                                ToastHelper.showToast(context, msg);
                                            }
                                        });
                            }
                        } else {
                            // A logged-out tap leaves the follow state unchanged. After a
                            // successful login the user has to tap the button again.
                            DialogUtils.showLoginFullScreenDialog(context,
                                    new HubRequestHelper.OnDataBack<JSON>() {
                                        @Override
                                        public void onData(@NonNull JSON pData) {
                                            // The login response is parsed into a UserBean and
                                            // stored as the app's current user before the dialog
                                            // is dismissed.
                                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                                            PaomianfanApp.getInstance().setUser(userBean);
                                            ToastHelper.showToast(context,context.getResources().getString(R.string.login_success));
                                            DialogUtils.dismissLoginDialogDialog();
                                            // Only a user whose is_new_user equals 1 is sent on to
                                            // the recommend-concern screen; other values stop
                                            // after the toast.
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
            }
        }
    }

    /**
     * Looks up the avatar, name and follow-button views once per inflated row, and forwards
     * whole-row taps to the listener it was given.
     */
    private class HeroViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView civ_user_avatar;
        private TextView tv_user_name, tv_attention;
        private RecyclerViewItemClickListener mListener;

        public HeroViewHolder(View itemView, RecyclerViewItemClickListener listener) {
            super(itemView);
            civ_user_avatar = (CircleImageView) itemView.findViewById(R.id.civ_user_avatar);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_attention = (TextView) itemView.findViewById(R.id.tv_attention);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition reports the row's current place in the adapter, so the index
            // stays right after items move. It can be RecyclerView.NO_POSITION while the adapter
            // is updating, and that value is passed on unchanged. Nothing is sent when no listener
            // was set.
            if (mListener != null) {
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Call this before the RecyclerView creates its rows; each holder copies the listener only
     * once.
     */
    public void setmItemClickListener(RecyclerViewItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public RecyclerViewItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }
}
