/*
 * Supplies a two-page tabbed screen to the pager base class: one list page for streamers and one
 * for heroes. The titles and the fragment map share page indexes 0 and 1, so the tab at index 0
 * shows the streamer list (type 1) and index 1 the hero list (type 2). While building the map, it
 * also stores the two list fragments on the hosting RecommendAllActivity, which must be the host
 * or the casts fail.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivatia.paomianfan.base.BaseViewPagerFragment;
import com.brivatia.paomianfan.recommend.activity.RecommendAllActivity;

import java.util.HashMap;

/**
 * 项目名称：PaoMianFan
 * 类的介绍：全部
 */
public class RecommendAllFragment extends BaseViewPagerFragment {
    /**
     * Keyed by page index; each call to getFragmentsMap overwrites keys 0 and 1 with fresh
     * fragments.
     */
    private HashMap<Integer, Fragment> fragmentsMap = new HashMap<Integer, Fragment>();

    @Override
    protected String[] getTitle() {
        // Order here must match the map keys: index 0 is the streamer list, index 1 the hero list.
        title = new String[]{"全部主播", "全部英雄"};
        return title;
    }

    @Override
    protected HashMap<Integer, Fragment> getFragmentsMap() {
        // Index 0 becomes the streamer list (type 1) and index 1 the hero list (type 2).
        for (int j = 0; j < 2; j++) {
            int type = j + 1;
            RecommendAllListFragment recommendAllListFragment = RecommendAllListFragment.newInstance();
            recommendAllListFragment.setType(type);
            fragmentsMap.put(j, recommendAllListFragment);
        }
        ((RecommendAllActivity) getActivity()).recommendStreamerFragment = (RecommendAllListFragment) fragmentsMap.get(0);
        ((RecommendAllActivity) getActivity()).recommendHeroFragment = (RecommendAllListFragment) fragmentsMap.get(1);
        // The activity now holds the same two instances the pager shows, so it can reach either
        // list without going through the pager.
        return fragmentsMap;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With two pages, an offscreen limit of 2 keeps both list fragments attached while the
        // user switches tabs.
        super.onViewCreated(view, savedInstanceState);
        //设置ViewPagerFragment的缓存页面
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
