/*
 * Holds one host entry shown at the head of the discover page: id, name, avatar, video count,
 * platform and game, plus two flag fields. It only stores values through paired getters and
 * setters and inherits everything else from BaseModel.
 */
package com.brivatia.paomianfan.model;

/**
 * 发现页面的试播item 信息
 */
public class NewRecommendHeadItem extends BaseModel {
    private String id; // 主播id
    /**
     * Stored as an int, unlike the String recommendFlag, so an unset value reads as 0 rather than
     * null.
     */
    private int concernFlag; //关注随机数
    private String recommendFlag;
    private String name; // 主播的name
    private String avatar_url; // 主播头像
    /**
     * Kept as a String, so any numeric formatting or parsing is left to the caller.
     */
    private String vcount; //视频数
    private String platform_name; // 平台名称
    private String gname; // 游戏名称

    public int getConcernFlag() {
        return concernFlag;
    }

    public void setConcernFlag(int concernFlag) {
        this.concernFlag = concernFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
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

    public String getVcount() {
        return vcount;
    }

    public void setVcount(String vcount) {
        this.vcount = vcount;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }
}
