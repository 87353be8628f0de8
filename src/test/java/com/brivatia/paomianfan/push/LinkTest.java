package com.brivatia.paomianfan.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.brivatia.paomianfan.AppFlow;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.SplashActivity;
import com.brivatia.paomianfan.anchor.activity.AnchorDateVideoListActivity;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.anchor.activity.SpecialTopicActivity;
import com.brivatia.paomianfan.anchor.activity.VideoDetail2Activity;
import com.brivatia.paomianfan.anchor.activity.WebViewActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.activity.LikeSortActivity;
import com.brivatia.paomianfan.recommend.activity.DeserveFollowListActivity;
import com.brivatia.paomianfan.search.activity.Search2Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** paomianfan:// links: the launcher gets the link as its data, SplashActivity hands it to MainActivity */
public class LinkTest extends AppFlow {

    /**
     * The search screen starts its load-more footer's endless animation in onCreate: with frames
     * paused they run only as settle() advances the clock.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void linksOpenTheirScreens() {
        // the hot words the splash loaded
        assertShows(follow("paomianfan://searchHost", Search2Activity.class), "#冷面狙神");
        assertShows(follow("paomianfan://zhubo?id=102", NewAnchorDetailActivity.class), "房间名：小熊软糖的直播间");
        assertShows(follow("paomianfan://topic?id=1", SpecialTopicActivity.class), "本周五杀合集");
        // The day is computed at run time as six days before today, in the yyyy-MM-dd form
        // LocalDate.toString gives.
        String day = LocalDate.now().minusDays(6).toString();
        assertShows(follow("paomianfan://vList?hostId=102&time=" + day + "&playId=1002", AnchorDateVideoListActivity.class), "小熊软糖");
        assertShows(follow("paomianfan://vList/theme?id=1", DeserveFollowListActivity.class), "颜值担当");

        // the video screen is tested with the video detail; here: it is asked for with the video's id
        open("paomianfan://video?id=1001");
        assertEquals("1001", started(VideoDetail2Activity.class).getStringExtra("VIDEO_ID"));
    }

    @Test
    public void unknownLinkOnlyOpensTheApp() {
        open("paomianfan://vList/other?id=1");
        // open has already taken the MainActivity intent, so any activity started now would be the
        // link's target. Null means none was started.
        assertNull(shadowOf(app).getNextStartedActivity());
        open("paomianfan://nowhere?id=1");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void voteLinkOpensTheOngoingActivityForTheUser() throws Exception {
        login("13800000001", "123456");
        open("paomianfan://toupiao");

        WebView web = next(WebViewActivity.class).findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/activity/event/getUserActivity?"));
        // Here the token must follow userId directly, a stricter check than an order-free one.
        assertTrue(url, url.contains("userId=1&accessToken=" + PaomianfanApp.getAccess_token()));
    }

    @Test
    public void voteLinkLoggedOutAsksToLogInFirst() {
        open("paomianfan://toupiao");
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        // When logged out, the vote link shows a prompt instead of the page.
        assertTrue(shows(prompt.getWindow().getDecorView(), "小伙伴可在登录后进入“我的”中点击“我的投票”，随时查看投票活动进度。"));

        tap(prompt.getActionButton(DialogAction.POSITIVE));
        // The positive button opens the login choice dialog, and the phone option is picked by its
        // text.
        tap(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机号登录"));
        Dialog phone = ShadowDialog.getLatestDialog();
        type(phone.findViewById(R.id.et_phone), "13800000001");
        type(phone.findViewById(R.id.et_password), "123456");
        tap(phone.findViewById(R.id.btn_login));

        waitUntil("logged in", () -> PaomianfanApp.getInstance().isLogin());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isShowing());
        // the login does not go on to the activity; a user who follows nothing yet picks interests
        assertEquals(LikeSortActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void themeListShowsAFollowMadeOnTheAnchorPage() throws Exception {
        login("13800000001", "123456");
        DeserveFollowListActivity theme = follow("paomianfan://vList/theme?id=1", DeserveFollowListActivity.class);
        View root = theme.getWindow().getDecorView();
        waitUntil("the theme's anchors", () -> shows(root, "橘子汽水"));
        View row = item(root, "橘子汽水");
        // The anchor is not followed at the start.
        assertFalse(row.findViewById(R.id.concernBtn).isSelected());

        tap(row.findViewById(R.id.llAnchorInfoLayout));
        NewAnchorDetailActivity anchor = next(NewAnchorDetailActivity.class);
        assertShows(anchor, "房间名：橘子汽水的直播间");
        tap(anchor.findViewById(R.id.concernBtn));
        assertTrue(anchor.findViewById(R.id.concernBtn).isSelected());
        // Leaving the anchor page, after which the list must show the follow made there.
        anchor.onBackPressed();
        settle(300);

        // UPDATE_IS_FOLLOW from the anchor page reached the list
        assertTrue(item(root, "橘子汽水").findViewById(R.id.concernBtn).isSelected());
    }

    /** Opens the link and builds the screen MainActivity asked for */
    private <T extends Activity> T follow(String uri, Class<T> type) {
        open(uri);
        return next(type);
    }

    /**
     * The link is opened: the splash goes on to MainActivity, which shows its first tab. Once a
     * MainActivity has cached the splash ad, the splash shows it: the user skips it.
     */
    private MainActivity open(String uri) {
        // Addressed to SplashActivity by class name, with the link as data, like a VIEW intent
        // from outside. setup takes it through create, start and resume.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClassName(app, SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // A visible ad countdown means the ad is shown and is skipped by a tap. Otherwise the
        // clock is advanced 2100 ms so the splash moves on.
        if (splash.findViewById(R.id.tv_advertisement_time).getVisibility() == View.VISIBLE) {
            tap(splash.findViewById(R.id.tv_advertisement_time));
        } else {
            settle(2100);
        }
        Intent main = shadowOf(app).getNextStartedActivity();
        // The splash must start MainActivity. It is built from that same intent, so the link
        // reaches it.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits for a known hot-list entry, so MainActivity has finished loading before the link's
        // screen is checked.
        waitUntil("the hot list", () -> shows(root, "冷面狙神的压枪秘诀"));
        return activity;
    }
}
