/*
 * Shows a paged, pull-to-refresh list of the current user's uploaded videos for one audit status,
 * which arrives in the launching intent under TYPE. onCreate reads the status, and initView sets
 * the title, wires the list and then starts a header refresh. A header refresh resets pageNum to
 * 1, a footer load advances it, and both end in UpdateData. UpdateData sends pageNum and pageSize
 * with the user id and token. Its callbacks append into itemlist, which the adapter shares, and
 * then close both refresh indicators.
 */
package com.brivatia.paomianfan.me.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.adapter.AuditVideoAdapter;
import com.brivatia.paomianfan.model.AuditVideoinfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的审核视频
 */

public class AuditVideoListActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Backing list shared with the adapter by reference; UpdateData clears and appends to it in
     * place, so notifyDataSetChanged is enough to redraw.
     */
    private List<AuditVideoinfo> itemlist = new ArrayList<>();
    private TextView title;
    public static final String CHECK_PENDING = "2";
    public static final String APPROVE = "5";
    public static final String NOT_PASS = "3";
    private String typelist;
    private TextView left_title;
    private AuditVideoAdapter adapter;
    /**
     * 1-based page index sent to the server; only onHeaderRefresh resets it and only onFooterLoad
     * increments it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private AbPullToRefreshView refreshView;
    private ListView listView;
    private View imgEmpty;
    public static final String TYPE = "type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toobar_list);
        // Read before initView, which compares it with the three status constants and hands it to
        // the adapter.
        typelist = getIntent().getStringExtra(TYPE);
        initView();
    }

    private void initView() {
        left_title = (TextView) findViewById(R.id.tv_title_left);
        title = (TextView) findViewById(R.id.tv_title);
        refreshView = (AbPullToRefreshView) findViewById(R.id.giftListRefreshView);
        listView = (ListView) findViewById(R.id.giftListView);
        imgEmpty = findViewById(R.id.img_empty);
        left_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A value matching none of the three constants leaves the title text unchanged.
        if (typelist.equals(CHECK_PENDING)) {
            title.setText(getResources().getString(R.string.check_pending));
        } else if (typelist.equals(APPROVE)) {
            title.setText(getResources().getString(R.string.approve));
        } else if (typelist.equals(NOT_PASS)) {
            title.setText(getResources().getString(R.string.not_pass));
        }
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        adapter = new AuditVideoAdapter(this, itemlist, typelist);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Starting a header refresh here fires onHeaderRefresh, so the first page loads through
        // the same path as a pull-down.
        refreshView.headerRefreshing();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to 1 makes the reply replace the list instead of appending to it.
        pageNum = 1;
        UpdateData();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The page number is raised before the request, and a failed load rolls it back,
        // so the next footer load asks for the same page again.
        pageNum++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdateData();
            }
        }, 1500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void UpdateData() {
        // Captures the page this request asked for, so onFail can tell whether pageNum has moved
        // on since. For example, a failed page 3 with pageNum still 3 rolls back to 2.
        final int requestedPage = pageNum;
        HubRequestHelper.getUploadVideoManager(this, PaomianfanApp.getCurrentUserId(), typelist, PaomianfanApp.getAccess_token(), pageNum, pageSize, new HubRequestHelper.OnDataBack<List<AuditVideoinfo>>() {
            @Override
            public void onData(@NonNull List<AuditVideoinfo> list) {
                if(pageNum==1){
                    itemlist.clear();
                }
                // The empty image shows only when the first page returns nothing; an empty later
                // page just adds no rows.
                if(list.size()==0&&pageNum==1){
                    imgEmpty.setVisibility(View.VISIBLE);
                }else{
                    imgEmpty.setVisibility(View.GONE);
                }
                itemlist.addAll(list);
                // Both finish calls run whichever gesture started the load, so neither indicator
                // is left spinning.
                refreshView.onFooterLoadFinish();
                refreshView.onHeaderRefreshFinish();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String code, String msg) {
                // Page 1 is never decremented, and a failure that arrives after another load has
                // changed pageNum is ignored.
                if (requestedPage > 1 && pageNum == requestedPage) {
                    pageNum--;
                }
                refreshView.onFooterLoadFinish();
                refreshView.onHeaderRefreshFinish();
            }
        });
    }

    /**
     * Source-retained marker listing the three status constants for annotation checks; it is
     * dropped at compile time.
     */
    @StringDef({CHECK_PENDING, APPROVE, NOT_PASS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AuditMode {
    }
}
