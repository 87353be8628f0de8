package com.brivatia.paomianfan.recommend.adapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.net.NetworkConnectChangedReceiver;
import com.brivatia.paomianfan.utils.IjkVideoPlayer;
import com.brivatia.paomianfan.utils.OrientationUtils;
import com.brivatia.paomianfan.utils.view.DanmuLayout;

import de.hdodenhof.circleimageview.CircleImageView;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Implements the player's control callbacks, Wi-Fi change callbacks and orientation callbacks, so
 * one adapter instance answers all three sources. Because the adapter is typed on the base
 * RecyclerView.ViewHolder, every holder below has to be cast back to its own class by view type
 * before binding.
 */
public class NewVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IjkVideoPlayer.OnMyControlListener, NetworkConnectChangedReceiver.OnWifiChangeListener, OrientationUtils.OnOrientationChageListener {

    /**
     * Callback for the recommend check box. The flag carries the box's checked state at the moment
     * of the click.
     */
    public interface OnAnchorDetailClickListener {
        void onRecommendCheckBoxClick(View view, boolean flag);
    }

    /**
     * Callbacks from the head views and the list itself. Whoever sets this listener has to
     * implement all four methods, including the scroll-to-end hook.
     */
    public interface OnConcernViewClickListener {
        /**
         * headClickType tells the receiver which head control was tapped, so a single method can
         * serve several buttons.
         */
        void onHeadItemClick(View view, int headClickType);

        void onScollToEnd();

        void onNoDataBtnClick(View view);

        void onPopupWindowBtnClick(View view);
    }

    /**
     * Lets the hosting screen refresh its own UI after a follow change. position is the adapter
     * position of the item that changed.
     */
    public interface OnActivityUIUpdateListener {
        void onFollowUpdate(int position);
    }

    /**
     * Head row of the anchor detail list. Every view is looked up once here so that binding does
     * not repeat findViewById. The casts throw ClassCastException if the layout puts a different
     * widget type under one of these ids.
     */
    class AnchorDetailHeadHolder extends RecyclerView.ViewHolder {
        TextView anchorName;
        TextView concernBtn;
        TextView description;
        TextView tvPlatform, tvAnchorTag;
        CheckBox cbTypeChange, cbVideoListChange;
        View shareBtn, backBtn;
        SimpleDraweeView headImg;
        View llAnchorPlatformLayout;
        ImageView ivLevelIcon;
        TextView tvXHLDivision, tvXHLRank,
                tvXHLDivisionText, tvXHLRankText,
                tvFollowCount, tvFollowCountText;
        /**
         * These are kept as plain View because they are only shown, hidden or clicked, never given
         * text.
         */
        View rl_tabLayout, tvNoVideoLayout,
                rlAnchorInfoLayout,
                rlUpHostInfoLayout;

        TextView upHostName, upHostDescription;

        /**
         * Three tabs, each made of a label, a clickable layout and an indicator view. Switching
         * tabs has to update all three parts together.
         */
        TextView videoTab, detailTab, newVideoTab;
        View videoTabLayout, detailTabLayout, newVideoTabLayout;
        View videoTabView, detailTabView, newVideoTabView;

