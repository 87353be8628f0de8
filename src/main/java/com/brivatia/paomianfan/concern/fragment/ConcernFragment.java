/*
 * Shows a paged video feed for the signed-in user's follows, above which sits a horizontal strip
 * of followed hosts and tags, plus a popup grid of the same follows. A pull-down refresh resets
 * paging and, when logged in, fetches the follow list first. Its callback rebuilds the strip and
 * then loads videos for the selected strip entry. Entry 0 is a locally added "all" item; other
 * entries load by host id or tag id, depending on their type. The strip, the popup and the request
 * callbacks all share concernInfos, videoList and the two refresh flags, and every request path
 * ends in onRefreshDown to stop the spinners.
 */
package com.brivatia.paomianfan.concern.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.brivatia.paomianfan.concern.adapter.ConcernHeadAdapter;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.ConcernInfo;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.VideoListAdapter;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.UpdateUIReceiver;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;
import com.brivatia.paomianfan.utils.view.recyclerview.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that drives the follow feed: it listens to its own pull-to-refresh view, to strip item
 * clicks, and to login requests from the video adapter.
 */
public class ConcernFragment extends BaseFragment implements View.OnClickListener,AbPullToRefreshView.OnFooterLoadListener,
        AbPullToRefreshView.OnHeaderRefreshListener,ConcernHeadAdapter.OnRecycleViewItemClickListener, VideoListAdapter.OnLoginListener {
    private ListView listview;
    private VideoListAdapter adapter;
    private AbPullToRefreshView refreshView;
    /**
     * Backing list of the main video adapter; page 1 responses replace it and later pages append
     * to it.
     */
    private List<VideoInfo> videoList;
    /**
     * Video page index; onHeaderRefresh resets it to 1 and onFooterLoad increments it.
     */
    private int pageNum;
    private int pageSize;
    /**
     * Cached from the current user on each logged-in refresh and passed to every video request as
     * a string.
     */
    private int userId;
    private String accessToken;
    /**
     * Header shown when the user has follows; addHead and addDefualtHead each remove the other, so
     * at most one of headView and defualtHeadView is attached.
     */
    private View headView;
    private View defualtHeadView;
    private RecyclerView recyclerView;
    private TextView tv_title;
    private TextView tv_title_left;
    private View rl_title_concern;
    /**
     * Follow-list page index; it is reset to 1 on a normal refresh but kept when the refresh comes
     * from a strip or popup click.
     */
    private int pageHeadViewNum;
    private int pageHeadViewSize;
    /**
     * Follow entries shared by the strip adapter and the popup adapter; when it is rebuilt from
     * page 1, index 0 holds the synthetic "all" entry.
     */
    private List<ConcernInfo> concernInfos;
    /**
     * Null whenever no follow strip is attached (logged out), which makes onFooterLoad only finish
     * the spinner.
     */
    private ConcernHeadAdapter headAdapter;
    private PopupWindow allConcernPop;
    private ConcernAllAdapter popAdapter;
    private AbPullToRefreshView popRefreshView;
    private UpdateUIReceiver updateUIReceiver;
    private int fragmentId;
    private Activity _activity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_concern;
    }

    private boolean onAllConcernRefresh;//点击全部关注的刷新
    private boolean onClickRefresh;//点击头部关注列表的刷新

    /**
     * Called from initView before refreshView is assigned, which is why the broadcast callback
     * checks refreshView for null.
     */
    private void init() {
        pageSize=10;
        pageHeadViewSize=100;
        videoList=new ArrayList<>();
        concernInfos=new ArrayList<>();
        //广播过滤器
        updateUIReceiver = new UpdateUIReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_UI");
        // This registration is undone in onDestroy, so the two calls must stay paired.
        getActivity().registerReceiver(updateUIReceiver,filter);
        //接口回调，刷新UI
        updateUIReceiver.SetOnUpdateUIListenner(new UpdateUIReceiver.UpdateUIListenner() {
            @Override
            public void UpdateUI() {
                if (refreshView != null) {
                    // An "UPDATE_UI" broadcast simply restarts the full refresh flow.
                    refreshView.headerRefreshing();
                }
            }

            @Override
            public void UpdateIsFollow(int follow) {

            }
        });
    }

    @Override
    protected void initView(View view) {
        // Sets page sizes, creates the lists and registers the broadcast receiver before the
        // adapter needs videoList.
        init();

        rl_title_concern = view.findViewById(R.id.rl_title_concern);

        tv_title= (TextView)view.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.concern));

        tv_title_left= (TextView)view.findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.GONE);

        listview= (ListView)view.findViewById(R.id.listView);
        refreshView= (AbPullToRefreshView)view.findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        adapter=new VideoListAdapter(getContext(),videoList,listview);
        // The adapter gets the ListView as well and plays videos inline; onStop and tab changes
        // stop playback through deleteVideoPlayer.
        adapter.setNeedPlay(true);
        adapter.setOnLoginListener(this);
        listview.setAdapter(adapter);
        // Triggers the first load, which goes through onHeaderRefresh.
        refreshView.headerRefreshing();
    }

    /**
     * Swaps in the "no follows" header, whose button either opens follow recommendations or first
     * asks the user to log in.
     */
    private void addDefualtHead(){
        if(headView!=null){
            listview.removeHeaderView(headView);
            headView=null;
        }
        // Only inflates when no header is attached, so repeated calls with an empty follow list do
        // not stack copies.
        if(listview.getHeaderViewsCount()==0) {
            defualtHeadView = LayoutInflater.from(getContext()).inflate(R.layout.no_concern_head,null);
            TextView concernBtn = (TextView)defualtHeadView.findViewById(R.id.concernBtn);
            concernBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isLogin = PaomianfanApp.getInstance().isLogin();
                    if (isLogin) {
                        UIHelper.showRecommendConcernActivity(getContext(), false);
                    }else{
                        // Playback is stopped before the full-screen login dialog covers the list.
                        deleteVideoPlayer();
                        DialogUtils.showLoginFullScreenDialog(getActivity(), new HubRequestHelper.OnDataBack<JSONObject>() {
                            @Override
                            public void onData(@NonNull JSONObject pData) {
                                // Login success stores the user, confirms with a toast, closes the
                                // dialog and refreshes; new users (is_new_user == 1) are also sent
                                // to the follow recommendations screen.
                                DialogUtils.dismissProgressDialog(getActivity());
                                UserBean userBean = JSON.parseObject(pData.toString(),UserBean.class);
                                PaomianfanApp.getInstance().setUser(userBean);
                                ToastHelper.showToast(getContext(),getContext().getResources().getString(R.string.login_success));
                                DialogUtils.dismissLoginDialogDialog();
                                refreshView.headerRefreshing();
                                if (userBean.getIs_new_user()==1) {
                                    UIHelper.showRecommendConcernActivity(getActivity(),false);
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
            listview.addHeaderView(defualtHeadView);
        }
    }

    /**
     * Attaches the follow strip the first time, or only redraws it if a header is already present.
     */
    private void addHead(){
        if(defualtHeadView!=null){
            listview.removeHeaderView(defualtHeadView);
            defualtHeadView=null;
        }
        if(listview.getHeaderViewsCount()==0) {
            headView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_concern_head,null);
            recyclerView= (RecyclerView)headView.findViewById(R.id.recyclerView);
            final LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The strip adapter wraps concernInfos directly, so later additions to that list
            // appear after notifyDataSetChanged.
            headAdapter=new ConcernHeadAdapter(getContext(),concernInfos);
            headAdapter.setOnRecycleViewItemClickListener(this);
            recyclerView.setAdapter(headAdapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The next follow page loads once the last entry is fully visible; for
                    // example, with 100 follows plus the "all" entry, index 100 coming into full
                    // view requests page 2.
                    int endCompletelyPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (endCompletelyPosition == headAdapter.getItemCount() - 1) {
                        pageHeadViewNum++;
                        // Marks the follow-list response as paging only, so its callback redraws
                        // without reloading videos.
                        onAllConcernRefresh=true;
                        accessToken = PaomianfanApp.getInstance().getCurrentUser().getAccess_token();//获取用户accessToken
                        userId = PaomianfanApp.getInstance().getCurrentUser().getUser_id();//获取用户userId
                        userFollowList(accessToken,String.valueOf(userId));
                    }
                }
            });
            ImageView downIcon=(ImageView)headView.findViewById(R.id.downIcon);
            downIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteVideoPlayer();
                    // A new popup is built on each tap, and it reads the strip's current selection
                    // at build time.
                    allConcernPop=createPopupWindow(getContext());
                    allConcernPop.showAsDropDown(rl_title_concern,0,0);
                }
            });
            listview.addHeaderView(headView);
        }else{
            headAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches one page of follows and decides, from pageHeadViewNum and the two flags, how to
     * merge it and which videos to load next.
     */
    private void userFollowList(String access_token,String user_id){
        //得到头部关注主播的列表
        HubRequestHelper.userFollowList(getContext(), access_token, user_id, pageHeadViewNum, pageHeadViewSize, 0, 1, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<ConcernInfo> list = JSON.parseArray(pData.toJSONString(), ConcernInfo.class);
                // With page 1 the list is rebuilt: 5 returned follows give 6 entries, "all" at 0
                // and the follows at 1 to 5; an empty page leaves the list empty.
                if(pageHeadViewNum==1){
                    concernInfos.clear();
                    if(list.size()>0){
                        ConcernInfo info=new ConcernInfo();
                        info.setName("全部关注");
                        concernInfos.add(info);
                        concernInfos.addAll(list);
                    }
                }else{
                    //数据增加
                    if(onClickRefresh){

                    }else {
                        concernInfos.addAll(list);
                    }
                }
                //判断用户是不是没有添加关注
                if (concernInfos.size()==0){
                    addDefualtHead();
                    videoList.clear();
                    onRefreshDown();
                }else {
                    addHead();

                    // Paging in more follows must not reset the selection or reload videos.
                    if (onAllConcernRefresh){
                        //加载更多关注时的刷新标志
                        onAllConcernRefresh = false;
                        onRefreshDown();
                    } else {
                        //是否是点击了关注主播头像刷新
                        if (!onClickRefresh) {
                            // A plain refresh returns the selection to "all"; a click refresh
                            // keeps the position the user picked.
                            headAdapter.setClickPosition(0);
                        }
                        int position = headAdapter.getClickPosition();
                        if (position == 0) {
                            //关注的所有主播和标签的视频列表
                            getUserAllFollowHostAndTagsVideoList(String.valueOf(userId), pageNum, pageSize);
                        } else {
                            // Type 1 entries load by host id; any other type loads by tag id.
                            if (concernInfos.get(position).getType() == 1) {
                                //关注主播的视频列表
                                getVideoInfoByHid(concernInfos.get(position).getId(), String.valueOf(userId), pageNum, pageSize);
                            } else {
                                //关注标签下视频列表
                                getVideoByTagId(concernInfos.get(position).getId(), String.valueOf(userId), pageNum);
                            }
                        }
                        // Cleared only here, so the next refresh behaves as a normal one unless
                        // another click sets it again.
                        onClickRefresh = false;
                    }
                }
            }
            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getContext(),msg);
                // Error code 104 additionally brings up the login dialog; every failure still
                // shows the message and stops the spinners.
                if(code.equals("104")){
                    DialogUtils.showLoginFullScreenDialog(getActivity(), new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject pData) {
                            DialogUtils.dismissProgressDialog(getActivity());
                            UserBean userBean = JSON.parseObject(pData.toString(),UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);
                            ToastHelper.showToast(getContext(),getContext().getResources().getString(R.string.login_success));
                            DialogUtils.dismissLoginDialogDialog();
                            refreshView.headerRefreshing();
                            if (userBean.getIs_new_user()==1) {
                                UIHelper.showRecommendConcernActivity(getActivity(),false);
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
                onRefreshDown();
            }
        });
    }

    /**
     * Loads one page of videos for a tag; unlike the other two loaders, it sends no page size.
     */
    private void getVideoByTagId(String tagId,String userId,final int pageNum){
        HubRequestHelper.getVideoByTagId(getContext(), tagId, userId, pageNum, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                //关注标签下面的视频列表
                List<VideoInfo> list = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                // The captured page number, not the field, decides whether to replace or append,
                // so the request's own page governs the merge.
                if (pageNum == 1) videoList.clear();
                videoList.addAll(list);
                onRefreshDown();
            }
            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getContext(),msg);
                onRefreshDown();
            }
        });
    }

    /**
     * Loads the combined feed for the "all" entry, with the same replace-on-page-1 rule.
     */
    private void getUserAllFollowHostAndTagsVideoList(String userId,final int pageNum,int pageSize){
        HubRequestHelper.getUserAllFollowHostAndTagsVideoList(getContext(), userId, pageNum,pageSize, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                //关注的所有主播和标签的视频列表
                List<VideoInfo> list = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                if (pageNum == 1) videoList.clear();
                videoList.addAll(list);
                onRefreshDown();
            }
            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getContext(),msg);
                onRefreshDown();
            }
        });
    }

    /**
     * Loads one page of a single followed host's videos, passing 0 as the extra request argument.
     */
    private void getVideoInfoByHid(String id,String userId,final int pageNum,int pageSize){
        HubRequestHelper.getVideoInfoByHid(getContext(), id, userId, pageNum,pageSize, 0, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                //关注主播的视频列表
                List<VideoInfo> list = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                if (pageNum == 1) videoList.clear();
                videoList.addAll(list);
                onRefreshDown();
            }
            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getContext(),msg);
                onRefreshDown();
            }
        });
    }

    /**
     * Common end of every request path: it redraws the feed and finishes both the header and
     * footer animations, plus the popup's footer animation once a popup has been built.
     */
    private void onRefreshDown() {
        adapter.notifyDataSetChanged();
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
        if(popAdapter!=null&&popRefreshView!=null) {
            popAdapter.notifyDataSetChanged();
            popRefreshView.onFooterLoadFinish();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Loading more is only possible while a follow strip exists; otherwise the footer spinner
        // is simply stopped.
        if(headAdapter !=null){
            // Incremented before the request, so the callback sees a page above 1 and appends.
            pageNum = pageNum + 1;
            int position = headAdapter.getClickPosition();
            if(position==0){
                //关注的所有主播和标签的视频
                getUserAllFollowHostAndTagsVideoList(String.valueOf(userId), pageNum, pageSize);
            }else{
                // Same type rule as the refresh path: type 1 means host, anything else means tag.
                if(concernInfos.get(position).getType()==1){
                    //关注的主播的视频列表
                    getVideoInfoByHid(concernInfos.get(position).getId(),String.valueOf(userId), pageNum, pageSize);
                }else {
                    //关注的标签的视频列表
                    getVideoByTagId(concernInfos.get(position).getId(),String.valueOf(userId),pageNum);
                }
            }
        }else{
            onRefreshDown();
        }

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Every refresh restarts the video feed at page 1.
        pageNum = 1;
        if (!onClickRefresh) {
            pageHeadViewNum = 1;
        }
        boolean isLogin = PaomianfanApp.getInstance().isLogin();
        if (isLogin) {
            accessToken = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";//获取用户accessToken
            userId = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;//获取用户userId
            // The follow list goes first; its callback then loads the videos.
            userFollowList(accessToken, String.valueOf(userId));
        } else {
            // Requires the host activity to be MainActivity; the login prompt only appears when
            // the follow tab is the one showing.
            fragmentId = ((MainActivity) _activity).getNowFragment();
            if (fragmentId == R.id.radioConcern) {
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
                            UIHelper.showRecommendConcernActivity(getActivity(), false);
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
            // When logged out, both headers are removed, headAdapter is dropped and both lists are
            // emptied, so the screen shows nothing until login.
            if (headView != null) {
                listview.removeHeaderView(headView);
                headView = null;
            }
            headAdapter = null;
            if (defualtHeadView != null) {
                listview.removeHeaderView(defualtHeadView);
                defualtHeadView = null;
            }
            concernInfos.clear();
            videoList.clear();
            onRefreshDown();
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        //头部关注列表点击监听
        onClickRefresh=true;
        headAdapter.notifyDataSetChanged();
        deleteVideoPlayer();
        refreshView.headerRefreshing();
    }

    /**
     * Builds a full-screen popup listing all follows in a five-column grid, sharing concernInfos
     * with the strip.
     */
    private PopupWindow createPopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.all_concern_popup_window,null,false);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,false);
        View iv_close=view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        View tv_concern_more=view.findViewById(R.id.tv_concern_more);
        tv_concern_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pop.isShowing()) {
                    pop.dismiss();
                }
                UIHelper.showRecommendAllActivity(getContext());
            }
        });
        popAdapter=new ConcernAllAdapter(getActivity(),concernInfos);
        // Requires headAdapter to be non-null, which holds because the popup is opened only from
        // the strip's own header.
        popAdapter.setClickPosition(headAdapter.getClickPosition());
        popAdapter.setmItemClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                if(pop.isShowing()) {
                    pop.dismiss();
                }
                // Selecting in the popup moves the strip selection and scrolls the strip to it,
                // then refreshes with that selection kept.
                onClickRefresh=true;
                headAdapter.setClickPosition(postion);
                recyclerView.scrollToPosition(postion);
                refreshView.headerRefreshing();
            }
        });
        popRefreshView= (AbPullToRefreshView) view.findViewById(R.id.refreshView);
        popRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Scrolling the popup to its end pages in more follows, just as the strip's scroll
                // listener does.
                pageHeadViewNum++;
                onAllConcernRefresh=true;
                accessToken = PaomianfanApp.getInstance().getCurrentUser().getAccess_token();//获取用户accessToken
                userId = PaomianfanApp.getInstance().getCurrentUser().getUser_id();//获取用户userId
                userFollowList(accessToken,String.valueOf(userId));
            }
        });
        // Only footer loading is used here; pull-down refresh is disabled in the popup.
        popRefreshView.setPullRefreshEnable(false);
        RecyclerView popRecyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);

        GridLayoutManager mgr = new GridLayoutManager(getActivity(),5);
        popRecyclerView.setLayoutManager(mgr);
        popRecyclerView.setAdapter(popAdapter);

        // 设置POP的背景
        pop.setBackgroundDrawable(new BitmapDrawable());
        // 设置POP外部是否可点击
        pop.setOutsideTouchable(true);
        // The background drawable together with the outside-touch and focus settings lets a tap
        // outside or the back key close the popup.
        pop.setFocusable(true);
        // 设置POP的关闭监听器
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

        return pop;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops inline playback when the fragment is no longer visible.
        adapter.deleteVideoPlayer();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, which also removes the UPDATE_UI receiver
        // registered in init.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播
        getActivity().unregisterReceiver(updateUIReceiver);
        adapter.unregisterReceiver();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainFragmentChanged(EventBusNotice.MainFragmentChanged mainFragmentChanged) {
        // Switching to this tab reapplies the base settings; switching to any other tab stops
        // playback.
        if (mainFragmentChanged.getTag() == R.id.radioConcern) {
            setSettings();
        } else {
            deleteVideoPlayer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EventBusNotice.Logout logout) {
        // Logout and login events both rerun the refresh, which rebuilds or clears the headers to
        // match the new state.
        refreshView.headerRefreshing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventBusNotice.Login login) {
        refreshView.headerRefreshing();
    }

    @Override
    public void onLogin() {
        // Called by the video adapter after it handles a login, so the feed reloads for the new
        // user.
        refreshView.headerRefreshing();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Kept for the MainActivity cast in onHeaderRefresh; a failed cast is only logged.
            _activity = (Activity)activity;
        }
        catch (ClassCastException e) {
            Log.e("error", e.toString());
        }
    }
}
