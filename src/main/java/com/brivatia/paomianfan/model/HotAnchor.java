package com.brivatia.paomianfan.model;

/**
 * A hot anchor: the same host record as RecommendHost, under the name the hot lists use.
 */
public class HotAnchor extends RecommendHost {
}
