/*
 * Pairs an l_id with a list of recommended hosts and only stores both.
 */
package com.brivatia.paomianfan.model;

import java.util.List;

public class RecommendHostBean extends BaseModel {

    private String l_id;

    /**
     * Has no default, so it stays null until set.
     */
    private List<RecommendHost> hostList;

    public String getL_id() {
        return l_id;
    }

    public void setL_id(String l_id) {
        this.l_id = l_id;
    }

    public List<RecommendHost> getHostList() {
        return hostList;
    }

    public void setHostList(List<RecommendHost> hostList) {
        this.hostList = hostList;
    }
}
