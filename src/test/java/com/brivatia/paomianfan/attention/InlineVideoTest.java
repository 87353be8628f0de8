/*
 * Drives the hot feed's video row through Robolectric, telling from the child count of the row's
 * videoViewLayout frame whether a player was added (two children) or not (one). The first test
 * keeps the default mobile-data network, so a MaterialDialog asks before playing. The second test
 * logs in and switches to Wi-Fi first, so tapping the cover plays at once and a danmaku reaches
 * the test server. Both tests reach the send bar through own, because the player brings in views
 * with the same ids.
 */
package com.brivatia.paomianfan.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A video row of the feed plays its video in the row (over the stand-in player) when its cover is
 * tapped: at once on Wi-Fi, after asking on mobile data. While it plays, the row's danmaku can be
 * turned off and on and a danmaku can be sent; it stops when the row scrolls away.
 */
public class InlineVideoTest extends TimelineFlow {
    /**
     * The row is found by this exact title text, so it must match what the test server's hot list
     * returns.
     */
    private static final String VIDEO = "大锤哥：火舞上分精彩集锦";

    @Test
    public void onMobileDataTheVideoAsksFirstThenPlaysInItsRow() {
        MainActivity main = startApp(); // Robolectric's device is on mobile data
        RecyclerView hot = feed(main, HOT);
        waitUntil("the hot list", () -> shows(hot, VIDEO));
        View video = row(hot, VIDEO);
        ViewGroup frame = video.findViewById(R.id.videoViewLayout);
        tap(video.findViewById(R.id.imgView));
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(ask.getWindow().getDecorView(), "正在使用非WiFi网络"));
        tap(ask.getActionButton(DialogAction.NEGATIVE));
        // Declining leaves the frame with its single original child, so no player was added.
        assertEquals(1, frame.getChildCount());

        tap(video.findViewById(R.id.imgView));
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // Confirming adds the player as the frame's second child.
        assertEquals(2, frame.getChildCount());
        TextView clock = frame.findViewById(R.id.startTime);
        // The start-time label leaving 00:00 shows that playback has advanced, not only that the
        // player exists.
        waitUntil("the video to play", () -> clock.isShown() && !"00:00".contentEquals(clock.getText()));
        View sendBar = own(video, R.id.llSendDanmuLayout);
        assertTrue(sendBar.isShown());

        // without a login the danmaku field asks to log in, and the video stops
        sendBar.findViewById(R.id.etSendDanmu).requestFocus();
        // Gives the focus change time to run its login check before any state is read.
        settle(300);
        assertLoginAsked();
        // Back to one child: the player is removed while the send bar is hidden.
        assertEquals(1, frame.getChildCount());
        assertFalse(sendBar.isShown());
    }

    @Test
    public void onWifiItPlaysAtOnceItsDanmakuTurnOffAndOnAndItTakesADanmaku() throws Exception {
        login("13800000001", "123456");
        wifi(true);
        MainActivity main = startApp();
        RecyclerView hot = feed(main, HOT);
        waitUntil("the hot list", () -> shows(hot, VIDEO));
        View video = row(hot, VIDEO);
        ViewGroup frame = video.findViewById(R.id.videoViewLayout);
        tap(video.findViewById(R.id.imgView));
        // No dialog here: on Wi-Fi the tap alone takes the count from one to two.
        assertEquals(2, frame.getChildCount());

        View danmaku = frame.findViewById(R.id.danmaku_view);
        // Looked up from tvClassic's parent, so the tvDanmu tapped is the one in that same
        // container.
        TextView danmakuBtn = ((View) video.findViewById(R.id.tvClassic).getParent()).findViewById(R.id.tvDanmu);
        assertTrue(danmaku.isShown());
        // Each tap flips the danmaku view's visibility and the button's selected state in opposite
        // directions.
        tap(danmakuBtn);
        assertFalse(danmaku.isShown());
        assertTrue(danmakuBtn.isSelected());
        tap(danmakuBtn);
        assertTrue(danmaku.isShown());
        assertFalse(danmakuBtn.isSelected());

        View sendBar = own(video, R.id.llSendDanmuLayout);
        EditText input = sendBar.findViewById(R.id.etSendDanmu);
        input.setText("好球！");
        tap(sendBar.findViewById(R.id.tvSendDanmuBtn));
        // The send is asynchronous, so the test polls until video 1007 holds four danmaku, which
        // makes the new one the last, at index 3.
        waitUntil("the danmaku on the server", () -> server.danmaku("1007").size() == 4);
        List<String> sent = server.danmaku("1007");
        // Only the ending is compared, since the stored entry carries a prefix before the colon.
        assertTrue(sent.get(3), sent.get(3).endsWith(":好球！"));
        assertEquals("", input.getText().toString());

        // the player goes once its row has scrolled away
        for (int i = 0; i < 10 && video.getTop() > -video.getHeight() / 2 - 200; i++) {
            // Each drag moves the finger up 100 px. The loop stops after ten drags or once the
            // row's top is above minus half its height minus 200; for example, a 400 px row must
            // reach a top of -400.
            drag(hot, hot.getHeight() / 2, hot.getHeight() / 2 - 100);
        }
        assertEquals(1, frame.getChildCount());
    }

    /** The row's own view of that id, not the player's view of the same id */
    private static View own(View row, int id) {
        // Only direct children are checked, so a view with the same id nested inside the player
        // frame is never returned. With no match, the test fails with the numeric id.
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == id) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no view " + id);
    }
}
