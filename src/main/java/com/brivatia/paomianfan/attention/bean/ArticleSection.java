/*
 * Section entry for an article, adding an ArticleSectionBean payload to the shared section fields.
 */
package com.brivatia.paomianfan.attention.bean;

public class ArticleSection extends BaseSectionBean {
    private ArticleSectionBean data;

    public ArticleSectionBean getData() {
        return data;
    }

    public void setData(ArticleSectionBean data) {
        this.data = data;
    }
}
