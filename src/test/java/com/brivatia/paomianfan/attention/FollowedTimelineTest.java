/*
 * Checks the followed feed of the first tab for a user who follows the ids 101, 104 and 108.
 * startFollowing stores those follows on the server, starts the app and waits until the banner row
 * is laid out. The tests then read the list row by row, tap rows, ads and banner slides, and check
 * the intents started and the counts the server keeps. One test breaks the ad list on the server
 * to show that the entries still load. Another uses a user with no follows to reach the empty
 * state and its way out.
 */
package com.brivatia.paomianfan.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.WebViewActivity;
import com.brivatia.paomianfan.attention.activity.VoteActivity;
import com.brivatia.paomianfan.me.activity.LikeSortActivity;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.utils.IjkVideoPlayer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The followed timeline of the first tab: the followed anchors' videos, articles and achievements
 * with the banner on top and an ad after every two entries, pull to refresh and load more, likes,
 * the pages the banner and ads open, and the empty feed.
 */
public class FollowedTimelineTest extends TimelineFlow {
    private static final String ARTICLE = "疾风阿凯：从青铜到王者的三个习惯";

    private MainActivity startFollowing() throws Exception {
        // The follows are stored on the server before the app starts, so the first load already
        // has entries.
        follow(login("13800000002", "123456"), "101,104,108");
        MainActivity main = startApp();
        RecyclerView followed = feed(main, FOLLOWED);
        // Waiting for the banner, not for any row, means the slides and ads have joined the list
        // before a test reads it.
        waitUntil("the followed feed", () -> followed.getChildCount() > 0 && followed.getChildAt(0).findViewById(R.id.banner) != null);
        return main;
    }

    @Test
    public void feedHasTheBannerOnTopAndAnAdAfterEveryTwoEntriesAndLoadsTheNextPage() throws Exception {
        // 14 rows: the banner, then ten entries with an ad after every second entry, making three
        // ads.
        RecyclerView followed = feed(startFollowing(), FOLLOWED);
        // newest first: an achievement, a day's videos, an article, ...
        assertEquals("[banner, 疾风阿凯, 疾风阿凯, ad, 疾风阿凯, 夜猫子琪琪, ad, 夜猫子琪琪, 冷面狙神, ad, 冷面狙神, 夜猫子琪琪, 夜猫子琪琪, 冷面狙神]",
                rows(followed).toString());

        // the next page goes on from the last entry; the three ads have all been placed
        pullUp(followed);
        // 17 rows: the 14 before plus three entries from the next page, with no new ad row after
        // them.
        assertEquals("[banner, 疾风阿凯, 疾风阿凯, ad, 疾风阿凯, 夜猫子琪琪, ad, 夜猫子琪琪, 冷面狙神, ad, 冷面狙神, 夜猫子琪琪, 夜猫子琪琪, 冷面狙神, 疾风阿凯, 疾风阿凯, 冷面狙神]",
                rows(followed).toString());
        assertTrue(shows(row(followed, "冷面狙神带你跳伞，第2期"), "12:59"));

        pullDown(followed);
        // Refresh replaces the loaded pages with the first one, leaving its 14 items.
        assertEquals(14, followed.getAdapter().getItemCount());
    }

    @Test
    public void bannerAndAdsOpenTheirPagesAndARemovableAdCloses() throws Exception {
        RecyclerView followed = feed(startFollowing(), FOLLOWED);
        forgetStarted();
        View banner = followed.getChildAt(0).findViewById(R.id.banner);
        ViewPager slides = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        int slide = slides.getCurrentItem();
        tap(page(slides, slide));
        // Slide URLs count from 1 while ViewPager items count from 0, so slide 0 opens
        // /page/slide/1.
        assertEquals(server.baseUrl() + "/page/slide/" + (slide + 1), started(WebViewActivity.class).getStringExtra("WEB_URL"));

        // The first row that carries the close label is the first ad, with advertisement id 2.
        View ad = row(followed, "关闭");
        tap(ad);
        Intent page = started(WebViewActivity.class);
        assertTrue(page.getStringExtra("WEB_URL").endsWith("/page/ad/2"));
        assertEquals("2", page.getStringExtra("ADVERTISEMENT_ID"));
        tap(textView(ad, "关闭"));
        // Closing the ad removes its row, taking the count from 14 to 13.
        assertEquals(13, followed.getAdapter().getItemCount());
        // the next ad can't be closed
        assertFalse(shows(row(followed, "冷面狙神"), "关闭"));

        // the banner's second slide is an ad too, which can be closed while it shows
        scrollToTop(followed);
        View close = banner.findViewById(R.id.removeAdvertisement);
        waitUntil("the second slide", () -> close.getVisibility() == View.VISIBLE);
        tap(close);
        // Closing the banner's ad slide removes the whole banner row, 13 to 12, so the top row is
        // no longer a banner.
        assertEquals(12, followed.getAdapter().getItemCount());
        assertTrue(followed.getChildAt(0).findViewById(R.id.banner) == null);
    }

