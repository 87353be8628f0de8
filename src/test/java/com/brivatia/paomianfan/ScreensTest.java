/*
 * Opens, one at a time, the activities the rest of the suite leaves alone, and checks that each
 * one shows its texts from the test server. The intents are collected first: three come from
 * UIHelper calls made through a context that adds FLAG_ACTIVITY_NEW_TASK, and the rest are built
 * by hand. A single loop then builds each activity and waits for all of its texts. The first
 * screen opened then serves as the context for a video request, whose result feeds the full-screen
 * player. The last check only requires the share callback activity to survive setup.
 */
package com.brivatia.paomianfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.brivatia.paomianfan.anchor.activity.AnchorDetailActivity;
import com.brivatia.paomianfan.anchor.activity.AnchorVideoListActivity;
import com.brivatia.paomianfan.anchor.activity.FullScreenPlayerActivity;
import com.brivatia.paomianfan.anchor.activity.TopicDetailActivity;
import com.brivatia.paomianfan.anchor.activity.VideoDetailActivity;
import com.brivatia.paomianfan.model.AnchorList;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.search.activity.SearchActivity;
import com.brivatia.paomianfan.utils.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each screen of the build inflates. These are the activities no other test opens (mostly
 * other versions' screens the current app doesn't start); each is built once, with the intent the
 * app makes for it where it has a form for one, else with the extras its onCreate reads.
 */
public class ScreensTest extends AppFlow {

    @Test
    public void eachOtherScreenShowsItsLayoutAndFirstData() throws Exception {
        // UIHelper called from outside an activity, as the app does from its application context
        Context outside = new ContextWrapper(app) {
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK, or the platform refuses the start, so the wrapper adds the
            // flag before passing the intent on.
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        // LinkedHashMap keeps insertion order, so the screens open in the order listed and
        // opened.get(0) is always the streamer detail screen used by the request below. Each value
        // lists texts that must all appear on that screen.
        Map<Intent, String[]> screens = new LinkedHashMap<>();
        UIHelper.showStreamerDetailActivity(outside, 101, (AnchorList) null);
        // getNextStartedActivity takes the intent UIHelper has just started, so each read must
        // follow its own UIHelper call directly, or intents would be paired with the wrong texts.
        screens.put(shadowOf(app).getNextStartedActivity(), new String[]{"疾风阿凯", "综合榜第3000", "疾风阿凯：疾风剑客五杀精彩集锦"});
        UIHelper.showRecommendAllActivity(outside);
        screens.put(shadowOf(app).getNextStartedActivity(), new String[]{"全部英雄", "芒果布丁"});
        UIHelper.showRecommendConcernActivity(outside, false);
        screens.put(shadowOf(app).getNextStartedActivity(), new String[]{"推荐主播", "芒果布丁", "疾风剑客"});
        screens.put(new Intent(app, AnchorVideoListActivity.class), new String[]{"本周五杀合集", "老炮儿阿东：逆转精彩集锦"});
        screens.put(new Intent(app, TopicDetailActivity.class).putExtra("TAG_ID", "201"), new String[]{"已收录6条视频", "疾风阿凯：疾风剑客五杀精彩集锦"});
        screens.put(new Intent(app, VideoDetailActivity.class).putExtra("VIDEO_ID", "1001"), new String[]{"视频详情", "疾风阿凯：疾风剑客五杀精彩集锦"});
        screens.put(new Intent(app, SearchActivity.class), new String[]{"热门搜索", "冷面狙神"});

        List<Activity> opened = new ArrayList<>();
        for (Map.Entry<Intent, String[]> screen : screens.entrySet()) {
            // The class is read back from the intent's component, so one loop serves both
            // hand-built intents and UIHelper-made ones; asSubclass throws at once if the
            // component is not an Activity.
            Class<? extends Activity> type = Class.forName(screen.getKey().getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs the activity through create, start, resume and visible, so the layout
            // is attached to the window before the decor view is searched.
            Activity activity = Robolectric.buildActivity(type, screen.getKey()).setup().get();
            View root = activity.getWindow().getDecorView();
            // The label names the screen and its texts, so a timeout says which screen fell short;
            // every text must show, not just one.
            waitUntil(type.getSimpleName() + " " + Arrays.toString(screen.getValue()),
                    () -> Arrays.stream(screen.getValue()).allMatch(text -> shows(root, text)));
            opened.add(activity);
        }

        // the full-screen player plays a list the app got from the server: here the anchor's videos
        List<VideoInfo> videos = new ArrayList<>();
        // Asks for anchor 101's videos with the first opened screen as context. The answer comes
        // back through the callback later, which is why the wait below is needed.
        HubRequestHelper.getVideoInfoByHid(opened.get(0), "101", "0", 1, 10, 0, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                // Round-tripping through toJSONString lets fastjson map each array element onto
                // VideoInfo.
                videos.addAll(JSON.parseArray(pData.toJSONString(), VideoInfo.class));
            }

            // A failure leaves the list empty, so the wait below times out instead of the test
            // going on with no videos.
            @Override
            public void onFail(String code, String msg) {
            }
        });
        waitUntil("the anchor's videos", () -> !videos.isEmpty());
        // Index 0 starts the player on the first video of the fetched list; the intent this starts
        // is handed straight to buildActivity.
        UIHelper.showFullScreenPlayerActivity(outside, videos, 0);
        Activity player = Robolectric.buildActivity(FullScreenPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Gives the player 500 ms to lay out and start before its views are checked.
        settle(500);
        // The player view must be visible while lay_end stays gone.
        assertEquals(View.VISIBLE, player.findViewById(R.id.player).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.lay_end).getVisibility());

        // Weibo's share callback page: a plain activity without a layout of its own
        assertFalse(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }
}
