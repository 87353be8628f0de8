/*
 * Holds one raffle entry's id, title, image and link as plain strings.
 */
package com.brivatia.paomianfan.model;

/**
 * A raffle activity: its entry image and the page it opens.
 */
public class Raffle extends BaseModel {
    private String id;
    private String title;
    private String img;
    /**
     * Stored as given. Nothing here checks that it is a well-formed URL.
     */
    private String link;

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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
