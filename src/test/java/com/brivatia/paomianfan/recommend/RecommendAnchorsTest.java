/*
 * Checks one game's tab on the third bottom tab: openThirdTab and selectTab must run first, and
 * each test then reads rows through list(). Tests tap parts of a row and check which activity
 * starts next, its intent extras, and the follow state on the test server. GAME_ONE_ANCHOR_IDS
 * maps each shown anchor name to its host id. Any of the four anchors may come first, so tests
 * check the id of whichever one does.
 */
package com.brivatia.paomianfan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.AnchorDateVideoListActivity;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.anchor.activity.SpecialTopicActivity;
import com.brivatia.paomianfan.me.bean.UserBean;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * A game's tab (NewRecommendMainFragment with NewRecommendMainFragmentAdapter): that game's
 * recommended anchors, ranked by the day's index, then the special topics.
 */
public class RecommendAnchorsTest extends ThirdTabFlow {
    /** The anchors of 峡谷联盟 in the seed */
    private static final Map<String, Integer> GAME_ONE_ANCHOR_IDS = new HashMap<>();

    static {
        // Keys are the only names accepted for the first row; values are the EXTRA_HOST_ID and
        // follow target expected for that name.
        GAME_ONE_ANCHOR_IDS.put("疾风阿凯", 101);
        GAME_ONE_ANCHOR_IDS.put("小熊软糖", 102);
        GAME_ONE_ANCHOR_IDS.put("北城老K", 103);
        GAME_ONE_ANCHOR_IDS.put("铁头娃", 113);
    }

    @Test
    public void gameTabListsItsAnchorsThenTheTopics() {
        openThirdTab();
        selectTab("峡谷联盟");
        // four anchors, then the five topics that no fifth anchor carries
        assertEquals(9, list().getAdapter().getItemCount());
        View first = list().getChildAt(0);
        assertTrue(GAME_ONE_ANCHOR_IDS.containsKey(name(first)));
        // The label is the game name followed by "排名 " with a trailing space, and the comparison
        // includes that space.
        assertEquals("峡谷联盟排名 ", ((TextView) first.findViewById(R.id.platform)).getText().toString());
        // Position 8 is the last of the nine items, so scrolling there binds the final topic row
        // before its title is awaited.
        list().scrollToPosition(8);
        waitUntil("the last topic", () -> shows(list(), "新人主播推荐"));
    }

    @Test
    public void anchorRowOpensTheAnchorPageAndItsVideoThatDaysList() {
        openThirdTab();
        selectTab("峡谷联盟");
        View row = list().getChildAt(0);
        String anchor = name(row);
        // The tap goes to the name layout, not the whole row, and it opens the anchor page; the
        // expected host id is looked up by the name read just before.
        tap(row.findViewById(R.id.llAnchorNameLayout));
        Activity anchorPage = next(NewAnchorDetailActivity.class);
        assertEquals((int) GAME_ONE_ANCHOR_IDS.get(anchor), anchorPage.getIntent().getIntExtra("EXTRA_HOST_ID", 0));
        waitUntil("the anchor's page", () -> shows(anchorPage.getWindow().getDecorView(), anchor));

        // The row's nested RecyclerView holds the anchor's videos; the first title is both tapped
        // and then looked for on the date list.
        RecyclerView videos = row.findViewById(R.id.recycleView);
        String title = ((TextView) videos.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString();
        tapText(videos, title);
        Activity dateList = next(AnchorDateVideoListActivity.class);
        // START_TIME must be exactly eight digits, naming the day of the tapped video.
        assertTrue(dateList.getIntent().getStringExtra("START_TIME").matches("\\d{8}"));
        waitUntil("that day's videos", () -> shows(dateList.getWindow().getDecorView(), title));
    }

    @Test
    public void topicRowOpensTheTopicAndItsCloseButtonHidesIt() {
        openThirdTab();
        selectTab("峡谷联盟");
        // Position 4 is the first item after the four anchors, so it is the first topic.
        list().scrollToPosition(4);
        waitUntil("the first topic", () -> shows(list(), "本周五杀合集"));
        tapText(list(), "本周五杀合集");
        Activity topic = next(SpecialTopicActivity.class);
        waitUntil("the topic", () -> shows(topic.getWindow().getDecorView(), "一周里最燃的五杀时刻都在这里。"));

        // ivInvisible hides only that topic row: after a 300 ms settle its title is gone while the
        // next topic's title is still listed.
        tap(item(list(), "本周五杀合集").findViewById(R.id.ivInvisible));
        settle(300);
        assertFalse(shows(list(), "本周五杀合集"));
        assertTrue(shows(list(), "绝地战场吃鸡教学"));
    }

    @Test
    public void followAsksAGuestToLogInThenFollowsAndASecondTapUnfollows() throws Exception {
        openThirdTab();
        selectTab("峡谷联盟");
        View row = list().getChildAt(0);
        int anchor = GAME_ONE_ANCHOR_IDS.get(name(row));
        TextView follow = row.findViewById(R.id.concernBtn);
        // As a guest the tap only asks for login; the button stays unselected.
        tap(follow);
        assertLoginAsked();
        assertFalse(follow.isSelected());

        // The returned user's id, together with 1 and the anchor's id, is what server.follows is
        // polled with below.
        UserBean user = login("13800000001", "123456");
        tap(follow);
        // Selection flips as soon as the tap lands, before the server records it, so the server
        // side is awaited separately.
        assertTrue(follow.isSelected());
        waitUntil("the follow", () -> server.follows(user.getUser_id(), 1, anchor));
        tap(follow);
        assertFalse(follow.isSelected());
        waitUntil("the unfollow", () -> !server.follows(user.getUser_id(), 1, anchor));
    }

    /**
     * Every id lookup and page check in this class depends on this anchorName text.
     */
    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.anchorName)).getText().toString();
    }
}
