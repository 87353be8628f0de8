/*
 * Carries one search reply as three independent lists that are set and read through plain
 * accessors; each list reads as null until its setter runs.
 */
package com.brivatia.paomianfan.search.bean;

import com.brivatia.paomianfan.model.HostDetail;
import com.brivatia.paomianfan.model.TagInfo;

import java.util.List;

/**
 * A search result: matching hosts, front tags and hero tags.
 */
public class HostAndTagBean {
    /**
     * The getters hand back these lists themselves, not copies, so a caller that changes one
     * changes the bean.
     */
    private List<HostDetail> hostInfo;
    private List<TagInfo> frontTagInfo;
    private List<TagInfo> heroTagInfo;

    public List<HostDetail> getHostInfo() {
        return hostInfo;
    }

    public void setHostInfo(List<HostDetail> hostInfo) {
        this.hostInfo = hostInfo;
    }

    public List<TagInfo> getFrontTagInfo() {
        return frontTagInfo;
    }

    public void setFrontTagInfo(List<TagInfo> frontTagInfo) {
        this.frontTagInfo = frontTagInfo;
    }

    public List<TagInfo> getHeroTagInfo() {
        return heroTagInfo;
    }

    public void setHeroTagInfo(List<TagInfo> heroTagInfo) {
        this.heroTagInfo = heroTagInfo;
    }
}
