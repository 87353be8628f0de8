/*
 * Holds one day of an anchor's recommended videos: the day key, a count, the room name and the
 * day's videos. The count and the list are stored separately, so nothing here keeps num equal to
 * video.size().
 */
package com.brivatia.paomianfan.model;

import java.util.List;

/**
 * One day of an anchor's recommended videos. time is "yyyyMMdd".
 */
public class AnchorRecommendDayData extends BaseModel {
    /**
     * The fixed-width yyyyMMdd text sorts in day order as plain strings, with no date parsing.
     */
    private String time;
    private String num;
    private String room_name;
    private List<AnchorRecommendVideo> video;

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

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public List<AnchorRecommendVideo> getVideo() {
        return video;
    }

    public void setVideo(List<AnchorRecommendVideo> video) {
        this.video = video;
    }
}
