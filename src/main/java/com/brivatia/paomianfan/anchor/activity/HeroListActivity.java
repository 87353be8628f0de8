/*
 * Shows a pull-to-refresh list of videos for one tag, whose id comes from the launching intent's
 * "TAG_ID" extra. A header refresh resets to page 1, fetches the tag's detail, passes it to the
 * adapter and only then fetches page 1 of the tag's videos; a footer load fetches the next page
 * directly. Both requests send the logged-in user's id, or "0" when nobody is logged in. Every
 * success and failure path ends in onRefreshDown, which shows the data and stops both loading
 * indicators.
 */
package com.brivatia.paomianfan.anchor.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.model.VideoDetailTagInfo;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.NewVideoListAdapter;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.WrapContentLinearLayoutManager;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class HeroListActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {

    private FrameLayout fullScreenLayout;
    private RecyclerView recyclerView;
    private AbPullToRefreshView refreshView;
    private View headView;

    private List<VideoInfo> videoList;
    private NewVideoListAdapter adapter;
    /**
     * Page last requested; a header refresh sets it to 1 and each footer load raises it by one.
     */
    private int pageNum;

    private String tagId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_list);
        init();
        initView();
    }

    private void init() {
        videoList = new ArrayList<>();
        tagId = getIntent().getStringExtra("TAG_ID");
    }

    private void initView() {
        fullScreenLayout = (FrameLayout) findViewById(R.id.fullScreenLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshView = (AbPullToRefreshView) findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is not attached to the RecyclerView here; onRefreshDown attaches it once the
        // first request has answered.
        adapter = new NewVideoListAdapter(this, ConstantsGlobal.AdapterType.HERO_LIST, videoList, linearLayoutManager, recyclerView, refreshView);
        adapter.setFullScreenLayout(fullScreenLayout);
        // Puts the view into its header-refreshing state to begin the first load.
        refreshView.headerRefreshing();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        if (adapter != null) {
            // Removes the current video player before the list changes underneath it.
            adapter.deleteVideoPlayer();
        }
        // Incremented before the request; a failed load rolls it back, so the next footer load
        // asks for the same page again.
        pageNum++;
        getVideoByTagId(tagId, pageNum);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        if (adapter != null) {
            adapter.deleteVideoPlayer();
        }
        pageNum = 1;
        getVideoTagDetail(tagId, PaomianfanApp.getInstance().isLogin() ? String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id())
                : "0");
    }

    private void getVideoTagDetail(final String tagId, String userId) {
        HubRequestHelper.getVideoTagDetail(this, tagId, userId, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                VideoDetailTagInfo videoDetailTagInfo = JSONObject.parseObject(pData.toJSONString(), VideoDetailTagInfo.class);
                if (adapter != null) {
                    adapter.setVideoDetailTagInfo(videoDetailTagInfo);
                }
                // Chained here so the tag detail reaches the adapter before the first page of
                // videos is requested.
                getVideoByTagId(tagId, pageNum);
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(HeroListActivity.this, msg);
                onRefreshDown();
            }
        });
    }

    private void getVideoByTagId(String videoTagId, final int pageNum) {
        HubRequestHelper.getVideoByTagId(this, videoTagId, PaomianfanApp.getInstance().isLogin() ? String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id())
                : "0", pageNum, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<VideoInfo> list = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                // Page 1 replaces the list and later pages append, so 10 items on page 1 and 10 on
                // page 2 give 20 rows.
                if (pageNum == 1) {
                    videoList.clear();
                }
                videoList.addAll(list);
                onRefreshDown();
            }

            @Override
            public void onFail(String code, String msg) {
                // Rolls back only when the field still holds the failed page, so a header refresh
                // that reset it to 1 meanwhile is kept; for example, a failed page 3 returns the
                // field to 2, and a failed page 1 is never rolled back.
                if (pageNum > 1 && HeroListActivity.this.pageNum == pageNum) {
                    HeroListActivity.this.pageNum = pageNum - 1;
                }
                ToastHelper.showToast(HeroListActivity.this, msg);
                onRefreshDown();
            }
        });
    }

    /**
     * Both finish calls are made because the callers do not record whether a header refresh or a
     * footer load started the request.
     */
    private void onRefreshDown() {
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback and releases the orientation handling whenever the activity is no longer
        // visible.
        adapter.deleteVideoPlayer();
        adapter.releaseOrientation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the adapter's receiver when the activity is destroyed.
        adapter.unregisterReceiver();
    }
}
