/*
 * Binds a list of VideoInfo items into rows of item_my_praise, each showing the item's name, its
 * title, a round avatar and a resized thumbnail. onCreateViewHolder inflates a row and hands it
 * whatever listener the adapter holds at that moment. Each MyPraiseHolder registers itself as its
 * row's click handler and forwards taps, with the row's adapter position, to that listener.
 * onBindViewHolder fills a row from the inherited list and skips null entries.
 */
package com.brivatia.paomianfan.me.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseListAdapter;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.view.recyclerview.RecyclerViewItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyPraiseAdapter extends BaseListAdapter<VideoInfo> {
    /**
     * Used only for loading avatars through ImageUtil.showHeadImg; thumbnails are loaded without
     * it.
     */
    private Context context;

    private RecyclerViewItemClickListener mItemClickListener;

    /**
     * Stores the caller's List object itself in the inherited list field, so later changes to that
     * list show up after a notify call on this adapter.
     */
    public MyPraiseAdapter(List<VideoInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Inflated with attachToRoot false, as RecyclerView requires, so the parent only supplies
       // layout params. The listener is read here once, at creation time.
       return new MyPraiseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_praise, parent, false), mItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry is skipped, so the holder's views keep whatever they showed from an earlier
        // binding.
        if(list.get(position) !=null){
            VideoInfo bean = list.get(position);
            if (holder instanceof MyPraiseHolder) {
                MyPraiseHolder myPraiseHolder = (MyPraiseHolder) holder;
                myPraiseHolder.tv_user_name.setText(bean.getName());
                myPraiseHolder.tv_video_title.setText(bean.getTitle());
                ImageUtil.showHeadImg(context, myPraiseHolder.civ_user_avatar,bean.getAvatar_url());
                // The thumbnail is decoded at a fixed 240 by 176, whatever size the view is
                // measured at.
                Uri uri = Uri.parse(bean.getVideo_url_jpg());
                ImageUtil.showResizeImg(uri,myPraiseHolder.iv_video_thumbnail,240,176);

            }
        }
    }

    /**
     * Call this before the list is shown. Each holder copies the listener once in its constructor,
     * so holders created before this call keep the old value, possibly null.
     */
    public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    private class MyPraiseHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tv_user_name;
        private TextView tv_video_title;
        private SimpleDraweeView iv_video_thumbnail;
        private CircleImageView civ_user_avatar;
        private RecyclerViewItemClickListener mListener;

        public MyPraiseHolder(View itemView,RecyclerViewItemClickListener listener) {
            super(itemView);
            tv_video_title = (TextView) itemView.findViewById(R.id.tv_video_title);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            iv_video_thumbnail = (SimpleDraweeView) itemView.findViewById(R.id.iv_video_thumbnail);
            civ_user_avatar = (CircleImageView) itemView.findViewById(R.id.civ_user_avatar);

            mListener = listener;
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter is
            // updating, and that value is passed to the listener unfiltered.
            if (mListener != null) {
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
