/*
 * Plain data holder for one article shown in a section: title, body, cover image, status, creation
 * time, author details and the viewer's favorite and follow flags, all kept as strings. Three
 * fields, favoriteCount, hostId and hostName, each have two setters, a camelCase one and a
 * snake_case one, and both write the same field.
 */
package com.brivatia.paomianfan.attention.bean;

import com.brivatia.paomianfan.model.BaseModel;

public class ArticleSectionBean extends BaseModel {

    /**
     * Every field is a String, including counts and yes/no flags, so callers must parse them and
     * handle null when a value was never set.
     */
    private String host_brivatia_level;
    private String id;
    private String title;
    private String content;
    private String status;
    private String created_at;
    private String cover_img;
    private String favoriteCount;
    private String hostId;
    private String hostName;
    private String avatar_url;
    private String isFavorite;
    private String isFollow;

    public String getHost_brivatia_level() {
        return host_brivatia_level;
    }

    public void setHost_brivatia_level(String host_brivatia_level) {
        this.host_brivatia_level = host_brivatia_level;
    }

    public String getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(String favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    /**
     * Alias of setFavoriteCount with no matching snake_case getter, so read the value with
     * getFavoriteCount; if both setters are called, the later one wins.
     */
    public void setFavorite_count(String favorite_count) {
        this.favoriteCount = favorite_count;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    /**
     * Alias of setHostId writing the same field; read it back with getHostId.
     */
    public void setHost_id(String hostId) {
        this.hostId = hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String host_name) {
        this.hostName = host_name;
    }

    /**
     * Alias of setHostName; both setters share hostName, so the last call decides its value.
     */
    public void setHost_name(String host_name) {
        this.hostName = host_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
