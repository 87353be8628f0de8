/*
 * Lists days of recommended videos. Each row shows a date cut from the day's time string, a video
 * count, an optional room title and a nested three-column grid backed by AnchorGridVideoAdapter.
 * Taps on the count text and taps on grid videos both go to one OnMyItemClickListener; grid taps
 * are reported as a day position paired with a video position. The day list can be replaced
 * through setDayList.
 */
package com.brivatia.paomianfan.recommend.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.AnchorRecommendDayData;

import java.util.List;

public class AnchorRecommendDayListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AnchorRecommendDayData> dayList;
    private OnMyItemClickListener mListener;



    public AnchorRecommendDayListAdapter(Context context, List<AnchorRecommendDayData> dayList){
        this.context=context;
        this.dayList=dayList;
    }

    /**
     * Only swaps the reference; nothing is redrawn until the caller triggers a rebind, such as
     * notifyDataSetChanged.
     */
    public void setDayList(List<AnchorRecommendDayData> dayList){
        this.dayList=dayList;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener){
        this.mListener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_detail_recommend_day_list,parent,false);
        return new AnchorRecommendDayListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
         AnchorRecommendDayListHolder viewHolder= (AnchorRecommendDayListHolder) holder;
               // The time must be a digit string of the form yyyyMMdd with at least six
               // characters. Characters 4–5 give the month and the rest give the day, so yyyyMMdd
               // becomes "MM/dd".
               viewHolder.tvTime.setText(dayList.get(position).getTime().substring(4,6)+"/"+dayList.get(position).getTime().substring(6));
               viewHolder.tvVideoCount.setText(dayList.get(position).getNum()+"个视频");
        viewHolder.tvVideoCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onItemClick(v,position);
                }
            }
        });

        // The title is hidden for a null or empty room name. Both branches set visibility because
        // holders are recycled.
        if(dayList.get(position).getRoom_name()!=null && !dayList.get(position).getRoom_name().equals("")){
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(dayList.get(position).getRoom_name());
        }else{
            viewHolder.tvTitle.setVisibility(View.GONE);
        }

        // A new grid adapter and layout manager are built on every bind, so the grid always
        // reflects the current video list for this day, limited to six cells by the grid adapter.
        AnchorGridVideoAdapter adapter=new AnchorGridVideoAdapter(context,dayList.get(position).getVideo());
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,3);

        adapter.setOnVideoItemClickListener(new AnchorGridVideoAdapter.OnVideoItemClickListener() {
            @Override
            public void onVideoItemClick(int videoPos) {
                if(mListener!=null){
                    // Bridges the inner grid listener to the outer one by pairing this row's
                    // position with the tapped video's index.
                    mListener.onVideoItemClick(position,videoPos);
                }
            }
        });

        viewHolder.recyclerView.setLayoutManager(gridLayoutManager);
        viewHolder.recyclerView.setAdapter(adapter);


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return dayList!=null?dayList.size():0;
    }

   class AnchorRecommendDayListHolder extends RecyclerView.ViewHolder{
       RecyclerView recyclerView;
       TextView tvTime;
       TextView tvVideoCount;
        TextView tvTitle;
        public AnchorRecommendDayListHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvVideoCount = (TextView) itemView.findViewById(R.id.tvVideoCount);
            tvTitle=itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Positions are indexes into the current dayList, and for onVideoItemClick also into that
     * day's video list.
     */
    public interface OnMyItemClickListener{
        void onItemClick(View view,int position);
        void onVideoItemClick(int parentpos,int videoPos);
    }
}
