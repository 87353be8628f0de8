/*
 * Shows one video followed by related videos sharing its hero tag, in a pull-to-refresh list with
 * paging. A header refresh resets pageNum to 1 and loads the video's detail by VIDEO_ID, sending
 * the user id when logged in and "0" otherwise. That detail's hero tag then drives page 1 of the
 * tag list, and footer loads fetch later pages with the same tag. All results land in videoList,
 * which the adapter shares, and onRefreshDown redraws the list and ends both refresh indicators
 * after every success or failure.
 */
package com.brivatia.paomianfan.anchor.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.VideoListAdapter;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {

    private TextView tv_title;
    private TextView tv_title_left;
    private ListView listview;
    private VideoListAdapter adapter;
    private AbPullToRefreshView refreshView;

    /**
     * Handed to the adapter and only ever cleared or appended to, then notifyDataSetChanged is
     * called, so the adapter always sees the same list object.
     */
    private List<VideoInfo> videoList;


    private String id;
    private VideoInfo videoInfo;

    /**
     * Last page requested: 1 after a header refresh, raised by footer loads and moved back by one
     * when that page fails.
     */
    private int pageNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        init();
        initView();
    }

    private void init() {
        videoList = new ArrayList<>();
        id = getIntent().getStringExtra("VIDEO_ID");
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.video_detail));
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title_left.setText(getResources().getString(R.string.back));
        tv_title_left.setVisibility(View.VISIBLE);
        tv_title_left.setOnClickListener(this);

        listview = (ListView) findViewById(R.id.listView);
        refreshView = (AbPullToRefreshView) findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        adapter = new VideoListAdapter(this, videoList, listview, 1);
        adapter.setNeedPlay(true);
        listview.setAdapter(adapter);
        View head = LayoutInflater.from(this).inflate(R.layout.empty_head, null);
        listview.addHeaderView(head);


        refreshView.headerRefreshing();
    }

    private void videoInfo(final String id, final String userId) {
        HubRequestHelper.videoInfo(this, id, userId, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                // Kept in the field because page 1 puts it at the top of the list and footer loads
                // read its hero tag.
                videoInfo = JSONObject.parseObject(pData.toJSONString(), VideoInfo.class);

                getVideoByTagId(videoInfo.getHeroTagId(), pageNum);
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(VideoDetailActivity.this, msg);
                onRefreshDown();
            }
        });
    }

    private void getVideoByTagId(final String tagId, final int pageNum) {
        // The current video's id is sent with the tag; pageNum here is the captured parameter, not
        // the field, so each callback knows which page it answers.
        HubRequestHelper.getVideoByTagId(this, tagId, "0", id, pageNum, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<VideoInfo> list = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                // Page 1 replaces the list: the detail video goes in front of the fetched items
                // and the old contents are cleared, so 10 fetched items give 11 entries with the
                // detail video first. Later pages are appended.
                if (pageNum == 1) {
                    list.add(0, videoInfo);
                    videoList.clear();
                }
                videoList.addAll(list);
                onRefreshDown();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(VideoDetailActivity.this, msg);
                // Rolls back only if nothing has moved the field since: if page 3 fails while
                // pageNum is still 3 it becomes 2, so the next footer load asks for 3 again; if a
                // header refresh has reset it to 1, it stays 1.
                if (pageNum > 1 && VideoDetailActivity.this.pageNum == pageNum) {
                    VideoDetailActivity.this.pageNum = pageNum - 1;
                }
                onRefreshDown();
            }
        });
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Relies on videoInfo from an earlier header refresh; until the first refresh succeeds
        // the footer load just stops. A failed page moves pageNum back, so that page is asked
        // for again next time.
        if (videoInfo == null) {
            refreshView.onFooterLoadFinish();
            return;
        }
        pageNum = pageNum + 1;
        getVideoByTagId(videoInfo.getHeroTagId(), pageNum);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        pageNum = 1;
        videoInfo(id, PaomianfanApp.getInstance().isLogin() ? String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()) : "0");
    }

    private void onRefreshDown() {
        adapter.notifyDataSetChanged();
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
        adapter.resetVideoPlayerPosition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.deleteVideoPlayer();
        if (adapter != null)
            adapter.unregisterReceiver();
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

        // Drops the adapter's video player each time the activity is stopped; onDestroy does the
        // same and also unregisters the adapter's receiver.
        adapter.deleteVideoPlayer();
    }
}
