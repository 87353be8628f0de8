/*
 * RecyclerView adapter listing followed accounts, with a name, follower count, avatar, VIP mark
 * and follow toggle on each row. Tapping the toggle sends a follow or unfollow request with the
 * opposite of the entry's current state. Only when the server answers does userFollow update that
 * entry's flag and count and call notifyDataSetChanged, which rebinds the rows and refreshes the
 * toggle through setConcernBtn. Whole-row clicks are forwarded to the listener given to
 * setOnItemClickListener, which is captured when each holder is created.
 */
package com.brivatia.paomianfan.me.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseListAdapter;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.model.ConcernInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.Utils;
import com.brivatia.paomianfan.utils.view.recyclerview.RecyclerViewItemClickListener;

import java.util.List;

/**
 * Topic List Adapter
 */
public class MyAttentionAdapter extends BaseListAdapter<ConcernInfo> {

    private Context context;
    /**
     * Handed to each holder in onCreateViewHolder, so it must be set before rows are created.
     * Holders made earlier keep the old value.
     */
    private RecyclerViewItemClickListener mItemClickListener;

    public MyAttentionAdapter(List<ConcernInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new MyAttentionHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.hot_topic_item, parent, false), mItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // A null entry is skipped, leaving whatever the reused holder showed before.
        if (list.get(position) != null) {
            final ConcernInfo bean = list.get(position);
            if (holder instanceof MyAttentionHolder) {
                MyAttentionHolder myAttentionHolder = (MyAttentionHolder) holder;
                myAttentionHolder.anchorName.setText(bean.getName());
                // The count gets a "人" suffix: for example, 12 becomes "12人".
                myAttentionHolder.subscribeCount.setText(bean.getFollow_num() + "人");

                setConcernBtn(bean.getIsFollow(), myAttentionHolder.topicConcernBtn, position);

                // The toggle is hidden when the entry is the current user.
                if (Utils.isSelf(bean.getId())) {
                    myAttentionHolder.topicConcernBtn.setVisibility(View.GONE);
                } else {
                    myAttentionHolder.topicConcernBtn.setVisibility(View.VISIBLE);
                    myAttentionHolder.topicConcernBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView tv = (TextView) v;
                            // Without a login, the request goes out with token "0" and uid 0.
                            String access_token = "0";
                            int uid = 0;
                            if (PaomianfanApp.getInstance().isLogin()) {
                                access_token = PaomianfanApp.getInstance().getCurrentUser().getAccess_token();
                                uid = PaomianfanApp.getInstance().getCurrentUser().getUser_id();
                            }
                            int is_follow = 0;
                            // The requested state is the inverse of the current one: 1 sends 0,
                            // and 0 or any other value sends 1.
                            if (bean.getIsFollow() == 1) {
                                is_follow = 0;
                            } else {
                                is_follow = 1;
                            }
                            // getAdapterPosition is read at click time rather than using the bound
                            // position; the update finds the entry by its id when the server answers.
                            userFollow(holder.getAdapterPosition(), String.valueOf(uid), bean.getId(), bean.getType(),
                                    is_follow, access_token);
                        }
                    });
                }

                // The avatar is decoded at 50dp by 50dp, converted to pixels.
                ImageUtil.showResizeImg(Uri.parse(bean.getHead_img()), myAttentionHolder.headImg,
                        AppUtil.dip2px(context, 50), AppUtil.dip2px(context, 50));

                // The VIP mark shows only when band_user_id exists and parses to a positive int:
                // for example, "7" shows it and "0" hides it.
                if (bean.getBand_user_id() != null
                        && Integer.valueOf(bean.getBand_user_id()) > 0) {
                    myAttentionHolder.vipIcon.setVisibility(View.VISIBLE);
                } else {
                    myAttentionHolder.vipIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 用户 关注
     */
    public void userFollow(final int index, String userId,
                           final String follow_id, int type, final int is_follow, String accessToken) {

        // The request carries is_follow as the target state. On failure the entry is left
        // unchanged and the server message is shown as a toast.
        HubRequestHelper.userFollow(context, userId, follow_id, type, is_follow, accessToken, new HubRequestHelper.OnDataBack<JSONArray>() {

            @Override
            public void onData(@NonNull JSONArray pData) {
                // The local state changes only after the server confirms. The entry is looked up
                // by id, since the row may have moved or been removed meanwhile.
                ConcernInfo concernInfo = null;
                for (ConcernInfo info : list) {
                    if (info != null && TextUtils.equals(follow_id, info.getId())) {
                        concernInfo = info;
                        break;
                    }
                }
                if (concernInfo == null) {
                    return;
                }
                // The count moves by one in step with the flag: following an account with 10
                // followers makes it 11, and unfollowing makes it 9.
                if (is_follow == 1) {
                    concernInfo.setIsFollow(1);
                    concernInfo.setFollow_num(concernInfo.getFollow_num() + 1);
                } else {
                    concernInfo.setIsFollow(0);
                    concernInfo.setFollow_num(concernInfo.getFollow_num() - 1);
                }
                // A full refresh rebinds every visible row, so the toggle and the count update
                // wherever the entry now sits.
                notifyDataSetChanged();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(context, msg);
            }
        });
    }

    /**
     * Set the concern button logo
     *
     * @param isFollow 0 not attention,1 attention
     * @param position recyclerview position
     */
    private void setConcernBtn(int isFollow, TextView concernBtn, int position) {
        // The position is stored as the button's tag. The selected state marks following, and any
        // value other than 0 counts as following.
        concernBtn.setTag(position);
        if (isFollow == 0) {
            concernBtn.setSelected(false);
        } else {
            concernBtn.setSelected(true);
        }
    }

    private class MyAttentionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView anchorName;
        private TextView subscribeCount;
        private TextView topicConcernBtn;
        private RecyclerViewItemClickListener mListener;
        private View vipIcon;
        private SimpleDraweeView headImg;

        public MyAttentionHolder(View itemView, RecyclerViewItemClickListener listener) {
            super(itemView);
            anchorName = (TextView) itemView.findViewById(R.id.anchorName);
            subscribeCount = (TextView) itemView.findViewById(R.id.subscribeCount);
            topicConcernBtn = (TextView) itemView.findViewById(R.id.topicConcernBtn);
            headImg = (SimpleDraweeView) itemView.findViewById(R.id.headImg);
            vipIcon = itemView.findViewById(R.id.vipIcon);
            mListener = listener;
            // The whole row is the click target; the toggle has its own listener, set in
            // onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position is read at click time and can be RecyclerView.NO_POSITION (-1)
                // while the row is being removed.
                mListener.onItemClick(v, this.getAdapterPosition());
            }
        }
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
