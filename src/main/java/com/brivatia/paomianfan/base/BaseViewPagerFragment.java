/*
 * Hosts a ViewPager of child fragments under a sliding tab strip. Subclasses supply the tab titles
 * and the page fragments by overriding getTitle and getFragmentsMap. initView calls both once to
 * build the adapter, connects the tab strip to the pager, and makes the left title view close the
 * host activity.
 */
package com.brivatia.paomianfan.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.brivatia.paomianfan.R;

import java.util.HashMap;

public class BaseViewPagerFragment extends BaseFragment implements View.OnClickListener {
    protected SlidingTabLayout indicator;
    public ViewPager viewPager;
    protected BaseViewPagerFragmentAdapter myFragmentPagerAdapter;
    protected TextView tv_viewpager_title_left;
    protected TextView tv_viewpager_title_right;
    protected String[] title;
    /**
     * initView does not read this field. The adapter gets whatever map getFragmentsMap returns.
     */
    public HashMap<Integer, Fragment> fragmentsMap = new HashMap<>();

    @Override
    protected void initView(View view) {
        // The adapter is built on the child fragment manager, so the pages belong to this
        // fragment. The base getTitle and getFragmentsMap return null, so subclasses override both
        // to give the adapter its content.
        myFragmentPagerAdapter = new BaseViewPagerFragmentAdapter(getChildFragmentManager(), getTitle(), getFragmentsMap());
        viewPager = (ViewPager) view.findViewById(R.id.fragment_viewpager);
        // The adapter is set before indicator.setViewPager, so the tab strip can build its tabs
        // from the pager's pages.
        viewPager.setAdapter(myFragmentPagerAdapter);
        indicator = (SlidingTabLayout) view.findViewById(R.id.viewpager_indicator);
        indicator.setViewPager(viewPager);

        tv_viewpager_title_left = (TextView) view.findViewById(R.id.tv_viewpager_title_left);
        tv_viewpager_title_left.setOnClickListener(this);

        // This view is only looked up here; no listener is attached to it.
        tv_viewpager_title_right = (TextView) view.findViewById(R.id.tv_viewpager_title_right);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_viewpage_fragment;
    }

    /**
     * 重写该类 子类Fragment的标题 题 目
     *
     * @return 返回字符串数组
     */
    protected String[] getTitle() {

        return null;
    }

    /**
     * 重写该方法 返回 子Fragment集合
     *
     * @return 返回 子Fragment集合
     */
    protected HashMap<Integer, Fragment> getFragmentsMap() {

        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_viewpager_title_left:
                // This finishes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

}
