/*
 * Binds streamer search results into item_search rows. Each row shows the streamer's name with the
 * current query highlighted in orange, a badge when the streamer's band_user_id equals "1", and a
 * round avatar. The query is read from the owning SearchListFragment at each bind. Taps go to the
 * listener with the adapter position. Unlike the hero adapter, this one checks only for a null
 * item before binding. The item count is inherited from BaseListAdapter.
 */
package com.brivatia.paomianfan.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseListAdapter;
import com.brivatia.paomianfan.recommend.bean.StreamerItemBean;
import com.brivatia.paomianfan.search.fragment.SearchListFragment;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.Utils;
import com.brivatia.paomianfan.utils.view.recyclerview.RecyclerViewItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目名称：PaoMianFan
 * 类的介绍：搜索主播列表适配器
 */
public class SearchStreamerAdapter extends BaseListAdapter<StreamerItemBean> {
    private Context context;
    private SearchListFragment searchListFragment;
    /**
     * Captured by holders at creation, so setOnItemClickListener must come before rows are built.
     */
    private RecyclerViewItemClickListener mItemClickListener;

    public SearchStreamerAdapter(List<StreamerItemBean> list, Context context, SearchListFragment searchListFragment) {
        // The inherited list field holds the caller's list itself.
        this.list = list;
        this.context = context;
        this.searchListFragment = searchListFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new SearchViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search, parent, false), mItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null item leaves the recycled row showing its previous contents.
        if (list.get(position) == null) {
            return;
        }
        // Example: name "Alice" with query "li" yields the name with "li" colored #ff9c00; an
        // empty result falls back to the plain name.
        StreamerItemBean bean = list.get(position);
        if (holder instanceof SearchViewHolder) {
            SearchViewHolder streamerViewHolder = (SearchViewHolder) holder;
            //名字
            CharSequence sequence = Utils.matcherSearchTitle(Color.parseColor("#ff9c00"), bean.getName(), searchListFragment.getSearchStr());
            streamerViewHolder.tv_user_name.setText(TextUtils.isEmpty(sequence) ? bean.getName() : sequence);
            //v显示隐藏
            if (bean.getBand_user_id().equals("1")) {
                // Both branches set visibility because holders are recycled; without the else, a
                // badge from an earlier row would stay visible.
                streamerViewHolder.iv_user_vip.setVisibility(View.VISIBLE);
            } else {
                // equals() is called on getBand_user_id(), so a null value there throws rather
                // than hiding the badge.
                streamerViewHolder.iv_user_vip.setVisibility(View.GONE);
            }
            //图片显示
            ImageUtil.showHeadImg(context, streamerViewHolder.civ_user_avatar, bean.getAvatar_url());
        }
    }

    /**
     * Affects only holders created after this call.
     */
    public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    private class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView civ_user_avatar;
        private TextView tv_user_name;
        private ImageView iv_user_vip;
        private RecyclerViewItemClickListener mListener;

        public SearchViewHolder(View itemView, RecyclerViewItemClickListener listener) {
            super(itemView);
            civ_user_avatar = (CircleImageView) itemView.findViewById(R.id.civ_user_avatar);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            iv_user_vip = (ImageView) itemView.findViewById(R.id.iv_user_vip);
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position may be RecyclerView.NO_POSITION (-1) if the item is being removed.
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
