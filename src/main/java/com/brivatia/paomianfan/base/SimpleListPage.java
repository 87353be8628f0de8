/*
 * Registry of the pages BaseListActivity can show, each tying an int that travels in an Intent to
 * a title and a Fragment class. getPageByValue scans the constants in declaration order.
 */
package com.brivatia.paomianfan.base;

import com.brivatia.paomianfan.me.fragment.MyPraiseFragment;

/**
 * BaseListActivity 能显示的列表页：value 经 Intent 传递，title 显示在标题栏，clz 是页面的 Fragment。
 */
public enum SimpleListPage {

    /**
     * Values must be unique and nonzero: the lookup returns the first match, and
     * BaseListActivity's default of 0 must match no page.
     */
    MY_PRAISE(1, "我的点赞", MyPraiseFragment.class);

    private int value;
    private String title;
    private Class<?> clz;

    SimpleListPage(int value, String title, Class<?> clz) {
        this.value = value;
        this.title = title;
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public Class<?> getClz() {
        return clz;
    }

    /**
     * 没有对应的页面时返回 null
     */
    public static SimpleListPage getPageByValue(int value) {
        for (SimpleListPage page : values()) {
            if (page.getValue() == value) {
                return page;
            }
        }
        return null;
    }
}
