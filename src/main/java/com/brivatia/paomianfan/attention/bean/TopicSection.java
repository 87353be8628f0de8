/*
 * Section entry carrying a TopicSectionBean in the package-private info field, plus the shared
 * section fields.
 */
package com.brivatia.paomianfan.attention.bean;

public class TopicSection extends BaseSectionBean {

    TopicSectionBean info;

    public TopicSectionBean getInfo() {
        return info;
    }

    public void setInfo(TopicSectionBean info) {
        this.info = info;
    }
}
