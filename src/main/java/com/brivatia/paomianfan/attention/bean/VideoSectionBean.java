/*
 * Plain data holder for one video item: ids, start time, URL, duration, title, room and host
 * details, counts, the viewer's favorite and follow flags, and a list of strings. Unlike
 * ArticleSectionBean, counts and flags are boxed Integers rather than strings, and each setter
 * writes only its own field.
 */
package com.brivatia.paomianfan.attention.bean;

import com.brivatia.paomianfan.model.BaseModel;

import java.util.List;

public class VideoSectionBean extends BaseModel {
    private String id;
    /**
     * host_id and hostId are separate fields with separate accessors; setting one leaves the other
     * unchanged, so read the one that was filled.
     */
    private String host_id;
    private String start_time;
    /**
     * The Integer fields (recommend_flag, danmaku_count, favorite_count, dscount, isFavorite,
     * isFollow) stay null until set; unboxing a null one into an int throws NullPointerException,
     * so check for null first.
     */
    private Integer recommend_flag;
    private String video_url;
    private Integer danmaku_count;
    /**
     * duration and start_time are kept as strings; the class does no parsing or formatting of
     * them.
     */
    private String duration;
    private String title;
    private Integer favorite_count;
    private String hostId;
    private String room_name;
    private String host_name;
    private String platform_id;
    /**
     * room_num and platform_id are strings, so any numeric use needs parsing by the caller.
     */
    private String room_num;
    private String avatar_url;
    private Integer dscount;
    /**
     * These flags are Integers while ArticleSectionBean keeps the same flags as Strings, so code
     * handling both must convert.
     */
    private Integer isFavorite;
    private Integer isFollow;
    /**
     * The getter returns the stored list reference itself, so changes made through it show up in
     * this object.
     */
    private List<String> danmakuSianList;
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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public Integer getRecommend_flag() {
        return recommend_flag;
    }

    public void setRecommend_flag(Integer recommend_flag) {
        this.recommend_flag = recommend_flag;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public Integer getDanmaku_count() {
        return danmaku_count;
    }

    public void setDanmaku_count(Integer danmaku_count) {
        this.danmaku_count = danmaku_count;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(Integer favorite_count) {
        this.favorite_count = favorite_count;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getHost_name() {
        return host_name;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getRoom_num() {
        return room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public Integer getDscount() {
        return dscount;
    }

    public void setDscount(Integer dscount) {
        this.dscount = dscount;
    }

    public Integer getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Integer isFavorite) {
        this.isFavorite = isFavorite;
    }

    public Integer getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(Integer isFollow) {
        this.isFollow = isFollow;
    }

    public List<String> getDanmakuSianList() {
        return danmakuSianList;
    }

    public void setDanmakuSianList(List<String> danmakuSianList) {
        this.danmakuSianList = danmakuSianList;
    }
}
