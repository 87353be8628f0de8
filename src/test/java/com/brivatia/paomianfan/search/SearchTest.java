/*
 * Covers Search2Activity, opened from MainActivity's search icon. Tests check hot words, history,
 * typed anchor suggestions, grouped results, and the full video list with paging. They also check
 * following with and without a user, and the screens that results open. type only sets the text
 * and waits; submit also fires the IME search action, and only that adds a history entry.
 * Whichever of ry_video2, ty_tag_anchor, lay_history or hot_search_view is visible tells the
 * screen's state, and shown() gives null for a hidden one.
 */
package com.brivatia.paomianfan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brivatia.paomianfan.AppFlow;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.anchor.activity.HeroListActivity;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.anchor.activity.VideoDetail2Activity;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.recommend.activity.TagVideoListActivity;
import com.brivatia.paomianfan.search.activity.Search2Activity;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.SearchUitl;
import com.brivatia.paomianfan.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Search2Activity, opened from the search icon of the first tab */
public class SearchTest extends AppFlow {

    /**
     * The search screen starts its load-more footer's endless dot animation in onCreate; with
     * frames paused they run only as settle() advances the clock, so building the activity ends.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** DialogUtils keeps the progress dialog in a static field: it must not outlive this test's windows */
    @After
    public void dismissProgress() {
        DialogUtils.dismissProgressDialog();
    }

    /**
     * Set by openSearch; every helper reads it, so each test must call openSearch first.
     */
    private Search2Activity search;
    private View root;

    private void openSearch() {
        openSearch(startApp());
    }

    private void openSearch(MainActivity main) {
        // next returns the Search2Activity that this tap started.
        tap(main.findViewById(R.id.icon_search));
        search = next(Search2Activity.class);
        root = search.getWindow().getDecorView();
    }

    private void type(String text) {
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
        // The settle lets the screen react to the new text, either with suggestions or by showing
        // history, before anything is read.
        settle(300);
    }

    /**
     * Typing alone never records history; the editor action added here is what searches and stores
     * the word.
     */
    private void submit(String text) {
        type(text);
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(300);
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give null, so a waitUntil keeps polling.
     */
    private View shown(int id) {
        View v = search.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v : null;
    }

    private RecyclerView list(int id) {
        return search.findViewById(id);
    }

    /** The row of the given list that holds the visible text */
    private View row(int listId, String text) {
        // findContainingItemView climbs from the text to the item that is a direct child of the
        // list.
        TextView t = textView(list(listId), text);
        return list(listId).findContainingItemView(t);
    }

    /** The one coloured part of the text */
    private static String marked(TextView view) {
        // The text must be Spanned with exactly one ForegroundColorSpan; the substring it covers
        // is returned, e.g. "阿" from "老炮儿阿东".
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] marks = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        return text.subSequence(text.getSpanStart(marks[0]), text.getSpanEnd(marks[0])).toString();
    }

