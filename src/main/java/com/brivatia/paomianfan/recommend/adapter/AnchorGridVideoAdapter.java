/*
 * Shows up to six recommended videos as grid cells, each with a cover image sized to a third of
 * the phone width, an optional recommend badge and a start-time label. The adapter keeps the
 * caller's list reference and reads it again on every bind. Taps on a cell are passed by index to
 * an optional OnVideoItemClickListener that is set after construction.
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
import com.brivatia.paomianfan.model.AnchorRecommendVideo;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.DateUtils;
import com.brivatia.paomianfan.utils.ImageUtil;

import java.util.List;

public class AnchorGridVideoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list itself is held, so changes to it show on the next bind, but never more
     * than the first six entries.
     */
    private List<AnchorRecommendVideo> videoList;
    /**
     * Stays null until setOnVideoItemClickListener is called, and taps are ignored while it is
     * null.
     */
    private OnVideoItemClickListener listener;

    public AnchorGridVideoAdapter(Context context,List<AnchorRecommendVideo> videoList){
        this.context=context;
        this.videoList=videoList;
    }

    public void setOnVideoItemClickListener(OnVideoItemClickListener listener){
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_recommend_video,parent,false);
        return new VideoInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
 final AnchorGridVideoAdapter.VideoInfoHolder viewHolder= (VideoInfoHolder) holder;

        Uri uri = Uri.parse(videoList.get(position).getVideo_url_jpg());
        // The width is a third of the phone width to match a three-column grid; for example, a
        // 1080 px wide phone gives cells of 360 by 140.
        ImageUtil.showResizeImg(uri, viewHolder.ivImg, AppUtil.measurePhoneWidth(context)/3,140);

        // The badge shows only when the flag is exactly "1"; null and any other value hide it.
        // Both branches set visibility because holders are recycled.
        if(videoList.get(position).getRecommend_flag()!=null && videoList.get(position).getRecommend_flag().equals("1")){
            viewHolder.tvRecommendFlag.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvRecommendFlag.setVisibility(View.GONE);
        }

        // A null start time gives empty text, which replaces any text left over in a recycled
        // holder; otherwise the formatted time is followed by " 直播".
        viewHolder.tvTime.setText(videoList.get(position).getStart_time()!=null? DateUtils.getTransformTime2(videoList.get(position).getStart_time())+" 直播":"");

        viewHolder.flLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener!=null){
                    // The position captured at bind time is reported, which is an index into
                    // videoList.
                    listener.onVideoItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the grid at six cells: 9 videos give 6 cells and 4 videos give 4.
        return videoList.size()<=6?videoList.size():6;
    }

   class VideoInfoHolder extends RecyclerView.ViewHolder{
SimpleDraweeView ivImg;
       TextView tvTime;
       View tvRecommendFlag;
       View flLayout;
        public VideoInfoHolder(View itemView) {
            super(itemView);
            ivImg= (SimpleDraweeView) itemView.findViewById(R.id.ivImg);
            tvTime= (TextView) itemView.findViewById(R.id.tvTime);
            tvRecommendFlag=itemView.findViewById(R.id.tvRecommendFlag);
            flLayout=itemView.findViewById(R.id.flLayout);
        }
    }

    public interface OnVideoItemClickListener{
        void onVideoItemClick(int position);
    }
}
