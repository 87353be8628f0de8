/*
 * Binds ConcernInfo entries into selectable avatar items, much like a tab strip. Item 0 shows a
 * fixed "all" icon. Unlike ConcernAllAdapter, this adapter tracks the selection itself: tapping an
 * item that is not already selected stores its position in clickPosition and reports it to the
 * OnRecycleViewItemClickListener. The selected item shows a bottom line, a border and an accent
 * name color. The adapter does not notify itself after a tap, so the highlight moves only when the
 * items are rebound.
 */
package com.brivatia.paomianfan.concern.adapter;

import android.content.Context;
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

import java.util.List;

public class ConcernHeadAdapter extends RecyclerView.Adapter<ConcernHeadAdapter.ConcernViewHolder> {

    private OnRecycleViewItemClickListener listener;
    private Context context;
    private List<ConcernInfo> list;
    /**
     * Defaults to 0, so item 0 starts selected. Changed by taps and by setClickPosition.
     */
    private int clickPosition;

    public ConcernHeadAdapter(Context context, List<ConcernInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ConcernViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConcernViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_concern_head_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ConcernViewHolder holder, int position) {
        holder.concernName.setText(list.get(position).getName());
        CommonUtil.setBadgesView(context,holder.ivLevelIcon,list.get(position).getHost_brivatia_level(),true);
        // Position 0 always uses the fixed icon and ignores the entry's head image.
        if (position == 0) {
            holder.concernHeadImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_all_attention));
        }else {
            ImageUtil.showResizeImg(Uri.parse(list.get(position).getHead_img() == null ? "" : list.get(position).getHead_img()), holder.concernHeadImg, AppUtil.dip2px(context, 38), AppUtil.dip2px(context, 38));
        }
        // A new listener is set on every bind and captures the position value from that bind.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected item does nothing. Example: clickPosition is 2; a tap on 2
                // is ignored, while a tap on 3 sets clickPosition to 3 and calls onItemClick(v,
                // 3).
                if (position != clickPosition){
                    clickPosition = position;
                    if (null != listener){
                        listener.onItemClick(v, position);
                    }
                }


            }
        });

        // Both branches set all three views, so recycled holders lose an old highlight. The line
        // is hidden with GONE, but the border uses INVISIBLE and keeps its space.
        if (position == clickPosition){
            holder.line.setVisibility(View.VISIBLE);//让line可见
            holder.concernHeadImgBorder.setVisibility(View.VISIBLE);
            holder.concernName.setTextColor(context.getResources().getColor(R.color.color_f73e66));
        }else {
            holder.line.setVisibility(View.GONE);
            holder.concernHeadImgBorder.setVisibility(View.INVISIBLE);
            holder.concernName.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ConcernViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView concernHeadImg;
        TextView concernName;
        View concernHeadImgBorder,line,rootView;
        ImageView ivLevelIcon;

        public ConcernViewHolder(View view) {
            super(view);
            concernHeadImg = (SimpleDraweeView) view.findViewById(R.id.concernHeadImg);
            concernName = (TextView) view.findViewById(R.id.concernName);
            line = view.findViewById(R.id.bottomLine);
            concernHeadImgBorder = view.findViewById(R.id.concernHeadImgBorder);
            rootView = view.findViewById(R.id.rootView);
            ivLevelIcon = (ImageView) view.findViewById(R.id.ivLevelIcon);
        }
    }

    public void setOnRecycleViewItemClickListener(OnRecycleViewItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecycleViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public int getClickPosition() {
        return clickPosition;
    }

    /**
     * Stores the index without redrawing, and does not call the listener.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }
}
