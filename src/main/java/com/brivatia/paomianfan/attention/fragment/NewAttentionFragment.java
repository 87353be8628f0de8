/*
 * Shows a vertical pull-to-refresh feed in one of two modes, chosen by the FRAGMENT_TYPE argument.
 * A value of 0 loads the followed-users timeline, and any other value loads the paged hot list.
 * Header refresh and footer load route to getUserFollowTimeLine or getHotList. Their callbacks
 * parse each JSON section by its numeric type into section objects and fill timeLineList, which
 * TimeLineAdapter renders. In followed mode, items build up in attentionList and timeLineList is
 * rebuilt from it on each response, with advertisements interleaved and a banner in front; while
 * ads are still needed, the feed chains two advertisement requests and a slideshow request before
 * notifying the adapter. In followed mode a broadcast receiver reloads the feed on UPDATE_UI, and
 * an empty feed shows a follow or login prompt.
 */
package com.brivatia.paomianfan.attention.fragment;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.attention.adapter.TimeLineAdapter;
import com.brivatia.paomianfan.attention.bean.AdvertisementBean;
import com.brivatia.paomianfan.attention.bean.ArticleSection;
import com.brivatia.paomianfan.attention.bean.ArticleSectionBean;
import com.brivatia.paomianfan.attention.bean.BannerBean;
import com.brivatia.paomianfan.attention.bean.BannerSection;
import com.brivatia.paomianfan.attention.bean.BaseSection;
import com.brivatia.paomianfan.attention.bean.BaseSectionBean;
import com.brivatia.paomianfan.attention.bean.DataSection;
import com.brivatia.paomianfan.attention.bean.DataSectionBean;
import com.brivatia.paomianfan.attention.bean.TopicSection;
import com.brivatia.paomianfan.attention.bean.TopicSectionBean;
import com.brivatia.paomianfan.attention.bean.VideoSection;
import com.brivatia.paomianfan.attention.bean.WonderfulBarrage;
import com.brivatia.paomianfan.base.BaseFragment2;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.UpdateUIReceiver;
import com.brivatia.paomianfan.utils.WrapContentLinearLayoutManager;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class NewAttentionFragment extends BaseFragment2 implements
        AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener,
        View.OnClickListener {

    private UpdateUIReceiver updateUIReceiver;
    private TextView concernBtn;
    /**
     * The list handed to the adapter. In hot mode each page is appended to it. In followed mode it
     * is rebuilt on every response from attentionList, ads and banner.
     */
    private List timeLineList;
    private View view2Follow;
    private View viewNoDatas;
    /**
     * Followed-timeline items only, with no ads or banner, gathered across footer loads and
     * cleared on page 1. Its last element supplies the cursor for the next footer load.
     */
    private List attentionList;
    /**
     * Shared with the adapter and filled by the slideshow request. It is inserted at index 0 of
     * timeLineList when it has banners.
     */
    private BannerSection bannerSection;
    /**
     * Shared with the adapter. It is filled by two advertisement requests (types "2" and "3") and
     * reused for later pages once needRequestAdvertisement is false.
     */
    private List<AdvertisementBean> advertisementList;

    /**
     * Reset to 1 by header refresh and incremented by footer load. Hot mode sends it as the page
     * number. Followed mode only tests it for 1, to decide whether to clear data and banner.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private int fragmentType;
    /**
     * Cleared only after the second advertisement request succeeds, so later responses reuse the
     * cached ads and banner. It is set again on UPDATE_UI while logged out.
     */
    private boolean needRequestAdvertisement = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_attention;
    }

    @Override
    protected void initView(View view) {
        timeLineList = new ArrayList();
        attentionList = new ArrayList();
        advertisementList = new ArrayList();
        bannerSection = new BannerSection();
        // getArguments() must be non-null here, or this line throws; a missing key yields 0, which
        // selects followed mode.
        fragmentType = getArguments().getInt("FRAGMENT_TYPE");

        // Only followed mode listens for UPDATE_UI, which matches the guarded unregister in
        // onDestroy.
        if (isFragmentAttention()) {
            initBroadcastReceiver();
        }

        view2Follow = view.findViewById(R.id.view2Follow);
        concernBtn = (TextView) view.findViewById(R.id.concernBtn);
        concernBtn.setOnClickListener(this);
        viewNoDatas = view.findViewById(R.id.viewNoDatas);
        refreshView = (AbPullToRefreshView) view.findViewById(R.id.refreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        timeLineAdapter = new TimeLineAdapter(getActivity(), timeLineList);
        timeLineAdapter.setFragmentType(fragmentType);
        timeLineAdapter.setRefreshView(refreshView);
        timeLineAdapter.setRecyclerView(recyclerView);
        timeLineAdapter.setLinearLayoutManager(linearLayoutManager);
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        timeLineAdapter.setFullScreenLayout(((MainActivity)getActivity()).getFullScreenLayout());
        timeLineAdapter.setAdvertisementList(advertisementList);
        timeLineAdapter.setBannerSection(bannerSection);
        // The adapter receives the same list instances the callbacks mutate, so later changes only
        // need a notify, not new setters.
        timeLineAdapter.setAttentionList(attentionList);

        // Starts the first load as soon as the view is built.
        refreshView.headerRefreshing();
    }

    private boolean isFragmentAttention(){
        return fragmentType==0;
    }

    private void initBroadcastReceiver() {
        updateUIReceiver = new UpdateUIReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_UI");
        getActivity().registerReceiver(updateUIReceiver, intentFilter);
        updateUIReceiver.SetOnUpdateUIListenner(new UpdateUIReceiver.UpdateUIListenner() {
            @Override
            public void UpdateUI() {
                if (refreshView != null) {
                    // A logged-out user gets ads fetched again on the next response, instead of
                    // reusing those cached under the earlier session.
                    if(!PaomianfanApp.getInstance().isLogin()){
                        needRequestAdvertisement = true;
                    }
                    refreshView.headerRefreshing();
                }
            }

            @Override
            public void UpdateIsFollow(int isFollow) {

            }
        });
    }

    public void refresh() {
        // Ignored while a header refresh or footer load is running, so a tab re-tap cannot start a
        // second overlapping request.
        if (!refreshView.ismPullRefreshing() && !refreshView.ismPullLoading()) {
            stopPlay();
            recyclerView.scrollToPosition(0);
            refreshView.headerRefreshing();
        }
    }

    public void onFullScreen() {
        if (timeLineAdapter != null) {
            timeLineAdapter.onFullScreen(false);
        }
    }

    public boolean isFullScreen() {
        return timeLineAdapter != null ? timeLineAdapter.isFullScreen() : false;
    }

    private void notifyDataSetChanged() {
        // The adapter is attached only when the first data arrives; every later call just notifies
        // it.
        if (recyclerView.getAdapter() != null) {
            timeLineAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setAdapter(timeLineAdapter);
        }
    }

    private void onRefreshDown() {
        // Both states are finished because the same callbacks serve header refresh and footer
        // load.
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isFragmentAttention() && updateUIReceiver != null) {
            // Unregistering is guarded the same way as registering in initView, so other modes
            // never unregister a receiver they did not register.
            getActivity().unregisterReceiver(updateUIReceiver);
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        pageNum++;
        stopPlay();
        if (isFragmentAttention()) {
            // Followed mode pages by cursor rather than pageNum: it passes the tl_id of the last
            // item in attentionList, or "-1" when the list is empty, the same value a header
            // refresh sends.
            getUserFollowTimeLine(PaomianfanApp.getCurrentUserId(),
                    attentionList.size() - 1 >= 0 ?
                            ((BaseSectionBean) attentionList.get(attentionList.size() - 1)).getTl_id() : "-1");
        } else {
            getHotList(PaomianfanApp.getCurrentUserId(), pageNum, pageSize);
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        pageNum = 1;
        stopPlay();
        if (isFragmentAttention()) {
            getUserFollowTimeLine(PaomianfanApp.getCurrentUserId(), "-1");
        } else {
            getHotList(PaomianfanApp.getCurrentUserId(), pageNum, pageSize);
        }
    }

    /**
     * A size of 0 shows the prompt, with a follow label when logged in or a login label otherwise;
     * any other size hides it.
     */
    private void showDefulatAttentionView(int size) {
        if (size == 0) {
            view2Follow.setVisibility(View.VISIBLE);
            if (PaomianfanApp.getInstance().isLogin()) {
                concernBtn.setText(getResources().getString(R.string.now_follow));
            } else {
                concernBtn.setText(getResources().getString(R.string.now_login));
            }
        } else {
            view2Follow.setVisibility(View.GONE);
        }
    }

    private void showDefaultHotSpotView(int size) {
        if (size == 0) {
            viewNoDatas.setVisibility(View.VISIBLE);
        } else {
            viewNoDatas.setVisibility(View.GONE);
        }
    }

    private void getHotList(int userId, int page, int size) {
        HubRequestHelper.getHotList(getContext(), String.valueOf(userId), page, size, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                // Only page 1 replaces the list and decides the empty view; later pages append, so
                // an empty later page leaves the existing items shown.
                if (pageNum == 1) {
                    showDefaultHotSpotView(pData.size());
                    timeLineList.clear();
                }

                // Re-serialising the array lets fastjson bind each element to BaseSection, whose
                // data is then parsed again according to type.
                List<BaseSection> list = JSON.parseArray(pData.toJSONString(), BaseSection.class);

                for (BaseSection section : list) {
                    // Hot list data for type 1 is a single VideoInfo, so it is wrapped in a
                    // one-element list to fit VideoSection. Types other than 1, 2 and 3 are
                    // dropped.
                    if (section.getType() == 1) {
                        VideoInfo videoInfo = JSON.parseObject(section.getData().toString(), VideoInfo.class);
                        List<WonderfulBarrage> realBarrgae = new ArrayList<>();
                        // Only barrages with a time above 0 are kept; zero or negative times are
                        // filtered out.
                        for (WonderfulBarrage barrage : videoInfo.getDanmakuSianList()) {
                            if (barrage.getTime().intValue() > 0) {
                                realBarrgae.add(barrage);
                            }
                        }

                        videoInfo.setDanmakuSianList(realBarrgae);

                        VideoSection videoSection = new VideoSection();
                        List<VideoInfo> videoSectionBean = new ArrayList<>();
                        videoSectionBean.add(videoInfo);
                        videoSection.setData(videoSectionBean);
                        videoSection.setType(section.getType());
                        videoSection.setTl_id(section.getTl_id());
                        timeLineList.add(videoSection);
                    } else if (section.getType() == 2) {
                        ArticleSectionBean articleSectionBean = JSON.parseObject(section.getData().toString(), ArticleSectionBean.class);
                        ArticleSection articleSection = new ArticleSection();
                        articleSection.setData(articleSectionBean);
                        articleSection.setType(section.getType());
                        articleSection.setTl_id(section.getTl_id());
                        timeLineList.add(articleSection);
                    } else if (section.getType() == 3) {
                        TopicSectionBean topicSectionBean = JSON.parseObject(section.getData().toString(), TopicSectionBean.class);

                        TopicSection topicSection = new TopicSection();
                        topicSection.setInfo(topicSectionBean);
                        topicSection.setType(section.getType());
                        topicSection.setTl_id(section.getTl_id());
                        timeLineList.add(topicSection);
                    }
                }
                list.clear();

                notifyDataSetChanged();
                onRefreshDown();
            }

            @Override
            public void onFail(String code, String msg) {
                showDefaultHotSpotView(timeLineList.size());
                // Rolls back a failed footer load, but only if no later request has changed
                // pageNum. For example, pageNum 3 fails and becomes 2, so the next footer load
                // asks for page 3 again.
                if (page > 1 && pageNum == page) {
                    pageNum = page - 1;
                }
                onRefreshDown();
            }
        });
    }

    private void getUserFollowTimeLine(int userId, String tl_id) {
        HubRequestHelper.getUserFollowTimeLine(getContext(), String.valueOf(userId), tl_id, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                // On page 1 the empty prompt is decided by the raw response size, before any ads
                // or banner are added.
                if (pageNum == 1) {
                    showDefulatAttentionView(pData.size());
                    attentionList.clear();
                }

                // Cleared on every response because it is rebuilt below from the whole
                // attentionList plus ads and banner.
                timeLineList.clear();

                List<BaseSection> list = JSON.parseArray(pData.toJSONString(), BaseSection.class);

                for (BaseSection section : list) {
                    if (section.getType() == 1) {
                        // Followed data for type 1 is already an array of VideoInfo, and each
                        // entry gets the same positive-time barrage filter as the hot list.
                        List<VideoInfo> videoSectionBean = JSON.parseArray(section.getData().toString(), VideoInfo.class);
                        for (VideoInfo info : videoSectionBean) {
                            List<WonderfulBarrage> realBarrgae = new ArrayList<>();
                            for (WonderfulBarrage barrage : info.getDanmakuSianList()) {
                                if (barrage.getTime().intValue() > 0) {
                                    realBarrgae.add(barrage);
                                }
                            }
                            info.setDanmakuSianList(realBarrgae);
                        }

                        VideoSection videoSection = new VideoSection();
                        videoSection.setData(videoSectionBean);
                        videoSection.setType(section.getType());
                        videoSection.setTl_id(section.getTl_id());
                        videoSection.setDel_id(section.getDel_id());
                        attentionList.add(videoSection);
                    } else if (section.getType() == 2) {
                        ArticleSectionBean articleSectionBean = JSON.parseObject(section.getData().toString(), ArticleSectionBean.class);
                        ArticleSection articleSection = new ArticleSection();
                        articleSection.setData(articleSectionBean);
                        articleSection.setType(section.getType());
                        articleSection.setTl_id(section.getTl_id());
                        articleSection.setDel_id(section.getDel_id());
                        attentionList.add(articleSection);
                    } else if (section.getType() == 3) {
                        DataSectionBean dataSectionBean = JSON.parseObject(section.getData().toString(), DataSectionBean.class);
                        DataSection dataSection = new DataSection();
                        dataSection.setData(dataSectionBean);
                        dataSection.setType(section.getType());
                        dataSection.setTl_id(section.getTl_id());
                        dataSection.setDel_id(section.getDel_id());
                        attentionList.add(dataSection);
                    }
                }
                list.clear();

                // While ads are still needed and items exist, the request chain fills timeLineList
                // and notifies at its end. With no items, timeLineList stays empty. Otherwise
                // cached ads and banner are applied directly.
                if (needRequestAdvertisement) {
                    if (attentionList.size() > 0) {
                        getAdvertisementList("2");
                    } else {
                        notifyDataSetChanged();
                        onRefreshDown();
                    }
                } else {
                    setAdvertisementDatas(advertisementList);
                    setBannerDatas();
                    notifyDataSetChanged();
                    onRefreshDown();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // Uses the size of timeLineList, not the response size, to decide whether the
                // follow prompt shows.
                showDefulatAttentionView(timeLineList.size());
                onRefreshDown();
            }
        });
    }

    // Interleaves the followed items with one advertisement after every two items.
    private void setAdvertisementDatas(List<AdvertisementBean> advertisementList) {
        // j counts ad slots. Example with 5 items and 1 ad: result is a0, a1, ad0, a2, a3, a4,
        // with no ad at i=4 because j=1 exceeds the list. Appends to timeLineList, so callers
        // clear it first.
        int j = 0;
        // The extra pass at i == size lets an ad follow the last pair. With 4 items, i=4 adds an
        // ad and no item.
        for (int i = 0; i < attentionList.size() + 1; i++) {
            if (i > 0 && i % 2 == 0) {
                if (j <= advertisementList.size() - 1) {
                    timeLineList.add(advertisementList.get(j));
                }

                if (i <= attentionList.size() - 1) {
                    timeLineList.add(attentionList.get(i));
                }
                j++;
            } else {
                if (i <= attentionList.size() - 1) {
                    timeLineList.add(attentionList.get(i));
                }
            }
        }
    }

    private void setBannerDatas() {
        // The banner goes first only when there are followed items and the banner list is
        // non-empty.
        if (attentionList.size() > 0 && bannerSection.getList().size() > 0) {
            timeLineList.add(0, bannerSection);
        }
    }

    private void getAdvertisementList2(String type) {
        HubRequestHelper.getAdvertisementList(getContext(), type, new HubRequestHelper.OnDataBack<List<AdvertisementBean>>() {
            @Override
            public void onData(@NonNull List<AdvertisementBean> pData) {
                // The only place this flag is cleared, so both advertisement requests run until
                // this one succeeds.
                needRequestAdvertisement = false;
                // Appends to the type "2" ads stored by getAdvertisementList, so both types share
                // one list.
                advertisementList.addAll(pData);

                setAdvertisementDatas(advertisementList);

                // Interleaving is already done, and the slideshow callback adds the banner and
                // performs the final notify.
                getSlideShow("4");
            }

            @Override
            public void onFail(String code, String msg) {
                // On failure only the type "2" ads are interleaved; the slideshow is not
                // requested, so no banner is added.
                setAdvertisementDatas(advertisementList);
                notifyDataSetChanged();
                onRefreshDown();
            }
        });
    }

    private void getAdvertisementList(String type) {
        HubRequestHelper.getAdvertisementList(getContext(), type, new HubRequestHelper.OnDataBack<List<AdvertisementBean>>() {
            @Override
            public void onData(@NonNull List<AdvertisementBean> pData) {
                // Replaces any ads cached from an earlier load before the type "3" request
                // appends.
                advertisementList.clear();
                advertisementList.addAll(pData);

                getAdvertisementList2("3");
            }

            @Override
            public void onFail(String code, String msg) {
                // The list is not cleared on failure, so any ads left from an earlier load are
                // interleaved.
                setAdvertisementDatas(advertisementList);
                notifyDataSetChanged();
                onRefreshDown();
            }
        });
    }

    private void getSlideShow(String tag) {
        HubRequestHelper.getSlideShow(getContext(), tag, new HubRequestHelper.OnDataBack<List<BannerBean>>() {
            @Override
            public void onData(@NonNull List<BannerBean> pData) {
                // The banner is replaced and inserted only for page 1. Later pages in this chain
                // show no banner.
                if (pageNum == 1) {
                    bannerSection.setList(pData);
                    setBannerDatas();
                }

                notifyDataSetChanged();
                onRefreshDown();
            }

            @Override
            public void onFail(String code, String msg) {
                // A slideshow failure still releases the pull states, showing the items and ads
                // already interleaved.
                notifyDataSetChanged();
                onRefreshDown();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.concernBtn:
                // A logged-in user who sees the prompt is sent to the new-user activity.
                if (PaomianfanApp.getInstance().isLogin()) {
                    UIHelper.showNewUserDoActivity(getActivity());
                } else {
                    DialogUtils.showLoginFullScreenDialog(getActivity(), new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject pData) {
                            DialogUtils.dismissProgressDialog(getActivity());

                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);

                            ToastHelper.showToast(getActivity(), getResources().getString(R.string.login_success));
                            DialogUtils.dismissLoginDialogDialog();

                            // A new user goes to the new-user activity instead of reloading, so
                            // the feed is not refreshed in that case.
                            if (userBean.getIs_new_user() == 1) {
                                UIHelper.showNewUserDoActivity(getActivity());
                            } else {
                                refreshView.headerRefreshing();
                            }
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(getActivity());
                            ToastHelper.showToast(getActivity(), msg);
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                }
                break;

            default:
                break;
        }
    }
}
