/*
 * Lays out the video cards for one time-line position, showing a thumbnail, title and duration and
 * marking the clicked and the finished videos. A tap on a thumbnail reports the time-line position
 * given at construction and the item position to the OnVideoItemListener. The caller drives the
 * highlight through setClickPosition and must rebind for it to show, since apart from the
 * constructor's -1 only that setter changes clickPosition.
 */
package com.brivatia.paomianfan.attention.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.ImageUtil;

import java.util.List;

public class VideoItemVideoListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<VideoInfo> videoList;
    /**
     * Not used for layout; it is only handed back to the listener so the listener can tell which
     * adapter the click came from.
     */
    private int timeLinePosition;
    /**
     * -1 means no item is highlighted.
     */
    private int clickPosition;
    private OnVideoItemListener listener;

    public VideoItemVideoListAdapter(Context context, List<VideoInfo> videoList, int timeLinePosition) {
        this.context = context;
        this.videoList = videoList;
        this.timeLinePosition = timeLinePosition;
        clickPosition = -1;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public void setOnVideoItemListener(OnVideoItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        VideoInfo bean = videoList.get(position);
        // The last item gets 160dp width with no margins; other items get their original params
        // back, so a reused view does not keep them.
        if (position == videoList.size() - 1) {
            // New params are built on each bind of the last item; the identity check below then
            // hands any other item that carries them its saved originalLp.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppUtil.dip2px(context, 160), ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, 0);
            viewHolder.rlRoot.setLayoutParams(lp);
        } else if (viewHolder.rlRoot.getLayoutParams() != viewHolder.originalLp) {
            viewHolder.rlRoot.setLayoutParams(viewHolder.originalLp);
        }
        viewHolder.imgView.setOnClickListener(v -> {
            if (listener != null) {
                // position is the bind-time index held by the lambda.
                listener.onVideoItemClick(timeLinePosition, position);
            }
        });
        // The clicked item hides its play icon and tints its title with color_f73e66.
        if (clickPosition == position) {
            viewHolder.icon_play.setVisibility(View.GONE);
            viewHolder.tvVideoName.setTextColor(context.getResources().getColor(R.color.color_f73e66));
        } else {
            viewHolder.icon_play.setVisibility(View.VISIBLE);
            viewHolder.tvVideoName.setTextColor(context.getResources().getColor(R.color.color_333));
        }
        // Checked after the highlight, so a finished video always shows the selected play icon and
        // the color_999999 title, even when it is the clicked one.
        if (bean.isEnd()) {
            viewHolder.icon_play.setVisibility(View.VISIBLE);
            viewHolder.icon_play.setSelected(true);
            viewHolder.tvVideoName.setTextColor(context.getResources().getColor(R.color.color_999999));
        } else {
            viewHolder.icon_play.setSelected(false);
        }
        viewHolder.tvVideoName.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        // Thumbnail resized to 160 by 90 dp.
        ImageUtil.showResizeImg(Uri.parse(bean.getVideo_url_jpg()),
                viewHolder.urlImg, AppUtil.dip2px(context, 160), AppUtil.dip2px(context, 90));
        // Drops the first three characters of a non-empty duration, so "00:03:15" shows as
        // "03:15"; a duration of fewer than three characters throws.
        viewHolder.tvDuration.setText(TextUtils.isEmpty(bean.getDuration()) ? "" : bean.getDuration().substring(3));
    }

    @Override
    public int getItemCount() {
        return  videoList == null ? 0 : videoList.size();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {

        private View rlRoot;
        /**
         * Taken once at construction, before any bind can swap in the last-item params, so it can
         * be restored and compared by identity later.
         */
        private ViewGroup.LayoutParams originalLp;
        private View imgView;
        public TextView tvVideoName;
        public SimpleDraweeView urlImg;
        public TextView tvDuration;
        private View icon_play;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            originalLp = rlRoot.getLayoutParams();
            imgView = itemView.findViewById(R.id.imgView);
            tvVideoName = (TextView) itemView.findViewById(R.id.tvVideoName);
            urlImg = (SimpleDraweeView) itemView.findViewById(R.id.urlImg);
            tvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            icon_play = itemView.findViewById(R.id.icon_play);
        }
    }

    /**
     * Package-private, so only types in this package can implement it.
     */
    interface OnVideoItemListener {
        void onVideoItemClick(int timeLinePosition, int position);
    }
}
