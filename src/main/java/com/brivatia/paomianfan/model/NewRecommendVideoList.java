/*
 * Holds one video of a recommended host's list: its id, the host's id, title, link, start time and
 * flag, all as strings with plain accessors.
 */
package com.brivatia.paomianfan.model;

/**
 * One video in a recommended host's video list.
 */
public class NewRecommendVideoList extends BaseModel {
    private String id;
    /**
     * Ties the video to its host by id. Nothing here checks that it matches the host whose list
     * holds it.
     */
    private String host_id;
    private String title;
    /**
     * Unlike the other video records, which carry video_url_jpg, this one carries video_url.
     */
    private String video_url;
    private String start_time;
    /**
     * Kept as a string, as in AnchorRecommendVideo and RecommendFindData.VideoListBean, so callers
     * compare it as text.
     */
    private String recommend_flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getRecommend_flag() {
        return recommend_flag;
    }

    public void setRecommend_flag(String recommend_flag) {
        this.recommend_flag = recommend_flag;
    }
}
