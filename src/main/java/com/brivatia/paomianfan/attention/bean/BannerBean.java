/*
 * Holds one banner slide: id, image source, the page it opens and an ad tag, all strings with
 * plain accessors. BannerSection keeps these in list order.
 */
package com.brivatia.paomianfan.attention.bean;

import com.brivatia.paomianfan.model.BaseModel;

/**
 * One slide of a banner. content is the page the slide opens; adv_tag "1" marks an ad.
 */
public class BannerBean extends BaseModel {
    private String id;
    private String img_src;
    private String content;
    /**
     * Compared as text, so null or anything other than "1" marks a slide that is not an ad.
     */
    private String adv_tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdv_tag() {
        return adv_tag;
    }

    public void setAdv_tag(String adv_tag) {
        this.adv_tag = adv_tag;
    }
}
