/*
 * Holds a topic as it appears in a timeline section: id, title, intro image and intro text, and
 * the two vote counts. It is the summary form; the full topic page uses TopicBean.TopicInfo, whose
 * counts are ints.
 */
package com.brivatia.paomianfan.attention.bean;

import com.brivatia.paomianfan.model.BaseModel;

/**
 * Topic payload of a section. support and oppose are vote counts kept as strings.
 */
public class TopicSectionBean extends BaseModel {
    private String id;
    private String title;
    private String intro_img;
    private String intro_content;
    /**
     * Counts are text such as "40". They must be parsed before comparing or adding, and they are
     * null when the data omits them.
     */
    private String support;
    private String oppose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro_img() {
        return intro_img;
    }

    public void setIntro_img(String intro_img) {
        this.intro_img = intro_img;
    }

    public String getIntro_content() {
        return intro_content;
    }

    public void setIntro_content(String intro_content) {
        this.intro_content = intro_content;
    }

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getOppose() {
        return oppose;
    }

    public void setOppose(String oppose) {
        this.oppose = oppose;
    }
}
