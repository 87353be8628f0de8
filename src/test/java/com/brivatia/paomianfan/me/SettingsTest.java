/*
 * Covers the settings screen opened from the Me tab. The autoplay test measures effects rather
 * than stored values. It swipes the third tab's video list, counts shown IjkVideoPlayer views
 * before and after changing the play mode and the mute switch, and reads the music stream volume.
 * The cache test writes a file of known size into the cache path and watches both the displayed
 * size and the file. The other tests check the version text, the web pages opened, and that logout
 * ends the session on the server and in the UI.
 */
package com.brivatia.paomianfan.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.WebViewActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.activity.PlayTypeSelectActivity;
import com.brivatia.paomianfan.me.activity.SettingActivity;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.net.Urls;
import com.brivatia.paomianfan.utils.FileUtils;
import com.brivatia.paomianfan.utils.IjkVideoPlayer;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

/** SettingActivity: autoplay mode, mute, cache, agreement and legal pages, version, logout */
public class SettingsTest extends MeFlow {

    private SettingActivity openSettings(MainActivity main) {
        tap(main.findViewById(R.id.rl_setting));
        return next(SettingActivity.class);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A finger's tap, for views that take touches rather than clicks */
    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        // SwitchButton reacts to touch events, so a DOWN and an UP are sent 80 ms apart at the
        // view's centre, sharing the down time t.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        // settle(500) lets the switch finish its change before it is checked.
        settle(500);
    }

