/*
 * Runs the follow feed tab: a pull-to-refresh video list whose first adapter row is a strip of
 * followed entries, plus a full-screen grid popup of the same entries. A header refresh checks
 * login, loads the follow list, puts a synthetic "全部关注" entry in front of it, and then loads
 * videos for the selected entry through refreshVideoList. refreshVideoList picks one of three
 * endpoints from the head position and the entry type. Video fetches fill videoList and follow
 * fetches fill concernInfos, clearing first on page 1, and each ends in onRefreshDown or
 * onHeadClickRefreshDown to redraw and stop the spinners. Login failures open a login dialog, and
 * its success restarts the header refresh; EventBus tab events and an "UPDATE_UI" broadcast start
 * refreshes or stop playback.
 */
package com.brivatia.paomianfan.concern.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalveto.xiaoquan.utils.EventBusNotice;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.concern.adapter.ConcernAllAdapter;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.ConcernInfo;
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
import com.brivatia.paomianfan.utils.view.recyclerview.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新版关注Fragment
 */

public class NewConcernFragment extends BaseFragment implements View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener,
        AbPullToRefreshView.OnHeaderRefreshListener, NewVideoListAdapter.OnConcernViewClickListener {

    /**
     * Pull view inside the popup; it is assigned only once createPopupWindow has run, which is why
     * onRefreshDown null-checks it together with popAdapter.
     */
    private AbPullToRefreshView popRefreshView;
    private View rl_title_concern;
    private TextView tv_title;
    private TextView tv_title_left;
    private View divider;

    private ConcernAllAdapter popAdapter;

    /**
     * Cached from the current user on each logged-in header refresh and on each further
     * follow-list page. refreshVideoList sends userId as a string, so it stays 0 until the first
     * logged-in refresh.
     */
    private String accessToken;
    private int userId;
    /**
     * 1-based page of videoList, reset to 1 by header refresh and head clicks and incremented by
     * footer loads. It is 0 until the first reset, and a fetch for page 1 replaces the list
     * instead of appending to it.
     */
    private int pageNum;
    private int pageSize;
    /**
     * Paging for the followed entries: it starts at page 1 with 1000 per page and is advanced by
     * the popup footer and by onScollToEnd.
     */
    private int pageHeadViewNum;
    private int pageHeadViewSize;

    private PopupWindow allConcernPop;

    /**
     * 点赞等状态更新
     */
    private UpdateUIReceiver updateUIReceiver;

    /**
     * Videos shown in the feed. The list is handed to the adapter in initView; changes made here
     * are followed by a notify call.
     */
    private List<VideoInfo> videoList;
    /**
     * Whenever the follow list returned entries, index 0 holds the synthetic "全部关注" entry. Indexes
     * line up with the adapter's head position read in refreshVideoList.
     */
    private List<ConcernInfo> concernInfos;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_concern;
    }

    @Override
    protected void initView(View view) {

        // pageNum is not set here; it keeps its default 0 until onHeaderRefresh sets it to 1.
        pageHeadViewNum = 1;
        pageSize = 10;
        pageHeadViewSize = 1000;

        videoList = new ArrayList<>();
        concernInfos = new ArrayList<>();

        //点赞等状态更新
        updateUIReceiver = new UpdateUIReceiver();
        // An "UPDATE_UI" broadcast restarts the header refresh; the receiver is unregistered in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_UI");
        getActivity().registerReceiver(updateUIReceiver, intentFilter);
        updateUIReceiver.SetOnUpdateUIListenner(new UpdateUIReceiver.UpdateUIListenner() {
            @Override
            public void UpdateUI() {
                // refreshView is assigned further down in initView, so the check covers the field
                // still being null.
                if (refreshView != null){
                    refreshView.headerRefreshing();
                }
            }

            // Follow-state updates from the receiver are ignored; only UpdateUI triggers a reload.
            @Override
            public void UpdateIsFollow(int isFollow){
            }
        });

        divider = view.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);

        rl_title_concern = view.findViewById(R.id.rl_title_concern);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.concern));
        tv_title_left = (TextView) view.findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.GONE);

        // The fragment is both the footer and the header listener, so onFooterLoad and
        // onHeaderRefresh below run on pull gestures.
        refreshView = (AbPullToRefreshView) view.findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is not attached to recyclerView here; onRefreshDown attaches it when the
        // first load completes.
        videoListAdapter = new NewVideoListAdapter(getActivity(), ConstantsGlobal.AdapterType.CONCERN_FRAGMENT, videoList, concernInfos, linearLayoutManager, recyclerView, refreshView);
        // The cast requires the host activity to be MainActivity.
        videoListAdapter.setFullScreenLayout(((MainActivity)getActivity()).getFullScreenLayout());
        videoListAdapter.setOnConcernViewClickListener(this);

        // Starts the first load. The list stays empty until userFollowList and the chained video
        // fetch complete.
        refreshView.headerRefreshing();
    }

    /**
     * Builds a full-screen, focusable popup that shows concernInfos in a 5-column grid. Picking an
     * item switches the feed to that entry, and the popup footer loads more followed entries. Each
     * call reassigns popAdapter and popRefreshView.
     */
    private PopupWindow createPopupWindow(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.all_concern_popup_window, null, false);

        //弹出框
        final PopupWindow pop = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        View iv_close = view.findViewById(R.id.iv_close);
        // Dismisses only if the popup is showing.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    // 隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
                    pop.dismiss();
                }
            }
        });

        View tv_concern_more = view.findViewById(R.id.tv_concern_more);
        tv_concern_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
                // The popup is dismissed first, then the recommend-all screen opens.
                UIHelper.showRecommendAllActivity(getContext());
            }
        });

        // Backed by concernInfos, so entries added by userFollowList or onScollToEnd show up after
        // onRefreshDown notifies this adapter.
        popAdapter = new ConcernAllAdapter(getActivity(), concernInfos);
        // Seeded with the feed adapter's current head position.
        popAdapter.setClickPosition(videoListAdapter.getConcernHeadPosition());
        popAdapter.setmItemClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int postion) {
                if (pop.isShowing()) {
                    // 隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
                    pop.dismiss();
                }
                // Position 0 is the all-follows entry and gets style 2. A single host or tag gets
                // style 1, which matches the style 2 that onHeaderRefresh sets along with position
                // 0.
                if (postion == 0) {
                    videoListAdapter.setVideoListStyle(2);
                } else {
                    videoListAdapter.setVideoListStyle(1);
                }
                // The head position must be set before refreshVideoList, which reads it to choose
                // the endpoint. pageNum is not reset here, so the fetch uses the current page and
                // only replaces videoList when that page is 1.
                videoListAdapter.setConcernHeadPosition(postion);
                videoListAdapter.releaseOrientation();
                refreshVideoList(false);
            }
        });
        popRefreshView = (AbPullToRefreshView) view.findViewById(R.id.refreshView);
        popRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // The page is advanced before the fetch. userFollowList clears the lists only on
                // page 1, so later pages are appended.
                pageHeadViewNum++;
                accessToken = PaomianfanApp.getInstance().getCurrentUser().getAccess_token() ;
                userId = PaomianfanApp.getInstance().getCurrentUser().getUser_id();
                userFollowList(accessToken, String.valueOf(userId));
            }
        });
        // Only load-more is enabled inside the popup; refreshing goes through the main pull view.
        popRefreshView.setPullRefreshEnable(false);
        RecyclerView popRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        GridLayoutManager mgr=new GridLayoutManager(getActivity(), 5);
        popRecyclerView.setLayoutManager(mgr);
        popRecyclerView.setAdapter(popAdapter);

        // A background drawable is set so that outside-touch dismissal also works on older
        // platform versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        // 点击窗口外可关闭
        pop.setOutsideTouchable(true);
        // 焦点
        pop.setFocusable(true);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        return pop;
    }

    /**
     * Chooses the endpoint from the head position. For example, with concernInfos [全部关注, hostA
     * (type 1), tagB], position 0 loads all followed videos, position 1 loads by hostA's id with
     * pageSize, and position 2 loads by tagB's id. isHeadItemClick selects the progress dialog and
     * the lighter redraw.
     */
    private void refreshVideoList(boolean isHeadItemClick){
        int position = videoListAdapter.getConcernHeadPosition();
        if (position == 0){
            getUserAllFollowHostAndTagsVideoList(isHeadItemClick, String.valueOf(userId), pageNum, pageSize);
        } else {
            // The position must index into concernInfos. Type 1 entries go to the host-id
            // endpoint; any other type goes to the tag endpoint, which takes no page size.
            if (concernInfos.get(position).getType() == 1){
                getVideoInfoByHid(isHeadItemClick, concernInfos.get(position).getId(), String.valueOf(userId), pageNum, pageSize);
            } else {
                getVideoByTagId(isHeadItemClick, concernInfos.get(position).getId(), String.valueOf(userId), pageNum);
            }
        }
    }

    /**
     * 关注标签视频接口
     */
    private void getVideoByTagId(final boolean isHeadItemClick, String tag_id, String userId, final int pageNum){
        // Returns early when the fragment is detached, since getActivity() and getContext() are
        // null then.
        if (!isAdded()){
            return;
        }
        // The progress dialog is only shown for head-item clicks; pull gestures already show the
        // refresh spinner.
        if (isHeadItemClick){
            DialogUtils.showProgressDialog(getActivity());
        }
        HubRequestHelper.getVideoByTagId(getContext(), tag_id, userId, pageNum, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                if (isHeadItemClick){
                    DialogUtils.dismissProgressDialog(getActivity());
                }
                List<VideoInfo> list = JSON.parseArray(pData.toJSONString(), VideoInfo.class);

                // pageNum is the final parameter captured by the callback, so the check uses the
                // page that was requested even if the field has changed since. For example, a
                // page-1 response arriving after a footer pull replaces the list, and a page-2
                // response appends.
                if (pageNum == 1){
                    videoList.clear();
                }
                videoList.addAll(list);
                // The head-click path only notifies the feed adapter. The other path may also
                // attach the adapter and update the popup.
                if (isHeadItemClick){
                    onHeadClickRefreshDown();
                } else {
                    onRefreshDown();
                }
            }
            @Override
            public void onFail(String code, String msg) {
                if (isHeadItemClick){
                    DialogUtils.dismissProgressDialog(getActivity());
                }
                // On failure videoList is kept as it was, and the spinners are still closed.
                ToastHelper.showToast(getContext(), msg);
                if (isHeadItemClick){
                    onHeadClickRefreshDown();
                } else {
                    onRefreshDown();
                }
            }
        });
    }

    /**
     * 全部关注视频列表
     */
    private void getUserAllFollowHostAndTagsVideoList(final boolean isHeadItemClick, String userId, final int pageNum, int pageSize){
        // Same flow as getVideoByTagId, for the all-follows entry at position 0, with an explicit
        // page size.
        if (!isAdded()){
            return;
        }
        if (isHeadItemClick){
            DialogUtils.showProgressDialog(getActivity());
        }
        HubRequestHelper.getUserAllFollowHostAndTagsVideoList(getContext(), userId, pageNum, pageSize,
                new HubRequestHelper.OnDataBack<JSONArray>() {
                    @Override
                    public void onData(@NonNull JSONArray pData) {
                        if (isHeadItemClick){
                            DialogUtils.dismissProgressDialog(getActivity());
                        }
                        List<VideoInfo> list = JSON.parseArray(pData.toJSONString(), VideoInfo.class);

                        if (pageNum == 1){
                            videoList.clear();
                        }
                        videoList.addAll(list);
                        if (isHeadItemClick){
                            onHeadClickRefreshDown();
                        } else {
                            onRefreshDown();
                        }
                    }
                    @Override
                    public void onFail(String code, String msg) {
                        if (isHeadItemClick){
                            DialogUtils.dismissProgressDialog(getActivity());
                        }
                        ToastHelper.showToast(getContext(), msg);
                        if (isHeadItemClick){
                            onHeadClickRefreshDown();
                        } else {
                            onRefreshDown();
                        }
                    }
                });
    }


    /**
     * 关注主播视频接口
     */
    private void getVideoInfoByHid(final boolean isHeadItemClick, String hid, String userId, final int pageNum, int pageSize){
        // Same flow as getVideoByTagId, for one followed host, with an explicit page size.
        if (!isAdded()){
            return;
        }
        if (isHeadItemClick){
            DialogUtils.showProgressDialog(getActivity());
        }
        HubRequestHelper.getVideoInfoByHid(getContext(), hid, userId, pageNum, pageSize, 0,
                new HubRequestHelper.OnDataBack<JSONArray>() {
                    @Override
                    public void onData(@NonNull JSONArray pData) {
                        if (isHeadItemClick){
                            DialogUtils.dismissProgressDialog(getActivity());
                        }
                        List<VideoInfo> list = JSON.parseArray(pData.toJSONString(), VideoInfo.class);

                        if (pageNum == 1){
                            videoList.clear();
                        }
                        videoList.addAll(list);
                        if (isHeadItemClick){
                            onHeadClickRefreshDown();
                        } else {
                            onRefreshDown();
                        }
                    }
                    @Override
                    public void onFail(String code, String msg) {
                        if (isHeadItemClick){
                            DialogUtils.dismissProgressDialog(getActivity());
                        }
                        ToastHelper.showToast(getContext(), msg);
                        if (isHeadItemClick){
                            onHeadClickRefreshDown();
                        } else {
                            onRefreshDown();
                        }
                    }
                });
    }
    /**
     * 用户关注主播列表
     */
    private void userFollowList(String access_token, String user_id){
        // Loads one page of followed entries and, when any come back, chains into a video load for
        // position 0. Guarded by isAdded like the video fetches.
        if (!isAdded()){
            return;
        }
        // pageHeadViewNum is the field value at request time; the page size is pageHeadViewSize,
        // 1000.
        HubRequestHelper.userFollowList(getContext(), access_token, user_id, pageHeadViewNum, pageHeadViewSize, 0, 1,
                new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<ConcernInfo> list = JSON.parseArray(pData.toJSONString(), ConcernInfo.class);
                // Unlike the video fetches, this reads the field when the response arrives. Page 1
                // clears both lists, because the videos depend on which entry is selected.
                if (pageHeadViewNum == 1){
                    concernInfos.clear();
                    videoList.clear();
                }
                // For example, a response [hostA, tagB] leaves concernInfos as [全部关注, hostA, tagB]
                // with head position 0, and then the all-follows videos load for the current
                // pageNum. An empty response leaves both lists empty and just redraws.
                if (list.size() > 0) {
                    ConcernInfo info = new ConcernInfo();
                    info.setName("全部关注");
                    concernInfos.add(info);
                    concernInfos.addAll(list);
                    videoListAdapter.setConcernHeadPosition(0);
                    refreshVideoList(false);
                } else {
                    concernInfos.addAll(list);
                    onRefreshDown();
                }
            }
            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getContext(), msg);
                // Code "104" opens the login dialog, whose success stores the user and restarts
                // the header refresh. Other codes only show the toast.
                if (code.equals("104")){
                    //重新登录
                    DialogUtils.showLoginFullScreenDialog(getActivity(), new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject pData) {
                            DialogUtils.dismissProgressDialog(getActivity());
                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);

                            ToastHelper.showToast(getContext(), getContext().getResources().getString(R.string.login_success));
                            DialogUtils.dismissLoginDialogDialog();
                            refreshView.headerRefreshing();

                            if (userBean.getIs_new_user() == 1){
                                UIHelper.showNewUserDoActivity(getActivity());
                            }
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(getActivity());
                            ToastHelper.showToast(getActivity(), msg);
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                }
                // Runs for every failure code to stop the spinners, because the login dialog does
                // not block.
                onRefreshDown();
            }
        });
    }

    /**
     * The first completed load attaches the adapter to recyclerView; later loads only notify it.
     * Ends both main spinners, and refreshes the popup grid and ends its footer spinner once the
     * popup exists.
     */
    private void onRefreshDown() {
        if (recyclerView.getAdapter() != null) {
            videoListAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setAdapter(videoListAdapter);
        }
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
        if (popAdapter != null && popRefreshView != null) {
            popAdapter.notifyDataSetChanged();
            popRefreshView.onFooterLoadFinish();
        }
    }

    /**
     * Used only after head-item clicks: it neither attaches the adapter nor touches the popup.
     */
    private void onHeadClickRefreshDown() {
        videoListAdapter.notifyDataSetChanged();
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The player is torn down before the list data changes.
        if (videoListAdapter != null){
            deleteVideoPlayer();
        }
        // 加载更多
        pageNum ++;
        // With no followed entries there is nothing to page, so onRefreshDown only closes the
        // footer spinner; pageNum has still been incremented.
        if (concernInfos.size() > 0){
            refreshVideoList(false);
        } else {
            onRefreshDown();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        if (videoListAdapter != null){
            deleteVideoPlayer();
        }
        // 下拉刷新
        pageNum = 1;
        pageHeadViewNum = 1;
        boolean isLogin = PaomianfanApp.getInstance().isLogin();
        // Logged in: style 2 matches head position 0, which userFollowList selects once entries
        // arrive.
        if (isLogin){
            accessToken = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
            userId = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;
            if (videoListAdapter != null){
                videoListAdapter.setVideoListStyle(2);
            }
            userFollowList(accessToken, String.valueOf(userId));
        } else {
            // Logged out: both lists are emptied and redrawn, so data loaded for an earlier login
            // is no longer shown.
            if (concernInfos != null){
                concernInfos.clear();
            }
            if (videoList != null){
                videoList.clear();
            }
            onRefreshDown();
            // The login dialog only opens when the concern tab is the current tab, so refreshes of
            // a hidden tab do not pop it up. Its success restarts the header refresh with the new
            // user.
            if (((MainActivity)getActivity()).getNowFragment() == R.id.radioConcern) {
                DialogUtils.showLoginFullScreenDialog(getActivity(), new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject pData) {
                        DialogUtils.dismissProgressDialog(getActivity());
                        UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                        PaomianfanApp.getInstance().setUser(userBean);

                        ToastHelper.showToast(getContext(), getContext().getResources().getString(R.string.login_success));
                        DialogUtils.dismissLoginDialogDialog();
                        refreshView.headerRefreshing();

                        if (userBean.getIs_new_user() == 1) {
                            UIHelper.showNewUserDoActivity(getActivity());
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        DialogUtils.dismissProgressDialog(getActivity());
                        ToastHelper.showToast(getActivity(), msg);
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
        }
    }

    @Override
    public void onHeadItemClick(View view, int postion) {
        // Restarts at page 1 with the progress dialog. refreshVideoList reads the head position
        // from the adapter.
        pageNum = 1;
        releaseOrientation();
        refreshVideoList(true);
    }

    @Override
    public void onNoDataBtnClick(View v) {
        // Logged-in users open the new-user screen. Logged-out users get the player stopped and
        // the login dialog, whose success restarts the header refresh.
        boolean isLogin = PaomianfanApp.getInstance().isLogin();
        if (isLogin){
            UIHelper.showNewUserDoActivity(getContext());
        } else {
            deleteVideoPlayer();
            DialogUtils.showLoginFullScreenDialog(getActivity(), new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject pData) {
                    DialogUtils.dismissProgressDialog(getActivity());
                    UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                    PaomianfanApp.getInstance().setUser(userBean);

                    // Login can finish after the fragment is detached, so the toast is skipped
                    // when there is no context.
                    if (getContext() != null) {
                        ToastHelper.showToast(getContext(), getContext().getResources().getString(R.string.login_success));
                    }
                    DialogUtils.dismissLoginDialogDialog();
                    refreshView.headerRefreshing();

                    if (userBean.getIs_new_user() == 1){
                        UIHelper.showNewUserDoActivity(getActivity());
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    DialogUtils.dismissProgressDialog(getActivity());
                    ToastHelper.showToast(getActivity(), msg);
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
    }

    @Override
    public void onPopupWindowBtnClick(View v) {
        UIHelper.showRecommendAllActivity(getContext());
    }

    @Override
    public void onScollToEnd() {
        // Called when the head strip is scrolled to its end. It loads the next page of followed
        // entries and appends it without clearing or adding another "全部关注" entry.
        // notifyItemChanged(0) redraws only the first adapter row.
        pageHeadViewNum ++;
        accessToken = PaomianfanApp.getInstance().getCurrentUser().getAccess_token() ;
        userId = PaomianfanApp.getInstance().getCurrentUser().getUser_id();
        HubRequestHelper.userFollowList(getContext(), accessToken, String.valueOf(userId), pageHeadViewNum, pageHeadViewSize, 0, 1, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<ConcernInfo> list = JSON.parseArray(pData.toJSONString(), ConcernInfo.class);
                if (list.size() > 0) {
                    concernInfos.addAll(list);
                    videoListAdapter.notifyItemChanged(0);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getContext(), msg);
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the subscriber lives for the whole
        // fragment lifetime.
        super.onCreate(savedInstanceState);
        //注册 EventBus
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        // Playback stops whenever the fragment is no longer visible.
        stopPlay();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initView, then the adapter's own receiver.
        getActivity().unregisterReceiver(updateUIReceiver);
        videoListAdapter.unregisterReceiver();
        //注销 EventBus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainFragmentChanged(EventBusNotice.MainFragmentChanged mainFragmentChanged) {
        // When the concern tab becomes current, setSettings runs; switching to any other tab stops
        // playback.
        if (mainFragmentChanged.getTag() == R.id.radioConcern){
            setSettings();
        } else {
            stopPlay();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves full-screen playback and consumes the event. Otherwise it finishes the
        // activity and returns the base result.
        if (getNewVideoListAdapter() != null && getNewVideoListAdapter().isFullScreen()) {
            getNewVideoListAdapter().onFullScreen(false);
            return true;
        } else {
            getActivity().finish();
            return super.onBackPressed();
        }
    }
}
