/*
 * Binds hero search results into item_search rows. Each row shows the hero's tag name with the
 * current query highlighted in orange, plus a round head image. The query is read from the owning
 * SearchListFragment at bind time, so a rebind after the query changes updates the highlight. Taps
 * are forwarded with the row's adapter position to the listener given through
 * setOnItemClickListener. Item count and list storage come from BaseListAdapter, which this class
 * extends without overriding getItemCount.
 */
package com.brivatia.paomianfan.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseListAdapter;
import com.brivatia.paomianfan.recommend.bean.HeroItemBean;
import com.brivatia.paomianfan.search.fragment.SearchListFragment;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.Utils;
import com.brivatia.paomianfan.utils.view.recyclerview.RecyclerViewItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目名称：PaoMianFan
 * 类的介绍：搜索英雄列表适配器
 */
public class SearchHeroAdapter extends BaseListAdapter<HeroItemBean> {
    private Context context;
    private SearchListFragment searchListFragment;
    /**
     * Handed to each holder when it is created, so setOnItemClickListener must run before rows are
     * built; holders made earlier keep the old value.
     */
    private RecyclerViewItemClickListener mItemClickListener;

    public SearchHeroAdapter(List<HeroItemBean> list, Context context, SearchListFragment searchListFragment) {
        // Stored by reference, so changes to the caller's list show up after the adapter is
        // notified.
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
        // Skips binding for an empty list or a null item; the size check comes first so get() is
        // never called on an empty list.
        if (list.size() == 0 || list.get(position) == null) {
            return;
        }
        HeroItemBean bean = list.get(position);
        if (holder instanceof SearchViewHolder) {
            SearchViewHolder streamerViewHolder = (SearchViewHolder) holder;
            CharSequence sequence = Utils.matcherSearchTitle(Color.parseColor("#ff9c00"), bean.getTag_name(), searchListFragment.getSearchStr());
            // If the highlighted result is empty, the plain tag name is shown instead.
            streamerViewHolder.tv_user_name.setText(TextUtils.isEmpty(sequence) ? bean.getTag_name() : sequence);
            //图样显示
            ImageUtil.showHeadImg(context, streamerViewHolder.civ_user_avatar, bean.getHead_img());
        }
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    private class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView civ_user_avatar;
        private TextView tv_user_name;
        private RecyclerViewItemClickListener mListener;

        public SearchViewHolder(View itemView, RecyclerViewItemClickListener listener) {
            super(itemView);
            civ_user_avatar = (CircleImageView) itemView.findViewById(R.id.civ_user_avatar);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while a layout is pending,
            // and that value is passed on unchanged.
            if (mListener != null) {
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
