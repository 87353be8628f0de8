/*
 * Shows a paged, pull-to-refresh RecyclerView of videos for one tag, titled with the tag text from
 * the intent, with inline playback through NewVideoListAdapter. Header pulls set pageNum to 1 and
 * footer pulls advance it; each first removes the inline player and then calls getData. getData
 * requests that page for the tag and for the signed-in user, or user 0 when logged out. Replies
 * replace the list on page 1 or append to it, and onRefreshDown redraws the list and stops both
 * indicators.
 */
package com.brivatia.paomianfan.recommend.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.NewVideoListAdapter;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.WrapContentLinearLayoutManager;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class TagVideoListActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {
    private RecyclerView recyclerView;

    private AbPullToRefreshView refreshView;
    private NewVideoListAdapter adapter;
    private List<VideoInfo> videoInfoList;
    private TextView tv_title, tv_title_left;
    private String tag_info;
    private int tag_id;
    /**
     * Starts at 0 and is set to 1 by each header refresh. Footer loads step it up and failed
     * footer loads step it back.
     */
    private int pageNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_video_detail layout, which must provide the title views,
        // recyclerView, refreshView and fullScreenLayout looked up in initView.
        setContentView(R.layout.activity_video_detail);
        init();
        // init must run first, because initView reads tag_info for the title and hands
        // videoInfoList to the adapter.
        initView();
    }

    private void init() {


        // A missing TAG_ID extra gives 0, and a missing TAG_INOF extra gives null, which the title
        // shows as empty.
        tag_id = getIntent().getIntExtra("TAG_ID", 0);
        tag_info = getIntent().getStringExtra("TAG_INOF");

        videoInfoList = new ArrayList<>();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(tag_info == null ? "" : tag_info);
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.VISIBLE);
        tv_title_left.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshView = (AbPullToRefreshView) findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        adapter = new NewVideoListAdapter(this, ConstantsGlobal.AdapterType.TAG_LIST, videoInfoList, manager, recyclerView, refreshView);
        adapter.setFullScreenLayout((FrameLayout) findViewById(R.id.fullScreenLayout));

        // The adapter is attached before any data loads, so onRefreshDown only has to notify it.
        recyclerView.setAdapter(adapter);

        refreshView.headerRefreshing();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        if (adapter != null) {
            adapter.deleteVideoPlayer();
        }

        pageNum++;
        getData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        if (adapter != null) {
            adapter.deleteVideoPlayer();
        }

        pageNum = 1;
        getData();
    }

    private void getData() {
        // Captures the page this request is for, since the field can change before the reply
        // arrives; onFail compares the two to decide on a rollback.
        final int requestedPage = pageNum;
        HubRequestHelper.getVideoByFrontTagId(this,
                PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0,
                tag_id, pageNum, new HubRequestHelper.OnDataBack<JSON>() {
            @Override
            public void onData(@NonNull JSON pData) {
                List<VideoInfo> list = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                // Reads the field, so any reply that arrives while the field is 1 clears the list
                // before appending.
                if (pageNum == 1) {
                    videoInfoList.clear();
                }
                videoInfoList.addAll(list);
                onRefreshDown();
            }

            @Override
            public void onFail(String pCode, String pMessage) {
                // Failures show the message, step back a failed footer page and stop the refresh indicators.
                if (requestedPage > 1 && pageNum == requestedPage) {
                    pageNum--;
                }
                ToastHelper.showToast(TagVideoListActivity.this, pMessage);
                onRefreshDown();
            }
        });
    }

    private void onRefreshDown() {
        adapter.notifyDataSetChanged();
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the inline player whenever the screen stops being visible.
        adapter.deleteVideoPlayer();
    }
}
