/*
 * Shows a paged, pull-to-refresh RecyclerView of videos for one theme, with inline playback,
 * sharing, and the theme name as title. Header and footer pulls set pageNum and call
 * getHostListByThemeId with the current user id, the theme id from the "ID" extra and a page size
 * of 10. Each response is parsed into a DeserveFollowBean whose videos replace or extend
 * anchorVideoList. A broadcast receiver for "UPDATE_IS_FOLLOW" feeds UpdateIsFollow, which patches
 * the row the adapter last recorded as touched. The player is removed before each load, on stop
 * and on leaving, and both receivers are unregistered in onDestroy.
 */
package com.brivatia.paomianfan.recommend.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.model.DeserveFollowBean;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.NewVideoListAdapter;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UpdateUIReceiver;
import com.brivatia.paomianfan.utils.WrapContentLinearLayoutManager;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class DeserveFollowListActivity extends BaseActivity implements View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, UpdateUIReceiver.UpdateUIListenner {

    private View ivClose, ivShare;
    private FrameLayout fullScreenLayout;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private AbPullToRefreshView refreshView;

    /**
     * Registered in init and unregistered in onDestroy; its listener callbacks are delivered to
     * this activity.
     */
    private UpdateUIReceiver updateUIReceiver;

    private NewVideoListAdapter adapter;
    private int pageNum = 1;
    private List<VideoInfo> anchorVideoList;
    /**
     * Last parsed response, replaced on every successful page.
     */
    private DeserveFollowBean bean;
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deserve_follow_list);

        init();
    }

    private void init() {
        anchorVideoList = new ArrayList<>();

        updateUIReceiver = new UpdateUIReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_IS_FOLLOW");
        registerReceiver(updateUIReceiver, intentFilter);
        updateUIReceiver.SetOnUpdateUIListenner(this);

        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        ivShare = findViewById(R.id.ivShare);
        ivShare.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // A missing extra becomes an empty string, so id is never null when used by the request
        // and the share.
        id = getIntent().getStringExtra("ID") == null ? "" : getIntent().getStringExtra("ID");
        fullScreenLayout = (FrameLayout) findViewById(R.id.fullScreenLayout);
        refreshView = (AbPullToRefreshView) findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The adapter is built here but attached to the RecyclerView only in onRefreshDown, after
        // the first load completes.
        adapter = new NewVideoListAdapter(this, ConstantsGlobal.AdapterType.DESERVE_FOLLOW_VIDEO_LIST, anchorVideoList, manager, recyclerView, refreshView);
        adapter.setFullScreenLayout(fullScreenLayout);

        // 上来就自动刷新
        refreshView.headerRefreshing();
    }

    private void initTitle(String title) {
        tvTitle.setText(title);
    }

    private void getHostListByThemeId(String user_id, String theme_id, final int pageNum, int pageSize) {
        HubRequestHelper.getHostListByThemeId(this, user_id, theme_id, pageNum, pageSize, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                // The JSONObject is serialized to a string and parsed again to map it onto
                // DeserveFollowBean.
                bean = JSON.parseObject(pData.toJSONString(), DeserveFollowBean.class);

                initTitle(bean.getTheme_name() == null ? "" : bean.getTheme_name());

                // pageNum here is this request's final parameter, so each response clears or
                // appends according to the page it asked for.
                if (pageNum == 1) {
                    anchorVideoList.clear();
                }
                anchorVideoList.addAll(bean.getVideoList());

                onRefreshDown();
            }

            @Override
            public void onFail(String pCode, String pMessage) {
                ToastHelper.showToast(DeserveFollowListActivity.this, pMessage);
                // A failed footer page is rolled back only while it is still the latest request. A
                // header refresh that reset the field to 1 in the meantime is kept.
                if (pageNum > 1 && DeserveFollowListActivity.this.pageNum == pageNum) {
                    DeserveFollowListActivity.this.pageNum = pageNum - 1;
                }

                onRefreshDown();
            }
        });
    }

    private void onRefreshDown() {
        // The first completed load, success or failure, attaches the adapter; later loads only
        // notify it.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        stopRefresh();
    }

    private void stopRefresh() {
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                onBackPressed();
                break;
            case R.id.ivShare:
                // Sharing opens only while no pull refresh is running, and the inline player is
                // removed before the share dialog appears.
                if (!refreshView.ismPullRefreshing() && !refreshView.ismPullRefreshing()) {
                    adapter.deleteVideoPlayer();
                    DialogUtils.share(this, Integer.valueOf(id), 5, 2, "");
                }
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        if (adapter != null) {
            adapter.deleteVideoPlayer();
        }
        pageNum++;
        getHostListByThemeId(String.valueOf(PaomianfanApp.getCurrentUserId()), id, pageNum, 10);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        if (adapter != null) {
            adapter.deleteVideoPlayer();
            // A header refresh also releases the adapter's orientation handling; a footer load
            // leaves it as it is.
            adapter.releaseOrientation();
        }
        pageNum = 1;
        getHostListByThemeId(String.valueOf(PaomianfanApp.getCurrentUserId()), id, pageNum, 10);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen playback. Only when not in full screen is the player
        // removed and the activity finished.
        if (adapter.isFullScreen()) {
            adapter.onFullScreen(false);
        } else {
            adapter.deleteVideoPlayer();
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.deleteVideoPlayer();
        adapter.releaseOrientation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.unregisterReceiver();
        unregisterReceiver(updateUIReceiver);
    }

    @Override
    public void UpdateUI() {

    }

    @Override
    public void UpdateIsFollow(int follow) {
        // Applies the broadcast follow value to the row at the adapter's recorded touch position
        // and redraws only that row.
        anchorVideoList.get(adapter.getTouchPosition()).setIsFollow(String.valueOf(follow));
        adapter.notifyItemChanged(adapter.getTouchPosition());
    }
}
