/*
 * Holds one theme of the find page: its id, name, a host count and a list of the nested
 * VideoListBean cards. Each card carries its host's name, avatar and level next to the video
 * fields, so one object is enough to draw a card. The count and the list are set on their own and
 * are never checked against each other.
 */
package com.brivatia.paomianfan.model;

import java.util.List;

/**
 * A theme of the find page: its videos plus the number of hosts it holds.
 */
public class RecommendFindData extends BaseModel {
    private String id;
    private String theme_name;
    /**
     * This is not derived from videoList. A theme can report 12 hosts while videoList holds 4
     * videos, so screens that show the count use this field, not the list size.
     */
    private int hostCount;
    /**
     * This is null until it is set, and it holds VideoListBean, not VideoInfo, so the two video
     * types are not interchangeable.
     */
    private List<VideoListBean> videoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public int getHostCount() {
        return hostCount;
    }

    public void setHostCount(int hostCount) {
        this.hostCount = hostCount;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * One video card of a theme. The host's id, name, avatar and level are copied into the card
     * next to the video fields, so each card stands alone.
     */
    public static class VideoListBean extends BaseModel {
        private String id;
        private String host_id;
        private String host_name;
        private String avatar_url;
        private String host_brivatia_level;
        /**
         * Stored as text for display; nothing here ties it to a SubjectTag id.
         */
        private String game_name;
        private String video_url_jpg;
        private String start_time;
        /**
         * This is a string, and no unit or format is fixed here.
         */
        private String duration;
        /**
         * Kept as text, the same as in the other video records.
         */
        private String recommend_flag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHost_id() {
            return host_id;
        }

        public void setHost_id(String host_id) {
            this.host_id = host_id;
        }

        public String getHost_name() {
            return host_name;
        }

        public void setHost_name(String host_name) {
            this.host_name = host_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getHost_brivatia_level() {
            return host_brivatia_level;
        }

        public void setHost_brivatia_level(String host_brivatia_level) {
            this.host_brivatia_level = host_brivatia_level;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getVideo_url_jpg() {
            return video_url_jpg;
        }

        public void setVideo_url_jpg(String video_url_jpg) {
            this.video_url_jpg = video_url_jpg;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getRecommend_flag() {
            return recommend_flag;
        }

        public void setRecommend_flag(String recommend_flag) {
            this.recommend_flag = recommend_flag;
        }
    }
}
