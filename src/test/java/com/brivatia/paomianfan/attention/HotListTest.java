/*
 * Checks the hot list of the first tab through the views a user touches. It covers pages of 20
 * rows, refresh, and the login prompt a guest gets for every action in a row. It checks that likes
 * on a video, a highlight danmaku and an article are kept by the server. It also covers following
 * from a row and its effect on the followed feed, taking rows out as not interested, and the
 * screens each part of a row opens.
 */
package com.brivatia.paomianfan.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.anchor.activity.VideoDetail2Activity;
import com.brivatia.paomianfan.attention.activity.VoteActivity;
import com.brivatia.paomianfan.utils.NoDoubleClickListener;

import org.junit.Test;

/**
 * The hot list of the first tab: its rows, pull to refresh and load more, likes, follow and "not
 * interested" from a row, and the screens its rows open.
 */
public class HotListTest extends TimelineFlow {
    private static final String ARTICLE = "冷面狙神的压枪秘诀";
    private static final String VIDEO = "大锤哥：火舞上分精彩集锦";

    @Test
    public void hotListRefreshesAndLoadsTheNextPage() {
        MainActivity main = startApp();
        RecyclerView hot = feed(main, HOT);
        waitUntil("the hot list", () -> shows(hot, ARTICLE));
        // articles, videos and topics, 20 to a page
        assertTrue(shows(row(hot, VIDEO), "05:42"));
        assertTrue(shows(row(hot, "决赛圈该苟还是该刚？"), "998 参与话题"));
        // This video is on the second page, so it must be absent before the load more.
        assertFalse(shows(hot, "月半弯：狙击手吃鸡精彩集锦"));

        pullUp(hot);
        // Loading more appends one page of 20 to the first 20.
        assertEquals(40, hot.getAdapter().getItemCount());
        row(hot, "月半弯：狙击手吃鸡精彩集锦");

        pullDown(hot);
        // Refresh drops back to the first page alone.
        assertEquals(20, hot.getAdapter().getItemCount());
        assertTrue(shows(hot, ARTICLE));
        // a short pull springs back without refreshing
        drag(hot, 20, 60);
        assertFalse(refreshing(hot));
    }

    @Test
    public void withoutLoginTheRowsAndTheEmptyFollowedFeedAskToLogIn() {
        MainActivity main = startApp();
        // A guest's followed feed shows the login button in place of entries.
        waitUntil("the empty followed feed", () -> shows(main.getWindow().getDecorView(), "立即登录"));
        tap(textView(main.getWindow().getDecorView(), "立即登录"));
        assertLoginAsked();

        RecyclerView hot = feed(main, HOT);
        waitUntil("the hot list", () -> shows(hot, VIDEO));
        View video = row(hot, VIDEO);
        // Each action in the row must stop at the login prompt and leave the row as it was: the
        // count at 796, follow unselected, and the row still listed.
        tap(video.findViewById(R.id.tvFavorite));
        assertLoginAsked();
        assertTrue(shows(video, "796"));
        tap(video.findViewById(R.id.followBtn));
        assertLoginAsked();
        assertFalse(video.findViewById(R.id.followBtn).isSelected());
        // A tap on the first highlight in the row's danmaku list is also a like, so a guest is
        // stopped there too.
        tap(((RecyclerView) video.findViewById(R.id.danmuRecyclerView)).getChildAt(0));
        assertLoginAsked();
        tap(video.findViewById(R.id.ivRemoveBtn));
        assertLoginAsked();
        assertTrue(shows(hot, VIDEO));
    }

    @Test
    public void likesAVideoItsDanmakuAndAnArticleOnTheServer() throws Exception {
        login("13800000001", "123456");
        MainActivity main = startApp();
        RecyclerView hot = feed(main, HOT);
        waitUntil("the hot list", () -> shows(hot, VIDEO));
        View video = row(hot, VIDEO);
        TextView likes = video.findViewById(R.id.tvFavorite);
        tap(likes);
        settle(500);
        assertEquals("797", likes.getText().toString());
        assertTrue(likes.isSelected());
        // The highlight's row is the parent of its text view; a tap likes it and its count reads
        // 189.
        View danmaku = (View) textView(video, "精彩弹幕 00:33 主播牛啊").getParent();
        tap(danmaku);
        assertTrue(shows(danmaku, "189"));
        View article = row(hot, ARTICLE);
        tap(article.findViewById(R.id.llFavorite));
        settle(500);
        assertTrue(shows(article, "343"));

        // the server keeps them: the refreshed list shows them liked
        pullDown(hot);
        video = row(hot, VIDEO);
        assertTrue(video.findViewById(R.id.tvFavorite).isSelected());
        assertTrue(shows(video, "797"));
        assertTrue(textView(video, "189").isSelected());
        assertTrue(row(hot, ARTICLE).findViewById(R.id.tvFavorite).isSelected());

        // a second tap takes the like back
        likes = video.findViewById(R.id.tvFavorite);
        tap(likes);
        settle(500);
        // Taking the like back returns 797 to 796 and clears the selected state.
        assertEquals("796", likes.getText().toString());
        assertFalse(likes.isSelected());
    }

