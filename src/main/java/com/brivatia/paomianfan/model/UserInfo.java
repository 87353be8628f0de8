/*
 * Holds a user's profile: id, name, sex, images, account link ids, counts, group, mobile number,
 * host id and creation, update and login times. Every field, counts and times included, is a
 * String, so callers parse numbers and dates themselves and a missing value reads as null. It only
 * stores values through paired getters and setters.
 */
package com.brivatia.paomianfan.model;

public class UserInfo extends BaseModel {
    private String id;
    private String user_name; //用户名
    private String sex; //性别
    /**
     * head_img and head_img_url are separate fields; neither getter falls back to the other.
     */
    private String head_img; //头像地址
    private String update_at; //用户更新时间
    /**
     * The three openid fields and unionid are stored independently, and any of them can be null.
     */
    private String qq_openid;
    private String weibo_openid;
    private String wx_openid;
    /**
     * The counts are Strings here, unlike RecommendHost and RecommendTopic, where uf_count is an
     * int.
     */
    private String subscribe_count;
    private String collection_count;
    /**
     * Like create_at and update_at, this time is stored exactly as received, with no parsing.
     */
    private String last_login_time;
    private String unionid;
    private String group_id;
    private String mobile;
    /**
     * host_id and band_user_id are Strings here, although RecommendHost holds band_user_id as an
     * int.
     */
    private String host_id;
    private String create_at;
    private String uf_count;
    private String band_user_id;
    private String head_img_url;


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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public String getWeibo_openid() {
        return weibo_openid;
    }

    public void setWeibo_openid(String weibo_openid) {
        this.weibo_openid = weibo_openid;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    public String getSubscribe_count() {
        return subscribe_count;
    }

    public void setSubscribe_count(String subscribe_count) {
        this.subscribe_count = subscribe_count;
    }

    public String getCollection_count() {
        return collection_count;
    }

    public void setCollection_count(String collection_count) {
        this.collection_count = collection_count;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getUf_count() {
        return uf_count;
    }

    public void setUf_count(String uf_count) {
        this.uf_count = uf_count;
    }

    public String getBand_user_id() {
        return band_user_id;
    }

    public void setBand_user_id(String band_user_id) {
        this.band_user_id = band_user_id;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }
}
