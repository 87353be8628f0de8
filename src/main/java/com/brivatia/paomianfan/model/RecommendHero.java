package com.brivatia.paomianfan.model;

/**
 * A recommended hero. Heroes are tags, so it is a RecommendTopic under the name the hero list
 * uses.
 */
public class RecommendHero extends RecommendTopic {
}
