/*
 * Shows either a topic with paged comments or an article, picked by the ACTIVITY_TYPE extra and
 * loaded by the ID extra. onCreate runs init to read extras and find views, then initView wires
 * listeners and the adapter and starts the first load through refreshView. Every network callback,
 * on success or failure, ends in onRefreshDown, which attaches the shared CommentAdapter the first
 * time and refreshes it afterwards. The topic field holds the comment list that both paging and
 * newly posted comments grow. Posting needs a logged-in user; otherwise a login dialog is shown.
 */
package com.brivatia.paomianfan.attention.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.attention.adapter.CommentAdapter;
import com.brivatia.paomianfan.attention.bean.ArticleBean;
import com.brivatia.paomianfan.attention.bean.CommentBean;
import com.brivatia.paomianfan.attention.bean.TopicBean;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.DateUtils;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.WrapContentLinearLayoutManager;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详细页
 */
public class VoteActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener, View.OnClickListener {
    private ImageView ivCloseBtn, ivFavoriteBtn, ivShareBtn;
    private AbPullToRefreshView refreshView;
    private RecyclerView recyclerView;
    /**
     * Starts as an empty bean and is replaced by the server's topic; its comment list is what the
     * adapter receives and what paging and posting modify.
     */
    private TopicBean topic;
    private CommentAdapter commentAdapter;
    private String topicId;
    /**
     * Holds 2 or 3 from the intent; any other value makes refreshView and onFooterLoad do nothing,
     * so the adapter is never attached.
     */
    private int activityType;
    private EditText etSendComment;
    private View tvSendCommnet;
    /**
     * Replaced by the server's article in article mode and handed to the adapter.
     */
    private ArticleBean articleBean;
    private View llComment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);

        init();
        initView();
    }

    private void init() {
        topicId = getIntent().getStringExtra("ID");
        // 2 = topic, 3 = article
        activityType = getIntent().getIntExtra("ACTIVITY_TYPE", 2);
        // Placeholders so the fields are non-null before the first response replaces them.
        topic = new TopicBean();
        articleBean = new ArticleBean();

        ivCloseBtn = (ImageView) findViewById(R.id.ivCloseBtn);
        ivFavoriteBtn = (ImageView) findViewById(R.id.ivFavoriteBtn);
        ivShareBtn = (ImageView) findViewById(R.id.ivShareBtn);
        refreshView = (AbPullToRefreshView) findViewById(R.id.refreshView);
        recyclerView = findViewById(R.id.recyclerView);
        etSendComment = findViewById(R.id.etSendComment);
        tvSendCommnet = findViewById(R.id.tvSendCommnet);
        llComment = findViewById(R.id.llComment);
    }

    private void initView() {
        ivCloseBtn.setOnClickListener(this);
        ivFavoriteBtn.setOnClickListener(this);
        ivShareBtn.setOnClickListener(this);

        // Only footer load-more is used here; a full reload goes through refreshView instead of
        // pull-down.
        refreshView.setPullRefreshEnable(false);
        refreshView.setOnFooterLoadListener(this);

        WrapContentLinearLayoutManager commentLinearLayoutManager = new WrapContentLinearLayoutManager(this);
        commentLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(commentLinearLayoutManager);
        // The adapter is built now but set on the RecyclerView only in onRefreshDown, after the
        // first response or failure.
        commentAdapter = new CommentAdapter(this);
        commentAdapter.setActivityType(activityType);
        tvSendCommnet.setOnClickListener(this);
        refreshView();
    }

    public void refreshView() {
        if (activityType == 2) {
            getTopicInfo(PaomianfanApp.getCurrentUserId(), topicId);
        } else if (activityType == 3) {
            // Articles have no paged comments, so load-more is disabled and the llComment view is
            // hidden.
            refreshView.setLoadMoreEnable(false);
            llComment.setVisibility(View.GONE);
            getArticleDetails(topicId, String.valueOf(PaomianfanApp.getCurrentUserId()));
        }
    }

    /**
     * Shared end step for every request: the first call attaches the adapter, later calls only
     * notify it of data changes.
     */
    private void onRefreshDown() {
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(commentAdapter);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
        // Clears the footer loading state so the next load-more can fire; this is why the failure
        // paths call this method too.
        refreshView.onFooterLoadFinish();

    }

    private void getArticleDetails(String article_id, String userId) {
        // The progress dialog is dismissed in both callbacks, so it never stays open after this
        // request ends.
        DialogUtils.showProgressDialog(VoteActivity.this);
        HubRequestHelper.getArticleDetails(this, article_id, userId, new HubRequestHelper.OnDataBack<ArticleBean>() {

            @Override
            public void onData(@NonNull ArticleBean pData) {
                DialogUtils.dismissProgressDialog(VoteActivity.this);
                articleBean = pData;
                commentAdapter.setArticle(articleBean);
                onRefreshDown();
            }

            @Override
            public void onFail(String code, String msg) {
                DialogUtils.dismissProgressDialog(VoteActivity.this);
                onRefreshDown();
            }
        });
    }

    /**
     * On success this chains into the first comment page; on failure the comment request is
     * skipped and the screen shows whatever the adapter already has.
     */
    private void getTopicInfo(int userId, final String id) {
        DialogUtils.showProgressDialog(VoteActivity.this);
        HubRequestHelper.getTopicInfo(this, String.valueOf(userId), id, new HubRequestHelper.OnDataBack<TopicBean>() {

            @Override
            public void onData(@NonNull TopicBean pData) {
                DialogUtils.dismissProgressDialog(VoteActivity.this);
                topic = pData;
                // Comment pages are added to this list, so a topic sent without one gets an empty
                // list.
                if (topic.getCommentList() == null) {
                    topic.setCommentList(new ArrayList<>());
                }
                commentAdapter.setTopic(topic);
                // "0" is the comment_id for the first page, the same value onFooterLoad sends when
                // the list is empty; 10 is the page size.
                commentList(PaomianfanApp.getCurrentUserId(), id, "0", 10);
            }

            @Override
            public void onFail(String code, String msg) {
                DialogUtils.dismissProgressDialog(VoteActivity.this);
                onRefreshDown();
            }
        });
    }

    /**
     * Appends the returned page to the end of the topic's comment list, which must be non-null;
     * getTopicInfo ensures that. A failure leaves the list unchanged.
     */
    private void commentList(int userId, final String topic_id, String comment_id, int page_num) {
        HubRequestHelper.commentList(this, String.valueOf(userId), topic_id, comment_id, page_num, new HubRequestHelper.OnDataBack<List<CommentBean>>() {

            @Override
            public void onData(@NonNull List<CommentBean> pData) {
                DialogUtils.dismissProgressDialog(VoteActivity.this);
                topic.getCommentList().addAll(pData);
                onRefreshDown();
            }

            @Override
            public void onFail(String code, String msg) {
                onRefreshDown();
            }
        });
    }

    /**
     * Posts a comment and, on success, shows it at once without reloading; on failure the typed
     * text stays in the field so the user can resend.
     */
    private void comment(int userId, final String topic_id, final String content, String access_token) {
        HubRequestHelper.comment(this, String.valueOf(userId), topic_id, content, access_token, new HubRequestHelper.OnDataBack<CommentBean>() {

            @Override
            public void onData(@NonNull CommentBean pData) {
                // The server reply is filled in locally with the text, zero counts, a neutral
                // stand and the current user's name and head image, so the row shows right away.
                // getCurrentUser() is assumed non-null while logged in.
                pData.setComment(content);
                pData.setSupport_num("0");
                pData.setOppose_num("0");
                pData.setStand("0");
                pData.setHead_img(PaomianfanApp.getInstance().getCurrentUser().getHead_img());
                pData.setUser_name(PaomianfanApp.getInstance().getCurrentUser().getUser_name());
                pData.setCreate_time(DateUtils.getPreviousDate2());
                // Inserted at the front, so paging in onFooterLoad still reads the last element;
                // only when the list was empty does this new comment become the paging cursor.
                topic.getCommentList().add(0, pData);
                commentAdapter.setTopic(topic);
                etSendComment.setText("");
                AppUtil.hideSoftInput(VoteActivity.this, etSendComment);
                onRefreshDown();
            }

            @Override
            public void onFail(String code, String msg) {
                onRefreshDown();
            }
        });
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Only topic mode pages comments; article mode has load-more disabled in refreshView.
        if (activityType == 2) {
            // The last comment's id is the cursor: with 10 comments loaded, the 10th comment's id
            // is sent as comment_id with page size 10; with none loaded, "0" is sent.
            commentList(PaomianfanApp.getCurrentUserId(), topicId, topic.getCommentList().size() > 0 ? topic.getCommentList().get(topic.getCommentList().size() - 1).getId() : "0", 10);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCloseBtn:
                finish();
                break;
            case R.id.ivFavoriteBtn:
                // Toggles only the button's selected state; no request is made here.
                if (ivFavoriteBtn.isSelected()) {
                    ivFavoriteBtn.setSelected(false);
                } else {
                    ivFavoriteBtn.setSelected(true);
                }
                break;
            case R.id.ivShareBtn:
                if (!refreshView.ismPullRefreshing()){
                    if (refreshView.ismPullRefreshing()){
                        return;
                    }

                    // topicId must be a numeric string, since Integer.valueOf throws on anything
                    // else; article mode passes 8 and topic mode 9 as the second argument.
                    DialogUtils.share(VoteActivity.this,Integer.valueOf(topicId), activityType == 3 ? 8 : 9,2, "");
                }

                break;
            case R.id.tvSendCommnet:
                if (PaomianfanApp.getInstance().isLogin()) {
                    // TextUtils.isEmpty rejects only null or zero length, so text made only of
                    // spaces is still sent.
                    if (!TextUtils.isEmpty(etSendComment.getText().toString()))
                        comment(PaomianfanApp.getCurrentUserId(), topicId, etSendComment.getText().toString(), PaomianfanApp.getAccess_token());
                } else {
                    // On login success the user is stored, a toast shown, the dialog closed and
                    // new users sent to the new-user screen; the comment itself is not sent, so
                    // the user must tap send again.
                    DialogUtils.showLoginFullScreenDialog(VoteActivity.this, new HubRequestHelper.OnDataBack<JSONObject>() {

                        @Override
                        public void onData(@NonNull JSONObject pData) {
                            DialogUtils.dismissProgressDialog(VoteActivity.this);
                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);
                            ToastHelper.showToast(VoteActivity.this, VoteActivity.this.getResources().getString(R.string.login_success));
                            DialogUtils.dismissLoginDialogDialog();
                            if (userBean.getIs_new_user() == 1) {
                                UIHelper.showNewUserDoActivity(VoteActivity.this);
                            }
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(VoteActivity.this);
                            ToastHelper.showToast(VoteActivity.this, msg);
                        }
                    }, new DialogInterface.OnDismissListener() {

                        // Dismissing the login dialog has no further effect on this screen.
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
