/*
 * Drives the push handlers the way the push service would. click() builds a notification UMessage
 * whose extra names a type and its target, then hands it to the notification click handler.
 * customMessageShowsAsToast hands a custom message to the message handler instead. Whether a click
 * opens its target at once or goes through SplashActivity and MainActivity depends only on the
 * ActivityManager task list. mainInTask() fills that list, so it must run before any click() that
 * expects the direct path.
 */
package com.brivatia.paomianfan.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.webkit.WebView;

import com.brivatia.paomianfan.AppFlow;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.SplashActivity;
import com.brivatia.paomianfan.anchor.activity.HeroListActivity;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.anchor.activity.SpecialTopicActivity;
import com.brivatia.paomianfan.anchor.activity.VideoDetail2Activity;
import com.brivatia.paomianfan.anchor.activity.WebViewActivity;
import com.brivatia.paomianfan.recommend.activity.TagVideoListActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Push messages handed to the handlers PaomianfanApp registered, as the push service would */
public class PushTest extends AppFlow {

    @Test
    public void clickWithMainAliveOpensEachTargetAtOnce() throws Exception {
        // The task record is set after the app has started, so every click below finds
        // MainActivity at the root of the task.
        startApp();
        mainInTask();

        // Types 1 to 4 open the topic, hero list, anchor detail and tag video list screens.
        // customId picks the item, and type 4 also needs tagName.
        click(new JSONObject().put("type", "1").put("customId", "1"));
        assertShows(next(SpecialTopicActivity.class), "本周五杀合集");
        click(new JSONObject().put("type", "2").put("customId", "201"));
        assertShows(next(HeroListActivity.class), "疾风剑客");
        click(new JSONObject().put("type", "3").put("customId", "101"));
        assertShows(next(NewAnchorDetailActivity.class), "房间名：疾风阿凯的直播间");
        click(new JSONObject().put("type", "4").put("customId", "301").put("tagName", "五杀"));
        assertShows(next(TagVideoListActivity.class), "阿杰剪辑：北城老K名场面合集1");
        // the video screen is tested with the video detail; here: it is asked for with the video's id
        click(new JSONObject().put("type", "5").put("customId", "1001"));
        assertEquals("1001", started(VideoDetail2Activity.class).getStringExtra("VIDEO_ID"));
        // Type 6 carries no customId: the page address comes in webUrl and must be loaded exactly
        // as given, here a stub server page.
        click(new JSONObject().put("type", "6").put("webUrl", server.baseUrl() + "/page/slide/5"));
        WebView web = next(WebViewActivity.class).findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "/page/slide/5", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void clickWithoutMainGoesThroughTheSplash() throws Exception {
        // No mainInTask() here, so the task list is empty and the click has to start the app from
        // its splash.
        click(new JSONObject().put("type", "4").put("customId", "301").put("tagName", "五杀"));
        next(SplashActivity.class);
        // Runs the looper past the splash's wait, after which MainActivity and then the tag list
        // are expected, in that order.
        settle(2100);
        MainActivity main = next(MainActivity.class);

        // The target is started after MainActivity, so it comes next and lies above it in the
        // stack.
        TagVideoListActivity tagList = next(TagVideoListActivity.class);
        assertShows(tagList, "阿杰剪辑：北城老K名场面合集1");
        assertTrue(shows(tagList.getWindow().getDecorView(), "五杀"));
        // under it, MainActivity on its first tab
        waitUntil("the hot list", () -> shows(main.getWindow().getDecorView(), "冷面狙神的压枪秘诀"));
    }

    @Test
    public void clickWithoutTypeOnlyOpensTheApp() throws Exception {
        // Without a type the extra names no screen, so customId alone leads nowhere.
        click(new JSONObject().put("customId", "101"));
        next(SplashActivity.class);
        settle(2100);
        next(MainActivity.class);
        // Nothing follows MainActivity: the splash path adds no target when the type is absent.
        assertNull(shadowOf(app).getNextStartedActivity());

        // With MainActivity alive, the same message starts nothing at all.
        mainInTask();
        click(new JSONObject().put("customId", "101"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void customMessageShowsAsToast() throws Exception {
        // display_type custom with a body.custom text; the handler is expected to show exactly
        // that text as a toast.
        JSONObject raw = new JSONObject().put("msg_id", "c1").put("display_type", "custom")
                .put("body", new JSONObject().put("custom", "今晚八点疾风阿凯开播"));
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, new UMessage(raw));
        // Lets any work the handler posted run before the latest toast is read.
        settle(100);
        assertEquals("今晚八点疾风阿凯开播", ShadowToast.getTextOfLatestToast());
    }

    /** The notification with these extras is tapped */
    private void click(JSONObject extra) throws Exception {
        // after_open go_app asks for the app to be opened; msg_id and body stay fixed, so only the
        // extras differ between calls.
        JSONObject raw = new JSONObject().put("msg_id", "m1").put("display_type", "notification")
                .put("body", new JSONObject().put("title", "泡面番").put("text", "新内容").put("after_open", "go_app"))
                .put("extra", extra);
        PushAgent.getInstance(app).getNotificationClickHandler().launchApp(app, new UMessage(raw));
    }

    /** The system's record of the task: MainActivity is its root (Robolectric keeps no tasks itself) */
    private void mainInTask() {
        // baseActivity and topActivity both name MainActivity, a task holding only it. setTasks
        // replaces the shadow's list, so one call covers a whole test.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        task.topActivity = task.baseActivity;
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }
}
