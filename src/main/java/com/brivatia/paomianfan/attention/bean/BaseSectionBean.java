/*
 * Fields shared by every section entry: a delete id, an integer type and a target id that can be
 * set as either tl_id or target_id.
 */
package com.brivatia.paomianfan.attention.bean;

import android.text.TextUtils;

import com.brivatia.paomianfan.model.BaseModel;

public class BaseSectionBean extends BaseModel {
    private String del_id;
    private int type;
    private String tl_id;

    public String getDel_id() {
        // Returns "0" rather than null or an empty string, so an unset del_id reads as "0";
        // getTl_id follows the same rule.
        return TextUtils.isEmpty(del_id) ? "0" : del_id;
    }

    public void setDel_id(String del_id) {
        this.del_id = del_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTl_id() {
        return TextUtils.isEmpty(tl_id) ? "0" : tl_id;
    }

    public void setTl_id(String tl_id) {
        this.tl_id = tl_id;
    }

    public void setTarget_id(String tl_id) {
        this.tl_id = tl_id;
    }
}
