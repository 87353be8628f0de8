/*
 * Shows the three anchor rankings, popularity, danmu and gift, as pages of a ViewPager with a
 * sliding tab strip on top. Titles come from the ranklist string array and are handed to
 * AnchorListTabAdapter along with the fragments, in the same order as the fragment list. The pager
 * receives its adapter before the tab strip is attached to it, and tab text styling is applied
 * last.
 */
package com.brivatia.paomianfan.ranklist.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;
import com.brivatia.paomianfan.ranklist.adapter.AnchorListTabAdapter;
import com.brivatia.paomianfan.utils.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class AnchorlistFragment extends BaseFragment {
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    private FragmentPagerAdapter adapter;
    private List<Fragment> list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_ranklist;
    }

    @Override
    protected void initView(View view) {
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.pagerSlidingTabView);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        String[] titles = getResources().getStringArray(R.array.ranklist);
        // Child fragment manager is used because the pages are nested inside this fragment.
        adapter = new AnchorListTabAdapter(getChildFragmentManager(), getFragmentList(), titles);
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
        tabs.setTextSize(15);
        tabs.setTextColor(getResources().getColor(R.color.color_999));
        tabs.setSelectedTextColor(getResources().getColor(R.color.color_D11A15));
    }

    /**
     * Creates new page fragments on each call and keeps them in the list field; the popularity,
     * danmu, gift order lines up by index with the titles array.
     */
    private List<Fragment> getFragmentList() {
        list = new ArrayList<>();
        list.add(new PopularityListFragment());
        list.add(new DanmuListFragment());
        list.add(new GiftListFragment());
        return list;
    }
}
