/*
 * Groups what a topic page shows: the topic itself as TopicInfo, the related hosts and the
 * comments. topic and hostList are plain references that stay null until set. commentList starts
 * as an empty list that the page can append to at once. TopicInfo is the full topic, with int vote
 * counts, unlike the string counts of the section summary TopicSectionBean.
 */
package com.brivatia.paomianfan.attention.bean;

import com.brivatia.paomianfan.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic page: the topic, its related hosts and its comments. commentList starts empty, since
 * comment pages are added to it as they load.
 */
public class TopicBean extends BaseModel {
    private TopicInfo topic;
    /**
     * Null until set, so a page without hosts must check before iterating.
     */
    private List<HostBean> hostList;
    /**
     * getCommentList returns this same list. Adding to it keeps the comments already loaded, while
     * setCommentList replaces them all, or leaves null if passed null.
     */
    private List<CommentBean> commentList = new ArrayList<>();

    public TopicInfo getTopic() {
        return topic;
    }

    public void setTopic(TopicInfo topic) {
        this.topic = topic;
    }

    public List<HostBean> getHostList() {
        return hostList;
    }

    public void setHostList(List<HostBean> hostList) {
        this.hostList = hostList;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
    }

    /**
     * The topic itself. content is the page shown; stand is "0" before the user votes, then "1"
     * (support) or "2" (oppose).
     */
    public static class TopicInfo extends BaseModel {
        private String id;
        private String title;
        private String img;
        private String content;
        /**
         * support and oppose are int counts here, unlike the string counts of TopicSectionBean.
         * They can change by plain arithmetic, for example 40 to 41, with no parsing, and an
         * absent count reads as 0.
         */
        private int support;
        private int oppose;
        /**
         * The same text values as CommentBean's stand. Null means the data sent none and matches
         * none of "0", "1" or "2".
         */
        private String stand;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getSupport() {
            return support;
        }

        public void setSupport(int support) {
            this.support = support;
        }

        public int getOppose() {
            return oppose;
        }

        public void setOppose(int oppose) {
            this.oppose = oppose;
        }

        public String getStand() {
            return stand;
        }

        public void setStand(String stand) {
            this.stand = stand;
        }
    }
}
