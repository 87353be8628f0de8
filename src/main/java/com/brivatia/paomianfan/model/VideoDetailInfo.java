/*
 * Holds a video's id, name, host id, platform, room number, avatar URL and duration, all as
 * private Strings.
 */
package com.brivatia.paomianfan.model;

public class VideoDetailInfo extends BaseModel {
    private String id;
    private String name;
    private String hostId;
    private String platform_id;
    private String platform_name;
    private String room_num;
    private String avatar_url;
    private String duration;
}
