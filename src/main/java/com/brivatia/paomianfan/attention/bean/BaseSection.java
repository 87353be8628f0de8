/*
 * A timeline section before its payload has been typed.
 */
package com.brivatia.paomianfan.attention.bean;

/**
 * A section as the timeline sends it: the header plus its payload still as JSON, to be parsed by
 * type into one of the other sections.
 */
public class BaseSection extends BaseSectionBean {
    /**
     * Typed as Object so any JSON shape fits. It is null when the section has no payload.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
