/*
 * Holds one highlighted danmaku of a video: its text, its position in the video, its like count
 * and whether the user liked it. The like count and liked flag are strings, while time is the only
 * numeric field.
 */
package com.brivatia.paomianfan.attention.bean;

import com.brivatia.paomianfan.model.BaseModel;

/**
 * A highlighted danmaku of a video. time is in milliseconds and boxed, so an absent value stays
 * null.
 */
public class WonderfulBarrage extends BaseModel {
    private String id;
    private String content;
    /**
     * Unboxing a null time, for example passing getTime() to an int parameter, throws
     * NullPointerException, so check it first. A value of 1500 means 1.5 seconds in.
     */
    private Integer time;
    private String favorite_count;
    private String isFavorite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public String getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }
}
