/*
 * Drives a RecyclerView that shows one header row followed by either the comments of a topic or a
 * single row of related videos, chosen by activityType. Callers set activityType and the matching
 * topic or article before the list binds, because getItemCount, getItemViewType and the bind
 * methods all read these fields. In comment mode, position 0 is the header and each later position
 * maps to comment index position - 1. The header embeds a WebView that is configured and loaded
 * until a page has started, tracked by isWebViewLoaded. Comment vote buttons update the comment
 * bean in place, refresh their label and send the new stand through commentStand.
 */
package com.brivatia.paomianfan.attention.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.attention.activity.VoteActivity;
import com.brivatia.paomianfan.attention.bean.ArticleBean;
import com.brivatia.paomianfan.attention.bean.CommentBean;
import com.brivatia.paomianfan.attention.bean.TopicBean;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.DateUtils;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.WrapContentLinearLayoutManager;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbDateUtil;
import com.brivatia.paomianfan.utils.view.TopicOpinion;
import com.brivatia.paomianfan.utils.view.recyclerview.CommonAdapter;
import com.brivatia.paomianfan.utils.view.recyclerview.RecycleViewDivider;
import com.brivatia.paomianfan.utils.view.recyclerview.ViewHolder;

public class CommentAdapter extends RecyclerView.Adapter {

