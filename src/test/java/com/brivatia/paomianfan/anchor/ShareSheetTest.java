/*
 * Tests the sheet of further actions wherever it opens: from the video page's report button, the
 * full-screen player's share button, a tag list row and a followed-timeline row. The rows shown
 * depend on the place, and each test asserts which ones are visible before tapping one. Server
 * effects are then read back with call() and video() against the test server's API. The counts and
 * titles taken before an action are compared with those after it.
 */
package com.brivatia.paomianfan.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.VideoDetail2Activity;
import com.brivatia.paomianfan.me.activity.ReportActivity;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.recommend.activity.TagVideoListActivity;
import com.brivatia.paomianfan.utils.IjVideoPlayerDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The "more" share sheet: share, report, follow the author, not interested, block the author */
public class ShareSheetTest extends VideoDetailFlow {

    /** The page's 举报 button opens the sheet */
    Dialog openSheet(VideoDetail2Activity detail) {
        // The page's report button is found through pageView and the sheet it opens is taken from
        // dialog().
        tap(pageView(detail, R.id.tv_report));
        return dialog();
    }

    static boolean rowShown(Dialog sheet, int id) {
        // The row must exist in the sheet's layout, or findViewById returns null and the check
        // throws.
        return sheet.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void shareFromTheFullScreenPlayerIsRecordedForTheUser() throws Exception {
        UserBean user = login("13800000001", "123456");
        IjVideoPlayerDetails player = player(openHotVideo());
        // The controls must be showing before the full-screen and share buttons can be tapped.
        showControls(player);
        tap(player.findViewById(R.id.fullScreen));
        tap(player.findViewById(R.id.share));
        Dialog sheet = dialog();
        // The player's sheet hides more_lay, leaving the share targets only.
        assertFalse(rowShown(sheet, R.id.more_lay));
        tap(sheet.findViewById(R.id.rl_share_wechat));
        waitUntil("the share recorded", () -> server.shareCount(user.getUser_id()) == 1);
    }

    @Test
    public void reportNeedsAReasonAndReachesTheServer() throws Exception {
        login("13800000002", "123456");
        VideoDetail2Activity detail = openHotVideo();
        Dialog sheet = openSheet(detail);
        // the page's sheet offers the report only, besides the share targets
        assertTrue(rowShown(sheet, R.id.report_lay));
        assertFalse(rowShown(sheet, R.id.anchor_lay));
        assertFalse(rowShown(sheet, R.id.add_blacklist));
        assertFalse(rowShown(sheet, R.id.no_interest));
        // Clearing first lets next(ReportActivity) take the screen the report row starts.
        forgetStarted();
        tap(sheet.findViewById(R.id.report_lay));
        assertFalse(sheet.isShowing());
        ReportActivity report = next(ReportActivity.class);
        View send = report.findViewById(R.id.btn_report);
        // Send stays disabled until a reason is picked.
        assertFalse(send.isEnabled());
        tap(item(report.findViewById(R.id.ry_list), "涉嫌赌博"));
        assertTrue(send.isEnabled());
        tap(send);
        View page = report.getWindow().getDecorView();
        waitUntil("the report sent", () -> shows(page, "举报成功"));
        List<JSONObject> reports = server.reports();
        assertEquals(1, reports.size());
        assertEquals("1007", reports.get(0).getString("targetId"));
        assertEquals("1", reports.get(0).getString("type"));
        // The reason is sent as a code: 3 for the row tapped, against video 1007 with type 1.
        assertEquals("3", reports.get(0).getString("reason"));
    }

    @Test
    public void guestReportAsksToLogInFirst() {
        Dialog sheet = openSheet(openHotVideo());
        forgetStarted();
        tap(sheet.findViewById(R.id.report_lay));
        assertLoginAsked();
        // A guest's tap only asks for a login: nothing is started and no report is sent.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(server.reports().isEmpty());
    }

    @Test
    public void tagListSheetFollowsTheAuthorAndDropsAVideoOfNoInterest() throws Exception {
        UserBean user = login("13800000001", "123456");
        VideoDetail2Activity detail = openHotVideo();
        forgetStarted();
        // Tapping a tag in the video's tag flow opens that tag's video list.
        tap(textView(detail.findViewById(R.id.flow_tag), "极限反杀"));
        TagVideoListActivity tags = next(TagVideoListActivity.class);
        RecyclerView list = tags.findViewById(R.id.recyclerView);
        waitUntil("the tag's videos", () -> list.getChildCount() > 0);
        View first = list.getChildAt(0);
        String title = ((android.widget.TextView) first.findViewById(R.id.tvVideoTitle)).getText().toString();
        // The first row is matched against the server's first video for tag 302, so the test knows
        // which video and author it acts on.
        JSONObject video = call("/api/video/getVideoByFrontTagId?tagId=302&userId=1").getJSONArray("data").getJSONObject(0);
        assertEquals(video.getString("title"), title);

        tap(first.findViewById(R.id.ivMoreBtn));
        Dialog sheet = dialog();
        assertTrue(shows(sheet.findViewById(R.id.anchor_lay), "关注作者"));
        tap(sheet.findViewById(R.id.anchor_lay));
        // The row's text flips on the tap, before the sheet closes.
        assertTrue(shows(sheet.findViewById(R.id.anchor_lay), "取消关注"));
        waitUntil("the sheet closing", () -> !sheet.isShowing());
        // video() reads the video back for this user; isFollow "1" shows the server recorded the
        // follow of its author.
        assertEquals("1", video(video.getString("id"), user.getUser_id()).getString("isFollow"));

        tap(first.findViewById(R.id.ivMoreBtn));
        Dialog again = dialog();
        assertTrue(shows(again.findViewById(R.id.anchor_lay), "取消关注"));
        tap(again.findViewById(R.id.no_interest));
        // The row leaves the list, and the server's list no longer has the title either.
        waitUntil("the video dropped", () -> !shows(list, title));
        assertFalse(again.isShowing());
        assertFalse(call("/api/video/getVideoByFrontTagId?tagId=302&userId=1").get("data").toString().contains(title));
    }

    /** user 1 follows 大锤哥 and opens the first tab's followed timeline */
    RecyclerView followedTimeline(UserBean user) throws Exception {
        // The follow is made through the API before startApp, so the first tab loads with it
        // already in place.
        call("/api/user/userFollow?userId=" + user.getUser_id() + "&follow_id=107&type=1&is_follow=1&accessToken=" + user.getAccess_token());
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        // The wait needs a shown more button, since only the timeline rows carry one.
        waitUntil("the followed timeline", () -> shows(root, "大锤哥") && root.findViewById(R.id.ivMoreBtn) != null
                && root.findViewById(R.id.ivMoreBtn).isShown());
        // row() climbs from the button to its row, whose parent is the list that holds it.
        return (RecyclerView) row(root.findViewById(R.id.ivMoreBtn)).getParent();
    }

    @Test
    public void timelineSheetBlocksTheAuthor() throws Exception {
        UserBean user = login("13800000001", "123456");
        RecyclerView timeline = followedTimeline(user);
        // findViewById returns the first more button, the one on the top entry.
        tap(timeline.findViewById(R.id.ivMoreBtn));
        Dialog sheet = dialog();
        assertTrue(shows(sheet.findViewById(R.id.anchor_lay), "取消关注"));
        tap(sheet.findViewById(R.id.add_blacklist));
        waitUntil("the block", () -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sheet.isShowing());
        // After the block the author is missing from the recommended list, and the follow made
        // earlier is dropped.
        assertFalse(call("/api/video/getIndexRecommendVideoList?userId=1&p=1&s=50").get("data").toString().contains("大锤哥"));
        assertEquals("0", video("1007", user.getUser_id()).getString("isFollow"));
    }

    @Test
    public void timelineSheetHidesAnEntryOfNoInterest() throws Exception {
        UserBean user = login("13800000001", "123456");
        RecyclerView timeline = followedTimeline(user);
        int rows = timeline.getAdapter().getItemCount();
        // Both counts are taken before the tap, so each can be checked to drop by exactly one.
        int entries = call("/api/userTimeline/getUserFollowTimeLine?userId=1").getJSONArray("data").size();
        tap(timeline.findViewById(R.id.ivMoreBtn));
        tap(dialog().findViewById(R.id.no_interest));
        // Hiding the entry removes a single row from the list.
        waitUntil("the entry gone", () -> timeline.getAdapter().getItemCount() == rows - 1);
        assertEquals(entries - 1, call("/api/userTimeline/getUserFollowTimeLine?userId=1").getJSONArray("data").size());
    }
}
