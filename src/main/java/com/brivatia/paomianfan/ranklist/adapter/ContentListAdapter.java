/*
 * Binds a ranked list of VideoInfo entries to rows showing a thumbnail, uploader avatar, title,
 * name and rank number. Rank is position plus one, with no header offset. The first three ranks
 * get a medal background and white text, and later ranks get plain dark text. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.brivatia.paomianfan.ranklist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.VideoInfo;

import java.util.List;

public class ContentListAdapter extends BaseAdapter {
    private Context context;
    private List<VideoInfo> videoList;

    public ContentListAdapter(Context context, List<VideoInfo> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem would still throw on it.
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    public Object getItem(int i) {
        return videoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the item root's XML layout params are ignored.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_content_list, null);
            holder = new ViewHolder();
            holder.rank = (TextView) convertView.findViewById(R.id.rank);
            holder.tv_video_title = (TextView) convertView.findViewById(R.id.tv_video_title);
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.iv_video_thumbnail = (SimpleDraweeView) convertView.findViewById(R.id.iv_video_thumbnail);
            holder.civ_user_avatar = (SimpleDraweeView) convertView.findViewById(R.id.civ_user_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.iv_video_thumbnail.setImageURI(videoList.get(position).getVideo_url_jpg());
        holder.civ_user_avatar.setImageURI(videoList.get(position).getAvatar_url());
        holder.rank.setText(String.valueOf(position + 1));
        // Ranks above 3, meaning position 3 onward, get plain styling; e.g. position 3 is rank 4
        // and falls into this branch. The reset is needed because a recycled row may have been a
        // medal row.
        if (position + 1 > 3) {
            holder.rank.setBackground(null);
            holder.rank.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.rank.setTextSize(13);
            holder.rank.setPadding(0, 0, 0, 0);
        } else {
            // Only positions 0, 1 and 2 reach here, so the final else means position 2 and gets
            // tag_3.
            if (position == 0) {
                holder.rank.setBackground(context.getResources().getDrawable(R.mipmap.tag_1));
            } else if (position == 1) {
                holder.rank.setBackground(context.getResources().getDrawable(R.mipmap.tag_2));
            } else {
                holder.rank.setBackground(context.getResources().getDrawable(R.mipmap.tag_3));
            }
            // The medal branch sets only background and colour; text size and padding stay as the
            // layout or an earlier plain bind left them.
            holder.rank.setTextColor(context.getResources().getColor(R.color.white));
        }
        holder.tv_video_title.setText(videoList.get(position).getTitle());
        holder.tv_user_name.setText(videoList.get(position).getName());
        return convertView;
    }


    class ViewHolder {
        public TextView rank;
        public SimpleDraweeView iv_video_thumbnail;
        public SimpleDraweeView civ_user_avatar;
        public TextView tv_video_title;
        public TextView tv_user_name;
    }
}
