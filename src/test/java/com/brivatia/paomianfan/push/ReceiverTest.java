/*
 * Checks how the screens react to broadcasts. A logout in the settings must reach the first tab of
 * MainActivity. Connectivity changes must steer autoplay in the rank list's video player and show
 * a toast when Wi-Fi drops. network() sets the shadow ConnectivityManager's active network before
 * sending CONNECTIVITY_ACTION, so receivers read the new state. playFor() advances the main looper
 * so a playing video can reach its end. The player's view id is the id of its video, which tells
 * the test what is loaded.
 */
package com.brivatia.paomianfan.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivatia.paomianfan.AppFlow;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.me.activity.SettingActivity;
import com.brivatia.paomianfan.utils.IjkVideoPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The broadcasts the screens register for: UpdateUIReceiver's actions and the connectivity change */
public class ReceiverTest extends AppFlow {

    @Test
    public void logoutInTheSettingsUpdatesTheFirstTab() throws Exception {
        // Logging in before startApp() makes the first tab open on this user's followed list,
        // which is empty.
        login("13800000001", "123456");
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        waitUntil("the empty followed list of a user", () -> shows(root, "立即关注"));

        tap(main.findViewById(R.id.radioMe));
        tap(main.findViewById(R.id.rl_setting));
        SettingActivity settings = next(SettingActivity.class);
        // The logout asks for confirmation in a MaterialDialog; its positive button logs out and
        // closes the settings.
        tap(settings.findViewById(R.id.rl_logout));
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));

        waitUntil("the settings closed", settings::isFinishing);
        // The first tab can only show the logged-out state if the broadcast reached MainActivity
        // while the settings screen was on top.
        tap(main.findViewById(R.id.radioRecommend));
        waitUntil("the followed list of nobody", () -> shows(root, "立即登录"));
    }

    @Test
    public void autoplayGoesOnToTheNextVideoOnlyOnWifi() {
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        tap(main.findViewById(R.id.radioRanklist));
        waitUntil("the game's videos", () -> shows(root, "老炮儿阿东：逆转精彩集锦"));
        RecyclerView list = (RecyclerView) item(root, "老炮儿阿东：逆转精彩集锦").getParent();

        // on mobile data the user is asked before the video plays
        network(ConnectivityManager.TYPE_MOBILE, true);
        // Tapping the first row's image starts playback, but on mobile data it asks first.
        tap(list.getChildAt(0).findViewById(R.id.imgView));
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(ask.getWindow().getDecorView(), "【继续播放】将消耗流量，或者【取消】可以节省流量"));
        tap(ask.getActionButton(DialogAction.POSITIVE));
        // After confirming, the player holds the first row's video, id 1040.
        assertEquals(1040, player(list).getId());

        // Wi-Fi comes while it plays: when it ends, the next video follows
        network(ConnectivityManager.TYPE_WIFI, true);
        // 61 seconds of looper time lets the video end; with Wi-Fi active the player moves on to
        // the next video, 1001.
        playFor(61);
        assertEquals(1001, player(list).getId());

        // back on mobile data while that one plays: when it ends, nothing follows
        network(ConnectivityManager.TYPE_MOBILE, true);
        playFor(61);
        // Still 1001: on mobile data the ended video is not followed, though the list has more
        // rows to go to.
        assertEquals(1001, player(list).getId());
        assertTrue(list.getAdapter().getItemCount() > 2);

        // and the connection is lost
        network(ConnectivityManager.TYPE_WIFI, false);
        // A disconnected Wi-Fi network as the active one brings the toast.
        assertEquals("wifi已断开", ShadowToast.getTextOfLatestToast());
    }

    /** The active network changes, and the system says so */
    private void network(int type, boolean connected) {
        // The detailed state and the plain state both follow connected, so a receiver reading
        // either sees the same answer; subtype is 0 and the network is marked available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        // The broadcast goes out only after the active network is set, so a receiver querying
        // ConnectivityManager gets the new info.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(100);
    }

    /** Runs the main looper for the given seconds of video time, in larger steps than settle() */
    private static void playFor(int seconds) {
        // seconds * 4 steps of 250 ms each, e.g. 61 seconds makes 244 steps, so timers due in
        // between fire in order rather than in one jump.
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // Lets work posted during the last step finish.
        settle(600);
    }

    /** The list's video player (its id is the id of the video it plays) */
    private static IjkVideoPlayer player(View view) {
        // Returns the first IjkVideoPlayer in the tree; the cast holds because the predicate
        // checks the type.
        return (IjkVideoPlayer) find(view, v -> v instanceof IjkVideoPlayer);
    }
}
