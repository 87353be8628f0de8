/*
 * Drives the second tab's recommend page through SecondTabFlow. openSecondTab loads the page,
 * row(type) scrolls to the row of a FindCommonAdapter2 view type, and item, shows and tap work
 * inside that row. Tests check each section's seeded content, the rank order and the rotation of
 * anchor batches. They also check the intents rows start and following against the server. A row
 * is fetched again after each tap, so assertions read the views bound at that moment.
 */
package com.brivatia.paomianfan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.anchor.activity.SpecialTopicActivity;
import com.brivatia.paomianfan.anchor.activity.VideoDetail2Activity;
import com.brivatia.paomianfan.anchor.activity.WebViewActivity;
import com.brivatia.paomianfan.recommend.fragment.FindCommonAdapter2;

import org.junit.Test;

/** The second tab's recommend page: slides, rank pager, recommended anchors and topics */
public class RecommendPageTest extends SecondTabFlow {

    @Test
    public void indexShowsSlidesRanksAnchorsAndTopics() {
        openSecondTab();
        // The banner's first child is its ViewPager; three slides are seeded.
        ViewPager slides = (ViewPager) ((ViewGroup) row(FindCommonAdapter2.BANNER).findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, slides.getAdapter().getCount());

        // one rank page per live category, its anchors by viewers
        View ranks = row(FindCommonAdapter2.RANK_LISL);
        // tv_type names the category of the rank pager's first page.
        assertEquals("峡谷联盟", ((TextView) ranks.findViewById(R.id.tv_type)).getText().toString());
        // Ranks follow viewer counts, so 铁头娃 is number 1 and 疾风阿凯 number 4 in this category.
        assertEquals("1", ((TextView) item(ranks, "铁头娃").findViewById(R.id.rank)).getText().toString());
        assertEquals("4", ((TextView) item(ranks, "疾风阿凯").findViewById(R.id.rank)).getText().toString());
        ((ViewPager) ranks.findViewById(R.id.vp)).setCurrentItem(1);
        settle(300);
        assertTrue(shows(ranks, "查看全部王者战场"));

        View anchors = row(FindCommonAdapter2.RECOMMEND_ANCHOR);
        assertTrue(shows(anchors, "推荐主播"));
        assertTrue(shows(item(anchors, "芒果布丁"), "卡牌酒馆"));

        View topics = row(FindCommonAdapter2.RECOMMEND_TOPIC);
        // A topic item shows its participant count followed by "参与话题".
        assertTrue(shows(item(topics, "射手和法师谁更难玩？"), "595 参与话题"));
    }

