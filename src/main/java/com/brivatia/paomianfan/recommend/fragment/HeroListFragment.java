/*
 * Shows one tag's header and a paged video list with pull-to-refresh. A header pull resets the
 * page to 1 and fetches the tag detail. On success it rebuilds the header view and only then
 * requests the first video page, so header and list load in sequence. A footer pull bumps the page
 * and fetches videos only. Every fetch ends in onRefreshDown, whether it succeeds or fails. The
 * header's follow button flips the tag's follow flag locally and sends the matching request, or
 * opens a login dialog when no one is logged in.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.content.DialogInterface;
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
import com.brivatia.paomianfan.model.VideoDetailTagInfo;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.VideoListAdapter;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HeroListFragment extends BaseFragment implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {

    private ListView listview;
    private AbPullToRefreshView refreshView;
    private List<VideoInfo> videoList;
    /**
     * Stays 0 until the first header refresh sets it to 1, and each footer load adds one, so a
     * refresh followed by two footer loads requests pages 1, 2 and 3.
     */
    private int pageNum;
    /**
     * Read from the fragment arguments under "TAG_ID"; both the detail request and the video
     * request use it.
     */
    private String tagId;
    /**
     * Kept so addHead can remove the previous header before building a new one.
     */
    private View headView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hero_list;
    }

    @Override
    protected void initView(View v) {
        videoList = new ArrayList<>();
        tagId = getArguments().getString("TAG_ID");
        listview = v.findViewById(R.id.listView);
        refreshView = v.findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // The adapter is built over videoList itself, so the request callbacks change the list in
        // place and then only need notifyDataSetChanged.
        adapter = new VideoListAdapter(getActivity(), videoList, listview);
        listview.setAdapter(adapter);
        // Runs after both listeners are registered, so the refresh it starts can reach
        // onHeaderRefresh.
        refreshView.headerRefreshing();
    }

    /**
     * Rebuilds the header from fresh tag detail. The old view is removed first so that repeated
     * refreshes don't stack headers.
     */
    private void addHead(final VideoDetailTagInfo videoDetailTagInfo) {
        //先移除
        if (headView != null) {
            listview.removeHeaderView(headView);
        }
        //再添加
        if (listview.getHeaderViewsCount() == 0) {
            // A new header is added only when the list has no header views left after the removal.
            // Its widgets are filled from the tag info.
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_topic_tab_head_view, null);
            ImageView bannerImg = headView.findViewById(R.id.bannerImg);
            ImageLoader.getInstance().displayImage(videoDetailTagInfo.getTagInfo().getBanner_img(), bannerImg, ImageUtil.bannerOptions);

            CircleImageView headImg = headView.findViewById(R.id.headImg);
            ImageLoader.getInstance().displayImage(videoDetailTagInfo.getTagInfo().getHead_img(), headImg, ImageUtil.headPicOptions);

            TextView topicName = headView.findViewById(R.id.topicName);
            topicName.setText(videoDetailTagInfo.getTagInfo().getTag_name());

            TextView concernCount = headView.findViewById(R.id.concernCount);
            concernCount.setText(String.valueOf(videoDetailTagInfo.getTagInfo().getUf_count()) + "人");

            TextView concernBtn = headView.findViewById(R.id.concernBtn);
            concernBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isLogin = PaomianfanApp.getInstance().isLogin();
                    if (isLogin) {
                        TextView tv = (TextView) v;
                        // Login was already checked in this branch, so the token and id come from
                        // the current user. The "0" and 0 fallbacks apply only if the login state
                        // changes between the checks.
                        String accessToken = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                        int uid = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;
                        String isFollow;
                        int followTpye;  //关注类型 1 关注，2 取消关注
                        // Flag "1" means followed, so a click unfollows: the flag becomes "0",
                        // type 2 is sent and the button takes the orange "+关注" style. Otherwise
                        // the flag becomes "1", type 1 is sent and the button takes the grey "已关注"
                        // style.
                        if (videoDetailTagInfo.getFollowFlag().equals("1")) {
                            isFollow = "0";
                            followTpye = 2;
                            tv.setText("+关注");
                            tv.setTextColor(getResources().getColor(R.color.color_E95800));
                            tv.setBackground(getResources().getDrawable(R.drawable.rect_orange));
                        } else {
                            isFollow = "1";
                            followTpye = 1;
                            tv.setText("已关注");
                            tv.setTextColor(getResources().getColor(R.color.color_C3C3C3));
                            tv.setBackground(getResources().getDrawable(R.drawable.round_rect_c3c3c3));
                        }
                        // The flag and button change before the request is sent and are not
                        // reverted here, so the next click reads this new flag.
                        videoDetailTagInfo.setFollowFlag(isFollow);
                        adapter.userFollow(String.valueOf(uid), videoDetailTagInfo.getTagInfo().getId(), 2, followTpye, accessToken);
                    } else {
                        // With no user logged in, the video player is removed before the
                        // full-screen login dialog opens.
                        adapter.deleteVideoPlayer();
                        DialogUtils.showLoginFullScreenDialog(getActivity(), new HubRequestHelper.OnDataBack<JSONObject>() {
                            @Override
                            public void onData(@NonNull JSONObject pData) {
                                DialogUtils.dismissProgressDialog();
                                UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                                PaomianfanApp.getInstance().setUser(userBean);
                                ToastHelper.showToast(getActivity(), getActivity().getResources().getString(R.string.login_success));
                                DialogUtils.dismissLoginDialogDialog();
                                // After login, a header refresh reloads the tag detail with the
                                // new user id, so followFlag and the button reflect that user.
                                refreshView.headerRefreshing();
                                // When is_new_user equals 1, the recommended-follow screen also
                                // opens, with false passed.
                                if (userBean.getIs_new_user() == 1) {
                                    UIHelper.showRecommendConcernActivity(getActivity(), false);
                                }
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                DialogUtils.dismissProgressDialog();
                                ToastHelper.showToast(getActivity(), msg);
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                    }
                }
            });

            // The initial button state mirrors the click handler: "1" gives the grey followed
            // style, and any other value gives the orange follow style.
            if (videoDetailTagInfo.getFollowFlag().equals("1")) {
                concernBtn.setText("已关注");
                concernBtn.setTextColor(getResources().getColor(R.color.color_C3C3C3));
                concernBtn.setBackground(getResources().getDrawable(R.drawable.round_rect_c3c3c3));
            } else {
                concernBtn.setText("+关注");
                concernBtn.setTextColor(getResources().getColor(R.color.color_E95800));
                concernBtn.setBackground(getResources().getDrawable(R.drawable.rect_orange));
            }

            listview.addHeaderView(headView);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The field is incremented, then passed by value. The callback compares its own captured
        // copy, so later changes to the field don't affect an earlier response.
        pageNum = pageNum + 1;
        getVideoByTagId(tagId, pageNum);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Paging is reset so the first-page response replaces the list. The user id "0" is sent
        // when no one is logged in.
        pageNum = 1;
        getVideoTagDetail(tagId, PaomianfanApp.getInstance().isLogin() ? String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()) : "0");
    }

    private void getVideoTagDetail(final String tagId, String userId) {
        HubRequestHelper.getVideoTagDetail(getActivity(), tagId, userId, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                VideoDetailTagInfo videoDetailTagInfo = JSONObject.parseObject(pData.toJSONString(), VideoDetailTagInfo.class);
                // The header is rebuilt before the video request, which uses the pageNum field (1
                // after a header refresh).
                addHead(videoDetailTagInfo);
                getVideoByTagId(tagId, pageNum);
            }

            @Override
            public void onFail(String code, String msg) {
                // On a detail failure no video request is made; the message is shown and the
                // loading indicators are stopped.
                ToastHelper.showToast(getActivity(), msg);
                onRefreshDown();
            }
        });
    }

    private void getVideoByTagId(String tagId, final int pageNum) {
        HubRequestHelper.getVideoByTagId(getActivity(), tagId, "0", pageNum, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<VideoInfo> list = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                // Page 1 replaces the list contents and later pages append to it. For example, 10
                // items followed by a page of 10 gives 20.
                if (pageNum == 1) {
                    videoList.clear();
                }
                videoList.addAll(list);
                onRefreshDown();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getActivity(), msg);
                onRefreshDown();
            }
        });
    }

    /**
     * Called after every fetch outcome. It finishes both the header and footer indicators,
     * whichever one started, and resets the adapter's video player position after the redraw.
     */
    private void onRefreshDown() {
        adapter.notifyDataSetChanged();
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
        adapter.resetVideoPlayerPosition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's receiver is unregistered when the fragment is destroyed.
        adapter.unregisterReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The video player is deleted when the fragment stops, just as the login path does before
        // opening its dialog.
        deleteVideoPlayer();
    }
}
