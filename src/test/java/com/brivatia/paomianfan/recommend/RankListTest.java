/*
 * Exercises the rank page of the second tab, a ViewPager of three pages: content (page 0),
 * comprehensive (1) and fun (2). openRankPage() sets the ranks field, which every helper reads, so
 * it must run first. texts() collects one view's text from list rows that are visible and below
 * any header. podium() reads the three header names, and filter() and choose() open a filter box's
 * popup and pick from it. Comprehensive-rank filters take several choices and apply only on 确定;
 * content and fun filters apply as soon as a choice is tapped.
 */
package com.brivatia.paomianfan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.anchor.activity.VideoDetail2Activity;
import com.brivatia.paomianfan.recommend.fragment.FindCommonAdapter2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The second tab's rank page: content, comprehensive and fun ranks with their filters */
public class RankListTest extends SecondTabFlow {
    /**
     * Set by openRankPage(); null before it.
     */
    private ViewPager ranks;

    private void openRankPage() {
        openSecondTab();
        tap(textView(tab, "榜单"));
        ranks = tab.findViewById(R.id.fragment_viewpager);
        // A title in page 0's list means the content rank has loaded.
        waitUntil("the content rank", () -> !texts(0, R.id.tv_video_title).isEmpty());
    }

    /** Taps one of the rank page's three tabs */
    private void rankTab(String title) {
        // The title text may sit inside a clickable parent, so the loop climbs to the first
        // clickable view and taps that.
        View v = textView(tab.findViewById(R.id.rl_tabLayout), title);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** The texts of the given view in the rows of a rank page's list, in order */
    private List<String> texts(int page, int id) {
        // Page 0 keeps its rows in listView, pages 1 and 2 in popularityListView.
        ListView list = page(ranks, page).findViewById(page == 0 ? R.id.listView : R.id.popularityListView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(id);
            // A row counts only if it holds the view, is visible and sits at or after the header
            // count, so a podium header is skipped; e.g. with one header, position 0 is left out.
            if (text != null && list.getChildAt(i).getVisibility() == View.VISIBLE && list.getPositionForView(list.getChildAt(i)) >= list.getHeaderViewsCount()) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /** The podium's names: first, second, third */
    private String podium(int page) {
        // First place sits in center_layout, second in left_layout and third in right_layout,
        // joined as first,second,third.
        View head = page(ranks, page).findViewById(R.id.center_layout);
        View list = page(ranks, page);
        return ((TextView) head.findViewById(R.id.tv_name)).getText() + ","
                + ((TextView) list.findViewById(R.id.left_layout).findViewById(R.id.tv_name)).getText() + ","
                + ((TextView) list.findViewById(R.id.right_layout).findViewById(R.id.tv_name)).getText();
    }

    /** Opens a filter (its box) and returns the popup's content */
    private View filter(int box) {
        tap(tab.findViewById(box));
        // Lets the popup show before its content is read.
        settle(300);
        return popup().getContentView();
    }

    private void choose(View choices, String choice) {
        tap(item(choices, choice));
        settle(300);
    }

    @Test
    public void contentRankFiltersByGameAndTimeAndRowsOpenTheVideo() {
        openRankPage();
        View choices = filter(R.id.cb_platform_lay);
        assertTrue(shows(choices, "全部") && shows(choices, "峡谷联盟"));
        choose(choices, "绝地战场");
        // A content-rank choice closes the popup at once and becomes the box's label.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals("绝地战场", ((TextView) tab.findViewById(R.id.cb_platform)).getText().toString());
        // the day's rank of that game: the one video of the last two days
        waitUntil("the game's day rank", () -> texts(0, R.id.tv_video_title).toString().equals("[橘子汽水：突击兵跳伞精彩集锦]"));

        // The week rank widens to three videos, numbered 1 to 3.
        choose(filter(R.id.cb_time_lay), "周榜");
        waitUntil("the week rank", () -> texts(0, R.id.tv_video_title).size() == 3);
        assertTrue(texts(0, R.id.tv_video_title).contains("月半弯：狙击手吃鸡精彩集锦"));
        assertEquals("[1, 2, 3]", texts(0, R.id.rank).toString());

        forgetStarted();
        tapRow(item(page(ranks, 0), "橘子汽水：突击兵跳伞精彩集锦"));
        // forgetStarted() ran first, so started() gives the intent this row's tap sent; the row's
        // video id is 1024.
        assertEquals("1024", started(VideoDetail2Activity.class).getStringExtra("VIDEO_ID"));
    }

    @Test
    public void comprehensiveRankByPlatformGroupAndRowsOpenTheAnchorPage() {
        openRankPage();
        rankTab("综合榜");
        waitUntil("the comprehensive rank", () -> !texts(1, R.id.anchorName).isEmpty());
        assertTrue(tab.findViewById(R.id.cb_type_lay).isShown());

        View choices = filter(R.id.cb_platform_lay);
        assertTrue(shows(choices, "全平台") && shows(choices, "星火直播") && shows(choices, "橙子Live"));
        choose(choices, "娱乐平台");
        // The comprehensive filter holds its choice until 确定 applies it.
        tap(textView(choices, "确定"));
        assertEquals("娱乐平台", ((TextView) tab.findViewById(R.id.cb_platform)).getText().toString());
        // the four anchors of the entertainment platforms: three on the podium, one row
        waitUntil("the platforms' anchors", () -> texts(1, R.id.anchorName).size() == 1);
        // The test does not fix the podium's order, so each of the four names must be on the
        // podium or be the single row.
        String[] names = {"大锤哥", "老炮儿阿东", "芒果布丁", "铁头娃"};
        // Ids pair with names by index; only the row's anchor id is checked.
        int[] ids = {107, 111, 112, 113};
        String row = texts(1, R.id.anchorName).get(0);
        // The single row is ranked fourth, after the three on the podium.
        assertEquals("[4]", texts(1, R.id.rank).toString());
        for (String name : names) {
            assertTrue(name, podium(1).contains(name) || row.equals(name));
        }

        forgetStarted();
        tapRow(item(page(ranks, 1), row));
        Intent anchor = started(NewAnchorDetailActivity.class);
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(row)) {
                assertEquals(ids[i], anchor.getIntExtra("EXTRA_HOST_ID", 0));
            }
        }

        // a category of the platforms' two anchors: no podium, and the first row opens its own anchor
        choices = filter(R.id.cb_type_lay);
        choose(choices, "卡牌酒馆");
        tap(textView(choices, "确定"));
        waitUntil("the category's anchors", () -> texts(1, R.id.anchorName).size() == 2);
        // With only two anchors there is no podium header, so the list's ranks start at 1.
        assertEquals(0, ((ListView) page(ranks, 1).findViewById(R.id.popularityListView)).getHeaderViewsCount());
        assertEquals("[1, 2]", texts(1, R.id.rank).toString());
        row = texts(1, R.id.anchorName).get(0);
        forgetStarted();
        tapRow(item(page(ranks, 1), row));
        // Either of the category's two anchors may come first, so the expected id follows the
        // row's name.
        assertEquals(row.equals("老炮儿阿东") ? 111 : 112, started(NewAnchorDetailActivity.class).getIntExtra("EXTRA_HOST_ID", 0));
    }

    @Test
    public void aPlatformChosenOnTheLiveRankingCardLeavesTheComprehensiveRanksPlatformFilterItsOwn() {
        openRankPage();
        rankTab("综合榜");
        waitUntil("the comprehensive rank", () -> !texts(1, R.id.anchorName).isEmpty());
        // The 推荐 page holds the live ranking card, whose platform is changed here.
        tap(textView(tab, "推荐"));
        View card = row(FindCommonAdapter2.ANCHOR_SCREEND);
        tap(card.findViewById(R.id.tv_anthor_platform));
        settle(300);
        tap(item(popup().getContentView(), "蓝鲸Live"));
        waitUntil("the card's platform", () -> shows(card, "蓝鲸Live"));

        tap(textView(tab, "榜单"));
        View choices = filter(R.id.cb_platform_lay);
        // The rank's own filter then takes a different platform, and its label must show that
        // choice, not the card's.
        choose(choices, "风车TV");
        tap(textView(choices, "确定"));
        assertEquals("风车TV", ((TextView) tab.findViewById(R.id.cb_platform)).getText().toString());
        // its three anchors, no podium
        waitUntil("the platform's anchors", () -> texts(1, R.id.anchorName).size() == 3);
        assertTrue(texts(1, R.id.anchorName).containsAll(Arrays.asList("小熊软糖", "阿飞不会飞", "月半弯")));
    }

    @Test
    public void categoriesCanBeChosenTogetherResetAndClosedByTheirBox() {
        openRankPage();
        rankTab("综合榜");
        waitUntil("the comprehensive rank", () -> !texts(1, R.id.anchorName).isEmpty());

        View choices = filter(R.id.cb_type_lay);
        choose(choices, "卡牌酒馆");
        // Two categories chosen before 确定 make the box read 多选.
        choose(choices, "绝地战场");
        tap(textView(choices, "确定"));
        assertEquals("多选", ((TextView) tab.findViewById(R.id.cb_type)).getText().toString());
        // five anchors of the two categories: three on the podium, two rows
        waitUntil("the categories' anchors", () -> texts(1, R.id.anchorName).size() == 2);
        for (String name : texts(1, R.id.anchorName)) {
            // Each of the two rows must be one of the five anchors of the two categories.
            assertTrue(name, "老炮儿阿东 芒果布丁 冷面狙神 月半弯 橘子汽水".contains(name));
        }

        // "所有" replaces the choice, then 重置 brings the two back
        choices = filter(R.id.cb_type_lay);
        // 所有 clears the single choices.
        choose(choices, "所有");
        assertFalse(item(choices, "卡牌酒馆").findViewById(R.id.tvFollowBtn).isSelected());
        // 重置 brings back the choice last applied, the two categories, and drops 所有.
        tap(textView(choices, "重置"));
        assertTrue(item(choices, "卡牌酒馆").findViewById(R.id.tvFollowBtn).isSelected());
        assertFalse(item(choices, "所有").findViewById(R.id.tvFollowBtn).isSelected());

        // tapping the open filter's box again only closes it
        tap(tab.findViewById(R.id.cb_type_lay));
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        // Closed without applying, so the label still reads 多选.
        assertEquals("多选", ((TextView) tab.findViewById(R.id.cb_type)).getText().toString());
    }

    @Test
    public void funRankByThemeAndRowsOpenTheAnchorPage() {
        openRankPage();
        rankTab("趣味榜");
        // The fun rank opens on the 颜值担当 theme, and its time box is hidden.
        waitUntil("the fun rank", () -> "橘子汽水,月半弯,甜心小鹿".equals(podium(2)));
        assertEquals("颜值担当", ((TextView) tab.findViewById(R.id.cb_platform)).getText().toString());
        assertFalse(tab.findViewById(R.id.cb_time_lay).isShown());

        // Choosing a theme reloads the page: a new podium and one row.
        choose(filter(R.id.cb_platform_lay), "技术流");
        waitUntil("the theme's anchors", () -> "星河小舟,冷面狙神,北城老K".equals(podium(2)));
        assertEquals("[疾风阿凯]", texts(2, R.id.anchorName).toString());

        forgetStarted();
        tapRow(item(page(ranks, 2), "疾风阿凯"));
        assertEquals(101, started(NewAnchorDetailActivity.class).getIntExtra("EXTRA_HOST_ID", 0));
        // The podium's first place opens its own anchor, 114.
        tap(page(ranks, 2).findViewById(R.id.center_layout));
        assertEquals(114, started(NewAnchorDetailActivity.class).getIntExtra("EXTRA_HOST_ID", 0));
    }
}
