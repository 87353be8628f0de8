/*
 * Holds a game or local tab as an id, a category id and a name. Two getters read the same name
 * field. Instances come either from the no-argument constructor or from the three-argument
 * constructor for tabs built in code.
 */
package com.brivatia.paomianfan.model;

/**
 * A game (or local tab) shown as a tab or a tag. The name arrives as tag_name; getName and
 * getTag_name both read it.
 */
public class SubjectTag extends BaseModel {
    private String id;
    /**
     * No accessor is declared, so this can only be set through the three-argument constructor.
     */
    private String category_id;
    private String tag_name;

    /**
     * Leaves every field null, so id, name and category stay unset until the setters run.
     */
    public SubjectTag() {
    }

    public SubjectTag(String id, String category_id, String tag_name) {
        this.id = id;
        this.category_id = category_id;
        this.tag_name = tag_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    /**
     * Same value as getTag_name.
     */
    public String getName() {
        return tag_name;
    }
}
