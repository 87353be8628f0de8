/*
 * Shows a paged, pull-to-refresh list of videos and opens a video's detail screen on tap. A header
 * pull resets pageNum to 1 and a footer pull advances it; both call getContentRankList. Its
 * callback clears the list on page 1, appends the page, and then calls onRefreshDown to redraw and
 * stop both indicators. The game and date ids for each request come from the first
 * RecommendFragment2 in the activity's fragment manager, or are "0" when there is none.
 */
package com.brivatia.paomianfan.ranklist.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment2;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.ranklist.adapter.ContentListAdapter;
import com.brivatia.paomianfan.recommend.fragment.RecommendFragment2;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseFragment2 implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {

    private List<VideoInfo> videoList;
    /**
     * Page last requested. It is rolled back on an empty page or a failed footer load, so the next
     * footer pull asks for that page again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private String date_type = "2";
    private int game_id;
    private ContentListAdapter adapter;
    private ListView listview;
    private AbPullToRefreshView refreshView;

    public static VideoListFragment getInstance(int game_id) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt("game_id", game_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        Log.e("initView: ", "initView:" + "VideoListFragment");
        // Argument stored by getInstance; it is -1 if the fragment was created without it.
        game_id = getArguments().getInt("game_id", -1);
        videoList = new ArrayList<>();

        listview = (ListView) view.findViewById(R.id.listView);
        refreshView = (AbPullToRefreshView) view.findViewById(R.id.refreshView);

        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        adapter = new ContentListAdapter(getActivity(), videoList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        // Triggers the header refresh once the list and listeners are wired, so the first page
        // loads without a pull gesture.
        refreshView.headerRefreshing();
    }

    private void getContentRankList(int pageNum ,int pageSize) {
        // A fragment not added to an activity has no host for getContext or for the lookup in
        // getPFragment, so the request is skipped.
        if(!isAdded()){
            return;
        }
        HubRequestHelper.getContentRankList(getContext(), getGameId(), pageNum,pageSize, getDateId(), new HubRequestHelper.OnDataBack<List<VideoInfo>>() {
            @Override
            public void onData(@NonNull List<VideoInfo> pData) {
                // This checks the field before the empty-page rollback below, so refreshing page 1
                // clears the old rows even when the new page is empty.
                if (VideoListFragment.this.pageNum == 1) {
                    videoList.clear();
                }
                if (pData.size() == 0) {
                    // An empty page steps pageNum back. An empty first page gives 1 - 1 = 0 and
                    // shows the tv_null text, while an empty page 3 gives 2 and keeps that text
                    // hidden.
                    VideoListFragment.this.pageNum--;
                    if (VideoListFragment.this.pageNum == 0) {
                        findViewById(R.id.tv_null).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_null).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.tv_null).setVisibility(View.GONE);
                }
                videoList.addAll(pData);
                // This pageNum is the requested page passed in, not the field. A first-page load
                // therefore scrolls to the top even after the rollback above has set the field to
                // 0.
                if (pageNum == 1) {
                    listview.smoothScrollToPosition(0);
                }
                onRefreshDown();
            }

            @Override
            public void onFail(String pCode, String pMessage) {
                ToastHelper.showToast(getContext(), pMessage);
                // Only a footer page that is still the latest request is stepped back. If a header
                // refresh has since reset the field to 1, it stays at 1.
                if (pageNum > 1 && VideoListFragment.this.pageNum == pageNum) {
                    VideoListFragment.this.pageNum = pageNum - 1;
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
    public void onFooterLoad(AbPullToRefreshView view) {
        pageNum++;
        getContentRankList(pageNum,pageSize);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        pageNum = 1;
        getContentRankList(pageNum,pageSize);
    }

    public void headerRefreshing() {
        if (refreshView != null) {
            refreshView.headerRefreshing();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIHelper.showVideoDetailActivity(getActivity(), videoList.get(position).getId());
    }

    @SuppressLint("RestrictedApi")
    private String getGameId() {
        return getPFragment() == null ? "0" : getPFragment().getList2Fragment().contentType.getID();
    }

    @SuppressLint("RestrictedApi")
    private String getDateId() {
        return getPFragment() == null ? "0" : getPFragment().getList2Fragment().contentTime.getID();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    /**
     * Returns the first RecommendFragment2 among the activity's top-level fragments, or null if
     * there is none.
     */
    @SuppressLint("RestrictedApi")
    private RecommendFragment2 getPFragment() {
        List<Fragment> list = getActivity().getSupportFragmentManager().getFragments();
        for (Fragment f : list) {
            if (f instanceof RecommendFragment2) {
                return ((RecommendFragment2) f);
            }
        }
        return null;
    }
}
