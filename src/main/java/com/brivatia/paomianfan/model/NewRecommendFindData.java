/*
 * Follows the same pattern as NewRecommendData, with a RecommendFindData in place of the host.
 * There is one constructor for each single field, which leaves the other field null, and one
 * constructor that takes both.
 */
package com.brivatia.paomianfan.model;

public class NewRecommendFindData extends BaseModel {
    RecommendFindData findData;
    NewRecommendTopic newRecommendTopic;

    public NewRecommendFindData(RecommendFindData findData) {
        this.findData = findData;
    }

    public NewRecommendFindData(NewRecommendTopic newRecommendTopic) {
        this.newRecommendTopic = newRecommendTopic;
    }

    /**
     * There is no no-argument constructor, so every instance is built through one of these three,
     * with field values supplied by the caller.
     */
    public NewRecommendFindData(RecommendFindData findData, NewRecommendTopic newRecommendTopic) {
        this.findData = findData;
        this.newRecommendTopic = newRecommendTopic;
    }

    public RecommendFindData getFindData() {
        return findData;
    }

    public void setFindData(RecommendFindData findData) {
        this.findData = findData;
    }

    public NewRecommendTopic getNewRecommendTopic() {
        return newRecommendTopic;
    }

    public void setNewRecommendTopic(NewRecommendTopic newRecommendTopic) {
        this.newRecommendTopic = newRecommendTopic;
    }
}
