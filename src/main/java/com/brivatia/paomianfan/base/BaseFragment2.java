package com.brivatia.paomianfan.base;

/**
 * Base of the pages that tab fragments (FirstTabFragment, RecommendFragment, RecommendFragment2)
 * hold in their ViewPagers. Everything a page needs (the kept view, the video list adapters,
 * stopPlay, setSettings, onBackPressed) comes from BaseFragment, so the tab fragments can keep
 * their pages as BaseFragment too.
 */
public abstract class BaseFragment2 extends BaseFragment {
}
