/*
 * Drives third-party sign-in from the Me tab. Before the app starts, each test either registers
 * the profile the share SDK returns for a platform through UMShareAPI.setTestProfile, or leaves it
 * unset so that platform cannot sign in. The test then taps a login entry and checks the login
 * state, the dialogs and the next screen. The @After method clears every platform's profile, so
 * one test's sign-in answer never reaches the next test. tap, waitUntil, settle, next and server
 * come from MeFlow and its base AppFlow.
 */
package com.brivatia.paomianfan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.MeFlow;
import com.brivatia.paomianfan.me.activity.LikeSortActivity;
import com.brivatia.paomianfan.me.activity.MyAttentionActivity;
import com.brivatia.paomianfan.utils.NoDoubleClickListener;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** WeChat, QQ and Sina login through the sign-in stand-in (MyUMAuthListener, thirdLogin) */
public class ThirdLoginTest extends MeFlow {

    /**
     * Runs after every test and resets all SHARE_MEDIA values, not just the ones a test set. This
     * keeps the rule that a test with no signInAnswers call finds every platform without a
     * profile.
     */
    @After
    public void signInNotInstalledAgain() {
        for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
            UMShareAPI.setTestProfile(platform, null);
        }
    }

    /**
     * Builds the profile the SDK hands back on sign-in: the uid plus a token derived from it. For
     * example, "wx-openid-1" gives "token-of-wx-openid-1", so each uid has its own token.
     */
    private static void signInAnswers(SHARE_MEDIA platform, String uid) {
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", uid);
        profile.put("accessToken", "token-of-" + uid);
        UMShareAPI.setTestProfile(platform, profile);
    }

    @Test
    public void weChatLoginOfANewUserStartsOnboardingAndRecordsThePushId() {
        signInAnswers(SHARE_MEDIA.WEIXIN, "wx-openid-1");
        MainActivity main = startOnMeTab();
        tap(main.findViewById(R.id.rl_login_wechat));
        // The login reaches the server asynchronously, so it is polled. settle(300) then lets the
        // progress dialog close before it is checked.
        waitUntil("login", () -> PaomianfanApp.getInstance().isLogin());
        settle(300);
        // The latest dialog is the one shown during sign-in, and it must be closed once the login
        // ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(main.findViewById(R.id.rl_logined).isShown());
        // a new account, named by the server after its id
        int id = PaomianfanApp.getCurrentUserId();
        assertEquals("用户" + id, ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        // A first login opens the onboarding screen before the push id is checked.
        next(LikeSortActivity.class);
        // The id is read once into pushId, so the polled lambda compares against a fixed value.
        // The server records it for the new user asynchronously.
        String pushId = PushAgent.getInstance(app).getRegistrationId();
        waitUntil("push id recorded", () -> pushId.equals(server.pushId(id)));
    }

    @Test
    public void qqNotInstalledLeavesTheUserLoggedOut() {
        MainActivity main = startOnMeTab();
        tap(main.findViewById(R.id.rl_login_qq));
        // The dialog is captured right after the tap and before settle, so the check is on the
        // dialog this tap opened, not on whatever dialog is latest afterwards.
        Dialog progress = ShadowDialog.getLatestDialog();
        settle(300);
        assertFalse(progress.isShowing());
        assertFalse(PaomianfanApp.getInstance().isLogin());
        assertTrue(main.findViewById(R.id.rl_unlogin).isShown());
    }

    @Test
    public void sinaLoginThroughTheMyFollowsGateThenMyFollowsOpens() {
        signInAnswers(SHARE_MEDIA.SINA, "weibo-uid-7");
        MainActivity main = startOnMeTab();
        tap(main.findViewById(R.id.rl_my_attention));
        // While logged out, tapping My Follows opens a login gate dialog instead of the page.
        Dialog gate = dialog();
        // The Weibo button signs in through SHARE_MEDIA.SINA, whose profile was set above.
        assertEquals("登录成功", tapForToast(gate.findViewById(R.id.btn_weibo)));
        assertFalse(gate.isShowing());
        assertTrue(PaomianfanApp.getInstance().isLogin());
        assertTrue(main.findViewById(R.id.rl_logined).isShown());
        // This uid is new, so the onboarding screen opens as well.
        next(LikeSortActivity.class);
        // the gate ends the first tap; the next one opens the page
        settle(NoDoubleClickListener.MIN_CLICK_DELAY_TIME);
        tap(main.findViewById(R.id.rl_my_attention));
        next(MyAttentionActivity.class);
    }
}
