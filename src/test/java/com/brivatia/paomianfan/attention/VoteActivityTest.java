/*
 * Opens VoteActivity the two ways a user can: from the second tab's recommended topic row, or from
 * an article in the home tab's hot list. It then checks the screen against the test server's data.
 * openTopic sets the shared vote, list and userId fields that the helpers read, so each test calls
 * it first or fills the fields itself. Rows are read through at, which scrolls before looking up
 * the view holder. Each action that reaches the server is checked by polling a server query with
 * waitUntil.
 */
package com.brivatia.paomianfan.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.VideoDetail2Activity;
import com.brivatia.paomianfan.attention.activity.VoteActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.recommend.SecondTabFlow;
import com.brivatia.paomianfan.recommend.fragment.FindCommonAdapter2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** VoteActivity: a topic (from the second tab's topics) or an article (from the home tab's hot list) */
public class VoteActivityTest extends SecondTabFlow {
    /**
     * Set by openTopic or by the article test, and replaced when the topic is reopened.
     */
    private VoteActivity vote;
    private RecyclerView list;
    /**
     * Filled only when openTopic logs in; a logged-out test leaves it at 0.
     */
    private int userId;

    /** Opens the second tab, logged in with the first seed user when asked, and taps the first topic */
    private void openTopic(boolean loggedIn) throws Exception {
        openSecondTab();
        if (loggedIn) {
            // login returns the user, and the server queries below are keyed by that user's id.
            userId = login("13800000001", "123456").getUser_id();
        }
        tap(item(row(FindCommonAdapter2.RECOMMEND_TOPIC), "射手和法师谁更难玩？"));
        vote = next(VoteActivity.class);
        list = vote.findViewById(R.id.recyclerView);
        // More than one item means at least one comment row has loaded after the topic row at
        // position 0.
        waitUntil("the comments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
    }

    /** The list's row at the position (0: the topic, then the comments), scrolled into view */
    private View at(int position) {
        // Scrolling first and waiting 200 ms lets the row be laid out. If it still is not, the
        // holder lookup gives null and the call throws.
        list.scrollToPosition(position);
        settle(200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Types the text into the comment box and taps send */
    private void sendComment(String text) {
        ((EditText) vote.findViewById(R.id.etSendComment)).setText(text);
        tap(vote.findViewById(R.id.tvSendCommnet));
    }

    @Test
    public void topicShowsItsAnchorsAndCommentsPageByTen() throws Exception {
        openTopic(false);
        View head = at(0);
        assertEquals("射手和法师谁更难玩？", text(head, R.id.tvTopicName));
        assertEquals("595人参与投票", text(head, R.id.tvVoteCount));
        assertTrue(shows(head, "疾风阿凯") && shows(head, "小熊软糖") && shows(head, "铁头娃"));
        assertFalse(head.findViewById(R.id.tvDefualtMsg).isShown());

        // newest first, ten to a page
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("支持！射手太考验走位了", text(at(1), R.id.tvCommentContent));
        assertEquals("阿杰剪辑", text(at(1), R.id.tvUserName));
        pullUp(list);
        // Pulling up loads the second page, which holds the one remaining comment, for 12 items.
        waitUntil("the next page", () -> list.getAdapter().getItemCount() == 12);
        assertEquals("最早的一条评论", text(at(11), R.id.tvCommentContent));
    }

    @Test
    public void aWrittenCommentGoesOnTop() throws Exception {
        openTopic(true);
        sendComment("法师更考验意识");
        // The new comment is inserted at position 1, under the topic, so the count goes from 11 to
        // 12 without loading a page.
        waitUntil("the new comment", () -> list.getAdapter().getItemCount() == 12);
        assertEquals("法师更考验意识", text(at(1), R.id.tvCommentContent));
        assertEquals("阿杰剪辑", text(at(1), R.id.tvUserName));
        assertEquals("", ((EditText) vote.findViewById(R.id.etSendComment)).getText().toString());
        assertTrue(server.comments(1).contains("法师更考验意识"));
    }

    @Test
    public void aCommentWithAnAmpersandIsSentWhole() throws Exception {
        openTopic(true);
        // An ampersand or equals sign would split a form field if the text went unencoded, so the
        // check is that the whole text reaches the server.
        sendComment("射手&法师 = 都难");
        waitUntil("the new comment", () -> list.getAdapter().getItemCount() == 12);
        assertEquals("射手&法师 = 都难", text(at(1), R.id.tvCommentContent));
        assertTrue(server.comments(1).contains("射手&法师 = 都难"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        openTopic(true);
        // The comment box is left empty; after half a second neither the list nor the server's 11
        // comments have changed.
        tap(vote.findViewById(R.id.tvSendCommnet));
        settle(500);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(11, server.comments(1).size());
    }

    @Test
    public void aStaleLoginIsDroppedAndTheCommentNotSent() throws Exception {
        openTopic(true);
        // Keeps the user, token included, from the first login.
        UserBean stale = PaomianfanApp.getInstance().getCurrentUser();
        login("13800000001", "123456");
        // logged in again elsewhere: the token the app keeps is no longer the current one
        PaomianfanApp.getInstance().setUser(stale);
        sendComment("旧的登录");
        // The server's refusal makes the app log out, which is polled for; the list stays at 11
        // and the text never reaches the server.
        waitUntil("the logout", () -> !PaomianfanApp.getInstance().isLogin());
        assertEquals(11, list.getAdapter().getItemCount());
        assertFalse(server.comments(1).contains("旧的登录"));
        // Once logged out, a tap on send asks to log in instead of sending.
        tap(vote.findViewById(R.id.tvSendCommnet));
        assertLoginAsked();
    }

    @Test
    public void likeAndDislikeAComment() throws Exception {
        openTopic(true);
        TextView like = at(1).findViewById(R.id.tvFavoriteBtn);
        TextView dislike = at(1).findViewById(R.id.tvUnfavoriteBtn);
        // Selected state and count are checked right after the tap, before the server answers; the
        // server is polled afterwards.
        tap(like);
        assertTrue(like.isSelected());
        assertEquals("1", like.getText().toString());
        // commentStand reads the user's stand on comment 9001: 1 after a like, 0 once withdrawn, 2
        // after a dislike.
        waitUntil("the like", () -> server.commentStand(userId, 9001) == 1);

        tap(like);
        assertFalse(like.isSelected());
        assertEquals("0", like.getText().toString());
        waitUntil("the like withdrawn", () -> server.commentStand(userId, 9001) == 0);

        tap(dislike);
        assertTrue(dislike.isSelected());
        assertEquals("1", dislike.getText().toString());
        waitUntil("the dislike", () -> server.commentStand(userId, 9001) == 2);
    }

    @Test
    public void takingASideShowsTheCountsAndStays() throws Exception {
        openTopic(true);
        tap(at(0).findViewById(R.id.tvAgree));
        waitUntil("the stand", () -> at(0).findViewById(R.id.rlAfterVote).isShown());
        // Before voting, the topic showed 595 participants. After one agree, the sides read 321
        // and 275, which add up to 596.
        assertEquals("321人", text(at(0), R.id.tvAgreeCount));
        assertEquals("275人", text(at(0), R.id.tvAganistCount));
        // For this user and topic 1, the server holds stand 1 after tvAgree.
        assertEquals(1, server.topicStand(userId, 1));

        // opened again, the topic shows the side taken
        vote.finish();
        tap(item(row(FindCommonAdapter2.RECOMMEND_TOPIC), "射手和法师谁更难玩？"));
        vote = next(VoteActivity.class);
        list = vote.findViewById(R.id.recyclerView);
        waitUntil("the topic", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertTrue(at(0).findViewById(R.id.rlAfterVote).isShown());
        assertFalse(at(0).findViewById(R.id.rlBeforeVote).isShown());
    }

    @Test
    public void takingASideWhileLoggedOutAsksToLogIn() throws Exception {
        openTopic(false);
        tap(at(0).findViewById(R.id.tvAganist));
        // The latest dialog is the login prompt. The head row is unchanged, and its tally stays at
        // 595.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(at(0).findViewById(R.id.rlBeforeVote).isShown());
        assertEquals("595人参与投票", text(at(0), R.id.tvVoteCount));
    }

    @Test
    public void followARelatedAnchorAndUnfollow() throws Exception {
        openTopic(true);
        // item finds the anchor inside the topic row by its displayed name; its follow button is
        // then tapped twice.
        View anchor = item(at(0), "疾风阿凯");
        tap(anchor.findViewById(R.id.tv_attention));
        assertTrue(anchor.findViewById(R.id.tv_attention).isSelected());
        // follows is polled for this user, 1 and anchor 101: true after the first tap, false after
        // the second.
        waitUntil("the follow", () -> server.follows(userId, 1, 101));
        tap(anchor.findViewById(R.id.tv_attention));
        assertFalse(anchor.findViewById(R.id.tv_attention).isSelected());
        waitUntil("the unfollow", () -> !server.follows(userId, 1, 101));
    }

    @Test
    public void shareTheTopic() throws Exception {
        openTopic(true);
        tap(vote.findViewById(R.id.ivShareBtn));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Tapping a share target in the dialog is what records the share, so the server's count
        // for the user reaches 1.
        tap(share.findViewById(R.id.rl_share_wechat));
        waitUntil("the share", () -> server.shareCount(userId) == 1);
    }

    @Test
    public void articleFromTheHotListShowsItsAnchorsAndVideos() {
        // No topic here: main is started directly and the home tab's hot list is searched.
        main = startApp();
        View article = hotListArticle("疾风阿凯：从青铜到王者的三个习惯");
        tap(article);
        vote = next(VoteActivity.class);
        list = vote.findViewById(R.id.recyclerView);
        // An article has exactly two items, the head row and a row of its videos, and no comments.
        waitUntil("the article", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View head = at(0);
        assertEquals("疾风阿凯：从青铜到王者的三个习惯", text(head, R.id.tvTopicName));
        assertEquals("作者：阿杰剪辑　来源：示例平台", text(head, R.id.tvArtivleAuthor));
        assertTrue(shows(head, "疾风阿凯"));
        // Articles hide the head's vote bar and the screen's comment bar.
        assertFalse(head.findViewById(R.id.llVoteBottom).isShown());
        assertFalse(vote.findViewById(R.id.llComment).isShown());

        View videos = at(1);
        assertTrue(shows(videos, "疾风阿凯：疾风剑客五杀精彩集锦"));
        // Earlier activity starts are cleared, so started below finds the one caused by this tap.
        forgetStarted();
        tap(item(videos, "疾风阿凯：疾风剑客五杀精彩集锦"));
        // The video row passes its id as the VIDEO_ID extra; for this video it is 1001.
        assertEquals("1001", started(VideoDetail2Activity.class).getStringExtra("VIDEO_ID"));
    }

    /** Scrolls the home tab's visible lists until the article's row shows; returns its content area */
    private View hotListArticle(String title) {
        // Every shown list is searched position by position; scrolling to each position and
        // settling lets its holder exist.
        for (RecyclerView feed : shownLists(main.getWindow().getDecorView())) {
            for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
                feed.scrollToPosition(i);
                settle(100);
                RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
                // A null holder means the row was not laid out, so it is skipped.
                if (holder != null && shows(holder.itemView, title)) {
                    // The content area is what the test taps to open the article.
                    return holder.itemView.findViewById(R.id.rlArticleContent);
                }
            }
        }
        throw new AssertionError("no article " + title);
    }

    private static List<RecyclerView> shownLists(View root) {
        List<RecyclerView> found = new ArrayList<>();
        // Collection stops at a RecyclerView, so lists nested in its rows are not added; hidden
        // subtrees are skipped whole.
        if (root.isShown() && root instanceof RecyclerView) {
            found.add((RecyclerView) root);
        } else if (root.isShown() && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(shownLists(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
