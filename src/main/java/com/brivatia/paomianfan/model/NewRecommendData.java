/*
 * Wraps a NewRecommendHost, a NewRecommendTopic or both in one Serializable item. Each
 * one-argument constructor leaves the other field null, so readers check which getter returns
 * non-null before using it.
 */
package com.brivatia.paomianfan.model;

public class NewRecommendData extends BaseModel {
    /**
     * Package-private fields, so code in this package can read or replace them without going
     * through the accessors.
     */
    NewRecommendHost newRecommendHost;
    NewRecommendTopic newRecommendTopic;

    public NewRecommendData(NewRecommendHost newRecommendHost) {
        this.newRecommendHost = newRecommendHost;
    }

    public NewRecommendData(NewRecommendTopic newRecommendTopic) {
        this.newRecommendTopic = newRecommendTopic;
    }

    public NewRecommendData(NewRecommendHost newRecommendHost, NewRecommendTopic newRecommendTopic) {
        this.newRecommendHost = newRecommendHost;
        this.newRecommendTopic = newRecommendTopic;
    }

    public NewRecommendHost getNewRecommendHost() {
        return newRecommendHost;
    }

    public void setNewRecommendHost(NewRecommendHost newRecommendHost) {
        this.newRecommendHost = newRecommendHost;
    }

    public NewRecommendTopic getNewRecommendTopic() {
        return newRecommendTopic;
    }

    public void setNewRecommendTopic(NewRecommendTopic newRecommendTopic) {
        this.newRecommendTopic = newRecommendTopic;
    }
}