    @Test
    public void hotWordsFromTheSplashCacheSearchWhenTapped() {
        openSearch();
        // The five cached hot words keep this order, and the screen shows each with a "#" prefix.
        assertEquals(Arrays.asList("疾风阿凯", "冷面狙神", "甜心小鹿", "阿飞不会飞", "北城老K"), SearchUitl.getHotWordList());
        assertTrue(shows(root, "#冷面狙神"));

        // Tapping a hot word fills the box, runs the grouped search, and makes that word the only
        // history entry.
        tap(textView(root, "#北城老K"));
        waitUntil("the grouped results", () -> shown(R.id.ty_tag_anchor) != null && shows(root, "北城老K：疾风剑客对线精彩集锦"));
        assertEquals("北城老K", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertEquals(Arrays.asList("北城老K"), SearchUitl.getHistoryList());
    }

    @Test
    public void withoutCachedHotWordsTheScreenAsksTheServer() {
        MainActivity main = startApp();
        // Emptying the cached value before opening makes the screen fetch hot words from the
        // server.
        SharedPrefUtils.set(app, "KEY_HOT_WORD", "");
        openSearch(main);
        waitUntil("hot words from the server", () -> shows(root, "#甜心小鹿"));
        assertTrue(shown(R.id.hot_search_view) != null);
    }

    @Test
    public void historyIsShownReusedByATapAndCleared() {
        openSearch();
        // After a submit, clearing the text brings the history section back.
        submit("北城");
        type("");
        assertTrue(shown(R.id.lay_history) != null);
        // The tapped entry refills the box with 北城 and searches again.
        tap(row(R.id.ry_history, "北城"));
        waitUntil("the results of the history entry", () -> shown(R.id.ty_tag_anchor) != null && shows(root, "北城老K"));
        assertEquals("北城", ((EditText) search.findViewById(R.id.et_search)).getText().toString());

        type("");
        // imgb_clean empties both the shown list and the stored history.
        tap(search.findViewById(R.id.imgb_clean));
        assertFalse(shows(list(R.id.ry_history), "北城"));
        assertTrue(SearchUitl.getHistoryList().isEmpty());
    }

    @Test
    public void typingListsAnchorsAndSubmittingGroupsAnchorsTagsAndVideosWithTheKeywordMarked() {
        openSearch();
        // Typing lists matching anchors in ry_video2 with the typed part coloured, and records no
        // history.
        type("阿");
        waitUntil("the anchors of the typed word", () -> shown(R.id.ry_video2) != null && shows(root, "老炮儿阿东"));
        assertTrue(shows(root, "疾风阿凯") && shows(root, "阿飞不会飞"));
        assertTrue(SearchUitl.getHistoryList().isEmpty());
        assertEquals("阿", marked(textView(root, "老炮儿阿东")));

        // A submit groups anchors, heroes shown with "#", and videos; each video title colours the
        // keyword, and the row shows its anchor's name.
        submit("疾风");
        waitUntil("the grouped results", () -> shown(R.id.ty_tag_anchor) != null && shows(root, "#疾风剑客"));
        assertTrue(shows(root, "主播") && shows(root, "疾风阿凯") && shows(root, "英雄") && shows(root, "视频"));
        assertEquals("疾风", marked(textView(root, "疾风阿凯：疾风剑客五杀精彩集锦")));
        assertEquals("疾风阿凯", ((TextView) item(root, "疾风阿凯：疾风剑客五杀精彩集锦").findViewById(R.id.anchorName)).getText().toString());
        assertEquals(Arrays.asList("疾风"), SearchUitl.getHistoryList());
    }

    @Test
    public void moreVideosOpenTheFullListThatPagesOnLoadMore() {
        openSearch();
        // 集锦 matches no anchor, so the anchor section shows its empty text, while there are more
        // videos than the grouped list shows, so 查看更多 appears.
        submit("集锦");
        waitUntil("three videos and more", () -> shown(R.id.ty_tag_anchor) != null && videoLookMore() != null);
        assertTrue(shows(root, "未搜索到您要的主播"));
        tap(videoLookMore());
        RecyclerView videos = list(R.id.ry_video2);
        waitUntil("the full video list", () -> shown(R.id.ry_video2) != null && videos.getChildCount() > 0);
        // a page of 10 and the load-more footer
        assertEquals(11, videos.getAdapter().getItemCount());
        // Scrolling far past the end reaches the load-more footer; the next page of 10 brings the
        // count from 11 to 21.
        videos.scrollBy(0, 100000);
        waitUntil("the second page", () -> videos.getAdapter().getItemCount() == 21);
    }

    @Test
    public void aHistoryEntryTappedAfterTypingMarksAndPagesItsOwnVideos() {
        openSearch();
        submit("集锦");
        // Typing and clearing another word must not change the keyword used for marking and
        // paging; the tapped entry's 集锦 is what counts.
        type("阿");
        type("");
        tap(row(R.id.ry_history, "集锦"));
        waitUntil("three videos and more", () -> shown(R.id.ty_tag_anchor) != null && videoLookMore() != null);
        tap(videoLookMore());
        RecyclerView videos = list(R.id.ry_video2);
        waitUntil("the full video list", () -> shown(R.id.ry_video2) != null && videos.getChildCount() > 0);
        assertEquals("集锦", marked(videos.getChildAt(0).findViewById(R.id.tv_title)));
        videos.scrollBy(0, 100000);
        waitUntil("the second page", () -> videos.getAdapter().getItemCount() == 21);
    }

    /** The "查看更多" of the grouped video rows (the anchor section has its own) */
    private View videoLookMore() {
        // Walks the attached children; a row with tv_title and a visible look_more is a video row,
        // which tells it apart from the anchor section's own look_more.
        RecyclerView grouped = list(R.id.ty_tag_anchor);
        for (int i = 0; i < grouped.getChildCount(); i++) {
            View row = grouped.getChildAt(i);
            if (row.findViewById(R.id.tv_title) != null && row.findViewById(R.id.look_more).getVisibility() == View.VISIBLE) {
                return row.findViewById(R.id.look_more);
            }
        }
        return null;
    }

    @Test
    public void aBlankKeywordIsNotSearchedNorKept() {
        openSearch();
        // Blank input shows the empty text, no grouped results and no history entry.
        submit("   ");
        assertTrue(shows(root, "没有找到相关内容"));
        assertTrue(shown(R.id.ty_tag_anchor) == null);
        assertTrue(SearchUitl.getHistoryList().isEmpty());
        type("");
        // With the text cleared, the history list has zero items.
        assertEquals(0, list(R.id.ry_history).getAdapter().getItemCount());
    }

    @Test
    public void followAnAnchorFromTheResultsAndUnfollowInTheTypedList() throws Exception {
        // Logged in before opening, so the result's follow button acts directly.
        UserBean user = login("13800000001", "123456");
        openSearch();
        submit("冷面");
        waitUntil("the anchor", () -> shown(R.id.ty_tag_anchor) != null && shows(root, "冷面狙神"));
        // The anchor is host 108; the button's selection flips at once, and the server is polled
        // separately.
        View follow = row(R.id.ty_tag_anchor, "冷面狙神").findViewById(R.id.tv_attention);
        assertFalse(follow.isSelected());
        tap(follow);
        assertTrue(follow.isSelected());
        waitUntil("the follow on the server", () -> server.follows(user.getUser_id(), 1, 108));

        // The typed list for the same word shows the followed state, and its lay_attention
        // unfollows.
        type("冷面");
        waitUntil("the typed list", () -> shown(R.id.ry_video2) != null && shows(root, "冷面狙神"));
        View followed = row(R.id.ry_video2, "冷面狙神");
        assertTrue(followed.findViewById(R.id.tv_attention).isSelected());
        tap(followed.findViewById(R.id.lay_attention));
        waitUntil("the unfollow on the server", () -> !server.follows(user.getUser_id(), 1, 108));
        assertFalse(row(R.id.ry_video2, "冷面狙神").findViewById(R.id.tv_attention).isSelected());
    }

    @Test
    public void followingWithoutAUserAsksToLogInThenSearchesAgainForTheUser() {
        openSearch();
        submit("冷面");
        waitUntil("the anchor", () -> shown(R.id.ty_tag_anchor) != null && shows(root, "冷面狙神"));
        View follow = row(R.id.ty_tag_anchor, "冷面狙神").findViewById(R.id.tv_attention);
        // Without a user the button stays unselected; the latest dialog's btn_local leads to the
        // login dialog.
        tap(follow);
        assertFalse(follow.isSelected());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_local));
        Dialog login = ShadowDialog.getLatestDialog();
        type(login.findViewById(R.id.et_phone), "13800000002");
        type(login.findViewById(R.id.et_password), "123456");
        tap(login.findViewById(R.id.btn_login));
        // After login the login dialog closes and a progress dialog covers a fresh search, so the
        // results are reloaded for the new user.
        waitUntil("the user", () -> PaomianfanApp.getInstance().isLogin());
        assertFalse(login.isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil("the results again", () -> !progress.isShowing() && shows(root, "冷面狙神"));

        // The row is looked up again because the results were reloaded.
        tap(row(R.id.ty_tag_anchor, "冷面狙神").findViewById(R.id.tv_attention));
        int userId = PaomianfanApp.getInstance().getCurrentUser().getUser_id();
        waitUntil("the follow on the server", () -> server.follows(userId, 1, 108));
    }

