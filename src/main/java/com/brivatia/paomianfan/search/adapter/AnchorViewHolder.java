/*
 * Holds the views of one anchor search-result row. Each child is looked up once in the
 * constructor, so binding does not search the hierarchy again. The fields are public so that
 * TagAnchorAdapter can fill them directly.
 */
package com.brivatia.paomianfan.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;

public class AnchorViewHolder extends RecyclerView.ViewHolder {
    public TextView tvAttention;
    public TextView tv_anchor_name;
    public TextView type;
    public View lookMore;
    public ImageView ivLevelIcon;
    public SimpleDraweeView img;
    public View contentLay;

    public AnchorViewHolder(View itemView) {
        super(itemView);
        tvAttention = itemView.findViewById(R.id.tv_attention);
        tv_anchor_name = itemView.findViewById(R.id.tv_anchor_name);
        img = itemView.findViewById(R.id.anchor_head_img);
        type = itemView.findViewById(R.id.tv_type);
        lookMore = itemView.findViewById(R.id.look_more);
        ivLevelIcon = itemView.findViewById(R.id.ivLevelIcon2);
        // contentLay wraps the anchor details, so the adapter can hide it and show only the type
        // label on the not-found placeholder row.
        contentLay = itemView.findViewById(R.id.content_lay);
    }
}