    @Test
    public void anotherBatchShowsTheNextFiveAnchors() {
        openSecondTab();
        View anchors = row(FindCommonAdapter2.RECOMMEND_ANCHOR);
        // Before any tap, 芒果布丁 is child 0 of ry, the first of the first five anchors.
        assertEquals(0, ((ViewGroup) anchors.findViewById(R.id.ry)).indexOfChild(item(anchors, "芒果布丁")));
        // 14 anchors by fans: the 6th to 10th, then the 11th to 14th, then the first five again
        String[] firsts = {"大锤哥", "星河小舟", "芒果布丁"};
        // Three taps give the 6th, the 11th, then wrap back to the 1st: with 14 anchors the third
        // batch holds only four before the list starts over.
        for (String first : firsts) {
            tap(textView(anchors, "换一批"));
            // Fetched again after each tap so the first child is read from the current binding.
            anchors = row(FindCommonAdapter2.RECOMMEND_ANCHOR);
            assertEquals(first, ((TextView) ((ViewGroup) anchors.findViewById(R.id.ry)).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        }
    }

    @Test
    public void slidesRankRowsAndAnchorsOpenTheirScreens() {
        openSecondTab();
        ViewPager slides = (ViewPager) ((ViewGroup) row(FindCommonAdapter2.BANNER).findViewById(R.id.banner)).getChildAt(0);
        forgetStarted();
        // Slide 0 opens a video, slide 1 a special topic, and slide 2 a web page under the test
        // server's base URL.
        tapSlide(slides, 0);
        assertEquals("1001", started(VideoDetail2Activity.class).getStringExtra("VIDEO_ID"));
        tapSlide(slides, 1);
        assertEquals("1", started(SpecialTopicActivity.class).getStringExtra("TAG_ID"));
        tapSlide(slides, 2);
        assertEquals(server.baseUrl() + "/page/slide/5", started(WebViewActivity.class).getStringExtra("WEB_URL"));

        tap(item(row(FindCommonAdapter2.RANK_LISL), "铁头娃"));
        Intent anchor = started(NewAnchorDetailActivity.class);
        // A rank item passes platform and room number as strings, while a recommended anchor
        // passes an int host id.
        assertEquals("5", anchor.getStringExtra("PLATFORM_ID"));
        assertEquals("8913", anchor.getStringExtra("ROOM_NUM"));
        tap(item(row(FindCommonAdapter2.RECOMMEND_ANCHOR), "芒果布丁"));
        assertEquals(112, started(NewAnchorDetailActivity.class).getIntExtra("EXTRA_HOST_ID", 0));
    }

    /**
     * Jumps without animation and settles so the page at that position exists before it is tapped.
     */
    private static void tapSlide(ViewPager slides, int position) {
        slides.setCurrentItem(position, false);
        settle(100);
        tap(page(slides, position));
    }

    @Test
    public void followARecommendedAnchorAndUnfollow() throws Exception {
        openSecondTab();
        int userId = login("13800000001", "123456").getUser_id();
        // Logged in beforehand, so the tap follows directly instead of asking to log in.
        tap(item(row(FindCommonAdapter2.RECOMMEND_ANCHOR), "芒果布丁").findViewById(R.id.tv_attention));
        // Host 112 is the same id this anchor's row passes when it opens the anchor page.
        waitUntil("the follow", () -> server.follows(userId, 1, 112));
        assertTrue(item(row(FindCommonAdapter2.RECOMMEND_ANCHOR), "芒果布丁").findViewById(R.id.tv_attention).isSelected());

        // A second tap on the freshly fetched button unfollows.
        tap(item(row(FindCommonAdapter2.RECOMMEND_ANCHOR), "芒果布丁").findViewById(R.id.tv_attention));
        waitUntil("the unfollow", () -> !server.follows(userId, 1, 112));
        assertFalse(item(row(FindCommonAdapter2.RECOMMEND_ANCHOR), "芒果布丁").findViewById(R.id.tv_attention).isSelected());
    }

    @Test
    public void followWhileLoggedOutAsksToLogIn() {
        openSecondTab();
        View follow = item(row(FindCommonAdapter2.RECOMMEND_ANCHOR), "芒果布丁").findViewById(R.id.tv_attention);
        // With no user the tap only asks to log in and the button stays unselected.
        tap(follow);
        assertLoginAsked();
        assertFalse(follow.isSelected());
    }

    @Test
    public void viewAllOpensTheComprehensiveRankOfThatCategory() {
        openSecondTab();
        // The link switches to the comprehensive rank: the outer pager moves to page 1, the
        // category checkbox is set, and the inner viewPager is also at 1.
        tap(textView(row(FindCommonAdapter2.RANK_LISL), "查看全部峡谷联盟"));
        ViewPager rankPages = tab.findViewById(R.id.fragment_viewpager);
        waitUntil("the comprehensive rank", () -> rankPages.getCurrentItem() == 1
                && "峡谷联盟".contentEquals(((CheckBox) tab.findViewById(R.id.cb_type)).getText()));
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.viewPager)).getCurrentItem());
        // only the four anchors of that category: three on the podium, one row
        View list = page(rankPages, 1);
        waitUntil("the category's anchors", () -> shows(list, "铁头娃") && shows(list, "疾风阿凯"));
        assertTrue(shows(list, "北城老K"));
        assertTrue(shows(list, "小熊软糖"));
        assertFalse(shows(list, "星河小舟"));
    }
}
