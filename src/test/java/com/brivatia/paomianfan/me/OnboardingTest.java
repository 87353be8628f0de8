/*
 * Takes seed user 3 through the two onboarding screens. The user logs in with phone and password
 * through the My Likes gate, chooses game categories on LikeSortActivity, then pages through
 * recommended anchors on NewRecommendConcernActivity and follows a batch. The recommendation
 * screen is kept as an ActivityController so the test can drive it through pause, stop and destroy
 * after it finishes. After that, the home tab's followed timeline must no longer be empty.
 */
package com.brivatia.paomianfan.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.concern.activity.NewRecommendConcernActivity;
import com.brivatia.paomianfan.me.activity.LikeSortActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;

/** A new user's onboarding: LikeSortActivity (game categories) then NewRecommendConcernActivity */
public class OnboardingTest extends MeFlow {

    @Test
    public void aNewUserPicksGamesThenFollowsABatchOfAnchors() {
        MainActivity main = startOnMeTab();
        // seed user 3 follows nothing yet, so the server calls it new; it logs in through the likes gate
        tap(main.findViewById(R.id.rl_my_praise));
        // The gate's btn_local button leads to the phone login dialog.
        tap(dialog().findViewById(R.id.btn_local));
        Dialog login = dialog();
        type(login.findViewById(R.id.et_phone), "13800000003");
        type(login.findViewById(R.id.et_password), "123456");
        assertEquals("登录成功", tapForToast(login.findViewById(R.id.btn_login)));

        LikeSortActivity sort = next(LikeSortActivity.class);
        ViewGroup games = sort.findViewById(R.id.flow_type);
        waitUntil("the games", () -> shows(games, "绝地战场"));
        // Next with no category chosen is refused with a toast.
        assertEquals("请先选择分类", tapForToast(sort.findViewById(R.id.btn_next)));
        // Taps toggle selection. After these four taps the first two games are chosen, and the
        // third, tapped twice, is not.
        tap(textView(games, "峡谷联盟"));
        tap(textView(games, "王者战场"));
        tap(textView(games, "绝地战场"));
        tap(textView(games, "绝地战场"));
        assertTrue(textView(games, "王者战场").isSelected());
        assertFalse(textView(games, "绝地战场").isSelected());
        tap(sort.findViewById(R.id.btn_next));
        // Next finishes the sort screen and starts the recommendation screen.
        assertTrue(sort.isFinishing());

        ActivityController<NewRecommendConcernActivity> controller = nextController(NewRecommendConcernActivity.class);
        NewRecommendConcernActivity recommend = controller.get();
        View root = recommend.getWindow().getDecorView();
        RecyclerView grid = recommend.findViewById(R.id.recyclerView);
        // the anchors of the two games, eight a batch
        waitUntil("the first batch", () -> shows(root, "大锤哥") && grid.getAdapter().getItemCount() == 8);
        // The anchor of the following batch is not shown yet.
        assertFalse(shows(root, "疾风阿凯"));
        tap(recommend.findViewById(R.id.hostChange));
        waitUntil("the next batch", () -> shows(root, "疾风阿凯"));
        // hostChange replaces the batch rather than adding to it.
        assertFalse(shows(root, "大锤哥"));
        // a short batch was the last: the next one starts over
        tap(recommend.findViewById(R.id.hostChange));
        waitUntil("the first batch again", () -> shows(root, "大锤哥"));

        assertEquals("关注成功", tapForToast(recommend.findViewById(R.id.followAll)));
        // followAll follows exactly the eight anchors of the batch shown. Comparing sets ignores
        // the order the server stores them in.
        assertEquals(new HashSet<>(Arrays.asList(107, 106, 105, 104, 103, 114, 102, 113)), new HashSet<>(server.followedHosts(3)));
        settle(300);
        // Every row's button in view must turn selected.
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertTrue(grid.getChildAt(i).findViewById(R.id.hostConcernBtn).isSelected());
        }

        tap(recommend.findViewById(R.id.btn_next));
        assertTrue(recommend.isFinishing());
        // Running the finished activity's teardown before the home tab is checked.
        controller.pause().stop().destroy();
        // UPDATE_UI: the home tab's followed timeline reloads with the new follows
        tap(main.findViewById(R.id.radioRecommend));
        View home = main.getWindow().getDecorView();
        waitUntil("the followed timeline", () -> !shows(home, "还没有关注的内容"));
    }
}