    @Test
    public void followFromARowFillsTheFollowedFeedAndTogglesBack() throws Exception {
        login("13800000003", "123456");
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        RecyclerView followed = feed(main, FOLLOWED);
        // This user starts with no follows, so the followed feed shows its empty state first.
        waitUntil("the empty followed feed", () -> shows(root, "立即关注"));
        RecyclerView hot = feed(main, HOT);
        waitUntil("the hot list", () -> shows(hot, ARTICLE));
        View follow = row(hot, ARTICLE).findViewById(R.id.followBtn);
        tap(follow);
        assertTrue(follow.isSelected());

        tap(textView(root, "关注"));
        // Pulling down reloads the followed feed, which now holds the followed anchor's article.
        pullDown(followed);
        assertFalse(shows(root, "立即关注"));
        assertTrue(shows(row(followed, ARTICLE), "冷面狙神"));

        tap(textView(root, "热点"));
        // Waits out the double-click guard so the next tap on the follow button is not dropped.
        settle(NoDoubleClickListener.MIN_CLICK_DELAY_TIME);
        follow = row(hot, ARTICLE).findViewById(R.id.followBtn);
        tap(follow);
        assertFalse(follow.isSelected());
        tap(textView(root, "关注"));
        pullDown(followed);
        // Unfollowing the only followed anchor empties the followed feed again.
        assertTrue(shows(root, "立即关注"));
    }

    @Test
    public void notInterestedTakesTheRowOutForGood() throws Exception {
        login("13800000001", "123456");
        MainActivity main = startApp();
        RecyclerView hot = feed(main, HOT);
        waitUntil("the hot list", () -> shows(hot, ARTICLE));
        tap(row(hot, ARTICLE).findViewById(R.id.ivRemoveBtn));
        waitUntil("the row to go", () -> !shows(hot, ARTICLE));
        // the row that moved up in its place goes as well, and the rows below stay
        tap(row(hot, VIDEO).findViewById(R.id.ivRemoveBtn));
        waitUntil("the row to go", () -> !shows(hot, VIDEO));
        row(hot, "老炮儿阿东：开包精彩集锦");
        scrollToTop(hot);
        assertTrue(shows(hot.getChildAt(0), "甜心小鹿：火焰法师团战精彩集锦"));

        pullDown(hot);
        // After a refresh the same row still leads and neither removed row returns, so the server
        // kept both removals.
        assertTrue(shows(hot.getChildAt(0), "甜心小鹿：火焰法师团战精彩集锦"));
        assertFalse(shows(hot, ARTICLE));
        assertFalse(shows(hot, VIDEO));
    }

    @Test
    public void rowsOpenTheArticleTopicVideoAndAnchorScreens() {
        MainActivity main = startApp();
        RecyclerView hot = feed(main, HOT);
        waitUntil("the hot list", () -> shows(hot, ARTICLE));
        forgetStarted();
        View article = row(hot, ARTICLE);
        tap(article.findViewById(R.id.rlArticleContent));
        Intent vote = started(VoteActivity.class);
        assertEquals("7003", vote.getStringExtra("ID"));
        // The article row opens the vote screen with type 3 and the topic row with type 2, each
        // with its own id.
        assertEquals(3, vote.getIntExtra("ACTIVITY_TYPE", 0));
        tap(article.findViewById(R.id.anchorTitle));
        // The anchor title opens the anchor screen with the article anchor's id, 108.
        assertEquals(108, started(NewAnchorDetailActivity.class).getIntExtra("EXTRA_HOST_ID", 0));
        tap(row(hot, VIDEO).findViewById(R.id.tvClassic));
        // The highlight count opens the detail screen of video 1007, the same path openHotVideo
        // takes.
        assertEquals("1007", started(VideoDetail2Activity.class).getStringExtra("VIDEO_ID"));
        // A topic row opens its screen on a tap anywhere in the row.
        tap(row(hot, "决赛圈该苟还是该刚？"));
        vote = started(VoteActivity.class);
        assertEquals("2", vote.getStringExtra("ID"));
        assertEquals(2, vote.getIntExtra("ACTIVITY_TYPE", 0));
    }
}
