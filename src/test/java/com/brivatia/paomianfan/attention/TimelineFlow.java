/*
 * Lets home-tab tests reach each feed's RecyclerView and move it as a finger would, using tap,
 * drag and the refresh check inherited from AppFlow. feed picks a FirstTabFragment page by its
 * FRAGMENT_TYPE argument, and row drags until a matching row is on screen. scrollToTop and
 * pullDown differ only in drag length: short downward drags only scroll, while a near-full-height
 * drag at the top starts a refresh. wifi and follow set device and server state, so they belong
 * before the screens that read it.
 */
package com.brivatia.paomianfan.attention;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivatia.paomianfan.AppFlow;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.attention.fragment.FirstTabFragment;
import com.brivatia.paomianfan.me.bean.UserBean;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * What the home tab's tests share: the two feeds of the first tab (0 followed, 1 hot), finding a
 * row by its text as a user scrolls to it, and pulling the list down (refresh) with the finger,
 * through the pull-to-refresh view around the list (AppFlow pulls it up).
 */
abstract class TimelineFlow extends AppFlow {
    /**
     * These values are compared with each child page's FRAGMENT_TYPE argument.
     */
    static final int FOLLOWED = 0;
    static final int HOT = 1;

    /** The list of the first tab's feed of that type; the hot feed is chosen by its tab, as a user does */
    protected RecyclerView feed(MainActivity main, int type) {
        if (type == HOT) {
            // Tapping the tab first makes the hot page the one on screen when its list is
            // returned.
            tap(textView(main.getWindow().getDecorView(), "热点"));
        }
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FirstTabFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    // The first page whose argument equals the type wins. If none does, the loops
                    // run out and the call fails.
                    if (page.getArguments().getInt("FRAGMENT_TYPE") == type) {
                        return page.getView().findViewById(R.id.recyclerView);
                    }
                }
            }
        }
        throw new AssertionError("no feed of type " + type);
    }

    /** The row of the list that shows the text, scrolling down to it */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < 200; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                View child = list.getChildAt(c);
                // Attached children can lie outside the list's bounds, so a row counts only if
                // part of it falls inside 0 to the list's height.
                if (shows(child, text) && child.getBottom() > 0 && child.getTop() < list.getHeight()) {
                    return child;
                }
            }
            // At the bottom no drag can reveal more rows, so the search ends here instead of using
            // all 200 rounds.
            if (!list.canScrollVertically(1)) {
                break;
            }
            // Moves the finger up a third of the height, for example from 600 to 300 on a 900 px
            // list, so rows already checked stay partly in view.
            drag(list, list.getHeight() * 2 / 3, list.getHeight() / 3);
        }
        // fail always throws; the return after it exists only because the method must return a
        // value.
        fail("no row shows \"" + text + "\"");
        return null;
    }

    /** Scrolls back to the top in short drags, which spring back there without refreshing */
    protected static void scrollToTop(RecyclerView list) {
        for (int i = 0; i < 200 && list.canScrollVertically(-1); i++) {
            // Starts a third of the way down and moves a quarter of the height, for example from
            // 266 to 466 on an 800 px list.
            drag(list, list.getHeight() / 3, list.getHeight() / 3 + list.getHeight() / 4);
        }
    }

    /**
     * Pulls the list down (scrolling it to its top first) far enough to refresh it, and waits until
     * the refresh is over
     */
    protected static void pullDown(RecyclerView list) {
        for (int i = 0; i < 200 && !refreshing(list); i++) {
            // Drags from 20 px to the height minus 20. Earlier drags scroll the list to its top,
            // and a drag made there pulls far enough to refresh; 200 tries bound the loop.
            drag(list, 20, list.getHeight() - 20);
        }
        assertTrue("no refresh", refreshing(list));
        waitUntil("the refresh", () -> !refreshing(list));
        // A short pause after the refresh lets the reloaded rows be laid out.
        settle(100);
    }

    /** Whether the device is on Wi-Fi (true) or on mobile data (false) */
    protected void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the network that the shadowed ConnectivityManager reports with a connected,
        // available one of Wi-Fi or mobile type, for the app to read later.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The user follows these anchors on the server (ids separated by commas), as onboarding does */
    protected void follow(UserBean user, String hostIds) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/user/userFollowHostList").openConnection();
        // Setting doOutput makes HttpURLConnection send a POST, with the form body written below.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("host_ids=" + hostIds + "&userId=" + user.getUser_id() + "&accessToken=" + user.getAccess_token())
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200 fails the test before the response is touched.
        assertTrue(c.getResponseCode() == HttpURLConnection.HTTP_OK);
        // The response body is not used; its stream is only closed.
        c.getInputStream().close();
    }
}
