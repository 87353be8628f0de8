/*
 * Drives the app from its launcher against the test server. It covers the splash screen, the four
 * bottom tabs, the start-up token refresh for a logged-in user, the splash ad with its countdown,
 * skip and click, and the storage permission request that comes before the ad is fetched. Most
 * tests begin with startApp and then wait on texts, because data arrives asynchronously. The ad
 * tests need a first run to cache the ad and its image before a second launch can show it. waitFor
 * exists because the ad countdown follows wall-clock time.
 */
package com.brivatia.paomianfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivatia.paomianfan.anchor.activity.WebViewActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.utils.SharedPrefObjUtils;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.message.PushAgent;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

public class StartTest extends AppFlow {

    @Test
    public void splashGoesOnToMainWhoseFirstTabShowsTheFeed() {
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        // The empty-follow text is checked only once the hot list has loaded; no one is logged in
        // here, so nothing is followed.
        waitUntil("the hot list", () -> shows(root, "冷面狙神的压枪秘诀"));
        assertTrue(shows(root, "还没有关注的内容"));
    }

    @Test
    public void eachBottomButtonSwitchesToItsFragmentWithItsData() {
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        waitUntil("the hot list", () -> shows(root, "冷面狙神的压枪秘诀"));

        // Each tap swaps the visible fragment. The waits cover server data, and the selection
        // checks find the bottom labels by their text.
        tap(main.findViewById(R.id.radioConcern));
        waitUntil("the recommend index", () -> shows(root, "查看全部峡谷联盟") && shows(root, "铁头娃"));
        assertTrue(textView(root, "碎片收").isSelected());
        assertFalse(textView(root, "首页").isSelected());
        // The first tab's list text must be gone, so the tapped fragment replaced it rather than
        // being drawn over it.
        assertFalse(shows(root, "冷面狙神的压枪秘诀"));

        tap(main.findViewById(R.id.radioRanklist));
        waitUntil("the game tabs and their videos", () -> shows(root, "绝地集锦") && shows(root, "老炮儿阿东：逆转精彩集锦"));
        assertTrue(textView(root, "排行").isSelected());
        assertFalse(shows(root, "查看全部峡谷联盟"));

        // The guest text is asserted with no wait, so it must show as soon as the tab is tapped.
        tap(main.findViewById(R.id.radioMe));
        assertTrue(shows(root, "登录泡面番"));
        assertTrue(textView(root, "我的").isSelected());

        // back to the first tab: the same fragment, shown again with its list
        tap(main.findViewById(R.id.radioRecommend));
        // No wait here: the list must already be present, which holds only if the earlier fragment
        // is shown again rather than rebuilt and reloaded.
        assertTrue(shows(root, "冷面狙神的压枪秘诀"));
        assertFalse(shows(root, "登录泡面番"));
    }

    @Test
    public void loggedInStartRefreshesTheTokenAndRecordsThePushId() throws Exception {
        // The token from login is kept so the start-up refresh can be seen to replace it.
        String loginToken = login("13800000001", "123456").getAccess_token();
        MainActivity main = startApp();

        // A different token on the current user means the refresh finished before startApp
        // returned.
        assertNotEquals(loginToken, PaomianfanApp.getInstance().getCurrentUser().getAccess_token());
        // recorded with the new token, so the server took it
        waitUntil("the push id", () -> server.pushId(1) != null);
        assertEquals(PushAgent.getInstance(app).getRegistrationId(), server.pushId(1));

        tap(main.findViewById(R.id.radioMe));
        assertTrue(shows(main.getWindow().getDecorView(), "阿杰剪辑"));
    }

    @Test
    public void staleRefreshTokenLogsTheUserOut() throws Exception {
        UserBean first = login("13800000001", "123456");
        login("13800000001", "123456"); // logged in again elsewhere: the first refresh token is stale
        // Putting the first session back makes the app start with a refresh token the server no
        // longer accepts.
        PaomianfanApp.getInstance().setUser(first);

        MainActivity main = startApp();

        // Checked straight after startApp, so the rejected refresh must have cleared the user
        // during start-up.
        assertFalse(PaomianfanApp.getInstance().isLogin());
        tap(main.findViewById(R.id.radioMe));
        assertTrue(shows(main.getWindow().getDecorView(), "登录泡面番"));
    }

