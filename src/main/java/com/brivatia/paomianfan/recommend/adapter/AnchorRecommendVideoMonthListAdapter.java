/*
 * Lists months of recommended videos as expandable rows, with at most one month selected at a
 * time, tracked by clickPosition and isItemOpen. The selected row hosts a vertical
 * AnchorRecommendDayListAdapter, which is kept in the adapter field. Tapping a different month
 * takes its days from the month object, or fetches them with HubRequestHelper.getVideoListByMonth
 * and stores them there. It then rebinds every row so the newly selected row draws its days. Taps
 * in the nested lists come back through OnMyItemClickListener with month, day and video positions.
 */
package com.brivatia.paomianfan.recommend.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.AnchorRecommendDayData;
import com.brivatia.paomianfan.model.AnchorRecommendMonthData;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.DateUtils;
import com.brivatia.paomianfan.utils.DialogUtils;

import java.util.List;

public class AnchorRecommendVideoMonthListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AnchorRecommendMonthData> monthList;
    private OnMyItemClickListener mListener;
    /**
     * Starts true and is flipped only by repeated taps on the selected month. Binding the selected
     * row makes its days visible without reading this flag.
     */
    private boolean isItemOpen;
    /**
     * Defaults to 0, so the first month is selected when the list first appears.
     */
    private int clickPosition;
    /**
     * Replaced with a new day adapter every time the selected row is bound through refreshDayList.
     */
    private AnchorRecommendDayListAdapter adapter;

    public AnchorRecommendVideoMonthListAdapter(Context context, List<AnchorRecommendMonthData> monthList){
        this.context=context;
        this.monthList=monthList;
        isItemOpen=true;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener){
        this.mListener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_detail_recommend_month_list,parent,false);
        return new AnchorRecommendVideoListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AnchorRecommendVideoListHolder viewHolder= (AnchorRecommendVideoListHolder) holder;
        if(monthList.get(position).getTime()!=null){
           // The time string starts with a four-digit year, followed by the month digits.
           String year= monthList.get(position).getTime().substring(0,4);
           if(year.equals(DateUtils.getCurrentYear())){
               // Integer.valueOf drops a leading zero, so month "03" shows as "3 月". Months of the
               // current year omit the year.
               viewHolder.tvMonth.setText(Integer.valueOf(monthList.get(position).getTime().substring(4))+" 月");
           }else{
               viewHolder.tvMonth.setText(year+ " 年 "+Integer.valueOf(monthList.get(position).getTime().substring(4)) + " 月");
           }
        }

        viewHolder.tvVideoCount.setText("共"+monthList.get(position).getNum()+"个视频");
        // The selected row gets the up arrow and a freshly built day list, and every other row is
        // collapsed. Both branches set state because holders are recycled.
        if(position==clickPosition){
            viewHolder.ivArrow.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_arrowdarkup));
            refreshDayList(viewHolder.recyclerView);
        }else{
            viewHolder.ivArrow.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_arrow));
            viewHolder.recyclerView.setVisibility(View.GONE);
        }

        viewHolder.rlMonthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Tapping the month that is already selected only toggles this holder's
                    // visibility and arrow, without a rebind.
                    if(clickPosition==position){
                        if(isItemOpen){
                            isItemOpen=false;
                            viewHolder.ivArrow.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_arrow));
                            viewHolder.recyclerView.setVisibility(View.GONE);
                        }else{
                            isItemOpen=true;
                            viewHolder.ivArrow.setImageDrawable(context.getResources().getDrawable(R.mipmap.btn_arrowdarkup));
                            viewHolder.recyclerView.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Tapping a different month makes it the selected, open month before its
                        // days are loaded.
                        viewHolder.recyclerView.setVisibility(View.VISIBLE);
                        isItemOpen=true;
                        clickPosition=position;
                        // Days that were fetched earlier are reused. notifyDataSetChanged rebinds
                        // all rows, and the selected row's bind then builds a new day adapter from
                        // monthList.
                        if(monthList.get(position).getDayList()!=null){
                            adapter.setDayList(monthList.get(position).getDayList());
                            notifyDataSetChanged();
                        }else{
                            //网络请求
                            DialogUtils.showProgressDialog(context);
                            // The host id string must parse as an int. A progress dialog stays up
                            // until the request succeeds or fails.
                            HubRequestHelper.getVideoListByMonth(context, Integer.valueOf(monthList.get(position).getHost_id()), monthList.get(position).getTime(), new HubRequestHelper.OnDataBack<JSON>() {
                                @Override
                                public void onData(@NonNull JSON pData) {
                                    // The response array is parsed into day objects and stored on
                                    // the month, so selecting this month again skips the request.
                                    List<AnchorRecommendDayData> list= JSON.parseArray(pData.toJSONString(), AnchorRecommendDayData.class);
                                    monthList.get(position).setDayList(list);
                                    DialogUtils.dismissProgressDialog(context);
                                    // Rebinding after the list is stored lets refreshDayList read
                                    // the new days for the selected row.
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFail(String code, String msg) {
                                    // On failure only the dialog is dismissed. clickPosition has
                                    // already moved, so the month stays selected with a null day
                                    // list, which the day adapter shows as zero rows.
                                    DialogUtils.dismissProgressDialog(context);
                                }
                            });
                        }
                    }
            }
        });


    }

    /**
     * Shows the given list and fills it with a new day adapter for the month at clickPosition,
     * wiring its taps to the outer listener.
     */
    private void refreshDayList(RecyclerView recyclerView) {
        recyclerView.setVisibility(View.VISIBLE);
        adapter = new AnchorRecommendDayListAdapter(context, monthList.get(clickPosition).getDayList());
        adapter.setOnMyItemClickListener(new AnchorRecommendDayListAdapter.OnMyItemClickListener() {
            @Override
            public void onItemClick(View view, int dayposition) {
                if (mListener != null) {
                    // clickPosition is read when the tap happens, so the month reported is the one
                    // selected at that moment.
                    mListener.onItemClick(view, clickPosition, dayposition);
                }
            }

            @Override
            public void onVideoItemClick(int dayPostion, int videoPostion) {
                if (mListener != null) {
                    mListener.onVideoItemClick(clickPosition, dayPostion, videoPostion);
                }
            }
        });

        // Days are stacked vertically inside the month row, and each day holds its own grid.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        // monthList must not be null, because its size is read directly.
        return monthList.size();
    }

   class AnchorRecommendVideoListHolder extends RecyclerView.ViewHolder{
       RecyclerView recyclerView;
       TextView tvMonth;
       TextView tvVideoCount;
        View rlMonthLayout;
        ImageView ivArrow;
        public AnchorRecommendVideoListHolder(View itemView) {
            super(itemView);
           rlMonthLayout=itemView.findViewById(R.id.rlMonthLayout);
            tvMonth= (TextView) itemView.findViewById(R.id.tvMonth);
            tvVideoCount= (TextView) itemView.findViewById(R.id.tvVideoCount);
            ivArrow= (ImageView) itemView.findViewById(R.id.ivArrow);
            recyclerView= (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * The position is the month index, dayPosition indexes that month's day list, and
     * videoPosition indexes that day's videos.
     */
    public interface OnMyItemClickListener{
        void onItemClick(View view,int position,int dayPosition);
        void onVideoItemClick(int position,int dayPosition,int videoPosition);
    }
}
