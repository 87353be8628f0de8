/*
 * Extends the article section payload with what an article page needs: author, page url, and the
 * related hosts and videos. Both lists keep whatever the data supplies and stay null when it has
 * none, unlike TopicBean's comment list, which starts empty.
 */
package com.brivatia.paomianfan.attention.bean;

import com.brivatia.paomianfan.model.VideoInfo;

import java.util.List;

/**
 * An article page: the article of ArticleSectionBean plus its author, page url, related hosts and
 * videos.
 */
public class ArticleBean extends ArticleSectionBean {
    private String author;
    private String url;
    /**
     * Items are HostBean, which is a RecommendHost, so code written for RecommendHost can show
     * them.
     */
    private List<HostBean> host_info;
    private List<VideoInfo> video_info;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<HostBean> getHost_info() {
        return host_info;
    }

    public void setHost_info(List<HostBean> host_info) {
        this.host_info = host_info;
    }

    public List<VideoInfo> getVideo_info() {
        return video_info;
    }

    public void setVideo_info(List<VideoInfo> video_info) {
        this.video_info = video_info;
    }
}
