/*
 * Single-choice filter where each selection replaces the previous one, and the chosen item is
 * found through its stored index. When no item matches, getName returns the string "null" and
 * getID returns "0".
 */
package com.brivatia.paomianfan.recommend.bean;

public class ScreenBeanOnce extends ScreenBeanBase {

    @Override
    public void setSelect(int index) {
        clearAllSelect();
        multiSelect.add(index);
    }

    @Override
    public String getName() {
        ScreenItemBean bean = getSelectItem();
        return bean == null? "null":bean.getName();
    }

    /**
     * Compares against each item's getIndex instead of treating the number as a position in
     * unsorted. Returns null when nothing is selected or no item carries the selected number.
     */
    protected ScreenItemBean getSelectItem(){
        if (multiSelect.size() > 0) {
            Integer select = multiSelect.get(0);
            for (int i = 0; i < unsorted.size(); i++) {
                if (select.intValue() == unsorted.get(i).getIndex()) {
                    return unsorted.get(i);
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public String getID() {
        ScreenItemBean bean = getSelectItem();
        return bean == null? "0":bean.getId();
    }
}
