/*
 * Timeline section whose payload is the banner slides, on top of the shared BaseSectionBean
 * header.
 */
package com.brivatia.paomianfan.attention.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Section that shows the banner slides on top of the timeline. The list starts empty, not null.
 */
public class BannerSection extends BaseSectionBean {
    private List<BannerBean> list = new ArrayList<>();

    public List<BannerBean> getList() {
        return list;
    }

    public void setList(List<BannerBean> list) {
        // Passing null here replaces the empty default, so getList can return null afterwards.
        this.list = list;
    }
}