    private static int players(View v) {
        // Counts IjkVideoPlayer views that are shown, walking the view tree depth-first. A player
        // that exists but is hidden does not count.
        int n = v instanceof IjkVideoPlayer && v.isShown() ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += players(((ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    private static RecyclerView shownList(View root) {
        // Requiring more than one child picks a list that has loaded its videos; find returns the
        // first match.
        return (RecyclerView) find(root, v -> v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getChildCount() > 1);
    }

    /** The third tab's hot videos, swiped: whether a video starts playing by itself */
    private static boolean autoplaysOnTheThirdTab(MainActivity main) {
        tap(main.findViewById(R.id.radioRanklist));
        View root = main.getWindow().getDecorView();
        waitUntil("the video list", () -> shownList(root) != null);
        RecyclerView list = shownList(root);
        // Drags up 200 px from 70% of the list's height. settle(1500) gives any autoplay time to
        // start.
        drag(list, list.getHeight() * 0.7f, list.getHeight() * 0.7f - 200);
        settle(1500);
        boolean playing = players(root) > 0;
        // Returns to the Me tab so the caller goes on from there.
        tap(main.findViewById(R.id.radioMe));
        return playing;
    }

    @Test
    public void autoplayModeAndMuteReachTheVideoLists() {
        MainActivity main = startOnMeTab();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume 7 is set first, so a later 0 shows that mute lowered it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // on a mobile network the default, Wi-Fi only, plays nothing by itself
        assertFalse(autoplaysOnTheThirdTab(main));

        SettingActivity settings = openSettings(main);
        assertEquals("仅WiFi下", text(settings, R.id.tv_continuously_play));
        tap(settings.findViewById(R.id.rl_continuously_play));
        PlayTypeSelectActivity modes = next(PlayTypeSelectActivity.class);
        // Only the check mark of the chosen mode is shown.
        assertTrue(modes.findViewById(R.id.iv_play_only_wifi).isShown());
        tap(modes.findViewById(R.id.rl_play_close));
        assertTrue(modes.findViewById(R.id.iv_play_close).isShown());
        assertFalse(modes.findViewById(R.id.iv_play_only_wifi).isShown());
        tap(modes.findViewById(R.id.rl_play_all_network));
        assertTrue(modes.findViewById(R.id.iv_play_all_network).isShown());
        assertFalse(modes.findViewById(R.id.iv_play_close).isShown());
        tap(modes.findViewById(R.id.tv_title_left));
        assertTrue(modes.isFinishing());
        // Resuming settings makes it show the mode chosen above.
        backTo(settings);
        assertEquals("所有网络", text(settings, R.id.tv_continuously_play));

        SwitchButton mute = settings.findViewById(R.id.sb_mute);
        assertFalse(mute.isChecked());
        touch(mute);
        assertTrue(mute.isChecked());
        tap(settings.findViewById(R.id.tv_title_left));
        assertTrue(settings.isFinishing());
        backTo(main);

        // now a video starts by itself, without sound
        assertTrue(autoplaysOnTheThirdTab(main));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theCacheSizeShowsAndClearingEmptiesIt() throws Exception {
        // 1.5 MB of downloaded video in the app's cache
        File video = new File(FileUtils.getCachePath(), "video/cached.mp4");
        video.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(video, "rw")) {
            // 1536 KiB is 1.5 MiB, which the screen shows as "1.50M".
            f.setLength(1536 * 1024);
        }
        SettingActivity settings = openSettings(startOnMeTab());
        waitUntil("the cache size", () -> "1.50M".equals(text(settings, R.id.tv_clear)));
        tap(settings.findViewById(R.id.rl_clear));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.getView(), "是否清理图片缓存？"));
        // Cancelling leaves the file in place.
        tap(confirm.getActionButton(DialogAction.NEGATIVE));
        assertFalse(confirm.isShowing());
        assertTrue(video.exists());
        tap(settings.findViewById(R.id.rl_clear));
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // After confirming, the size reads "0.00M" and the file is gone.
        waitUntil("cleared", () -> "0.00M".equals(text(settings, R.id.tv_clear)));
        assertFalse(video.exists());
    }

    @Test
    public void theAgreementAndLegalPagesAndTheVersion() throws Exception {
        SettingActivity settings = openSettings(startOnMeTab());
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The version row shows the package's versionName.
        assertEquals(version, text(settings, R.id.tv_version));
        // logged out: there is nothing to log out of
        assertFalse(settings.findViewById(R.id.rl_logout).isShown());
        tap(settings.findViewById(R.id.tv_agreement));
        WebViewActivity agreement = next(WebViewActivity.class);
        // Each legal row opens WebViewActivity with its Urls constant and its own title.
        assertEquals(Urls.USER_AGREEMENT, agreement.getIntent().getStringExtra("WEB_URL"));
        assertEquals("用户协议", text(agreement, R.id.tv_title));
        tap(settings.findViewById(R.id.tv_law));
        WebViewActivity law = next(WebViewActivity.class);
        assertEquals(Urls.LAW, law.getIntent().getStringExtra("WEB_URL"));
        assertEquals("法律声明", text(law, R.id.tv_title));
    }

    @Test
    public void logoutEndsTheSessionOnTheServerTheMeTabAndTheFeed() throws Exception {
        UserBean user = login("13800000001", "123456");
        // A follow is seeded so the followed timeline has content before logout. Afterwards it
        // must be empty again.
        call("/api/user/userFollow?type=1&is_follow=1&follow_id=108&userId=1&accessToken=" + user.getAccess_token());
        MainActivity main = startOnMeTab();
        View root = main.getWindow().getDecorView();
        tap(main.findViewById(R.id.radioRecommend));
        waitUntil("the followed timeline", () -> !shows(root, "还没有关注的内容"));
        tap(main.findViewById(R.id.radioMe));
        SettingActivity settings = openSettings(main);
        tap(settings.findViewById(R.id.rl_logout));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.getView(), "确定退出泡面番？"));
        tap(confirm.getActionButton(DialogAction.POSITIVE));
        waitUntil("logged out", () -> !PaomianfanApp.getInstance().isLogin());
        // The server no longer holds a token for user 1.
        assertFalse(server.hasToken(1));
        assertTrue(settings.isFinishing());
        backTo(main);
        assertTrue(main.findViewById(R.id.rl_unlogin).isShown());
        // The upload manager row is hidden when logged out.
        assertFalse(main.findViewById(R.id.rl_upload_manager).isShown());
        // UPDATE_UI: the feed reloads for nobody
        tap(main.findViewById(R.id.radioRecommend));
        waitUntil("the empty followed timeline", () -> shows(root, "还没有关注的内容"));
    }
}
