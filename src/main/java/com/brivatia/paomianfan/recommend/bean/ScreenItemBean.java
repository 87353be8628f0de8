/*
 * Models a filter choice or a group of choices. type 2 marks a group whose items sit in data.
 * index is the selection key that ScreenBeanBase assigns. getData returns data and falls back to
 * name, so a single choice can be shown through the same call as a group.
 */
package com.brivatia.paomianfan.recommend.bean;

/**
 * One filter choice, or a group of them. A group has type 2 and its items in data; a single
 * choice shows data as its label, which is its name unless data was set.
 */
public class ScreenItemBean {
    private String id;
    private String name;
    private String category_id;
    private String title;
    /**
     * Defaults to 0, so an item is a single choice until setType(2) is called.
     */
    private int type;
    /**
     * Running position given by ScreenBeanBase, used as the selection key.
     */
    private int index;
    /**
     * An untyped slot, a label or a group's items, so callers cast it according to type.
     */
    private Object data;

    public ScreenItemBean() {
    }

    public ScreenItemBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public ScreenItemBean(String name, String id, String category_id) {
        // Each longer constructor calls the shorter one, so name and id are always set the same
        // way.
        this(name, id);
        this.category_id = category_id;
    }

    public ScreenItemBean(String name, String id, String category_id, String title) {
        this(name, id, category_id);
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Object getData() {
        // Falls back to name only while data is null. With name "All" and data unset, this returns
        // "All". After setData(list), it returns the list, and setData(null) brings back the
        // fallback.
        return data == null ? name : data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
