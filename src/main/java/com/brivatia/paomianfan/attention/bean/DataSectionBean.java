/*
 * Holds one anchor data-page entry shown in a timeline section. It records who the anchor is (id,
 * name, avatar, level), the time, the page url, the like count, and the user's like and follow
 * flags. The class only stores values and neither parses nor checks them.
 */
package com.brivatia.paomianfan.attention.bean;

import com.brivatia.paomianfan.model.BaseModel;

/**
 * Data payload of a section: an anchor's data page (url) with its like and follow state. Every
 * field is kept as a string, including counts and flags.
 */
public class DataSectionBean extends BaseModel {
    private String id;
    /**
     * A String here but an int in StreamerDetailBean, so matching the two needs a conversion such
     * as Integer.parseInt, which throws on null or non-numeric text.
     */
    private String hostId;
    private String hostName;
    private String avatar_url;
    private String host_brivatia_level;
    private String time;
    private String url;
    /**
     * Kept as text, so raising a count from "7" to "8" means parse, add one and store "8" back.
     */
    private String favoriteCount;
    /**
     * isFavorite and isFollow are flags as strings. One the data omits is null and equals no flag
     * value, so compare with the literal first, for example "1".equals(isFavorite).
     */
    private String isFavorite;
    private String isFollow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getHost_brivatia_level() {
        return host_brivatia_level;
    }

    public void setHost_brivatia_level(String host_brivatia_level) {
        this.host_brivatia_level = host_brivatia_level;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
}
