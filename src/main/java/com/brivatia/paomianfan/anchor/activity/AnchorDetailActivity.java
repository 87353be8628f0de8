/*
 * Shows one anchor's profile as a pull-to-refresh list: an inflated header holds the anchor's
 * details, and the rows are that anchor's videos. onCreate reads the intent extras, builds the
 * adapter and puts the list into its refreshing state. onHeaderRefresh then picks one of two
 * paths. With a nonzero host id, getHostDetail builds the header and, on the video tab, chains
 * getVideoInfoByHid for a page of videos. With no host id, a fixed header is built from the
 * AnchorList extra. The tab clicks, the paging callbacks and the request callbacks share nowTab,
 * pageNum, videoList and tempVideoList, and every load path ends in onRefreshDown.
 */
package com.brivatia.paomianfan.anchor.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.bean.StreamerDetailBean;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.AnchorList;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.VideoListAdapter;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the footer-load and header-refresh listener of the pull view and as the adapter's scroll
 * listener; its onScroll does nothing.
 */
public class AnchorDetailActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, VideoListAdapter.OnScrollListener {
    private AbPullToRefreshView refreshView;
    private AnchorList anchorList;
    private List<VideoInfo> videoList;
    /**
     * Holds every video page loaded so far. The detail tab empties videoList, but this list is
     * left intact, so the video tab can copy it back without a new request.
     */
    private List<VideoInfo> tempVideoList;
    private VideoListAdapter adapter;
    /**
     * Inflated at most once, because both addHead overloads check it for null. Later detail
     * responses only update the follower count in this header.
     */
    private View head;
    /**
     * The second list header, used by the detail tab. It is non-null only while that tab's header
     * is attached, and the video tab removes it and sets it back to null.
     */
    private View anchorDetailHead;
    /**
     * Stays 0 when the intent has no EXTRA_HOST_ID. A value of 0 selects the offline path, which
     * makes no server requests.
     */
    private int hostId;

    private RelativeLayout rl_tabLayout;
    private View rl_mainTabLayout;
    private View title_layout;

    /**
     * 0 means the video tab and 1 the detail tab. It starts at 0, so the first refresh loads
     * videos.
     */
    private int nowTab;

