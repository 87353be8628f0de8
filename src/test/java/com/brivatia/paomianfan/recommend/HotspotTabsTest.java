/*
 * Covers the third bottom tab, whose strip holds three hotspot tabs followed by one tab per game
 * from the game list. openThirdTab(), selectTab(), list() and page() from ThirdTabFlow reach the
 * current page and its video list. The asserted numbers are counts of the stub server's videos,
 * served ten to a page. The last test taps the tab with the server stopped so the game list fails.
 * It then restarts the server and taps retry.
 */
package com.brivatia.paomianfan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.recommend.adapter.NewVideoListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The third bottom tab (RecommendFragment): its tabs and the three hotspot tabs' video lists */
public class HotspotTabsTest extends ThirdTabFlow {

    @Test
    public void thirdButtonShowsThreeHotspotTabsThenOneTabPerGame() {
        openThirdTab();
        List<String> titles = new ArrayList<>();
        // The tab layout's first child is the strip, which holds one TextView per tab, in order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) shownView(root, R.id.slideTabLayout)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        // Three hotspot tabs first, then the four games.
        assertEquals(Arrays.asList("推荐", "绝地集锦", "王耀集锦", "峡谷联盟", "王者战场", "卡牌酒馆", "绝地战场"), titles);
        // 推荐: the recommended videos of every game, newest first, ten to a page, each under its anchor
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals("老炮儿阿东：逆转精彩集锦", firstTitle());
        assertEquals("老炮儿阿东", ((TextView) list().getChildAt(0).findViewById(R.id.tvAnchorName)).getText().toString());
    }

    @Test
    public void levelFilterOfTheSecondTabListsOnlyThatLevel() {
        openThirdTab();
        selectTab("绝地集锦");
        // every level of 绝地战场 first
        assertEquals(9, list().getAdapter().getItemCount());
        assertEquals("橘子汽水：突击兵跳伞精彩集锦", firstTitle());
        // Choosing the second level reloads the list, so the 9 rows drop to 3.
        RadioButton levelTwo = page().findViewById(R.id.rb_level_11);
        levelTwo.performClick();
        waitUntil("the level-two videos", () -> list().getAdapter().getItemCount() == 3);
        assertTrue(levelTwo.isChecked());
        assertEquals("月半弯：狙击手吃鸡精彩集锦", firstTitle());
        ((RadioButton) page().findViewById(R.id.rb_level_10)).performClick();
        waitUntil("the level-one videos", () -> list().getAdapter().getItemCount() == 5);
        assertEquals("橘子汽水：突击兵跳伞精彩集锦", firstTitle());
    }

    @Test
    public void thirdHotspotTabListsTheWangzheVideosByAnchor() {
        openThirdTab();
        selectTab("王耀集锦");
        // getData gives the adapter's whole list, not only the laid-out rows, so all 15 videos are
        // checked.
        List<VideoInfo> videos = ((NewVideoListAdapter) list().getAdapter()).getData();
        assertEquals(15, videos.size());
        for (VideoInfo v : videos) {
            assertEquals("王者战场", v.getGame_name());
        }
        assertEquals("夜猫子琪琪", ((TextView) list().getChildAt(0).findViewById(R.id.tvAnchorName)).getText().toString());
        // the level filter belongs to the second tab only
        assertFalse(page().findViewById(R.id.lay_radio).isShown());
    }

    @Test
    public void pullingUpAtTheEndOfTheListLoadsTheNextPage() {
        openThirdTab();
        pullUp(list());
        // 14 recommended videos: page 2 adds the last four below the first ten
        waitUntil("the second page", () -> list().getAdapter().getItemCount() == 14);
        // The first page stays on top: index 0 is still the newest video and index 13 is the last
        // of the 14.
        List<VideoInfo> videos = ((NewVideoListAdapter) list().getAdapter()).getData();
        assertEquals("老炮儿阿东：逆转精彩集锦", videos.get(0).getTitle());
        assertEquals("北城老K：疾风剑客教学精彩集锦", videos.get(13).getTitle());
    }

    @Test
    public void failedGameListShowsARetryThatBuildsTheTabs() throws Exception {
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        // Stopping the server before the tap makes the game list request fail.
        server.stop();
        tap(main.findViewById(R.id.radioRanklist));
        waitUntil("the retry view", () -> shownView(root, R.id.viewload_again) != null);
        assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
        assertFalse(shows(root, "峡谷联盟"));
        // The server is back on the default port before retry is tapped; the retry must build the
        // tabs and hide its own view.
        server = StubServer.start(StubServer.DEFAULT_PORT);
        tap(shownView(root, R.id.viewload_again));
        waitUntil("the game tabs", () -> shows(root, "峡谷联盟"));
        assertTrue(shownView(root, R.id.viewload_again) == null);
    }
}
