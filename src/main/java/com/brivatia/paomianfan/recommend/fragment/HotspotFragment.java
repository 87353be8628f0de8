/*
 * Shows a paged, pull-to-refresh list of videos whose source depends on the FRAGMENT_INDEX
 * argument. Indexes 0 and 1 query by game id and level type at 10 items per page, and index 2 uses
 * getWzryList at 20 per page. A header refresh resets pageNum to 1 and a footer load advances it;
 * both stop playback and call getDatas. The getDatas callbacks clear the list on page 1, append
 * the results, toggle the empty view and end both refresh indicators through onRefreshDown. For
 * index 1 a radio group picks the level type and restarts the refresh, and an EventBus notice can
 * also restart it.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dalveto.xiaoquan.utils.EventBusNotice;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment2;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：热点频道
 */

public class HotspotFragment extends BaseFragment2 implements AbPullToRefreshView.OnFooterLoadListener,
        AbPullToRefreshView.OnHeaderRefreshListener{

    /**
     * Backing list passed to the adapter and changed in place by the request callbacks.
     */
    private List<VideoInfo> anchorVideoList;
    private View  viewNoDatas;
    /**
     * 1-based page number; a header refresh resets it and a footer load advances it.
     */
    private int pageNum = 1;
    private int fragmentIndex;
    private RadioGroup layRadio;

    /**
     * Request filters. getDatas overwrites game_id on every call, while for index 1 level_type
     * keeps whatever the radio group last chose.
     */
    private String game_id = "";
    private String level_type = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotspot;
    }

    @Override
    protected void initView(View view) {

        // Must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        anchorVideoList = new ArrayList<>();

        // Picks the data source in getDatas and decides whether the level radio group is shown; a
        // missing key reads as 0.
        fragmentIndex = getArguments().getInt("FRAGMENT_INDEX");
        viewNoDatas = view.findViewById(R.id.viewNoDatas);

        refreshView = (AbPullToRefreshView) view.findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        layRadio = (RadioGroup) view.findViewById(R.id.lay_radio);
        // The level filter applies only to index 1, so the radio group is visible only there.
        if (fragmentIndex == 1) {
            layRadio.setVisibility(View.VISIBLE);
        } else {
            layRadio.setVisibility(View.GONE);
        }

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        videoListAdapter = new NewVideoListAdapter(getActivity(),
                ConstantsGlobal.AdapterType.DEFAULT,
                anchorVideoList, linearLayoutManager, recyclerView, refreshView);
        // Casts the host activity to MainActivity to take the layout used for full-screen
        // playback.
        videoListAdapter.setFullScreenLayout(((MainActivity)getActivity()).getFullScreenLayout());


        // Starts the first load through the refresh header.
        refreshView.headerRefreshing();

        layRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("onCheckedChanged: ",checkedId +"__");
                // Maps the checked button to its position in the group: position 0 gives "0",
                // position 1 gives "10", and any later one gives "11". For example, checking the
                // third button sets level_type to "11" before the refresh restarts.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        if (i == 0) {
                            level_type = "0";
                        } else if (i == 1) {
                            level_type = "10";
                        } else {
                            level_type = "11";
                        }
                        // Playback is stopped before the list is reloaded underneath it.
                        stopPlay();
                        refreshView.headerRefreshing();
                        break;
                    }
                }
            }
        });

    }


    private void onRefreshDown() {
        // The first completed request attaches the adapter; later ones only notify it.
        if(recyclerView.getAdapter() != null ) {
            videoListAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setAdapter(videoListAdapter);
        }
        // Both indicators are ended because this runs after either a header refresh or a footer
        // load.
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Incremented before the request, so the first footer load asks for page 2.
        pageNum ++;
        stopPlay();
        getDatas();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Back to the first page so the callback clears the old items.
        pageNum = 1;
        stopPlay();
        getDatas();
    }


    private void getDatas() {

        // Indexes 0 and 1 share one endpoint. Index 0 forces game id "0" with an empty level type;
        // index 1 uses game id "6" and the radio-chosen level type. Any index above 2 sends no
        // request.
        if(fragmentIndex <= 1) {

            if(fragmentIndex == 0) {
                game_id = "0";
                level_type = "";
            } else {
                game_id = "6";
            }

            HubRequestHelper.getVideoListByGameIdAndLevelType(getContext(), game_id, level_type, pageNum, 10, new HubRequestHelper.OnDataBack<List<VideoInfo>>() {
                @Override
                public void onData(@NonNull List<VideoInfo> pData) {
                    // Page 1 replaces the list and later pages append. For example, a page-2
                    // result of zero items keeps the earlier items, and the empty view stays
                    // hidden.
                    if(pageNum == 1) {
                        anchorVideoList.clear();
                    }
                    anchorVideoList.addAll(pData);
                    // The empty view reflects the accumulated list, not just this page.
                    if(anchorVideoList.size() == 0) {
                        viewNoDatas.setVisibility(View.VISIBLE);
                    } else {
                        viewNoDatas.setVisibility(View.GONE);
                    }
                    onRefreshDown();

                }

                @Override
                public void onFail(String code, String msg) {
                    // On failure the list is left as it was, but the indicators are still ended.
                    ToastHelper.showToast(getContext(), msg);
                    onRefreshDown();
                }

            });

        } else if(fragmentIndex == 2) {

            // Same handling as above, but with empty filters and 20 items per page.
            HubRequestHelper.getWzryList(getContext(), "", "", pageNum, 20, new HubRequestHelper.OnDataBack<List<VideoInfo>>() {
                @Override
                public void onData(@NonNull List<VideoInfo> pData) {

                    if(pageNum == 1) {
                        anchorVideoList.clear();
                    }
                    anchorVideoList.addAll(pData);
                    if(anchorVideoList.size() == 0) {
                        viewNoDatas.setVisibility(View.VISIBLE);
                    } else {
                        viewNoDatas.setVisibility(View.GONE);
                    }
                    onRefreshDown();

                }

                @Override
                public void onFail(String code, String msg) {
                    ToastHelper.showToast(getContext(), msg);
                    onRefreshDown();
                }
            });
        }
    }

    private void getHotspotVideoList() {
        HubRequestHelper.getHotVideoList(getContext(), PaomianfanApp.getCurrentUserId()+"", pageNum, 10, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                if(pData != null){

                    List<VideoInfo> list = JSON.parseArray(pData.toJSONString(),VideoInfo.class);
                    if(pageNum == 1) {
                        anchorVideoList.clear();
                    }
                    anchorVideoList.addAll(list);
                } else {
                    anchorVideoList.clear();
                }
                if(anchorVideoList.size() == 0) {
                    viewNoDatas.setVisibility(View.VISIBLE);
                } else {
                    viewNoDatas.setVisibility(View.GONE);
                }
                onRefreshDown();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getContext(), msg);
                onRefreshDown();
            }
        });
    }


    /**
     * Delivered on the main thread, so it can drive the refresh view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHostpotFragmentChanged(EventBusNotice.HostpotFragment mainFragmentChanged){
        refreshView.headerRefreshing();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback whenever the fragment stops.
        stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver held by the adapter, when one was created.
        if (videoListAdapter != null) {
            videoListAdapter.unregisterReceiver();
        }
        EventBus.getDefault().unregister(this);
    }
}
