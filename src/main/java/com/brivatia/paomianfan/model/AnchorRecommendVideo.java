/*
 * Holds one day's recommended video as plain string fields with a getter and setter each. Nothing
 * here parses, checks or relates the values, so a caller that groups by day or reads the flag
 * works on the raw strings as they were set.
 */
package com.brivatia.paomianfan.model;

/**
 * One recommended video of a day. time is the day it belongs to, as the date list takes it.
 */
public class AnchorRecommendVideo extends BaseModel {
    private String id;
    private String time;
    /**
     * start_time is a separate value from time, and nothing here keeps the two consistent.
     */
    private String start_time;
    private String video_url_jpg;
    /**
     * The flag stays a string, so callers compare it as text.
     */
    private String recommend_flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getVideo_url_jpg() {
        return video_url_jpg;
    }

    public void setVideo_url_jpg(String video_url_jpg) {
        this.video_url_jpg = video_url_jpg;
    }

    public String getRecommend_flag() {
        return recommend_flag;
    }

    public void setRecommend_flag(String recommend_flag) {
        this.recommend_flag = recommend_flag;
    }
}
