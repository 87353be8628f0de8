/*
 * Section entry whose payload is a single DataSectionBean, alongside the shared section fields.
 */
package com.brivatia.paomianfan.attention.bean;

public class DataSection extends BaseSectionBean {
    private DataSectionBean data;

    public DataSectionBean getData() {
        return data;
    }

    public void setData(DataSectionBean data) {
        this.data = data;
    }
}
