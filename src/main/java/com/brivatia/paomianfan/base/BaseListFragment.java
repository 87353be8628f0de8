/*
 * Paged list fragment that wraps a subclass adapter in a LoadmoreWrapper and shows a
 * swipe-to-refresh spinner and an empty layout. initView creates the adapter and starts the first
 * load only once. refresh resets paging to page 1, and onLoadMoreRequested advances mCurrentPage.
 * Subclasses extend requestData to fetch and report back through getSuccessWithPage or
 * requestDataError. The wrapper's more flag tells an appended page from a full reload, and
 * isNoMoreData blocks further page requests after a short or empty page.
 */
package com.brivatia.paomianfan.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.socialize.utils.Log;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.view.EmptyLayout;
import com.brivatia.paomianfan.utils.view.recyclerview.LoadingFooter;
import com.brivatia.paomianfan.utils.view.recyclerview.LoadmoreWrapper;
import com.brivatia.paomianfan.utils.view.recyclerview.RecyclerViewItemClickListener;
import com.brivatia.paomianfan.utils.view.recyclerview.RecyclerViewStateUtils;

import java.util.List;

public abstract class BaseListFragment extends BaseFragment implements RecyclerViewItemClickListener, LoadmoreWrapper.OnLoadMoreListener {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView.Adapter commonAdapter;
    protected Activity context;
    protected LoadmoreWrapper mLoadMoreWrapper;
    private View mRootView;
    /**
     * Starts at 1. Each load-more request raises it, and requestDataError lowers it again when a
     * load-more fails.
     */
    protected int mCurrentPage = 1;
    protected int mTotalPage = 1;
    protected EmptyLayout empty;
    /**
     * Reset to 0 on each refresh.
     */
    protected int lastPostId = 0;
    /**
     * Set when a load-more page returns fewer than 20 items, or nothing while the list already has
     * data. Cleared on refresh.
     */
    private boolean isNoMoreData = false;


    /**
     * 布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated and the activity captured only once. On recreation the same view is
        // reused, and its child views are looked up again and passed to initView again.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(),container, false);
            context = getActivity();
        }

        empty = (EmptyLayout) mRootView.findViewById(R.id.view_empty);
        swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);

        empty.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        initView(mRootView);

        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void initView(View view) {
        swipeRefreshLayout.measure(0, 0);
        setswipeRefreshLayoutStyle(swipeRefreshLayout);
        // The adapter is created and the first request made only once per instance. Later calls
        // reuse that adapter but wrap it in a new LoadmoreWrapper.
        if (commonAdapter == null) {
            commonAdapter = getAdapter();
            if(AppUtil.isNetConnected(context)) {
                requestData();
            }else {
                ToastHelper.showToast(context, context.getResources().getString(R.string.no_network));
                requestDataError(1);
            }
        }
        mLoadMoreWrapper = new LoadmoreWrapper(commonAdapter);

        //初始化footview
        if (isLoadMore()) {
            LoadingFooter footerView = new LoadingFooter(getActivity());
            footerView.setState(1);
            mLoadMoreWrapper.setLoadMoreView(footerView);
        }

        recyclerView.setLayoutManager(getLayoutManger());
        recyclerView.setAdapter(mLoadMoreWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(this);
    }

    protected boolean isLoadMore() {
        return true;
    }

    /**
     * 请求数据
     */
    protected void requestData() {
        // Base behaviour only shows the spinner and sets the footer to state 3.
        // onLoadMoreRequested treats state 3 as a request in flight and will not start another.
        swipeRefreshLayout.setRefreshing(true);
        setLoadingFooter(3);
    }

    /**
     * 首页网络请求数据成功后，处理成功后的数据操作
     */
    protected void requestDataSuccess(int state) {
        if (empty != null) {
            empty.setType(0);
        }
        mLoadMoreWrapper.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        RecyclerViewStateUtils.setFooterViewState(recyclerView, state);
    }

