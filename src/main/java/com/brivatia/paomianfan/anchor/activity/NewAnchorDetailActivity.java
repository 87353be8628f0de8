/*
 * Shows a host's detail page: a header and a vertical video list filled by a chain of network
 * requests, plus a raffle entry and pull-to-refresh paging. Each load starts from a header
 * refresh. On a user's own page it fetches the user's info and then that user's videos. Otherwise
 * it fetches the raffle, then the host info, and the host's type decides which lists come next.
 * Callbacks write into lists shared with NewVideoListAdapter, and most paths end in onRefreshDown,
 * which attaches or notifies the adapter and stops both refresh indicators.
 */
package com.brivatia.paomianfan.anchor.activity;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.AnchorRecommendDayData;
import com.brivatia.paomianfan.model.AnchorRecommendMonthData;
import com.brivatia.paomianfan.model.HostInfo;
import com.brivatia.paomianfan.model.Raffle;
import com.brivatia.paomianfan.model.UserInfo;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.NewVideoListAdapter;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.UpdateUIReceiver;
import com.brivatia.paomianfan.utils.WrapContentLinearLayoutManager;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播详情主页
 */
public class NewAnchorDetailActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener,
        UpdateUIReceiver.UpdateUIListenner, NewVideoListAdapter.OnAnchorDetailClickListener {

    private RecyclerView recyclerView; //视频列表
    private AbPullToRefreshView refreshView; //刷新
    private NewVideoListAdapter adapter; //适配器

    /**
     * Handed to the adapter; cleared and refilled when pageNum is 1, and only its first month ever
     * gets a day list attached.
     */
    private List<AnchorRecommendMonthData> monthList; //月份日期集合
    /**
     * Page of the host's video list; reset to 1 by a header refresh or the recommend toggle,
     * raised by footer loads, and moved back when a requested page fails.
     */
    private int pageNum = 1; //当前页码
    /**
     * The same list object is given to the adapter; page 1 responses replace its contents and
     * later pages append to it.
     */
    private List<VideoInfo> anchorVideoList; //主播视频列表
    private UpdateUIReceiver updateUIReceiver;
    private FrameLayout fullScreenLayout; //全屏显示视频的容器
    /**
     * Starts from the EXTRA_HOST_ID extra, default 0, and is replaced by the hostId in the host
     * info response, which later page requests then use.
     */
    private int hostId; //主播id
    private String platform_id; //主播在第三方平台的id
    private String room_num; //主播在第三方平台的房间号
    private int search_flag; //搜索标记
    /**
     * When 1, the adapter is built with showType as its mode, otherwise with mode 3; it is also
     * sent with the host info request.
     */
    private int extra_host = 1;

    /**
     * Raffle entry icon, its container and its close button.
     */
    private View ivChoujiang, flRaffleLayout, ivCloseRaffle;
    private Raffle raffle; //抽奖活动
    /**
     * Intent extra keys read once in initView.
     */
    private static final String EXTRA_HOST_ID = "EXTRA_HOST_ID";
    private static final String EXTRA_HOST = "EXTRA_HOST";
    private static final String PLATFORM_ID = "PLATFORM_ID";
    private static final String ROOM_NUM = "ROOM_NUM";
    private static final String SEARCH_FLAG = "SEARCH_FLAG";
    private static final String SHOW_TITLE = "SHOW_TITLE";
    /**
     * Read from the SHOW_TITLE extra, default 1; value 6 switches the refresh to the user-info
     * path.
     */
    private int showType;
    /**
     * Host type parsed from the host info response.
     */
    private int type;

    /**
     * Once the close button sets this to false, later showActivity calls keep the entry hidden for
     * the life of this activity.
     */
    private boolean showRaffleView = true; //是否显示抽奖入口

    /**
     * Videos uploaded to the host, kept apart from anchorVideoList with their own page counter.
     */
    private List<VideoInfo> upVideoList;
    private int upVideoPageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_anchor_detail);

        initView();
    }

    /**
     * 查找控件
     */
    private void initView() {
        anchorVideoList = new ArrayList<>();
        upVideoList = new ArrayList<>();
        monthList = new ArrayList<>();
        // Missing extras fall back to their defaults: showType 1, hostId 0, extra_host 1,
        // search_flag 0; the two strings may be null.
        showType = getIntent().getIntExtra(SHOW_TITLE, 1);
        hostId = getIntent().getIntExtra(EXTRA_HOST_ID, 0);
        extra_host = getIntent().getIntExtra(EXTRA_HOST, 1);
        platform_id = getIntent().getStringExtra(PLATFORM_ID);
        room_num = getIntent().getStringExtra(ROOM_NUM);
        search_flag = getIntent().getIntExtra(SEARCH_FLAG, 0);

        // Listens for UPDATE_IS_FOLLOW; registered here and unregistered in onDestroy, so the two
        // calls must stay paired.
        updateUIReceiver = new UpdateUIReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_IS_FOLLOW");
        registerReceiver(updateUIReceiver, intentFilter);
        updateUIReceiver.SetOnUpdateUIListenner(this);

        ivChoujiang = findViewById(R.id.ivChoujiang);
        flRaffleLayout = findViewById(R.id.flRaffleLayout);
        ivCloseRaffle = findViewById(R.id.ivCloseRaffle);
        fullScreenLayout = (FrameLayout) findViewById(R.id.fullScreenLayout);
        refreshView = (AbPullToRefreshView) findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Example: extra_host 1 with showType 6 gives the adapter mode 6; extra_host 2 gives mode
        // 3 whatever showType is.
        adapter = new NewVideoListAdapter(this, ConstantsGlobal.AdapterType.ANCHOR_DETAIL, anchorVideoList, monthList,
                linearLayoutManager, recyclerView, extra_host == 1 ? showType : 3, getSupportFragmentManager(), refreshView);
        adapter.setUpVideoList(upVideoList);
        adapter.setExtra_host(extra_host);
        adapter.setTitleView(findViewById(R.id.date_lay));
        adapter.setFullScreenLayout(fullScreenLayout);
        adapter.setOnAnchorDetailClickListener(this);
        // The first load runs through the header-refresh path: onHeaderRefresh calls getActivity,
        // then hostInfo, then the type-specific requests (userInfo for a user's own page). Nothing
        // else in onCreate starts a request.
        refreshView.headerRefreshing();
    }

    /**
     * 显示抽奖活动入口
     */
    private void showActivity(final Raffle raffle) {
        // Runs after every successful video page, so the entry is shown again on each refresh
        // unless no raffle came back or the user closed it.
        if (raffle != null && showRaffleView) {
            flRaffleLayout.setVisibility(View.VISIBLE);
            ivChoujiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PaomianfanApp.getInstance().isLogin()) {
                        // The login token and current user id are appended to the raffle link
                        // before the web page opens.
                        UIHelper.showWebViewActivity(NewAnchorDetailActivity.this,
                                raffle.getLink() + "&accessToken=" + PaomianfanApp.getAccess_token() + "&userId=" + PaomianfanApp.getCurrentUserId(),
                                raffle.getTitle(), raffle.getId());
                    } else {
                        // Playback stops before the full-screen login dialog covers the list.
                        adapter.deleteVideoPlayer();
                        DialogUtils.showLoginFullScreenDialog(NewAnchorDetailActivity.this, new HubRequestHelper.OnDataBack<JSONObject>() {
                            @Override
                            public void onData(@NonNull JSONObject pData) {
                                DialogUtils.dismissProgressDialog(NewAnchorDetailActivity.this);
                                UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                                // A successful login stores the parsed user app-wide, so later
                                // isLogin checks and user ids see it.
                                PaomianfanApp.getInstance().setUser(userBean);
                                ToastHelper.showToast(NewAnchorDetailActivity.this, getResources().getString(R.string.login_success));
                                DialogUtils.dismissLoginDialogDialog();
                                //新用户引导
                                if (userBean.getIs_new_user() == 1) {
                                    UIHelper.showNewUserDoActivity(NewAnchorDetailActivity.this);
                                }
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                DialogUtils.dismissProgressDialog(NewAnchorDetailActivity.this);
                                ToastHelper.showToast(NewAnchorDetailActivity.this, msg);
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                    }
                }
            });
            ivCloseRaffle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding only the container leaves the listeners set; showRaffleView keeps it
                    // hidden on later refreshes.
                    showRaffleView = false;
                    flRaffleLayout.setVisibility(View.GONE);
                }
            });
            // After 500 ms the icon plays a 700 ms wave; only when it ends does the close button
            // appear, and the isFinishing check keeps it from touching views of a closing
            // activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    YoYo.with(Techniques.Wave)
                            .duration(700)
                            .onEnd(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(Animator animator) {
                                    if (!isFinishing()) {
                                        ivCloseRaffle.setVisibility(View.VISIBLE);
                                    }
                                }
                            })
                            .playOn(ivChoujiang);
                }
            }, 500);
        } else {
            flRaffleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户信息
     */
    private void userInfo(String userId) {
        HubRequestHelper.userInfo(NewAnchorDetailActivity.this, userId, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                // The video request uses the id from the response, not the id passed in, at the
                // current pageNum with page size 10.
                UserInfo userInfo = JSONObject.parseObject(pData.toJSONString(), UserInfo.class);
                if (adapter != null) {
                    adapter.setUserInfo(userInfo);
                }

                getSimpleVideoListByUserId(userInfo.getId(), pageNum, 10);
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(NewAnchorDetailActivity.this, msg);
                onRefreshDown();
            }
        });
    }

    /**
     * 通过userid获取该用户的视频
     */
    private void getSimpleVideoListByUserId(String userId, final int pageNum, int pageSize) {
        HubRequestHelper.getSimpleVideoListByUserId(this, userId, pageNum, pageSize, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<VideoInfo> list = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                // Page 1 replaces the list and later pages append: a refresh returning 8 videos
                // leaves 8, and a following page of 10 makes 18.
                if (pageNum == 1) {
                    anchorVideoList.clear();
                }
                anchorVideoList.addAll(list);

                onRefreshDown();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(NewAnchorDetailActivity.this, msg);
                onRefreshDown();
            }
        });
    }

    /**
     * 获取主播信息
     */
    private void hostInfo(String id, final String userId, int extra_host, final int search_flag, String platform_id, String room_num) {
        HubRequestHelper.hostInfo(this, id, userId, extra_host, search_flag, platform_id, room_num, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                HostInfo hostInfo = JSONObject.parseObject(pData.toJSONString(), HostInfo.class);
                if (hostInfo != null) {
                    //设置精彩视频和全部视频
                    if (hostInfo.getRf_video_count() >= 10) {
                        if (adapter != null) {
                            adapter.setRecommend_flag(1);
                        }
                    } else {
                        if (adapter != null) {
                            adapter.setRecommend_flag(0);
                        }
                    }

                    if (adapter != null) {
                        adapter.setHostInfo(hostInfo);
                        if (!TextUtils.isEmpty(hostInfo.getType())) {
                            // Type, extra_host and hostId are parsed as decimal integers, and the
                            // parsed hostId replaces the field for all later requests.
                            type = Integer.valueOf(hostInfo.getType());
                            if (adapter != null) {
                                adapter.setExtra_host(Integer.valueOf(hostInfo.getExtra_host()));
                            }
                            hostId = Integer.valueOf(hostInfo.getHostId());
                            // Type 3 switches the adapter to view type 7 and loads only uploaded
                            // videos, refreshing when they arrive. Type 1 loads uploaded videos
                            // without refreshing and lets the month chain finish the refresh. Any
                            // other type refreshes at once.
                            if (hostInfo.getType().equals("3")) {
                                adapter.setAnchorDetailViewType(7);
                                getUpVideoList(String.valueOf(hostId), upVideoPageNum, 10, true);
                            } else if (hostInfo.getType().equals("1")) {
                                getUpVideoList(String.valueOf(hostId), upVideoPageNum, 10, false);
                                videoMonthList(String.valueOf(hostId));
                            } else {
                                onRefreshDown();
                            }
                        } else {
                            onRefreshDown();
                        }
                    }
                }
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(NewAnchorDetailActivity.this, msg);
                onRefreshDown();
            }
        });
    }

    /**
     * 获取主播视频的月份时间
     */
    private void videoMonthList(final String hostId) {
        HubRequestHelper.videoMonthList(this, hostId, new HubRequestHelper.OnDataBack<JSON>() {
            @Override
            public void onData(@NonNull JSON pData) {
                List<AnchorRecommendMonthData> list = JSON.parseArray(pData.toJSONString(), AnchorRecommendMonthData.class);
                // Only a page 1 load clears the months, so a header refresh rebuilds them from
                // scratch.
                if (pageNum == 1) {
                    monthList.clear();
                }
                monthList.addAll(list);
                // With months, the first month's days are loaded before the video page; with none,
                // the video page is requested directly with the same user id or "0".
                if (monthList.size() > 0) {
                    getVideoListByMonth(hostId, monthList.get(0).getTime());
                } else {
                    String accessToken = PaomianfanApp.getInstance().isLogin() ?
                            String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()) : "0";

                    getVideoInfoByHid(hostId, accessToken, pageNum, 10, adapter.isRecommend_flag());

                }
            }

            @Override
            public void onFail(String code, String msg) {
                onRefreshDown();
            }
        });
    }

    /**
     * 获取某一月份主播日期
     */
    private void getVideoListByMonth(final String hostId, String time) {
        HubRequestHelper.getVideoListByMonth(this, Integer.valueOf(hostId), time, new HubRequestHelper.OnDataBack<JSON>() {
            @Override
            public void onData(@NonNull JSON pData) {
                List<AnchorRecommendDayData> list = JSON.parseArray(pData.toJSONString(), AnchorRecommendDayData.class);
                // The day list is attached to the first month only, which the non-empty check in
                // videoMonthList guarantees exists.
                monthList.get(0).setDayList(list);

                String accessToken = PaomianfanApp.getInstance().isLogin() ?
                        String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()) : "0";
                getVideoInfoByHid(hostId, accessToken, pageNum, 10, adapter.isRecommend_flag());

            }

            @Override
            public void onFail(String code, String msg) {
                onRefreshDown();
            }
        });
    }

    /**
     * 获取主播视频列表
     */
    private void getVideoInfoByHid(String hostId, String accesToken, final int pageNum, int pageSize, int recommend_flag) {
        HubRequestHelper.getVideoInfoByHid(this, hostId, accesToken, pageNum, pageSize, recommend_flag,
                new HubRequestHelper.OnDataBack<JSONArray>() {
                    @Override
                    public void onData(@NonNull JSONArray pData) {
                        // Closes the progress dialog opened by onRecommendCheckBoxClick, on both
                        // success and failure.
                        DialogUtils.dismissProgressDialog(NewAnchorDetailActivity.this);
                        List<VideoInfo> list = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                        if (pageNum == 1) {
                            anchorVideoList.clear();
                        }
                        anchorVideoList.addAll(list);
                        // The raffle entry is shown only after a video page succeeds, using the
                        // raffle kept by getActivity.
                        showActivity(raffle);
                        onRefreshDown();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        DialogUtils.dismissProgressDialog(NewAnchorDetailActivity.this);
                        ToastHelper.showToast(NewAnchorDetailActivity.this, msg);
                        // A failed page puts the counter back only if no newer page has moved it
                        // since: page 3 failing with pageNum still 3 sets it to 2, so the next
                        // footer load asks for 3 again.
                        if (pageNum > 1 && NewAnchorDetailActivity.this.pageNum == pageNum) {
                            NewAnchorDetailActivity.this.pageNum = pageNum - 1;
                        }
                        onRefreshDown();
                    }
                });
    }

    /**
     * 获取主播是否有抽奖信息
     */
    private void getActivity(final String hostId) {
        HubRequestHelper.getActivity(this, hostId, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                // The raffle is the first element of the response, or null when it is empty; the
                // adapter gets the same value.
                raffle = (pData != null && JSON.parseArray(pData.toJSONString(), Raffle.class).size() > 0) ?
                        JSON.parseArray(pData.toJSONString(), Raffle.class).get(0) : null;
                if (adapter != null) {
                    adapter.setRaffle(raffle);
                }

                // Logged-out users are sent as "0"; the host info request is made only after the
                // raffle request succeeds.
                String accessToken = PaomianfanApp.getInstance().isLogin() ?
                        String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()) : "0";
                hostInfo(hostId, accessToken, extra_host, search_flag, platform_id, room_num);
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(NewAnchorDetailActivity.this, msg);
                onRefreshDown();
            }
        });
    }

    /**
     * 获取上传给主播的视频列表
     */
    private void getUpVideoList(String hostId, final int pageNum, int pageSize, final boolean refreshListView) {
        HubRequestHelper.getUpHostVideos(this, hostId, pageNum, pageSize, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<VideoInfo> list = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                // Clearing checks the field upVideoPageNum rather than the page parameter, so a
                // refresh with the counter at 1 replaces the list.
                if (upVideoPageNum == 1) {
                    upVideoList.clear();
                }
                upVideoList.addAll(list);
                // False for type 1 hosts, whose month and video chain calls onRefreshDown instead;
                // failures always refresh.
                if (refreshListView) {
                    onRefreshDown();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(NewAnchorDetailActivity.this, msg);
                // Same rollback as the main list: only a still-current failed page above 1 moves
                // upVideoPageNum back by one.
                if (pageNum > 1 && upVideoPageNum == pageNum) {
                    upVideoPageNum = pageNum - 1;
                }
                onRefreshDown();
            }
        });
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        if (adapter != null) {
            adapter.deleteVideoPlayer();
            // View type 1 pages the host's videos only when the adapter reports video type 4; view
            // type 7 pages uploaded videos. Every other case just stops the indicators so the
            // footer does not keep spinning.
            if (adapter.getAnchorDetailViewType() == 1) {
                String accessToken = PaomianfanApp.getInstance().isLogin() ?
                        String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()) : "0";

                if (adapter.getAnchorDetailVideoType() == 4) {
                    // The page counter is advanced only when a page is requested. A failed
                    // request moves it back.
                    pageNum++;
                    getVideoInfoByHid(String.valueOf(hostId), accessToken, pageNum, 10, adapter.isRecommend_flag());
                } else {
                    stopRefresh();
                }
            } else if (adapter.getAnchorDetailViewType() == 7) {
                upVideoPageNum++;
                getUpVideoList(String.valueOf(hostId), upVideoPageNum, 10, true);
            } else {
                stopRefresh();
            }
        } else {
            stopRefresh();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Both counters return to 1 so the first callbacks clear the lists instead of appending to
        // them.
        if (adapter != null) {
            adapter.deleteVideoPlayer();
            pageNum = 1;
            upVideoPageNum = 1;
        }
        // showType 6 is the logged-in user's own page: the user's info, then the user's
        // published and liked videos
        if (showType == 6) {
            userInfo(String.valueOf(PaomianfanApp.getCurrentUserId()));
            return;
        }
        //获取主播是否有抽奖信息
        getActivity(String.valueOf(hostId));
    }

    /**
     * 刷新设置
     */
    private void onRefreshDown() {
        // The adapter is attached on the first completed load, so the list stays empty until then;
        // later loads only notify it.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        stopRefresh();
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Both indicators are stopped because the caller may have come from either a header
        // refresh or a footer load.
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops the player and releases the orientation the adapter holds.
        adapter.deleteVideoPlayer();
        adapter.releaseOrientation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册广播
        adapter.unregisterReceiver();
        unregisterReceiver(updateUIReceiver);
    }

    @Override
    public void UpdateUI() {
    }

    @Override
    public void UpdateIsFollow(int isFollow) {
        // Position 0 is refreshed because the follow state is shown in the list's first item.
        if (!isFinishing()) {
            if (adapter != null) {
                adapter.setIsFollow(isFollow);
                adapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen video; only a second press stops playback and closes the
        // page.
        if (adapter.isFullScreen()) {
            adapter.onFullScreen(false);
        } else {
            adapter.deleteVideoPlayer();
            super.onBackPressed();
            // Sends the current follow state under the same action this activity listens for, so
            // screens that registered for it can update.
            Intent intent = new Intent();
            intent.putExtra("IS_FOLLOW", adapter.getHostFollowInfo());
            intent.setAction("UPDATE_IS_FOLLOW");
            sendBroadcast(intent);
        }
    }

    @Override
    public void onRecommendCheckBoxClick(View view, boolean isChecked) {
        // Toggling the recommend box restarts at page 1 so the response replaces the current list.
        pageNum = 1;
        DialogUtils.showProgressDialog(NewAnchorDetailActivity.this);
        // Here the user id is read from PaomianfanApp.getCurrentUserId() with no login check, unlike the
        // other calls that send "0" when logged out.
        getVideoInfoByHid(String.valueOf(hostId), String.valueOf(PaomianfanApp.getCurrentUserId()), pageNum, 10, adapter.isRecommend_flag());
    }
}
