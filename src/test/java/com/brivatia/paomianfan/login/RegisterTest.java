/*
 * Runs RegisterActivity in its two modes, registration and password reset, each reached from a
 * link in the Me tab's phone login dialog. Every step is read as the toast it produces. The SMS
 * code a user would receive is read back from the test server with lastSmsCode. The checks come in
 * a fixed order, so the tests fix one field at a time and expect the next message.
 */
package com.brivatia.paomianfan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.login.activity.RegisterActivity;
import com.brivatia.paomianfan.me.MeFlow;
import com.brivatia.paomianfan.me.activity.LikeSortActivity;
import com.brivatia.paomianfan.utils.NoDoubleClickListener;

import org.junit.Test;

/** Register and reset the password with an SMS code (RegisterActivity, KEY_ACTIVITY_TYPE 0 and 1) */
public class RegisterTest extends MeFlow {

    /** From the Me tab's phone login dialog, taps the given link (register or forgot password) */
    private RegisterActivity openFromLoginDialog(MainActivity main, int link) {
        tap(main.findViewById(R.id.rl_login_by_phone));
        Dialog dialog = dialog();
        tap(dialog.findViewById(link));
        // Following either link closes the login dialog before the activity opens.
        assertFalse(dialog.isShowing());
        return next(RegisterActivity.class);
    }

    private static void type(Activity a, int id, String text) {
        type(a.findViewById(id), text);
    }

    /** Asks for a code for the typed phone and waits for the server's answer (a toast) */
    private static String askCode(RegisterActivity a) {
        // The code button sits inside the et_idcode view, so it is looked up there.
        return tapForToast(a.findViewById(R.id.et_idcode).findViewById(R.id.tv_right_btn));
    }

    private static String submit(RegisterActivity a) {
        return tapForToast(a.findViewById(R.id.btn_register));
    }

    @Test
    public void registerWithTheSmsCodeLogsInAndStartsOnboarding() throws Exception {
        RegisterActivity reg = openFromLoginDialog(startOnMeTab(), R.id.tv_to_register);
        assertEquals("注册", ((TextView) reg.findViewById(R.id.tv_title)).getText().toString());
        // This phone has no account yet, so the server sends it a code.
        type(reg, R.id.et_phone, "13900000009");
        assertEquals("验证码已发送", askCode(reg));
        // The code sent is read from the server, not from an SMS.
        String code = server.lastSmsCode("13900000009");
        type(reg, R.id.et_idcode, code);
        type(reg, R.id.et_nickname, "新来的玩家");
        type(reg, R.id.et_password, "abc123");
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        // With the agreement checked, registration succeeds and logs the new user in under the
        // chosen nickname.
        assertEquals("注册成功", submit(reg));
        assertTrue(PaomianfanApp.getInstance().isLogin());
        assertEquals("新来的玩家", PaomianfanApp.getInstance().getCurrentUser().getUser_name());
        // The activity finishes, and LikeSortActivity is the next one started.
        assertTrue(reg.isFinishing());
        next(LikeSortActivity.class);
        // the account is on the server: it logs in with the chosen password
        assertEquals("新来的玩家", login("13900000009", "abc123").getUser_name());
    }

    @Test
    public void registrationChecksThePhoneThePasswordTheAgreementAndTheCode() {
        RegisterActivity reg = openFromLoginDialog(startOnMeTab(), R.id.tv_to_register);
        // Seven digits are refused with the invalid-number toast.
        type(reg, R.id.et_phone, "1390000");
        assertEquals("请输入正确的手机号码", askCode(reg));
        type(reg, R.id.et_phone, "13800000001");
        // A phone that already has an account gets no code; the server keeps none for it.
        assertEquals("该手机号已注册", askCode(reg));
        assertNull(server.lastSmsCode("13800000001"));
        // the button counts down before it can be asked again
        TextView codeButton = reg.findViewById(R.id.et_idcode).findViewById(R.id.tv_right_btn);
        // Even after this refusal, the button is disabled and shows its countdown text.
        assertFalse(codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().startsWith("重新获取 "));

        type(reg, R.id.et_phone, "13900000008");
        type(reg, R.id.et_idcode, "123456");
        type(reg, R.id.et_nickname, "新来的玩家");
        // Five characters break the 6 to 14 rule; six pass.
        type(reg, R.id.et_password, "abc12");
        assertEquals("密码应为6~14位！", submit(reg));
        type(reg, R.id.et_password, "abc123");
        // With a valid password, the unchecked agreement is the next refusal.
        assertEquals("请阅读并同意用户服务协议！", submit(reg));
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        // 123456 was never sent to this phone, so the code check fails last; nothing is logged in
        // and the activity stays open.
        assertEquals("验证码错误", submit(reg));
        assertFalse(PaomianfanApp.getInstance().isLogin());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void resetThePasswordWithTheSmsCodeThenLogInWithIt() {
        MainActivity main = startOnMeTab();
        RegisterActivity reset = openFromLoginDialog(main, R.id.tv_forget_pwd);
        assertEquals("找回密码", ((TextView) reset.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("完成", ((TextView) reset.findViewById(R.id.btn_register)).getText().toString());
        // In reset mode the agreement row is hidden and the button reads as done.
        assertFalse(reset.findViewById(R.id.ll_agreement_layout).isShown());
        type(reset, R.id.et_phone, "13800000002");
        assertEquals("验证码已发送", askCode(reset));
        type(reset, R.id.et_idcode, server.lastSmsCode("13800000002"));
        // Here et_nickname takes the new password and et_password its repeat, so differing values
        // are refused.
        type(reset, R.id.et_nickname, "newpass1");
        type(reset, R.id.et_password, "newpass2");
        assertEquals("两次密码输入不一致！", submit(reset));
        type(reset, R.id.et_password, "newpass1");
        assertEquals("密码修改成功", submit(reset));
        assertTrue(reset.isFinishing());
        // A reset does not log in. Afterwards the old password is refused and the new one works.
        assertFalse(PaomianfanApp.getInstance().isLogin());

        tap(main.findViewById(R.id.rl_login_by_phone));
        Dialog dialog = dialog();
        type(dialog.findViewById(R.id.et_phone), "13800000002");
        type(dialog.findViewById(R.id.et_password), "123456");
        assertEquals("密码错误", tapForToast(dialog.findViewById(R.id.btn_login)));
        // Waits out NoDoubleClickListener's minimum delay, so the second tap on the same button is
        // not dropped as a double click.
        settle(NoDoubleClickListener.MIN_CLICK_DELAY_TIME);
        type(dialog.findViewById(R.id.et_password), "newpass1");
        assertEquals("登录成功", tapForToast(dialog.findViewById(R.id.btn_login)));
        // The Me tab shows the reset account's user name once it is logged in.
        assertEquals("小鱼录屏", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
