package com.brivatia.paomianfan.search.bean;

import com.brivatia.paomianfan.model.TagInfo;

/**
 * A tag of a streamer: the same tag record as TagInfo.
 */
public class StreamerTagItemBean extends TagInfo {
}
