/*
 * Single-choice filter that also returns the chosen item's category id. When no item matches the
 * selection, getSelectItem gives null and getTimeType throws NullPointerException.
 */
package com.brivatia.paomianfan.recommend.bean;

public class ScreenBeanOnceTime extends ScreenBeanOnce {

    public String getTimeType() {
        return getSelectItem().getCategory_id();
    }
}
