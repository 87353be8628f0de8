/*
 * Shows one topic's videos in a pull-to-refresh list. A header pull resets to page 1, fetches the
 * topic's details for the adapter, then fetches the first page of videos. A footer pull fetches
 * the next page. Both paths share the pageNum field and topicVideoList, the list handed to the
 * adapter at construction, which the callbacks fill before attaching or notifying the adapter. The
 * topic id comes from the "TAG_ID" intent extra, and each video request sends the logged-in user's
 * id, or "0" when no one is logged in.
 */
package com.brivatia.paomianfan.anchor.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.model.IndexTopic;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.NewVideoListAdapter;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.WrapContentLinearLayoutManager;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑
 */
public class SpecialTopicActivity extends BaseActivity implements View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

    private View rl_title_special_topic;
    private TextView tv_title;
    private TextView tv_title_left;
    private AbPullToRefreshView refreshView;
    private RecyclerView recyclerView;
    private NewVideoListAdapter adapter;
    private FrameLayout fullScreenLayout;

    /**
     * Page 1 results replace the contents of this list, and later pages are appended to it.
     */
    private List<VideoInfo> topicVideoList;

    /**
     * 1-based page of the latest video request: set to 1 by a header pull, raised by a footer
     * pull, and lowered again when a later page fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int maxLine;
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_topic);
        init();
        initView();
    }


    private void init() {
        topicVideoList = new ArrayList<>();
        // This is null if the extra is absent, and it is passed unchanged to both requests.
        id = getIntent().getStringExtra("TAG_ID");

    }

    private void initView() {
        fullScreenLayout = (FrameLayout) findViewById(R.id.fullScreenLayout);
        rl_title_special_topic = findViewById(R.id.rl_title_special_topic);
        rl_title_special_topic.setVisibility(View.VISIBLE);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.special_topic));
        Drawable nav_up = getResources().getDrawable(R.mipmap.btn_arrow);
        // setCompoundDrawables draws the drawable within its own bounds, so the arrow needs
        // explicit bounds here or it would have no size.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tv_title.setCompoundDrawables(null, null, nav_up, null);
        tv_title.setOnClickListener(this);

        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.VISIBLE);
        tv_title_left.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshView = (AbPullToRefreshView) findViewById(R.id.refreshView);

        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is not set on the RecyclerView yet; onRefreshDown attaches it on the first
        // callback, whether that callback succeeds or fails.
        adapter = new NewVideoListAdapter(SpecialTopicActivity.this, ConstantsGlobal.AdapterType.SPECIAL_TOPIC, topicVideoList,linearLayoutManager, recyclerView,refreshView);
        adapter.setFullScreenLayout(fullScreenLayout);

        // Nothing else in onCreate starts a request, so the first load depends on this header
        // refresh.
        refreshView.headerRefreshing();
    }

    /**
     * With two lines the text is ellipsized at the end; any other count only caps the lines.
     */
    private void setTextMaxLines(TextView tv, int lines) {
        if (lines == 2) {
            tv.setMaxLines(lines);
            tv.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            tv.setMaxLines(lines);
        }

    }


    /**
     * The parameter pageNum shadows the field and is final, so the callbacks compare against the
     * page this request asked for.
     */
    private void getVideoListByTopicid(String topicId, String userId, final int pageNum, int pageSize) {
        HubRequestHelper.getVideoListByTopicid(SpecialTopicActivity.this, topicId, userId, pageNum, pageSize, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray mData) {
                List<VideoInfo> list = JSON.parseArray(mData.toJSONString(), VideoInfo.class);
                // Clearing on page 1 keeps a header refresh from duplicating items already shown.
                if (pageNum == 1) {
                    topicVideoList.clear();
                }
                topicVideoList.addAll(list);
                onRefreshDown();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(SpecialTopicActivity.this, msg);
                // The page is rolled back only if no newer footer pull has moved the field since.
                // For example, if page 3 fails while the field is still 3, the field becomes 2; if
                // the field is already 4, it is left alone. Page 1 is never rolled back, so the
                // field stays at least 1.
                if (pageNum > 1 && SpecialTopicActivity.this.pageNum == pageNum) {
                    SpecialTopicActivity.this.pageNum = pageNum - 1;
                }
                // This runs on failure too, so the refresh indicators stop and the adapter gets
                // attached.
                onRefreshDown();
            }
        });
    }

    private void topicInfo(String topicId) {
        HubRequestHelper.topicInfo(SpecialTopicActivity.this, topicId, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject mData) {
                // The adapter receives the topic details before any videos for it are loaded.
                IndexTopic indexTopic= JSONObject.parseObject(mData.toJSONString(), IndexTopic.class);
                if(adapter!=null){
                    adapter.setIndexTopic(indexTopic);
                }
                String userId="0";
                if(PaomianfanApp.getInstance().isLogin()){
                    userId=String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id());
                }
                // This reads the field, which onHeaderRefresh has just set to 1, so it normally
                // loads the first page.
                getVideoListByTopicid(id, userId,pageNum, pageSize);
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(SpecialTopicActivity.this, msg);
                // When the topic request fails, the video request is skipped and the list keeps
                // its previous contents.
                onRefreshDown();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                onBackPressed();
                break;
            case R.id.tv_title:
                UIHelper.showHistoryTopicActivity(this);
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        if (adapter != null) {
            adapter.deleteVideoPlayer();
        }
        // The page is advanced before the request and rolled back on failure, so a failed load
        // retries that page on the next footer pull.
        pageNum = pageNum +1;
        // The user id follows the same rule as in topicInfo: the current user's id when logged in,
        // otherwise "0".
        getVideoListByTopicid(id,String.valueOf(PaomianfanApp.getInstance().isLogin()?PaomianfanApp.getInstance().getCurrentUser().getUser_id():"0"), pageNum, pageSize);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        if (adapter != null) {
            adapter.deleteVideoPlayer();
        }
        pageNum = 1;
        topicInfo(id);
    }

    /**
     * Both finish calls run whichever pull started the load, so one helper ends either kind of
     * refresh.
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
        // There is no null check here because the adapter is created in onCreate, before any stop.
        adapter.deleteVideoPlayer();
        adapter.releaseOrientation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
    }
}
