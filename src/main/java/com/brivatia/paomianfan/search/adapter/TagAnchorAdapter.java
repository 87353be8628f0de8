/*
 * Builds one search-results list that stacks four sections in a fixed order: up to three anchors
 * (or one placeholder row when there are none), every hero tag, a single row holding all front
 * tags when any exist, and up to three videos. getItemCount, getItemViewType and onBindViewHolder
 * all work out section boundaries from getAnthorShowSize and the list sizes, so all three must
 * change together when a section changes. Callers fill the lists through the setters and set the
 * search term used for highlighting. They also register the attention and look-more callbacks that
 * row clicks forward to.
 */
package com.brivatia.paomianfan.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.HostDetail;
import com.brivatia.paomianfan.model.TagInfo;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TagAnchorAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns all four backing lists. The setters copy items into them rather than
     * keeping the caller's list, and the getters below hand out these same live lists.
     */
    private List<HostDetail> anchorInfoList = new ArrayList<>();
    private List<TagInfo> heroTagInfoList = new ArrayList<>();
    List<TagInfo> frontTagInfoList = new ArrayList<>();
    List<VideoInfo> videoInfoList = new ArrayList<>();
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder. Each one
     * selects a single section's row layout and holder.
     */
    private int ANCHOR_INFO = 1;
    private int HEROTAG_INFO = 2;
    private int FRONTTAG_INFO = 3;
    private int VIDEO_INFO = 4;
    private Context mContext;
    private AttentionLister attentionLister;
    private lookMoreLister lookMoreLister;
    /**
     * disposeText colors the first occurrence of this term in anchor names and in video titles and
     * names. A null or empty term turns highlighting off.
     */
    private String search;

    public TagAnchorAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the anchor section and both tag sections but keeps the current videos. Like the
     * other setters, it does not notify the RecyclerView, so the caller must refresh the list
     * afterwards.
     */
    public void setDatas(List<HostDetail> anchorInfoList, List<TagInfo> heroTagInfoList, List<TagInfo> frontTagInfoList) {
        clearTagAnchorDatas();
        this.anchorInfoList.addAll(anchorInfoList);
        this.heroTagInfoList.addAll(heroTagInfoList);
        this.frontTagInfoList.addAll(frontTagInfoList);
    }

    public void setAnchorDatas(List<HostDetail> anchorInfoList) {
        this.anchorInfoList.clear();
        this.anchorInfoList.addAll(anchorInfoList);
    }

    public void setHeroDatas(List<TagInfo> heroTagInfoList) {
        this.heroTagInfoList.clear();
        this.heroTagInfoList.addAll(heroTagInfoList);
    }

    public void setFrontDatas(List<TagInfo> frontTagInfoList) {
        this.frontTagInfoList.clear();
        this.frontTagInfoList.addAll(frontTagInfoList);
    }

    public void setVideoInfoList(List<VideoInfo> videoInfoList) {
        this.videoInfoList.clear();
        this.videoInfoList.addAll(videoInfoList);
    }

    public boolean isEmpty() {
        return getAnthorShowSize() == 0 && heroTagInfoList.size() == 0 && frontTagInfoList.size() == 0
                && videoInfoList.size() == 0;
    }

    public void clearAllData() {
        clearTagAnchorDatas();
        videoInfoList.clear();
    }

    public void clearTagAnchorDatas() {
        anchorInfoList.clear();
        heroTagInfoList.clear();
        frontTagInfoList.clear();
    }

    /**
     * Returns the internal list itself, so changes made through it show up on the next bind.
     */
    public List<HostDetail> getAnchorInfoList() {
        return anchorInfoList;
    }

    public List<TagInfo> getHeroTagInfoList() {
        return heroTagInfoList;
    }

    public List<VideoInfo> getVideoInfoList() {
        return videoInfoList;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside the four that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;

        if (viewType == ANCHOR_INFO) {
            holder = new AnchorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.anchor_item, parent, false));
        } else if (viewType == HEROTAG_INFO) {
            holder = new TagViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tag2, parent, false));
        } else if (viewType == FRONTTAG_INFO) {
            holder = new FontTagViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_flowlayout, parent, false));
        } else if (viewType == VIDEO_INFO) {
            holder = new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.video_txt_item, parent, false));
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class. Each section's bind turns the adapter position into an
        // index within that section's own list.
        if (holder instanceof AnchorViewHolder) {
            onBindAnchorHolderData((AnchorViewHolder) holder, position);
        } else if (holder instanceof TagViewHolder) {
            // Hero rows come right after the shown anchor rows, so subtracting the shown anchor
            // count gives the tag index.
            onBindTagHolderData((TagViewHolder) holder, position - getAnthorShowSize());
        } else if (holder instanceof FontTagViewHolder) {
            onBindFontTagHolderData((FontTagViewHolder) holder);
        } else if (holder instanceof VideoViewHolder) {
            // Example: with 2 anchors, 1 hero tag and front tags present, the first video sits at
            // adapter position 4, and 4 - 2 - 1 - 1 = 0.
            int pos = position - getAnthorShowSize() - heroTagInfoList.size();
            // The front-tag row takes exactly one position when present. At least one anchor row
            // always comes before it, so its index is never 0, and a value above 0 means front
            // tags exist.
            if (getFronTagInfoPosition() > 0) {
                pos = pos - 1;
            }
            onBindVideoHolderData((VideoViewHolder) holder, pos);
        }
    }

    private void onBindVideoHolderData(VideoViewHolder holder, final int position) {
        final VideoInfo s = videoInfoList.get(position);
        // Only the first video row shows the section header. Both branches are needed to reset
        // visibility on recycled holders.
        if (position > 0) {
            holder.type.setVisibility(View.GONE);
        } else {
            holder.type.setVisibility(View.VISIBLE);
        }
        holder.tvSrouce.setText(s.getPlatform_name());
        if (s.IsRecommend()) {
            holder.tvRecommend.setVisibility(View.VISIBLE);
        } else {
            holder.tvRecommend.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(disposeText(s.getTitle()));
        holder.anchor_Name.setText(disposeText(s.getName()));
        // Appending "" turns the count into text; an int passed on its own would be read by
        // setText as a string resource id.
        holder.tvZan.setText(s.getFavorite_count() + "");
        holder.imVideo.setImageURI(s.getVideo_url_jpg());
        holder.imgAnthor.setImageURI(s.getAvatar_url());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showVideoDetailActivity(mContext, s.getId());
            }
        });
        // At most three videos are shown, so the look-more link appears only on the third row
        // (index 2), and only when the list holds more than three videos.
        if (position == 2 && videoInfoList.size() > 3) {
            holder.lookMore.setVisibility(View.VISIBLE);
            holder.lookMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lookMoreLister != null) {
                        lookMoreLister.video_lookmore();
                    }
                }
            });
        } else {
            holder.lookMore.setVisibility(View.GONE);
        }
    }


    private void onBindFontTagHolderData(FontTagViewHolder holder) {
        // Cleared first because the holder may be recycled; without this, the tags would be added
        // again on every bind.
        holder.flowTag.removeAllViews();
        for (int i = 0; i < frontTagInfoList.size(); i++) {
            final TagInfo tagInfo = frontTagInfoList.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.tag, null);
            TextView danmuTxt = view.findViewById(R.id.tv_tag);
            danmuTxt.setText(tagInfo.getTag_name());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag id is stored as a string and parsed to an int for the tag video
                    // list.
                    UIHelper.showTagVideoListActivity(mContext, tagInfo.getTag_name(), Integer.valueOf(tagInfo.getId()));
                }
            });
            holder.flowTag.addView(view);
        }
    }

    private void onBindTagHolderData(TagViewHolder viewHolder, int position) {
        final TagInfo s = heroTagInfoList.get(position);
        // The header label appears only on the first hero-tag row.
        if (position > 0) {
            viewHolder.type.setVisibility(View.GONE);
        } else {
            viewHolder.type.setVisibility(View.VISIBLE);
        }
        // The tag name is inserted into the R.string.tag format string.
        viewHolder.tvTagName.setText(String.format(mContext.getResources().getString(R.string.tag), s.getTag_name()));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showHeroListActivity(mContext, s.getId());
            }
        });

    }

    private void onBindAnchorHolderData(AnchorViewHolder viewHolder, final int position) {
        // With no anchors, the single placeholder row hides the content and shows the not-found
        // text in the header label instead.
        if (anchorInfoList.size() == 0) {
            viewHolder.type.setVisibility(View.VISIBLE);
            viewHolder.contentLay.setVisibility(View.GONE);
            viewHolder.type.setText("未搜索到您要的主播");
        } else {
            final HostDetail s = anchorInfoList.get(position);
            viewHolder.contentLay.setVisibility(View.VISIBLE);
            viewHolder.tv_anchor_name.setText(disposeText(s.getName()));
            viewHolder.img.setImageURI(s.getAvatar_url());
            // The header shows on the first row only. Its text is set here as well because the
            // placeholder branch may have changed it on a recycled holder.
            if (position > 0) {
                viewHolder.type.setVisibility(View.GONE);
            } else {
                viewHolder.type.setText("主播");
                viewHolder.type.setVisibility(View.VISIBLE);
            }
            // The selected state drives how the follow button looks. Both branches are needed to
            // reset it on recycled holders.
            if (!s.isFollow()) {
                viewHolder.tvAttention.setSelected(false);
            } else {
                viewHolder.tvAttention.setSelected(true);
            }
            // The position is stored under the tv_attention key and the host as the plain tag, so
            // either can be read back from the view.
            viewHolder.tvAttention.setTag(R.id.tv_attention, position);
            CommonUtil.setBadgesView(mContext, viewHolder.ivLevelIcon, s.getHost_brivatia_level(), true);
            viewHolder.tvAttention.setTag(s);
            viewHolder.tvAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (attentionLister != null) {
                        // The position and host are captured at bind time and passed to the
                        // registered listener, if there is one.
                        attentionLister.attention(position, s);
                    }
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty id maps to room -1; otherwise the id string is parsed as the room
                    // id.
                    int room_id = TextUtils.isEmpty(s.getId()) ? -1 : Integer.valueOf(s.getId());
                    UIHelper.showStreamerDetailActivity(mContext, room_id, 1, s.getExtra_host(), 1, s.getPlatform_id(), s.getRoom_num());
                }
            });
        }
        // Look-more goes on the last shown anchor row: index 2 when there are three or more
        // anchors, and row 0 for a single anchor or for the placeholder.
        if (position == getAnthorShowSize() - 1) {
            viewHolder.lookMore.setVisibility(View.VISIBLE);
            viewHolder.lookMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lookMoreLister != null) {
                        lookMoreLister.anthor_lookmore();
                    }
                }
            });
        } else {
            viewHolder.lookMore.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Sections run as follows: [0, anchorShow) are anchors, then the hero tags, then the
        // single front-tag position, and everything after that is video. With no front tags the
        // front-tag position is -1, so it never matches.
        if (position < getAnthorShowSize()) {
            return ANCHOR_INFO;
        } else if (position < getAnthorShowSize() + heroTagInfoList.size()) {
            return HEROTAG_INFO;
        } else if (position == getFronTagInfoPosition()) {
            return FRONTTAG_INFO;
        } else {
            return VIDEO_INFO;
        }
    }


    @Override
    public int getItemCount() {
        // Example: 5 anchors, 2 hero tags, 4 front tags and 10 videos give 3 + 2 + 1 + 3 = 9 rows.
        int count = 0;
        count += getAnthorShowSize();
        count += heroTagInfoList.size();
        count += frontTagInfoList.size() > 0 ? 1 : 0;
        count += videoInfoList.size() > 3 ? 3 : videoInfoList.size();
        return count;
    }

    private int getFronTagInfoPosition() {
        // The front-tag row follows the hero tags; -1 marks it as absent.
        return frontTagInfoList.size() > 0 ? getAnthorShowSize() + heroTagInfoList.size() : -1;
    }

    private int getAnthorShowSize() {
        // Caps anchors at three and counts one row when there are none, so the placeholder can
        // show. For example, list sizes 0, 2 and 7 give 1, 2 and 3.
        return anchorInfoList.size() > 3 ? 3 : anchorInfoList.size() == 0 ? 1 : anchorInfoList.size();
    }

    /**
     * Caches the views of one video row so binding does not search the hierarchy again.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        FlowLayout flowTag;
        View type;
        View lookMore;
        TextView tvSrouce;
        View tvRecommend;
        TextView tvTitle;
        TextView tvZan;
        TextView anchor_Name;
        SimpleDraweeView imVideo;
        SimpleDraweeView imgAnthor;

        public VideoViewHolder(View itemView) {
            super(itemView);
            flowTag = (FlowLayout) itemView.findViewById(R.id.flow_tag);
            type = itemView.findViewById(R.id.lay_type);
            lookMore = itemView.findViewById(R.id.look_more);
            tvSrouce = (TextView) itemView.findViewById(R.id.tv_srouce);
            tvRecommend = itemView.findViewById(R.id.tv_recommend);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            anchor_Name = (TextView) itemView.findViewById(R.id.anchorName);
            tvZan = (TextView) itemView.findViewById(R.id.tv_zan);
            imVideo = (SimpleDraweeView) itemView.findViewById(R.id.img_video);
            imgAnthor = (SimpleDraweeView) itemView.findViewById(R.id.img_anthor);
        }
    }

    /**
     * Holds the FlowLayout that receives one inflated view per front tag.
     */
    class FontTagViewHolder extends RecyclerView.ViewHolder {

        FlowLayout flowTag;

        public FontTagViewHolder(View itemView) {
            super(itemView);
            flowTag = (FlowLayout) itemView.findViewById(R.id.flow_tag);
        }
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        TextView tvTagName;
        View type;

        public TagViewHolder(View itemView) {
            super(itemView);
            tvTagName = (TextView) itemView.findViewById(R.id.tv_tag_name);
            type = itemView.findViewById(R.id.lay_type);
        }
    }

    /**
     * Called when a follow button is tapped, with the row position and the host bound to that row.
     */
    public interface AttentionLister {
        void attention(int position, HostDetail host);
    }

    public void setAttentionLister(AttentionLister attentionLister) {
        this.attentionLister = attentionLister;
    }

    public void setLookMoreLister(lookMoreLister lookMoreLister) {
        this.lookMoreLister = lookMoreLister;
    }

    /**
     * Callbacks for the look-more links in the anchor section and the video section.
     */
    public interface lookMoreLister {
        void anthor_lookmore();

        void video_lookmore();
    }

    /**
     * 处理搜索关键字文字颜色
     */
    private SpannableStringBuilder disposeText(String text) {
        SpannableStringBuilder style = null;
        String search = this.search;
        // Null or empty text gives an empty builder, and an empty search term leaves the text
        // uncolored.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(search)) {
            style = new SpannableStringBuilder(TextUtils.isEmpty(text) ? "" : text);
        } else {
            // indexOf finds only the first match. For example, "abcabc" with the term "bc" colors
            // characters 1 to 3 and leaves the second "bc" plain; a difference in case means no
            // match.
            int idx = text.indexOf(search);
            String s = text;
            style = new SpannableStringBuilder(s);
            if (idx >= 0) {
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span does not
                // take the highlight color.
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_f73e66)), idx, idx + search.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);               // 设置关键字的文字颜色
            }
        }
        return style;
    }
}
