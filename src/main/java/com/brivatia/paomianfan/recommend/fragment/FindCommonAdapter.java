/*
 * Binds each row of a list built from NewRecommendFindData: a themed block whose nested horizontal
 * RecyclerView shows the bean's find data through a NewFindRecommendAdapter, plus an optional
 * topic banner below it. convert shows or hides each part depending on which of the two payloads
 * is non-null. When a row is recycled, convert reuses the nested list's layout manager, divider
 * and adapter. The banner's close button sets the topic's notVisible flag and asks the outer
 * RecyclerView given to the constructor to rebind that row, so onBindAdLay then hides it. addDatas
 * and setDatas write into the NewRecommendList held from the first constructor.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.NewRecommendFindData;
import com.brivatia.paomianfan.model.NewRecommendList;
import com.brivatia.paomianfan.model.NewRecommendTopic;
import com.brivatia.paomianfan.recommend.adapter.NewFindRecommendAdapter;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.recyclerview.CommonAdapter;
import com.brivatia.paomianfan.utils.view.recyclerview.ItemViewDelegate;
import com.brivatia.paomianfan.utils.view.recyclerview.MultiItemTypeAdapter;
import com.brivatia.paomianfan.utils.view.recyclerview.RecycleViewDivider;
import com.brivatia.paomianfan.utils.view.recyclerview.ViewHolder;

import java.util.List;

public class FindCommonAdapter extends CommonAdapter<NewRecommendFindData> {
    /**
     * Outer list that hosts these rows; it is used only to rebind a row after its banner is
     * closed.
     */
    private RecyclerView recyclerView;
    /**
     * Set only by the first constructor, so addDatas and setDatas need an adapter built through
     * that constructor.
     */
    private NewRecommendList recommendList;
    /**
     * One divider instance shared by every row's nested list: 7dp converted to pixels, white,
     * horizontal orientation.
     */
    private RecycleViewDivider recycleViewDivider;

    public FindCommonAdapter(Context context, NewRecommendList data, RecyclerView recyclerView) {
        // The row layout is fixed, and the initial items come from data.getFindDataList().
        this(context, R.layout.item_find_recommend_type_recommend, data.getFindDataList());
        this.recyclerView = recyclerView;
        this.recommendList = data;
    }

    public FindCommonAdapter(Context context, int layoutId, List<NewRecommendFindData> datas) {
        super(context, layoutId, datas);
        recycleViewDivider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, CommonUtil.dip2px(context, 7), R.color.white);
    }


    public void addDatas(List<NewRecommendFindData> datas) {
        recommendList.getFindDataList().addAll(datas);
    }

    public void setDatas(List<NewRecommendFindData> datas) {
        recommendList.getFindDataList().clear();
        recommendList.getFindDataList().addAll(datas);
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<NewRecommendFindData> itemViewDelegate) {
        return super.addItemViewDelegate(itemViewDelegate);
    }

    /**
     * 绑定布局
     *
     * @param holder 当前条目的holder
     * @param bean   当前position所代表的bean对象
     */
    @Override
    public void convert(ViewHolder holder, final NewRecommendFindData bean) {
        final TextView tvRecommendType = (TextView) holder.itemView.findViewById(R.id.tv_recommend_type);
        final View more = (View) holder.itemView.findViewById(R.id.tv_more);
        final RecyclerView anchorRecyclerView = (RecyclerView) holder.itemView.findViewById(R.id.anchor_recyclerView);

        // A recycled row keeps its layout manager, so a horizontal one is created only the first
        // time this row view is bound.
        if (anchorRecyclerView.getLayoutManager() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getmContext(), LinearLayoutManager.HORIZONTAL, false);
            anchorRecyclerView.setLayoutManager(linearLayoutManager);
        }

        if (bean.getFindData() != null) {
            // Removing before adding keeps a rebound row from stacking the same divider more than
            // once.
            anchorRecyclerView.removeItemDecoration(recycleViewDivider);
            anchorRecyclerView.addItemDecoration(recycleViewDivider);

            // The first bind of this row view creates the nested adapter. On a recycled row the
            // existing adapter takes the new data, and the list scrolls back to the start so it
            // does not keep the previous row's scroll offset.
            if (anchorRecyclerView.getAdapter() == null) {
                holder.getView(R.id.find_lay).setVisibility(View.VISIBLE);
                anchorRecyclerView.setAdapter(new NewFindRecommendAdapter(getmContext(), bean.getFindData()));
            } else {
                holder.getView(R.id.find_lay).setVisibility(View.VISIBLE);
                NewFindRecommendAdapter adapter = (NewFindRecommendAdapter) anchorRecyclerView.getAdapter();
                adapter.setData(bean.getFindData());
                adapter.notifyDataSetChanged();
                anchorRecyclerView.scrollToPosition(0);

            }
            tvRecommendType.setText(bean.getFindData().getTheme_name());
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the follow list for this theme, keyed by the find data's id.
                    UIHelper.showDeserveFollowListActivity(mContext, bean.getFindData().getId());
                }
            });
        } else {
            // With no find data the whole theme block is hidden, but the banner can still show.
            holder.getView(R.id.find_lay).setVisibility(View.GONE);
        }

        // The separator shows only when both parts exist. It is set before onBindAdLay because
        // that method hides it again when the topic is missing or closed, and that setting must
        // win.
        if (bean.getNewRecommendTopic() != null && bean.getFindData() != null) {
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
            onBindAdLay(holder, bean.getNewRecommendTopic());
        } else {
            onBindAdLay(holder, bean.getNewRecommendTopic());
            holder.getView(R.id.line).setVisibility(View.GONE);
        }

    }


    private void onBindAdLay(final ViewHolder holder, final NewRecommendTopic newRecommendTopic) {
        View ad_lay = holder.itemView.findViewById(R.id.ad_lay);
        if( newRecommendTopic != null && !newRecommendTopic.isNotVisible()) {
            ad_lay.setVisibility(View.VISIBLE);
            // 设置图片
            holder.setImageURI(R.id.ad_img, newRecommendTopic.getImage_url());
            // 设置文字
            holder.setText(R.id.ad_title, newRecommendTopic.getTitle());
            holder.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the topic closed on the model so the state survives rebinding; the
                    // outer adapter then rebinds this row and onBindAdLay takes the hidden branch.
                    newRecommendTopic.setNotVisible(true);
                    recyclerView.getAdapter().notifyItemChanged(holder.getAdapterPosition());
                }
            });

            ad_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "1" opens the native special-topic screen by id; any other type loads
                    // the topic's H5 URL in a web view.
                    if (newRecommendTopic.getType().equals("1")) {
                        UIHelper.showSpecialTopicActivity(mContext, newRecommendTopic.getId());
                    } else {
                        UIHelper.showWebViewActivity(mContext, newRecommendTopic.getH5_url(), "专题");
                    }
                }
            });
        } else {
            ad_lay.setVisibility(View.GONE);
            holder.getView(R.id.line).setVisibility(View.GONE);
        }
    }

}
