package com.brivatia.paomianfan.attention.bean;

import com.brivatia.paomianfan.model.RecommendHost;

/**
 * A host related to a topic or article: the same host record as RecommendHost.
 */
public class HostBean extends RecommendHost {
}
