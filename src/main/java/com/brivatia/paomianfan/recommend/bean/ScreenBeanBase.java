/*
 * Builds a filter model from entries added either as groups, whose children get numbers, or as
 * single items, which get a number themselves. Every numbered item is also appended to the flat
 * unsorted list. multiSelect keeps the selected numbers, and subclasses decide between single and
 * multiple choice and how the selection becomes a name and an ID string. All numbers come from one
 * running counter, so an item's index equals its position in unsorted as long as items enter only
 * through add and addAll.
 */
package com.brivatia.paomianfan.recommend.bean;

import java.util.ArrayList;
import java.util.List;

public abstract class ScreenBeanBase {

    /**
     * Next number to hand out. It only grows; clearAllSelect and replaceData leave it unchanged.
     */
    protected int index = 0;
    protected List<ScreenItemBean> data = new ArrayList<>();
    protected List<ScreenItemBean> unsorted = new ArrayList<>();
    /**
     * Selected item numbers, in the order they were chosen.
     */
    protected List<Integer> multiSelect = new ArrayList<>();
    /**
     * Numbers of items added singly through add. Selecting one of these excludes every other
     * choice.
     */
    protected List<Integer> advancedSelect = new ArrayList<>();

    /**
     * 设置选中项
     *
     * @param index 位置
     */
    public void setSelect(int index) {
        // Choosing a single-added item replaces the whole selection with it. Choosing a grouped
        // item replaces a selection that holds a single-added item; otherwise it is appended. For
        // example, with 4 added singly and [1,2] selected, setSelect(4) gives [4], then
        // setSelect(2) gives [2]. An index that is already selected is appended again.
        if (advancedSelect.contains(index)) {
            multiSelect.clear();
            multiSelect.add(index);
        } else {
            boolean hasAdvanced = false;
            for (int i : multiSelect) {
                if (advancedSelect.contains(i)) {
                    hasAdvanced = true;
                }
            }
            if (hasAdvanced) {
                multiSelect.clear();
                multiSelect.add(index);
            } else {
                multiSelect.add(index);
            }
        }
    }

    /**
     * 清理所有选择
     */
    public void clearAllSelect() {
        multiSelect.clear();
    }

    /**
     * A bean whose data is a List counts as a group: only its children get numbers and are
     * flattened into unsorted, while the group itself goes into data without a number. Any other
     * bean gets a number itself and is recorded in advancedSelect.
     */
    public void add(ScreenItemBean screenBean) {
        if (screenBean.getData() instanceof List) {
            List<ScreenItemBean> datas = (List<ScreenItemBean>) screenBean.getData();
            for (ScreenItemBean bean : datas) {
                bean.setIndex(index);
                index++;
            }
            data.add(screenBean);
            unsorted.addAll(datas);
        } else {
            screenBean.setIndex(index);
            advancedSelect.add(index);
            index++;
            data.add(screenBean);
            unsorted.add(screenBean);
        }
    }

    /**
     * Wraps the items in a new type 2 group header that takes its category id from the first item,
     * so an empty list throws IndexOutOfBoundsException. Unlike add, it puts none of these items
     * into advancedSelect.
     */
    public void addAll(List<ScreenItemBean> beans, String title) {
        ScreenItemBean bean = new ScreenItemBean("", "", beans.get(0).getCategory_id());
        bean.setType(2);
        for (ScreenItemBean item : beans) {
            item.setIndex(index);
            index++;
        }
        bean.setData(beans);
        unsorted.addAll(beans);
        bean.setTitle(title);
        data.add(bean);
    }

    /**
     * Same as the titled overload, but the header's title stays unset.
     */
    public void addAll(List<ScreenItemBean> beans) {
        ScreenItemBean bean = new ScreenItemBean("", "", beans.get(0).getCategory_id());
        bean.setType(2);
        for (ScreenItemBean item : beans) {
            item.setIndex(index);
            index++;
        }
        bean.setData(beans);
        unsorted.addAll(beans);
        data.add(bean);
    }

    public List<ScreenItemBean> getData() {
        return data;
    }

    public List<Integer> getMultiSelect() {
        return multiSelect;
    }

    /**
     * Copies the contents of all four lists from another instance, so both instances share the
     * same item objects; the index counter is not copied.
     */
    public void replaceData(ScreenBeanBase bean) {
        data.clear();
        unsorted.clear();
        multiSelect.clear();
        advancedSelect.clear();
        data.addAll(bean.getData());
        unsorted.addAll(bean.getUnsorted());
        multiSelect.addAll(bean.getMultiSelect());
        advancedSelect.addAll(bean.getAdvancedSelect());
    }

    public abstract String getName();

    public abstract String getID();

    /**
     * These setters replace list references, so the caller's list becomes shared and later add
     * calls change it.
     */
    public void setData(List<ScreenItemBean> data) {
        this.data = data;
    }

    public List<ScreenItemBean> getUnsorted() {
        return unsorted;
    }

    public void setUnsorted(List<ScreenItemBean> unsorted) {
        this.unsorted = unsorted;
    }

    public void setMultiSelect(List<Integer> multiSelect) {
        this.multiSelect = multiSelect;
    }

    public List<Integer> getAdvancedSelect() {
        return advancedSelect;
    }

    public void setAdvancedSelect(List<Integer> advancedSelect) {
        this.advancedSelect = advancedSelect;
    }
}
