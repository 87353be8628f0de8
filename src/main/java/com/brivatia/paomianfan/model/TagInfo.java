/*
 * Describes one topic tag: id, name, game id, related tag ids, follower count, banner and head
 * image.
 */
package com.brivatia.paomianfan.model;

public class TagInfo extends BaseModel {
    private String id; //话题id
    private String tag_name; //话题名称
    private String game_id; //游戏id
    /**
     * A single comma-separated String, so callers must split it to get the separate ids.
     */
    private String much_used_flag; //同时使用的标签Id(用","分隔)
    /**
     * An int, so an unset count reads as 0, while the String fields read as null.
     */
    private int uf_count; //关注数
    /**
     * banner_img and head_img are independent; neither getter falls back to the other.
     */
    private String banner_img; //banner地址
    private String head_img; //头像地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getMuch_used_flag() {
        return much_used_flag;
    }

    public void setMuch_used_flag(String much_used_flag) {
        this.much_used_flag = much_used_flag;
    }

    public int getUf_count() {
        return uf_count;
    }

    public void setUf_count(int uf_count) {
        this.uf_count = uf_count;
    }

    public String getBanner_img() {
        return banner_img;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