    private ListView listview;
    /**
     * 1-based page index of the video request. It is shared between onFooterLoad and the request
     * callbacks.
     */
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_detail);
        init();
        initView();
    }

    private void init() {
        // A missing extra gives 0, and onHeaderRefresh then builds the header from anchorList
        // instead of asking the server.
        hostId = getIntent().getIntExtra("EXTRA_HOST_ID", 0);
        anchorList = (AnchorList) getIntent().getSerializableExtra("ANCHOR_LIST");

        title_layout = findViewById(R.id.title_layout);
        rl_mainTabLayout = findViewById(R.id.rl_mainTabLayout);
    }

    private void initView() {
        videoList = new ArrayList<>();
        tempVideoList = new ArrayList<>();

        listview = (ListView) findViewById(R.id.listView);
        refreshView = (AbPullToRefreshView) findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // Only videoList is handed to the adapter. tempVideoList stays outside it, so changes to
        // tempVideoList show up only once they are copied into videoList.
        adapter = new VideoListAdapter(this, videoList, listview,3);//主播详情适配器3
        adapter.setOnScrollListener(this);
        listview.setAdapter(adapter);

        // No request is made here directly; the detail and video requests are issued from
        // onHeaderRefresh.
        refreshView.headerRefreshing();
    }

    /**
     * Builds the server-backed header on the first call only. Each later call, from a pull-down or
     * after a login, reaches the else branch and changes only the follower count. Type, avatar,
     * ranks and follow-button state therefore keep the values from the first response.
     */
    private void addHead(final StreamerDetailBean streamerDetailBean) {
        if (head == null) {
            head = LayoutInflater.from(this).inflate(R.layout.anchor_detail_head, null);

            rl_tabLayout = (RelativeLayout) head.findViewById(R.id.rl_tabLayout);

            final TextView description = (TextView) head.findViewById(R.id.description);
            final View rankLayout = head.findViewById(R.id.rankLayout);

            // Only type "1" shows the tab bar and the rank rows. Any other type shows the
            // description text and no tabs, so nowTab stays 0 for such anchors.
            if (!streamerDetailBean.getType().equals("1")) {
                rl_tabLayout.setVisibility(View.GONE);
                description.setVisibility(View.VISIBLE);
                rankLayout.setVisibility(View.GONE);

                description.setText(streamerDetailBean.getDescription());
            } else {
                rl_tabLayout.setVisibility(View.VISIBLE);
                description.setVisibility(View.GONE);
                rankLayout.setVisibility(View.VISIBLE);
            }

            ImageView headImg = (ImageView) head.findViewById(R.id.headImg);
            ImageView blur_img = (ImageView) head.findViewById(R.id.blur_img);

            // This exact default path gets the built-in placeholder image; any other value is
            // passed on to be loaded as the avatar.
            if(streamerDetailBean.getAvatar_url().equals("/resource/img/user.jpg")){
                ImageUtil.showDefaultHeadImgAndBackground(this, headImg, blur_img);
            }
            else {
                ImageUtil.showHeadImgAndBackground(this, headImg, blur_img, streamerDetailBean.getAvatar_url());
            }
            View vipIcon = head.findViewById(R.id.vipIcon);
            // The icon shows only when the id is non-empty and parses to a positive integer. For
            // example, "12" shows it, while "0" or "" hides it.
            if (!TextUtils.isEmpty(streamerDetailBean.getBand_user_id()) && (Integer.valueOf(streamerDetailBean.getBand_user_id()) > 0)) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }

            TextView anchorName = (TextView) head.findViewById(R.id.anchorName);
            anchorName.setText(streamerDetailBean.getName());

            TextView concernCount = (TextView) head.findViewById(R.id.concernCount);
            concernCount.setText(streamerDetailBean.getUf_count() + "人已关注");

            TextView concernBtn = (TextView) head.findViewById(R.id.concernBtn);

            // When no one is logged in, userId stays -1. The follow button is then hidden only if
            // hostId is also -1.
            int userId = -1;
            if (PaomianfanApp.getInstance().isLogin()) {
                userId = PaomianfanApp.getInstance().getCurrentUser().getHost_id();
            }

            // Compares the logged-in user's host id, not the user id, with the page's host id.
            // This hides the follow button on the user's own page.
            if (hostId != userId) {
                concernBtn.setVisibility(View.VISIBLE);
                // The initial label comes from isFollow > 0, while the click handler below toggles
                // on an exact match with 1.
                if (streamerDetailBean.getIsFollow() > 0) {
                    concernBtn.setText("已关注");
                    concernBtn.setTextColor(getResources().getColor(R.color.color_C3C3C3));
                    concernBtn.setBackground(getResources().getDrawable(R.drawable.round_rect_c3c3c3));
                } else {
                    concernBtn.setText("+关注");
                    concernBtn.setTextColor(getResources().getColor(R.color.color_E95800));
                    concernBtn.setBackground(getResources().getDrawable(R.drawable.rect_orange));
                }
                concernBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isLogined = PaomianfanApp.getInstance().isLogin();
                        if (isLogined) {
                            TextView tv = (TextView) view;
                            String isFollow;
                            String accessToken;
                            int followTpye;
                            if (PaomianfanApp.getInstance().isLogin()) {
                                accessToken = PaomianfanApp.getInstance().getCurrentUser().getAccess_token();
                            } else {
                                accessToken = "0";
                            }
                            int uid;
                            if (PaomianfanApp.getInstance().isLogin()) {
                                uid = PaomianfanApp.getInstance().getCurrentUser().getUser_id();
                            } else {
                                uid = 0;
                            }
                            // An isFollow of exactly 1 means unfollow, sending followTpye 2. Any
                            // other value means follow, sending followTpye 1. The button and the
                            // bean change before the request is made, so the next click reverses
                            // the action.
                            if (String.valueOf(streamerDetailBean.getIsFollow()).equals("1")) {
                                isFollow = "0";
                                followTpye = 2;
                                tv.setText("+关注");
                                tv.setTextColor(getResources().getColor(R.color.color_E95800));
                                tv.setBackground(getResources().getDrawable(R.drawable.rect_orange));
                            } else {
                                isFollow = "1";
                                followTpye = 1;
                                tv.setText("已关注");
                                tv.setTextColor(getResources().getColor(R.color.color_C3C3C3));
                                tv.setBackground(getResources().getDrawable(R.drawable.round_rect_c3c3c3));
                            }
                            streamerDetailBean.setIsFollow(Integer.valueOf(isFollow));
                            // The type argument is always 1 here. userFollow's failure handler
                            // only shows a toast, so the toggled button and bean keep their new
                            // state.
                            userFollow(String.valueOf(uid), String.valueOf(streamerDetailBean.getHostId()), 1, followTpye, accessToken);
                        } else {
                            // adapter.deleteVideoPlayer is called before every dialog or tab
                            // switch in this class, as well as in onStop.
                            adapter.deleteVideoPlayer();
                            DialogUtils.showLoginFullScreenDialog(AnchorDetailActivity.this, new HubRequestHelper.OnDataBack<JSONObject>() {
                                @Override
                                public void onData(@NonNull JSONObject pData) {
                                    DialogUtils.dismissProgressDialog(AnchorDetailActivity.this);
                                    // The user is stored on the app before the refresh, so
                                    // getHostDetail and the video request send the new user id.
                                    UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                                    PaomianfanApp.getInstance().setUser(userBean);
                                    ToastHelper.showToast(AnchorDetailActivity.this, getResources().getString(R.string.login_success));
                                    DialogUtils.dismissLoginDialogDialog();
                                    // Because head already exists, this refresh updates only the
                                    // follower count and the video rows. The follow button keeps
                                    // the look it had before the login.
                                    refreshView.headerRefreshing();
                                    // Only a user marked as new is sent on to the
                                    // recommended-follows screen after login.
                                    if (userBean.getIs_new_user() == 1) {
                                        UIHelper.showRecommendConcernActivity(AnchorDetailActivity.this, false);
                                    }
                                }

                                @Override
                                public void onFail(String code, String msg) {

                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                        }
                    }
                });
            } else {
                concernBtn.setVisibility(View.GONE);
            }

            TextView backBtn = (TextView) head.findViewById(R.id.backBtn);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            ImageView shareBtn = (ImageView) head.findViewById(R.id.shareBtn);
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.deleteVideoPlayer();
                    // Each share callback is empty, so nothing here reacts to a share succeeding,
                    // failing or being cancelled.
                    DialogUtils.showShareDialog(AnchorDetailActivity.this, streamerDetailBean.getHostId(),3, 2, "",new UMShareListener() {//3 表示分享信息为主播详情分享信息
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    });
                }
            });

            TextView huolipaihang = (TextView) head.findViewById(R.id.huolipaihang);//火力榜名次
            View huoliRankListLayout = head.findViewById(R.id.huoliRankListLayout);//火力等级父布局
            // Each of the three rank rows is hidden when its rank is 0. Otherwise the row shows
            // the number after its label; for example, hot = 5 gives "综合榜第5". getRank() has to
            // return an object for any of these checks to run.
            if (streamerDetailBean.getRank().getDanmamku() == 0) {
                huoliRankListLayout.setVisibility(View.GONE);
            } else {
                huolipaihang.setText("火力榜第" + streamerDetailBean.getRank().getDanmamku());
            }

            TextView zonghepaihang = (TextView) head.findViewById(R.id.zonghepaihang);
            View zongheRankListLayout = head.findViewById(R.id.zongheRankListLayout);
            if (streamerDetailBean.getRank().getHot() == 0) {
                zongheRankListLayout.setVisibility(View.GONE);
            } else {
                zonghepaihang.setText("综合榜第" + streamerDetailBean.getRank().getHot());
            }

            TextView xijinpaihang = (TextView) head.findViewById(R.id.xijinpaihang);
            View xijinRankListLayout = head.findViewById(R.id.xijinRankListLayout);
            if (streamerDetailBean.getRank().getGift() == 0) {
                xijinRankListLayout.setVisibility(View.GONE);
            } else {
                xijinpaihang.setText("吸金榜第" + streamerDetailBean.getRank().getGift());
            }


            View videoTabLayout = head.findViewById(R.id.videoTabLayout);
            final View videoTabView = head.findViewById(R.id.videoTabView);
            View detailTabLayout = head.findViewById(R.id.detailTabLayout);
            final View detailTabView = head.findViewById(R.id.detailTabView);
            detailTabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // nowTab is set before the list is cleared, so a footer load made on this tab
                    // only finishes the spinner and does not fetch a page.
                    nowTab = 1;
                    adapter.deleteVideoPlayer();
                    detailTabView.setVisibility(View.VISIBLE);
                    videoTabView.setVisibility(View.GONE);
                    if (hostId != 0) {
                        videoList.clear();
                        adapter.notifyDataSetChanged();
                        addAnchorDetailHead(streamerDetailBean);
                    }
                }
            });
            // Removes the detail header and refills the rows from tempVideoList. For example,
            // after two pages of 10 were loaded, switching back shows all 20 videos again.
            videoTabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nowTab = 0;
                    adapter.deleteVideoPlayer();
                    detailTabView.setVisibility(View.GONE);
                    videoTabView.setVisibility(View.VISIBLE);
                    if (hostId != 0) {
                        if (anchorDetailHead != null) {
                            listview.removeHeaderView(anchorDetailHead);
                            anchorDetailHead = null;
                        }
                        videoList.clear();
                        videoList.addAll(tempVideoList);
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            // Only reached on the first build, so this header is added to the list once.
            listview.addHeaderView(head);
        }
        else {
            // Runs on every later detail response and refreshes only the follower count.
            TextView concernCount = (TextView) head.findViewById(R.id.concernCount);
            concernCount.setText(streamerDetailBean.getUf_count() + "人已关注");
        }
    }

    /**
     * Builds the offline header from the intent's AnchorList. Its tab clicks only swap the
     * indicator views; they change neither nowTab nor the list. Follow, follower count, ranks and
     * share are hidden. onHeaderRefresh calls this on every pull, but the null check means it
     * builds the header only once.
     */
    private void addHead(AnchorList anchorList) {
        if (head == null) {
            head = LayoutInflater.from(this).inflate(R.layout.anchor_detail_head, null);

            ImageView headImg = (ImageView) head.findViewById(R.id.headImg);
            ImageView blur_img = (ImageView) head.findViewById(R.id.blur_img);
            ImageUtil.showHeadImgAndBackground(this, headImg, blur_img, anchorList.getHead_image());

            TextView anchorName = (TextView) head.findViewById(R.id.anchorName);
            anchorName.setText(anchorList.getEmcee());

            View videoTabLayout = head.findViewById(R.id.videoTabLayout);
            final View videoTabView = head.findViewById(R.id.videoTabView);
            View detailTabLayout = head.findViewById(R.id.detailTabLayout);
            final View detailTabView = head.findViewById(R.id.detailTabView);
            detailTabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    detailTabView.setVisibility(View.VISIBLE);
                    videoTabView.setVisibility(View.GONE);
                }
            });
            videoTabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    detailTabView.setVisibility(View.GONE);
                    videoTabView.setVisibility(View.VISIBLE);
                }
            });

            TextView backBtn = (TextView) head.findViewById(R.id.backBtn);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            TextView concernBtn = (TextView) head.findViewById(R.id.concernBtn);
            concernBtn.setVisibility(View.GONE);
            TextView concernCount = (TextView) head.findViewById(R.id.concernCount);
            concernCount.setVisibility(View.GONE);
            View rankLayout = head.findViewById(R.id.rankLayout);
            rankLayout.setVisibility(View.GONE);
            ImageView shareBtn = (ImageView) head.findViewById(R.id.shareBtn);
            shareBtn.setVisibility(View.GONE);

            listview.addHeaderView(head);
        }
    }

    /**
     * Passes type and is_follow straight to the request. The success body is ignored, and a
     * failure shows the server message.
     */
    public void userFollow(String userId, String follow_id, int type, int is_follow, String access_token) {
        HubRequestHelper.userFollow(AnchorDetailActivity.this, userId, follow_id, type, is_follow, access_token, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(AnchorDetailActivity.this, msg);
            }
        });
    }

    /**
     * This inflates anchorDetailHead, fills its views and adds it to the list as a header.
     * The null check makes repeated detail-tab clicks a no-op until the video tab resets
     * the field.
     */
    private void addAnchorDetailHead(final StreamerDetailBean streamerDetailBean) {
        if (anchorDetailHead == null) {
            videoList.clear();
            adapter.notifyDataSetChanged();
            anchorDetailHead = LayoutInflater.from(this).inflate(R.layout.fragment_anchor_detail, null);

            ImageView iv_islive = (ImageView) anchorDetailHead.findViewById(R.id.iv_islive);
            // An alive value of 0 shows the offline icon with no click action. Any other value
            // shows the live icon, which opens the anchor's URL in a web view.
            if (streamerDetailBean.getAlive() == 0) {
                iv_islive.setImageDrawable(getResources().getDrawable(R.mipmap.liveoff));

            } else {
                iv_islive.setImageDrawable(getResources().getDrawable(R.mipmap.liveon));
                iv_islive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.showWebViewActivity(AnchorDetailActivity.this, streamerDetailBean.getUrl(), null);
                    }
                });
            }
            TextView tv_platform_name = (TextView) anchorDetailHead.findViewById(R.id.tv_platform_name);
            tv_platform_name.setText(streamerDetailBean.getPlatform_name());
            TextView tv_room_num = (TextView) anchorDetailHead.findViewById(R.id.tv_room_num);
            tv_room_num.setText(String.valueOf(streamerDetailBean.getRoom_num()));
            TextView tv_subscribe_count = (TextView) anchorDetailHead.findViewById(R.id.tv_subscribe_count);
            tv_subscribe_count.setText(streamerDetailBean.getSubscribe_count());

            // Added after head, so the detail block appears below the profile header while the
            // video rows stay empty.
            listview.addHeaderView(anchorDetailHead);
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // pageNum advances only when a video page is requested, and a failed page request moves
        // it back. Only onHeaderRefresh resets it to 1.
        if (hostId != 0) {
            // Only the video tab on a server-backed page requests a new page. The detail tab and
            // the offline page just end the footer spinner.
            if (nowTab == 0) {
                pageNum++;
                String userId;
                if (PaomianfanApp.getInstance().isLogin()) {
                    userId = String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id());
                } else {
                    userId = "0";
                }
                // Pages are 10 items each. pageNum is raised first, so the second footer load
                // after a refresh asks for page 3.
                getVideoInfoByHid(String.valueOf(hostId), userId, pageNum, 10);
            } else {
                onRefreshDown();
            }
        } else {
            onRefreshDown();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Reset before the detail request, because getHostDetail reads this field when it chains
        // the first video page.
        pageNum = 1;
        if (hostId != 0) {
            getHostDetail(hostId);
        } else {
            addHead(anchorList);
            onRefreshDown();
        }
    }

    /**
     * The final pageNum parameter hides the field and is captured by the callbacks. This lets
     * onFail tell which page it was requesting.
     */
    private void getVideoInfoByHid(String h_id, String user_id, final int pageNum, int pageSize) {
        HubRequestHelper.getVideoInfoByHid(this, h_id, user_id, pageNum, pageSize, 0, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<VideoInfo> videoLists = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                // Page 1 replaces both lists, and later pages append to them. For example, a
                // pull-down after three pages drops the 30 loaded rows and keeps only the 10 new
                // ones.
                if (pageNum == 1) {
                    videoList.clear();
                    tempVideoList.clear();
                }
                videoList.addAll(videoLists);
                tempVideoList.addAll(videoLists);
                onRefreshDown();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(AnchorDetailActivity.this, msg);
                // Rolls back only if no newer page has been requested since. For example, a footer
                // load raises the field to 3; if that request fails, the field returns to 2 and
                // the next footer load retries page 3. A failure on page 1 is never rolled back.
                if (pageNum > 1 && AnchorDetailActivity.this.pageNum == pageNum) {
                    AnchorDetailActivity.this.pageNum = pageNum - 1;
                }
                onRefreshDown();
            }
        });
    }

    /**
     * The hostId parameter hides the field of the same name. Callers pass the field, so the two
     * values match.
     */
    private void getHostDetail(final int hostId) {
        String userId;
        // Logged out sends an empty user id here, while the video requests send "0". This checks
        // getCurrentUser() for null instead of isLogin().
        if (PaomianfanApp.getInstance().getCurrentUser() == null) {
            userId = "";
        } else {
            userId = String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id());
        }
        HubRequestHelper.getHostDetail(AnchorDetailActivity.this, hostId, userId, new HubRequestHelper.OnDataBack<com.alibaba.fastjson.JSON>() {
            @Override
            public void onData(@NonNull com.alibaba.fastjson.JSON pData) {
                // The header is built before the video request is chained, so the videos load
                // under a header that is already in place. If this request fails, no header is
                // built and only the spinners stop.
                StreamerDetailBean streamerDetailBean = JSON.parseObject(pData.toJSONString(), StreamerDetailBean.class);
                addHead(streamerDetailBean);
                if (nowTab == 0) {
                    String userId;
                    if (PaomianfanApp.getInstance().isLogin()) {
                        userId = String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id());
                    } else {
                        userId = "0";
                    }
                    // Uses the field pageNum, which is 1 after a header refresh, so the first page
                    // replaces any old rows.
                    getVideoInfoByHid(String.valueOf(hostId), userId, pageNum, 10);
                } else {
                    onRefreshDown();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                onRefreshDown();
            }
        });
    }

    /**
     * Every request and tab branch in this class ends here. It redraws the rows and stops both
     * spinners, whichever one was running.
     */
    private void onRefreshDown() {
        adapter.notifyDataSetChanged();
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the adapter's player whenever the screen stops, including when another screen
        // is opened from a video or from the live icon.
        adapter.deleteVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so that the receiver is unregistered only if the adapter was created in
        // onCreate.
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
    }

    /**
     * Required by VideoListAdapter.OnScrollListener; scroll positions are not used on this screen.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
