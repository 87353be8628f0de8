/*
 * Pairs a topic's TagInfo with a follow flag, as TagDetail does, but this class extends BaseModel
 * and has no video count.
 */
package com.brivatia.paomianfan.model;

public class VideoDetailTagInfo extends BaseModel {
    private String followFlag;
    private TagInfo tagInfo;

    public String getFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(String followFlag) {
        this.followFlag = followFlag;
    }

    public TagInfo getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(TagInfo tagInfo) {
        this.tagInfo = tagInfo;
    }
}
