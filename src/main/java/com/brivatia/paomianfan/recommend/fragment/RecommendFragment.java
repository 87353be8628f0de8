/*
 * Builds the home recommend tab strip from a server game list, with one child page per tag. Three
 * tags made locally come first, then the server's tags. Positions 0–2 become HotspotFragment pages
 * that carry only their index, and later positions become NewRecommendMainFragment pages that also
 * carry the tag's id and name. previousPosition tracks the visible page, so tab taps, swipes,
 * EventBus notices and back presses can stop playback or apply settings on that page. The request
 * runs on fresh creation, and again each time the retry view is tapped.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dalveto.xiaoquan.utils.EventBusNotice;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;
import com.brivatia.paomianfan.model.SubjectTag;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页“推荐的fragment”
 */

public class RecommendFragment extends BaseFragment implements OnTabSelectListener, View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Pages in tab order: the page at index i belongs to subjectTagList entry i, and getPageTitle
     * depends on that pairing.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private ViewPager vp;
    private SlidingTabLayout slideTabLayout;
    private MyPagerAdapter mAdapter;
    private ImageView iconSearch;
    /**
     * Index of the visible page, starting at 0; onTabSelect and onPageSelected overwrite it after
     * stopping the old page.
     */
    private int previousPosition;
    private List<SubjectTag> subjectTagList;
    private View viewload_again;
    View flslideTabLayout;
    private View errorRefreshText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend2_main_tab;
    }

    @Override
    protected void initView(View view) {
        iconSearch = (ImageView) view.findViewById(R.id.icon_search);
        iconSearch.setOnClickListener(this);
        viewload_again = view.findViewById(R.id.viewload_again);
        viewload_again.setOnClickListener(this);
        flslideTabLayout = view.findViewById(R.id.flslideTabLayout);
        subjectTagList = new ArrayList<>();
        previousPosition = 0;
        vp = (ViewPager) view.findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = (SlidingTabLayout) view.findViewById(R.id.slideTabLayout);
        slideTabLayout.setOnTabSelectListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events arrive for the
        // fragment's whole life, including while its view is rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches only on a fresh creation; a restored fragment makes no request here.
        if (savedInstanceState == null) {
            getSubjectTagList();
        }
    }

    private void initSlidingTabLayout() {
        BaseFragment fragmet;
        for (int i = 0; i < subjectTagList.size(); i++) {
            fragmet = null;
            // Indices 0–2 are the locally built tags, which have no server id. For example, 5
            // server games give 8 tags: 3 HotspotFragment pages and 5 NewRecommendMainFragment
            // pages.
            if (i >= 0 && i <= 2) {
                fragmet = new HotspotFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("FRAGMENT_INDEX", i);
                fragmet.setArguments(bundle);
            } else {
                fragmet = new NewRecommendMainFragment();
                Bundle bundle = new Bundle();
                bundle.putString("GAME_ID", subjectTagList.get(i).getId());
                bundle.putString("GAME_NAME", subjectTagList.get(i).getTag_name());
                bundle.putInt("FRAGMENT_INDEX", i);
                fragmet.setArguments(bundle);
            }
            if (fragmet != null) {
                mFragments.add(fragmet);
            }
        }

        // getChildFragmentManager needs an attached fragment, and this runs from a network
        // callback that may arrive later.
        if (isAdded()) {
            mAdapter = new MyPagerAdapter(getChildFragmentManager());
            vp.setAdapter(mAdapter);
            vp.setOnPageChangeListener(this);
            slideTabLayout.setViewPager(vp);
        }
    }

    private void getSubjectTagList() {
        // The request and its callbacks use getActivity and getContext, so it is skipped while
        // detached.
        if (this.isAdded()) {
            DialogUtils.showProgressDialog(getActivity());
            HubRequestHelper.getGameList(getContext(), new HubRequestHelper.OnDataBack<JSONArray>() {
                @Override
                public void onData(@NonNull JSONArray pData) {
                    viewload_again.setVisibility(View.GONE);
                    List<SubjectTag> list = JSON.parseArray(pData.toJSONString(), SubjectTag.class);
                    subjectTagList.clear();
                    // The three locally built tags carry only a name, which is why
                    // initSlidingTabLayout treats indices 0–2 apart.
                    SubjectTag recommend = new SubjectTag();
                    recommend.setTag_name("\u63a8\u8350");
                    subjectTagList.add(recommend);
                    SubjectTag hotspot2 = new SubjectTag();
                    hotspot2.setTag_name("\u7edd\u5730\u96c6\u9526");
                    SubjectTag hotspot3 = new SubjectTag();
                    hotspot3.setTag_name("\u738b\u8000\u96c6\u9526");
                    subjectTagList.add(hotspot2);
                    subjectTagList.add(hotspot3);
                    // Server tags follow the local ones, so server item k ends up at position k+3.
                    subjectTagList.addAll(list);
                    initSlidingTabLayout();
                    flslideTabLayout.setVisibility(View.VISIBLE);
                    DialogUtils.dismissProgressDialog(getActivity());
                }

                @Override
                public void onFail(String code, String msg) {
                    // Shows the retry view; tapping it routes through onClick back into
                    // getSubjectTagList.
                    viewload_again.setVisibility(View.VISIBLE);
                    DialogUtils.dismissProgressDialog(getActivity());
                    ToastHelper.showToast(getContext(), msg);
                }
            });
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Stops playback on the page being left before recording the new one.
        mFragments.get(previousPosition).stopPlay();
        previousPosition = position;
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_search:
                UIHelper.showSearchActivity(getActivity());
                break;
            case R.id.viewload_again:
                getSubjectTagList();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Like onTabSelect, but the newly shown page also gets setSettings; swiping from 1 to 4
        // stops page 1 and then configures page 4.
        mFragments.get(previousPosition).stopPlay();
        previousPosition = position;
        mFragments.get(previousPosition).setSettings();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return (mFragments != null && mFragments.size() > 0) ? mFragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read from subjectTagList at the same index as mFragments, and a null name
            // shows as an empty title.
            return subjectTagList.get(position).getTag_name() == null ? "" : subjectTagList.get(position).getTag_name();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainFragmentChanged(EventBusNotice.MainFragmentChanged mainFragmentChanged) {
        // When the main screen reports radioRanklist, the current page is set up again. Any other
        // tag stops playback, but only when one of the first three pages is showing.
        if (mainFragmentChanged.getTag() == R.id.radioRanklist) {
            mFragments.get(previousPosition).setSettings();
        } else {
            if (previousPosition >= 0 && previousPosition <= 2) {
                mFragments.get(previousPosition).stopPlay();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean flag = true;
        // Only the first three pages are checked for a full-screen video adapter; if one is full
        // screen, back just leaves full screen and is reported as handled.
        if (mFragments.size() > 0 && previousPosition < 3) {
            if (mFragments.get(previousPosition) != null &&
                    mFragments.get(previousPosition).getNewVideoListAdapter() != null) {
                if (mFragments.get(previousPosition).getNewVideoListAdapter().isFullScreen()) {
                    mFragments.get(previousPosition).getNewVideoListAdapter().onFullScreen(false);
                    return true;
                }
            }
        }
        // Otherwise back finishes the hosting activity, and the base class result is returned.
        getActivity().finish();
        flag = super.onBackPressed();
        return flag;
    }
}
