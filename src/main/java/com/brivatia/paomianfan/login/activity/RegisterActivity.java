/*
 * Runs one screen in two modes, chosen by the integer extra KEY_ACTIVITY_TYPE: 0 registers a new
 * account and any other value resets a forgotten password. In reset mode the nickname field is
 * reused as the new-password field and the password field as its confirmation, so both click paths
 * read the same views with different meanings. The code field's send button checks the phone
 * number, starts a 60-second countdown, fetches a token, signs it and asks the register or
 * find-password endpoint for an SMS code. The submit button validates input and calls regist or
 * forgetPwd, while text watchers keep it enabled only when the required fields are non-empty.
 */
package com.brivatia.paomianfan.login.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.net.Urls;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.DelAndPasswordToggleEdittext;
import com.brivatia.paomianfan.utils.Logs;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * agreement_text is only looked up in registration mode, so it stays null in reset mode, where
     * its layout is hidden.
     */
    private TextView tv_title, tv_title_left, tv_title_right, agreement_text;

    private Button btn_register;//注册

    private CheckBox checkbox;

    private View ll_agreement_layout;

    private EditText et_phone, et_password, et_nickname;

    private boolean showConcernTab;

    private int activityType;//0是注册，其他是忘记密码

    /**
     * Custom input with a right-hand button; init() turns that button into the send-code control
     * with its countdown.
     */
    private DelAndPasswordToggleEdittext et_idcode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        init();
    }

    /**
     * Icons swapped onto the nickname and password fields in reset mode; setCompoundDrawables
     * draws with a drawable's own bounds, so init() sets bounds before use.
     */
    private Drawable inputPasswordIcon, confirmPasswordIcon;

    private void init() {

        // Both extras have defaults, so a bare intent opens registration mode with showConcernTab
        // false.
        showConcernTab = getIntent().getBooleanExtra("KEY_SHOW_CONCERN_TAB", false);
        activityType = getIntent().getIntExtra("KEY_ACTIVITY_TYPE", 0);

        inputPasswordIcon = getResources().getDrawable(R.mipmap.login_btn_password_normal);
        // Both width and height use the minimum width, so the icon bounds are square.
        inputPasswordIcon.setBounds(0, 0, inputPasswordIcon.getMinimumWidth(), inputPasswordIcon.getMinimumWidth());

        confirmPasswordIcon = getResources().getDrawable(R.mipmap.login_btn_comfirmpassword_normal);
        confirmPasswordIcon.setBounds(0, 0, confirmPasswordIcon.getMinimumWidth(), confirmPasswordIcon.getMinimumWidth());

        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        // The left title slot is hidden; the right slot becomes the close button, handled by
        // tv_title_right in onClick.
        tv_title_left.setVisibility(View.GONE);


        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);

        Drawable leftDrawable = getResources().getDrawable(R.mipmap.navbar_btn_close_normal);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumWidth());
        // Despite its name, leftDrawable goes into the start position of the right-hand title
        // view.
        tv_title_right.setCompoundDrawables(leftDrawable, null, null, null);
        tv_title_right.setOnClickListener(this);
        ll_agreement_layout = findViewById(R.id.ll_agreement_layout);

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        et_nickname = (EditText) findViewById(R.id.et_nickname);

        checkbox = (CheckBox) findViewById(R.id.checkbox);
        et_idcode = (DelAndPasswordToggleEdittext) findViewById(R.id.et_idcode);
        // The delete button is turned off and input is plain text, because this field holds the
        // SMS code rather than a password.
        et_idcode.setDelBtnEnable(false);
        et_idcode.setEditTextInputType(InputType.TYPE_CLASS_TEXT);
        et_idcode.setEditTextDrawableLeft(getResources().getDrawable(R.mipmap.login_btn_code_normal));
        et_idcode.setEditTextHint(getResources().getString(R.string.input_idcode));
        et_idcode.setRightBtnText("发送验证码");
        et_idcode.setRightBtnBackground(getResources().getDrawable(R.drawable.send_code_line));
        et_idcode.setRightBtnPadding(AppUtil.dip2px(this, 15), 0, AppUtil.dip2px(this, 5), 0);

        et_idcode.setRightBtnListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The trimmed phone text must be exactly 11 characters; otherwise no request is
                // sent and a prompt toast is shown.
                if (!et_phone.getText().toString().trim().isEmpty() && et_phone.getText().toString().trim().length() == 11) {//确保手机号码符合要求，然后才能发送验证码
                    // The button is disabled and greyed until the countdown ends, which blocks
                    // repeat sends.
                    et_idcode.setRightBtnEnabled(false);
                    et_idcode.setRightBtnTextColor(getResources().getColor(R.color.color_CCCCCC));
                    // Declared final so the task inside can cancel its own timer when the count
                    // reaches zero.
                    final Timer mTimer = new Timer();
                    // Zero delay and a 1000 ms period: the first tick runs at once and shows 59s,
                    // and the 60th tick reaches 0 about 59 seconds later.
                    mTimer.schedule(new TimerTask() {
                        private int time = 60;

                        @Override
                        public void run() {
                            // Timer tasks run on a background thread, so both the label update and
                            // the change to time are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    time = time - 1;
                                    et_idcode.setRightBtnText("重新获取 " + time + "s");
                                    // At zero the timer is cancelled, and the button is re-enabled
                                    // with its colour and "get again" text, replacing the "0s"
                                    // label just set.
                                    if (time == 0) {
                                        mTimer.cancel();

                                        et_idcode.setRightBtnEnabled(true);
                                        et_idcode.setRightBtnTextColor(getResources().getColor(R.color.color_f73e66));
                                        et_idcode.setRightBtnText(getResources().getString(R.string.get_code_again));

                                        time = 60;
                                    }
                                }
                            });
                        }

                    }, 0, 1000);

                    // The request starts right after the countdown, so if it fails only a toast
                    // appears and the button stays disabled until the countdown runs out.
                    HubRequestHelper.genSmsSign(RegisterActivity.this, et_phone.getText().toString().trim(), new HubRequestHelper.OnDataBack<String>() {
                        @Override
                        public void onData(@NonNull String pData) {
                            ArrayMap<String, String> param = new ArrayMap<>();
                            param.put("user_name", et_phone.getText().toString().trim());
                            // The signature is AppUtil.getSha1 over the constant prefix joined to
                            // the token pData returned by genSmsSign.
                            param.put("sg_str", AppUtil.getSha1("YOUR_SMS_SIGN_SALT".concat(pData)));
                            // The same phone and signature parameters go to the registration or
                            // find-password code endpoint, according to the mode.
                            if (activityType == 0) {
                                HubRequestHelper.registGetCode(RegisterActivity.this, param, new HubRequestHelper.OnDataBack<JSONObject>() {
                                    @Override
                                    public void onData(@NonNull JSONObject pData) {
                                        ToastHelper.showToast(RegisterActivity.this, getResources().getString(R.string.get_code_success));
                                    }

                                    @Override
                                    public void onFail(String code, String msg) {
                                        // Only the error code is logged; the user sees the
                                        // server's message.
                                        Logs.loge("onFail", "code=" + code);
                                        ToastHelper.showToast(RegisterActivity.this, msg);
                                    }
                                });
                            } else {
                                HubRequestHelper.findPwdGetCode(RegisterActivity.this, param, new HubRequestHelper.OnDataBack<JSONObject>() {
                                    @Override
                                    public void onData(@NonNull JSONObject pData) {
                                        ToastHelper.showToast(RegisterActivity.this, getResources().getString(R.string.get_code_success));
                                    }

                                    @Override
                                    public void onFail(String code, String msg) {
                                        Logs.loge("onFail", "code=" + code);
                                        ToastHelper.showToast(RegisterActivity.this, msg);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            ToastHelper.showToast(RegisterActivity.this, msg);
                        }
                    });
                } else {
                    ToastHelper.showToast(RegisterActivity.this, getResources().getString(R.string.input_phone_num));
                }
            }
        });

        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);

        // These three fields share this activity's afterTextChanged; the code field is custom, so
        // it gets its own listener below with the same enable rule.
        et_phone.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        et_nickname.addTextChangedListener(this);

        et_idcode.setOnAfterTextChangedListener(s -> {

            // Here s is the code field's own text, so the check tests the code, the nickname and
            // the password for non-empty trimmed text.
            if ((!s.toString().trim().isEmpty()) && (!et_idcode.getEditableText().toString().trim().isEmpty()) && (!et_nickname.getEditableText().toString().trim().isEmpty()) && (!et_password.getEditableText().toString().trim().isEmpty())) {
                btn_register.setEnabled(true);
                btn_register.setSelected(true);
            } else {
                btn_register.setEnabled(false);
                btn_register.setSelected(false);
            }
        });

        // Registration mode sets the title and underlines the agreement link by wrapping its text
        // in an HTML u tag.
        if (activityType == 0) {//注册
            tv_title.setText(getResources().getString(R.string.register));
            agreement_text = (TextView) findViewById(R.id.agreement_text);
            agreement_text.setText(Html.fromHtml("<u>" + getResources().getString(R.string.user_agreement) + "</u>"));
            agreement_text.setOnClickListener(this);
        } else {//忘记密码
            tv_title.setText(getResources().getString(R.string.get_password_back));
            btn_register.setText(getResources().getString(R.string.down));
            // Hiding the agreement row matches the reset submit path, which never reads the
            // checkbox.
            ll_agreement_layout.setVisibility(View.GONE);

            et_nickname.setCompoundDrawables(inputPasswordIcon, null, null, null);
            et_nickname.setHint(getResources().getString(R.string.input_password));
            // The nickname field becomes the masked new-password input; the password field keeps
            // its layout input type and only gets a new icon and hint.
            et_nickname.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            et_password.setCompoundDrawables(confirmPasswordIcon, null, null, null);
            et_password.setHint(getResources().getString(R.string.confirm_password));
        }

    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, so this one listener serves the close button, the submit
        // button and the agreement link.
        switch (v.getId()) {
            case R.id.tv_title_right://关闭
                finish();
                break;
            case R.id.btn_register:// 请求注册接口
                // Registration checks run in order and the first failure shows its toast and
                // returns: phone, code, nickname, password length, then agreement checkbox.
                if (activityType == 0) {
                    if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                        ToastHelper.showToast(this, "手机号为空！");
                        return;
                    }
                    if (TextUtils.isEmpty(et_idcode.getText().toString().trim())) {
                        ToastHelper.showToast(this, "验证码为空！");
                        return;
                    }
                    if (TextUtils.isEmpty(et_nickname.getText().toString().trim())) {
                        ToastHelper.showToast(this, "昵称为空！");
                        return;
                    }
                    // The trimmed length must be 6 to 14 inclusive: a 5-character password is
                    // rejected, while 6 and 14 characters pass.
                    if ((et_password.getText().toString().trim().length() < 6) || (et_password.getText().toString().trim().length() > 14)) {
                        ToastHelper.showToast(this, "密码应为6~14位！");
                        return;
                    }
                    if (!checkbox.isChecked()) {
                        ToastHelper.showToast(this, "请阅读并同意用户服务协议！");
                        return;
                    }
                    ArrayMap<String, String> param = new ArrayMap<>();
                    param.put("user_name", et_phone.getText().toString().trim());
                    param.put("password", et_password.getText().toString().trim());
                    param.put("verify_code", et_idcode.getText().toString().trim());
                    param.put("nick_name", et_nickname.getText().toString().trim());

                    // All four fields are sent trimmed, and the password goes as typed, with no
                    // hashing here.
                    HubRequestHelper.regist(this, param, new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject pData) {
                            Logs.loge("onData", "pData=" + pData);
                            // The response is mapped to UserBean with fastjson and stored as the
                            // app's current user, then its user id is reported to MobclickAgent as
                            // the signed-in profile.
                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);
                            MobclickAgent.onProfileSignIn(String.valueOf(userBean.getUser_id()));
                            // finish() only schedules the close, so the toast and the new-user
                            // screen can still use this activity as their context.
                            finish();
                            ToastHelper.showToast(RegisterActivity.this, getResources().getString(R.string.regist_success));
                            UIHelper.showNewUserDoActivity(RegisterActivity.this);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            Logs.loge("onFail", "code=" + code);
                            ToastHelper.showToast(RegisterActivity.this, msg);
                        }
                    });
                } else {
                    // In reset mode et_nickname holds the new password and et_password its
                    // confirmation, so the two trimmed values must match exactly.
                    if (!et_nickname.getText().toString().trim().equals(et_password.getText().toString().trim())) {
                        ToastHelper.showToast(this, "两次密码输入不一致！");
                        return;
                    }
                    // Once the two match, checking the confirmation's length also covers the new
                    // password, with the same 6 to 14 range as registration.
                    if ((et_password.getText().toString().trim().length() < 6) || (et_password.getText().toString().trim().length() > 14)) {
                        ToastHelper.showToast(this, "密码应为6~14位！");
                        return;
                    }
                    ArrayMap<String, String> param = new ArrayMap<>();
                    param.put("user_name", et_phone.getText().toString().trim().trim());
                    param.put("verify_code", et_idcode.getText().toString().trim().trim());
                    // The password sent is the confirmation value, which equals the new password
                    // after the match check.
                    param.put("password", et_password.getText().toString().trim().trim());
                    // The response is only logged, so the plain JSON type is enough; success
                    // closes the screen and shows the password-changed toast.
                    HubRequestHelper.forgetPwd(this, param, new HubRequestHelper.OnDataBack<JSON>() {
                        @Override
                        public void onData(@NonNull JSON pData) {
                            Logs.loge("onData", "pData=" + pData);
                            finish();
                            ToastHelper.showToast(RegisterActivity.this, getResources().getString(R.string.modify_pwd_success));
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            ToastHelper.showToast(RegisterActivity.this, msg);
                        }
                    });
                }
                break;
            case R.id.agreement_text:
                // The agreement opens in the in-app web view, loading Urls.USER_AGREEMENT under
                // the user-protocol title.
                UIHelper.showWebViewActivity(this, Urls.USER_AGREEMENT, getString(R.string.user_protocol));
                break;
            default:
                break;
        }
    }

    /**
     * TextWatcher requires this method; the button state is only recomputed in afterTextChanged,
     * once the edit is complete.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Here s is whichever of phone, password or nickname was just edited. The button is enabled
     * only if s and the code, nickname and password fields all have non-empty trimmed text, so
     * editing the phone while the code is blank leaves it disabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if ((!s.toString().trim().isEmpty()) && (!et_idcode.getEditableText().toString().trim().isEmpty()) && (!et_nickname.getEditableText().toString().trim().isEmpty()) && (!et_password.getEditableText().toString().trim().isEmpty())) {
            // Enabled and selected are always set together, so both states track the same
            // condition.
            btn_register.setEnabled(true);
            btn_register.setSelected(true);
        } else {
            btn_register.setEnabled(false);
            btn_register.setSelected(false);
        }
    }
}
