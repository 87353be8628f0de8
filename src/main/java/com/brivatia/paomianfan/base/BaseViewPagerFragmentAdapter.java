/*
 * Feeds a ViewPager from a title array and a position-keyed fragment map that the caller builds
 * and keeps.
 */
package com.brivatia.paomianfan.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.HashMap;

/**
 * BaseViewPagerFragment 的适配器：第 i 页是 fragmentsMap.get(i)，标题是 title[i]，页数等于标题数。
 */
public class BaseViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private String[] title;
    private HashMap<Integer, Fragment> fragmentsMap;

    public BaseViewPagerFragmentAdapter(FragmentManager fm, String[] title, HashMap<Integer, Fragment> fragmentsMap) {
        super(fm);
        this.title = title;
        this.fragmentsMap = fragmentsMap;
    }

    @Override
    public Fragment getItem(int position) {
        // The map needs an entry for every index below title.length; for example, three titles
        // need keys 0, 1 and 2. A missing key returns null.
        return fragmentsMap.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from title alone, so map entries at or beyond title.length are
        // never shown.
        return title == null ? 0 : title.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}
