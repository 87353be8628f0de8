/*
 * Shows up to four related anchors in a RecyclerView, each with an avatar, a shortened name and a
 * follow button, and turns a tap on a row into a call to UIHelper.showStreamerDetailActivity. The
 * follow button flips the HostBean's isFollow string between "0" and "1" in place and updates its
 * selected state at once. It then sends the change through userFollow to
 * HubRequestHelper.userFollow. A tap from a logged-out user opens the full-screen login dialog
 * instead, which stores the returned user in PaomianfanApp, and in that case no follow is sent.
 */
package com.brivatia.paomianfan.attention.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.attention.bean.HostBean;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;

import java.util.List;

public class RelatedAnchorAdapter extends RecyclerView.Adapter {

    /**
     * Used to convert dp sizes, open the detail screen, show toasts and run requests; the login
     * path casts it to Activity, so a follow tap needs it to be one.
     */
    private Context context;
    /**
     * Held by reference as passed in, and follow taps write the new isFollow value straight into
     * these beans, so the caller's list sees the change.
     */
    private List<HostBean> anchorList;

    public RelatedAnchorAdapter(Context context, List<HostBean> anchorList) {
        this.context = context;
        this.anchorList = anchorList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_anchor_item, parent, false);
        return new AnchorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        onBindAnchorData(holder, position);
    }

    @Override
    public int getItemCount() {
        // Caps the rows at four: a list of 7 shows 4, a list of 2 shows 2, and a null list shows
        // none.
        return anchorList != null ? (anchorList.size() < 4 ? anchorList.size() : 4) : 0;
    }

    private void onBindAnchorData(RecyclerView.ViewHolder holder, final int position) {
        AnchorViewHolder viewHolder = (AnchorViewHolder) holder;
        // Clears whatever background the item layout gave the root view.
        viewHolder.llRoot.setBackground(null);
        viewHolder.llRoot.setOnClickListener(v -> {
            // The id string goes through Integer.valueOf, so it must be numeric or the tap throws
            // NumberFormatException; the trailing 1 is passed as given.
            UIHelper.showStreamerDetailActivity(context, Integer.valueOf(anchorList.get(position).getId()), 1);
        });
        viewHolder.tv_info.setVisibility(View.GONE);
        // Loads the avatar resized to 50dp square; a null or empty URL becomes an empty Uri
        // instead of a null one.
        ImageUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(anchorList.get(position).getAvatar_url()) ? "" : anchorList.get(position).getAvatar_url()), viewHolder.simpleDraweeView, AppUtil.dip2px(context, 50), AppUtil.dip2px(context, 50));
        // Together these keep the name to one line of at most four ems, cut with an ellipsis when
        // longer.
        viewHolder.tv_name.setMaxEms(4);
        viewHolder.tv_name.setMaxLines(1);
        viewHolder.tv_name.setEllipsize(TextUtils.TruncateAt.END);
        viewHolder.tv_name.setText(TextUtils.isEmpty(anchorList.get(position).getName()) ? "" : anchorList.get(position).getName());
        // When isFollow is empty the button keeps its recycled selected state and has no click
        // listener.
        viewHolder.tv_attention.setOnClickListener(null);
        if (!TextUtils.isEmpty(anchorList.get(position).getIsFollow())) {
            // Only the exact string "0" counts as not followed; any other non-empty value shows
            // the button selected.
            if (anchorList.get(position).getIsFollow().equals("0")) {
                viewHolder.tv_attention.setSelected(false);
            } else {
                viewHolder.tv_attention.setSelected(true);
            }
            viewHolder.tv_attention.setOnClickListener(v -> {
                //判断是否需要登录
                boolean isLogin = PaomianfanApp.getInstance().isLogin();
                if (isLogin) {
                    String accesstoken = PaomianfanApp.getInstance().isLogin() ?
                            PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                    int userId = PaomianfanApp.getInstance().isLogin() ?
                            PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;
                    //更新是否关注
                    int isFollow;
                    String isFollowClickState;
                    // The state is read again at tap time, not taken from the bind, so repeated
                    // taps alternate: "0" sends 1 and stores "1", while anything else sends 2 and
                    // stores "0".
                    if (anchorList.get(position).getIsFollow().equals("0")) { // 0 表示还未关注
                        isFollow = 1;
                        isFollowClickState = "1"; // 1:关注
                        viewHolder.tv_attention.setSelected(true);
                    } else {// 1 表示已经关注
                        isFollow = 2;
                        isFollowClickState = "0"; // 0:取消关注
                        viewHolder.tv_attention.setSelected(false);
                    }
                    // The bean is changed before the request goes out and is left that way
                    // whatever the response, so the next bind shows the new state.
                    anchorList.get(position).setIsFollow(isFollowClickState);
                    userFollow(String.valueOf(userId), anchorList.get(position).getId(), 1, isFollow, accesstoken, null, null);
                } else {
                    //如果用户没有登录，则弹出一键登录
                    DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject pData) {
                            DialogUtils.dismissProgressDialog(context);
                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);
                            ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                            DialogUtils.dismissLoginDialogDialog();
                            // New users go on to the new-user screen after the login dialog is
                            // closed.
                            if (userBean.getIs_new_user() == 1) {
                                UIHelper.showNewUserDoActivity(context);
                            }
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(context);
                            ToastHelper.showToast(context, msg);
                        }
                    }, dialog -> {});
                }
            });
        }
    }

    class AnchorViewHolder extends RecyclerView.ViewHolder {

        private View llRoot;
        private View tv_info;
        public SimpleDraweeView simpleDraweeView;
        public TextView tv_attention;
        public TextView tv_name;

        public AnchorViewHolder(View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.llRoot);
            tv_info = itemView.findViewById(R.id.tv_info);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            tv_attention = itemView.findViewById(R.id.tv_attention);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

    }

    /**
     * Sends one follow or unfollow for the given ids; the success callback does nothing and a
     * failure only shows the server message as a toast. The constant 1 after access_token and the
     * null pt_id and room_number from the click handler are passed through unchanged.
     */
    public void userFollow(String user_id, String follow_id, int type, int is_follow, String access_token,
                           String pt_id, String room_number) {
        HubRequestHelper.userFollow(context, user_id, follow_id, type, is_follow, access_token, 1, pt_id, room_number, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(context, msg);
            }
        });
    }
}
