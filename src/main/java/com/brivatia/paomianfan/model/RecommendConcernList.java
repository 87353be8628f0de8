/*
 * Groups three recommendation lists for the follow suggestions: hosts, heroes and topic tags. It
 * only stores them through getters and setters.
 */
package com.brivatia.paomianfan.model;

import java.util.List;

public class RecommendConcernList extends BaseModel {
    /**
     * None of these lists has a default, so each stays null until set.
     */
    private List<RecommendHost> host;
    private List<RecommendHero> hero;
    private List<RecommendTopic> tag;

    public List<RecommendHost> getHost() {
        return host;
    }

    public void setHost(List<RecommendHost> host) {
        this.host = host;
    }

    public List<RecommendHero> getHero() {
        return hero;
    }

    public void setHero(List<RecommendHero> hero) {
        this.hero = hero;
    }

    public List<RecommendTopic> getTag() {
        return tag;
    }

    public void setTag(List<RecommendTopic> tag) {
        this.tag = tag;
    }
}
