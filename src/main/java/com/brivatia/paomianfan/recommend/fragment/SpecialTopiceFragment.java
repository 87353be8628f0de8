/*
 * Shows a special topic as a header (image, title and a collapsible description) above a paged
 * list of the topic's videos, each page holding up to pageSize items. A header refresh resets
 * pageNum to 1 and fetches the topic info. When that info arrives, the header is added once and
 * page 1 is requested with the current user id, or "0" if logged out. A footer load increments
 * pageNum and appends the next page. Every success or failure ends in onRefreshDown, which redraws
 * the list, closes both indicators and resets the adapter's player position.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.model.IndexTopic;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.VideoListAdapter;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题
 */

public class SpecialTopiceFragment extends BaseFragment implements View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

    private ListView listview;
    private AbPullToRefreshView refreshView;
    private String id;
    /**
     * 1-based page. It is reset to 1 by header refresh and incremented by footer load before each
     * request.
     */
    private int pageNum=1;
    private int pageSize=10;
    private List<VideoInfo> topicVideoList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_topic;
    }

    @Override
    protected void initView(View view) {
        topicVideoList=new ArrayList<>();
        id=getArguments().getString("TAG_ID");

        listview=(ListView)view.findViewById(R.id.listView);
        refreshView=(AbPullToRefreshView)view.findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        // The adapter here takes an extra mode argument of 2 and has playback enabled. It is the
        // inherited adapter field that onRefreshDown and onDestroy use.
        adapter=new VideoListAdapter(getActivity(),topicVideoList,listview,2);
        adapter.setNeedPlay(true);
        listview.setAdapter(adapter);
        refreshView.headerRefreshing();//下拉刷新获取数据
    }

    /**
     * Current line cap on the description: 2 when collapsed, Integer.MAX_VALUE when expanded. It
     * is shared by the post runnable and the arrow's click handler.
     */
    private int maxLine;

    //添加头部
    private void addHead(final IndexTopic indexTopic){
        //初始只添加一次头部，防止adapter刷新的时候，不断添加
        if(listview.getHeaderViewsCount()==0){
            // Because of the single-add check, later refreshes re-fetch the topic info but leave
            // the first header's image, title and description unchanged.
            final View head= LayoutInflater.from(getActivity()).inflate(R.layout.special_topic_head,null);
            ImageView img=(ImageView)head.findViewById(R.id.topicImg);
            //绑定图片
            ImageLoader.getInstance().displayImage(indexTopic.getImage_url(), img, ImageUtil.options);
            TextView title=(TextView)head.findViewById(R.id.title);
            //标题
            title.setText(indexTopic.getTitle());
            final TextView description=(TextView)head.findViewById(R.id.description);
            // The posted runnable runs after layout, so the text set a few lines below is already
            // in place and getLineCount returns the real number of wrapped lines.
            description.post(new Runnable() {
                @Override
                public void run() {
                    //获得行数
                    int lineCount = description.getLineCount();
                    final ImageView downIcon=(ImageView)head.findViewById(R.id.downIcon);
                    //如果行数少于等于2
                    if (lineCount <= 2) {
                        //不显示箭头
                        downIcon.setVisibility(View.GONE);
                    }else{//大于2行
                        //显示箭头
                        maxLine=2;
                        //设置最多两行
                        setTextMaxLines(description,maxLine);
                        downIcon.setVisibility(View.VISIBLE);//显示箭头
                        downIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each click flips the state. From 2 it expands to
                                // Integer.MAX_VALUE and shows the pack-up icon; otherwise it
                                // collapses to 2 and shows the pack-down icon.
                                if(maxLine==2){
                                    //点击展开按钮，展开所有的行
                                    maxLine=Integer.MAX_VALUE;
                                    downIcon.setImageDrawable(getResources().getDrawable(R.mipmap.packup));
                                }else{//maxLine==Integer.MAX_VALUE
                                    //点击收起按钮，只显示两行
                                    maxLine=2;
                                    downIcon.setImageDrawable(getResources().getDrawable(R.mipmap.packdown));
                                }
                                setTextMaxLines(description, maxLine);//设置最大行数
                            }
                        });
                    }
                }
            });
            description.setText(indexTopic.getDescription());
            listview.addHeaderView(head);
        }
    }
    //设置行数
    private void setTextMaxLines(TextView tv, int lines) {
        // Only the two-line cap sets an end ellipsis. Expanding just lifts the cap and leaves the
        // ellipsize setting as it was.
        if(lines==2){
            tv.setMaxLines(lines);
            tv.setEllipsize(TextUtils.TruncateAt.END);
        }else{
            tv.setMaxLines(lines);
        }
    }

    /**
     * pageNum is a final parameter, so the callback decides between clearing and appending by the
     * page it requested, not by the current field.
     */
    private void getVideoListByTopicid(String topicid,String userId,final int pageNum,int pageSize){
        HubRequestHelper.getVideoListByTopicid(getActivity(), topicid, userId,pageNum,pageSize, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<VideoInfo> list= JSON.parseArray(pData.toJSONString(),VideoInfo.class);
                // Page 1 replaces the list and later pages append to it.
                if(pageNum==1){
                    topicVideoList.clear();
                }
                topicVideoList.addAll(list);
                //停止刷新
                onRefreshDown();
            }

            @Override
            public void onFail(String pCode, String pMsg) {
                ToastHelper.showToast(getActivity(),pMsg);
                onRefreshDown();
            }
        });
    }

    private void topicInfo(final String topicId){
        HubRequestHelper.topicInfo(getActivity(), topicId,new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                // The topic info builds the header. The first video request then uses the pageNum
                // field, which is 1 after a header refresh.
                IndexTopic indexTopic= JSONObject.parseObject(pData.toJSONString(),IndexTopic.class);//头部
                addHead(indexTopic);
                // The value is the logged-in user's id, or "0" when logged out. String.valueOf
                // turns either into text.
                String uid=String.valueOf(PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : "0");
                getVideoListByTopicid(id, uid,pageNum,pageSize);
            }

            @Override
            public void onFail(String pCode, String pMsg) {
                ToastHelper.showToast(getActivity(),pMsg);
                onRefreshDown();
            }
        });
    }

    //停止刷新
    private void onRefreshDown(){
        adapter.notifyDataSetChanged();
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
        // The player position is reset after every load, whether it succeeded or failed.
        adapter.resetVideoPlayerPosition();
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        pageNum++;
        // The same user-id rule as the first page applies here.
        String uid=String.valueOf(PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : "0");
        getVideoListByTopicid(id, uid,pageNum,pageSize);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        boolean isLogin=PaomianfanApp.getInstance().isLogin();
        // The reset must come before topicInfo, because its success path requests the page held in
        // this field.
        pageNum=1;
        topicInfo(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter!=null){
            // Releases the adapter's own receiver when the fragment is destroyed.
            adapter.unregisterReceiver();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // The inherited video player is torn down on every stop.
        deleteVideoPlayer();
    }
}
