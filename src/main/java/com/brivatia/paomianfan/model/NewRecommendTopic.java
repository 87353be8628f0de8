/*
 * Adds one local flag to the topic record. It starts false, so a new card is visible until
 * setNotVisible(true) is called.
 */
package com.brivatia.paomianfan.model;

/**
 * A special topic placed in the recommend list; notVisible is local state set once the card is
 * closed.
 */
public class NewRecommendTopic extends IndexTopic {
    private boolean notVisible;

    public boolean isNotVisible() {
        return notVisible;
    }

    public void setNotVisible(boolean notVisible) {
        this.notVisible = notVisible;
    }
}
