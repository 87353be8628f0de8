/*
 * Shows a group's recommended videos as cards, followed by one closing card. setData copies the
 * group's video list, host count and id into fields. getItemCount adds one slot for the closing
 * card, and getItemViewType gives positions inside the list the video-card layout and the last
 * position the closing layout. A video card opens that day's video list for its host, and its
 * anchor area opens the streamer page. The closing card shows the host count and opens the follow
 * list for the group id.
 */
package com.brivatia.paomianfan.recommend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.RecommendFindData;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbDateUtil;

import java.util.ArrayList;
import java.util.List;

public class NewFindRecommendAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Holds the adapter's own copy of the group's videos; setData clears it and adds every element
     * again, so later changes to the caller's list are not seen here.
     */
    private List<RecommendFindData.VideoListBean> mList = new ArrayList<>();
    /**
     * View-type codes returned by getItemViewType: 0 marks a video card and 1 marks the single
     * trailing card.
     */
    private final int DEFAULT=0;
    private final int END=1;
    private String id;
    private String theme_name;
    /**
     * Host count shown on the trailing card; setData overwrites it with the group's host count.
     */
    private int anthorNum=0;
    private RecommendFindData data;
    public NewFindRecommendAdapter(Context context,RecommendFindData data){
        mContext=context;
        setData(data);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==DEFAULT){
            return new DefualHolder(LayoutInflater.from(mContext).inflate(R.layout.item_find_anchor, parent,false));
        }else if(viewType==END){
            return new EndHolder(LayoutInflater.from(mContext).inflate(R.layout.item_all_anchor,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof DefualHolder){
            onBindDefualData((DefualHolder) holder, position);
        }else if(holder instanceof EndHolder){
            onBindEndData((EndHolder) holder);
        }
    }

    private void onBindEndData(EndHolder holder) {
        // The host count fills the placeholder of the anthorNum string resource, passed as text,
        // so 12 hosts become the argument "12".
        holder.tvNumAnthor.setText(String.format(mContext.getString(R.string.anthorNum), anthorNum + ""));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the id stored by the most recent setData call.
                UIHelper.showDeserveFollowListActivity(mContext, id);
            }
        });
    }

    private void onBindDefualData(DefualHolder holder, int position) {
        // Only the first card gets an 11dp left inset. The else branch must reset the padding,
        // because a recycled holder that last showed position 0 would otherwise keep the inset.
        if(position==0){
            holder.itemView.setPadding(CommonUtil.dip2px(mContext,11),0,0,0);
        }else{
            holder.itemView.setPadding(0,0,0,0);
        }
        final RecommendFindData.VideoListBean info = mList.get(position);
        holder.imgAnthorHead.setImageURI(info.getAvatar_url());
        holder.imgVideoIcon.setImageURI(info.getVideo_url_jpg());
        // Only the exact string "0" hides the badge; any other value shows it, and a null flag
        // throws here.
        if(info.getRecommend_flag().equals("0")){
            holder.img_recommend.setVisibility(View.GONE);
        }else{
            holder.img_recommend.setVisibility(View.VISIBLE);
        }
        holder.tvAnchorName.setText(info.getHost_name());
        holder.tv_type.setText(info.getGame_name());
        // The start time is formatted for display, while the click below formats it again as a day
        // key.
        holder.tvLiveDate.setText(AbDateUtil.getStringByFormat(info.getStart_time(),"MM/dd HH:mm 直播"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the host's videos for the start day, written as yyyyMMdd, along with the
                // host id and this video's id.
                UIHelper.showAnchorDateVideoListActivity(mContext,AbDateUtil.getStringByFormat(info.getStart_time(),"yyyyMMdd"),info.getHost_id(),info.getId());
            }
        });
        holder.anchorLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host id must parse as an integer, or Integer.valueOf throws
                // NumberFormatException on tap.
                UIHelper.showStreamerDetailActivity(mContext,Integer.valueOf(info.getHost_id()),1);
            }
        });
        CommonUtil.setBadgesView(mContext, holder.imgLevel, info.getHost_brivatia_level(), false);
        // An empty or null duration hides the label, so a recycled holder does not show a stale
        // value.
        if(TextUtils.isEmpty(info.getDuration())){
            holder.tvDuration.setVisibility(View.GONE);
        }else{
            holder.tvDuration.setVisibility(View.VISIBLE);
            // An 8-character duration loses its first three characters, so "00:12:34" is shown as
            // "12:34"; other lengths are shown unchanged.
            holder.tvDuration.setText(info.getDuration().length()==8?info.getDuration().substring(3):info.getDuration());
        }
    }
    public  void setAnthorNum(int anthorNum){
       this.anthorNum=anthorNum;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 videos, positions 0 to 4 get DEFAULT and position 5 gets END.
        return position<mList.size()?DEFAULT:END;
    }

    class DefualHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView imgAnthorHead,imgVideoIcon;
        TextView tvAnchorName,tvLiveDate,tvDuration,tv_type;
        ImageView imgLevel;
        View anchorLay,img_recommend;
        public DefualHolder(View itemView) {
            super(itemView);
            imgAnthorHead=(SimpleDraweeView)itemView.findViewById(R.id.img_anthor_head);
            tvAnchorName=(TextView)itemView.findViewById(R.id.tv_anchorName);
            tvLiveDate=(TextView)itemView.findViewById(R.id.tv_live_date);
            tvDuration=(TextView)itemView.findViewById(R.id.tv_duration);
            tvAnchorName=(TextView)itemView.findViewById(R.id.tv_anchorName);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            img_recommend = itemView.findViewById(R.id.img_recommend);
            anchorLay = itemView.findViewById(R.id.anchor_lay);
            imgVideoIcon=(SimpleDraweeView)itemView.findViewById(R.id.img_video_icon);
            imgLevel=(ImageView)itemView.findViewById(R.id.img_level);
        }
    }
    class EndHolder extends RecyclerView.ViewHolder{
       TextView tvNumAnthor;
        public EndHolder(View itemView) {
            super(itemView);
            tvNumAnthor=(TextView)itemView.findViewById(R.id.tv_num_anthor);
        }
    }
    /**
     * Replaces all bound data but does not notify the adapter, so a caller using this after
     * construction must trigger a refresh itself.
     */
    public void setData(RecommendFindData data){
        mList.clear();
        mList.addAll(data.getVideoList());
        setAnthorNum(data.getHostCount());
        theme_name=data.getTheme_name();
        id=data.getId();
        this.data=data;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the trailing card, so an empty video list still shows that card.
        return mList.size()+1;
    }
}
