/*
 * Holds one recommended host: name, two image fields, follow state, follower count, id and a bound
 * user id. Its toString prints every field except avatar_url.
 */
package com.brivatia.paomianfan.model;

public class RecommendHost extends BaseModel {
    private String name;

    /**
     * head_img and avatar_url are independent fields; neither getter falls back to the other.
     */
    private String head_img;

    /**
     * Follow state is a String, so the caller compares it against whatever values the source
     * sends.
     */
    private String isFollow;
    /**
     * uf_count and band_user_id are ints here, so an unset value reads as 0; UserInfo keeps
     * band_user_id as a String.
     */
    private int uf_count;
    private String id;
    private int band_user_id;
    private String avatar_url;

    public int getBand_user_id() {
        return band_user_id;
    }

    public void setBand_user_id(int band_user_id) {
        this.band_user_id = band_user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUf_count() {
        return uf_count;
    }

    public void setUf_count(int uf_count) {
        this.uf_count = uf_count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    @Override
    public String toString() {
        return "RecommendHost{" +
                "name='" + name + '\'' +
                ", head_img='" + head_img + '\'' +
                ", isFollow='" + isFollow + '\'' +
                ", uf_count=" + uf_count +
                ", id='" + id + '\'' +
                ", band_user_id=" + band_user_id +
                '}';
    }
}
