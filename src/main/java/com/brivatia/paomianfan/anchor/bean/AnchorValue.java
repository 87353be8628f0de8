/*
 * Plain data holder extending BaseModel that pairs a float business value with its statistics date
 * string; it has only getters and setters.
 */
package com.brivatia.paomianfan.anchor.bean;

import com.brivatia.paomianfan.model.BaseModel;

public class AnchorValue extends BaseModel{
    private float business_value;
    private String statistics_date;

    public float getBusiness_value() {
        return business_value;
    }

    public void setBusiness_value(float business_value) {
        this.business_value = business_value;
    }

    public String getStatistics_date() {
        return statistics_date;
    }

    public void setStatistics_date(String statistics_date) {
        this.statistics_date = statistics_date;
    }
}
