/*
 * Holds one host of the host lists and search results as plain strings, each with a getter and
 * setter. It does not extend BaseModel.
 */
package com.brivatia.paomianfan.recommend.bean;

/**
 * A host in the host lists and search results; counts and flags are strings.
 */
public class StreamerItemBean {
    private String id;
    private String name;
    private String avatar_url;
    private String band_user_id;
    private String uf_count;
    /**
     * Unlike HostDetail, there is no boolean helper here, so callers read the raw string.
     */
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

    public String getBand_user_id() {
        return band_user_id;
    }

    public void setBand_user_id(String band_user_id) {
        this.band_user_id = band_user_id;
    }

    public String getUf_count() {
        return uf_count;
    }

    public void setUf_count(String uf_count) {
        this.uf_count = uf_count;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }
}
