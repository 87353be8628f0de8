/*
 * Tests a hero tag's page, reached through the push that opens it. heroPush starts MainActivity
 * with the push code and tag id 201, takes the HeroListActivity that follows, and waits for a
 * video of the tag. A guest's follow tap must ask for a login, and a logged-in user's taps must
 * switch the follow on and off on the server.
 */
package com.brivatia.paomianfan.anchor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.HeroListActivity;

import org.junit.Test;

/**
 * A hero tag's page. The user's ways in (the hero tag of a video's detail, a tag found by search)
 * pass through other screens; these start from the push that opens a hero tag.
 */
public class HeroListTest extends AnchorFlow {

    private HeroListActivity heroPush() {
        // The push code and custom id 201 are what the app reads to open this tag.
        fromPushOrLink("HERO_List_ACTIVITY", "201", null, null);
        HeroListActivity hero = next(HeroListActivity.class);
        waitUntil("the tag's videos", () -> shows(hero.getWindow().getDecorView(), "疾风阿凯：疾风剑客五杀精彩集锦"));
        return hero;
    }

    @Test
    public void heroPushShowsTheTagAndItsVideosAndAGuestIsAskedToLogInToFollow() {
        HeroListActivity hero = heroPush();
        View r = hero.getWindow().getDecorView();
        // These texts, the tag name, the follower count and a second video, load with the page, so
        // they are asserted without a further wait.
        assertTrue(shows(r, "疾风剑客") && shows(r, "5300人") && shows(r, "北城老K：疾风剑客对线精彩集锦"));

        View follow = r.findViewById(R.id.concernBtn);
        tap(follow);
        assertLoginAsked();
        // For a guest the button stays unselected, so no follow was made.
        assertFalse(follow.isSelected());
    }

    @Test
    public void followingTheTagIsKeptByTheServerAndTogglesBack() throws Exception {
        login("13800000003", "123456");
        View follow = heroPush().findViewById(R.id.concernBtn);
        tap(follow);
        assertTrue(follow.isSelected());
        // The button flips at once, but the server change arrives later, so the server state is
        // polled after each tap.
        waitUntil("the tag followed on the server", () -> server.follows(3, 2, 201));
        tap(follow);
        assertFalse(follow.isSelected());
        waitUntil("the tag unfollowed on the server", () -> !server.follows(3, 2, 201));
    }
}
