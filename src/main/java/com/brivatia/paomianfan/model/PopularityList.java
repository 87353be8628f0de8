/*
 * Extends AnchorList with a ranked host's name, level, avatar, online figure and room number. It
 * chains identifier fallbacks: room number, then the inherited hid, then id.
 */
package com.brivatia.paomianfan.model;

import android.text.TextUtils;

public class PopularityList extends AnchorList {
    private String level;
    private String id; //这里使用主播room_num
    private String host_name;
    private String host_brivatia_level;
    private float online; //平台在线人数
    private String room_num; //直播间号码
    private String avatar_url; // 头像

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public float getOnline() {
        return online;
    }
    public void setOnline(float online) {
        this.online = online;
    }

    public String getHost_name() {
        return host_name;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public String getRoom_num() {
        // TextUtils.isEmpty treats null and "" alike, so either one falls through to getHid().
        return TextUtils.isEmpty(room_num) ? getHid() : room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getHost_brivatia_level() {
        return host_brivatia_level;
    }

    public void setHost_brivatia_level(String host_brivatia_level) {
        this.host_brivatia_level = host_brivatia_level;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getHid() {
        // Prefers the inherited hid; the local id is used only when that hid is null or empty.
        return TextUtils.isEmpty(super.getHid()) ? id : super.getHid();
    }

    /**
     * Writes avatar_url, the same field that setAvatar_url writes.
     */
    public void setAvatar(String avatar) {
        this.avatar_url = avatar;
    }

    /**
     * Shares the online field, so getOnline returns whichever setter ran last.
     */
    public void setBrivatia_index(float brivatia_index) {
        this.online = brivatia_index;
    }
}
