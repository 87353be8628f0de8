/*
 * Section entry for a list of videos that also stores per-section view state: a selector toggle, a
 * play position, a first-bind flag and the adapter that shows the list.
 */
package com.brivatia.paomianfan.attention.bean;

import com.brivatia.paomianfan.attention.adapter.VideoItemVideoListAdapter;
import com.brivatia.paomianfan.model.VideoInfo;

import java.util.List;

public class VideoSection extends BaseSectionBean {

    private List<VideoInfo> data;
    private boolean toggleIsSelector;
    /**
     * Defaults to 0 until setPlayPosition is called.
     */
    private int playPosition;
    /**
     * Starts true, so a new section reports its first bind until a caller sets it false with
     * setFirstOnBind.
     */
    private boolean isFirstOnBind = true;
    /**
     * Null until setVideoAdapter is called; getVideoAdapter then returns that same instance.
     */
    private VideoItemVideoListAdapter videoAdapter;

    public VideoItemVideoListAdapter getVideoAdapter() {
        return videoAdapter;
    }

    public void setVideoAdapter(VideoItemVideoListAdapter videoAdapter) {
        this.videoAdapter = videoAdapter;
    }

    public boolean isFirstOnBind() {
        return isFirstOnBind;
    }

    public void setFirstOnBind(boolean firstOnBind) {
        isFirstOnBind = firstOnBind;
    }

    public List<VideoInfo> getData() {
        return data;
    }

    public void setData(List<VideoInfo> data) {
        this.data = data;
    }

    public boolean isToggleIsSelector() {
        return toggleIsSelector;
    }

    public void setToggleIsSelector(boolean toggleIsSelector) {
        this.toggleIsSelector = toggleIsSelector;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }
}
