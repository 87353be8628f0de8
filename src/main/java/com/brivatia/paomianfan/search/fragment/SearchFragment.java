/*
 * Builds the three-tab search pager, with one results page each for streamers, heroes and titles,
 * indexed 0 to 2. Each page gets its tab index as its type, and the pages are also stored on the
 * host SearchActivity so other code can reach them. Switching tabs clears the search text and
 * resets the newly shown page's paging state.
 */
package com.brivatia.paomianfan.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivatia.paomianfan.base.BaseViewPagerFragment;
import com.brivatia.paomianfan.search.activity.SearchActivity;

import java.util.HashMap;

/**
 * 搜索
 */
public class SearchFragment extends BaseViewPagerFragment {

    @Override
    protected String[] getTitle() {
        title = new String[]{"主播", "英雄", "标题"};
        return title;
    }

    @Override
    protected HashMap<Integer, Fragment> getFragmentsMap() {
        // Reads the title array assigned in getTitle, so getTitle must run first; the loop index
        // doubles as the page type.
        for (int i = 0; i < title.length; i++) {
          SearchListFragment  searchListFragment =  SearchListFragment.newInstance();
            searchListFragment.setType(i);
            fragmentsMap.put(i, searchListFragment);
        }

        ((SearchActivity)getActivity()).searchStreamerFragment = (SearchListFragment) fragmentsMap.get(0);
        ((SearchActivity)getActivity()).searchHeroFragment = (SearchListFragment) fragmentsMap.get(1);
        ((SearchActivity)getActivity()).searchTitleFragment = (SearchListFragment)fragmentsMap.get(2);
        return fragmentsMap;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_viewpager_title_left.setVisibility(View.INVISIBLE);
        tv_viewpager_title_right.setVisibility(View.INVISIBLE);

        indicator.setTabSpaceEqual(false);
        indicator.setIndicatorWidth(70);
        indicator.setTabPadding(20);
        indicator.setTabWidth(70);
        // A limit of 3 with three tabs keeps all three page fragments alive while they are off
        // screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((SearchActivity)getActivity()).searchText = "";
                ((SearchActivity)getActivity()).et_search.setText("");
                // Only the page being shown is reset; the other two keep their paging state.
                SearchListFragment searchListFragment = (SearchListFragment) fragmentsMap.get(position);
                searchListFragment.resetStatus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
