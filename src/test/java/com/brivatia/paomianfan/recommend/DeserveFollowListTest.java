/*
 * Opens DeserveFollowListActivity through a theme link, its only way in, and checks its rows,
 * paging, sharing and following. themeLink() passes nothing but the link to fromPushOrLink, waits
 * for an anchor of theme 3, and returns the screen every test starts from. The follow test ties
 * the row's button and the anchor page's button to the stub server's record. It then checks that
 * the row is back in step after returning from the anchor page.
 */
package com.brivatia.paomianfan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.AnchorFlow;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.recommend.activity.DeserveFollowListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** A theme's anchors worth following (名人堂), which only a paomianfan://vList/theme link opens */
public class DeserveFollowListTest extends AnchorFlow {

    private DeserveFollowListActivity themeLink() {
        // The three nulls leave the push fields empty, so only the link picks the screen; id=3 is
        // the theme under test.
        fromPushOrLink(null, null, null, "paomianfan://vList/theme?id=3");
        DeserveFollowListActivity list = next(DeserveFollowListActivity.class);
        waitUntil("the theme's anchors", () -> shows(list.getWindow().getDecorView(), "疾风阿凯"));
        return list;
    }

    @Test
    public void themeLinkListsItsAnchorsVideosUnderItsNameAndPullingUpAddsTheNextPage() {
        DeserveFollowListActivity list = themeLink();
        View r = list.getWindow().getDecorView();
        assertTrue(shows(r, "技术流") && shows(r, "峡谷联盟") && shows(r, "北城老K"));
        RecyclerView videos = list.findViewById(R.id.recyclerView);
        // The first page holds ten rows; pulling up asks for page two, which brings the count to
        // twelve.
        assertEquals(10, videos.getAdapter().getItemCount());
        pullUp(videos);
        waitUntil("the second page", () -> videos.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aPageThatFailedToLoadComesWithTheNextPull() throws Exception {
        RecyclerView videos = themeLink().findViewById(R.id.recyclerView);
        // With the server down the pull fails, and the next pull must still ask for page two, so
        // the count again reaches twelve.
        server.stop();
        pullUp(videos);
        // A new server on the same port replaces the stopped one; the field is reassigned so later
        // checks query the live one.
        server = StubServer.start(StubServer.DEFAULT_PORT);
        pullUp(videos);
        waitUntil("the second page", () -> videos.getAdapter().getItemCount() == 12);
    }

    @Test
    public void shareSendsTheThemeToThePlatformAndCountsForTheUser() throws Exception {
        login("13800000003", "123456");
        DeserveFollowListActivity list = themeLink();
        tap(list.findViewById(R.id.ivShare));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_wechat));
        // One tap on the wechat choice must count exactly one share for theme 3.
        waitUntil("the share counted", () -> server.shareCount(3) == 1);
    }

    @Test
    public void followOnARowAndAnUnfollowOnTheAnchorsPageKeepTheRowInStep() throws Exception {
        login("13800000003", "123456");
        DeserveFollowListActivity list = themeLink();
        View follow = list.findViewById(R.id.concernBtn);
        // The button turns selected at once, before the server answers, so the server's record is
        // awaited separately.
        tap(follow);
        assertTrue(follow.isSelected());
        waitUntil("the follow on the server", () -> server.follows(3, 1, 101));

        NewAnchorDetailActivity page = open(list.findViewById(R.id.anchorImg), NewAnchorDetailActivity.class);
        waitUntil("his page", () -> shows(page.getWindow().getDecorView(), "疾风阿凯：疾风剑客五杀精彩集锦"));
        View pageFollow = page.findViewById(R.id.concernBtn);
        // The anchor page reads the followed state, so its button opens selected.
        assertTrue(pageFollow.isSelected());
        tap(pageFollow);
        waitUntil("the unfollow on the server", () -> !server.follows(3, 1, 101));
        page.onBackPressed();
        // After the unfollow on the anchor page, the row's button must drop its selection when the
        // list comes back.
        waitUntil("the row in step", () -> !list.findViewById(R.id.concernBtn).isSelected());
    }
}
