/*
 * Carries one topic's id, title, image, link, type and description as plain strings for the
 * screens that show and open topics. NewRecommendTopic extends it with local visibility state. The
 * choice between the topic page and h5_url is left to callers, which read type.
 */
package com.brivatia.paomianfan.model;

/**
 * A special topic (专题). type "1" opens the topic page by id, any other type opens h5_url.
 */
public class IndexTopic extends BaseModel {
    private String id;
    private String title;
    private String image_url;
    private String h5_url;
    /**
     * Nothing normalises type. null, "" or " 1" all count as a type other than "1".
     */
    private String type;
    private String description;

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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
