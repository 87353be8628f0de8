/*
 * Holds one host row of the live ranking, with plain string fields and a getter and setter each.
 * Unlike the model classes, it does not extend BaseModel.
 */
package com.brivatia.paomianfan.recommend.bean;

/**
 * One host of the live ranking.
 */
public class HostListBean {
    private String name;
    private String avatar_url;
    private String platform_id;
    /**
     * Both the platform id and the platform name are kept, so a row can show the name without a
     * lookup.
     */
    private String platform_name;
    /**
     * Kept as a string, so the value is shown exactly as it was set.
     */
    private String room_num;
    private String uf_count;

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

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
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

    public String getUf_count() {
        return uf_count;
    }

    public void setUf_count(String uf_count) {
        this.uf_count = uf_count;
    }
}
