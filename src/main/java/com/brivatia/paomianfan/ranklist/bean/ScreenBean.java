/*
 * Holds the period choices for a ranking filter and the selected index, and returns the selected
 * entry's id or name, falling back to "1" when the index is past the end of the list.
 */
package com.brivatia.paomianfan.ranklist.bean;

import com.brivatia.paomianfan.model.SubjectTag;

import java.util.ArrayList;
import java.util.List;

public class ScreenBean {
    private List<SubjectTag> list;
    private int select_index;

    public ScreenBean() {
        list = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so a second call duplicates all three entries.
     */
    public void initDateData() {
        list.add(new SubjectTag("1", "0", "日榜"));
        list.add(new SubjectTag("2", "1", "周榜"));
        list.add(new SubjectTag("3", "2", "月榜"));
    }

    public List<SubjectTag> getList() {
        return list;
    }

    public int getSelect_index() {
        return select_index;
    }

    public void setSelect_index(int select_index) {
        this.select_index = select_index;
    }


    public String getSelectDateID() {
        // Index 0 gives the first tag's id; an empty list or an index at or beyond the size gives
        // "1".
        return select_index + 1 <= list.size() ? list.get(select_index).getId() : "1";
    }

    public String getSelectDateName() {
        return select_index + 1 <= list.size() ? list.get(select_index).getName() : "1";
    }
}