        /**
         * Any id missing from the inflated layout leaves its field null without raising an error.
         * The layout passed to this holder must therefore contain every id read here.
         */
        public AnchorDetailHeadHolder(View itemView) {
            super(itemView);
            this.videoTabLayout = itemView.findViewById(R.id.videoTabLayout);
            this.detailTabLayout = itemView.findViewById(R.id.detailTabLayout);
            this.videoTabView = itemView.findViewById(R.id.videoTabView);
            this.detailTabView = itemView.findViewById(R.id.detailTabView);
            this.videoTab = (TextView) itemView.findViewById(R.id.videoTab);
            this.detailTab = (TextView) itemView.findViewById(R.id.detailTab);
            cbTypeChange = (CheckBox) itemView.findViewById(R.id.cbTypeChange);
            cbVideoListChange = (CheckBox) itemView.findViewById(R.id.cbVideoListChange);
            this.headImg = (SimpleDraweeView) itemView.findViewById(R.id.headImg);
            this.backBtn = itemView.findViewById(R.id.backBtn);
            this.shareBtn = itemView.findViewById(R.id.shareBtn);
            this.anchorName = (TextView) itemView.findViewById(R.id.anchorName);
            this.concernBtn = (TextView) itemView.findViewById(R.id.concernBtn);
            this.description = (TextView) itemView.findViewById(R.id.description);
            this.tvPlatform = (TextView) itemView.findViewById(R.id.tvPlatform);
            this.tvAnchorTag = (TextView) itemView.findViewById(R.id.tvAnchorTag);
            this.tvNoVideoLayout = itemView.findViewById(R.id.tvNoVideoLayout);
            this.rl_tabLayout = itemView.findViewById(R.id.rl_tabLayout);
            this.llAnchorPlatformLayout = itemView.findViewById(R.id.llAnchorPlatformLayout);
            this.ivLevelIcon = (ImageView) itemView.findViewById(R.id.ivLevelIcon);
            this.tvXHLDivision = (TextView) itemView.findViewById(R.id.tvXHLDivision);
            this.tvXHLRank = (TextView) itemView.findViewById(R.id.tvXHLRank);

            this.tvFollowCount = (TextView) itemView.findViewById(R.id.tvFollowCount);
            this.newVideoTabLayout = itemView.findViewById(R.id.newVideoTabLayout);
            this.newVideoTabView = itemView.findViewById(R.id.newVideoTabView);
            this.newVideoTab = (TextView) itemView.findViewById(R.id.newVideoTab);

            this.rlAnchorInfoLayout = itemView.findViewById(R.id.rlAnchorInfoLayout);
            this.rlUpHostInfoLayout = itemView.findViewById(R.id.rlUpHostInfoLayout);
            this.tvXHLDivisionText = (TextView) itemView.findViewById(R.id.tvXHLDivisionText);
            this.tvXHLRankText = (TextView) itemView.findViewById(R.id.tvXHLRankText);

            this.tvFollowCountText = (TextView) itemView.findViewById(R.id.tvFollowCountText);

            this.upHostName = (TextView) itemView.findViewById(R.id.upHostName);
            this.upHostDescription = (TextView) itemView.findViewById(R.id.upHostDescription);
        }
    }

    /**
     * Row for one playable video. videoViewLayout is the FrameLayout that receives the player
     * view, so only one row should hold the player at a time.
     */
    class VideoListHolder extends RecyclerView.ViewHolder {
        TextView anchorName, tvDuration, tvSendDanmuBtn, tvVideoTitle, tvDanmu, tvFavorite, timeInfo, concernBtn, timeInfo2;
        DanmuLayout danmuLayout;
        SimpleDraweeView anchorImg, urlImg;
        EditText etSendDanmu;
        View icon_play, rlVideoControlLayout, imgView, line, ivShareBtn, ivMoreBtn, llAnchorNameLayout, llSendDanmuLayout, tvTextHint;
        FrameLayout videoViewLayout;

        public VideoListHolder(View itemView) {
            super(itemView);
            // The field is called anchorName but it is bound to R.id.tvAnchorName. The layout id
            // is the one that counts.
            this.anchorName = (TextView) itemView.findViewById(R.id.tvAnchorName);
            this.anchorImg = (SimpleDraweeView) itemView.findViewById(R.id.anchorImg);
            this.urlImg = (SimpleDraweeView) itemView.findViewById(R.id.urlImg);
            this.icon_play = itemView.findViewById(R.id.icon_play);
            this.imgView = itemView.findViewById(R.id.imgView);
            this.line = itemView.findViewById(R.id.line);
            this.videoViewLayout = (FrameLayout) itemView.findViewById(R.id.videoViewLayout);
            this.tvDanmu = (TextView) itemView.findViewById(R.id.tvDanmu);
            this.tvFavorite = (TextView) itemView.findViewById(R.id.tvFavorite);
            this.tvVideoTitle = (TextView) itemView.findViewById(R.id.tvVideoTitle);
            this.timeInfo = (TextView) itemView.findViewById(R.id.timeInfo);
            this.concernBtn = (TextView) itemView.findViewById(R.id.concernBtn);
            this.danmuLayout = (DanmuLayout) itemView.findViewById(R.id.danmuLayout);
            this.rlVideoControlLayout = itemView.findViewById(R.id.rlVideoControlLayout);
            this.etSendDanmu = (EditText) itemView.findViewById(R.id.etSendDanmu);
            this.llSendDanmuLayout = itemView.findViewById(R.id.llSendDanmuLayout);
            // tvTextHint is read as a plain View with no cast, so it is only shown or hidden.
            this.tvTextHint = itemView.findViewById(R.id.tvTextHint);
            this.tvSendDanmuBtn = (TextView) itemView.findViewById(R.id.tvSendDanmuBtn);
            this.tvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            this.ivShareBtn = itemView.findViewById(R.id.ivShareBtn);
            this.ivMoreBtn = itemView.findViewById(R.id.ivMoreBtn);
            this.llAnchorNameLayout = itemView.findViewById(R.id.llAnchorNameLayout);
            this.timeInfo2 = (TextView) itemView.findViewById(R.id.timeInfo2);
        }
    }

