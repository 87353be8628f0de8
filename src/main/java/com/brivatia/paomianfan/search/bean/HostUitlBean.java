/*
 * Stores a host list and an int flag together; setDimHosts is the only way in, and it always
 * writes both at once.
 */
package com.brivatia.paomianfan.search.bean;

import com.brivatia.paomianfan.model.HostDetail;

import java.util.List;

/**
 * Keeps the hosts of the last fuzzy search together with the search they came from.
 */
public class HostUitlBean {
    private List<HostDetail> dimHosts;
    private int searchFlag;

    public void setDimHosts(List<HostDetail> dimHosts, int searchFlag) {
        this.dimHosts = dimHosts;
        this.searchFlag = searchFlag;
    }
}
