/*
 * Pairs a theme name with the VideoInfo records shown under it, for the list of hosts worth
 * following.
 */
package com.brivatia.paomianfan.model;

import java.util.List;

/**
 * A theme of hosts worth following, with its videos.
 */
public class DeserveFollowBean extends BaseModel {
    private String theme_name;
    /**
     * This is null until it is set, so callers check it before showing the theme's videos.
     */
    private List<VideoInfo> videoList;

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public List<VideoInfo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }
}
