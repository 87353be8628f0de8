/*
 * Holds one recommended host with identity, counts, levels, platform, follow state, a nested Rank
 * and that host's videos. NewRecommendList receives these in groups and flattens them when it
 * builds its display list. Every scalar value is kept as a String, so a missing value reads as
 * null and callers do any number parsing.
 */
package com.brivatia.paomianfan.model;

import java.util.List;

public class NewRecommendHost extends BaseModel {

    private String id;
    private String name;
    private String vcount; //视频数
    /**
     * Follower and subscribe counts are Strings here, although RecommendHost holds uf_count as an
     * int.
     */
    private String subscribe_count;
    private String uf_count;
    // 头像
    private String avatar_url;
    // 排行
    private String brivatia_rank;
    /**
     * Follow state is a String, not a boolean, so the caller compares it against whatever values
     * the source sends.
     */
    private String isFollow;
    private String price;
    private String dammakuCount;
    private String host_level;
    /**
     * host_level and host_brivatia_level are separate fields; neither getter falls back to the
     * other.
     */
    private String host_brivatia_level;
    private String platform_name;
    /**
     * Holds the per-chart positions; Rank.getBestRank picks which of them is the host's best.
     */
    private Rank rank;
    /**
     * Has no default, so it stays null until setVideoList runs.
     */
    private List<NewRecommendVideoList> videoList;

    public Rank getRank() {
        return rank;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    public String getHost_brivatia_level() {
        return host_brivatia_level;
    }

    public void setHost_brivatia_level(String host_brivatia_level) {
        this.host_brivatia_level = host_brivatia_level;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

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

    public String getVcount() {
        return vcount;
    }

    public void setVcount(String vcount) {
        this.vcount = vcount;
    }

    public String getSubscribe_count() {
        return subscribe_count;
    }

    public void setSubscribe_count(String subscribe_count) {
        this.subscribe_count = subscribe_count;
    }

    public String getUf_count() {
        return uf_count;
    }

    public void setUf_count(String uf_count) {
        this.uf_count = uf_count;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getHost_level() {
        return host_level;
    }

    public void setHost_level(String host_level) {
        this.host_level = host_level;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDammakuCount() {
        return dammakuCount;
    }

    public void setDammakuCount(String dammakuCount) {
        this.dammakuCount = dammakuCount;
    }

    public String getBrivatia_rank() {
        return brivatia_rank;
    }

    public void setBrivatia_rank(String brivatia_rank) {
        this.brivatia_rank = brivatia_rank;
    }

    public List<NewRecommendVideoList> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<NewRecommendVideoList> videoList) {
        this.videoList = videoList;
    }
}
