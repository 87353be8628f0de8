/*
 * Drives the full-screen anchor player end to end, with each test opening it through open().
 * open() fetches anchor 101's video list from the test server, passes it to UIHelper with index 0,
 * and builds the started FullScreenPlayerActivity from the intent that this call produced. One
 * test plays the first video to its end and checks the recorded play rate and the next-video
 * panel. The other turns the phone upright and checks where the player sits and what its speed
 * button shows.
 */
package com.brivatia.paomianfan.anchor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSON;
import com.brivatia.paomianfan.AppFlow;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.FullScreenPlayerActivity;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.utils.IjkVideoPlayer2;
import com.brivatia.paomianfan.utils.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The full-screen player of an anchor's videos (FullScreenPlayerActivity over IjkVideoPlayer2) */
public class FullScreenPlayerTest extends AppFlow {
    /**
     * Filled by open(). Entry 0 is the video that gets started, and its id is the one the
     * play-rate check looks up.
     */
    private List<VideoInfo> videos;

    /**
     * Returns only after the seek bar's max is above zero, which the tests treat as the video
     * being prepared. The tests then use bar.getMax() as the video's length in milliseconds.
     */
    private FullScreenPlayerActivity open() throws Exception {
        videos = JSON.parseArray(call("/api/video/getVideoInfoByHid?id=101&userId=0&p=1&s=10&recommend_flag=0").getString("data"), VideoInfo.class);
        UIHelper.showFullScreenPlayerActivity(Robolectric.buildActivity(Activity.class).setup().get(), videos, 0);
        FullScreenPlayerActivity player = Robolectric.buildActivity(FullScreenPlayerActivity.class, started(FullScreenPlayerActivity.class)).setup().get();
        SeekBar bar = player.findViewById(R.id.seekbar);
        waitUntil("the video prepared", () -> bar.getMax() > 0);
        return player;
    }

    @Test
    public void aVideoPlayedToItsEndRecordsAFullWatchAndOffersTheNext() throws Exception {
        FullScreenPlayerActivity player = open();
        SeekBar bar = player.findViewById(R.id.seekbar);
        // Seeking to 2000 ms before the end lets playback reach completion by itself. The wait
        // that follows expects a rate of 1.00 for video 0.
        VideoDetailPlayerTest.seekBarTo(player.findViewById(R.id.player), bar.getMax() - 2000);
        waitUntil("the full watch", () -> server.playRates(videos.get(0).getId()).contains("1.00"));
        assertEquals(View.VISIBLE, player.findViewById(R.id.lay_next).getVisibility());
    }

    @Test
    public void turningUprightKeepsThePlayerInPlaceAndItsSpeedShown() throws Exception {
        FullScreenPlayerActivity player = open();
        IjkVideoPlayer2 view = player.findViewById(R.id.player);
        View parent = (View) view.getParent();
        // The speed is changed before the rotation so the checks below can show that the chosen
        // speed survives the portrait switch. setSpeed stays visible and shows the slow-speed
        // icon.
        tap(view.findViewById(R.id.setbigSpeed));
        // the orientation sensor reports the phone upright
        view.onOrientationPortrait();
        assertEquals(parent, view.getParent());
        ImageView speed = view.findViewById(R.id.setSpeed);
        assertEquals(View.VISIBLE, speed.getVisibility());
        assertEquals(R.mipmap.btn_speed_slow, shadowOf(speed.getDrawable()).getCreatedFromResId());
    }
}
