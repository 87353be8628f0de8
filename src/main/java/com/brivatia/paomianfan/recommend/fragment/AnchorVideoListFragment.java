/*
 * Shows a paged list of videos for the id passed in the "TAG_ID" argument, fetched through
 * HubRequestHelper.getVideoInfoByHid. Pulling down resets to page 1, and pulling up asks for the
 * next page; both send user id "0" when nobody is logged in. Results go into videoList, the same
 * list the adapter reads, and page 1 replaces its contents while later pages append. Every
 * response, success or failure, ends in onRefreshDown, which redraws the list and closes both
 * loading indicators.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.VideoListAdapter;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class AnchorVideoListFragment extends BaseFragment implements View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener,
        AbPullToRefreshView.OnHeaderRefreshListener {

    /**
     * Current 1-based page. onHeaderRefresh sets it back to 1, and onFooterLoad increments it
     * before each request.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private String id;
    /**
     * The adapter keeps this same list instance, so it is changed in place and then
     * notifyDataSetChanged is called, never reassigned.
     */
    private List<VideoInfo> videoList;
    private ListView listview;
    private AbPullToRefreshView refreshView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_topic;
    }

    @Override
    protected void initView(View view) {
        videoList = new ArrayList<>();
        id = getArguments().getString("TAG_ID");

        View head = LayoutInflater.from(getActivity()).inflate(R.layout.empty_head, null);

        listview = (ListView) view.findViewById(R.id.listView);
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        listview.addHeaderView(head);

        refreshView = (AbPullToRefreshView) view.findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        adapter = new VideoListAdapter(getActivity(), videoList, listview);
        adapter.setNeedPlay(true);
        listview.setAdapter(adapter);
        refreshView.headerRefreshing();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        pageNum++;
        // "0" is the user id sent when no one is logged in.
        String userId = "0";
        if (PaomianfanApp.getInstance().isLogin()) {
            userId = String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id());
        }
        getVideoInfoByHid(String.valueOf(id), userId, pageNum, pageSize);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        pageNum = 1;
        String userId = "0";
        if (PaomianfanApp.getInstance().isLogin()) {
            userId = String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id());
        }
        getVideoInfoByHid(String.valueOf(id), userId, pageNum, pageSize);
    }

    private void getVideoInfoByHid(String id, String userId, final int pageNum, int pageSize) {
        HubRequestHelper.getVideoInfoByHid(getActivity(), id, userId, pageNum, pageSize, 0, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray data) {
                List<VideoInfo> list = JSON.parseArray(data.toJSONString(), VideoInfo.class);
                // This pageNum is the final parameter captured by the callback, not the field. A
                // page-1 answer replaces the list, and later pages append: 10 items, then a page-2
                // answer of 10, gives 20.
                if (pageNum == 1)
                    videoList.clear();
                videoList.addAll(list);
                onRefreshDown();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getActivity(), msg);
                onRefreshDown();
            }
        });
    }

    /**
     * Runs on both success and failure, so the header and footer indicators stop in either case.
     */
    private void onRefreshDown() {
        adapter.notifyDataSetChanged();
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.unregisterReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        deleteVideoPlayer();

    }
}
