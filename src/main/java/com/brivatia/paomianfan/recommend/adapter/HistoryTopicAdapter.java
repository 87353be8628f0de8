/*
 * Backs a ListView of past topics from a list that the activity owns and fills. getView binds each
 * row's image and title, using the view-holder pattern.
 */
package com.brivatia.paomianfan.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.IndexTopic;

import java.util.List;

/**
 * 往期话题列表：每行一张话题图片和标题。The list is kept by reference; the activity fills it and
 * notifies.
 */
public class HistoryTopicAdapter extends BaseAdapter {

    private Context context;
    private List<IndexTopic> list;

    public HistoryTopicAdapter(Context context, List<IndexTopic> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads the shared list on every call, so items the activity adds show up after
        // notifyDataSetChanged. The list must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift whenever items are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up views only for a new row. A recycled row reuses the ViewHolder
        // stored in its tag, so findViewById runs once per row view.
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the ListView's layout params
            // without adding it to the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_topic, parent, false);
            holder = new ViewHolder();
            holder.topicImg = convertView.findViewById(R.id.topicImg);
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IndexTopic topic = list.get(position);
        // Set on every bind, so a recycled row never keeps the previous topic's image. The String
        // overload takes the URL as a Uri string.
        holder.topicImg.setImageURI(topic.getImage_url());
        holder.title.setText(topic.getTitle());
        return convertView;
    }

    /**
     * An inner holder for the two views of one row. It is stored as the row's tag.
     */
    class ViewHolder {
        SimpleDraweeView topicImg;
        TextView title;
    }
}
