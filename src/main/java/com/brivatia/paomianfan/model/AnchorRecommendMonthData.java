/*
 * Holds one month of an anchor's recommended videos: its yyyyMM key, a count and the host id, all
 * as strings, plus the days once loaded.
 */
package com.brivatia.paomianfan.model;

import java.util.List;

/**
 * One month of an anchor's recommended videos. time is "yyyyMM"; dayList stays null until the
 * month's days are loaded.
 */
public class AnchorRecommendMonthData extends BaseModel {
    /**
     * This key is the first six characters of each of its days' yyyyMMdd time, so a day can be
     * matched to its month with startsWith.
     */
    private String time;
    private String num;
    private String host_id;
    /**
     * Null means not loaded yet, while an empty list means loaded with no days, so callers must
     * keep the two apart.
     */
    private List<AnchorRecommendDayData> dayList;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public List<AnchorRecommendDayData> getDayList() {
        return dayList;
    }

    public void setDayList(List<AnchorRecommendDayData> dayList) {
        this.dayList = dayList;
    }
}
