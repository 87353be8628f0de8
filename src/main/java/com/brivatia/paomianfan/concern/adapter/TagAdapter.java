/*
 * Shows up to four recommended tags in a RecyclerView, each as "#name#" with a follow toggle.
 * Binding reads each item's follow flag, where "0" means not followed, to set the toggle's
 * selected state, and hides the toggle when Utils.isSelf matches the item id. A tap flips the
 * toggle and the stored flag on the list item first, then sends the follow or unfollow request
 * through userFollow. Success returns nothing used here; only a failure is shown, as a toast.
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
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.model.RecommendHero;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.Utils;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter {
    private List<RecommendHero> tagList;
    private Context context;

    /**
     * The list is held as given, and clicks write follow flags back into its items.
     */
    public TagAdapter(Context context, List<RecommendHero> list) {
        this.context = context;
        tagList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_attention, parent, false);
        return new TagHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TagHolder viewHolder = (TagHolder) holder;
        viewHolder.tv_tag_name.setText("#" + tagList.get(position).getTag_name() + "#");

        // Any flag other than "0" counts as followed, so the toggle is selected.
        if (tagList.get(position).getIsFollow().equals("0")) {
            viewHolder.tv_attention.setSelected(false);
        } else {
            viewHolder.tv_attention.setSelected(true);
        }
        if (!Utils.isSelf(tagList.get(position).getId())) {
            viewHolder.tv_attention.setVisibility(View.VISIBLE);
            if (tagList.get(position).getIsFollow().equals("0")) {
                viewHolder.tv_attention.setSelected(false);
            } else {
                viewHolder.tv_attention.setSelected(true);
            }
            viewHolder.tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logged-out users fall back to token "0" and user id 0 in the request.
                    String accessToken = "0";
                    int uid = 0;
                    if (PaomianfanApp.getInstance().isLogin()) {
                        accessToken = PaomianfanApp.getInstance().getCurrentUser().getAccess_token();
                        uid = PaomianfanApp.getInstance().getCurrentUser().getUser_id();
                    }

                    int is_follow = 1;
                    int follow_tpye = 1;//1加关注2取消
                    // Example: flag "1" becomes "0" and sends follow_tpye 2; flag "0" becomes "1"
                    // and sends follow_tpye 1.
                    if (!tagList.get(position).getIsFollow().equals("0")) {
                        viewHolder.tv_attention.setSelected(false);
                        //取消关注
                        is_follow = 0;
                        follow_tpye = 2;
                    } else {
                        viewHolder.tv_attention.setSelected(true);
                    }
                    // Writing the flag back lets the next bind and the next tap read the new
                    // state, before the server has answered.
                    tagList.get(position).setIsFollow(is_follow + "");
                    // Type is always 2 here, and follow_tpye fills the is_follow parameter.
                    userFollow(String.valueOf(uid), tagList.get(position).getId(), 2, follow_tpye, accessToken);
                }
            });
        } else {
            viewHolder.tv_attention.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Caps rows at four: with 7 tags 4 rows show, with 3 tags all 3 show.
        return tagList.size() <= 4 ? tagList.size() : 4;
    }

    class TagHolder extends RecyclerView.ViewHolder {
        TextView tv_tag_name,
                tv_attention;

        public TagHolder(View itemView) {
            super(itemView);
            tv_tag_name = (TextView) itemView.findViewById(R.id.tv_tag_name);
            tv_attention = (TextView) itemView.findViewById(R.id.tv_attention);
        }
    }

    /**
     * Sends the request with the adapter's context; a failure toasts the returned message.
     */
    public void userFollow(String userId, String follow_id, int type, int is_follow, String accessToken) {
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
}
