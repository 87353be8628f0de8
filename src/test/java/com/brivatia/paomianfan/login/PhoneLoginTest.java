/*
 * Logs in through the Me tab's phone dialog and checks what the app and the test server show
 * afterwards. openLoginDialog must run while the tab is logged out. type fills both fields, and
 * tapForToast returns the toast a tap produces, so each outcome is read as that message. One login
 * succeeds, one is refused by the server, and one never gets past the button's enabled check.
 */
package com.brivatia.paomianfan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.MeFlow;
import com.umeng.message.PushAgent;

import org.junit.Test;

/** Phone login from the Me tab (DialogUtils.showLoginDialog) */
public class PhoneLoginTest extends MeFlow {

    private Dialog openLoginDialog(MainActivity main) {
        assertTrue(main.findViewById(R.id.rl_unlogin).isShown());
        // The phone login row opens a Dialog, which dialog() returns so its fields can be filled.
        tap(main.findViewById(R.id.rl_login_by_phone));
        return dialog();
    }

    private static void type(Dialog dialog, String phone, String password) {
        type(dialog.findViewById(R.id.et_phone), phone);
        type(dialog.findViewById(R.id.et_password), password);
    }

    @Test
    public void phoneLoginShowsTheUserRefreshesTheFeedAndRecordsThePushId() throws Exception {
        // the user follows an anchor (from another device)
        String token = call("/api/user/mobileLogin?user_name=13800000001&password=123456").getJSONObject("data").getString("access_token");
        // Using the token from a direct API login, user 1 follows anchor 108 on the server before
        // the app starts, so the followed timeline has content at the end of the test.
        call("/api/user/userFollow?type=1&is_follow=1&follow_id=108&userId=1&accessToken=" + token);
        MainActivity main = startOnMeTab();
        View root = main.getWindow().getDecorView();
        Dialog dialog = openLoginDialog(main);
        type(dialog, "13800000001", "123456");
        // A successful login answers with its toast, closes the dialog and switches the Me tab to
        // its logged-in layout.
        assertEquals("登录成功", tapForToast(dialog.findViewById(R.id.btn_login)));
        assertTrue(PaomianfanApp.getInstance().isLogin());
        assertFalse(dialog.isShowing());
        assertTrue(main.findViewById(R.id.rl_logined).isShown());
        assertFalse(main.findViewById(R.id.rl_unlogin).isShown());
        assertEquals("阿杰剪辑", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(main.findViewById(R.id.rl_my_homepage).isShown());
        assertTrue(main.findViewById(R.id.rl_upload_manager).isShown());
        assertTrue(main.findViewById(R.id.rl_my_activity).isShown());
        // The registration id comes from PushAgent; the test polls until the server stores it for
        // user 1.
        String pushId = PushAgent.getInstance(app).getRegistrationId();
        waitUntil("push id recorded", () -> pushId.equals(server.pushId(1)));
        assertTrue(server.hasToken(1));
        // UPDATE_UI: the home tab's followed timeline reloads for the user
        tap(main.findViewById(R.id.radioRecommend));
        // This text shows only on an empty followed timeline, so its disappearance means the list
        // reloaded with the follow made above.
        waitUntil("the followed timeline", () -> !shows(root, "还没有关注的内容"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndKeepsTheDialog() {
        MainActivity main = startOnMeTab();
        Dialog dialog = openLoginDialog(main);
        type(dialog, "13800000001", "654321");
        // The toast carries the server's message; the dialog stays open and no token is stored for
        // user 1.
        assertEquals("密码错误", tapForToast(dialog.findViewById(R.id.btn_login)));
        assertFalse(PaomianfanApp.getInstance().isLogin());
        assertTrue(dialog.isShowing());
        assertFalse(server.hasToken(1));
    }

    @Test
    public void anEmptyOrBlankFieldKeepsLoginOff() {
        MainActivity main = startOnMeTab();
        Dialog dialog = openLoginDialog(main);
        View login = dialog.findViewById(R.id.btn_login);
        // A password of only spaces counts as empty, so the button stays disabled.
        type(dialog, "13800000001", "   ");
        assertFalse(login.isEnabled());
        type(dialog, "", "123456");
        assertFalse(login.isEnabled());
        type(dialog, "13800000001", "123456");
        // With both fields filled, the button is enabled and marked selected.
        assertTrue(login.isEnabled());
        assertTrue(login.isSelected());
        // closing the dialog leaves the tab logged out
        tap(dialog.findViewById(R.id.ib_close_btn));
        assertFalse(dialog.isShowing());
        assertTrue(main.findViewById(R.id.rl_unlogin).isShown());
    }
}
