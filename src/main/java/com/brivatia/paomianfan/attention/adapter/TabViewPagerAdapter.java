/*
 * Feeds a ViewPager with a fixed list of BaseFragment2 pages and titles each tab from the
 * SubjectTag at the same index, so the two lists must line up by position and the tag list must be
 * at least as long as the fragment list.
 */
package com.brivatia.paomianfan.attention.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivatia.paomianfan.base.BaseFragment2;
import com.brivatia.paomianfan.model.SubjectTag;

import java.util.List;

public class TabViewPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment2> mFragments;
    private List<SubjectTag> subjectTagList;

    public TabViewPagerAdapter(FragmentManager fm, List<BaseFragment2> mFragments, List<SubjectTag> subjectTagList) {
        super(fm);
        this.mFragments = mFragments;
        this.subjectTagList = subjectTagList;
    }

    @Override
    public int getCount() {
        // A null or empty fragment list gives zero pages.
        return mFragments != null && mFragments.size() > 0 ? mFragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null tag name shows as an empty title.
        return subjectTagList.get(position).getTag_name() == null ? "" : subjectTagList.get(position).getTag_name();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance stored in the list rather than building a new fragment.
        return mFragments.get(position);
    }
}