    /**
     * Used for sizes, images, progress dialogs and nested adapters; the header's login callback
     * casts it to VoteActivity, so in topic mode it has to be that activity.
     */
    private Context context;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; a code
     * outside these three leaves onCreateViewHolder returning null.
     */
    private final int HEAD_SECTION = 1;
    private final int COMMENT_SECITON = 2;
    private final int RELATED_VIDEO_SECITON = 3;
    /**
     * Data source when activityType is 2; article is the source for every other type.
     */
    private TopicBean topic;
    private ArticleBean article;
    /**
     * Shared by both header branches and set in onPageStarted; once true, later header binds skip
     * WebView setup so scrolling does not reload the page, but until a page has started each bind
     * configures and loads again.
     */
    private boolean isWebViewLoaded;
    /**
     * 2 selects topic mode with comment rows, 3 selects an article header, and any other value
     * binds nothing into the header while still using the related-video row.
     */
    private int activityType;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * Example: activityType 2 with three comments gives positions 0 to 3 as head, comment,
     * comment, comment; activityType 3 gives head at 0 and the related-video row at 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD_SECTION;
        } else if (activityType == 2) {
            return COMMENT_SECITON;
        } else {
            return RELATED_VIDEO_SECITON;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starts as null so an unmatched view type falls through to a null return.
        RecyclerView.ViewHolder holder = null;
        if (viewType == HEAD_SECTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vote_head, parent, false);
            holder = new HeadHolder(view);
        } else if (viewType == COMMENT_SECITON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            holder = new CommentViewHolder(view);
        } else if (viewType == RELATED_VIDEO_SECITON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_video, parent, false);
            holder = new RelatedVideoViewHolder(view);
        }
        return holder;
    }

    /**
     * Dispatches on the holder's class rather than the position, so each bind method receives
     * exactly the holder type it casts to.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            onBindHeadData(holder, position);
        } else if (holder instanceof CommentViewHolder) {
            onBindCommentData(holder, position);
        } else if (holder instanceof RelatedVideoViewHolder) {
            onBindRelatedVideoData(holder, position);
        }
    }

    private void onBindHeadData(RecyclerView.ViewHolder holder, int position) {
        HeadHolder viewHolder = (HeadHolder) holder;
        // Topic mode shows the vote bar and comment title and hides the author line; the article
        // branch below does the reverse, since one layout serves both.
        if (activityType == 2) {
            if (topic != null) {
                viewHolder.tvArtivleAuthor.setVisibility(View.GONE);
                viewHolder.llVoteBottom.setVisibility(View.VISIBLE);
                viewHolder.llCommentTitle.setVisibility(View.VISIBLE);
                // The cover is sized to the phone width and 160dp high; with no image URL the view
                // is hidden.
                if (!TextUtils.isEmpty(topic.getTopic().getImg())) {
                    ImageUtil.showResizeImg(Uri.parse(topic.getTopic().getImg()), viewHolder.ivTitleImg, AppUtil.measurePhoneWidth(context), AppUtil.dip2px(context, 160));
                } else {
                    viewHolder.ivTitleImg.setVisibility(View.GONE);
                }
                viewHolder.tvTopicName.setText(TextUtils.isEmpty(topic.getTopic().getTitle()) ? "" : topic.getTopic().getTitle());
                // The host list adapter is created only once per holder, so a later bind keeps the
                // host list from the first bind instead of replacing it.
                if (viewHolder.rvAnchor.getAdapter() == null) {
                    WrapContentLinearLayoutManager anchorLinearLayoutManager = new WrapContentLinearLayoutManager(context);
                    anchorLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    viewHolder.rvAnchor.setLayoutManager(anchorLinearLayoutManager);
                    RelatedAnchorAdapter relatedAnchorAdapter = new RelatedAnchorAdapter(context, topic.getHostList());
                    viewHolder.rvAnchor.setAdapter(relatedAnchorAdapter);
                }
                // JavaScript, DOM storage, wide viewport and overview mode let the page lay itself
                // out in one column at the device width.
                if (!isWebViewLoaded) {
                    viewHolder.webview.setFocusable(false);
                    viewHolder.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    viewHolder.webview.getSettings().setBuiltInZoomControls(false);
                    viewHolder.webview.getSettings().setJavaScriptEnabled(true);
                    viewHolder.webview.getSettings().setDomStorageEnabled(true);
                    viewHolder.webview.getSettings().setLoadWithOverviewMode(true);
                    viewHolder.webview.getSettings().setUseWideViewPort(true);
                    viewHolder.webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    viewHolder.webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    // The topic's content field is passed to loadUrl as the address to open, with
                    // an empty string when it is missing.
                    viewHolder.webview.loadUrl(TextUtils.isEmpty(topic.getTopic().getContent()) ? "" : topic.getTopic().getContent());
                    viewHolder.webview.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Returning true claims every navigation: http and https links reload
                            // inside this same WebView, and any other scheme is dropped without
                            // leaving the page.
                            if (url.startsWith("http:") || url.startsWith("https:")) {
                                view.loadUrl(url);
                            }
                            return true;
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            isWebViewLoaded = true;
                            DialogUtils.showProgressDialog(context);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            DialogUtils.dismissProgressDialog(context);
                        }
                    });
                }
                // Seeds the vote widget with the stored counts; the callback writes the new count
                // into support for type "1" and into oppose otherwise, and records the stand so a
                // rebind shows the vote.
                viewHolder.topicOpinion.setBeforeVoteCount(topic.getTopic().getSupport(), topic.getTopic().getOppose());
                viewHolder.topicOpinion.setOnBtnClickListener(topic.getTopic().getId(), (type, voteCount) -> {
                    if (type.equals("1")) {
                        topic.getTopic().setSupport(voteCount);
                    } else {
                        topic.getTopic().setOppose(voteCount);
                    }
                    topic.getTopic().setStand(type);
                });
                // Stand "0" means not voted and any other non-empty value means voted; an empty
                // stand leaves the widget's voted state as it was.
                if (!TextUtils.isEmpty(topic.getTopic().getStand())) {
                    if (topic.getTopic().getStand().equals("0")) {
                        viewHolder.topicOpinion.setIsVoted(false);
                    } else {
                        viewHolder.topicOpinion.setIsVoted(true);
                    }
                }
                // After a login prompt the hosting VoteActivity refreshes the whole view.
                viewHolder.topicOpinion.setOnLoginListener(() -> ((VoteActivity) context).refreshView());
                // The empty-comments message is shown when the list is null or has zero items,
                // matching the null check in getItemCount.
                if (topic.getCommentList() == null || topic.getCommentList().size() == 0) {
                    viewHolder.tvDefualtMsg.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvDefualtMsg.setVisibility(View.GONE);
                }
            }
        } else if (activityType == 3) {
            // Article mode fills the same header views from the article and shows no vote bar,
            // comment title or empty-comments message.
            if (article != null) {
                viewHolder.tvArtivleAuthor.setVisibility(View.VISIBLE);
                viewHolder.llVoteBottom.setVisibility(View.GONE);
                viewHolder.llCommentTitle.setVisibility(View.GONE);
                // The author line fills the author_and_origin string resource with the article's
                // author and a fixed platform name.
                String result = String.format(context.getResources().getString(R.string.author_and_origin), article.getAuthor(), "示例平台");
                viewHolder.tvArtivleAuthor.setText(result);
                if (!TextUtils.isEmpty(article.getCover_img())) {
                    ImageUtil.showResizeImg(Uri.parse(article.getCover_img()), viewHolder.ivTitleImg, AppUtil.measurePhoneWidth(context), AppUtil.dip2px(context, 160));
                } else {
                    viewHolder.ivTitleImg.setVisibility(View.GONE);
                }
                viewHolder.tvTopicName.setText(TextUtils.isEmpty(article.getTitle()) ? "" : article.getTitle());
                if (viewHolder.rvAnchor.getAdapter() == null) {
                    WrapContentLinearLayoutManager anchorLinearLayoutManager = new WrapContentLinearLayoutManager(context);
                    anchorLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    viewHolder.rvAnchor.setLayoutManager(anchorLinearLayoutManager);
                    // Hosts come from the article's host_info list rather than a topic's host
                    // list.
                    RelatedAnchorAdapter relatedAnchorAdapter = new RelatedAnchorAdapter(context, article.getHost_info());
                    viewHolder.rvAnchor.setAdapter(relatedAnchorAdapter);
                }
                if (!isWebViewLoaded) {
                    viewHolder.webview.setFocusable(false);
                    viewHolder.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    viewHolder.webview.getSettings().setBuiltInZoomControls(false);
                    viewHolder.webview.getSettings().setJavaScriptEnabled(true);
                    viewHolder.webview.getSettings().setDomStorageEnabled(true);
                    viewHolder.webview.getSettings().setLoadWithOverviewMode(true);
                    viewHolder.webview.getSettings().setUseWideViewPort(true);
                    viewHolder.webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    viewHolder.webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    // The article's url is loaded as the page; the WebView client below behaves
                    // the same as in topic mode.
                    viewHolder.webview.loadUrl(TextUtils.isEmpty(article.getUrl()) ? "" : article.getUrl());
                    viewHolder.webview.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            if (url.startsWith("http:") || url.startsWith("https:")) {
                                view.loadUrl(url);
                            }
                            return true;
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            isWebViewLoaded = true;
                            DialogUtils.showProgressDialog(context);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            DialogUtils.dismissProgressDialog(context);
                        }
                    });
                }
            }
        }
    }

    private void onBindCommentData(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header, so position 1 reads comment index 0 and position n reads index
        // n - 1.
        int pos = position - 1;
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        if (topic != null) {
            // The avatar is drawn at a 30dp square; missing text fields below become empty labels.
            ImageUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(topic.getCommentList().get(pos).getHead_img()) ? "" : topic.getCommentList().get(pos).getHead_img()), viewHolder.sdvAnchorImg, AppUtil.dip2px(context, 30), AppUtil.dip2px(context, 30));
            viewHolder.tvUserName.setText(TextUtils.isEmpty(topic.getCommentList().get(pos).getUser_name()) ? "" : topic.getCommentList().get(pos).getUser_name());
            // create_time is shown only after DateUtils.getTransformTime converts it.
            viewHolder.tvCommentTime.setText(TextUtils.isEmpty(topic.getCommentList().get(pos).getCreate_time()) ? "" : DateUtils.getTransformTime(topic.getCommentList().get(pos).getCreate_time()));
            viewHolder.tvCommentContent.setText(TextUtils.isEmpty(topic.getCommentList().get(pos).getComment()) ? "" : topic.getCommentList().get(pos).getComment());
            viewHolder.tvFavoriteBtn.setText(TextUtils.isEmpty(topic.getCommentList().get(pos).getSupport_num()) ? "" : topic.getCommentList().get(pos).getSupport_num());
            // Listeners are cleared first because holders are recycled; a row whose comment has no
            // stand would otherwise keep the previous comment's listener, which captured that
            // comment's index.
            viewHolder.tvFavoriteBtn.setOnClickListener(null);
            viewHolder.tvUnfavoriteBtn.setOnClickListener(null);
            // Stand codes are "0" for neither, "1" for supported and "2" for opposed; the buttons
            // only get click handlers when the stand is non-empty.
            if (!TextUtils.isEmpty(topic.getCommentList().get(pos).getStand())) {
                if (topic.getCommentList().get(pos).getStand().equals("1")) {
                    viewHolder.tvFavoriteBtn.setSelected(true);
                } else {
                    viewHolder.tvFavoriteBtn.setSelected(false);
                }
                // Toggles support between stand "0" and "1". Example: stand "0" with support "12"
                // selects the button, shows 13 and sets stand "1"; a second tap shows 12 and sets
                // stand "0". With stand "2" the count and stand stay as they were.
                viewHolder.tvFavoriteBtn.setOnClickListener(v -> {
                    // The support count must be a decimal integer string or empty here. An empty
                    // value counts as 0, matching the blank label above.
                    int support_num = TextUtils.isEmpty(topic.getCommentList().get(pos).getSupport_num()) ? 0 : Integer.valueOf(topic.getCommentList().get(pos).getSupport_num());
                    String stand = topic.getCommentList().get(pos).getStand();
                    if (stand.equals("0")) {
                        v.setSelected(true);
                        support_num++;
                        topic.getCommentList().get(pos).setStand("1");
                    } else if (stand.equals("1")) {
                        v.setSelected(false);
                        // Keeps the count from going below zero when a stored count is already 0.
                        if (support_num > 0) {
                            support_num--;
                        } else {
                            support_num = 0;
                        }
                        topic.getCommentList().get(pos).setStand("0");
                    }
                    // Writes the count back as a string so the bean and the label agree when the
                    // row is rebound.
                    topic.getCommentList().get(pos).setSupport_num(String.valueOf(support_num));
                    viewHolder.tvFavoriteBtn.setText(String.valueOf(support_num));
                    // Sends type "1" for support; status is "2" when the new stand is "0" and "1"
                    // otherwise, with the current user id and access token taken from
                    // PaomianfanApp.
                    commentStand(topic.getCommentList().get(pos).getId(), "1", topic.getCommentList().get(pos).getStand().equals("0") ? "2" : "1", String.valueOf(PaomianfanApp.getCurrentUserId()), PaomianfanApp.getAccess_token());
                });
            }
            // The oppose button mirrors the support logic, using the oppose count and stand "2" in
            // place of "1".
            viewHolder.tvUnfavoriteBtn.setText(TextUtils.isEmpty(topic.getCommentList().get(pos).getOppose_num()) ? "" : topic.getCommentList().get(pos).getOppose_num());
            if (!TextUtils.isEmpty(topic.getCommentList().get(pos).getStand())) {
                if (topic.getCommentList().get(pos).getStand().equals("2")) {
                    viewHolder.tvUnfavoriteBtn.setSelected(true);
                } else {
                    viewHolder.tvUnfavoriteBtn.setSelected(false);
                }
                // Example: stand "0" with oppose "4" selects the button, shows 5 and sets stand
                // "2"; tapping again shows 4 and sets stand "0". With stand "1" nothing changes
                // but the label is rewritten.
                viewHolder.tvUnfavoriteBtn.setOnClickListener(v -> {
                    int oppose_num = TextUtils.isEmpty(topic.getCommentList().get(pos).getOppose_num()) ? 0 : Integer.valueOf(topic.getCommentList().get(pos).getOppose_num());
                    String stand = topic.getCommentList().get(pos).getStand();
                    if (stand.equals("0")) {
                        v.setSelected(true);
                        oppose_num++;
                        topic.getCommentList().get(pos).setStand("2");
                    } else if (stand.equals("2")) {
                        v.setSelected(false);
                        if (oppose_num > 0) {
                            oppose_num--;
                        } else {
                            oppose_num = 0;
                        }
                        topic.getCommentList().get(pos).setStand("0");
                    }
                    topic.getCommentList().get(pos).setOppose_num(String.valueOf(oppose_num));
                    viewHolder.tvUnfavoriteBtn.setText(String.valueOf(oppose_num));
                    // Same request as for support but with type "2", the status again taken from
                    // whether the new stand is "0".
                    commentStand(topic.getCommentList().get(pos).getId(), "2", topic.getCommentList().get(pos).getStand().equals("0") ? "2" : "1", String.valueOf(PaomianfanApp.getCurrentUserId()), PaomianfanApp.getAccess_token());
                });
            }
        }
    }

    /**
     * Builds the nested horizontal video list from the article's video_info on every bind,
     * creating a fresh CommonAdapter each time, so the article must be set whenever this row is
     * bound.
     */
    private void onBindRelatedVideoData(RecyclerView.ViewHolder holder, int position) {
        RelatedVideoViewHolder viewHolder = (RelatedVideoViewHolder) holder;
        viewHolder.ry_similar.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Separates the video cards with a 15dp white divider.
        viewHolder.ry_similar.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, CommonUtil.dip2px(context, 15), R.color.white));
        CommonAdapter<VideoInfo> mSimilarVideoAdapter = new CommonAdapter<VideoInfo>(context, R.layout.item_img_video, article.getVideo_info()) {
            @Override
            public void convert(ViewHolder holder, VideoInfo videoInfo) {
                // The recommend badge is shown or hidden explicitly so a recycled card does not
                // keep the previous video's badge.
                if (videoInfo.IsRecommend()) {
                    holder.setVisible(R.id.tv_recommend, true);
                } else {
                    holder.setVisible(R.id.tv_recommend, false);
                }

                holder.setText(R.id.source, videoInfo.getPlatform_name());
                // Start time is shown as month/day and hour:minute.
                holder.setText(R.id.tv_video_time, AbDateUtil.getStringByFormat(videoInfo.getStart_time(), "MM/dd HH:mm"));
                holder.setText(R.id.tv_video_title, videoInfo.getTitle());
                holder.setText(R.id.tv_host_name, videoInfo.getName());
                holder.setText(R.id.tv_zan, TextUtils.isEmpty(String.valueOf(videoInfo.getFavorite_count())) ? "" : String.valueOf(videoInfo.getFavorite_count()));
                ((SimpleDraweeView) holder.getView(R.id.civ_headimg)).setImageURI(videoInfo.getAvatar_url());
                ((SimpleDraweeView) holder.getView(R.id.img_video_icon)).setImageURI(videoInfo.getVideo_url_jpg());
                View lay = holder.getView(R.id.lay);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lay.getLayoutParams();
                // Only the first card gets a 15dp leading margin; the else branch resets the
                // margin on recycled cards. Example: layout position 0 gets 15dp, position 1 gets
                // 0.
                if (holder.getLayoutPosition() == 0) {
                    layoutParams.setMarginStart(CommonUtil.dip2px(context, 15));
                } else {
                    layoutParams.setMarginStart(0);
                }

            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, VideoInfo position) {
                UIHelper.showVideoDetailActivity(context, position.getId());
            }
        };
        viewHolder.ry_similar.setAdapter(mSimilarVideoAdapter);
    }

    @Override
    public int getItemCount() {
        // Topic mode counts every comment plus one header, so a null topic or list still yields 1
        // and five comments yield 6. Other modes yield 2 when the article has videos and 1 for the
        // header alone.
        int i = 0;
        if (activityType == 2) {
            i = topic != null && topic.getCommentList() != null ? topic.getCommentList().size() : 0;
            i++;
        } else {
            i = article.getVideo_info().size() > 0 ? 2 : 1;
        }
        return i;
    }

    /**
     * Holds the header views for both topic and article modes; onBindHeadData toggles the author
     * line, vote bar and comment title to suit the mode.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        RecyclerView rvAnchor;
        WebView webview;
        SimpleDraweeView ivTitleImg;
        TextView tvTopicName;
        View tvDefualtMsg;
        TopicOpinion topicOpinion;
        TextView tvArtivleAuthor;
        View llVoteBottom;
        View llCommentTitle;

        public HeadHolder(View itemView) {
            super(itemView);
            rvAnchor = (RecyclerView) itemView.findViewById(R.id.rvAnchor);
            webview = (WebView) itemView.findViewById(R.id.webview);
            ivTitleImg = (SimpleDraweeView) itemView.findViewById(R.id.ivTitleImg);
            tvTopicName = (TextView) itemView.findViewById(R.id.tvTopicName);
            tvDefualtMsg = itemView.findViewById(R.id.tvDefualtMsg);
            topicOpinion = (TopicOpinion) itemView.findViewById(R.id.topicOpinion);
            tvArtivleAuthor = (TextView) itemView.findViewById(R.id.tvArtivleAuthor);
            llVoteBottom = itemView.findViewById(R.id.llVoteBottom);
            llCommentTitle = itemView.findViewById(R.id.llCommentTitle);
        }
    }

    /**
     * Holds one comment row: avatar, name, time, text and the support and oppose buttons that
     * double as count labels.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdvAnchorImg;
        TextView tvUserName;
        TextView tvCommentTime;
        TextView tvCommentContent;
        TextView tvFavoriteBtn;
        TextView tvUnfavoriteBtn;

        public CommentViewHolder(View itemView) {
            super(itemView);
            sdvAnchorImg = (SimpleDraweeView) itemView.findViewById(R.id.sdvAnchorImg);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvCommentTime = (TextView) itemView.findViewById(R.id.tvCommentTime);
            tvCommentContent = (TextView) itemView.findViewById(R.id.tvCommentContent);
            tvFavoriteBtn = (TextView) itemView.findViewById(R.id.tvFavoriteBtn);
            tvUnfavoriteBtn = (TextView) itemView.findViewById(R.id.tvUnfavoriteBtn);
        }
    }

    /**
     * Wraps the nested RecyclerView that carries the related videos.
     */
    class RelatedVideoViewHolder extends RecyclerView.ViewHolder {
        RecyclerView ry_similar;

        public RelatedVideoViewHolder(View itemView) {
            super(itemView);
            ry_similar = (RecyclerView) itemView.findViewById(R.id.ry_similar_video);
        }
    }

    // type: "1" support, "2" oppose; status: "1" set, "2" cancel
    private void commentStand(String comment_id, String type, String status, String userId, String accessToken) {
        // Both the success and failure callbacks leave the adapter unchanged, so the local count
        // and stand set before the call stay as shown whatever the server returns.
        HubRequestHelper.commentStand(context, comment_id, type, status, userId, accessToken, new HubRequestHelper.OnDataBack<CommentBean>() {
            @Override
            public void onData(@NonNull CommentBean pData) {

            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }
}
