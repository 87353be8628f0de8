/*
 * Follows the links out of the video detail page. One test goes from a tag to that tag's video
 * list and opens an uploaded video there. It lets that video run past its end, then opens the
 * uploader's page and checks which uploads it lists. The other test opens the hero list from the
 * hero tag and checks that it holds only that hero's videos.
 */
package com.brivatia.paomianfan.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.HeroListActivity;
import com.brivatia.paomianfan.anchor.activity.UploaderActivity;
import com.brivatia.paomianfan.anchor.activity.VideoDetail2Activity;
import com.brivatia.paomianfan.recommend.activity.TagVideoListActivity;

import org.junit.Test;

import java.time.Duration;

/** The video page's links: its tag's video list, an uploaded video's uploader page, the hero list */
public class VideoDetailLinksTest extends VideoDetailFlow {

    @Test
    public void tagListLeadsToAnUploadedVideoAndItsUploadersPage() {
        VideoDetail2Activity detail = openHotVideo();
        forgetStarted();
        tap(textView(detail.findViewById(R.id.flow_tag), "极限反杀"));
        TagVideoListActivity tags = next(TagVideoListActivity.class);
        assertTrue(shows(tags.getWindow().getDecorView(), "极限反杀"));
        RecyclerView list = tags.findViewById(R.id.recyclerView);
        String uploaded = "阿杰剪辑：甜心小鹿名场面合集2";
        waitUntil("the uploaded video in the tag's list", () -> shows(list, uploaded));
        // The tap goes to the row's control layout inside the matching list item.
        tap(item(list, uploaded).findViewById(R.id.rlVideoControlLayout));

        VideoDetail2Activity video = next(VideoDetail2Activity.class);
        View page = video.getWindow().getDecorView();
        waitUntil("the uploaded video", () -> shows(page, uploaded) && shows(page, "阿杰剪辑"));
        // an uploaded video names its uploader and lists the anchor in it instead of the anchor's videos
        assertEquals(View.GONE, video.findViewById(R.id.zhubo_lay).getVisibility());
        assertTrue(shows(video.findViewById(R.id.ry_involve_anchor), "甜心小鹿"));
        // with no list of videos after it, it plays to its end and stays there
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(video.isFinishing());
        assertTrue(shows(page, uploaded));
        tap(textView(page, "阿杰剪辑"));

        UploaderActivity uploader = next(UploaderActivity.class);
        View up = uploader.getWindow().getDecorView();
        // Waits for another upload by the same uploader, so the list has loaded before the checks
        // on what it leaves out.
        waitUntil("the uploader's videos", () -> shows(up, "阿杰剪辑：北城老K名场面合集1"));
        assertTrue(shows(uploader.findViewById(R.id.tvAnchorName), "阿杰剪辑"));
        assertTrue(shows(up, uploaded));
        // the uploads still in audit or refused are not listed
        assertFalse(shows(up, "阿杰剪辑：疾风阿凯名场面合集5"));
        assertFalse(shows(up, "阿杰剪辑：大锤哥名场面合集6"));
    }

    @Test
    public void heroTagOpensTheHerosVideos() {
        VideoDetail2Activity detail = openHotVideo();
        forgetStarted();
        // pageView is needed because the player holds a view with the same id for full screen, and
        // findViewById on the activity could return that one.
        tap(pageView(detail, R.id.tv_special_tag));
        HeroListActivity hero = next(HeroListActivity.class);
        View page = hero.getWindow().getDecorView();
        waitUntil("the hero's videos", () -> shows(page, "阿飞不会飞：火舞上分精彩集锦"));
        // the hero's head over its videos
        assertTrue(shows(page, "火舞"));
        assertTrue(shows(page, "阿飞不会飞：火舞搞笑精彩集锦"));
        // A video by the same anchor with another hero must not appear in this hero's list.
        assertFalse(shows(page, "大锤哥：机关少年极限反杀精彩集锦"));
    }
}
