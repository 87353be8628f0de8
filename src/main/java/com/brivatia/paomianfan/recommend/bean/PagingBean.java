/*
 * Keeps a full in-memory list and hands it out one page at a time. Each getPaginData call returns
 * the current page, advances page, and sets the flag that haveMore reports. clearData resets
 * everything for a new listing, while setAllData replaces the items without resetting page.
 */
package com.brivatia.paomianfan.recommend.bean;

import java.util.ArrayList;
import java.util.List;

public class PagingBean {
    private List<HostListBean> allData = new ArrayList<>();
    private Boolean more = false;
    private int page = 1;
    private int size = 10;

    public List<HostListBean> getAllData() {
        return allData;
    }

    /**
     * Pages are 1-based. With size 10 and 25 items, successive calls return items 0–9 and 10–19
     * with more true, then 20–24 with endIndex clamped to 24 and more false. A fourth call finds
     * index 30 past the end and returns an empty list, leaving page and more unchanged. The result
     * is a subList view of allData, so it must not be used after allData changes.
     */
    public List<HostListBean> getPaginData() {
        int index = (page - 1) * size;
        int endIndex = page * size - 1;
        if (index >= allData.size()) {
            return new ArrayList<>();
        }
        // Reaching exactly the last item also ends paging: 20 items at page 2 gives endIndex 19,
        // which equals size minus 1, so more becomes false.
        if (endIndex >= allData.size() - 1) {
            endIndex = allData.size() - 1;
            more = false;
        } else {
            more = true;
        }
        page += 1;
        return allData.subList(index, endIndex + 1);
    }

    /**
     * Copies into the existing list, so a reference obtained earlier from getAllData sees the new
     * contents.
     */
    public void setAllData(List<HostListBean> allData) {
        this.allData.clear();
        this.allData.addAll(allData);
    }

    public void clearData() {
        allData.clear();
        more = false;
        page = 1;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean haveMore() {
        return more;
    }

}
