/*
 * Holds one anchor's detail as parsed from server data: a plain bean with a getter and setter per
 * field and no logic. Most values, counts included, are strings, so the caller must parse them.
 * hostId, alive and isFollow are ints, so a field the data leaves out reads as 0, which means not
 * live and not followed. rank is an object and stays null when absent.
 */
package com.brivatia.paomianfan.anchor.bean;

import com.brivatia.paomianfan.model.BaseModel;
import com.brivatia.paomianfan.model.Rank;

/**
 * An anchor's detail. isFollow is greater than 0 when followed; alive is 0 when not live.
 */
public class StreamerDetailBean extends BaseModel {
    /**
     * An int here, while DataSectionBean keeps hostId as a String, so comparing ids across the two
     * beans needs a conversion.
     */
    private int hostId;
    private String name;
    private String avatar_url;
    private String description;
    private String type;
    private String band_user_id;
    private String host_brivatia_level;
    private String platform_name;
    private String room_num;
    /**
     * Both counts are text, for example "25". An absent one is null rather than "0", so display
     * code must handle null before parsing.
     */
    private String subscribe_count;
    private String uf_count;
    private String url;
    private int alive;
    /**
     * Any positive value means followed, not only 1, so test it with > 0 rather than == 1.
     */
    private int isFollow;
    /**
     * Stays null when the data has no rank, so read it only after a null check.
     */
    private Rank rank;

    public int getHostId() {
        return hostId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBand_user_id() {
        return band_user_id;
    }

    public void setBand_user_id(String band_user_id) {
        this.band_user_id = band_user_id;
    }

    public String getHost_brivatia_level() {
        return host_brivatia_level;
    }

    public void setHost_brivatia_level(String host_brivatia_level) {
        this.host_brivatia_level = host_brivatia_level;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getRoom_num() {
        return room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getSubscribe_count() {
        return subscribe_count;
    }

    public void setSubscribe_count(String subscribe_count) {
        this.subscribe_count = subscribe_count;
    }

    public String getUf_count() {
        return uf_count;
    }

    public void setUf_count(String uf_count) {
        this.uf_count = uf_count;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAlive() {
        return alive;
    }

    public void setAlive(int alive) {
        this.alive = alive;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public Rank getRank() {
        return rank;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }
}