    protected void requestDataError(int type) {
        // the wrapper does not exist yet when the first load fails in initView
        if (mLoadMoreWrapper != null && mLoadMoreWrapper.isMore() && mCurrentPage > 0) {
            // Undoes the increment from onLoadMoreRequested. For example, a failed request for
            // page 3 leaves mCurrentPage at 2.
            mCurrentPage--;
        }
        // The empty layout shows the given type only when the list holds nothing, so a failed
        // load-more keeps the items already shown.
        if (getDatas().size() == 0) {
            empty.setType(type);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 设置下拉刷新样式
     */
    protected void setswipeRefreshLayoutStyle(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_base_color);
        swipeRefreshLayout.setDistanceToTriggerSync(200);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        // Clearing the more flag makes the next getSuccessWithPage replace the list instead of
        // appending to it.
        mLoadMoreWrapper.setMore(false);
        isNoMoreData = false;
        mCurrentPage = 1;
        lastPostId = 0;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, 1);
        if(AppUtil.isNetConnected(context)) {
            requestData();
        }else {
            ToastHelper.showToast(context, context.getResources().getString(R.string.no_network));
            requestDataError(1);
        }
    }

    /**
     * 成功
     */
    public void getSuccessWithPage(List beanList, List list) {
        // Append path. A page of 15 items is below the 20-item page size, so no further pages are
        // requested, while exactly 20 keeps paging on. An empty page on an empty list is reported
        // as error type 2.
        if (mLoadMoreWrapper.isMore()) {
            if(beanList.size() == 0) {
                if(list.size() == 0) {
                    requestDataError(2);
                }else{
                    isNoMoreData = true;
                }
            } else if (beanList.size() < 20) {//少于一页的条数
                isNoMoreData = true;
            } else {
                isNoMoreData = false;
            }
            list.addAll(beanList);
            requestDataSuccess(1);
        } else {
            // Reload path. Old items are dropped first, so an empty response notifies the wrapper
            // of the cleared list before error type 2 is applied.
            list.clear();
            if (beanList.size() == 0) {
                mLoadMoreWrapper.notifyDataSetChanged();
                requestDataError(2);
                RecyclerViewStateUtils.setFooterViewState(recyclerView, 1);
            } else {
                list.addAll(beanList);
                requestDataSuccess(1);
            }
        }
        mLoadMoreWrapper.loadMorefinish();
    }

    protected void requestDataEnd(int state) {
        swipeRefreshLayout.setRefreshing(false);
        setLoadingFooter(state);
        mLoadMoreWrapper.loadMorefinish();
    }

    @Override
    public void onLoadMoreRequested() {
        // The footer state is read before it is overwritten with 3, so it can be restored when
        // there is no more data. A saved state of 3 means a request is already running, so no new
        // page is requested.
        int state = getLoadingFooterState();
        mLoadMoreWrapper.setMore(true);
        setLoadingFooter(3);
        if(isNoMoreData) {
            setLoadingFooter(state);
            mLoadMoreWrapper.loadMorefinish();
        } else {
            if (state == 3) {
                Log.d("@LoadMore", "the state is Loading, just wait..");
            } else {
                mCurrentPage++;
                if (AppUtil.isNetConnected(context)) {
                    requestData();
                } else {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.no_network));
                    // Offline: requestDataError undoes the page increment, then requestDataEnd
                    // stops the spinner and sets the footer to state 4.
                    requestDataError(1);
                    requestDataEnd(4);
                }
            }
        }
    }

    /**
     * Defaults to a vertical linear list; override for other layouts.
     */
    public RecyclerView.LayoutManager getLayoutManger() {
        return new LinearLayoutManager(getActivity());
    }

    protected abstract RecyclerView.Adapter getAdapter();
    public abstract List getDatas();

    public int getLoadingFooterState() {
        return RecyclerViewStateUtils.getFooterViewState(recyclerView);
    }

    public void setLoadingFooter(int state) {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, state);
    }

    public void notifyDataSetChanged() {
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        mLoadMoreWrapper.notifyItemChanged(position);
    }
}
