/*
 * Settings screen that shows and edits local preferences (auto-play network type and mute) and
 * runs the account and cache actions. Each onResume reruns init, which rebinds the views, re-reads
 * the stored play type and login state, and starts a background thread that measures the cache
 * folder. Work done off the main thread (measuring and deleting the cache) reports back through
 * basehandler with what 1 or 2, and the handler updates tv_clear on the main thread. Logging out
 * goes through a confirm dialog and then the logout request; on success it clears the current user
 * and closes the screen.
 */
package com.brivatia.paomianfan.me.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.dalveto.xiaoquan.utils.EventBusNotice;
import com.suke.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.net.Urls;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.FileUtils;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.SharedPrefUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;

import java.io.File;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_title_left, tv_title,
    	tv_continuously_play, tv_clear, tv_agreement, tv_version,
    	tv_law;
    RelativeLayout rl_continuously_play, rl_clear, rl_logout;
    SwitchButton sb_mute;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding happens here rather than in onCreate, so the play-type label, cache size and
        // logout row are refreshed each time the screen returns to the foreground.
        init();
    }

    private void init() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置");

        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.VISIBLE);
        tv_title_left.setOnClickListener(this);

        rl_continuously_play = (RelativeLayout) findViewById(R.id.rl_continuously_play);
        rl_continuously_play.setOnClickListener(this);
        rl_clear = (RelativeLayout) findViewById(R.id.rl_clear);
        rl_clear.setOnClickListener(this);
        tv_continuously_play = (TextView) findViewById(R.id.tv_continuously_play);
        // The stored play type defaults to 1 when nothing is saved. 1 shows WiFi only, 2 all
        // networks and 3 off; any other value leaves the label as the layout set it.
        int play_tyep = SharedPrefUtils.get(this,
                ConstantsGlobal.KEY_CONTINUOUSLY_PLAY_TYPE, 1);
        switch (play_tyep) {
            case 1:
                tv_continuously_play.setText("仅WiFi下");
                break;
            case 2:
                tv_continuously_play.setText("所有网络");
                break;
            case 3:
                tv_continuously_play.setText("关闭");
                break;
            default:
                break;
        }
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        // The directory size is computed on a worker thread and posted as what 1. Only basehandler
        // sets the label, because views must be touched on the main thread.
        new Thread(new Runnable() {
            public void run() {
                File appCacheDir = new File(FileUtils.getCachePath());
                // Bytes are turned into megabytes: for example 5,242,880 bytes divided by
                // 1,048,576 gives 5.0, which is shown later as "5.00M".
                double result = (FileUtils.getDirSize(appCacheDir) / (1024.0F * 1024.0F));
                Message msg = new Message();
                msg.what = 1;
                msg.obj = Double.valueOf(result);
                basehandler.sendMessage(msg);
            }
        }).start();

        sb_mute = (SwitchButton) findViewById(R.id.sb_mute);
        // Defaults to not muted when no value is stored.
        boolean is_mute = SharedPrefUtils.get(this, ConstantsGlobal.KEY_IS_MUTE, false);
        if (is_mute) {
            sb_mute.setChecked(true);
        } else {
            sb_mute.setChecked(false);
        }
        // The saved state is applied to the switch before this listener is attached. Every later
        // toggle writes the new value straight back to preferences.
        sb_mute.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SharedPrefUtils.set(SettingActivity.this, ConstantsGlobal.KEY_IS_MUTE, isChecked);
            }
        });

        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_agreement.setText(Html.fromHtml("<u>泡面番用户协议</u>"));
        tv_agreement.setOnClickListener(this);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText(AppUtil.getAppVersionName(this));

        tv_law = (TextView) findViewById(R.id.tv_law);
        tv_law.setText(Html.fromHtml("<u>法律声明</u>"));
        tv_law.setOnClickListener(this);
        rl_logout = (RelativeLayout) findViewById(R.id.rl_logout);
        rl_logout.setOnClickListener(this);
        // The logout row appears only for a logged-in user.
        if (PaomianfanApp.getInstance().isLogin()) {
            rl_logout.setVisibility(View.VISIBLE);
        } else {
            rl_logout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.rl_logout:// 退出登录
                DialogUtils.showConfirmDialog(SettingActivity.this,
                        "确定退出泡面番？", "", "",
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which) {
                                // Login is checked again when the user confirms, so nothing is
                                // sent if the session ended while the dialog was open. The Umeng
                                // profile is signed off before the request goes out.
                                if (PaomianfanApp.getInstance().isLogin()) {
                                    MobclickAgent.onProfileSignOff();
                                    logout(dialog,
                                            String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()),
                                            PaomianfanApp.getInstance().getCurrentUser().getAccess_token(),
                                            PaomianfanApp.getInstance().getCurrentUser().getUnionid());
                                }
                            }
                        }, null);
                break;
            case R.id.rl_continuously_play:
                UIHelper.showPlayTypeSelectActivity(SettingActivity.this);
                break;
            case R.id.rl_clear:
                DialogUtils.showConfirmDialog(SettingActivity.this, "是否清理图片缓存？", "", "",
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which) {
                                // The spinner cannot be dismissed by the back key or an outside
                                // touch, so it stays up until the worker posts what 2.
                                final ProgressDialog progressDialog = new ProgressDialog(
                                        SettingActivity.this);
                                progressDialog
                                        .setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setCancelable(false);
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.setMessage("正在删除...");
                                progressDialog.show();

                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        // Both the Fresco disk cache and the app cache directory
                                        // are cleared on this thread. The dialog travels in
                                        // msg.obj so that the handler can close it.
                                        ImageUtil.clearFrescoDiskCaches();
                                        FileUtils.deleteDir();
                                        Message msg = new Message();
                                        msg.what = 2;
                                        msg.obj = progressDialog;
                                        basehandler.sendMessage(msg);
                                    }
                                }.start();
                            }
                        }, null);
                break;
            case R.id.tv_law:
                UIHelper.showWebViewActivity(SettingActivity.this, Urls.LAW, getResources().getString(R.string.law));
                break;
            case R.id.tv_agreement:
                UIHelper.showWebViewActivity(SettingActivity.this, Urls.USER_AGREEMENT, getResources().getString(R.string.user_protocol));
                break;
            default:
                break;
        }
    }

    /**
     * Created when the activity is constructed, on the main thread, so it handles messages on the
     * main looper. what 1 carries a Double size in MB; what 2 carries the progress dialog after
     * clearing.
     */
    private Handler basehandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Object result = msg.obj;
                    // The "0.00" pattern always keeps two decimals, so 0.5 shows as "0.50M".
                    DecimalFormat df = new DecimalFormat("0.00");
                    tv_clear.setText(df.format(result) + "M");
                    break;
                case 2:
                    // The size is reset to zero without measuring the directory again.
                    tv_clear.setText("0.00M");
                    ProgressDialog progressDialog = (ProgressDialog) msg.obj;
                    // The dialog is dismissed only while the activity is not finishing.
                    if (!isFinishing()) {
                        progressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows a progress dialog, then sends the logout request. On success it notifies other screens
     * with an "UPDATE_UI" broadcast, drops the current user, closes the confirm dialog and this
     * screen, and posts a Logout event on the default EventBus. On failure it only hides the
     * progress dialog and shows the server message as a toast; the user stays logged in.
     */
    private void logout(final MaterialDialog dialog, String userId,
                        String access_token, String unionid) {
        DialogUtils.showProgressDialog(SettingActivity.this);
        HubRequestHelper.logout(this, userId, access_token, unionid, new HubRequestHelper.OnDataBack<JSONObject>() {

            @Override
            public void onData(@NonNull JSONObject pData) {
                DialogUtils.dismissProgressDialog(SettingActivity.this);

                Intent intent = new Intent();
                intent.setAction("UPDATE_UI");
                sendBroadcast(intent);

                PaomianfanApp.getInstance().setUser(null);
                dialog.dismiss();
                finish();
                EventBus.getDefault().post(new EventBusNotice.Logout(this));

            }

            @Override
            public void onFail(String code, String msg) {
                DialogUtils.dismissProgressDialog(SettingActivity.this);
                ToastHelper.showToast(SettingActivity.this, msg);
            }
        });
    }
}
