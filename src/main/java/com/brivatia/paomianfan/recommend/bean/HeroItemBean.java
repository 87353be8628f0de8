/*
 * Plain holder of string fields with matching getters and setters, and no logic.
 */
package com.brivatia.paomianfan.recommend.bean;

public class HeroItemBean {

    /**
     * These fields have no access modifier, so code in the same package can read and write them
     * directly without the setters. Every value, including uf_count, is kept as a String, and
     * nothing here converts it.
     */
    String banner_img;
    String game_id;
    String group_type;
    String head_img;
    String id;
    String isFollow;
    String much_used_flag;
    String tag_name;
    String uf_count;

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getBanner_img() {
        return banner_img;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMuch_used_flag() {
        return much_used_flag;
    }

    public void setMuch_used_flag(String much_used_flag) {
        this.much_used_flag = much_used_flag;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getUf_count() {
        return uf_count;
    }

    public void setUf_count(String uf_count) {
        this.uf_count = uf_count;
    }
}
