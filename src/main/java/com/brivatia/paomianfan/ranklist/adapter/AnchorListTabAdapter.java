/*
 * Feeds a ViewPager with the ranking fragments and their tab titles. Both come from two parallel
 * containers that the caller builds in the same order. The fragment list alone sets the page
 * count.
 */
package com.brivatia.paomianfan.ranklist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the anchor ranking tabs: page i shows fragments[i] under titles[i], so both must list
 * the same tabs in the same order.
 */
public class AnchorListTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public AnchorListTabAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet.
        // Replacing an entry in the list later does not swap the page already shown.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fragments only, so titles needs at least as many entries. Page 3
        // needs titles[3].
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
