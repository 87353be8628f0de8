/*
 * Holds one uploaded video row of the upload manager: title, cover image, the two times and a
 * reason, all as plain strings. There is no status field, so a screen can tell a failed video only
 * from what it reads in reason.
 */
package com.brivatia.paomianfan.model;

/**
 * A video the user uploaded, as the upload manager lists it; reason says why it did not pass.
 */
public class AuditVideoinfo extends BaseModel {
    private String title;
    private String video_url_jpg;
    private String record_time;
    private String start_time;
    /**
     * Stored as set. The value may be null or empty, and callers decide what either means.
     */
    private String reason;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_url_jpg() {
        return video_url_jpg;
    }

    public void setVideo_url_jpg(String video_url_jpg) {
        this.video_url_jpg = video_url_jpg;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
