/*
 * Serves a fixed list of fragments as ViewPager pages in list order.
 */
package com.brivatia.paomianfan.recommend.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the anchor-info ViewPager (1H / 8H / 12H): one page per fragment, in list order.
 */
public class AnchorInfoItemAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public AnchorInfoItemAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        this.mFragments = mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages. getItem has no null check, but the pager does not call it
        // when the count is 0.
        return mFragments != null ? mFragments.size() : 0;
    }
}
