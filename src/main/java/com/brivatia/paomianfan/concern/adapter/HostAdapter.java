/*
 * Fills item cards from a list of RecommendHost entries with avatar, name, follower count and a
 * follow toggle, and never shows more than 8 entries. The list is the caller's own instance, so
 * the caller changes it and then notifies this adapter. A tap on the toggle first flips the
 * entry's isFollow value and the button's selected state on screen, then sends a follow or
 * unfollow request through userFollow. A failed request only shows a toast, so the local state
 * stays flipped.
 */
package com.brivatia.paomianfan.concern.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.model.RecommendHost;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.Utils;

import java.util.List;

public class HostAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Not copied. Changes the caller makes show up here after a notify call.
     */
    private List<RecommendHost> hostList;

    public HostAdapter(Context context, List<RecommendHost> hostList) {

        this.context = context;
        this.hostList = hostList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_anchor_item, parent, false);

        RecyclerView.ViewHolder viewHolder = new HostHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HostHolder viewHolder = (HostHolder) holder;

        viewHolder.hotAnchorHeadImg.setImageURI(hostList.get(position).getAvatar_url());
        viewHolder.anchorName.setText(hostList.get(position).getName());
        // Example: a uf_count of 120 shows as "120人".
        viewHolder.concernCount.setText(String.valueOf(hostList.get(position).getUf_count()) + "人");

        // The follow button is hidden on the current user's own entry.
        if (Utils.isSelf(hostList.get(position).getId())) {
            viewHolder.hostConcernBtn.setVisibility(View.GONE);
        } else {

            viewHolder.hostConcernBtn.setVisibility(View.VISIBLE);
            // Only "0" counts as not followed. Any other value shows the button as selected.
            if (hostList.get(position).getIsFollow().equals("0")) {
                viewHolder.hostConcernBtn.setSelected(false);
            } else {
                viewHolder.hostConcernBtn.setSelected(true);
            }

            viewHolder.hostConcernBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // When nobody is logged in, the request is sent with token "0" and user id 0.
                    String access_token = PaomianfanApp.getInstance().isLogin() ?
                            PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";

                    int user_id = PaomianfanApp.getInstance().isLogin() ?
                            PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;

                    // 1 means follow and 2 means unfollow. It is passed as userFollow's is_follow
                    // argument, with type fixed at 1.
                    int follow_type = 0;
                    String is_follow;
                    // Example: isFollow "0" becomes "1", the button turns selected, and the
                    // request goes out with follow_type 1. The reverse tap sends 2.
                    if (hostList.get(position).getIsFollow().equals("0")) {
                        is_follow = "1";
                        follow_type = 1;
                        viewHolder.hostConcernBtn.setSelected(true);
                    } else {
                        is_follow = "0";
                        follow_type = 2;
                        viewHolder.hostConcernBtn.setSelected(false);
                    }

                    // The change is stored before the request and is not undone if the request
                    // fails.
                    hostList.get(position).setIsFollow(is_follow);

                    userFollow(String.valueOf(user_id), hostList.get(position).getId(), 1, follow_type,
                            access_token);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at 8. Example: 11 hosts show 8 items, 5 hosts show 5.
        return hostList.size() <= 8 ? hostList.size() : 8;
    }

    public void userFollow(String user_id, String follow_id, int type, int is_follow, String access_token) {

        // A successful response is ignored because the UI was already updated on tap. A failure
        // shows the server message as a toast.
        HubRequestHelper.userFollow(context, user_id, follow_id, type, is_follow, access_token, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray json) {


            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(context, msg);
            }
        });
    }

    class HostHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView hotAnchorHeadImg;
        View vipIcon;
        TextView anchorName;
        TextView concernCount;
        TextView hostConcernBtn;

        public HostHolder(View itemView) {
            super(itemView);

            hotAnchorHeadImg = (SimpleDraweeView) itemView.findViewById(R.id.hotAnchorHeadImg);
            vipIcon = itemView.findViewById(R.id.vipIcon);
            anchorName = (TextView) itemView.findViewById(R.id.anchorName);
            concernCount = (TextView) itemView.findViewById(R.id.concernCount);
            hostConcernBtn = (TextView) itemView.findViewById(R.id.hostConcernBtn);

        }
    }
}
