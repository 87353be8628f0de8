/*
 * Provides the steps the video detail tests share and the ways they look into that page.
 * openHotVideo starts the app and waits for the hot list. It then taps the first row's highlight
 * count and returns the detail screen once both lists show and the player is prepared. The static
 * helpers then work on that page: player takes the player out of the fl_video frame, and pageView
 * finds views outside that frame. The others read or drive the player through its time labels, its
 * touch handling and the danmaku view. video reads the server's own record of a video for a user,
 * so a test can check what a tap stored.
 */
package com.brivatia.paomianfan.anchor;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.AppFlow;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.VideoDetail2Activity;
import com.brivatia.paomianfan.utils.IjVideoPlayerDetails;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * What the video detail tests share: the first video of the first tab's hot list (大锤哥, video
 * 1007) opened from its highlight-danmaku count as a user would, the player on that page and the
 * server's view of a video.
 */
public abstract class VideoDetailFlow extends AppFlow {
    static final String HOT_VIDEO = "大锤哥：火舞上分精彩集锦";

    /** Starts the app and opens the hot list's first video from its highlight count */
    VideoDetail2Activity openHotVideo() {
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        waitUntil("the hot list", () -> shows(root, HOT_VIDEO));
        forgetStarted();
        tap(root.findViewById(R.id.tvClassic));
        VideoDetail2Activity detail = next(VideoDetail2Activity.class);
        View page = detail.getWindow().getDecorView();
        // Waiting for prepared as well means every test starts with a player whose source already
        // reports its one-minute length.
        waitUntil("the video's lists", () -> shows(page, "推荐视频") && shows(page, "精彩弹幕") && prepared(player(detail)));
        return detail;
    }

    /** The page's own view of that id (the player holds views of the same ids for full screen) */
    static <T extends View> T pageView(VideoDetail2Activity detail, int id) {
        View video = detail.findViewById(R.id.fl_video);
        ViewGroup page = (ViewGroup) video.getParent();
        // Walks the siblings of the video frame and skips the frame itself, so a view with the
        // same id inside the player is never returned; the first sibling that holds the id wins.
        for (int i = 0; i < page.getChildCount(); i++) {
            T v = page.getChildAt(i) == video ? null : page.getChildAt(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no view " + id + " on the page");
    }

    /** Taps the video to show its controls when they have hidden themselves (3 s after they show) */
    static void showControls(IjVideoPlayerDetails player) {
        // Taps only when the bottom controller is hidden, since a tap on shown controls would hide
        // them again.
        if (!player.findViewById(R.id.videoPlayerBottomController).isShown()) {
            tapVideo(player);
        }
    }

    static IjVideoPlayerDetails player(VideoDetail2Activity detail) {
        ViewGroup video = detail.findViewById(R.id.fl_video);
        // Null while the frame is still empty; prepared treats that null as not ready, so it can
        // be polled before the player exists.
        return video.getChildCount() == 0 ? null : (IjVideoPlayerDetails) video.getChildAt(0);
    }

    /** The player's time label once the source is prepared ("01:00" long) */
    static boolean prepared(IjVideoPlayerDetails player) {
        // endTime is compared with contentEquals against the label's CharSequence; any other
        // length, or a label not yet filled, reads as not prepared.
        return player != null && "01:00".contentEquals(((TextView) player.findViewById(R.id.endTime)).getText());
    }

    static String playedTime(IjVideoPlayerDetails player) {
        return ((TextView) player.findViewById(R.id.startTime)).getText().toString();
    }

    /** A finger's tap on the video, which shows or hides the player's controls */
    static void tapVideo(View player) {
        // Down and up share one down time and one point and are 50 ms apart, so the player sees a
        // short tap rather than a drag; the 300 ms settle gives the show or hide time to run.
        long t = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        settle(300);
    }

    /** The texts of the danmaku the danmaku view holds (all) or has put on screen (shown only) */
    static List<String> danmaku(View player, boolean shown) {
        DanmakuView view = player.findViewById(R.id.danmaku_view);
        try {
            // Reads private fields of DanmakuView by reflection: mReported holds those put on
            // screen and mDanmakus holds all that were loaded. A missing field becomes a failed
            // assertion rather than a checked exception.
            Field f = DanmakuView.class.getDeclaredField(shown ? "mReported" : "mDanmakus");
            f.setAccessible(true);
            Object items = f.get(view);
            List<String> texts = new ArrayList<>();
            // The two fields have different types, so the shown list is cast to a collection and
            // the loaded set is read through getCollection.
            for (BaseDanmaku d : shown ? (Collection<BaseDanmaku>) items : ((Danmakus) items).getCollection()) {
                texts.add(String.valueOf(d.text));
            }
            return texts;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The video as the server shows it to this user */
    JSONObject video(String id, int userId) throws Exception {
        // The server wraps the video in a data object; the tests read isFavorite and isFollow from
        // it as the strings "1" and "0".
        return call("/api/video/videoInfo?id=" + id + "&userId=" + userId).getJSONObject("data");
    }
}
