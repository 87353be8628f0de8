/*
 * Exercises the video detail page's player. It covers play, pause, resume and seek against the
 * time label, then full screen with half speed and the back button. It also covers danmaku
 * loading, hiding and sending, the login prompt for guests, and the mute setting's effect on
 * stream volume. Each test opens the hot video with openHotVideo and reaches the player view
 * through the activity. seekBarTo is shared with FullScreenPlayerTest.
 */
package com.brivatia.paomianfan.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.VideoDetail2Activity;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.IjVideoPlayerDetails;
import com.brivatia.paomianfan.utils.SharedPrefUtils;

import org.junit.Test;

/** The player on the video detail page, over the ijkplayer and danmaku stand-ins */
public class VideoDetailPlayerTest extends VideoDetailFlow {

    /** Drags the progress bar to the given millisecond as a finger would */
    static void seekBarTo(View player, int ms) {
        SeekBar bar = player.findViewById(R.id.seekbar);
        // The listener is taken from the Robolectric shadow and called in the order a drag
        // produces: start tracking, a progress change with fromUser true, then stop tracking.
        // Calling setProgress alone would report fromUser false. settle(100) then gives the seek
        // time to apply.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(ms);
        l.onProgressChanged(bar, ms, true);
        l.onStopTrackingTouch(bar);
        settle(100);
    }

    @Test
    public void playsPausesResumesAndSeeks() {
        VideoDetail2Activity detail = openHotVideo();
        IjVideoPlayerDetails player = player(detail);
        // With the mute setting off the music stream is expected at 5.
        // muteSettingPlaysTheVideoSilent checks the 0 case.
        assertEquals(5, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        // Time labels are fixed-width mm:ss strings, so comparing them as strings orders them as
        // times. For example, "00:03" sorts before "00:10".
        waitUntil("the video playing on", () -> playedTime(player).compareTo("00:03") >= 0);
        showControls(player);
        View pause = player.findViewById(R.id.pause);
        tap(pause);
        seekBarTo(player, 10000);
        assertEquals("00:10", playedTime(player));
        settle(8000);
        tap(pause);
        // paused for 8 s: playing on from 00:10, the first label after it is not past 00:15
        waitUntil("the time label going on", () -> !playedTime(player).equals("00:10"));
        assertTrue(playedTime(player), playedTime(player).compareTo("00:15") <= 0);
        seekBarTo(player, 30000);
        assertEquals("00:30", playedTime(player));
        // the danmaku follow the video: the one at 33.2 s comes on screen after the seek
        waitUntil("the danmaku at 00:33", () -> danmaku(player, true).contains("主播牛啊"));
    }

    @Test
    public void fullScreenPlaysAtHalfSpeedAndBackReturnsToThePage() {
        VideoDetail2Activity detail = openHotVideo();
        IjVideoPlayerDetails player = player(detail);
        showControls(player);
        tap(player.findViewById(R.id.fullScreen));
        assertEquals(detail.findViewById(android.R.id.content), player.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        View speed = player.findViewById(R.id.setSpeed);
        assertEquals(View.VISIBLE, speed.getVisibility());
        tap(speed);
        assertEquals(R.mipmap.navbar_btn_halfx_normal, shadowOf(((android.widget.ImageView) speed).getDrawable()).getCreatedFromResId());
        seekBarTo(player, 0);
        // Starting from 0, 20 s of clock at half speed gives about 10 s of video. The accepted
        // range of 00:05 to 00:10 leaves room for start-up delay.
        settle(20000);
        String half = playedTime(player);
        assertTrue(half, half.compareTo("00:05") >= 0 && half.compareTo("00:10") <= 0);

        // The first back only leaves full screen: the player returns to fl_video, the speed button
        // is hidden, and the activity is not finishing. Only the second back finishes the page.
        detail.onBackPressed();
        settle(300);
        assertEquals(detail.findViewById(R.id.fl_video), player.getParent());
        assertEquals(View.GONE, speed.getVisibility());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void danmakuLoadComeOnScreenAndHideWithTheButton() {
        VideoDetail2Activity detail = openHotVideo();
        IjVideoPlayerDetails player = player(detail);
        assertTrue(danmaku(player, false).containsAll(java.util.Arrays.asList("这也能翻？", "下次一定", "主播牛啊")));
        View button = detail.findViewById(R.id.tv_danmu_lay);
        tap(button);
        assertFalse(player.findViewById(R.id.danmaku_view).isShown());
        // With the danmaku view hidden, seeking to 20 s and waiting 3 s must not bring the danmaku
        // near 21 s on screen. After the button shows the view again, the same seek does bring it
        // on screen.
        seekBarTo(player, 20000);
        settle(3000);
        assertFalse(danmaku(player, true).contains("下次一定"));
        tap(button);
        assertTrue(player.findViewById(R.id.danmaku_view).isShown());
        seekBarTo(player, 20000);
        waitUntil("the danmaku at 00:21", () -> danmaku(player, true).contains("下次一定"));
    }

    @Test
    public void sentDanmakuComesOnScreenAndReachesTheServer() throws Exception {
        login("13800000001", "123456");
        VideoDetail2Activity detail = openHotVideo();
        IjVideoPlayerDetails player = player(detail);
        EditText input = pageView(detail, R.id.etSendDanmu);
        View send = pageView(detail, R.id.tvSendDanmuBtn);
        input.requestFocus();
        tap(send); // nothing typed: nothing is sent
        settle(500);
        // Video 1007 still holds its three danmaku, which shows that the tap with empty input sent
        // nothing.
        assertEquals(3, call("/api/video/getDanmakuJson?videoId=1007").getJSONObject("data").getJSONArray("danmaku_json").size());
        input.setText("前排围观");
        tap(send);
        // A successful send clears the input.
        assertEquals("", input.getText().toString());
        waitUntil("the sent danmaku on screen", () -> danmaku(player, true).contains("前排围观"));
        // call throws a checked exception that the lambda cannot throw, so it is wrapped in an
        // AssertionError to fail the test.
        waitUntil("the danmaku on the server", () -> {
            try {
                return call("/api/video/getDanmakuJson?videoId=1007").get("data").toString().contains("前排围观");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void guestTypingADanmakuStopsTheVideoAndAsksToLogIn() {
        VideoDetail2Activity detail = openHotVideo();
        IjVideoPlayerDetails player = player(detail);
        // Focusing the input as a guest, without typing anything, is enough to ask for login. The
        // visible icon_play shows that the video has stopped.
        pageView(detail, R.id.etSendDanmu).requestFocus();
        settle(300);
        assertLoginAsked();
        assertEquals(View.VISIBLE, player.findViewById(R.id.icon_play).getVisibility());
    }

    @Test
    public void muteSettingPlaysTheVideoSilent() {
        // The mute flag is stored before the page opens, so it is already set when the player
        // starts.
        SharedPrefUtils.set(app, ConstantsGlobal.KEY_IS_MUTE, true);
        openHotVideo();
        assertEquals(0, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
