/*
 * Runs the home recommendation tab: a pull-to-refresh list of videos under a header that holds a
 * topic banner carousel and a row of hot hosts. A header refresh runs four requests in a fixed
 * chain, each started from the previous one's success callback: total counts, then banner topics,
 * then the host list, then the first page of videos. Any failure shows a toast and ends the
 * refresh animations. Footer loads only fetch further video pages. The fragment owns the paging
 * state and the topic, dot and host lists, which the header builder and the page-change callback
 * read by shared index.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.model.AnchorList;
import com.brivatia.paomianfan.model.HotAnchor;
import com.brivatia.paomianfan.model.IndexTopic;
import com.brivatia.paomianfan.model.MainTitle;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.VideoListAdapter;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.UpdateUIReceiver;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendMainTabFragment extends BaseFragment implements AbPullToRefreshView.OnFooterLoadListener,
        AbPullToRefreshView.OnHeaderRefreshListener, View.OnClickListener, ViewPager.OnPageChangeListener,
        VideoListAdapter.OnLoginListener {
    private View headView;
    /**
     * One-based page of the video list: reset to 1 on header refresh and incremented on each
     * footer load.
     */
    private int pageNum;
    private int pageSize;
    private ListView anchorVieoListView;
    /**
     * Backing list handed to the adapter; the request callbacks change it in place and then notify
     * the adapter instead of replacing it.
     */
    private List<VideoInfo> anchorVideoList;
    private AbPullToRefreshView refreshView;
    private List<HotAnchor> hotAnchorList;
    private List<IndexTopic> topicList;
    /**
     * One dot view per banner topic, parallel by index to topicList; it is cleared only when new
     * topics arrive, before addHeadView refills it.
     */
    private List<TextView> docList;
    /**
     * Set from the host activity in onAttach; it stays null if the activity does not implement the
     * interface.
     */
    private OnAnchorListClickListener listener;
    private TextView banner_text;
    private View bannerLayout;
    /**
     * User id sent with video requests; it is the logged-in user's id, or "0" when nobody is
     * logged in.
     */
    private String userId;
    private UpdateUIReceiver updateUIReceiver;
    private View main_title;
    private TextView tv_hostCount;
    private TextView tv_videoCount;
    /**
     * Counts from the first request of a refresh, kept until the first video page arrives so both
     * can be shown together.
     */
    private MainTitle mainTitle;
    //主面title展示任务
    private AsyncTask task;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_anchor_video_list;
    }

    @Override
    protected void initView(View view) {
        // Paging starts at page 1 with 10 videos per page.
        pageNum = 1;
        pageSize = 10;
        anchorVideoList = new ArrayList<>();
        hotAnchorList = new ArrayList<>();
        topicList = new ArrayList<>();
        docList = new ArrayList<>();

        main_title = view.findViewById(R.id.main_title);
        tv_hostCount = (TextView) view.findViewById(R.id.tv_hostCount);
        tv_videoCount = (TextView) view.findViewById(R.id.tv_videoCount);

        anchorVieoListView = (ListView) view.findViewById(R.id.anchorVieoListView);
        refreshView = (AbPullToRefreshView) view.findViewById(R.id.anchorVideoListRefreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // The receiver is registered here and unregistered in onDestroy, so these two must stay
        // paired.
        updateUIReceiver = new UpdateUIReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_UI");
        getActivity().registerReceiver(updateUIReceiver, intentFilter);
        updateUIReceiver.SetOnUpdateUIListenner(new UpdateUIReceiver.UpdateUIListenner() {
            @Override
            public void UpdateUI() {
                if (refreshView != null) {
                    refreshView.headerRefreshing();
                }
            }

            @Override
            public void UpdateIsFollow(int isFollow) {
            }
        });

        adapter = new VideoListAdapter(getContext(), anchorVideoList, anchorVieoListView);
        adapter.setNeedPlay(true);
        adapter.setOnLoginListener(this);

        anchorVieoListView.setAdapter(adapter);
        // Starts the first load; the data chain is not started anywhere else in this method.
        refreshView.headerRefreshing();
    }

    /**
     * Rebuilds the list header from the current topicList and hotAnchorList, so it must run only
     * after both have been refilled.
     */
    private void addHeadView() {
        // The list has only this header, so a count of 1 means the previous headView; removing it
        // makes a refresh replace the header rather than stack a second one.
        if (anchorVieoListView.getHeaderViewsCount() == 1) {
            anchorVieoListView.removeHeaderView(headView);
        }
        headView = LayoutInflater.from(getContext()).inflate(R.layout.hot_anchor_list,
                null);
        this.banner_text = (TextView) headView.findViewById(R.id.banner_text);
        if (!topicList.isEmpty()) {
            this.banner_text.setText(topicList.get(0).getTitle());
        }
        LinearLayout dotView = (LinearLayout) headView.findViewById(R.id.dotView);
        dotView.removeAllViews();

        // Each dot is 30 by 30 pixels with 10 pixels on its left and right.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(30, 30);
        lp.setMargins(10, 0, 10, 0);

        for (int i = 0; i < topicList.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(lp);
            docList.add(textView);

            // The first dot starts white to match the first page; onPageSelected moves the white
            // dot as the user swipes.
            if (i == 0)
                docList.get(i).setBackground(getResources().getDrawable(R.drawable.circle_shape_white));
            else
                docList.get(i).setBackground(getResources().getDrawable(R.drawable.circle_shape_black));
            dotView.addView(docList.get(i));
        }

        bannerLayout = headView.findViewById(R.id.bannerLayout);

        // With no topics the whole banner area is hidden and no pager adapter is set.
        if (topicList.size() == 0) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);

            ViewPager viewPager = (ViewPager) headView.findViewById(R.id.viewPager);
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return topicList.size();
                }

                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0 == arg1;
                }

                @Override
                public Object instantiateItem(View container, final int position) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.pagerview_item, null, false);
                    ImageView img = (ImageView) view.findViewById(R.id.viewPagerImage);

                    ImageLoader.getInstance().displayImage(
                            topicList.get(position).getImage_url(), img, ImageUtil.bannerOptions);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Topics of type "1" open the special topic screen by id; any other
                            // type opens the topic's H5 url in a web view.
                            if (topicList.get(position).getType().equals("1"))
                                UIHelper.showSpecialTopicActivity(getActivity(), topicList.get(position).getId());
                            else
                                UIHelper.showWebViewActivity(getActivity(), topicList.get(position).getH5_url(), "专题");
                        }
                    });
                    ((ViewPager) container).addView(view);
                    return view;
                }

                @Override
                public void destroyItem(View container, int position, Object object) {
                    ((ViewPager) container).removeView((View) object);
                }
            });
            // The fragment itself receives page changes, so onPageSelected updates banner_text and
            // the dots.
            viewPager.setOnPageChangeListener(this);
        }

        if (hotAnchorList.size() > 0) {
            LinearLayout layout = (LinearLayout) headView.findViewById(R.id.hotAnchorList);
            layout.setVisibility(View.VISIBLE);
            layout.removeAllViews();
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // This extra view shows a fixed icon and opens the full anchor list through the
            // activity listener; it is added after the host views.
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.anchor_head_pic, null);
            CircleImageView viewImg = (CircleImageView) view
                    .findViewById(R.id.headImg);
            viewImg.setImageDrawable(getResources().getDrawable(
                    R.mipmap.more_yellow));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.OnAnchorListClick();
                }
            });

            int viewWidth = AppUtil.measureViewWidth(view);
            int phoneWidth = AppUtil.measurePhoneWidth(getContext());
            // At most four hosts are shown: if there are three or fewer, all of them are shown,
            // otherwise exactly four.
            int showCount = (4 >= hotAnchorList.size() + 1) ? hotAnchorList
                    .size() : 4;

            int totalMargin = getTotalMargin(phoneWidth, showCount, viewWidth);
            // The leftover width is split into equal left and right margins for showCount + 1
            // views, and (showCount + 2) * 2 - 2 equals 2 * (showCount + 1). For example, a width
            // of 1080, a view width of 160 and four hosts give 1080 - 5 * 160 = 280, and 280 / 10
            // = 28 pixels per side.
            int perMargin = totalMargin
                    / ((showCount + 2) * 2 - 2);

            lp1.setMargins(perMargin, 0, perMargin, 0);

            for (int i = 0; i < showCount; i++) {

                View view2 = LayoutInflater.from(getContext())
                        .inflate(R.layout.anchor_head_pic, null);
                // Copied into a final local so that each click listener keeps its own index.
                final int temp = i;
                ImageView vipIcon = (ImageView) view2.findViewById(R.id.vipIcon);
                // The vip badge shows only when the host has a bound user id greater than zero.
                if (hotAnchorList.get(i).getBand_user_id() > 0) {
                    vipIcon.setVisibility(View.VISIBLE);
                } else {
                    vipIcon.setVisibility(View.GONE);
                }
                CircleImageView headImg = (CircleImageView) view2
                        .findViewById(R.id.headImg);
                ImageUtil.showHeadImg(getActivity(), headImg, hotAnchorList.get(i).getAvatar_url());

                TextView name = (TextView) view2.findViewById(R.id.anchorName);
                name.setText(hotAnchorList.get(i).getName());

                view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A host whose id equals "0" opens the streamer detail screen with a
                        // prebuilt AnchorList; any other host opens its own detail screen.
                        if (hotAnchorList.get(temp).getId().equals("0")) {
                            AnchorList anchor = new AnchorList();
                            anchor.setEmcee(hotAnchorList.get(temp).getName());
                            anchor.setHead_image(hotAnchorList.get(temp).getAvatar_url());
                            anchor.setHid(hotAnchorList.get(temp).getId());
                            anchor.setBand_user_id(hotAnchorList.get(temp).getBand_user_id());
                            UIHelper.showStreamerDetailActivity(getContext(), Integer.valueOf(hotAnchorList.get(temp).getId()), anchor);
                        } else
                            UIHelper.showStreamerDetailActivity(getActivity(), Integer.valueOf(hotAnchorList.get(temp).getId()), 1);
                    }
                });

                view2.setLayoutParams(lp1);
                layout.addView(view2);
            }

            // The same layout params are shared by every view in the row, so the extra view gets
            // the same margins as the hosts.
            view.setLayoutParams(lp1);
            layout.addView(view);
        }

        // Added only when no header exists, which is always true after the removal above.
        if (anchorVieoListView.getHeaderViewsCount() == 0) {
            anchorVieoListView.addHeaderView(headView);
        }
    }

    /**
     * Width left over after the hosts plus the extra view are laid out side by side; it can be
     * negative if they do not fit.
     */
    private int getTotalMargin(int phoneWidth, int showCount, int viewWidth) {
        return phoneWidth - (showCount + 1) * viewWidth;
    }

    private int getAnchorCount(int phoneWidth, int viewWidth) {
        return phoneWidth / viewWidth;
    }

    /**
     * Ends both the header and footer animations whichever one started, after the adapter has been
     * told about list changes.
     */
    private void onRefreshDown() {
        adapter.notifyDataSetChanged();
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();

        adapter.resetVideoPlayerPosition();
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement the interface, the cast fails, the error is
            // logged and listener stays null.
            listener = (OnAnchorListClickListener) activity;
        } catch (ClassCastException e) {
            Log.e("error", e.toString());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the counts title when the fragment stops so it does not stay visible on return.
        if (main_title.isShown()) {
            setMainTitleVisibale(View.GONE);
        }

        deleteVideoPlayer();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration done in initView.
        if (updateUIReceiver != null)
            getActivity().unregisterReceiver(updateUIReceiver);

        if (adapter != null) {
            adapter.unregisterReceiver();
        }
    }

    @Override
    public void onClick(View v) {

    }


    public interface OnAnchorListClickListener {
        public void OnAnchorListClick();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Only the video list is paged; the header data is not reloaded.
        pageNum++;
        getVideoList(userId, pageNum, pageSize);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Cancelling the pending hide task ensures that a title timer from an earlier refresh
        // cannot hide the new title early; a cancelled AsyncTask does not run onPostExecute.
        pageNum = 1;

        if (task != null) {
            task.cancel(true);
            task = null;
        }
        if (PaomianfanApp.getInstance().isLogin()) {
            // The user id is read at refresh time, so a login or logout takes effect on the next
            // refresh.
            userId = String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id());
        } else {
            userId = "0";
        }
        // Starts the request chain; the header, the title and the first video page all follow from
        // its success.
        getTotalVideoAndHostCount();
    }

    /**
     * Shows the counts, then a background task sleeps three seconds and hides the title on the
     * main thread in onPostExecute.
     */
    private void showMainTitle(int hostCount, int videoCount) {
        main_title.setVisibility(View.VISIBLE);
        tv_hostCount.setText(String.valueOf(hostCount));
        tv_videoCount.setText(String.valueOf(videoCount));
        task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                setMainTitleVisibale(View.GONE);
            }
        }.execute();

    }

    public void setMainTitleVisibale(int visibale) {
        main_title.setVisibility(visibale);

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // banner_text is null until the first header has been built.
        if (banner_text != null) {
            banner_text.setText(topicList.get(position).getTitle());
        }
        // Every dot is first set white, then each one except the selected index is set black,
        // leaving exactly one white dot.
        for (int i = 0; i < docList.size(); i++) {
            docList.get(i).setBackground(getResources().getDrawable(R.drawable.circle_shape_white));
            if (position != i)
                docList.get(i).setBackground(getResources().getDrawable(R.drawable.circle_shape_black));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 获取视频总数和主播总数
     */
    private void getTotalVideoAndHostCount() {
        HubRequestHelper.getTotalVideoAndHostCount(getContext(), new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                // The counts are stored rather than shown here; they are displayed only when the
                // first video page arrives.
                mainTitle = new MainTitle();
                mainTitle.setVisible(true);
                mainTitle.setHostCount(pData.getInteger("hostCount"));
                mainTitle.setVideoCount(pData.getInteger("videoCount"));
                getIndexTopicList();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getContext(), msg);
                onRefreshDown();
            }
        });
    }

    /**
     * 获取首页推荐主播视频列表
     */
    private void getVideoList(String user_id, final int pageNum, int pageSize) {

        HubRequestHelper.getIndexRecommendVideoList(getContext(), user_id, pageNum, pageSize, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<VideoInfo> videoList_temp = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                // pageNum here is the parameter captured by this call, not the field, so a later
                // footer load cannot change which branch this response takes.
                if (pageNum == 1) {
                    // On page 1 the old list is replaced and the counts title is shown; later
                    // pages only append.
                    showMainTitle(mainTitle.getHostCount(), mainTitle.getVideoCount());
                    anchorVideoList.clear();
                }
                anchorVideoList.addAll(videoList_temp);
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
     * 视频展示页，主播列表
     */
    private void getIndexHostList() {
        HubRequestHelper.getIndexHostList(getContext(), new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                // The host list is replaced whole on each refresh, since only the first page of
                // hosts is ever requested.
                List<HotAnchor> hostList_temp = JSON.parseArray(pData.toJSONString(), HotAnchor.class);
                hotAnchorList.clear();
                hotAnchorList.addAll(hostList_temp);
                // The header is rebuilt only after both topics and hosts are in place, because
                // getIndexTopicList always runs before this request.
                addHeadView();
                getVideoList(userId, pageNum, pageSize);
                // This runs right after the video request is sent, so the header animation ends
                // before the videos arrive; getVideoList calls onRefreshDown again when its data
                // comes.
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
     * 获取首页轮播图
     */
    private void getIndexTopicList() {
        HubRequestHelper.getIndexTopicList(getContext(), new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<IndexTopic> topicList_temp = JSON.parseArray(pData.toJSONString(), IndexTopic.class);
                topicList.clear();
                // docList is cleared together with topicList so that the dots rebuilt by
                // addHeadView stay in line with the topics by index.
                docList.clear();
                topicList.addAll(topicList_temp);
                getIndexHostList();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getContext(), msg);
                onRefreshDown();
            }
        });
    }

}
