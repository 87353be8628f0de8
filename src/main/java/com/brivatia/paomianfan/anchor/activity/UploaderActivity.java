/*
 * Shows one uploader's name, avatar and videos in a pull-to-refresh list. A header pull resets to
 * page 1, fetches the user's info to fill the title views, then fetches the first page of their
 * videos. A footer pull fetches the next page, ten videos per page. The user id comes from the
 * "EXTRA_USER_ID" intent extra, and both paths share the pageNum field and anchorVideoList, the
 * list handed to the adapter at construction. A back press first leaves full screen before it
 * closes the screen.
 */
package com.brivatia.paomianfan.anchor.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.model.UserInfo;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.NewVideoListAdapter;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.WrapContentLinearLayoutManager;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class UploaderActivity extends BaseActivity implements View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {


    private SimpleDraweeView anchorImg;
    private View tv_title_left;
    private AbPullToRefreshView refreshView;
    private RecyclerView recyclerView;
    private FrameLayout fullScreenLayout;
    private View ivShare;
    private TextView tvAnchorName;

    /**
     * Page 1 results replace the contents of this list, and later pages are appended to it.
     */
    private List<VideoInfo> anchorVideoList;
    private NewVideoListAdapter adapter;

    /**
     * 1-based page of the latest video request: reset by a header pull, raised by a footer pull,
     * and lowered when a later page fails.
     */
    private int pageNum = 1;
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploader);
        init();
    }


    private void init() {
        anchorVideoList = new ArrayList<>();
        // This is null if the extra is absent, and it is passed unchanged to both requests.
        userId = getIntent().getStringExtra("EXTRA_USER_ID");
        anchorImg = (SimpleDraweeView) findViewById(R.id.anchorImg);
        tvAnchorName = (TextView) findViewById(R.id.tvAnchorName);
        tv_title_left = findViewById(R.id.tv_title_left);
        tv_title_left.setOnClickListener(this);
        fullScreenLayout = (FrameLayout) findViewById(R.id.fullScreenLayout);
        refreshView = (AbPullToRefreshView) findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewVideoListAdapter(this, ConstantsGlobal.AdapterType.UPLOADER, anchorVideoList,linearLayoutManager, recyclerView,refreshView);
        adapter.setFullScreenLayout(fullScreenLayout);

        // Nothing else in onCreate starts a request, so the first load depends on this header
        // refresh.
        refreshView.headerRefreshing();
    }

    /**
     * A null user leaves the title untouched. A null name shows as empty text, and a null avatar
     * URL is parsed from "". The avatar is resized to 30 dp on each side, converted to pixels.
     */
    private void initTitle(UserInfo userInfo) {
        if (userInfo != null) {
            tvAnchorName.setText(userInfo.getUser_name() == null ? "" : userInfo.getUser_name());
            ImageUtil.showResizeImg(Uri.parse(userInfo.getHead_img_url() == null ? "" : userInfo.getHead_img_url()), anchorImg, AppUtil.dip2px(this,30), AppUtil.dip2px(this,30));
        }

    }


    /**
     * userId is final so the callback can pass it on to the video request.
     */
    private void userInfo(final String userId) {
        HubRequestHelper.userInfo(UploaderActivity.this, userId, new HubRequestHelper.OnDataBack<UserInfo>() {
            @Override
            public void onData(@NonNull UserInfo mData) {
                initTitle(mData);
                // This reads the field, which onHeaderRefresh has just set to 1, so it normally
                // loads the first page.
                getVideoListByUploaderUserId(userId, pageNum, 10);
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(UploaderActivity.this, msg);
                // When the user-info request fails, the video request is skipped and the list
                // keeps its previous contents.
                onRefreshDown();
            }
        });
    }

    private void getVideoListByUploaderUserId(String userId, final int pageNum, int pageSize) {
        HubRequestHelper.getVideoListByUploaderUserId(UploaderActivity.this, userId, pageNum, pageSize, new HubRequestHelper.OnDataBack<List<VideoInfo>>() {
            @Override
            public void onData(@NonNull List<VideoInfo> mData) {
                // If the callback delivers null, the list is left unchanged and onRefreshDown is
                // not reached.
                if(mData!=null){
                    if (pageNum == 1) {
                        anchorVideoList.clear();
                    }
                    anchorVideoList.addAll(mData);
                    onRefreshDown();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(UploaderActivity.this, msg);
                // The page is rolled back only if the field still equals the failed page. For
                // example, if page 2 fails while the field is 2, it becomes 1; if a newer pull has
                // moved the field to 3, it stays 3.
                if (pageNum > 1 && UploaderActivity.this.pageNum == pageNum) {
                    UploaderActivity.this.pageNum = pageNum - 1;
                }
                onRefreshDown();

            }
        });
    }

    /**
     * On the first response this attaches the adapter; on later responses it only notifies the
     * adapter, and then it stops both indicators.
     */
    private void onRefreshDown() {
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
            case R.id.tv_title_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        if (adapter != null) {
            adapter.deleteVideoPlayer();
        }
        // Advanced before the request and rolled back on failure, so a failed page is asked for
        // again next time.
        pageNum += 1;
        getVideoListByUploaderUserId(userId, pageNum, 10);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        if (adapter != null) {
            adapter.deleteVideoPlayer();
        }
        pageNum = 1;
        userInfo(userId);
    }
    /**
     * In full screen a back press only returns to portrait and keeps the screen open. Otherwise
     * the video player is removed before the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (adapter !=null){
            if (adapter.isFullScreen()) {
                adapter.onFullScreen(false);//横屏切换成竖屏
            } else {
                adapter.deleteVideoPlayer();
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.releaseOrientation();
        // There is no null check here because the adapter is created in onCreate, before any stop.
        adapter.deleteVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.unregisterReceiver();
    }
}
