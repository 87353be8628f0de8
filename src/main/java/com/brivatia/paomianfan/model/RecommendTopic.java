/*
 * Holds one recommended topic tag: id, name, head image, follower count and follow state.
 */
package com.brivatia.paomianfan.model;

public class RecommendTopic extends BaseModel {
    private String id;
    /**
     * An int, so an unset count reads as 0; the other fields read as null until set.
     */
    private int uf_count;
    private String tag_name;
    private String head_img;
    /**
     * Follow state is a String, as in RecommendHost, not a boolean.
     */
    private String isFollow;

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

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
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
}
