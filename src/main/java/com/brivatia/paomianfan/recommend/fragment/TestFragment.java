/*
 * Loads the index recommended video list into a RecyclerView with pull-to-refresh. A header
 * refresh requests page 1 and a footer load requests the next page, each stopping the adapter's
 * playback first and sending the user id, or "0" if logged out. The adapter is created in initView
 * but is attached to the RecyclerView only when the first response arrives, whether it succeeds or
 * fails. After that, each response just notifies the adapter.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;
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

public class TestFragment extends BaseFragment implements AbPullToRefreshView.OnFooterLoadListener,AbPullToRefreshView.OnHeaderRefreshListener {

    private AbPullToRefreshView refreshView;
    private RecyclerView recyclerView;
    /**
     * Both values are set in initView: page 1 and 10 items per page.
     */
    private int pageNum;
    private int pageSize;
    private  List<VideoInfo> anchorVideoList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_recommend_fragment;
    }

    @Override
    protected void initView(View view) {
        pageNum=1;
        pageSize=10;
        anchorVideoList=new ArrayList<>();
        refreshView=(AbPullToRefreshView)view.findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
        //选择布局管理器
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // videoListAdapter is inherited from BaseFragment. It receives the shared list, the layout
        // manager, the RecyclerView and the refresh view.
        videoListAdapter=new NewVideoListAdapter(getActivity(), ConstantsGlobal.AdapterType.DEFAULT,anchorVideoList,linearLayoutManager,recyclerView,refreshView);
        refreshView.headerRefreshing();//刷新视频列表
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        pageNum++;
        if(videoListAdapter!=null){
            // Playback is stopped before the next page is requested.
            videoListAdapter.stopPlay();
        }
        // Logged-out users are sent as "0".
        String uId= PaomianfanApp.getInstance().isLogin() ? String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()) : "0";
        getVideoList(uId,pageNum,pageSize);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        pageNum=1;
        if(videoListAdapter!=null){
            videoListAdapter.stopPlay();
        }
        String uId= PaomianfanApp.getInstance().isLogin() ? String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()) : "0";
        getVideoList(uId,pageNum,pageSize);
    }
    //获取视频列表
    private void getVideoList(final String uId,final int pageNum,final int pageSize) {
        HubRequestHelper.getIndexRecommendVideoList(getContext(), uId, pageNum, pageSize, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<VideoInfo> list=JSON.parseArray(pData.toJSONString(),VideoInfo.class);
                // Page 1 replaces the list and later pages append. pageNum here is the captured
                // parameter, not the field.
                if(pageNum==1){
                    anchorVideoList.clear();
                }
                anchorVideoList.addAll(list);
                //刷新数据
                onRefreshDown();
            }

            @Override
            public void onFail(String pCode, String pMsg) {
                ToastHelper.showToast(getContext(), pMsg);
                //刷新数据
                onRefreshDown();
            }
        });
    }

    //下拉刷新完成 刷新adapter
    private void onRefreshDown(){
        // The first completed request attaches the adapter. Every later one only notifies it, so
        // attaching happens exactly once.
        if(recyclerView.getAdapter()==null){
            recyclerView.setAdapter(videoListAdapter);
        }else{
            videoListAdapter.notifyDataSetChanged();
        }
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's receiver and its video player when the fragment is destroyed.
        videoListAdapter.unregisterReceiver();
        videoListAdapter.deleteVideoPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // On each stop, the player is torn down through the inherited helper.
        deleteVideoPlayer();
    }
}
