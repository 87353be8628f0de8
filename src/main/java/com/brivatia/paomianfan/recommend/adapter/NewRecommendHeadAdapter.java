/*
 * Shows recommended anchors with avatar, name, video count and game tag, plus a follow button.
 * When a card is bound, the item's concern flag picks the button image. A tap flips that flag in
 * the list, swaps the image and sends the follow or unfollow request through userFollow. A tap
 * while logged out opens the login dialog instead; on success the dialog stores the returned user
 * but does not follow. The button is hidden on the current user's own card.
 */
package com.brivatia.paomianfan.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.NewRecommendHeadItem;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.Utils;

import java.util.List;

public class NewRecommendHeadAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NewRecommendHeadItem> list;

    public NewRecommendHeadAdapter(Context context, List<NewRecommendHeadItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_recommend_head_item, parent, false);
        return new HeadItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HeadItemHolder viewHolder = (HeadItemHolder) holder;
        if (list.size() > 0) {
            Uri uri = Uri.parse(list.get(position).getAvatar_url());
            // The avatar is requested at a 250 by 250 target size.
            ImageUtil.showResizeImg(uri, viewHolder.iamgeView, 250, 250);
            viewHolder.anchorName.setText(list.get(position).getName());
            viewHolder.videoCount.setText(list.get(position).getVcount());
            viewHolder.anchorTag.setText(list.get(position).getGname());
            viewHolder.flLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The anchor id must parse as an integer, or Integer.valueOf throws
                    // NumberFormatException on tap.
                    UIHelper.showStreamerDetailActivity(context, Integer.valueOf(list.get(position).getId()), 1);
                }
            });
            // The current user's own card gets no follow button.
            if (!Utils.isSelf(list.get(position).getId())) {
                viewHolder.ivConcern.setVisibility(View.VISIBLE);
                // Flag 0 shows the pink button at full opacity; any other value shows the white
                // button at 0.7. The tap handler below sets the same image and alpha pairs.
                if (list.get(position).getConcernFlag() == 0) {
                    viewHolder.ivConcern.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_followpink));
                    viewHolder.ivConcern.setAlpha(1.0f);
                } else {
                    viewHolder.ivConcern.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_followwhite));
                    viewHolder.ivConcern.setAlpha(0.7f);
                }
                viewHolder.ivConcern.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Login is checked at tap time, so logging in after the card was bound
                        // takes effect on the next tap.
                        boolean isLogin = PaomianfanApp.getInstance().isLogin();
                        if (isLogin) {
                            ImageView iv = (ImageView) view;
                            String token = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                            int userId = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;
                            // The flag is read from the list item, not from bind time, so repeated
                            // taps alternate correctly.
                            int is_follow = list.get(position).getConcernFlag();

                            // The request code is 1 to follow and 2 to unfollow. Flag 1 leads to
                            // unfollow and a new flag of 0; any other flag leads to follow and a
                            // new flag of 1.
                            int followType = 1;
                            if (is_follow == 1){
                                is_follow = 0;
                                followType = 2;
                                iv.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_followpink));
                                iv.setAlpha(1.0f);
                            } else {
                                is_follow = 1;
                                followType = 1;
                                iv.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_followwhite));
                                iv.setAlpha(0.7f);
                            }
                            // The flag is stored before the request, so rebinding after a scroll
                            // shows the new state. A failed request only shows its message and
                            // leaves the changed flag in place.
                            list.get(position).setConcernFlag(is_follow);
                            userFollow(String.valueOf(userId), list.get(position).getId(), 1, followType, token);
                        } else {
                            // The context must be an Activity, or this cast throws
                            // ClassCastException.
                            DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                                @Override
                                public void onData(@NonNull JSONObject pData) {
                                    DialogUtils.dismissProgressDialog(context);
                                    // The login response is parsed into a UserBean and becomes the
                                    // current user.
                                    UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                                    PaomianfanApp.getInstance().setUser(userBean);
                                    ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                                    DialogUtils.dismissLoginDialogDialog();
                                    // A user flagged as new is sent on to the new-user screen
                                    // after login.
                                    if (userBean.getIs_new_user() == 1) {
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
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });
                        }

                    }

                });
            } else {
                viewHolder.ivConcern.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HeadItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iamgeView;
        TextView anchorName, videoCount, anchorTag;
        ImageView ivConcern;
        View flLayout, llFatherLayout;
        public HeadItemHolder(View itemView) {
            super(itemView);
            iamgeView = (SimpleDraweeView) itemView.findViewById(R.id.iamgeView);
            anchorName = (TextView) itemView.findViewById(R.id.anchorName);
            videoCount = (TextView) itemView.findViewById(R.id.videoCount);
            anchorTag = (TextView) itemView.findViewById(R.id.anchorTag);
            ivConcern = (ImageView) itemView.findViewById(R.id.ivConcern);
            flLayout = itemView.findViewById(R.id.flLayout);
            llFatherLayout = itemView.findViewById(R.id.llFatherLayout);

        }
    }

    /**
     * Sends the follow change. The caller passes type 1, and the is_follow parameter carries the
     * request code: 1 to follow, 2 to unfollow.
     */
    public void userFollow(String userId,String follow_id,int type,int is_follow,String access_token){
        HubRequestHelper.userFollow(context,userId,follow_id,type,is_follow,access_token, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
            }

            @Override
            public void onFail(String code, String msg) {
                // Success needs no action, because the list and icon were already updated; failure
                // only shows the server message.
                ToastHelper.showToast(context, msg);
            }
        });
    }
}
