/*
 * Shows recommended videos as cards with a title, a resized thumbnail and a recommendation marker,
 * and passes card taps back to the owner through OnItemClickListener. The constructor keeps a
 * reference to the list, so the owner's later changes show once the owner notifies the adapter.
 */
package com.brivatia.paomianfan.recommend.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.NewRecommendVideoList;
import com.brivatia.paomianfan.utils.ImageUtil;

import java.util.List;

public class NewRecommendBodyAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NewRecommendVideoList> list;
    private String platform;

    public NewRecommendBodyAdapter(Context context, List<NewRecommendVideoList> list, String platform) {
        this.context = context;
        this.list = list;
        this.platform = platform;
    }

    /**
     * Stays null until setOnItemClick is called; until then, taps are ignored.
     */
    private OnItemClickListener listener;
    public void setOnItemClick(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_recommend_body_item, parent, false);
        return new VideoInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VideoInfoHolder viewHolder = (VideoInfoHolder) holder;
        // Binding is skipped when the list is empty, leaving the holder's views as they were.
        if (list.size() > 0) {
            viewHolder.tvTitle.setText(list.get(position).getTitle());
            Uri uri = Uri.parse(list.get(position).getVideo_url());
            // The thumbnail is requested at a 408 by 230 target size from the item's video URL.
            ImageUtil.showResizeImg(uri, viewHolder.iamgeView, 408, 230);

            // Only the exact string "1" shows the marker; a null flag throws here.
            if (list.get(position).getRecommend_flag().equals("1")) {
                viewHolder.tvRecommendFlag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvRecommendFlag.setVisibility(View.GONE);
            }
            // The listener receives the position captured at bind time, not the holder's current
            // adapter position.
            viewHolder.flLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(view, position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class VideoInfoHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iamgeView;
        TextView tvTitle, tvTime, tvDuration;
        View tvRecommendFlag, flLayout;
        public VideoInfoHolder(View itemView) {
            super(itemView);
            iamgeView = (SimpleDraweeView) itemView.findViewById(R.id.iamgeView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvRecommendFlag = itemView.findViewById(R.id.tvRecommendFlag);
            flLayout = itemView.findViewById(R.id.flLayout);
            tvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
        }
    }
    /**
     * Callback for card taps, receiving the tapped view and its bound position.
     */
    public interface OnItemClickListener {
        void onClick(View v, int position);
    }
}
