/*
 * Lists one host's videos around a start time, with a header row showing the host's avatar, name,
 * level badge and follow button. initView reads the host id, start time and an optional video id
 * to scroll to, builds NewVideoListAdapter with that header, starts a pull-down refresh and calls
 * hostDetail for the host profile. Pull-down and pull-up go through getVideoByStartTime, which
 * prepends or appends the returned videos and moves the nextTime and lastTime cursors. isFollow is
 * shared by the header button, the title-bar button, adapter callbacks and the follow toggle, and
 * is broadcast when the screen is left.
 */
package com.brivatia.paomianfan.anchor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.bean.StreamerDetailBean;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.DateVideoList;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.NewVideoListAdapter;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.WrapContentLinearLayoutManager;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 主播视频列表
 */
public class AnchorDateVideoListActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, View.OnClickListener
        , NewVideoListAdapter.OnActivityUIUpdateListener {
    private TextView concernBtn;
    private View tv_title_left;
    private RecyclerView recyclerView;
    private FrameLayout fullScreenLayout;
    private AbPullToRefreshView refreshView;
    private NewVideoListAdapter adapter;

    /**
     * Server time cursors: nextTime is the start for the next pull-down, lastTime for the next
     * pull-up; curTime stays empty until the first response and then marks that the initial load
     * is done.
     */
    private String nextTime;
    private String lastTime;
    private String curTime;
    private DateVideoList dateVideoList;
    private List<VideoInfo> anchorVideoList;
    /**
     * Video id to scroll to after the first load; -1 means none, and it is reset to -1 once used.
     */
    private int firstVisibleVideoId;

    private View headView;
    private SimpleDraweeView anchorHeadImg;
    private TextView tvHeadName;
    private TextView tvHeadAttention;
    //主播详情所需数据
    private String anchorName;
    /**
     * Values above 0 count as followed; the toggle in onClick writes only 0 or 1.
     */
    private int isFollow;
    private String avatar_url;
    private TextView tvAnchorName;
    private String level;
    private ImageView ivLevelIcon;
    /**
     * 1 for pull-down, 2 for pull-up; it decides whether results are prepended or appended.
     */
    private int pageNum = 1;
    private int pageSize = 10000;
    /**
     * Start time for the next request; begins as the START_TIME extra and is later replaced by
     * nextTime or lastTime.
     */
    private String time;
    private String hostId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_date_video_list);
        init();
        initView();
    }

    private void init() {
        anchorVideoList = new ArrayList<VideoInfo>();
        tv_title_left = findViewById(R.id.tv_title_left);
        tvAnchorName = (TextView) findViewById(R.id.tvAnchorName);
        concernBtn = (TextView) findViewById(R.id.concernBtn);
        refreshView = (AbPullToRefreshView) findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        fullScreenLayout = (FrameLayout) findViewById(R.id.fullScreenLayout);
        headView = LayoutInflater.from(this).inflate(R.layout.anchor_item, fullScreenLayout, false);
        tvHeadName = (TextView) headView.findViewById(R.id.tv_anchor_name);
        anchorHeadImg = (SimpleDraweeView) headView.findViewById(R.id.anchor_head_img);
        tvHeadAttention = (TextView) headView.findViewById(R.id.tv_attention);
        ivLevelIcon = (ImageView) headView.findViewById(R.id.ivLevelIcon);
    }

    private void initView() {
        firstVisibleVideoId = getIntent().getIntExtra("FIRST_VISIBLE_VIDEO_ID", -1);
        time = getIntent().getStringExtra("START_TIME");
        hostId = getIntent().getStringExtra("EXTRA_HOST_ID");
        tv_title_left.setOnClickListener(this);
        concernBtn.setOnClickListener(this);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the header view here but is attached to the RecyclerView only in
        // onRefreshDown, after the first response or failure.
        adapter = new NewVideoListAdapter(this, ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST, anchorVideoList, linearLayoutManager, recyclerView, refreshView);
        adapter.setOnActivityUIUpdateListener(this);
        adapter.setTitleView(findViewById(R.id.date_lay));
        adapter.setHeadView(headView);
        adapter.setHostId(TextUtils.isEmpty(hostId) ? "0" : hostId);
        anchorHeadImg.setOnClickListener(this);
        adapter.setFullScreenLayout(fullScreenLayout);
        tvHeadAttention.setOnClickListener(this);
        refreshView.headerRefreshing();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Position 0 is the header row; once it scrolls away, the host name and follow
                // button are shown in the title bar instead.
                if (firstVisibleItemPosition > 0) {
                    concernBtn.setVisibility(View.VISIBLE);
                    tvAnchorName.setVisibility(View.VISIBLE);
                } else {
                    concernBtn.setVisibility(View.GONE);
                    tvAnchorName.setVisibility(View.GONE);
                }
            }
        });
        hostDetail();
    }

    /**
     * 设置关注按钮
     */
    private void attentionView(TextView attention) {
        if (isFollow > 0) {
            attention.setSelected(true);
        } else {
            attention.setSelected(false);
        }
    }

    /**
     * 更改关注按钮状态
     */
    private void updateAttentionView() {
        attentionView(tvHeadAttention);
        attentionView(concernBtn);
    }

    /**
     * 获取主播详情
     */
    private void hostDetail() {
        // hostId is parsed as an int here; an empty EXTRA_HOST_ID is sent as 0, as the adapter
        // receives "0" for an empty id, while a non-numeric one throws.
        HubRequestHelper.getHostDetail(this, TextUtils.isEmpty(hostId) ? 0 : Integer.valueOf(hostId), PaomianfanApp.getCurrentUserId() + "", new HubRequestHelper.OnDataBack<StreamerDetailBean>() {
            @Override
            public void onData(@NonNull StreamerDetailBean pData) {
                anchorName = pData.getName();
                avatar_url = pData.getAvatar_url();
                isFollow = pData.getIsFollow();
                level = pData.getHost_brivatia_level();
                updateAnchor();
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
    }

    /**
     * 更新主播信息
     */
    private void updateAnchor() {
        // Fills both the title-bar and header copies of the name; the level badge is hidden when
        // the level is empty.
        tvAnchorName.setText(anchorName);
        tvHeadName.setText(anchorName);
        anchorHeadImg.setImageURI(avatar_url);
        updateAttentionView();
        if (TextUtils.isEmpty(level)) {
            ivLevelIcon.setVisibility(View.GONE);
        } else {
            CommonUtil.setBadgesView(this, ivLevelIcon, level, false);
            ivLevelIcon.setVisibility(View.VISIBLE);
        }
    }

    private void getVideoByStartTime(String userId, String time, String
            hostId, int pageNum,
                                     int pageSize) {
        // The page sent is always the literal 1; the pageNum parameter only drives how results are
        // merged below.
        HubRequestHelper.getVideoByStartTime(
                this,
                userId,
                time,
                hostId, 1,
                pageSize, new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject pData) {
                        dateVideoList = JSON.parseObject(pData.toJSONString(), DateVideoList.class);
                        // First response only: seeds both cursors and stores the requested time in
                        // curTime, which later makes onHeaderRefresh switch to nextTime.
                        if (TextUtils.isEmpty(curTime)) {
                            nextTime = dateVideoList.getNext_time();
                            lastTime = dateVideoList.getLast_time();
                            curTime = time;
                        }
                        if (dateVideoList.getVideo_list() != null && dateVideoList.getVideo_list().size() > 0) {
                            // The follow state is taken from the first video's isFollow string,
                            // parsed as an int, and overrides what hostDetail set.
                            isFollow = Integer.valueOf(dateVideoList.getVideo_list().get(0).getIsFollow());
                            updateAttentionView();
                        }
                        // Page 1 results go to the front and advance nextTime; page 2 results go
                        // to the end and advance lastTime. Example: list [A, B], pull-down returns
                        // [X] giving [X, A, B]; pull-up then returns [Y] giving [X, A, B, Y].
                        if (pageNum == 1) {
                            if (dateVideoList.getVideo_list() != null) {
                                anchorVideoList.addAll(0, dateVideoList.getVideo_list());
                            }
                            nextTime = dateVideoList.getNext_time();
                        } else {
                            if (dateVideoList.getVideo_list() != null) {
                                anchorVideoList.addAll(dateVideoList.getVideo_list());
                            }
                            lastTime = dateVideoList.getLast_time();
                        }
                        onRefreshDown();
                        // Runs once, after the first successful load. The matched index is shifted
                        // by one for the header row: ids [7, 12, 30] with FIRST_VISIBLE_VIDEO_ID
                        // 12 give p = 1 and a scroll to position 2; no match scrolls to 0. A full
                        // rebind is posted 500 ms later.
                        if (firstVisibleVideoId >= 0) {
                            int p = getFirstVideoPosition(anchorVideoList, firstVisibleVideoId);
                            recyclerView.scrollToPosition(p >= 0 ? p + 1 : 0);
                            firstVisibleVideoId = -1;
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastHelper.showToast(AnchorDateVideoListActivity.this,
                                msg);
                        onRefreshDown();
                    }
                });
    }

    /**
     * Linear scan comparing each id string with the int's decimal text; returns the first match,
     * or -1 when none matches or the list is empty.
     */
    private int getFirstVideoPosition(List<VideoInfo> anchorVideoList, int fisrtVisibleVideoId) {
        for (int i = 0; i < anchorVideoList.size(); i++) {
            if (anchorVideoList.get(i).getId().equals("" + fisrtVisibleVideoId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The adapter's player is removed before the list is changed under it.
        if (adapter != null) {
            adapter.deleteVideoPlayer();
        }
        // Without lastTime there is nothing more to load, so only the spinners are stopped.
        if (TextUtils.isEmpty(lastTime)) {
            onRefreshDown();
        } else {
            time = lastTime;
            String userId = PaomianfanApp.getInstance().isLogin() ? String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()) : "0";
            pageNum = 2;
            getVideoByStartTime(userId, lastTime, hostId, pageNum, pageSize);
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        if (adapter != null) {
            adapter.deleteVideoPlayer();
        }
        pageNum = 1;
        // Before the first response curTime is empty and the START_TIME value is requested;
        // afterwards a pull-down needs nextTime, and without it the refresh just ends.
        if (!TextUtils.isEmpty(curTime)) {
            if (dateVideoList == null || TextUtils.isEmpty(nextTime)) {
                onRefreshDown();
                return;
            } else {
                time = nextTime;
            }
        }
        // Guests are sent user id 0.
        String userId = PaomianfanApp.getInstance().isLogin() ? String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()) : "0";
        getVideoByStartTime(userId, time, hostId, pageNum, pageSize);
    }

    private void onRefreshDown() {
        // The first call attaches the adapter; later calls rebind all rows. Both header and footer
        // spinners are then stopped, whichever one was active.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        stopRefresh();
    }

    private void stopRefresh() {
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen playback; only a later back finishes. On leaving, the
        // current isFollow is broadcast with action UPDATE_IS_FOLLOW and extra IS_FOLLOW.
        if (adapter.isFullScreen()) {
            adapter.onFullScreen(false);
        } else {
            adapter.deleteVideoPlayer();
            super.onBackPressed();
            Intent intent = new Intent();
            intent.putExtra("IS_FOLLOW", isFollow);
            intent.setAction("UPDATE_IS_FOLLOW");
            sendBroadcast(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                onBackPressed();
                break;
            case R.id.anchor_head_img:
                // An empty host id opens the detail screen with 0.
                UIHelper.showStreamerDetailActivity(this, TextUtils.isEmpty(hostId) ? 0 : Integer.valueOf(hostId), 1);
                break;
            case R.id.tv_attention:
            case R.id.concernBtn:
                boolean isLogin = PaomianfanApp.getInstance().isLogin();
                if (isLogin) {
                    String access_token = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                    int user_id = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;
                    int type;
                    // The buttons change before the server answers. The local named type is the
                    // follow action passed as is_follow (1 follow, 2 unfollow), while the literal
                    // 1 is the content type for a host, per userFollow's parameter docs. Example:
                    // isFollow 1 becomes 0 and the request carries is_follow 2.
                    if (isFollow == 1) {
                        isFollow = 0;
                        type = 2;
                    } else {
                        isFollow = 1;
                        type = 1;
                    }
                    updateAttentionView();
                    userFollow(String.valueOf(user_id), hostId, 1, type, access_token);
                } else {
                    // Guests get the login dialog instead; after a successful login hostDetail is
                    // fetched again so the follow state matches the new user, but no follow
                    // request is sent.
                    adapter.deleteVideoPlayer();
                    DialogUtils.showLoginFullScreenDialog(this, new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject pData) {
                            DialogUtils.dismissProgressDialog(AnchorDateVideoListActivity.this);
                            UserBean user = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(user);
                            ToastHelper.showToast(AnchorDateVideoListActivity.this, getResources().getString(R.string.login_success));
                            DialogUtils.dismissLoginDialogDialog();
                            if (user.getIs_new_user() == 1) {
                                UIHelper.showNewUserDoActivity(AnchorDateVideoListActivity.this);
                            }
                            hostDetail();
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(AnchorDateVideoListActivity.this);
                            ToastHelper.showToast(AnchorDateVideoListActivity.this, msg);
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {

                        }
                    });
                }
                break;
        }
    }

    /**
     * 关注或取消关注
     *
     * @param content_id 主播id,房间ID
     * @param type       类型：房间或者主播  1主播 ，2直播间
     * @param is_follow  是否关注：1关注 ，2取消关注
     */
    public void userFollow(String user_id, String content_id, int type, int is_follow, String accessToken) {
        HubRequestHelper.userFollow(this, user_id, content_id, type, is_follow, accessToken, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {

            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(AnchorDateVideoListActivity.this, msg);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is torn down whenever the screen stops, not only on back.
        adapter.deleteVideoPlayer();
        adapter.releaseOrientation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's receiver is unregistered only here, after onStop has already stopped
        // playback.
        adapter.unregisterReceiver();
    }

    @Override
    public void onFollowUpdate(int isFollow) {
        // Called by the adapter; its follow value replaces isFollow and both buttons are redrawn.
        this.isFollow = isFollow;
        updateAttentionView();
    }
}
