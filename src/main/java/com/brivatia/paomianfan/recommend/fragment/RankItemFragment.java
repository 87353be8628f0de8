/*
 * Shows a ranked list of anchors that is passed in as a parcelable list. InitFragment stores the
 * list in the arguments under "data", and initView reads it back and hands it to a single-column
 * RecyclerView. Each row shows rank, avatar, platform, name, room id and online count, and a tap
 * opens the streamer detail screen for that row's platform and room.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;
import com.brivatia.paomianfan.recommend.bean.RecommendIndexBean;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.recyclerview.CommonAdapter;
import com.brivatia.paomianfan.utils.view.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RankItemFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private List<RecommendIndexBean.RankInfoBean> list;

    /**
     * Factory to use instead of the constructor, since initView reads the list from the arguments;
     * the bean type has to be Parcelable for putParcelableArrayList.
     */
    public static Fragment InitFragment(ArrayList<RecommendIndexBean.RankInfoBean> popularityList) {
        Fragment fragment = new RankItemFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelableArrayList("data",popularityList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recylerview_lay;
    }

    @Override
    protected void initView(View view) {
        // Reads back the list stored by InitFragment; a fragment built without that factory has no
        // arguments, and getArguments() returns null here.
        list = getArguments().getParcelableArrayList("data");
        recyclerView=(RecyclerView) findViewById(R.id.ry);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(new CommonAdapter<RecommendIndexBean.RankInfoBean>(getContext(),R.layout.anchor_list_item2,list){
            @Override
            public void convert(ViewHolder vh, RecommendIndexBean.RankInfoBean item) {
                VHolder holder=new VHolder();
                holder.rank=vh.getView(R.id.rank);
                holder.img=vh.getView(R.id.headImg);
                holder.platform=vh.getView(R.id.platform);
                holder.anchorName=vh.getView(R.id.anchorName);
                holder.roomid=vh.getView(R.id.roomid);
                holder.amount=vh.getView(R.id.amount);
                holder.upDown  =vh.getView(R.id.upDown);
                holder.tv_alive=vh.getView(R.id.tv_alive);
                holder.hz=vh.getView(R.id.hz);

                // The online value is cast to int before it is shown, so it always appears as a
                // whole number.
                holder.amount.setText(String.valueOf((int) item.getOnline()));
                // The room label is the localized room_id string followed directly by the id, with
                // no separator added.
                holder.roomid.setText(getmContext().getResources().getString(R.string.room_id)+item.getRoom_id());
                holder.anchorName.setText(item.getEmcee());
                holder.platform.setText(item.getPlatform_name());
                holder.img.setImageURI(item.getHead_image());
                // The rank comes from the row's adapter position, so position 0 shows "1" and the
                // list order alone sets the ranking.
                holder.rank.setText((vh.getAdapterPosition()+1)+"");

            }
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, RecommendIndexBean.RankInfoBean bean) {
                super.onItemClick(view, holder, bean);
                // Only the platform id and room id come from the tapped bean; the other arguments
                // are fixed values.
                UIHelper.showStreamerDetailActivity(mContext,0,1,2,0,bean.getPlatform_id(),bean.getRoom_id());
            }

            class VHolder {
                public TextView roomid,rank,amount,platform,anchorName;
                public SimpleDraweeView img;
                public ImageView upDown,hz;
                public TextView tv_alive;
            }
        });
    }




}
