/*
 * Holds two lists of ScreenItemBean filter items, game_list and env_list, with no logic. Both stay
 * null until their setters are called.
 */
package com.brivatia.paomianfan.recommend.bean;

import java.util.List;

public class PlatformList {

    private List<ScreenItemBean> game_list;
    private List<ScreenItemBean> env_list;

    public List<ScreenItemBean> getGame_list() {
        return game_list;
    }

    public void setGame_list(List<ScreenItemBean> game_list) {
        this.game_list = game_list;
    }

    public List<ScreenItemBean> getEnv_list() {
        return env_list;
    }

    public void setEnv_list(List<ScreenItemBean> env_list) {
        this.env_list = env_list;
    }

}
