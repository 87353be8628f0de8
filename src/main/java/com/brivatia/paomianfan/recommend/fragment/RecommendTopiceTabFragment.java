/*
 * Shows one topic tag as a header (banner, avatar, name, follower count, video count and a follow
 * toggle) above a paged list of that tag's videos. A header refresh resets pageNum to 1 and
 * fetches the tag detail first. Only when that detail arrives is the header rebuilt and page 1 of
 * the videos requested, so a failed detail request leaves the list as it was. A footer load
 * increments pageNum and appends the next page, and rolls the counter back if that page fails. An
 * UPDATE_UI broadcast, a login from the follow button's dialog, and the adapter's login callback
 * each start a new header refresh.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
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
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.TagDetail;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.VideoListAdapter;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.UpdateUIReceiver;
import com.brivatia.paomianfan.utils.Utils;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题 分类 Tab滑动子页面
 */
public class RecommendTopiceTabFragment extends BaseFragment implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener,VideoListAdapter.OnLoginListener {

    private ListView listview;
    private View headView;
    private AbPullToRefreshView refreshView;
    /**
     * 1-based page of the video list last requested. Header refresh resets it to 1, footer load
     * increments it, and a failed later page moves it back by one.
     */
    private int pageNum=1;
    /**
     * Shared with the adapter and changed in place: cleared when page 1 arrives and appended to
     * for later pages, then shown through notifyDataSetChanged.
     */
    private List<VideoInfo> topicVideoList;
    private String tagId;
    private boolean showBackBtn;
    private UpdateUIReceiver updateUIReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_topic_tab;
    }

    @Override
    protected void initView(View view) {
        // Both values come from the fragment arguments, so the fragment must be created with an
        // arguments bundle. SHOW_BACK_BTN defaults to false when absent.
        tagId=getArguments().getString("TAG_ID");
        showBackBtn=getArguments().getBoolean("SHOW_BACK_BTN",false);
        topicVideoList=new ArrayList<>();
        listview=(ListView)view.findViewById(R.id.videoTagListView);
        refreshView=(AbPullToRefreshView)view.findViewById(R.id.videoTagListRefreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        updateUIReceiver = new UpdateUIReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_UI");//关注话题等操作
        // The receiver is registered on the host activity, and onDestroy unregisters this same
        // instance there.
        getActivity().registerReceiver(updateUIReceiver, intentFilter);
        updateUIReceiver.SetOnUpdateUIListenner(new UpdateUIReceiver.UpdateUIListenner() {
            @Override
            public void UpdateIsFollow(int isFloow) {
            }
            @Override
            public void UpdateUI() {
                if(refreshView!=null){
                    // Any UPDATE_UI broadcast, such as one sent after following a topic elsewhere,
                    // reloads the tag detail and page 1 so the header's follow state stays
                    // current.
                    refreshView.headerRefreshing();
                }
            }
        });

        // adapter is a field inherited from BaseFragment. This fragment listens for its login
        // callback through onLogin.
        adapter=new VideoListAdapter(getContext(),topicVideoList,listview);
        adapter.setOnLoginListener(this);
        listview.setAdapter(adapter);
        // The first load goes through the same header-refresh path as a manual pull-down.
        refreshView.headerRefreshing();//获取数据
    }

    @Override
    public void onStop() {
        super.onStop();
        // deleteVideoPlayer is inherited from BaseFragment and is called on every stop.
        deleteVideoPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(updateUIReceiver);
        if (adapter!=null){
            adapter.unregisterReceiver();
        }
    }

    //初始化头部
    private void addHead(final TagDetail tagDetail){
        // The header is rebuilt on every refresh. Removing the previous view first keeps exactly
        // one header in the list.
        if(headView!=null){
            listview.removeHeaderView(headView);
        }
        headView= LayoutInflater.from(getContext()).inflate(R.layout.fragment_topic_tab_head_view,null);
        if(showBackBtn){//返回按钮
            TextView backBtn=(TextView)headView.findViewById(R.id.backBtn);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        //标签封面图片
        ImageView bannerImg=(ImageView)headView.findViewById(R.id.bannerImg);
        //收录视频条数
        TextView recordCount=(TextView)headView.findViewById(R.id.recordCount);
        recordCount.setVisibility(View.VISIBLE);
        // For example, a video_count of 12 shows "已收录12条视频".
        recordCount.setText("已收录"+tagDetail.getVideo_count()+"条视频");
        ImageLoader.getInstance().displayImage(tagDetail.getTagInfo().getBanner_img(), bannerImg, ImageUtil.bannerOptions);

        //头像
        CircleImageView headImg=(CircleImageView)headView.findViewById(R.id.headImg);
        ImageLoader.getInstance().displayImage(tagDetail.getTagInfo().getHead_img(), headImg, ImageUtil.headPicOptions);

        TextView topicName=(TextView)headView.findViewById(R.id.topicName);
        topicName.setText(tagDetail.getTagInfo().getTag_name());

        TextView concernCount=(TextView)headView.findViewById(R.id.concernCount);
        concernCount.setText(tagDetail.getTagInfo().getUf_count()+"人");

        //关注按钮
        TextView concernBtn=(TextView)headView.findViewById(R.id.concernBtn);
        concernBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              boolean isLogin = PaomianfanApp.getInstance().isLogin();
                if(isLogin){
                    TextView tv=(TextView) v;
                    // Inside this branch isLogin is true, so both values come from the current
                    // user.
                    String accessToken = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                    int uid = isLogin ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;

                    String isFollowFlag="";
                    int operateType=0;
                    // The flag is compared as the string "1". Any other value is treated as not
                    // followed, so a click sends a follow (operateType 1); a followed tag sends an
                    // unfollow (operateType 2).
                    if(tagDetail.getFollowFlag().equals("1")){//1关注了，取消关注
                        isFollowFlag="0";
                        operateType=2;
                        tv.setText("+关注话题");
                        tv.setTextColor(getResources().getColor(R.color.color_E95800));
                        tv.setBackground(getResources().getDrawable(R.drawable.rect_orange));
                    }else{//0没有关注，现在关注
                        isFollowFlag="1";
                        operateType=1;
                        tv.setText("已关注");
                        tv.setTextColor(getResources().getColor(R.color.color_C3C3C3));
                        tv.setBackground(getResources().getDrawable(R.drawable.round_rect_c3c3c3));
                    }
                    // The button style and the cached flag switch before the request is sent. The
                    // next click reads this updated flag, so repeated clicks keep alternating.
                    tagDetail.setFollowFlag(isFollowFlag);
                    adapter.userFollow(String.valueOf(uid), tagDetail.getTagInfo().getId(), 3, operateType, accessToken);
                }else{
                    // When logged out, the inherited player is torn down before the full-screen
                    // login dialog opens.
                    deleteVideoPlayer();
                    DialogUtils.showLoginFullScreenDialog(getActivity(),
                            new HubRequestHelper.OnDataBack<JSONObject>() {
                                @Override
                                public void onData(@NonNull JSONObject pData) {
                                    DialogUtils.dismissProgressDialog();
                                    // The login response is parsed into a UserBean and stored as
                                    // the current user. The header refresh then reloads the tag
                                    // with the new user id, so the follow flag reflects that user.
                                    UserBean pUser = JSON.parseObject(pData.toString(), UserBean.class);
                                    PaomianfanApp.getInstance().setUser(pUser);
                                    ToastHelper.showToast(getContext(), getContext().getResources().getString(R.string.login_success));
                                    DialogUtils.dismissLoginDialogDialog();
                                    refreshView.headerRefreshing();//获取数据
                                    // An is_new_user value of 1 also opens the recommend-concern
                                    // screen after login.
                                    if (pUser.getIs_new_user() == 1) {
                                        UIHelper.showRecommendConcernActivity(getActivity(), false);
                                    }
                                }

                                @Override
                                public void onFail(String pCode, String pMsg) {
                                    DialogUtils.dismissProgressDialog();
                                    ToastHelper.showToast(getActivity(), pMsg);
                                }
                            },

                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                }
            }
        });

        // Sets the button's starting state from the server flag. It uses the same two text and
        // colour styles that the click handler switches between.
        if(tagDetail.getFollowFlag().equals("1")){
            concernBtn.setText("已关注");
            concernBtn.setTextColor(getResources().getColor(R.color.color_C3C3C3));
            concernBtn.setBackground(getResources().getDrawable(R.drawable.round_rect_c3c3c3));
        }else{
            concernBtn.setText("+关注话题");
            concernBtn.setTextColor(getResources().getColor(R.color.color_E95800));
            concernBtn.setBackground(getResources().getDrawable(R.drawable.rect_orange));
        }
        // The header is added only after it has been fully filled in and wired up.
        listview.addHeaderView(headView);
    }

    //下拉刷新完成后刷新adapter
    private void onRefreshDown(){
        // Called after every success and failure, so both the header and footer indicators close
        // no matter which one started the load.
        adapter.notifyDataSetChanged();
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    //获取标签详情
    private void getVideoTagDetail(String tagId, String uId) {
        // The detail call must finish before the video request, because the video page is
        // requested only from this onData.
        HubRequestHelper.getVideoTagDetail(getContext(), tagId, uId, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                // On success the header is rebuilt, and then the page held in the pageNum field (1
                // after a header refresh) is requested.
                TagDetail tagDetail=JSON.parseObject(pData.toString(),TagDetail.class);
                //拼接头部
                addHead(tagDetail);
                //通过标签id获取视频列表
                getVideoByTagId(tagId,pageNum);
            }

            @Override
            public void onFail(String pCode, String pMsg) {
                ToastHelper.showToast(getContext(), pMsg);
                //刷新数据
                onRefreshDown();
            }
        });

    }
    //通过标签id获取视频列表
    private void getVideoByTagId(String tagId , final int pageNum) {
        // The page number is captured as a final parameter, so each callback knows which page it
        // answered even if the field has changed since.
        HubRequestHelper.getVideoByTagId(getContext(), tagId,  "0", pageNum,new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<VideoInfo> list=JSON.parseArray(pData.toJSONString(),VideoInfo.class);
                // Page 1 replaces the list and later pages append. For example, a refresh followed
                // by two footer loads shows pages 1, 2 and 3 in order.
                if(pageNum==1){
                    topicVideoList.clear();
                }
                topicVideoList.addAll(list);
                //刷新数据
                onRefreshDown();
            }

            @Override
            public void onFail(String pCode, String pMsg) {
                ToastHelper.showToast(getContext(), pMsg);
                // The counter rolls back only if the field still holds the failed page. For
                // example, if page 3 fails the field returns to 2 and the next footer load asks
                // for 3 again. If a header refresh has already reset it to 1, the value is left
                // alone.
                if (pageNum > 1 && RecommendTopiceTabFragment.this.pageNum == pageNum) {
                    RecommendTopiceTabFragment.this.pageNum = pageNum - 1;
                }
                //刷新数据
                onRefreshDown();
            }
        });

    }


    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        //通过标签id获取更多视频列表
        pageNum++;
        // The field is incremented before the request, and onFail undoes this if the page does not
        // load.
        getVideoByTagId(tagId,pageNum);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // The reset must happen before the detail request, because the chained video request reads
        // this field. The user id comes from Utils.readUser when logged in, and is "0" otherwise.
        pageNum=1;
        //获取标签详情
        getVideoTagDetail(tagId,PaomianfanApp.getInstance().isLogin() ? String.valueOf(Utils.readUser(getContext()).getUser_id()) : "0");
    }

    @Override
    public void onLogin() {
        // A login finished inside the adapter reloads the header and page 1 for the new user.
        refreshView.headerRefreshing();
    }
}
