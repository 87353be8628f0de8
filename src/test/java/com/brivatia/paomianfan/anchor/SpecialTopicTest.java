/*
 * Checks the special topic screen reached in two ways. From a banner slide, the list fills with
 * the topic's head and its videos. From a link to an unknown topic id, the server's message shows
 * as a toast and only the head row is left. Both tests start from AnchorFlow's helpers.
 */
package com.brivatia.paomianfan.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.SpecialTopicActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A special topic (专题): its head and its videos */
public class SpecialTopicTest extends AnchorFlow {

    @Test
    public void bannerSlideOpensTheTopicWithItsVideos() {
        SpecialTopicActivity topic = bannerTopic();
        View r = topic.getWindow().getDecorView();
        waitUntil("its videos", () -> shows(r, "疾风阿凯：疾风剑客五杀精彩集锦"));
        assertTrue(shows(r, "一周里最燃的五杀时刻都在这里。"));
        // The adapter counts the head row plus one row per video, so eight videos give nine items.
        assertEquals(1 + 8, ((RecyclerView) topic.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aLinkToATopicThatIsGoneShowsTheServersMessage() {
        fromPushOrLink(null, null, null, "paomianfan://topic?id=99");
        SpecialTopicActivity topic = next(SpecialTopicActivity.class);
        waitUntil("the message", () -> "专题不存在".equals(ShadowToast.getTextOfLatestToast()));
        // With no topic to load, the list keeps only its head row.
        assertEquals(1, ((RecyclerView) topic.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
