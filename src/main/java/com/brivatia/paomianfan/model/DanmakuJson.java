/*
 * Groups a video id with that video's list of Danmaku entries.
 */
package com.brivatia.paomianfan.model;

import java.util.List;

/**
 * The danmaku of one video; id is the video id they belong to.
 */
public class DanmakuJson extends BaseModel {
    private String id;
    /**
     * This is null until it is set, so a caller must check it before iterating.
     */
    private List<Danmaku> danmaku_json;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Danmaku> getDanmaku_json() {
        return danmaku_json;
    }

    public void setDanmaku_json(List<Danmaku> danmaku_json) {
        this.danmaku_json = danmaku_json;
    }
}
