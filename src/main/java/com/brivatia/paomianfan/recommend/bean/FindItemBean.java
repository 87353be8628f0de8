/*
 * Pairs an integer type with an untyped payload. The constructor accepts any Object but the setter
 * takes only a raw List, so callers cast getDatas by type.
 */
package com.brivatia.paomianfan.recommend.bean;

import java.util.List;

public class FindItemBean {

    private int type;
    private Object datas;

    public int getType() {
        return type;
    }

    public FindItemBean(int type, Object datas) {
        this.type = type;
        this.datas = datas;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getDatas() {
        return datas;
    }

    public void setDatas(List datas) {
        this.datas = datas;
    }

}
