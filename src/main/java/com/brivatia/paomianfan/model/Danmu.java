/*
 * Pairs one time and one content string from a video's danmaku string. Both are fixed by the
 * constructor, and no accessors are declared.
 */
package com.brivatia.paomianfan.model;

/**
 * One entry of the "(time,content)" danmaku string of a video.
 */
public class Danmu extends BaseModel {
    private String time;
    private String content;

    public Danmu(String time, String content) {
        this.time = time;
        this.content = content;
    }
}
