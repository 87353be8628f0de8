/*
 * Renders an anchor's statistics from one HostAllData object as exactly three rows: yesterday, the
 * last 7 days and the last 30 days. Each row fills the same text views from the matching group of
 * getters. Labels use DateUtils date ranges, the rank is truncated to an integer and large message
 * counts are shortened to units of ten thousand. When hostAllData is null, the rows are still
 * inflated but keep the layout's own text.
 */
package com.brivatia.paomianfan.recommend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.HostAllData;
import com.brivatia.paomianfan.utils.DateUtils;

public class AnchorHistoryDataAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * One object holds the figures for all three periods, and there is no setter, so the data is
     * fixed once the adapter is constructed.
     */
    private HostAllData hostAllData;

    public AnchorHistoryDataAdapter(Context context,HostAllData hostAllData){
        this.context=context;
        this.hostAllData=hostAllData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_history_data,parent,false);
        return new AnchorHistoryDataHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnchorHistoryDataHolder viewHolder= (AnchorHistoryDataHolder) holder;
        if(hostAllData!=null){
            // The position selects the period. Because getItemCount returns 3, the final else
            // branch handles only position 2, the 30-day row.
            if(position==0){
                viewHolder.tvYesterday.setText("昨天 "+ DateUtils.getYesterday());
                // The rank string is parsed as a double and truncated toward zero, so "87.6" shows
                // as "87". The value must parse as a number, or Double.valueOf throws.
                viewHolder.tvBrivatiaRank.setText(Double.valueOf(hostAllData.getYstd_xhl_index()).intValue()+"");
                viewHolder.tvDuration.setText("开播"+hostAllData.getYstd_airTime()+"分钟");
                // Counts of 10000 or more are shown as whole ten-thousands followed by "万", with
                // integer division dropping the rest: "123456" shows as "12万", while "9876" is
                // shown as the raw string. The value must parse as an int.
                viewHolder.tvDanmuCount.setText(Integer.valueOf(hostAllData.getYstd_msg_count())/10000>0? Integer.valueOf(hostAllData.getYstd_msg_count())/10000+"万":hostAllData.getYstd_msg_count());
                viewHolder.tvSendDanmuCount.setText(Integer.valueOf(hostAllData.getYstd_msg_sender_count())/10000>0? Integer.valueOf(hostAllData.getYstd_msg_sender_count())/10000+"万":hostAllData.getYstd_msg_sender_count());
                // The gift price is shown as given, with a yuan sign in front.
                viewHolder.tvMoneyCount.setText("￥"+hostAllData.getYstd_gift_price());
                // The gift sender count is shown unabbreviated, unlike the two message counts
                // above.
                viewHolder.tvSendMoneyCount.setText(hostAllData.getYstd_gift_sender_count());
            }else if(position==1){
                // The label spans from the date returned by get7DayAgo up to yesterday's date.
                viewHolder.tvYesterday.setText("7天 "+ DateUtils.get7DayAgo()+"-"+DateUtils.getYesterday());
                viewHolder.tvBrivatiaRank.setText(Double.valueOf(hostAllData.getD7_xhl_index()).intValue()+"");
                viewHolder.tvDuration.setText("开播"+hostAllData.getD7_airTime()+"分钟");
                viewHolder.tvDanmuCount.setText(Integer.valueOf(hostAllData.getD7_msg_count())/10000>0?Integer.valueOf(hostAllData.getD7_msg_count())/10000+"万":hostAllData.getD7_msg_count());
                viewHolder.tvSendDanmuCount.setText(Integer.valueOf(hostAllData.getD7_msg_sender_count())/10000>0? Integer.valueOf(hostAllData.getD7_msg_sender_count())/10000+"万":hostAllData.getD7_msg_sender_count());
                viewHolder.tvMoneyCount.setText("￥"+hostAllData.getD7_gift_price());
                viewHolder.tvSendMoneyCount.setText(hostAllData.getD7_gift_sender_count());
            }else{
                // Same layout as the other two rows, with a 30-day range and the D30 getters.
                viewHolder.tvYesterday.setText("30天 "+DateUtils.get30DayAgo()+"-"+ DateUtils.getYesterday());
                viewHolder.tvBrivatiaRank.setText(Double.valueOf(hostAllData.getD30_xhl_index()).intValue()+"");
                viewHolder.tvDuration.setText("开播"+hostAllData.getD30_airTime()+"分钟");
                viewHolder.tvDanmuCount.setText(Integer.valueOf(hostAllData.getD30_msg_count())/10000>0?Integer.valueOf(hostAllData.getD30_msg_count())/10000+"万":hostAllData.getD30_msg_count());
                viewHolder.tvSendDanmuCount.setText(Integer.valueOf(hostAllData.getD30_msg_sender_count())/10000>0? Integer.valueOf(hostAllData.getD30_msg_sender_count())/10000+"万":hostAllData.getD30_msg_sender_count());
                viewHolder.tvMoneyCount.setText("￥"+hostAllData.getD30_gift_price());
                viewHolder.tvSendMoneyCount.setText(hostAllData.getD30_gift_sender_count());
            }
        }

    }

    @Override
    public int getItemCount() {
        // Fixed at three rows, one per period, even when hostAllData is null.
        return 3;
    }

    class AnchorHistoryDataHolder extends RecyclerView.ViewHolder{
            TextView tvYesterday;
        TextView tvBrivatiaRank;
        TextView tvDanmuCount;
        TextView tvSendDanmuCount;
        TextView tvMoneyCount;
        TextView tvSendMoneyCount;
        TextView tvDuration;
        public AnchorHistoryDataHolder(View itemView) {
            super(itemView);
            tvYesterday= (TextView) itemView.findViewById(R.id.tvYesterday);
            tvBrivatiaRank= (TextView) itemView.findViewById(R.id.tvBrivatiaRank);
            tvDanmuCount= (TextView) itemView.findViewById(R.id.tvDanmuCount);
            tvSendDanmuCount= (TextView) itemView.findViewById(R.id.tvSendDanmuCount);
            tvMoneyCount= (TextView) itemView.findViewById(R.id.tvMoneyCount);
            tvSendMoneyCount= (TextView) itemView.findViewById(R.id.tvSendMoneyCount);
            tvDuration= (TextView) itemView.findViewById(R.id.tvDuration);
        }
    }
}
