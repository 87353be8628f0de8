/*
 * Holds three independent lists of words, set and read through plain accessors.
 */
package com.brivatia.paomianfan.search.bean;

import java.util.List;

/**
 * Hot search words for hosts, heroes and video titles.
 */
public class SearchHotwordListBean {
    private List<String> host;
    private List<String> hero;
    private List<String> video_title;

    /**
     * Each getter returns the list last set, or null when its setter has not run; it is the same
     * object, not a copy.
     */
    public List<String> getHost() {
        return host;
    }

    public void setHost(List<String> host) {
        this.host = host;
    }

    public List<String> getHero() {
        return hero;
    }

    public void setHero(List<String> hero) {
        this.hero = hero;
    }

    public List<String> getVideo_title() {
        return video_title;
    }

    public void setVideo_title(List<String> video_title) {
        this.video_title = video_title;
    }
}
