/*
 * Shows a recommendation feed in a RecyclerView under a pull-to-refresh view, and the
 * FRAGMENT_INDEX argument picks one of two data paths. Index 0 wraps a FindCommonAdapter in a
 * HeaderAndFooterWrapper whose only header is a banner for the first Raffle, loads paged find data
 * with getIndex, and loads the banner with getActivityData. Any other index uses a
 * NewRecommendMainFragmentAdapter over topicList, filled by getIndexRecommondHostList. A header
 * refresh resets page to 1 and reloads; a footer load increments it first. Every response ends in
 * onRefreshDown, which attaches or notifies the adapter and stops both indicators.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment2;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.MainTitle;
import com.brivatia.paomianfan.model.NewRecommendData;
import com.brivatia.paomianfan.model.NewRecommendHeadItem;
import com.brivatia.paomianfan.model.NewRecommendList;
import com.brivatia.paomianfan.model.Raffle;
import com.brivatia.paomianfan.model.RecommendFindData;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.NewRecommendMainFragmentAdapter;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;
import com.brivatia.paomianfan.utils.view.recyclerview.HeaderAndFooterWrapper;
import com.brivatia.paomianfan.utils.view.recyclerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class NewRecommendMainFragment extends BaseFragment2 implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {
    /**
     * For index 0 this is the header wrapper, otherwise the NewRecommendMainFragmentAdapter. It is
     * built once in initAdapter but only attached to recyclerView by the first onRefreshDown.
     */
    private RecyclerView.Adapter commonAdapter;
    private SimpleDraweeView simpleDraweeView;
    /**
     * Passed by reference to NewRecommendMainFragmentAdapter, so responses clear and refill it in
     * place instead of reassigning it.
     */
    private List<NewRecommendData> topicList;
    private List<NewRecommendHeadItem> headList;
    private String gameId;
    private String gameName;
    private int fragmentIndex;
    private List<RecommendFindData> recommendFindDatas = new ArrayList<>();
    /**
     * 1-based page for getIndex. refreshData resets it and onFooterLoad bumps it;
     * getIndexRecommondHostList does not use it.
     */
    private int page = 1;
    private boolean flag = false;
    /**
     * First raffle from the last getActivityData response, or null. It decides whether the banner
     * header is shown and what a click on it opens.
     */
    private Raffle raffle;
    private MainTitle mainTitle;
    private AsyncTask task;
    private View viewNoDatas;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_recommend_fragment;
    }

    @Override
    protected void initView(View view) {
        // A missing GAME_ID falls back to "0". A missing FRAGMENT_INDEX reads as 0 from getInt,
        // which selects the banner path.
        gameId = getArguments().getString("GAME_ID", "0");
        gameName = getArguments().getString("GAME_NAME", "");
        fragmentIndex = getArguments().getInt("FRAGMENT_INDEX");
        mainTitle = new MainTitle();
        topicList = new ArrayList<>();
        headList = new ArrayList<>();

        viewNoDatas = view.findViewById(R.id.viewNoDatas);
        refreshView = (AbPullToRefreshView) view.findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        initAdapter();
        // initView sends no request itself, so the first load is expected to come through the
        // header-refresh listener registered above.
        refreshView.headerRefreshing();
    }

    private void initAdapter() {
        if (fragmentIndex == 0) {
            FindCommonAdapter adapter = new FindCommonAdapter(getActivity(), new NewRecommendList(), recyclerView);
            // Adds a 10dp divider between find items.
            recyclerView.addItemDecoration(new RecycleViewDivider(
                    getActivity(), LinearLayoutManager.VERTICAL, CommonUtil.dip2px(getActivity(), 10), R.color.color_f2f2f2));
            HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper<FindCommonAdapter>(adapter);
            simpleDraweeView = new SimpleDraweeView(getContext());
            simpleDraweeView.getHierarchy().setPlaceholderImage(R.mipmap.pic_default);
            // Banner height keeps a 1125:420 ratio to screen width. Multiplying before dividing
            // keeps integer precision: a 1080px screen gives 1080*420/1125 = 403px.
            simpleDraweeView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout
                    .LayoutParams.MATCH_PARENT, CommonUtil.getScreenWidth(getActivity()) * 420 / 1125));
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until getActivityData has stored a raffle.
                    if (raffle != null) {
                        if (PaomianfanApp.getInstance().isLogin()) {
                            // Appends the access token and user id to the raffle link. A null
                            // title or id is passed as "".
                            UIHelper.showWebViewActivity(getContext(), raffle.getLink() == null ? "" : raffle.getLink() + "&accessToken=" +
                                            PaomianfanApp.getAccess_token() + "&userId=" + PaomianfanApp.getCurrentUserId(),
                                    raffle.getTitle() == null ? "" : raffle.getTitle(),
                                    raffle.getId() == null ? "" : raffle.getId());
                        } else {
                            // Log in first, then open the raffle page
                            DialogUtils.showLoginFullScreenDialog(getActivity(), new HubRequestHelper.OnDataBack<UserBean>() {
                                @Override
                                public void onData(@NonNull UserBean user) {
                                    // The login callback can arrive after the fragment is
                                    // detached. getResources and getActivity need it attached, so
                                    // the whole follow-up is skipped then.
                                    if (isAdded()) {
                                        DialogUtils.dismissProgressDialog(getActivity());
                                        PaomianfanApp.getInstance().setUser(user);
                                        ToastHelper.showToast(getActivity(), getResources().getString(R.string.login_success));
                                        DialogUtils.dismissLoginDialogDialog();
                                        UIHelper.showWebViewActivity(getContext(), raffle.getLink() == null ? "" : raffle.getLink() + "&accessToken=" +
                                                        PaomianfanApp.getAccess_token() + "&userId=" + PaomianfanApp.getCurrentUserId(),
                                                raffle.getTitle() == null ? "" : raffle.getTitle(),
                                                raffle.getId() == null ? "" : raffle.getId());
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

                }
            });

            // The banner is added up front. setFindView later removes it when the raffle has no
            // image.
            headerAndFooterWrapper.addHeaderView(simpleDraweeView);
            commonAdapter = headerAndFooterWrapper;
        } else {
            // Non-zero indexes use the topic adapter directly, with no header wrapper. A null
            // gameId is passed as "0".
            commonAdapter = new NewRecommendMainFragmentAdapter(getActivity(), topicList, headList, gameId == null ? "0" : gameId, 2);
        }
        if (commonAdapter instanceof NewRecommendMainFragmentAdapter) {
            ((NewRecommendMainFragmentAdapter) commonAdapter).setGameName(gameName);
        }
    }

    /**
     * Shows the banner when the raffle has an image, adding simpleDraweeView back if an earlier
     * call removed it, and otherwise drops header 0. The casts hold because only getActivityData
     * calls this, and refreshData runs that only when fragmentIndex is 0.
     */
    private void setFindView() {
        SparseArrayCompat<View> sparseArrayCompat = ((HeaderAndFooterWrapper) commonAdapter).getmHeaderViews();
        if (raffle != null && !TextUtils.isEmpty(raffle.getImg())) {
            if (((HeaderAndFooterWrapper) commonAdapter).getmHeaderViews().size() <= 0)
                ((HeaderAndFooterWrapper) commonAdapter).addHeaderView(simpleDraweeView);
            ((SimpleDraweeView) sparseArrayCompat.valueAt(0)).setImageURI(raffle.getImg());
        } else {
            if (((HeaderAndFooterWrapper) commonAdapter).getmHeaderViews().size() > 0) {
                ((HeaderAndFooterWrapper) commonAdapter).removeHeadView(0);
            }
        }
        flag = !flag;
        // The header count may have changed, so the whole wrapper is redrawn.
        commonAdapter.notifyDataSetChanged();
    }

    private void getHostList() {
        if (fragmentIndex == 0) {
            getIndex();
        } else {
            getIndexRecommondHostList();
        }
    }

    /**
     * Round-trips the JSONObject through a string to bind it to NewRecommendList. It calls
     * setDatas before copying getDataList into the shared topicList. An empty result shows
     * viewNoDatas.
     */
    private void getIndexRecommondHostList() {
        if (isAdded()) {
            HubRequestHelper.getIndexRecommondHostList(getContext(), gameId, "" + PaomianfanApp.getCurrentUserId(), new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject data) {
                    NewRecommendList mList = JSON.parseObject(data.toJSONString(), NewRecommendList.class);
                    mList.setDatas();
                    topicList.clear();
                    topicList.addAll(mList.getDataList());
                    if (topicList.size() == 0) {
                        viewNoDatas.setVisibility(View.VISIBLE);
                    } else {
                        viewNoDatas.setVisibility(View.GONE);
                    }
                    onRefreshDown();
                    // Runs after onRefreshDown, so the adapter is attached before the list jumps
                    // back to the top.
                    recyclerView.scrollToPosition(0);
                }

                @Override
                public void onFail(String code, String msg) {
                    ToastHelper.showToast(getContext(), msg);
                    onRefreshDown();
                }
            });
        }
    }

    /**
     * Requests 10 items for the current page. Page 1 replaces the find list and later pages
     * append: a refresh then two footer loads give setDatas, then addDatas for page 2 and page 3.
     */
    private void getIndex() {
        if (isAdded()) {
            HubRequestHelper.getIndex(getContext(), this.page, 10,
                    new HubRequestHelper.OnDataBack<NewRecommendList>() {
                        @Override
                        public void onData(@NonNull NewRecommendList adDatas) {
                            // Called before getFindDataList is read below.
                            adDatas.setFindDatas();
                            FindCommonAdapter adAdapter = null;
                            // On the index 0 path the adapter is wrapped, so the inner
                            // FindCommonAdapter is unwrapped to receive the data.
                            if (commonAdapter instanceof HeaderAndFooterWrapper) {
                                adAdapter = (FindCommonAdapter) ((HeaderAndFooterWrapper) commonAdapter).getmInnerAdapter();
                            } else if (commonAdapter instanceof FindCommonAdapter) {
                                adAdapter = (FindCommonAdapter) commonAdapter;
                            }
                            if (page == 1) {
                                adAdapter.setDatas(adDatas.getFindDataList());
                            } else {
                                adAdapter.addDatas(adDatas.getFindDataList());
                            }
                            onRefreshDown();
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            ToastHelper.showToast(getContext(), msg);
                            onRefreshDown();
                        }
                    });

        }
    }

    /**
     * Only the first raffle is used. An empty list, a null list and a failed request all set
     * raffle to null, so setFindView removes the banner.
     */
    private void getActivityData() {
        if (isAdded()) {
            HubRequestHelper.getActivity(getContext(),
                    new HubRequestHelper.OnDataBack<List<Raffle>>() {
                        @Override
                        public void onData(@NonNull List<Raffle> ads) {
                            if (ads != null && ads.size() > 0) {
                                raffle = ads.get(0);
                            } else {
                                raffle = null;
                            }
                            setFindView();
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            raffle = null;
                            setFindView();
                        }
                    });
        }
    }


    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Increments before the request. A failed load does not step it back.
        page++;
        getHostList();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Cancels any pending AsyncTask held in task before reloading.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        refreshData();
    }

    private void refreshData() {
        // Reset before the requests start, so getIndex asks for page 1 and replaces the list.
        page = 1;
        if (fragmentIndex == 0) {
            getActivityData();
        }
        getHostList();
    }

    /**
     * The first response attaches the adapter and later ones only notify it. Both indicators are
     * finished because either a header refresh or a footer load may have started the request.
     */
    private void onRefreshDown() {
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
