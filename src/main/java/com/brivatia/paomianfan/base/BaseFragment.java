/*
 * Base fragment that inflates its layout once, keeps it in cacheView and returns that same view on
 * later onCreateView calls, so initView runs only on the first inflate. Subclasses set the
 * recycler, the refresh view and up to three video adapters. The public stop, delete, orientation
 * and settings methods then pass each call to whichever adapters are non-null, and stopPlay halts
 * scrolling before deleting players and releasing orientation.
 */
package com.brivatia.paomianfan.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivatia.paomianfan.attention.adapter.TimeLineAdapter;
import com.brivatia.paomianfan.recommend.adapter.NewVideoListAdapter;
import com.brivatia.paomianfan.recommend.adapter.VideoListAdapter;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.SharedPrefUtils;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

public abstract class BaseFragment extends Fragment {

    protected View cacheView;
    protected RecyclerView recyclerView;
    protected AbPullToRefreshView refreshView;
    protected TimeLineAdapter timeLineAdapter;
    protected NewVideoListAdapter videoListAdapter;
    protected VideoListAdapter adapter;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (cacheView == null) {
            cacheView = inflater.inflate(getLayoutId(), container, false);
            initView(cacheView);
        }

        // Both views must have been set by initView for this to be attached. The listener returns
        // true, which consumes every touch on the list, while the refresh view reports a pull
        // refresh or pull load in progress; otherwise touches reach the list.
        if (recyclerView != null && refreshView != null) {
            recyclerView.setOnTouchListener((v, event) ->
                    refreshView.ismPullRefreshing() || refreshView.ismPullLoading());
        }

        return cacheView;
    }

    public NewVideoListAdapter getNewVideoListAdapter(){
        return videoListAdapter;
    }

    public void deleteVideoPlayer() {
        if (adapter != null) {
            adapter.deleteVideoPlayer();
        }
        if (videoListAdapter != null) {
            videoListAdapter.deleteVideoPlayer();
        }
        if (timeLineAdapter != null) {
            timeLineAdapter.deleteVideoPlayer();
        }
    }

    public void releaseOrientation() {
        if (videoListAdapter != null) {
            videoListAdapter.releaseOrientation();
        }
        if (timeLineAdapter != null) {
            timeLineAdapter.releaseOrientation();
        }
    }

    public void stopPlay() {
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        deleteVideoPlayer();
        releaseOrientation();
    }

    public void setSettings() {
        if(getContext() != null){
            // Play type falls back to 1 and mute to false when nothing is saved. Play type goes
            // only to the new video list adapter, while mute goes to it and to the timeline
            // adapter.
            int playType = SharedPrefUtils.getPreferences(getContext())
                    .getInt(ConstantsGlobal.KEY_CONTINUOUSLY_PLAY_TYPE, 1);
            boolean isQuiet = SharedPrefUtils.getPreferences(getContext())
                    .getBoolean(ConstantsGlobal.KEY_IS_MUTE, false);
            if (videoListAdapter != null) {
                videoListAdapter.setPlayType(playType);
                videoListAdapter.setQuiet(isQuiet);
            }
            if (timeLineAdapter != null) {
                timeLineAdapter.setQuiet(isQuiet);
            }
        }
    }

    public <T extends View> T findViewById(@IdRes int view_id) {
        // Searches only the cached root, so onCreateView must have run first.
        return cacheView.findViewById(view_id);
    }

    public boolean onBackPressed() {
        // Returns false, meaning the back press was not handled; subclasses may override it to
        // consume the press.
        return false;
    }
}
