/*
 * Holds the signed-in user's session and profile as parsed from the login responses. MeFragment
 * builds it with fastjson's JSON.parseObject, which matches these snake_case names to JSON keys,
 * and stores it through PaomianfanApp.setUser. It is Serializable.
 */
package com.brivatia.paomianfan.me.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    String access_token;
    String user_name;
    String unionid;
    String refresh_token;

    int user_id;
    String band_user_id;
    String head_img;
    int host_id;
    int is_new_user;

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    /**
     * MeFragment treats 1 as a first login and opens an extra screen. Any other value does not,
     * including 0 when the key was absent.
     */
    public int getIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user;
    }

    public int getHost_id() {
        return host_id;
    }

    public void setHost_id(int host_id) {

        this.host_id = host_id;
    }

    /**
     * Kept as a String, but MeFragment parses it with Integer.valueOf and compares it with 0. It
     * must therefore hold a decimal integer, or that parse throws NumberFormatException.
     */
    public String getBand_user_id() {
        return band_user_id;
    }

    public void setBand_user_id(String band_user_id) {
        this.band_user_id = band_user_id;
    }

    /**
     * Maps a null field to "", so callers such as MeFragment can hand the result straight to
     * Uri.parse.
     */
    public String getHead_img() {
        return head_img == null ? "" : head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
