/*
 * Builds a tabbed pager whose tabs are ranking game categories fetched through HubRequestHelper.
 * The pager adapter is created over an empty tag list, but it is only attached to the pager, and
 * the tab strip only bound, once the fetch succeeds and fills subjectTags. Each page is a
 * PopularityListFragment when the type argument is 1 and a VideoListFragment otherwise, built from
 * the tag's id parsed as an integer. Instances are meant to come from getInstance so the arguments
 * bundle exists.
 */
package com.brivatia.paomianfan.ranklist.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;
import com.brivatia.paomianfan.model.SubjectTag;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.PagerSlidingTabStrip;
import com.brivatia.paomianfan.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ContentListFragment extends BaseFragment {

    /**
     * Bundle key shared by getInstance and initView.
     */
    private static final String TYPE = "type";
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private int mType;

    private List<SubjectTag> subjectTags;

    public static ContentListFragment getInstance(int type) {
        ContentListFragment contentListFragment = new ContentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        contentListFragment.setArguments(bundle);
        return contentListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_ranklist;
    }

    @Override
    protected void initView(View view) {
        subjectTags = new ArrayList<>();
        // getArguments is read without a null check, so a fragment built with the plain
        // constructor fails here.
        mType = getArguments().getInt(TYPE);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.pagerSlidingTabView);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The anonymous adapter reads subjectTags live, so page count, titles and pages reflect
        // whatever the list holds when the pager asks.
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                // The tag id string is parsed as an integer, e.g. "3" gives getInstance(3); a
                // non-numeric id throws NumberFormatException.
                return mType == 1 ? PopularityListFragment.getInstance(Integer.valueOf(subjectTags.get(position).getId())) :
                        VideoListFragment.getInstance(Integer.valueOf(subjectTags.get(position).getId()));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return subjectTags.get(position).getName();
            }

            @Override
            public int getCount() {
                return subjectTags.size();
            }
        };
        tabs.setTextSize(15);
        tabs.setTextColor(getResources().getColor(R.color.color_999));
        tabs.setSelectedTextColor(getResources().getColor(R.color.color_D11A15));
        // The fetch runs last, after the views and adapter exist, because its callback uses
        // viewPager, tabs and fragmentPagerAdapter.
        getSubjectTagList();
    }


    /**
     * 获取榜单游戏分类
     */
    private void getSubjectTagList() {
        HubRequestHelper.getRankGameList(getContext(), new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray jsonArray) {
                // The array is serialized back to a string and then parsed by fastjson into
                // SubjectTag objects.
                List<SubjectTag> tagsList = JSON.parseArray(jsonArray.toJSONString(), SubjectTag.class);
                // The list is refilled in place because the adapter holds this same list object.
                subjectTags.clear();
                subjectTags.addAll(tagsList);
                // The adapter is attached only now, so the pager never asks for pages while the
                // tag list is empty.
                viewPager.setAdapter(fragmentPagerAdapter);
                tabs.setViewPager(viewPager);
            }

            @Override
            public void onFail(String code, String msg) {
                // On failure the pager stays without an adapter and only the server message is
                // shown.
                ToastHelper.showToast(getContext(), msg);
            }
        });
    }

}
