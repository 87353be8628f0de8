/*
 * Carries one timeline ad: its id, image source, link target and tag, all strings with plain
 * accessors and no logic. Because adv_tag is a string, a check for "1" is a text comparison. An
 * absent tag is null and does not match, so the ad stays unremovable.
 */
package com.brivatia.paomianfan.attention.bean;

import com.brivatia.paomianfan.model.BaseModel;

/**
 * An ad placed between timeline items. adv_tag "1" lets the user remove it.
 */
public class AdvertisementBean extends BaseModel {
    private String id;
    private String img_src;
    private String link_url;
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

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getAdv_tag() {
        return adv_tag;
    }

    public void setAdv_tag(String adv_tag) {
        this.adv_tag = adv_tag;
    }
}
