/*
 * Holds one host search result as strings plus one int, with getters and setters. The follow state
 * is stored as the raw isFollow string and read as a boolean through isFollow(). A caller that
 * toggles following has to write the string back with setIsFollow.
 */
package com.brivatia.paomianfan.model;

/**
 * A host found by search. isFollow is "0" when not followed.
 */
public class HostDetail extends BaseModel {
    private String id;
    private String name;
    private String avatar_url;
    private String host_brivatia_level;
    private String platform_id;
    private String room_num;
    /**
     * This is the only int field. It defaults to 0 when it is never set.
     */
    private int extra_host;
    private String isFollow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getHost_brivatia_level() {
        return host_brivatia_level;
    }

    public void setHost_brivatia_level(String host_brivatia_level) {
        this.host_brivatia_level = host_brivatia_level;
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

    public int getExtra_host() {
        return extra_host;
    }

    public void setExtra_host(int extra_host) {
        this.extra_host = extra_host;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Sits beside getIsFollow, which returns the raw string. null and "0" give false, and any
     * other string, even "" or "2", gives true. For example, setIsFollow("1") makes this true, and
     * setIsFollow("0") makes it false.
     */
    public boolean isFollow() {
        return isFollow != null && !isFollow.equals("0");
    }
}
