/*
 * Binds video search results into item_my_praise rows through MyPraiseHolder. Each row shows the
 * uploader name as plain text, the video title with the current query highlighted in orange, and
 * the uploader's avatar. The thumbnail loads through Universal Image Loader using
 * ImageUtil.videoOptions, and ImageLoader must be initialized before any row binds. The query
 * comes from the owning SearchListFragment at bind time. Taps are forwarded with the adapter
 * position.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseListAdapter;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.search.fragment.SearchListFragment;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.Utils;
import com.brivatia.paomianfan.utils.view.recyclerview.RecyclerViewItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 项目名称：PaoMianFan
 * 类的介绍：搜索视频列表适配器类
 */
public class SearchTitleAdapter extends BaseListAdapter<VideoInfo> {
    private Context context;
    private SearchListFragment searchListFragment;
    /**
     * Given to each MyPraiseHolder at creation, so it must be set before rows are built.
     */
    private RecyclerViewItemClickListener mItemClickListener;

    public SearchTitleAdapter(List<VideoInfo> list, Context context, SearchListFragment searchListFragment) {
        // The caller's list is kept by reference in the inherited field.
        this.list = list;
        this.context = context;
        this.searchListFragment = searchListFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the item_my_praise layout, so the holder looks up that layout's title, name,
        // thumbnail and avatar views.
        RecyclerView.ViewHolder viewHolder = new MyPraiseHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_praise, parent, false), mItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only a null item is skipped; the row then keeps whatever it showed before recycling.
        if (list.get(position) == null) {
            return;
        }
        VideoInfo bean = list.get(position);
        if (holder instanceof MyPraiseHolder) {
            MyPraiseHolder myPraiseHolder = (MyPraiseHolder) holder;
            //视频用户名
            myPraiseHolder.tv_user_name.setText(bean.getName());
            //视频标题
            CharSequence sequence = Utils.matcherSearchTitle(Color.parseColor("#ff9c00"), bean.getTitle(), searchListFragment.getSearchStr());
            // Only the title is highlighted; the uploader name above is set as plain text. An
            // empty highlight result falls back to the raw title.
            myPraiseHolder.tv_video_title.setText(TextUtils.isEmpty(sequence) ? bean.getTitle() : sequence);
            //用户小头像
            ImageUtil.showHeadImg(context, myPraiseHolder.civ_user_avatar, bean.getAvatar_url());
            //视频jpg
            ImageLoader.getInstance().displayImage(bean.getVideo_url_jpg(), myPraiseHolder.iv_video_thumbnail, ImageUtil.videoOptions);
        }
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    private class MyPraiseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_video_title;
        private TextView tv_user_name;
        private ImageView iv_video_thumbnail;
        private CircleImageView civ_user_avatar;
        private RecyclerViewItemClickListener mListener;

        /**
         * View lookups happen once here so binding does not search the view tree for each row.
         */
        public MyPraiseHolder(View itemView, RecyclerViewItemClickListener listener) {
            super(itemView);
            tv_video_title = (TextView) itemView.findViewById(R.id.tv_video_title);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            iv_video_thumbnail = (ImageView) itemView.findViewById(R.id.iv_video_thumbnail);
            civ_user_avatar = (CircleImageView) itemView.findViewById(R.id.civ_user_avatar);
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position may be RecyclerView.NO_POSITION (-1) while a layout is pending.
            if (mListener != null) {
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
