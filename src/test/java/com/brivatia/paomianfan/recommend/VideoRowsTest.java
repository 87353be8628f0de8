/*
 * Checks the video rows on the third tab's first page: openThirdTab leaves list() there, and each
 * test uses the first row. Playback is judged by the children of videoViewLayout: one child before
 * play, then the player added as a second. Full screen is judged by which layout holds that same
 * player instance. Like, follow and share need a login and are confirmed by polling the test
 * server.
 */
package com.brivatia.paomianfan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.utils.IjkVideoPlayer;

import org.junit.Test;

/**
 * NewVideoListAdapter's rows on the first hotspot tab: inline play, like, follow and share. The
 * first row is 老炮儿阿东's video 1040 (anchor 111).
 */
public class VideoRowsTest extends ThirdTabFlow {

    @Test
    public void coverPlaysTheVideoInItsRowOnceMobileDataIsAccepted() {
        openThirdTab();
        View row = list().getChildAt(0);
        // Holds one child until play; the player is inserted at index 1.
        FrameLayout video = row.findViewById(R.id.videoViewLayout);
        // on mobile data the app asks first; 取消 plays nothing
        tap(row.findViewById(R.id.imgView));
        // The cover tap shows the mobile-data warning dialog.
        assertTrue(shows(dialog().getWindow().getDecorView(), "正在使用非WiFi网络"));
        // The negative button leaves the layout with its single child.
        tap(((MaterialDialog) dialog()).getActionButton(DialogAction.NEGATIVE));
        assertEquals(1, video.getChildCount());
        tap(row.findViewById(R.id.imgView));
        tap(((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE));
        assertEquals(2, video.getChildCount());
        IjkVideoPlayer player = (IjkVideoPlayer) video.getChildAt(1);
        // the stand-in source lasts a minute
        waitUntil("the video playing", () -> shows(player, "01:00"));
        // and the row opens its danmaku input under the video
        assertTrue(shows(row, "发条弹幕吧"));
        // leaving the tab stops the video and takes the player out of the row
        tap(textView(root, "绝地集锦"));
        // Switching to the 绝地集锦 tab leaves one child and hides the danmaku input.
        assertEquals(1, video.getChildCount());
        assertFalse(shows(row, "发条弹幕吧"));
    }

    @Test
    public void fullScreenCoversTheScreenAndBackReturnsThePlayerToItsRow() {
        openThirdTab();
        View row = list().getChildAt(0);
        FrameLayout video = row.findViewById(R.id.videoViewLayout);
        tap(row.findViewById(R.id.imgView));
        tap(((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE));
        IjkVideoPlayer player = (IjkVideoPlayer) video.getChildAt(1);
        FrameLayout full = main.findViewById(R.id.fullScreenLayout);
        // The full-screen button moves the same player object into main's fullScreenLayout,
        // checked with assertSame.
        tap(player.findViewById(R.id.fullScreen));
        assertTrue(full.isShown());
        assertSame(player, full.getChildAt(0));
        // back leaves full screen first and keeps the app open
        main.onBackPressed();
        // After back the player is again child 1 of the row and the activity is not finishing, so
        // back was used to leave full screen.
        settle(300);
        assertFalse(full.isShown());
        assertSame(player, video.getChildAt(1));
        assertFalse(main.isFinishing());
    }

    @Test
    public void likeAsksAGuestToLogInThenCountsUpAndASecondTapTakesItBack() throws Exception {
        openThirdTab();
        TextView like = item(list(), "老炮儿阿东：逆转精彩集锦").findViewById(R.id.tvFavorite);
        // Seeded count 619: a guest tap leaves it, a logged-in tap gives 620 once the server
        // records the like, and a second tap returns to 619.
        assertEquals("619", like.getText().toString());
        tap(like);
        assertLoginAsked();
        assertEquals("619", like.getText().toString());
        UserBean user = login("13800000001", "123456");
        tap(like);
        // 1040 is the first row's video.
        waitUntil("the like", () -> server.likesVideo(user.getUser_id(), 1040));
        waitUntil("the count", () -> like.getText().toString().equals("620"));
        tap(like);
        waitUntil("the like taken back", () -> !server.likesVideo(user.getUser_id(), 1040));
        waitUntil("the count", () -> like.getText().toString().equals("619"));
    }

    @Test
    public void moreSheetFollowsTheAnchorAndThenOffersToUnfollow() throws Exception {
        openThirdTab();
        UserBean user = login("13800000001", "123456");
        View row = list().getChildAt(0);
        // ivMoreBtn opens a sheet whose 关注作者 follows anchor 111.
        tap(row.findViewById(R.id.ivMoreBtn));
        Dialog sheet = dialog();
        tapText(sheet.getWindow().getDecorView(), "关注作者");
        waitUntil("the follow", () -> server.follows(user.getUser_id(), 1, 111));
        // Within 600 ms of the follow the sheet closes; reopening it offers 取消关注 instead.
        settle(600);
        assertFalse(sheet.isShowing());
        tap(row.findViewById(R.id.ivMoreBtn));
        View again = dialog().getWindow().getDecorView();
        tapText(again, "取消关注");
        waitUntil("the unfollow", () -> !server.follows(user.getUser_id(), 1, 111));
    }

    @Test
    public void shareSheetSharesTheVideo() throws Exception {
        openThirdTab();
        UserBean user = login("13800000001", "123456");
        // The share sheet has no follow entry; tapping 微信 must record exactly one share for this
        // user on the server.
        tap(list().getChildAt(0).findViewById(R.id.ivShareBtn));
        View sheet = dialog().getWindow().getDecorView();
        assertFalse(shows(sheet, "关注作者"));
        tapText(sheet, "微信");
        waitUntil("the share recorded", () -> server.shareCount(user.getUser_id()) == 1);
    }
}
