/*
 * Checks the detail page of video 1007. The page must show its info and lists, and likes and
 * follows must reach the server. Switching to a related video must send the watch progress of the
 * one left, and a video still in audit must show its message. Tests that need a user log in first,
 * while guest tests check the login prompt instead. The server's state is read back through
 * VideoDetailFlow.video.
 */
package com.brivatia.paomianfan.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.VideoDetail2Activity;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.utils.NoDoubleClickListener;
import com.brivatia.paomianfan.utils.UIHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Video detail: the video's info, its lists and highlights, like and follow */
public class VideoDetailTest extends VideoDetailFlow {

    @Test
    public void hotListRowOpensTheVideoWithItsListsAndHighlights() {
        VideoDetail2Activity detail = openHotVideo();
        View page = detail.getWindow().getDecorView();
        // the video's info: title, hero tag, front tag, anchor
        assertTrue(shows(page, HOT_VIDEO));
        assertTrue(shows(page, "#火舞"));
        assertTrue(shows(page, "极限反杀"));
        assertTrue(shows(page, "大锤哥"));
        // related videos of the anchor, and more of the same anchor
        assertTrue(shows(detail.findViewById(R.id.ry_list_video), "大锤哥：机关少年极限反杀精彩集锦"));
        assertTrue(shows(detail.findViewById(R.id.ry_similar_video), "大锤哥：火舞搞笑精彩集锦"));
        // the highlight danmaku, most liked first, at their time in the video
        assertTrue(shows(detail.findViewById(R.id.ry_classic), "精彩弹幕 00:33 主播牛啊"));
        assertTrue(shows(detail.findViewById(R.id.ry_classic), "精彩弹幕 00:09 这也能翻？"));
    }

    @Test
    public void likeCountsOnTheServerAndTapAgainTakesItBack() throws Exception {
        UserBean user = login("13800000001", "123456");
        VideoDetail2Activity detail = openHotVideo();
        View like = detail.findViewById(R.id.tv_zan_lay);
        tap(like);
        // The count starts at 796 for this video, so one like shows 797 and taking it back returns
        // it to 796.
        waitUntil("the like", () -> shows(like, "797"));
        assertEquals("1", video("1007", user.getUser_id()).getString("isFavorite"));
        tap(like);
        waitUntil("the like taken back", () -> shows(like, "796"));
        assertEquals("0", video("1007", user.getUser_id()).getString("isFavorite"));
    }

    @Test
    public void guestLikeAsksToLogInAndCountsNothing() {
        VideoDetail2Activity detail = openHotVideo();
        tap(detail.findViewById(R.id.tv_zan_lay));
        assertLoginAsked();
        // The guest's tap must leave the count at 796.
        assertTrue(shows(detail.findViewById(R.id.tv_zan_lay), "796"));
    }

    @Test
    public void followSelectsTheButtonAndTapAgainUnfollows() throws Exception {
        UserBean user = login("13800000001", "123456");
        VideoDetail2Activity detail = openHotVideo();
        View follow = detail.findViewById(R.id.btn_attention);
        assertFalse(follow.isSelected());
        tap(follow);
        // Selection follows the server's answer, so waiting on it also waits for the request.
        waitUntil("the follow", follow::isSelected);
        assertEquals("1", video("1007", user.getUser_id()).getString("isFollow"));
        settle(NoDoubleClickListener.MIN_CLICK_DELAY_TIME); // the button takes one tap a second
        tap(follow);
        waitUntil("the unfollow", () -> !follow.isSelected());
        assertEquals("0", video("1007", user.getUser_id()).getString("isFollow"));
    }

    @Test
    public void relatedVideoPlaysInPlaceAndTheLeftOneRecordsItsProgress() {
        VideoDetail2Activity detail = openHotVideo();
        // Seeking to 30 s of the one-minute video before switching makes the share watched about
        // one half.
        VideoDetailPlayerTest.seekBarTo(player(detail), 30000);
        tap(item(detail.findViewById(R.id.ry_list_video), "大锤哥：火舞搞笑精彩集锦"));
        waitUntil("the other video", () -> shows(detail.findViewById(R.id.tv_title), "大锤哥：火舞搞笑精彩集锦"));
        // half of the minute seen: the rate is sent cut to four characters
        waitUntil("the watch progress", () -> !server.playRates("1007").isEmpty());
        String rate = server.playRates("1007").get(0);
        // Play goes on between the seek and the tap, so the third digit is open: 0.50 up to 0.59
        // all pass.
        assertTrue(rate, rate.matches("0\\.5\\d"));
        waitUntil("the new video playing", () -> prepared(player(detail)));
    }

    @Test
    public void aVideoWatchedToItsEndRecordsAFullWatch() {
        VideoDetail2Activity detail = openHotVideo();
        // From 58 s the last two seconds play out to the end, which must send a rate of 1.00.
        VideoDetailPlayerTest.seekBarTo(player(detail), 58000);
        waitUntil("the full watch", () -> server.playRates("1007").contains("1.00"));
    }

    @Test
    public void aVideoStillInAuditSaysSoAndStopsLoading() {
        MainActivity main = startApp();
        forgetStarted();
        // The detail screen is opened by id straight from the main screen, not from a list row.
        UIHelper.showVideoDetailActivity(main, "1045");
        next(VideoDetail2Activity.class);
        waitUntil("the server's answer", () -> "视频审核中".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be closed once the audit message arrives, or the page would stay
        // loading.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
