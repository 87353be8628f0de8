/*
 * Hosts two fixed pages, a recommend page and a rank list, in a ViewPager linked to a
 * SlidingTabLayout whose tabs are sized from half the screen width. On every view creation it
 * builds both pages and requests a platform list into the public platformList field. A rank-change
 * EventBus notice switches to the rank page and passes it the notice's tag. Back presses go to
 * whichever page is showing.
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

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dalveto.xiaoquan.utils.EventBusNotice;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;
import com.brivatia.paomianfan.model.SubjectTag;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.ranklist.fragment.RankList2Fragment;
import com.brivatia.paomianfan.recommend.bean.PlatformList;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页“推荐的fragment”
 */

public class RecommendFragment2 extends BaseFragment implements View.OnClickListener {

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ViewPager vp;
    private SlidingTabLayout slideTabLayout;
    /**
     * Kept as direct references so the page listener, the EventBus handler and back handling can
     * call the pages without going through the adapter.
     */
    private NewRecommendMainFragment2 fragment2;
    private RankList2Fragment list2Fragment;
    private MyPagerAdapter mAdapter;
    private int previousPosition;
    private List<SubjectTag> subjectTagList;
    private View viewload_again;
    View flslideTabLayout;
    /**
     * Public; stays null until getPlatformList succeeds, and a failure leaves it unchanged.
     */
    public PlatformList platformList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_main_tab;
    }

    @Override
    protected void initView(View view) {
        viewload_again = view.findViewById(R.id.viewload_again);
        viewload_again.setOnClickListener(this);
        flslideTabLayout = view.findViewById(R.id.flslideTabLayout);
        subjectTagList = new ArrayList<>();
        previousPosition = 0;
        vp = (ViewPager) view.findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = (SlidingTabLayout) view.findViewById(R.id.slideTabLayout);
        // Half the phone width in pixels is passed through AppUtil.px2dip before it is used as
        // each tab's width.
        slideTabLayout.setTabWidth(AppUtil.px2dip(getActivity(), AppUtil.measurePhoneWidth(getActivity()) / 2));
        slideTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only records the tapped tab; onBackPressed reads vp.getCurrentItem instead.
                previousPosition = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            // Pages are built and wired first; the platform request then runs on its own.
            initSlidingTabLayout();
            getPlatformList();
    }

    private void initSlidingTabLayout() {
        fragment2 = new NewRecommendMainFragment2();
        list2Fragment = new RankList2Fragment();
        mFragments.add(fragment2);
        mFragments.add(list2Fragment);

        if (isAdded()) {
            mAdapter = new MyPagerAdapter(getChildFragmentManager());
            vp.setAdapter(mAdapter);
            vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Any page change hides the popups of both pages, not just the one being left.
                    fragment2.hidePop();
                    list2Fragment.hidePop();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            slideTabLayout.setViewPager(vp);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_search:
                UIHelper.showSearchActivity(getActivity());
                break;
        }
    }

    /**
     * 获取平台列表
     */
    public void getPlatformList() {
        // A failure is ignored, so platformList keeps its last value.
        HubRequestHelper.getXhlPlatformList(this.getActivity(), new HubRequestHelper.OnDataBack<PlatformList>() {
            @Override
            public void onData(@NonNull PlatformList data) {
                platformList = data;
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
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
            // With just two pages, every position other than 0 gets the second title.
            return  position==0?"推荐":"榜单";
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainFragmentChangedToRank(EventBusNotice.MainFragmentChangedToRank changedToRank) {
        // Switches to the rank page, index 1, before passing it the tag.
        vp.setCurrentItem(1);
        list2Fragment.changeContent(changedToRank.getTag());
    }

    @Override
    public boolean onBackPressed() {
        boolean flag = true;
        // The visible page gets the back press, but its own return value is dropped, and true is
        // returned.
        if (vp.getCurrentItem() == 0) {
            fragment2.onBackPressed();
        } else if (vp.getCurrentItem() == 1) {
            list2Fragment.onBackPressed();
        } else {
            getActivity().finish();
            flag = super.onBackPressed();
        }
        return flag;
    }

    /**
     * Null until onViewCreated has run initSlidingTabLayout.
     */
    public RankList2Fragment getList2Fragment() {
        return list2Fragment;
    }
}
