/*
 * Wraps a topic's TagInfo with a follow flag and a video count. Unlike the other models here, it
 * does not extend BaseModel.
 */
package com.brivatia.paomianfan.model;

public class TagDetail {

    private TagInfo tagInfo;
    private String followFlag; //是否关注
    /**
     * An int, so it reads as 0 until set.
     */
    private int video_count;

    public TagInfo getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(TagInfo tagInfo) {
        this.tagInfo = tagInfo;
    }

    public String getFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(String followFlag) {
        this.followFlag = followFlag;
    }

    public int getVideo_count() {
        return video_count;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }
}
