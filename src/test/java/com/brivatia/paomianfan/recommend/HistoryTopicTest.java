/*
 * Starts from a topic opened from the banner, then opens the past topics from its title and one
 * past topic from that list, checking each screen's text.
 */
package com.brivatia.paomianfan.recommend;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.AnchorFlow;
import com.brivatia.paomianfan.anchor.activity.SpecialTopicActivity;
import com.brivatia.paomianfan.recommend.activity.HistoryTopicActivity;

import org.junit.Test;

/** Past special topics, opened from a topic's title */
public class HistoryTopicTest extends AnchorFlow {

    @Test
    public void topicTitleOpensThePastTopicsAndOneOfThemOpensItsVideos() {
        SpecialTopicActivity topic = bannerTopic();
        HistoryTopicActivity past = open(topic.findViewById(R.id.tv_title), HistoryTopicActivity.class);
        View r = past.getWindow().getDecorView();
        // The newest topic shows first, so waiting for it means the list has loaded.
        waitUntil("the topics, newest first", () -> shows(r, "新人主播推荐"));
        assertTrue(shows(r, "往期话题") && shows(r, "卡牌酒馆逆转局"));

        // The row holding the past topic's title opens another SpecialTopicActivity above the
        // first one.
        tapRow(textView(r, "卡牌酒馆逆转局"));
        SpecialTopicActivity other = next(SpecialTopicActivity.class);
        View o = other.getWindow().getDecorView();
        waitUntil("its videos", () -> shows(o, "最后一张牌翻盘的那些对局。"));
        assertTrue(shows(o, "卡牌酒馆逆转局"));
    }
}
