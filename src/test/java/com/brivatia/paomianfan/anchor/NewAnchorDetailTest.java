/*
 * Tests the anchor page reached from the hot list, from the me tab and from a theme link. Each
 * test opens the page, waits for its videos, and then checks one feature: the detail and uploads
 * tabs, the raffle entry, follow with its server state, share and block from the share dialog, the
 * user's own page, or the switch to recommended videos only. Server effects are polled, because
 * the requests finish after the tap.
 */
package com.brivatia.paomianfan.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.anchor.activity.WebViewActivity;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.recommend.activity.DeserveFollowListActivity;
import com.brivatia.paomianfan.utils.NoDoubleClickListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The anchor page: by id, by platform and room, a user's own page, its tabs, raffle, follow and share */
public class NewAnchorDetailTest extends AnchorFlow {

    @Test
    public void hotListAnchorOpensHisPageWithItsTabsAndAGuestIsAskedToLogInToFollow() {
        NewAnchorDetailActivity page = hotListAnchorPage();
        View r = page.getWindow().getDecorView();
        // The platform label and room name come from the anchor's record on the test server.
        assertTrue(shows(r, "星火直播·") && shows(r, "房间名：冷面狙神的直播间"));
        // 冷面狙神 takes part in the running activity: its raffle entry shows
        assertEquals(View.VISIBLE, page.findViewById(R.id.flRaffleLayout).getVisibility());

        // The tab sections are asserted straight after each tap, so their contents must already be
        // loaded with the page.
        tap(r.findViewById(R.id.detailTabLayout));
        assertTrue(shows(r, "未直播") && shows(r, "出勤率"));
        tap(r.findViewById(R.id.newVideoTabLayout));
        assertTrue("nobody uploaded videos of him", shows(r, "暂无视频"));

        TextView follow = r.findViewById(R.id.concernBtn);
        tap(follow);
        assertLoginAsked();
        assertFalse(follow.isSelected());
    }

    @Test
    public void followIsKeptByTheServerAndTogglesBackAndAShareCountsForTheUser() throws Exception {
        login("13800000003", "123456");
        NewAnchorDetailActivity page = hotListAnchorPage();
        TextView follow = page.findViewById(R.id.concernBtn);
        tap(follow);
        // The selection flips on the tap itself, before the server has answered.
        assertTrue(follow.isSelected());
        waitUntil("the follow on the server", () -> server.follows(3, 1, 108));
        settle(NoDoubleClickListener.MIN_CLICK_DELAY_TIME); // a second tap within a second is taken for a double tap
        tap(follow);
        assertFalse(follow.isSelected());
        waitUntil("the unfollow on the server", () -> !server.follows(3, 1, 108));

        tap(page.findViewById(R.id.shareBtn));
        // Sharing through the WeChat row is what counts toward this user's shares on the server.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_wechat));
        waitUntil("the share counted", () -> server.shareCount(3) == 1);

        tap(page.findViewById(R.id.shareBtn));
        // The block entry lives in the same share dialog, and its result can only be seen as a
        // toast.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.add_blacklist));
        waitUntil("the block on the server", () -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void raffleEntryOpensTheActivityPageForTheUserAndCanBeClosed() throws Exception {
        UserBean user = login("13800000003", "123456");
        NewAnchorDetailActivity page = hotListAnchorPage();
        // Tapping the raffle image opens the activity's web page.
        WebViewActivity web = open(page.findViewById(R.id.ivChoujiang), WebViewActivity.class);
        assertTrue(shows(web.getWindow().getDecorView(), "夏日弹幕节：分享领红包"));
        // The URL must end with the activity id, the logged-in user's token and user id 3, so the
        // page receives the session.
        assertTrue(web.getIntent().getStringExtra("WEB_URL").endsWith("activityId=1&accessToken=" + user.getAccess_token() + "&userId=3"));

        View close = page.findViewById(R.id.ivCloseRaffle);
        // The close button appears only after an animation, so its visibility is polled.
        waitUntil("the close button after the wave", () -> close.getVisibility() == View.VISIBLE);
        tap(close);
        // Closing hides the whole raffle frame, not only the button.
        assertEquals(View.GONE, page.findViewById(R.id.flRaffleLayout).getVisibility());
    }

    @Test
    public void myHomepageShowsMyInfoAndMyPublishedVideos() throws Exception {
        login("13800000001", "123456");
        View root = startApp().getWindow().getDecorView();
        tap(root.findViewById(R.id.radioMe));
        // rl_my_homepage on the me tab opens the user's own page in the same activity that shows
        // anchors.
        NewAnchorDetailActivity page = open(root.findViewById(R.id.rl_my_homepage), NewAnchorDetailActivity.class);
        View r = page.getWindow().getDecorView();
        waitUntil("my video", () -> shows(r, "阿杰剪辑：北城老K名场面合集1"));
        assertTrue(shows(r, "阿杰剪辑") && shows(r, "北城老K"));
        // On the user's own page the follow and share buttons are gone.
        assertEquals(View.GONE, r.findViewById(R.id.concernBtn).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.shareBtn).getVisibility());
    }

    @Test
    public void anUploaderBoundToAnAnchorHasThatPageWithHisUploads() throws Exception {
        login("13800000002", "123456");
        View root = startApp().getWindow().getDecorView();
        tap(root.findViewById(R.id.radioMe));
        NewAnchorDetailActivity page = open(root.findViewById(R.id.rl_my_homepage), NewAnchorDetailActivity.class);
        View r = page.getWindow().getDecorView();
        waitUntil("his uploads", () -> shows(r, "小鱼录屏：月半弯名场面合集3"));
        assertTrue(shows(r, "芒果布丁") && shows(r, "视频总数"));
        // still under audit: not shown
        scrollToEnd(page.findViewById(R.id.recyclerView));
        assertFalse(shows(r, "小鱼录屏：阿飞不会飞名场面合集7"));
    }

    @Test
    public void recommendedOnlySwitchListsTheRecommendedVideosOnly() {
        // The link opens a theme's anchor list, and tapping that list's first anchor image leads
        // to his page.
        fromPushOrLink(null, null, null, "paomianfan://vList/theme?id=3");
        DeserveFollowListActivity list = next(DeserveFollowListActivity.class);
        waitUntil("the theme's anchors", () -> shows(list.getWindow().getDecorView(), "疾风阿凯"));
        NewAnchorDetailActivity page = open(list.findViewById(R.id.anchorImg), NewAnchorDetailActivity.class);
        View r = page.getWindow().getDecorView();
        RecyclerView videos = page.findViewById(R.id.recyclerView);
        waitUntil("his videos", () -> shows(r, "疾风阿凯：疾风剑客五杀精彩集锦"));
        // The first row is the anchor's, so 1 + 4 means four videos.
        assertEquals(1 + 4, videos.getAdapter().getItemCount());

        tap(r.findViewById(R.id.cbVideoListChange));
        // Checking the box reloads the list with only the two recommended videos.
        waitUntil("the recommended ones", () -> videos.getAdapter().getItemCount() == 1 + 2);
        assertTrue(((CheckBox) r.findViewById(R.id.cbVideoListChange)).isChecked());
        scrollToEnd(videos);
        assertTrue(shows(r, "疾风阿凯：疾风剑客对线精彩集锦"));
    }
}