    @Test
    public void resultsOpenTheAnchorHeroTagAndVideoPages() {
        openSearch();
        submit("疾风");
        waitUntil("the grouped results", () -> shown(R.id.ty_tag_anchor) != null && shows(root, "#疾风剑客"));
        tap(row(R.id.ty_tag_anchor, "疾风阿凯"));
        // The anchor row passes int host id 101, the hero row a string TAG_ID "201", and the video
        // row VIDEO_ID "1001".
        assertEquals(101, started(NewAnchorDetailActivity.class).getIntExtra("EXTRA_HOST_ID", 0));
        tap(row(R.id.ty_tag_anchor, "#疾风剑客"));
        assertEquals("201", started(HeroListActivity.class).getStringExtra("TAG_ID"));
        tap(row(R.id.ty_tag_anchor, "疾风阿凯：疾风剑客五杀精彩集锦"));
        assertEquals("1001", started(VideoDetail2Activity.class).getStringExtra("VIDEO_ID"));

        submit("教学");
        waitUntil("the tag row", () -> shows(list(R.id.ty_tag_anchor), "教学"));
        tap(textView(list(R.id.ty_tag_anchor), "教学"));
        // A tag result opens TagVideoListActivity with an int TAG_ID, unlike the hero row's
        // string.
        assertEquals(304, started(TagVideoListActivity.class).getIntExtra("TAG_ID", 0));
    }

    @Test
    public void anAnchorOfTheTypedListOpensItsPage() {
        openSearch();
        type("橘子");
        waitUntil("the typed list", () -> shown(R.id.ry_video2) != null && shows(root, "橘子汽水"));
        // Opened from the typed list, the anchor page also gets SEARCH_FLAG 1.
        tap(row(R.id.ry_video2, "橘子汽水"));
        Intent page = started(NewAnchorDetailActivity.class);
        assertEquals(110, page.getIntExtra("EXTRA_HOST_ID", 0));
        assertEquals(1, page.getIntExtra("SEARCH_FLAG", 0));
    }
}
