/*
 * Binds rows of the anchor ranking lists, recycling each inflated row through a ViewHolder stored
 * as the view's tag. getView works out the first rank number from whether the hosting ListView has
 * header views. It then passes the row to type1 when type is 1 and to type2 otherwise. type1 fills
 * fields from a DanmuList, GiftList or PopularityList item, whichever the element is, while type2
 * casts every element to PopularityList. The list reference is kept as given, so its element
 * classes must match the chosen type.
 */
package com.brivatia.paomianfan.ranklist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.DanmuList;
import com.brivatia.paomianfan.model.GiftList;
import com.brivatia.paomianfan.model.PopularityList;
import com.brivatia.paomianfan.utils.CommonUtil;

import java.util.List;

public class AnchorListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list whose element classes depend on type; with any type other than 1, every element
     * must be a PopularityList or type2's cast throws.
     */
    private List list;
    /**
     * Value 1 routes rows to type1; every other value routes them to type2.
     */
    private int type;

    public AnchorListAdapter(Context context, List list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list reads as empty instead of throwing; getItem has no such guard.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so an id follows the slot rather than the item when the
        // list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Child views are looked up only when a row is first inflated; recycled rows take the
        // cached holder from the tag, so binding must reset anything a previous row changed.
        if (convertView == null) {
            // Inflated without a parent, so layout params declared on the item's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.anchor_list_item, null);
            holder = new ViewHolder();
            holder.rank = (TextView) convertView.findViewById(R.id.rank);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.headImg);
            holder.platform = (TextView) convertView.findViewById(R.id.platform);
            holder.anchorName = (TextView) convertView.findViewById(R.id.anchorName);
            holder.roomid = (TextView) convertView.findViewById(R.id.roomid);
            holder.amount = (TextView) convertView.findViewById(R.id.amount);
            holder.upDown = (ImageView) convertView.findViewById(R.id.upDown);
            holder.hz = (ImageView) convertView.findViewById(R.id.hz);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The podium header shows the top three, so its list starts at 4; a list with no header
        // attached starts at 1.
        int firstRank = viewGroup instanceof ListView && ((ListView) viewGroup).getHeaderViewsCount() == 0 ? 1 : 4;
        if (type == 1) {
            type1(holder, position, firstRank);
        } else {
            type2(holder, position, firstRank);
        }
        return convertView;
    }

    /**
     * 人气榜数据显示
     *
     * @param holder
     * @param position
     * @param firstRank
     */
    private void type2(ViewHolder holder, int position, int firstRank) {
        // Unchecked cast: an element of any other class throws ClassCastException here.
        PopularityList mPopularityList = (PopularityList) list.get(position);
        holder.amount.setText(String.valueOf((int) mPopularityList.getOnline()));
        // The label is the room_id string resource with the room number appended directly, with no
        // separator added.
        holder.roomid.setText(context.getResources().getString(R.string.room_id) + mPopularityList.getRoom_num());
        holder.anchorName.setText(mPopularityList.getHost_name());
        holder.platform.setText(mPopularityList.getPlatform_name());
        holder.img.setImageURI(mPopularityList.getAvatar_url());

        CommonUtil.setBadgesView(context, holder.hz, mPopularityList.getHost_brivatia_level(), true);
        // Popularity rows in this mode show neither the amount nor the up/down arrow, though the
        // amount text is still filled in.
        holder.amount.setVisibility(View.GONE);
        holder.upDown.setVisibility(View.GONE);
        // Position 0 shows firstRank: 4 below the podium, 1 without it.
        holder.rank.setText(String.valueOf(position + firstRank));
    }

    /**
     * 礼物、弹幕榜数据显示
     *
     * @param holder
     * @param position
     * @param firstRank
     */
    private void type1(ViewHolder holder, int position, int firstRank) {
        // Elements are matched by runtime class, so one list may mix the three kinds; an element
        // of any other class leaves the texts and image from whatever item this recycled row last
        // showed, and only the rank is rebound.
        if (list.get(position) instanceof DanmuList) {
            DanmuList danmuList = (DanmuList) list.get(position);
            // The count is cast to int before display, so any fractional part is dropped.
            holder.amount.setText(String.valueOf((int) danmuList.getMessage_count()));
            holder.roomid.setText(context.getResources().getString(R.string.room_id) + danmuList.getRoom_id());
            holder.anchorName.setText(danmuList.getEmcee());
            holder.platform.setText(danmuList.getPlatform_name());
            holder.img.setImageURI(danmuList.getHead_image());
        } else if (list.get(position) instanceof GiftList) {
            GiftList giftList = (GiftList) list.get(position);
            holder.amount.setText(String.valueOf((int) giftList.getGift_price()));
            holder.roomid.setText(context.getResources().getString(R.string.room_id) + giftList.getRoom_id());
            holder.anchorName.setText(giftList.getEmcee());
            holder.platform.setText(giftList.getPlatform_name());
            holder.img.setImageURI(giftList.getHead_image());
        } else if (list.get(position) instanceof PopularityList) {
            PopularityList popularityList = (PopularityList) list.get(position);
            holder.amount.setText(String.valueOf((int) popularityList.getOnline()));
            holder.roomid.setText(context.getResources().getString(R.string.room_id) + popularityList.getRoom_id());
            holder.anchorName.setText(popularityList.getEmcee());
            holder.platform.setText(popularityList.getPlatform_name());
            holder.img.setImageURI(popularityList.getAvatar_url());
        }

        // Every type1 bind resets the rank label to plain styling, so a recycled row cannot keep a
        // badge background or other padding.
        holder.rank.setBackground(null);
        holder.rank.setTextColor(context.getResources().getColor(R.color.color_333333));
        // The single-argument setTextSize uses scaled pixels.
        holder.rank.setTextSize(13);
        holder.rank.setPadding(0, 0, 0, 0);
        // Same offset as type2: position 0 is firstRank.
        holder.rank.setText(String.valueOf(position + firstRank));
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row, not on every bind.
     */
    class ViewHolder {
        public TextView rank;
        public SimpleDraweeView img;
        public TextView platform;
        public TextView anchorName;
        public TextView roomid;
        public TextView amount;
        public ImageView upDown;
        public ImageView hz;
    }


}
