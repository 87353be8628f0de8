/*
 * Shows a paged, pull-to-refresh list of past topics under a fixed title and opens a tapped topic
 * either on a native screen or as a web page. Header pulls reset pageNum to 1 and footer pulls
 * advance it; both call getIndexTopicList. It parses the JSONArray into IndexTopic objects, clears
 * the list when the field is on page 1, appends the new items, and finishes both indicators in
 * onRefreshDown. The back label in the title bar calls onBackPressed.
 */
package com.brivatia.paomianfan.recommend.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.model.IndexTopic;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.HistoryTopicAdapter;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class HistoryTopicActivity extends BaseActivity implements View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {

    private TextView tv_title_left;
    private TextView tv_title;


    /**
     * Backs the adapter directly; every change is followed by notifyDataSetChanged in
     * onRefreshDown.
     */
    private List<IndexTopic> topicList;
    private int pageNum = 1;
    private int pageSize = 10;
    private HistoryTopicAdapter adapter;
    private ListView listview;
    private AbPullToRefreshView refreshView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_topic);
        initView();
    }

    private void initView() {
        topicList = new ArrayList<>();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.history_topic));
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.VISIBLE);
        tv_title_left.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listView);
        refreshView = (AbPullToRefreshView) findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);


        adapter = new HistoryTopicAdapter(this, topicList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        // Starts a header refresh on creation so page 1 loads without a pull.
        refreshView.headerRefreshing();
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
    public void onFooterLoad(AbPullToRefreshView view) {
        // The page number is stepped back only when a page fails, so after an empty page the next
        // footer load skips ahead.
        pageNum++;
        getIndexTopicList(pageNum, pageSize);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        pageNum = 1;
        getIndexTopicList(pageNum, pageSize);
    }

    /**
     * pageNum here is the requested page captured by the callbacks.
     * HistoryTopicActivity.this.pageNum is the field, which may have moved on by the time a
     * response arrives.
     */
    private void getIndexTopicList(final int pageNum, int pagesize) {
        HubRequestHelper.getIndexTopicList2(HistoryTopicActivity.this, pageNum, pagesize, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<IndexTopic> list = JSON.parseArray(pData.toJSONString(), IndexTopic.class);
                // The field decides the clear, not the requested page, so clearing follows the
                // latest refresh state.
                if (HistoryTopicActivity.this.pageNum == 1) {
                    topicList.clear();
                }
                topicList.addAll(list);
                onRefreshDown();
            }

            @Override
            public void onFail(String pCode, String pMessage) {
                ToastHelper.showToast(HistoryTopicActivity.this, pMessage);
                // For example, a failed footer load of page 3 sets the field back to 2, so the
                // next footer pull asks for 3 again; a failed page 1 leaves it at 1.
                if (pageNum > 1 && HistoryTopicActivity.this.pageNum == pageNum) {
                    HistoryTopicActivity.this.pageNum = pageNum - 1;
                }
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type "1" opens the native special-topic screen with the topic id. Any other type opens
        // the topic's H5 URL in the web view with a fixed title.
        if (topicList.get(position).getType().equals("1")) {
            UIHelper.showSpecialTopicActivity(HistoryTopicActivity.this, topicList.get(position).getId());
        } else {
            UIHelper.showWebViewActivity(HistoryTopicActivity.this, topicList.get(position).getH5_url(), "专题");

        }
    }
}