    /**
     * Row showing anchor statistics. It holds a nested RecyclerView, a ViewPager and a line chart
     * together.
     */
    class AnchorInfoHolder extends RecyclerView.ViewHolder {
        TextView tv_platform_name, tv_subscribe_count;
        /**
         * The 1H, 8H and 12H labels pair with dot1, dot8 and dot12. A selection change should
         * update the matching label and dot together.
         */
        TextView tv1H, tv8H, tv12H;
        TextView tvBrivatiaRank, tvAllNetRank, tvGiftCount, tvDuration, tvWorkPercent, iv_islive;
        LineChartView chart;
        View dot1, dot8, dot12, llAnchorValue;
        RecyclerView recyclerView;
        ViewPager viewPager;

        public AnchorInfoHolder(View itemView) {
            super(itemView);
            this.viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);

            this.tv1H = (TextView) itemView.findViewById(R.id.tv1H);
            this.tv8H = (TextView) itemView.findViewById(R.id.tv8H);
            this.tv12H = (TextView) itemView.findViewById(R.id.tv12H);
            this.dot1 = itemView.findViewById(R.id.dot1);
            this.dot8 = itemView.findViewById(R.id.dot8);
            this.dot12 = itemView.findViewById(R.id.dot12);
            // This nested list is looked up inside this row's own itemView. It does not refer to
            // the outer list.
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);

