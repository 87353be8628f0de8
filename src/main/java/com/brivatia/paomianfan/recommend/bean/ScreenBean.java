/*
 * Holds the platform and game filter lists. Each setter puts a fixed first entry with id "0" ahead
 * of the given items.
 */
package com.brivatia.paomianfan.recommend.bean;

import java.util.ArrayList;
import java.util.List;

public class ScreenBean {

    private List<RecommendIndexBean.PlatformListBean> platform_list;
    private List<RecommendIndexBean.GameListBean> game_list;

    /**
     * Both lists are created once here and reused afterwards, so a list obtained from a getter
     * stays valid across later set calls.
     */
    public ScreenBean() {
        this.platform_list = new ArrayList<>();
        this.game_list = new ArrayList<>();
    }

    public List<RecommendIndexBean.PlatformListBean> getPlatform_list() {
        return platform_list;
    }

    /**
     * Clears and refills the existing list instead of replacing it. The id "0" entry always comes
     * first, so n platforms from the caller yield n+1 entries. Passing null throws, but only after
     * the list has been cleared and that entry added.
     */
    public void setPlatform_list(List<RecommendIndexBean.PlatformListBean> platform_list) {
        this.platform_list.clear();
        this.platform_list.add(new RecommendIndexBean.PlatformListBean("0", "全部平台"));
        this.platform_list.addAll(platform_list);
    }

    public List<RecommendIndexBean.GameListBean> getGame_list() {
        return game_list;
    }

    /**
     * Same rule as setPlatform_list, applied to games: position 0 holds the id "0" entry and the
     * given games follow.
     */
    public void setGame_list(List<RecommendIndexBean.GameListBean> game_list) {
        this.game_list.clear();
        this.game_list.add(new RecommendIndexBean.GameListBean("0", "全部分类"));
        this.game_list.addAll(game_list);
    }
}
