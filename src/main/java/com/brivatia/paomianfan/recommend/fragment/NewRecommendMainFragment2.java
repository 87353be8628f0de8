/*
 * Shows a recommendation page in which FindCommonAdapter2 holds four sections from one index
 * request plus a real-time host rank list. The rank list is paged locally through PagingBean.
 * initView registers on EventBus, builds the adapter with empty sections so the list renders
 * before any data, and starts a header refresh. A refresh fetches both the index and the rank
 * list, while a footer load only hands out the next page already held in pagingBean. The adapter
 * calls back here for follow toggles and rank filter changes, and an EventBus notice or a back
 * press closes its screenPop popup.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dalveto.xiaoquan.utils.EventBusNotice;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment2;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.bean.FindItemBean;
import com.brivatia.paomianfan.recommend.bean.HostListBean;
import com.brivatia.paomianfan.recommend.bean.PagingBean;
import com.brivatia.paomianfan.recommend.bean.RecommendIndexBean;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.Logs;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewRecommendMainFragment2 extends BaseFragment2 implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    /**
     * Public so its state, such as screenPop and the rank filter selections, can be read from this
     * fragment.
     */
    public FindCommonAdapter2 adapter;
    private View viewNoDatas;
    /**
     * Holds the whole rank list from the last response and hands it out page by page. It is
     * cleared on every rank reload.
     */
    private PagingBean pagingBean = new PagingBean();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_recommend_fragment;
    }

    @Override
    protected void initView(View view) {
        // Registration here is paired with the unregister in onDestroyView, so it follows the
        // view's lifecycle.
        EventBus.getDefault().register(this);
        viewNoDatas = view.findViewById(R.id.viewNoDatas);
        refreshView = (AbPullToRefreshView) view.findViewById(R.id.refreshView);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterLoadListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        initRecylerView();
        refreshView.headerRefreshing();
    }

    private void initRecylerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshView.setBackgroundColor(getResources().getColor(R.color.white));
        adapter = new FindCommonAdapter2(this,recyclerView);
        // Empty sections: slideshow, rank list, recommended hosts, topics
        List<FindItemBean> beans = new ArrayList<>();
        // The placeholder sections use the same ids and order that getIndex sends later, so the
        // section layout exists before data arrives.
        beans.add(new FindItemBean(10001, new ArrayList<>()));
        beans.add(new FindItemBean(10003, new ArrayList<>()));
        beans.add(new FindItemBean(10002, new ArrayList<>()));
        beans.add(new FindItemBean(10004, new ArrayList<>()));
        adapter.addAllData(beans);
        adapter.setHostList(new ArrayList<HostListBean>());
        adapter.addRecyclerViewScrollLister(recyclerView);
        // Follow taps in the adapter go to attention with the row index, the host and the adapter
        // to redraw.
        adapter.setAttentionLister(this::attention);
        // When the rank filters change in the adapter, only the rank list is reloaded.
        adapter.setUpdateScreenHostLister(new FindCommonAdapter2.UpdateScreenHostLister() {
            @Override
            public void update() {
                getRealTimeHostRankList();
            }
        });

        // The adapter is attached at once, so onRefreshDown can notify it safely from any
        // response.
        recyclerView.setAdapter(adapter);

    }

    private void getIndex() {
        if (isAdded()) {
            // Builds the four sections from one response, in the same id order as the
            // placeholders, then redraws through onRefreshDown.
            HubRequestHelper.getRecommendIndex(getContext(), PaomianfanApp.getCurrentUserId(), new HubRequestHelper.OnDataBack<RecommendIndexBean>() {
                @Override
                public void onData(@NonNull RecommendIndexBean data) {
                    List<FindItemBean> beans = new ArrayList<>();
                    beans.add(new FindItemBean(10001, data.getSlide_show()));
                    beans.add(new FindItemBean(10003, data.getRank_list()));
                    beans.add(new FindItemBean(10002, data.getRecHostList()));
                    beans.add(new FindItemBean(10004, data.getTopic_list()));
                    adapter.addAllData(beans);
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

    private void getRealTimeHostRankList() {
        DialogUtils.showProgressDialog(getActivity());
        // Sends the platform, time and type currently selected in the adapter. The progress dialog
        // shown above is dismissed on both success and failure.
        HubRequestHelper.getRealTimeHostRankList(getActivity(), adapter.getListPlatForm().getID(), adapter.list_time.getID(), adapter.list_type.getID(), new HubRequestHelper.OnDataBack<List<HostListBean>>() {
            @Override
            public void onData(@NonNull List<HostListBean> data) {
                // Clears before setting, so getPaginData returns the first page of the new list
                // and setHostList replaces the rows already shown.
                pagingBean.clearData();
                pagingBean.setAllData(data);
                adapter.setHostList(pagingBean.getPaginData());
                onRefreshDown();
                DialogUtils.dismissProgressDialog(getActivity());
            }

            @Override
            public void onFail(String code, String msg) {
                onRefreshDown();
                DialogUtils.dismissProgressDialog(getActivity());
            }
        });


    }

    /**
     * Makes no request. It appends the next locally held page only while haveMore is true, and it
     * stops only the footer indicator.
     */
    private void LoadMoreData() {
        if (pagingBean.haveMore()) {
            adapter.addHostList(pagingBean.getPaginData());
        }
        onLoadFinish();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        refreshData();
    }


    /**
     * Two independent requests. Each ends in onRefreshDown, so the indicators stop when the first
     * one returns.
     */
    private void refreshData() {
        getIndex();
        getRealTimeHostRankList();
    }

    public void onRefreshDown() {
        adapter.notifyDataSetChanged();
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    public void onLoadFinish() {
        refreshView.onFooterLoadFinish();
    }

    public void hidePop() {
        // Dismisses only when the popup exists and is showing.
        if (null != adapter.screenPop && adapter.screenPop.isShowing()) {
            adapter.screenPop.dismiss();
        }
    }

    /**
     * Flips isFollow and redraws the row before the request is sent. On failure only a toast is
     * shown. The two userFollow calls differ only in their fifth argument.
     */
    private void attention(final int index, final RecommendIndexBean.RecHostListBean listBean, final RecyclerView.Adapter adapter) {
        if (PaomianfanApp.getInstance().isLogin()) {
            if (listBean.isFollow()) {
                listBean.setIsFollow("0");
                adapter.notifyItemChanged(index);
                HubRequestHelper.userFollow(getActivity(), String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()), listBean.getHost_id(),
                        1, 2, PaomianfanApp.getInstance().getCurrentUser().getAccess_token(), new HubRequestHelper.OnDataBack<com.alibaba.fastjson.JSON>() {
                            @Override
                            public void onData(@NonNull com.alibaba.fastjson.JSON data) {
                                Logs.loge("RecommendAllHeroAdapter", "取关");
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                ToastHelper.showToast(getActivity(), msg);
                            }
                        });
            } else {
                listBean.setIsFollow("1");
                adapter.notifyItemChanged(index);
                HubRequestHelper.userFollow(getActivity(), String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()), listBean.getHost_id(),
                        1, 1, PaomianfanApp.getInstance().getCurrentUser().getAccess_token(), new HubRequestHelper.OnDataBack<com.alibaba.fastjson.JSON>() {
                            @Override
                            public void onData(@NonNull com.alibaba.fastjson.JSON data) {
                                Logs.loge("RecommendAllHeroAdapter", "关注");
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                ToastHelper.showToast(getActivity(), msg);
                            }
                        });
            }
        } else {
            // If the user is not logged in, the tap opens the login dialog instead and the follow
            // is not applied. A successful login stores the user and opens the new-user screen
            // when is_new_user is 1. It then restarts a header refresh so both requests reload
            // with the new user id.
            DialogUtils.showLoginFullScreenDialog(getActivity(), new HubRequestHelper.OnDataBack<com.alibaba.fastjson.JSON>() {
                @Override
                public void onData(@NonNull com.alibaba.fastjson.JSON data) {
                    DialogUtils.dismissProgressDialog(getActivity());
                    UserBean userBean = com.alibaba.fastjson.JSON.parseObject(data.toString(), UserBean.class);
                    PaomianfanApp.getInstance().setUser(userBean);
                    ToastHelper.showToast(getActivity(), getActivity().getResources().getString(R.string.login_success));
                    DialogUtils.dismissLoginDialogDialog();
                    if (userBean.getIs_new_user() == 1) {
                        UIHelper.showNewUserDoActivity(getActivity());
                    }
                    refreshView.headerRefreshing();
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

    /**
     * Runs on the main thread because it touches the popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainFragmentChanged(EventBusNotice.MainFragmentChanged notice) {
        hidePop();
    }

    /**
     * The first back press closes an open popup and reports the event as handled. Otherwise it
     * finishes the activity and returns the superclass result.
     */
    @Override
    public boolean onBackPressed() {
        if (null != adapter.screenPop && adapter.screenPop.isShowing()) {
            hidePop();
            return true;
        } else {
            getActivity().finish();
            return super.onBackPressed();
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        LoadMoreData();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so no event reaches a fragment whose view is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }
}