            this.tv_platform_name = (TextView) itemView.findViewById(R.id.tv_platform_name);
            this.tv_subscribe_count = (TextView) itemView.findViewById(R.id.tv_subscribe_count);
            this.tvBrivatiaRank = (TextView) itemView.findViewById(R.id.tvBrivatiaRank);
            this.tvAllNetRank = (TextView) itemView.findViewById(R.id.tvAllNetRank);
            this.tvGiftCount = (TextView) itemView.findViewById(R.id.tvGiftCount);
            this.tvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            this.tvWorkPercent = (TextView) itemView.findViewById(R.id.tvWorkPercent);
            // Despite the iv_ prefix, iv_islive is cast to TextView. A layout that puts an
            // ImageView here would fail on the cast.
            this.iv_islive = (TextView) itemView.findViewById(R.id.iv_islive);
            this.chart = (LineChartView) itemView.findViewById(R.id.chart);
            this.llAnchorValue = itemView.findViewById(R.id.llAnchorValue);
        }
    }

    /**
     * Holder for a horizontal or nested recommend list. Its adapter and layout manager have to be
     * set when the row is bound.
     */
    class AnchorRecommendListHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public AnchorRecommendListHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Head row for a hero list. headImg uses CircleImageView, not a Drawee view, so images for it
     * have to be loaded through a plain ImageView path.
     */
    class HeroListHeadHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView bannerImg;
        TextView backBtn;
        CircleImageView headImg;
        TextView topicName;
        TextView concernCount;
        TextView concernBtn;

        public HeroListHeadHolder(View itemView) {
            super(itemView);
            bannerImg = (SimpleDraweeView) itemView.findViewById(R.id.bannerImg);
            backBtn = (TextView) itemView.findViewById(R.id.backBtn);
            headImg = (CircleImageView) itemView.findViewById(R.id.headImg);
            topicName = (TextView) itemView.findViewById(R.id.topicName);
            concernCount = (TextView) itemView.findViewById(R.id.concernCount);
            concernBtn = (TextView) itemView.findViewById(R.id.concernBtn);
        }
    }

    /**
     * Head row for a special topic. The image is read from R.id.topicImg into a field simply named
     * img.
     */
    class SpecialTopicHeadHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView img;
        TextView title;
        TextView description;
        ImageView downIcon;

        public SpecialTopicHeadHolder(View itemView) {
            super(itemView);
            img = (SimpleDraweeView) itemView.findViewById(R.id.topicImg);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
            downIcon = (ImageView) itemView.findViewById(R.id.downIcon);
        }
    }

    /**
     * Head row of the concern tab. llNoDatas is the empty-state view shown in place of
     * recyclerView when there is nothing to list.
     */
    class ConcernTabHeadHolder extends RecyclerView.ViewHolder {
        View rlHeadView;
        RecyclerView recyclerView;
        View downIcon;
        View concernBtn;
        View llNoDatas;

        public ConcernTabHeadHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            this.downIcon = itemView.findViewById(R.id.downIcon);
            this.llNoDatas = itemView.findViewById(R.id.llNoDatas);
            this.rlHeadView = itemView.findViewById(R.id.rlHeadView);
            this.concernBtn = itemView.findViewById(R.id.concernBtn);
        }
    }

    /**
     * Compact anchor head row. Its field names differ from the layout ids it reads
     * (tv_anchor_name, anchor_head_img, tv_attention).
     */
    class AnchorBriefnessHeadHolder extends RecyclerView.ViewHolder {

        TextView tvHeadName;
        SimpleDraweeView anchorHeadImg;
        TextView tvHeadAttention;

        public AnchorBriefnessHeadHolder(View itemView) {
            super(itemView);
            tvHeadName = (TextView) itemView.findViewById(R.id.tv_anchor_name);
            anchorHeadImg = (SimpleDraweeView) itemView.findViewById(R.id.anchor_head_img);
            tvHeadAttention = (TextView) itemView.findViewById(R.id.tv_attention);
        }
    }

    /**
     * Video row used for follow recommendations. It has the same danmu input views as
     * VideoListHolder, so danmu sending code can treat both the same way.
     */
    class DeserveFollowVideoInfoHolder extends RecyclerView.ViewHolder {
        View icon_play, rlAnchorInfoLayout, ivRecommendFlag, llVideoCountLayout, llSendDanmuLayout, tvTextHint;
        ImageView ivLevelIcon;
        SimpleDraweeView anchorImg, urlImg;
        EditText etSendDanmu;
        TextView tvSendDanmuBtn, tvVideoCount, tvAnchorName, tvAnchorType, tvStartTime, tvDuration, concernBtn;
        FrameLayout videoViewLayout;
        /**
         * This holder keeps both rlAnchorInfoLayout and llAnchorInfoLayout, which are separate
         * ids. Changing one does not affect the other.
         */
        View llAnchorInfoLayout;

        public DeserveFollowVideoInfoHolder(View itemView) {
            super(itemView);
            icon_play = itemView.findViewById(R.id.icon_play);
            etSendDanmu = (EditText) itemView.findViewById(R.id.etSendDanmu);
            llSendDanmuLayout = itemView.findViewById(R.id.llSendDanmuLayout);
            tvSendDanmuBtn = (TextView) itemView.findViewById(R.id.tvSendDanmuBtn);
            videoViewLayout = (FrameLayout) itemView.findViewById(R.id.videoViewLayout);
            ivRecommendFlag = itemView.findViewById(R.id.ivRecommendFlag);
            llVideoCountLayout = itemView.findViewById(R.id.llVideoCountLayout);
            anchorImg = (SimpleDraweeView) itemView.findViewById(R.id.anchorImg);
            urlImg = (SimpleDraweeView) itemView.findViewById(R.id.urlImg);
            tvAnchorName = (TextView) itemView.findViewById(R.id.tvAnchorName);
            tvAnchorType = (TextView) itemView.findViewById(R.id.tvAnchorType);
            tvVideoCount = (TextView) itemView.findViewById(R.id.tvVideoCount);
            tvStartTime = (TextView) itemView.findViewById(R.id.tvStartTime);
            tvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            concernBtn = (TextView) itemView.findViewById(R.id.concernBtn);
            this.rlAnchorInfoLayout = itemView.findViewById(R.id.rlAnchorInfoLayout);
            this.ivLevelIcon = (ImageView) itemView.findViewById(R.id.ivLevelIcon);
            this.tvTextHint = itemView.findViewById(R.id.tvTextHint);
            this.llAnchorInfoLayout = itemView.findViewById(R.id.llAnchorInfoLayout);
        }
    }
}