    @Test
    public void cachedAdShowsWithItsCountdownAndGoesOnByItself() {
        SplashActivity splash = splashWithCachedAd();
        TextView countdown = splash.findViewById(R.id.tv_advertisement_time);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splashView).getVisibility());
        assertEquals(View.VISIBLE, countdown.getVisibility());

        // Within 3 seconds of real time the label must reach 4s, and nothing may have started yet,
        // because the ad holds the launch until the count runs out.
        waitFor("跳过4s", 3, () -> "跳过4s".contentEquals(countdown.getText()));
        assertNull(shadowOf(app).peekNextStartedActivity());
        // Up to 8 more seconds are allowed for the count to finish and the next screen to be
        // started.
        waitFor("the end of the countdown", 8, () -> shadowOf(app).peekNextStartedActivity() != null);
        // The last text shown is 0s, so the count reaches zero before the splash moves on.
        assertEquals("跳过0s", countdown.getText().toString());
        assertTrue(splash.isFinishing());
        next(MainActivity.class);
        // After MainActivity nothing else has started: the ad page opens only when the ad is
        // tapped.
        assertNull("no ad page", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void skipGoesOnAtOnce() {
        SplashActivity splash = splashWithCachedAd();
        // Tapping the countdown label is the skip; the splash finishes without waiting for the
        // timer.
        tap(splash.findViewById(R.id.tv_advertisement_time));

        assertTrue(splash.isFinishing());
        next(MainActivity.class);
        assertNull("no ad page", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tappingTheAdOpensItsPageAfterMain() {
        SplashActivity splash = splashWithCachedAd();
        tap(splash.findViewById(R.id.splashView));

        // MainActivity is started before the ad page, and next() must take them in that order.
        next(MainActivity.class);
        WebViewActivity page = next(WebViewActivity.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "/page/ad/1", shadowOf(web).getLastLoadedUrl());
        // The click reaches the server asynchronously, hence the wait.
        waitUntil("the click counted", () -> server.adClicks(1, 1) == 1);
    }

    @Test
    public void storagePermissionGrantedWhenAskedFetchesTheAd() {
        // Denying the permission before start makes MainActivity ask for it instead of fetching
        // the ad straight away.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startApp();
        Activity ask = askedForStorage();
        // Granting in the shadow first keeps the permission state in line with the result
        // delivered next.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer permission requests by itself, so the result is delivered by
        // hand.
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        waitUntil("the ad saved", () -> SharedPrefObjUtils.readAdvertising(app) != null);
        // The saved ad is the test server's ad with id "1".
        assertEquals("1", SharedPrefObjUtils.readAdvertising(app).getId());
    }

    @Test
    public void storagePermissionDeniedToastsAndOffersTheSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startApp();
        Activity ask = askedForStorage();
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // Lets the toast and the dialog from the denial handler appear before they are read.
        settle(300);

        assertEquals("权限授予失败", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "权限申请失败"));
        assertNull(SharedPrefObjUtils.readAdvertising(app));
    }

    /** MainActivity asked through AndPermission: its screens (a rationale check, then the request) as the host builds them */
    private Activity askedForStorage() {
        // Both screens must be taken in order; only the second receives the result, so it is the
        // one returned.
        next(PermissionActivity.class);
        Activity ask = next(PermissionActivity.class);
        // Only the first requested permission is compared.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);
        return ask;
    }

    /**
     * Starts the app with the storage permission (AppFlow grants it), so that MainActivity saves the
     * splash ad and Fresco caches its image; then starts the launcher again, as the next launch would.
     */
    private SplashActivity splashWithCachedAd() {
        startApp();
        // The ad record and its large image must both be present; the disk cache is looked up
        // under the image URL as a plain string.
        waitUntil("the ad and its image cached", () -> SharedPrefObjUtils.readAdvertising(app) != null
                && Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(
                Uri.parse(server.baseUrl() + "/img/ad1_large.png").toString())));
        // A second launch of the splash now finds the cached ad; settle(100) gives it time to show
        // it.
        SplashActivity splash = launch();
        settle(100);
        return splash;
    }

    /** The countdown runs on a Timer in real time: runs the main looper until the condition holds */
    private static void waitFor(String what, int seconds, BooleanSupplier condition) {
        // Multiplying by 1000L makes the deadline a long before any overflow could happen.
        long end = System.currentTimeMillis() + seconds * 1000L;
        // Polls in 50 ms steps of looper time until the condition holds or the wall-clock deadline
        // passes.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(50);
        }
        // Evaluates the condition once more, so a success at the deadline still passes and a
        // failure names what was awaited.
        assertTrue("timed out waiting: " + what, condition.getAsBoolean());
    }
}
