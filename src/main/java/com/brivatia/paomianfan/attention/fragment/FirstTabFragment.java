/*
 * Hosts two tabs over a ViewPager, each a NewAttentionFragment told by a FRAGMENT_TYPE argument
 * which feed to show, with tab titles taken from string resources. The index of the visible page
 * is kept in nowPagePosition, and stopPlay, setSettings, refresh and back presses are forwarded to
 * the fragment at that index. EventBus events about the main screen switch, received on the main
 * thread, either apply settings or stop playback on the current page. The search icon opens the
 * search screen.
 */
package com.brivatia.paomianfan.attention.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dalveto.xiaoquan.utils.EventBusNotice;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.attention.adapter.TabViewPagerAdapter;
import com.brivatia.paomianfan.base.BaseFragment;
import com.brivatia.paomianfan.base.BaseFragment2;
import com.brivatia.paomianfan.model.SubjectTag;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstTabFragment extends BaseFragment implements OnTabSelectListener, View.OnClickListener, ViewPager.OnPageChangeListener {
    private SlidingTabLayout slideTabLayout;
    private TabViewPagerAdapter mAdapter;
    private ViewPager vp;
    /**
     * Holds exactly two pages, both NewAttentionFragment, which is why the casts below succeed;
     * page index and list index line up.
     */
    private ArrayList<BaseFragment2> mFragments = new ArrayList<BaseFragment2>();
    private List<SubjectTag> subjectTagList = new ArrayList<>();
    private ImageView iconSearch;
    /**
     * Index into mFragments of the page on screen; only onPageSelected changes it, so it stays 0
     * or 1.
     */
    private int nowPagePosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_first_tab;
    }

    @Override
    protected void initView(View view) {
        iconSearch = view.findViewById(R.id.icon_search);
        iconSearch.setOnClickListener(this);
        subjectTagList = new ArrayList<>();

        vp = view.findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = view.findViewById(R.id.slideTabLayout);
        // Each tab gets half the screen width, measured in pixels and converted to dip before
        // being passed.
        slideTabLayout.setTabWidth(AppUtil.px2dip(getActivity(), AppUtil.measurePhoneWidth(getActivity()) / 2));
        slideTabLayout.setOnTabSelectListener(this);
        initSlidingTabLayout();
    }

    private void initSlidingTabLayout() {
        // Titles are added only while the activity is not finishing; index 0 is the concern feed
        // and index 1 the hot feed.
        if (!getActivity().isFinishing()) {
            subjectTagList.add(new SubjectTag("0", "0", getResources().getString(R.string.concern)));
            subjectTagList.add(new SubjectTag("0", "0", getResources().getString(R.string.hot_spot)));
        }


        BaseFragment2 concernFragment = new NewAttentionFragment();
        Bundle concernBundle = new Bundle();
        concernBundle.putInt("FRAGMENT_TYPE", 0);
        concernFragment.setArguments(concernBundle);

        BaseFragment2 mRecommendFragment = new NewAttentionFragment();
        Bundle hotBundle = new Bundle();
        hotBundle.putInt("FRAGMENT_TYPE", 1);
        mRecommendFragment.setArguments(hotBundle);

        mFragments.add(concernFragment);
        mFragments.add(mRecommendFragment);

        // The adapter needs the child fragment manager, so the pager and tab wiring only happen
        // once this fragment is attached.
        if (isAdded()) {
            mAdapter = new TabViewPagerAdapter(getChildFragmentManager(), mFragments, subjectTagList);
            vp.setAdapter(mAdapter);
            vp.setOnPageChangeListener(this);
            slideTabLayout.setViewPager(vp);
        }
    }


    @Override
    public void stopPlay() {
        NewAttentionFragment fragment = (NewAttentionFragment)mFragments.get(nowPagePosition);
        fragment.stopPlay();
    }

    @Override
    public void setSettings(){
        NewAttentionFragment fragment = (NewAttentionFragment)mFragments.get(nowPagePosition);
        fragment.setSettings();
    }

    public void refresh(){
        NewAttentionFragment fragment = (NewAttentionFragment)mFragments.get(nowPagePosition);
        fragment.refresh();
    }

    @Override
    public void onTabSelect(int position) {

    }


    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs before the index update, so playback stops on the page being left, not the new one.
        stopPlay();
        nowPagePosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_search:
                UIHelper.showSearchActivity(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistering in onDestroy so the bus does not keep
        // delivering events to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        NewAttentionFragment fragment = (NewAttentionFragment)mFragments.get(nowPagePosition);
        // When the current page reports full screen, onFullScreen is called on it and true is
        // returned; otherwise the activity is finished and the base result returned.
        if (fragment != null && fragment.isFullScreen()) {
            fragment.onFullScreen();
            return true;
        } else {
            getActivity().finish();
            return super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainFragmentChanged(EventBusNotice.MainFragmentChanged mainFragmentChanged) {
        // A tag equal to R.id.radioRecommend applies settings to the current page; any other tag
        // stops its playback.
        if (mainFragmentChanged.getTag() == R.id.radioRecommend) {
            mFragments.get(nowPagePosition).setSettings();
        } else {
            mFragments.get(nowPagePosition).stopPlay();
        }
    }
}
