/*
 * Multi-choice filter in which selecting toggles an item. A single selection is reported as that
 * item's name and id; any other count is reported as the label "多选" and a comma-joined id list.
 */
package com.brivatia.paomianfan.recommend.bean;

public class ScreenBeanMore extends ScreenBeanBase {

    /**
     * 设置选中项，已选中的再次选择则取消（至少保留一项）
     *
     * @param index 位置
     */
    @Override
    public void setSelect(int index) {
        // With [3] selected, setSelect(3) leaves [3], while [3,5] with setSelect(5) becomes [3].
        if (multiSelect.contains(index)) {
            if (multiSelect.size() != 1) {
                for (int i = 0; i < multiSelect.size(); i++) {
                    if (multiSelect.get(i) == index) {
                        multiSelect.remove(i);
                    }
                }
            }
        } else {
            // Unselected items follow the base rule: a single-added item replaces the selection,
            // and a grouped item replaces a selection that holds one.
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
    }

    @Override
    public String getName() {
        // Finds the item by its position in unsorted, which relies on an index matching its
        // position. Any count other than one, zero included, gives "多选".
        return multiSelect.size() == 1 ? unsorted.get(multiSelect.get(0)).getName() : "多选";
    }

    @Override
    public String getID() {
        // Ids are joined in selection order: items with ids "7" and "9" chosen in that order give
        // "7,9". An empty selection gives an empty string.
        if (multiSelect.size() == 1) {
            return unsorted.get(multiSelect.get(0)).getId();
        } else {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < multiSelect.size(); ++i) {
                String id = unsorted.get(multiSelect.get(i)).getId();
                if (i == 0)
                    buffer.append(id);
                else buffer.append("," + id);
            }
            return buffer.toString();
        }
    }
}
