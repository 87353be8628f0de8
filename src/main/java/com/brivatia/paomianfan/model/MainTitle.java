/*
 * Holds a visibility flag plus host and video counts for a title; these start at false and 0 until
 * set.
 */
package com.brivatia.paomianfan.model;

public class MainTitle {
    private boolean isVisible;
    private int hostCount;
    private int videoCount;

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Boolean property named visible: setVisible writes it and isVisible reads it.
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public int getHostCount() {
        return hostCount;
    }

    public void setHostCount(int hostCount) {
        this.hostCount = hostCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