    @Test
    public void aVideoBelowAClosedAdPlaysItsOwnVideo() throws Exception {
        wifi(true);
        RecyclerView followed = feed(startFollowing(), FOLLOWED);
        View video = row(followed, "夜猫子琪琪：火焰法师团战精彩集锦");
        // Closing the ad shifts the rows; the video row found before the close must still start
        // its own video.
        tap(textView(row(followed, "关闭"), "关闭")); // the ad two rows above it
        tap(video.findViewById(R.id.imgView));
        ViewGroup frame = video.findViewById(R.id.videoViewLayout);
        // The player is added as the frame's second child and must carry this row's video id,
        // 1032.
        assertEquals(2, frame.getChildCount());
        assertEquals("1032", ((IjkVideoPlayer) frame.getChildAt(1)).getVideo_id());
    }

    @Test
    public void likesAnAchievementAndAnArticleOnTheServer() throws Exception {
        RecyclerView followed = feed(startFollowing(), FOLLOWED);
        View achievement = followed.getChildAt(1);
        TextView likes = achievement.findViewById(R.id.tvFavorite);
        // The row right under the banner is the achievement, which starts at 88 likes.
        assertEquals("88", likes.getText().toString());
        tap(achievement.findViewById(R.id.llFavorite));
        settle(500);
        assertEquals("89", likes.getText().toString());
        assertTrue(likes.isSelected());
        View article = row(followed, ARTICLE);
        tap(article.findViewById(R.id.llFavorite));
        settle(500);
        assertTrue(shows(article, "211"));
        tap(article.findViewById(R.id.rlArticleContent));
        assertEquals("7001", started(VoteActivity.class).getStringExtra("ID"));

        // After the refresh the rows are built from the server's answer, so the selected states
        // and counts prove both likes were stored.
        pullDown(followed);
        assertTrue(followed.getChildAt(1).findViewById(R.id.tvFavorite).isSelected());
        assertTrue(shows(followed.getChildAt(1), "89"));
        article = row(followed, ARTICLE);
        assertTrue(article.findViewById(R.id.tvFavorite).isSelected());
        assertTrue(shows(article, "211"));
    }

    @Test
    public void feedShowsItsEntriesWhenTheAdsFailToLoad() throws Exception {
        server.breakPath("/api/other/getAdvertisementList");
        follow(login("13800000002", "123456"), "101,104,108");
        RecyclerView followed = feed(startApp(), FOLLOWED);
        // Only any row is awaited here, since with no ads there is no banner row to wait for.
        waitUntil("the followed feed", () -> followed.getChildCount() > 0);
        // Ten entries and nothing else: neither the banner nor any ad row shows when the ad list
        // fails.
        assertEquals("[疾风阿凯, 疾风阿凯, 疾风阿凯, 夜猫子琪琪, 夜猫子琪琪, 冷面狙神, 冷面狙神, 夜猫子琪琪, 夜猫子琪琪, 冷面狙神]",
                rows(followed).toString());
    }

    @Test
    public void emptyFeedOffersFollowNowWhichOpensTheAnchorChoice() throws Exception {
        UserBean user = login("13800000003", "123456");
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        waitUntil("the empty followed feed", () -> shows(root, "立即关注"));
        assertTrue(shows(root, "还没有关注的内容"));
        forgetStarted();
        tap(textView(root, "立即关注"));
        started(LikeSortActivity.class);

        // the choice follows anchors and, as it closes, tells the app to update (NewRecommendConcernActivity)
        follow(user, "108");
        // The broadcast is sent after the follow, so the reload it triggers finds id 108 followed.
        app.sendBroadcast(new Intent("UPDATE_UI"));
        waitUntil("the followed feed", () -> !shows(root, "立即关注"));
        assertTrue(shows(row(feed(main, FOLLOWED), "冷面狙神的压枪秘诀"), "冷面狙神"));
    }

    /** What each row of the list is, from top to bottom: banner, ad, or the anchor an entry is about */
    private static List<String> rows(RecyclerView list) {
        TreeMap<Integer, String> seen = new TreeMap<>();
        scrollToTop(list);
        // At most 200 drags bound the loop in case the list never reports its end.
        for (int i = 0; i < 200; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                View child = list.getChildAt(c);
                // Keyed by adapter position, a row seen on several screens is stored once, and the
                // TreeMap returns the rows top to bottom whatever order they were seen in.
                seen.put(list.getChildAdapterPosition(child), child.findViewById(R.id.banner) != null ? "banner"
                        : child.findViewById(R.id.llAdvertisementRoot) != null ? "ad"
                        : ((TextView) child.findViewById(R.id.tvAnchorName)).getText().toString());
            }
            // canScrollVertically(1) is false once the bottom is reached, which ends the walk.
            if (!list.canScrollVertically(1)) {
                break;
            }
            // Each drag moves a third of the list's height, so each screen overlaps the last and
            // no row is skipped.
            drag(list, list.getHeight() * 2 / 3, list.getHeight() / 3);
        }
        return new ArrayList<>(seen.values());
    }
}
