/*
 * Extends the IJK-based player with switching between an inline layout and a full-screen layout.
 * Switching is driven by device rotation through OrientationUtils or by onScreenChange. Going full
 * screen moves this view from its original parent, remembered by getParentN, into the activity's
 * content view; going small moves it back. playerSizeStatus 1 marks full screen and 0 marks small.
 * Each real switch notifies the optional change listener before the move, and every call
 * re-enables orientation sensing 800 ms later. Both constructors cast the context to Activity, but
 * only the three-argument one registers this view for rotation callbacks.
 */
package com.brivatia.paomianfan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.brivatia.paomianfan.model.VideoInfo;

import java.util.List;

public class IjVideoPlayerDetails extends IjkVideoPlayer implements OrientationUtils.OnOrientationChageListener{
    private String mCurTitle;
    private OrientationUtils orientationUtils;
    private Context mContext;
    private VideoInfo videoInfo;
    private List<VideoInfo> videoCorrelationInfoList;
    private OrientationChangeLister changeLister;

    /**
     * Creates OrientationUtils but does not register this view as its listener or enable it here.
     */
    public IjVideoPlayerDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        orientationUtils = new OrientationUtils((Activity) context);

        mContext = context;
    }

    public IjVideoPlayerDetails(@NonNull Context context, int playerSizeStatus, String title) {
        super(context, playerSizeStatus, title);
        orientationUtils = new OrientationUtils((Activity) context);
        orientationUtils.setOnOrientationChageListener(this);
        orientationUtils.setEnable(true);//系统翻转控制开关

        mContext = context;
    }

    @Override
    protected VideoInfo getCurVideo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * 是否全屏
     * @return  true是全屏
     */
    public boolean isFullScreen() {
        // playerSizeStatus comes from the superclass. Any value other than 1 counts as not full
        // screen.
        return playerSizeStatus == 1;
    }

    //记录原始父布局
    private ViewGroup parent;
    /**
     * Caches the first parent seen, so the first call must happen while the view is still in its
     * inline container. Once the view sits in the content view, super.getParent() would return
     * that view instead.
     */
    public ViewGroup getParentN(){
        if (parent==null) {
            parent = (ViewGroup) super.getParent();
        }
        return parent;
    }

    public void releaseOrientation() {
        if (orientationUtils != null)
            orientationUtils.release();
    }

    public List<VideoInfo> getVideoCorrelationInfoList() {
        return videoCorrelationInfoList;
    }

    public void setVideoCorrelationInfoList(List<VideoInfo> videoCorrelationInfoList) {
        this.videoCorrelationInfoList = videoCorrelationInfoList;
    }

    @Override
    public void setFullScreenNextUI() {
        // Full screen always hides the next-video panel.
        layNext.setVisibility(GONE);
    }

    public void setNextTitle(String title) {
    }

    @Override
    public void stopPlayer() {
        super.stopPlayer();
        releaseOrientation();
    }

    /**
     * Repeat calls while already small skip the layout change, but the delayed re-enable is still
     * posted.
     */
    public synchronized void showVideoSmallScreen() {
        if(isFullScreen()) {
            if (changeLister != null) {
                changeLister.change();
            }
            // The status is set before the UI and parent changes, so isFullScreen already reports
            // the new state during them.
            playerSizeStatus = 0;
            hidePopupWindow();
            setSmallVideoUI();
            ViewGroup vp = getParentN();
            if (vp != null) {
                // The view is removed from the content view first, because Android refuses to add
                // a view that still has a parent.
                geFullViewGroup().removeView(this);
                vp.addView(this);
            }
        }
        // new Handler() binds to the calling thread's looper, so this method must run on a thread
        // with one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //延迟后重新开启方向感应
                orientationUtils.setEnable(true);
            }
        }, 800);
    }

    private ViewGroup geFullViewGroup(){
        return (ViewGroup) CommonUtil.scanForActivity(getContext()).findViewById(android.R.id.content);
    }

    public void onScreenChange(){
        //切换全屏与小屏
        if (isFullScreen()) {
            // After the view moves, the activity is also locked to the matching orientation:
            // portrait for small, landscape for full screen.
            showVideoSmallScreen();
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            showVideoFullScreen();
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onOrientationPortrait() {
        showVideoSmallScreen();
    }

    @Override
    public void onOrientationLandscape() {
        showVideoFullScreen();
    }

    @Override
    public void onOrientationLandscapeReverse() {
        // Reverse landscape is treated the same as normal landscape.
        showVideoFullScreen();
    }

    public synchronized void showVideoFullScreen() {
        if (!isFullScreen()) {
            if (changeLister != null) {
                changeLister.change();
            }
            playerSizeStatus = 1;
            setFullScreenUI();
            ViewGroup vp = getParentN();
            if (vp != null) {
                // Removes the view from its inline parent before adding it to the content view,
                // for the same single-parent reason as in showVideoSmallScreen.
                vp.removeView(this);
                geFullViewGroup().addView(this);
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //延迟后重新开启方向感应
                orientationUtils.setEnable(true);
            }
        }, 800);

    }

    public void setChangeLister(OrientationChangeLister changeLister) {
        this.changeLister = changeLister;
    }

    public interface OrientationChangeLister{
        void change();
    }
}
