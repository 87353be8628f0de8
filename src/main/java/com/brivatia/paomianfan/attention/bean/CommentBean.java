/*
 * Holds one comment on a topic: author name and avatar, text, creation time, the two vote counts
 * and the current user's stand. Every field is a string, counts included, so totals must be parsed
 * before any arithmetic. TopicBean keeps these in its commentList.
 */
package com.brivatia.paomianfan.attention.bean;

import com.brivatia.paomianfan.model.BaseModel;

/**
 * A comment on a topic. stand is "0" when the user took no side on it, "1" support, "2" oppose.
 */
public class CommentBean extends BaseModel {
    private String id;
    private String user_name;
    private String head_img;
    private String comment;
    private String create_time;
    /**
     * Counts arrive as text such as "12". Raising one means parsing to 12, adding 1 and storing
     * "13" back as text.
     */
    private String support_num;
    private String oppose_num;
    /**
     * Compared as text against "0", "1" and "2". A null value, when the data omits it, matches
     * none of them, so it is neither no side nor a vote.
     */
    private String stand;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSupport_num() {
        return support_num;
    }

    public void setSupport_num(String support_num) {
        this.support_num = support_num;
    }

    public String getOppose_num() {
        return oppose_num;
    }

    public void setOppose_num(String oppose_num) {
        this.oppose_num = oppose_num;
    }

    public String getStand() {
        return stand;
    }

    public void setStand(String stand) {
        this.stand = stand;
    }
}
