/*
 * Plain holder for three integer counters, gift, hot and danmamku, each read and written through a
 * getter and setter and defaulting to 0.
 */
package com.brivatia.paomianfan.me.bean;

public class RankBean {
    int gift;
    int hot;

    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getDanmamku() {
        return danmamku;
    }

    public void setDanmamku(int danmamku) {
        this.danmamku = danmamku;
    }

    int danmamku;
}
