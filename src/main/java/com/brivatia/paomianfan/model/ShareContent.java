/*
 * Holds what a share shows: the link, a heading, a subtitle and a logo, all as strings. Whoever
 * builds the share reads the fields through the getters.
 */
package com.brivatia.paomianfan.model;

/**
 * What a share shows: link, title, description and logo.
 */
public class ShareContent extends BaseModel {
    private String url;
    /**
     * heading and subtitle are the title and description of the share.
     */
    private String heading;
    private String subtitle;
    /**
     * A logo reference stored as given. Nothing here loads or checks it.
     */
    private String share_logo;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getShare_logo() {
        return share_logo;
    }

    public void setShare_logo(String share_logo) {
        this.share_logo = share_logo;
    }
}
