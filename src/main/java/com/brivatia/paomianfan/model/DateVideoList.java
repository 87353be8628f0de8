/*
 * Holds one page of an anchor's videos together with two string cursors that a caller sends back
 * to fetch the neighbouring pages. Nothing here parses or compares the cursors.
 */
package com.brivatia.paomianfan.model;

import java.util.List;

/**
 * One page of an anchor's videos around a date, with the cursors for the newer and the older
 * page.
 */
public class DateVideoList extends BaseModel {
    /**
     * The class does not say which cursor leads to which page, or which value marks the end. Both
     * are opaque strings here.
     */
    private String next_time;
    private String last_time;
    /**
     * This is null until it is set. An empty list and a missing list are different states to a
     * caller.
     */
    private List<VideoInfo> video_list;

    public String getNext_time() {
        return next_time;
    }

    public void setNext_time(String next_time) {
        this.next_time = next_time;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public List<VideoInfo> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<VideoInfo> video_list) {
        this.video_list = video_list;
    }
}
