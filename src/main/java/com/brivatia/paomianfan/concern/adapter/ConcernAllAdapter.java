/*
 * Binds a list of ConcernInfo entries into avatar-and-name items with a level badge. Item 0 always
 * shows a fixed "all" icon instead of a loaded avatar. The item at clickPosition gets an accent
 * name color and a visible border ring. Taps are forwarded by each holder to the
 * RecyclerViewItemClickListener it received when it was created. The adapter never changes
 * clickPosition itself; the caller sets it and triggers a redraw.
 */
package com.brivatia.paomianfan.concern.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.ConcernInfo;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.view.recyclerview.RecyclerViewItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ConcernAllAdapter extends RecyclerView.Adapter {

    private Activity context;
    private List<ConcernInfo> list;
    /**
     * Copied into each holder at creation time. Set it before the first holders are created, or
     * existing holders keep the old (possibly null) listener.
     */
    private RecyclerViewItemClickListener mItemClickListener;

    /**
     * Defaults to 0, so item 0 is highlighted until setClickPosition is called.
     */
    private int clickPosition;

    public ConcernAllAdapter(Activity context, List<ConcernInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_concern_head_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ConcernViewHolder(view, mItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry is skipped, so a recycled holder keeps whatever it showed last.
        if (list.get(position) != null) {
            ConcernInfo bean = list.get(position);

            if (holder instanceof ConcernViewHolder) {
                ConcernViewHolder viewHolder = (ConcernViewHolder) holder;
                viewHolder.concernName.setText(bean.getName());
                CommonUtil.setBadgesView(context,viewHolder.ivLevelIcon,bean.getHost_brivatia_level(),true);
                if (position == 0) {
                    // Position 0 always uses this drawable and ignores the entry's head image.
                    viewHolder.concernHeadImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_all_attention));
                } else {
                    // A null head image becomes an empty Uri. The image is requested at 38dp by
                    // 38dp.
                    ImageUtil.showResizeImg(Uri.parse(bean.getHead_img() == null ? "" : bean.getHead_img()), viewHolder.concernHeadImg,
                            AppUtil.dip2px(context, 38),
                            AppUtil.dip2px(context, 38));
                }
                // Both branches set the color and the border visibility, so a recycled holder
                // never keeps a stale highlight.
                if (position == clickPosition) {//如果是被选中的,改变图标和文字颜色
                    viewHolder.concernName.setTextColor(context.getResources().getColor(R.color.color_f73e66));
                    viewHolder.concernHeadImgBorder.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.concernName.setTextColor(context.getResources().getColor(R.color.color_333333));
                    viewHolder.concernHeadImgBorder.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setmItemClickListener(RecyclerViewItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private class ConcernViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SimpleDraweeView concernHeadImg;
        private CircleImageView concernHeadImgBorder;
        private TextView concernName;
        private RecyclerViewItemClickListener mListener;
        ImageView ivLevelIcon;

        public ConcernViewHolder(View itemView, RecyclerViewItemClickListener listener) {
            super(itemView);

            concernHeadImg = (SimpleDraweeView) itemView.findViewById(R.id.concernHeadImg);
            concernHeadImgBorder = (CircleImageView) itemView.findViewById(R.id.concernHeadImgBorder);
            concernName = (TextView) itemView.findViewById(R.id.concernName);
            ivLevelIcon = (ImageView) itemView.findViewById(R.id.ivLevelIcon);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the item is
                // being removed. The value is passed on as is.
                mListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Only stores the index. Call a notify method afterwards so the highlight moves on screen.
     */
    public void setClickPosition(int clickPosition){
        this.clickPosition = clickPosition;
    }

}
