/*
 * Static helpers that build and show the app's Android dialogs: loading spinners, top-of-screen
 * overlays for brightness, volume and seek gestures, yes/no prompts, account sheets for login,
 * registration, password reset and nickname edits, and bottom share sheets. Some dialogs are kept
 * in static fields so a later call can reuse or close them. The rest are locals captured by their
 * own listeners. Account and share sheets send requests through HubRequestHelper and, on success,
 * store the user in PaomianfanApp, post EventBus notices or start activities through UIHelper.
 * Many entry points cast the Context to Activity and return early when it is finishing, so those
 * callers must pass an Activity.
 */
package com.brivatia.paomianfan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalveto.xiaoquan.utils.EventBusNotice;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.ShareContent;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.net.Urls;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class DialogUtils {
    /**
     * MaterialDialog spinner made by the three-argument showProgressDialog. That method calls
     * dismissDialog first, so at most one such spinner is reachable through this field at a time.
     */
    private static MaterialDialog dialog;
    /**
     * Full-screen spinner made by showProgressDialog(Context). Both dismissProgressDialog
     * overloads close it and set it back to null.
     */
    private static Dialog progressDialog;
    /**
     * Written only by the showLoginDialog overload that takes an OnDataBack. This lets
     * dismissLoginDialogDialog and the Login helper close that dialog from outside its own
     * listeners.
     */
    private static Dialog loginDialog;
    /**
     * Cached brightness overlay. showBrightnessDialog reuses it across calls until
     * dismissBrightnessDialog clears it while it is showing.
     */
    private static Dialog mBrightnessDialog;
    /**
     * Cached volume overlay, with the same reuse rule as the brightness overlay.
     */
    private static Dialog mVolumeDialog;
    /**
     * Bar of the volume overlay. It is found under the pbBrightness id because the volume overlay
     * inflates the brightness layout.
     */
    private static ProgressBar pbVolume;
    /**
     * Bar of the seek overlay, filled from the percent argument of showVideoProgressDialog.
     */
    private static ProgressBar pbViewoProgress;
    /**
     * Cached seek overlay. Its total-time label is written only when this dialog is built.
     */
    private static Dialog mVideoProgressDialog;
    /**
     * Seek icon, switched between the speed and retreat drawables on each showVideoProgressDialog
     * call.
     */
    private static ImageView ivVideoProgressIcon;
    /**
     * Current-time label of the seek overlay. It is rewritten on every showVideoProgressDialog
     * call.
     */
    private static TextView tvCurrentTime;
    /**
     * Bar of the brightness overlay, set from percent on each showBrightnessDialog call.
     */
    private static ProgressBar pbBrightness;
    /**
     * Icon of the volume overlay. Only showVolumeDialog assigns or reads it.
     */
    private static ImageView ivBrightnessIcon;

    /**
     * 显示ProgressDialog
     *
     * @param message 提示信息
     */
    public static void showProgressDialog(Context context, String title, String message) {
        // Any earlier spinner in the field is closed first, so only the newest one stays reachable
        // for dismissDialog.
        dismissDialog();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (!TextUtils.isEmpty(title))
            builder.content(title);
        // A null or empty message falls back to the default loading text.
        builder.content(TextUtils.isEmpty(message) ? "加载中..." : message);
        // The true flag selects MaterialDialog's indeterminate spinner instead of a numbered bar.
        builder.progress(true, 0);
        builder.cancelable(true);
        dialog = builder.build();
        // These calls on the built dialog run after builder.cancelable(true). The dialog therefore
        // ends up closable neither by an outside touch nor by the back key, and dismissDialog is
        // the way to close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 取消ProgressDialog
     */
    public static void dismissDialog() {
        // Does nothing when no spinner exists, so callers may call it unconditionally, for example
        // before showing a new one.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Shows a full-screen spinner over the given activity. The context is cast to Activity without
     * a check, so it must be one; a null or finishing activity makes the call do nothing.
     */
    public static void showProgressDialog(Context context) {
        if (context != null && !((Activity) context).isFinishing()) {
            // This dismiss runs under the same null/finishing check as this method. It therefore
            // leaves progressDialog null every time, and the branch below builds a fresh dialog on
            // each call, bound to the current activity.
            dismissProgressDialog(context);
            if (progressDialog == null) {
                // MyProgressDialogStyle and the dialog_progress layout decide how the spinner and
                // its backdrop look.
                progressDialog = new Dialog(context, R.style.MyProgressDialogStyle);
                progressDialog.setContentView(R.layout.dialog_progress);
                Window dialogPlatformWindow = progressDialog.getWindow();
                WindowManager.LayoutParams platformLp = dialogPlatformWindow.getAttributes();
                dialogPlatformWindow.setGravity(Gravity.CENTER);
                // MATCH_PARENT in both directions makes the window cover the whole screen, so
                // touches do not reach the activity behind while it shows.
                platformLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                platformLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogPlatformWindow.setAttributes(platformLp);
                // Outside touches are ignored but the back key still cancels the spinner. After
                // such a cancel the field keeps the hidden dialog until the next dismiss or show
                // call clears it.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(true);
            }
            // The isShowing guard keeps show from being called twice on the same window.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Dismisses the progress dialog without checking any activity, for callers that hold none.
     */
    public static void dismissProgressDialog() {
        // Unlike the Context overload, this one skips the finishing check. It closes and clears
        // the spinner even while the owning activity is going away.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Closes the spinner only when the activity is non-null and not finishing. Otherwise the field
     * is left as it is, and the next call with a live activity clears it.
     */
    public static void dismissProgressDialog(Context context) {
        if (context != null && !((Activity) context).isFinishing() && progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The field is cleared even when the dialog was already hidden, for example after a
            // back-key cancel, so the next show starts clean.
            progressDialog = null;
        }
    }

    /**
     * Closes only the dialog held in the static loginDialog field. The other login builders keep
     * theirs in locals, so this call cannot reach them.
     */
    public static void dismissLoginDialogDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
    }

    /**
     * Shows a top-anchored overlay whose bar shows percent on a 0 to 100 scale. The dialog is
     * built from the context of the first call and reused until dismissBrightnessDialog clears it.
     * The context must be a non-null Activity, because LayoutInflater.from and the cast use it
     * before any early return.
     */
    public static void showBrightnessDialog(Context context, float percent) {
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(context).inflate(R.layout.video_brightness, null);
            pbBrightness = (ProgressBar) localView.findViewById(R.id.pbBrightness);
            // VideoDialogStyle is the theme for all three gesture overlays; the TOP gravity below
            // places each one at the top of the screen.
            mBrightnessDialog = new Dialog(context, R.style.VideoDialogStyle);
            mBrightnessDialog.setContentView(localView);
            Window window = mBrightnessDialog.getWindow();
            window.setGravity(Gravity.TOP);
        }
        // When the activity is finishing, an already built dialog stays cached but is not shown.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }
        if (pbBrightness != null) {
            // percent is a fraction. For example 0.375 becomes 37.5 and intValue truncates it to
            // 37. A value above 1 gives more than 100, which ProgressBar clamps to its max.
            pbBrightness.setProgress(Double.valueOf(percent * 100).intValue());
        }
    }

    /**
     * The dialog is dismissed and the field cleared only when it is showing. A cached but hidden
     * overlay therefore survives and is reused by the next showBrightnessDialog call.
     */
    public static void dismissBrightnessDialog(Context context) {
        if (context != null && !((Activity) context).isFinishing() && mBrightnessDialog != null) {
            if (mBrightnessDialog.isShowing()) {
                mBrightnessDialog.dismiss();
                mBrightnessDialog = null;
            }
        }
    }

    /**
     * Same flow as showBrightnessDialog, with its own cached dialog and an icon that tells muted
     * from audible.
     */
    public static void showVolumeDialog(Context context, float percent) {
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(context).inflate(R.layout.video_brightness, null);
            // The brightness layout is reused, so the bar is looked up by the pbBrightness id and
            // the icon by ivBrightnessIcon.
            pbVolume = (ProgressBar) localView.findViewById(R.id.pbBrightness);
            ivBrightnessIcon = (ImageView) localView.findViewById(R.id.ivBrightnessIcon);
            mVolumeDialog = new Dialog(context, R.style.VideoDialogStyle);
            mVolumeDialog.setContentView(localView);
            Window window = mVolumeDialog.getWindow();
            window.setGravity(Gravity.TOP);
        }
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
        if (pbVolume != null) {
            // Only an exact 0 shows the speaker drawable. A tiny value such as 0.004 still shows
            // the voice drawable, even though 0.4 truncates to 0 on the bar.
            if (percent == 0) {
                ivBrightnessIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_icon_speaker));
            } else {
                ivBrightnessIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_icon_voice));
            }
            // Same fraction-to-percent conversion as the brightness bar: 0.8 becomes 80.
            pbVolume.setProgress(Double.valueOf(percent * 100).intValue());
        }
    }

    /**
     * Same rule as dismissBrightnessDialog: the cached volume overlay is cleared only if it was
     * showing.
     */
    public static void dismissVolumeDialog(Context context) {
        if (context != null && !((Activity) context).isFinishing() && mVolumeDialog != null) {
            if (mVolumeDialog.isShowing()) {
                mVolumeDialog.dismiss();
                mVolumeDialog = null;
            }
        }
    }

    /**
     * Shows the seek overlay while dragging through a video. isAddTime picks the forward or
     * backward icon, curTime fills the current-time label and percent drives the bar.
     */
    public static void showVideoProgressDialog(Context context, float percent, boolean isAddTime, String curTime, String totalTime) {
        if (mVideoProgressDialog == null) {
            View localView = LayoutInflater.from(context).inflate(R.layout.video_progress_dialog, null);
            pbViewoProgress = (ProgressBar) localView.findViewById(R.id.pbVideoProgress);
            ivVideoProgressIcon = (ImageView) localView.findViewById(R.id.ivVideoProgressIcon);
            tvCurrentTime = (TextView) localView.findViewById(R.id.tvCurrentTime);
            TextView tvTotalTime = (TextView) localView.findViewById(R.id.tvTotalTime);
            // totalTime is written only while the dialog is being built. A different total passed
            // on later calls is not shown until dismissVideoProgressDialog clears the cached
            // dialog.
            tvTotalTime.setText("/" + totalTime);
            mVideoProgressDialog = new Dialog(context, R.style.VideoDialogStyle);
            mVideoProgressDialog.setContentView(localView);
            Window window = mVideoProgressDialog.getWindow();
            window.setGravity(Gravity.TOP);
        }
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        if (!mVideoProgressDialog.isShowing()) {
            mVideoProgressDialog.show();
        }
        if (pbViewoProgress != null) {
            // true shows the speed drawable for seeking forward; false shows the retreat drawable.
            if (isAddTime) {
                ivVideoProgressIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_icon_speed));
            } else {
                ivVideoProgressIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.player_icon_retreat));
            }
            // curTime is shown as given; this method does no formatting.
            tvCurrentTime.setText(curTime);
            // Same conversion as the other bars: 0.5 becomes 50.
            pbViewoProgress.setProgress(Double.valueOf(percent * 100).intValue());
        }
    }

    /**
     * Same rule as the other overlay dismissers: the field is cleared only when the dialog was
     * showing.
     */
    public static void dismissVideoProgressDialog(Context context) {
        if (context != null && !((Activity) context).isFinishing() && mVideoProgressDialog != null) {
            if (mVideoProgressDialog.isShowing()) {
                mVideoProgressDialog.dismiss();
                mVideoProgressDialog = null;
            }
        }
    }

    /**
     * Asks whether to keep playing on a non-WiFi network. Both buttons use the app base colour.
     * The positive callback is passed through, and a null negative callback is replaced with one
     * that only dismisses.
     */
    public static void showDisconnectWifiDialog(Context context, MaterialDialog.SingleButtonCallback onPositiveClickListener, MaterialDialog.SingleButtonCallback onNegativeClickListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title("正在使用非WiFi网络");
            builder.content("【继续播放】将消耗流量，或者【取消】可以节省流量");
            builder.positiveColor(context.getResources().getColor(R.color.app_base_color));
            builder.negativeColor(context.getResources().getColor(R.color.app_base_color));
            builder.positiveText("继续播放");
            builder.negativeText("取消");
            builder.onPositive(onPositiveClickListener);
            // A null negative callback gets a default that closes the dialog, so cancel needs no
            // handler from the caller.
            if (onNegativeClickListener == null) {
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
            } else {
                builder.onNegative(onNegativeClickListener);
            }
            // builder.show builds and shows in one step. The dialog is not stored, so only its own
            // buttons or a cancel can close it.
            builder.show();
        }
    }

    /**
     * Invites the user to log in to follow vote progress. It has no title. The positive callback
     * is passed in as given, and the negative one falls back to a plain dismiss when null.
     */
    public static void showHuoDongDialog(Context context, MaterialDialog.SingleButtonCallback onPositiveClickListener, MaterialDialog.SingleButtonCallback onNegativeClickListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.content("小伙伴可在登录后进入“我的”中点击“我的投票”，随时查看投票活动进度。");
            builder.positiveColor(context.getResources().getColor(R.color.app_base_color));
            builder.negativeColor(context.getResources().getColor(R.color.app_base_color));
            builder.positiveText("登录");
            builder.negativeText("取消");
            builder.onPositive(onPositiveClickListener);
            if (onNegativeClickListener == null) {
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
            } else {
                builder.onNegative(onNegativeClickListener);
            }
            builder.show();
        }
    }

    /**
     * Generic prompt with a fixed title. Empty or null button labels fall back to the default
     * confirm and cancel texts, and a null negative callback falls back to a plain dismiss.
     */
    public static void showConfirmDialog(Context context, String content, String positiveText, String negativeText,
                                         MaterialDialog.SingleButtonCallback onPositiveClickListener,
                                         MaterialDialog.SingleButtonCallback onNegativeClickListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title("提示");
            builder.content(content);
            builder.positiveColor(context.getResources().getColor(R.color.app_base_color));
            builder.negativeColor(context.getResources().getColor(R.color.app_base_color));
            // TextUtils.isEmpty covers both null and "", so either gets the default label.
            builder.positiveText(TextUtils.isEmpty(positiveText) ? "确认" : positiveText);
            builder.negativeText(TextUtils.isEmpty(negativeText) ? "取消" : negativeText);
            builder.onPositive(onPositiveClickListener);
            if (onNegativeClickListener == null) {
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
            } else {
                builder.onNegative(onNegativeClickListener);
            }
            builder.show();
        }
    }

    /**
     * 显示编辑昵称弹窗
     *
     * @param context
     * @param dialogDismissInterface
     */
    public static void showEditNicknameDialog(final Activity context, DialogInterface.OnDismissListener dialogDismissInterface) {
        // Needs a logged-in user, because the OK handler dereferences getCurrentUser() without a
        // null check.
        if (context != null && !context.isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.nickname_edit);
            final EditText et_nickname = (EditText) dialog.findViewById(R.id.et_nickname);
            final Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The user id and access token are read at click time, not when the dialog
                    // opens, so they reflect the current session.
                    String userId = String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id());
                    String accessToken = PaomianfanApp.getInstance().getCurrentUser().getAccess_token();
                    // The nickname is sent as typed, untrimmed, while the watcher below judges
                    // emptiness on the trimmed text. For example " bob " enables the button and is
                    // sent with its spaces.
                    final String nickname = et_nickname.getText().toString();
                    HubRequestHelper.editUserInfo(context, userId, nickname, null, accessToken,
                            new HubRequestHelper.OnDataBack<JSONObject>() {
                                @Override
                                public void onData(@NonNull JSONObject pData) {
                                    // On success the cached user is updated in place and written
                                    // back through setUser, so the stored copy carries the new
                                    // name. The dialog closes only then.
                                    UserBean userBean = PaomianfanApp.getInstance().getCurrentUser();
                                    userBean.setUser_name(nickname);
                                    PaomianfanApp.getInstance().setUser(userBean);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onFail(String code, String msg) {
                                    // On failure the dialog stays open and the server message is
                                    // shown, so the user can edit and retry.
                                    ToastHelper.showToast(context, msg);
                                }
                            });
                }
            });
            //输入框内容变化监听
            et_nickname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Both checks read the same field, so the button is enabled exactly when the
                    // nickname has a non-blank character. Before the first edit the watcher has
                    // not run, and the button keeps its initial state.
                    if (s.toString().trim().isEmpty() ||
                            et_nickname.getEditableText().toString().trim().isEmpty()) {
                        btn_ok.setEnabled(false);
                    } else {
                        btn_ok.setEnabled(true);
                    }
                }
            });
            Window dialogPlatformWindow = dialog.getWindow();
            WindowManager.LayoutParams platformLp = dialogPlatformWindow.getAttributes();
            // A bottom-anchored, full-width sheet that slides in with the bottom animation style.
            dialogPlatformWindow.setGravity(Gravity.BOTTOM);
            dialogPlatformWindow.setWindowAnimations(R.style.MyBottomDialogAnimationStyle);
            platformLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            platformLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogPlatformWindow.setAttributes(platformLp);
            // Touching outside closes the sheet, and dialogDismissInterface runs on that close as
            // well as on the dismiss after a successful save.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(dialogDismissInterface);
            dialog.show();
        }
    }

    /**
     * Records the push registration id on the server for the given account. Both callbacks are
     * empty, so success and failure are ignored.
     */
    private static void pushIdRecord(final Context context, String accessToken, String unionid, String pushid) {
        HubRequestHelper.pushIdRecord(context, accessToken, unionid, pushid,
                new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject pData) {
                    }

                    @Override
                    public void onFail(String code, String msg) {
                    }
                });
    }

    /**
     * 显示登录弹窗
     *
     * @param context
     * @param dialogDismissInterface
     */
    public static void showLoginDialog(final Activity context, final DialogInterface.OnDismissListener dialogDismissInterface) {
        // Local-login dialog with built-in success handling: it stores the user, broadcasts, posts
        // an event and records the push id. The dialog lives in a local that shadows the static
        // field, so dismissLoginDialogDialog cannot close it.
        if (context != null && !context.isFinishing()) {
            final Dialog loginDialog = new Dialog(context, R.style.MyDialogStyle);
            loginDialog.setContentView(R.layout.dialog_login2);
            final EditText et_phone = (EditText) loginDialog.findViewById(R.id.et_phone);
            final DelAndPasswordToggleEdittext et_password = (DelAndPasswordToggleEdittext) loginDialog.findViewById(R.id.et_password);
            final TextView tv_to_register = (TextView) loginDialog.findViewById(R.id.tv_to_register);
            final TextView tv_forget_pwd = (TextView) loginDialog.findViewById(R.id.tv_forget_pwd);
            final Button btn_login = (Button) loginDialog.findViewById(R.id.btn_login);
            ImageButton ib_close_btn = (ImageButton) loginDialog.findViewById(R.id.ib_close_btn);
            //没有账号？点击注册
            SpannableStringBuilder builder = new SpannableStringBuilder(context.getResources().getString(R.string.no_account));
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_f73e66));
            // Colours characters 5 and 6 of the no_account string; end index 7 is exclusive.
            // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge.
            // The string must be at least 7 characters long, or setSpan throws.
            builder.setSpan(redSpan, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_to_register.setText(builder);
            // The close button only dismisses. dialogDismissInterface still runs because it is set
            // as the dismiss listener below.
            ib_close_btn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    loginDialog.dismiss();
                }
            });
            btn_login.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Checks run in order: a blank phone is reported before a blank password, and
                    // the request starts only when both are present.
                    if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                        ToastHelper.showToast(context, "手机号为空！");
                    } else if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                        ToastHelper.showToast(context, "密码为空！");
                    } else {
                        // The full-screen spinner stays up until one of the two callbacks below
                        // dismisses it.
                        showProgressDialog(context);
                        ArrayMap<String, String> param = new ArrayMap<>();
                        // Both values are trimmed, so leading or trailing spaces in a password are
                        // dropped before sending.
                        param.put("user_name", et_phone.getText().toString().trim());
                        param.put("password", et_password.getText().toString().trim());
                        HubRequestHelper.login(context, param, new HubRequestHelper.OnDataBack<JSONObject>() {
                            @Override
                            public void onData(@NonNull JSONObject pData) {
                                // Order on success: spinner off, UPDATE_UI broadcast, parse and
                                // store the user, close the dialog, toast, post the event, then
                                // record the push id.
                                dismissProgressDialog(context);
                                Intent intent = new Intent();
                                // The implicit broadcast reaches every receiver registered for the
                                // UPDATE_UI action.
                                intent.setAction("UPDATE_UI");
                                context.sendBroadcast(intent);
                                Logs.loge("onData", "pData=" + pData);
                                // fastjson maps the response object onto UserBean by field name.
                                UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                                PaomianfanApp.getInstance().setUser(userBean);
                                loginDialog.dismiss();
                                ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                                // Posts an EventBusNotice.Logout built with this callback object
                                // as its argument. Subscribers to that type run after a successful
                                // login here.
                                EventBus.getDefault().post(new EventBusNotice.Logout(this));
                                // With no registration id yet (null), the push-id record for this
                                // login is skipped.
                                String deviceToken = PushAgent.getInstance(context).getRegistrationId();
                                if (deviceToken != null) {
                                    pushIdRecord(context, userBean.getAccess_token(), userBean.getUnionid(), deviceToken);
                                }
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                // On failure the spinner closes but the login dialog stays open
                                // with the server message, so the user can retry.
                                dismissProgressDialog(context);
                                Logs.loge("onFail", "code=" + code);
                                ToastHelper.showToast(context, msg);
                            }
                        });
                    }
                }
            });
            // Register is opened with mode 0 and true, and the forgot-password link with mode 1
            // and false. Each link first closes this dialog.
            tv_to_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginDialog.dismiss();
                    UIHelper.showRegisterActivity(context, 0, true);
                }
            });
            tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginDialog.dismiss();
                    UIHelper.showRegisterActivity(context, 1, false);
                }
            });
            //输入框内容变化监听
            et_phone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Phone-side rule: the login button is enabled and selected only when both the
                    // phone and the password have non-blank text. Selected and enabled always move
                    // together.
                    if (s.toString().trim().isEmpty() ||
                            et_password.getEditableText().toString().trim().isEmpty()) {
                        btn_login.setEnabled(false);
                        btn_login.setSelected(false);
                    } else {
                        btn_login.setEnabled(true);
                        btn_login.setSelected(true);
                    }
                }
            });
            // The password field reports changes through its own after-change callback instead of
            // a TextWatcher. It applies the same both-fields rule from the password side.
            et_password.setOnAfterTextChangedListener(s -> {
                if (s.toString().trim().isEmpty() ||
                        et_phone.getText().toString().trim().isEmpty()) {
                    btn_login.setEnabled(false);
                    btn_login.setSelected(false);
                } else {
                    btn_login.setEnabled(true);
                    btn_login.setSelected(true);
                }
            });
            Window dialogPlatformWindow = loginDialog.getWindow();
            WindowManager.LayoutParams platformLp = dialogPlatformWindow.getAttributes();
            // Centered and wrap-content on both axes, unlike the full-width bottom sheets, but
            // with the same window animation style.
            dialogPlatformWindow.setGravity(Gravity.CENTER);
            dialogPlatformWindow.setWindowAnimations(R.style.MyBottomDialogAnimationStyle);
            platformLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            platformLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogPlatformWindow.setAttributes(platformLp);
            loginDialog.setCanceledOnTouchOutside(true);
            // dialogDismissInterface runs on every close, including the programmatic dismiss after
            // a successful login.
            loginDialog.setOnDismissListener(dialogDismissInterface);
            loginDialog.show();
        }
    }

    /**
     * 显示登录弹窗
     *
     * @param context
     * @param dialogDismissInterface
     */
    public static void showLoginDialog(final Activity context, HubRequestHelper.OnDataBack onDataBack, final DialogInterface.OnDismissListener dialogDismissInterface) {
        // Variant that hands the login result to onDataBack and keeps the dialog in the static
        // loginDialog field. The caller's callback must close the spinner and the dialog; the
        // Login helper does this through dismissProgressDialog and dismissLoginDialogDialog.
        if (context != null && !context.isFinishing()) {
            // Overwrites any earlier value of the field. An older dialog that is still shown is no
            // longer reachable through it.
            loginDialog = new Dialog(context, R.style.MyDialogStyle);
            loginDialog.setContentView(R.layout.dialog_login2);
            final EditText et_phone = (EditText) loginDialog.findViewById(R.id.et_phone);
            final DelAndPasswordToggleEdittext et_password = (DelAndPasswordToggleEdittext) loginDialog.findViewById(R.id.et_password);
            final TextView tv_to_register = (TextView) loginDialog.findViewById(R.id.tv_to_register);
            final TextView tv_forget_pwd = (TextView) loginDialog.findViewById(R.id.tv_forget_pwd);
            final Button btn_login = (Button) loginDialog.findViewById(R.id.btn_login);
            ImageButton ib_close_btn = (ImageButton) loginDialog.findViewById(R.id.ib_close_btn);
            //没有账号？点击注册
            SpannableStringBuilder builder = new SpannableStringBuilder(context.getResources().getString(R.string.no_account));
//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_D11A15));
            builder.setSpan(redSpan, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_to_register.setText(builder);
            ib_close_btn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The listeners read the static field when clicked, not when created, so they
                    // close whichever dialog the field holds at that moment.
                    loginDialog.dismiss();
                }
            });
            btn_login.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Same phone-then-password order of checks as the local-login overload.
                    if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                        ToastHelper.showToast(context, "手机号为空！");
                    } else if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                        ToastHelper.showToast(context, "密码为空！");
                    } else {
                        // Nothing in this method hides this spinner; it is left for onDataBack to
                        // dismiss.
                        showProgressDialog(context);
                        ArrayMap<String, String> param = new ArrayMap<>();
                        // A second trim gives the same string as one trim.
                        param.put("user_name", et_phone.getText().toString().trim().trim());
                        param.put("password", et_password.getText().toString().trim().trim());
                        // onDataBack is a raw OnDataBack, so the login response reaches it
                        // unchanged, including failures through onFail.
                        HubRequestHelper.login(context, param, onDataBack);
                    }
                }
            });
            tv_to_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginDialog.dismiss();
                    // Register is opened with false here, while the local-login overload passes
                    // true.
                    UIHelper.showRegisterActivity(context, 0, false);
                }
            });
            tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginDialog.dismiss();
                    UIHelper.showRegisterActivity(context, 1, false);
                }
            });
            //输入框内容变化监听
            et_phone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same both-fields rule as in the other overload; the password side is handled
                    // by the callback below.
                    if (s.toString().trim().isEmpty() ||
                            et_password.getEditableText().toString().trim().isEmpty()) {
                        btn_login.setEnabled(false);
                        btn_login.setSelected(false);
                    } else {
                        btn_login.setEnabled(true);
                        btn_login.setSelected(true);
                    }
                }
            });
            // Mirrors the phone watcher so the button reacts to edits in either field.
            et_password.setOnAfterTextChangedListener(s -> {
                if (s.toString().trim().isEmpty() ||
                        et_phone.getText().toString().trim().isEmpty()) {
                    btn_login.setEnabled(false);
                    btn_login.setSelected(false);
                } else {
                    btn_login.setEnabled(true);
                    btn_login.setSelected(true);
                }
            });
            // Same centered, wrap-content window as the other login overload.
            Window dialogPlatformWindow = loginDialog.getWindow();
            WindowManager.LayoutParams platformLp = dialogPlatformWindow.getAttributes();
            dialogPlatformWindow.setGravity(Gravity.CENTER);
            dialogPlatformWindow.setWindowAnimations(R.style.MyBottomDialogAnimationStyle);
            platformLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            platformLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogPlatformWindow.setAttributes(platformLp);
            loginDialog.setCanceledOnTouchOutside(true);
            // dialogDismissInterface also runs when the Login helper closes this dialog through
            // dismissLoginDialogDialog.
            loginDialog.setOnDismissListener(dialogDismissInterface);
            loginDialog.show();
        }
    }

    /**
     * Registration sheet with a get-code button and 60-tick countdown, four required fields, a
     * terms checkbox and a link to the login dialog. On success it stores the user, reports the
     * sign-in to MobclickAgent and opens the new-user activity.
     */
    public static void showRegistDialog(final Activity context, DialogInterface.OnDismissListener dialogDismissInterface, boolean showConcernTab) {
        if (context != null && !context.isFinishing()) {
            final Dialog registDialog = new Dialog(context, R.style.MyDialogStyle);
            registDialog.setContentView(R.layout.dialog_regist);
            final EditText et_phone = (EditText) registDialog.findViewById(R.id.et_phone);
            final EditText et_code = (EditText) registDialog.findViewById(R.id.et_code);
            final EditText et_nickname = (EditText) registDialog.findViewById(R.id.et_nickname);
            final EditText et_password = (EditText) registDialog.findViewById(R.id.et_password);
            final Button btn_get_code = (Button) registDialog.findViewById(R.id.btn_get_code);
            final Button btn_register = (Button) registDialog.findViewById(R.id.btn_register);
            final TextView tv_to_login = (TextView) registDialog.findViewById(R.id.tv_to_login);
            final CheckBox checkBox = (CheckBox) registDialog.findViewById(R.id.checkbox);
            TextView agreementText = (TextView) registDialog.findViewById(R.id.agreement_text);
            // Html.fromHtml wraps the agreement label in <u> so it renders underlined. Tapping it
            // opens Urls.USER_AGREEMENT in the web view activity.
            agreementText.setText(Html.fromHtml("<u>" +
                    context.getResources().getString(R.string.user_agreement) + "</u>"));
            agreementText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showWebViewActivity(context, Urls.USER_AGREEMENT, context.getString(R.string.user_protocol));
                }
            });
            btn_get_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is disabled as soon as it is tapped, and the countdown below
                    // re-enables it.
                    btn_get_code.setEnabled(false);
                    // The timer fires every 1000 ms, starting at once. TimerTask runs on the
                    // Timer's own thread, so each tick moves to the UI thread with runOnUiThread
                    // before touching views.
                    final Timer mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        // time belongs to the task and is changed only inside the posted
                        // runnables, which run one at a time on the UI thread.
                        int time = 60;

                        @Override
                        public void run() {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // time starts at 60, so the first tick shows 59s. The 60th
                                    // tick, about 59 s after the tap, reaches 0, cancels the timer
                                    // and restores the label and the enabled state.
                                    time--;
                                    btn_get_code.setText("重新获取 " + time + "s");
                                    if (time == 0) {
                                        mTimer.cancel();
                                        btn_get_code.setEnabled(true);
                                        btn_get_code.setText("获取验证码");
                                        time = 60;
                                    }
                                }
                            });
                        }
                    }, 0, 1000);
                    // Two-step code request. genSmsSign returns a string from the server; the
                    // fixed prefix is put in front of it and the result goes through
                    // AppUtil.getSha1 into sg_str; then registGetCode is sent with the phone. The
                    // countdown runs whether or not these requests succeed.
                    HubRequestHelper.genSmsSign(context, et_phone.getText().toString().trim(), new HubRequestHelper.OnDataBack<String>() {
                        @Override
                        public void onData(@NonNull String pData) {
                            ArrayMap<String, String> param = new ArrayMap<>();
                            param.put("user_name", et_phone.getText().toString().trim());
                            param.put("sg_str", AppUtil.getSha1("YOUR_SMS_SIGN_SALT".concat(pData)));
                            HubRequestHelper.registGetCode(context, param, new HubRequestHelper.OnDataBack<JSONObject>() {
                                @Override
                                public void onData(@NonNull JSONObject pData) {
                                    // Success only toasts. The code is then typed into et_code and
                                    // sent with the registration itself.
                                    ToastHelper.showToast(context, context.getResources().getString(R.string.get_code_success));
                                }

                                @Override
                                public void onFail(String code, String msg) {
                                    Logs.loge("onFail", "code=" + code);
                                    ToastHelper.showToast(context, msg);
                                }
                            });
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            ToastHelper.showToast(context, msg);
                        }
                    });
                }
            });
            // Dismissing first runs dialogDismissInterface for this sheet. The login dialog opened
            // next gets the same listener, so it runs again when that dialog closes.
            tv_to_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    registDialog.dismiss();
                    showLoginDialog(context, dialogDismissInterface);
                }
            });
            btn_register.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Validation order: nickname, password length, phone, code, checkbox. Only the
                    // first failing rule is shown as a toast.
                    if (TextUtils.isEmpty(et_nickname.getText().toString().trim())) {
                        ToastHelper.showToast(context, "昵称为空！");
                    } else if (!(et_password.getText().toString().trim().length() >= 6
                            && et_password.getText().toString().trim().length() <= 14)) {
                        ToastHelper.showToast(context, "密码应为6~14位！");
                    } else {
                        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                            ToastHelper.showToast(context, "手机号为空！");
                        } else if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                            ToastHelper.showToast(context, "验证码为空！");
                        } else if (!checkBox.isChecked()) {
                            ToastHelper.showToast(context, "请阅读并同意用户服务协议！");
                        } else {
                            // Phone, password, code and nickname are all sent trimmed.
                            ArrayMap<String, String> param = new ArrayMap<>();
                            param.put("user_name", et_phone.getText().toString().trim());
                            param.put("password", et_password.getText().toString().trim());
                            param.put("verify_code", et_code.getText().toString().trim());
                            param.put("nick_name", et_nickname.getText().toString().trim());
                            HubRequestHelper.regist(context, param, new HubRequestHelper.OnDataBack<JSONObject>() {
                                @Override
                                public void onData(@NonNull JSONObject pData) {
                                    Logs.loge("onData", "pData=" + pData);
                                    UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                                    PaomianfanApp.getInstance().setUser(userBean);
                                    // The new user's id is reported to MobclickAgent as a profile
                                    // sign-in.
                                    MobclickAgent.onProfileSignIn(String.valueOf(userBean.getUser_id()));
                                    registDialog.dismiss();
                                    ToastHelper.showToast(context, context.getResources().getString(R.string.regist_success));
                                    // The sheet is closed before the new-user activity starts, so
                                    // that screen opens with the account already stored.
                                    UIHelper.showNewUserDoActivity(context);
                                }

                                @Override
                                public void onFail(String code, String msg) {
                                    // On failure the sheet stays open with the server message, so
                                    // the fields can be corrected.
                                    Logs.loge("onFail", "code=" + code);
                                    ToastHelper.showToast(context, msg);
                                }
                            });
                        }
                    }
                }
            });
            //输入框内容变化监听
            et_phone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The phone watcher drives two buttons. Register needs all four fields
                    // non-blank, while get-code needs only a trimmed phone of exactly 11
                    // characters; 10 digits keep it disabled.
                    if (s.toString().trim().isEmpty() ||
                            et_code.getEditableText().toString().trim().isEmpty() ||
                            et_nickname.getEditableText().toString().trim().isEmpty() ||
                            et_password.getEditableText().toString().trim().isEmpty()) {

                        btn_register.setEnabled(false);

                    } else {
                        btn_register.setEnabled(true);
                    }
                    if (s.toString().trim().isEmpty() || s.toString().trim().length() != 11) {
                        btn_get_code.setEnabled(false);
                    } else {
                        btn_get_code.setEnabled(true);
                    }
                }
            });
            et_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each of the other three watchers applies the same four-field rule from its
                    // own side, so the register button follows every edit.
                    if (s.toString().trim().isEmpty() ||
                            et_phone.getEditableText().toString().trim().isEmpty() ||
                            et_nickname.getEditableText().toString().trim().isEmpty() ||
                            et_password.getEditableText().toString().trim().isEmpty()) {
                        btn_register.setEnabled(false);
                    } else {
                        btn_register.setEnabled(true);
                    }
                }
            });
            et_nickname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Nickname side of the same four-field rule.
                    if (s.toString().trim().isEmpty() ||
                            et_phone.getEditableText().toString().trim().isEmpty() ||
                            et_code.getEditableText().toString().trim().isEmpty() ||
                            et_password.getEditableText().toString().trim().isEmpty()) {
                        btn_register.setEnabled(false);
                    } else {
                        btn_register.setEnabled(true);
                    }
                }
            });
            et_password.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Password side of the four-field rule. Password length is checked only on
                    // click, not here.
                    if (s.toString().trim().isEmpty() ||
                            et_phone.getEditableText().toString().trim().isEmpty() ||
                            et_code.getEditableText().toString().trim().isEmpty() ||
                            et_nickname.getEditableText().toString().trim().isEmpty()) {
                        btn_register.setEnabled(false);
                    } else {
                        btn_register.setEnabled(true);
                    }
                }
            });
            Window dialogPlatformWindow = registDialog.getWindow();
            WindowManager.LayoutParams platformLp = dialogPlatformWindow.getAttributes();
            // Bottom-anchored, full-width sheet like the nickname editor.
            dialogPlatformWindow.setGravity(Gravity.BOTTOM);
            dialogPlatformWindow.setWindowAnimations(R.style.MyBottomDialogAnimationStyle);
            platformLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            platformLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogPlatformWindow.setAttributes(platformLp);
            registDialog.setCanceledOnTouchOutside(true);
            // dialogDismissInterface runs on any close, including a tap outside and the dismiss
            // after a successful registration.
            registDialog.setOnDismissListener(dialogDismissInterface);
            registDialog.show();
        }
    }

    /**
     * 显示忘记密码弹窗
     *
     * @param context
     * @param dialogDismissInterface
     */
    public static void showForgetPwdDialog(final Activity context, DialogInterface.OnDismissListener dialogDismissInterface) {
        // Password-reset sheet. It uses the same countdown and signed code request as
        // registration, with findPwdGetCode for the code and forgetPwd for the reset.
        if (context != null && !context.isFinishing()) {
            final Dialog forgetPwdDialog = new Dialog(context, R.style.MyDialogStyle);
            forgetPwdDialog.setContentView(R.layout.dialog_forget_pwd);
            final EditText et_phone = (EditText) forgetPwdDialog.findViewById(R.id.et_phone);
            final EditText et_code = (EditText) forgetPwdDialog.findViewById(R.id.et_code);
            final EditText et_new_pwd = (EditText) forgetPwdDialog.findViewById(R.id.et_new_pwd);
            final EditText et_new_pwd_confirm = (EditText) forgetPwdDialog.findViewById(R.id.et_new_pwd_confirm);
            final Button btn_get_code = (Button) forgetPwdDialog.findViewById(R.id.btn_get_code);
            final Button btn_reset_account = (Button) forgetPwdDialog.findViewById(R.id.btn_reset_account);
            btn_get_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same 60-tick countdown as the registration sheet, with its own Timer per
                    // tap.
                    btn_get_code.setEnabled(false);
                    final Timer mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        int time = 60;

                        @Override
                        public void run() {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    time--;
                                    btn_get_code.setText("重新获取 " + time + "s");
                                    if (time == 0) {
                                        mTimer.cancel();
                                        btn_get_code.setEnabled(true);
                                        btn_get_code.setText("获取验证码");
                                        time = 60;
                                    }
                                }
                            });
                        }
                    }, 0, 1000);
                    // Same signing step as registration, feeding findPwdGetCode instead of
                    // registGetCode.
                    HubRequestHelper.genSmsSign(context, et_phone.getText().toString().trim(), new HubRequestHelper.OnDataBack<String>() {
                        @Override
                        public void onData(@NonNull String pData) {
                            ArrayMap<String, String> param = new ArrayMap<>();
                            param.put("user_name", et_phone.getText().toString().trim());
                            param.put("sg_str", AppUtil.getSha1("YOUR_SMS_SIGN_SALT".concat(pData)));
                            HubRequestHelper.findPwdGetCode(context, param, new HubRequestHelper.OnDataBack<JSONObject>() {
                                @Override
                                public void onData(@NonNull JSONObject pData) {
                                    ToastHelper.showToast(context, context.getResources().getString(R.string.get_code_success));
                                }

                                @Override
                                public void onFail(String code, String msg) {
                                    Logs.loge("onFail", "code=" + code);
                                    ToastHelper.showToast(context, msg);
                                }
                            });
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            ToastHelper.showToast(context, msg);
                        }
                    });
                }
            });
            btn_reset_account.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The match check comes before the length check. "abc" and "abd" report the
                    // mismatch, while "abc" typed twice reports the 6~14 length rule.
                    if (!et_new_pwd.getText().toString().trim().equals(et_new_pwd_confirm.getText().toString().trim())) {
                        ToastHelper.showToast(context, "两次密码输入不一致！");
                    } else if (!(et_new_pwd.getText().toString().trim().length() >= 6
                            && et_new_pwd.getText().toString().trim().length() <= 14)) {
                        ToastHelper.showToast(context, "密码应为6~14位！");
                    } else {
                        // Phone, code and new password are sent trimmed; the confirmation copy is
                        // used only for the match check.
                        ArrayMap<String, String> param = new ArrayMap<>();
                        param.put("user_name", et_phone.getText().toString().trim().trim());
                        param.put("verify_code", et_code.getText().toString().trim().trim());
                        param.put("password", et_new_pwd.getText().toString().trim().trim());
                        // Success closes the sheet and toasts. Failure keeps it open with the
                        // server message.
                        HubRequestHelper.forgetPwd(context, param, new HubRequestHelper.OnDataBack<JSON>() {
                            @Override
                            public void onData(@NonNull JSON pData) {
                                Logs.loge("onData", "pData=" + pData);
                                forgetPwdDialog.dismiss();
                                ToastHelper.showToast(context, context.getResources().getString(R.string.modify_pwd_success));
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                ToastHelper.showToast(context, msg);
                            }
                        });
                    }
                }
            });
            //输入框内容变化监听
            et_phone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The reset button needs all four fields non-blank. The two passwords are
                    // compared only on click.
                    if (s.toString().trim().isEmpty() ||
                            et_code.getEditableText().toString().trim().isEmpty() ||
                            et_new_pwd.getEditableText().toString().trim().isEmpty() ||
                            et_new_pwd_confirm.getEditableText().toString().trim().isEmpty()) {
                        btn_reset_account.setEnabled(false);
                    } else {
                        btn_reset_account.setEnabled(true);
                    }
                    // Same 11-character rule for get-code as on the registration sheet.
                    if (s.toString().trim().isEmpty() || s.toString().trim().length() != 11) {
                        btn_get_code.setEnabled(false);
                    } else {
                        btn_get_code.setEnabled(true);
                    }
                }
            });
            et_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Code side of the four-field rule for the reset button.
                    if (s.toString().trim().isEmpty() ||
                            et_phone.getEditableText().toString().trim().isEmpty() ||
                            et_new_pwd.getEditableText().toString().trim().isEmpty() ||
                            et_new_pwd_confirm.getEditableText().toString().trim().isEmpty()) {
                        btn_reset_account.setEnabled(false);
                    } else {
                        btn_reset_account.setEnabled(true);
                    }
                }
            });
            et_new_pwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // New-password side of the same rule.
                    if (s.toString().trim().isEmpty() ||
                            et_phone.getEditableText().toString().trim().isEmpty() ||
                            et_code.getEditableText().toString().trim().isEmpty() ||
                            et_new_pwd_confirm.getEditableText().toString().trim().isEmpty()) {
                        btn_reset_account.setEnabled(false);
                    } else {
                        btn_reset_account.setEnabled(true);
                    }
                }
            });
            et_new_pwd_confirm.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Confirmation side of the same rule.
                    if (s.toString().trim().isEmpty() ||
                            et_phone.getEditableText().toString().trim().isEmpty() ||
                            et_code.getEditableText().toString().trim().isEmpty() ||
                            et_new_pwd.getEditableText().toString().trim().isEmpty()) {
                        btn_reset_account.setEnabled(false);
                    } else {
                        btn_reset_account.setEnabled(true);
                    }
                }
            });
            Window dialogPlatformWindow = forgetPwdDialog.getWindow();
            WindowManager.LayoutParams platformLp = dialogPlatformWindow.getAttributes();
            // Same bottom, full-width sheet layout as registration.
            dialogPlatformWindow.setGravity(Gravity.BOTTOM);
            dialogPlatformWindow.setWindowAnimations(R.style.MyBottomDialogAnimationStyle);
            platformLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            platformLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogPlatformWindow.setAttributes(platformLp);
            forgetPwdDialog.setCanceledOnTouchOutside(true);
            forgetPwdDialog.setOnDismissListener(dialogDismissInterface);
            forgetPwdDialog.show();
        }
    }

    /**
     * 显示全屏登录弹窗
     *
     * @param context
     * @param dialogDismissInterface
     */
    public static void showLoginFullScreenDialog(final Activity context, final HubRequestHelper.OnDataBack onDataBack, final DialogInterface.OnDismissListener dialogDismissInterface) {
        // Entry login screen that fills the window and offers local, WEIXIN, QQ and SINA options.
        // Each option closes this dialog first. Local login hands onDataBack and
        // dialogDismissInterface to the OnDataBack overload of showLoginDialog.
        if (context != null && !context.isFinishing()) {
            final Dialog loginDialog = new Dialog(context, R.style.MyDialogStyle);
            loginDialog.setContentView(R.layout.dialog_login_full);
            View closeBtn = loginDialog.findViewById(R.id.closeBtn);
            closeBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    loginDialog.dismiss();
                }
            });
            TextView btn_local = (TextView) loginDialog.findViewById(R.id.btn_local);
            btn_local.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Dismissing runs dialogDismissInterface here, and it runs again when the
                    // local-login dialog closes, because the same listener is passed on.
                    loginDialog.dismiss();
                    DialogUtils.showLoginDialog(context, onDataBack, dialogDismissInterface);
                }
            });
            TextView btn_wechat = (TextView) loginDialog.findViewById(R.id.btn_wechat);
            btn_wechat.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The spinner is shown before handing off to UMShareAPI.getPlatformInfo with a
                    // MyUMAuthListener built around onDataBack. An onDataBack such as the one in
                    // Login dismisses it.
                    DialogUtils.showProgressDialog(context);
                    loginDialog.dismiss();
                    UMShareAPI.get(context).getPlatformInfo(context,
                            SHARE_MEDIA.WEIXIN,
                            new MyUMAuthListener(context, onDataBack));
                }
            });
            TextView btn_qq = (TextView) loginDialog.findViewById(R.id.btn_qq);
            btn_qq.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    DialogUtils.showProgressDialog(context);
                    loginDialog.dismiss();
                    // Same hand-off as the WEIXIN button, for SHARE_MEDIA.QQ.
                    UMShareAPI.get(context).getPlatformInfo(context, SHARE_MEDIA.QQ, new MyUMAuthListener(context, onDataBack));
                }
            });
            TextView btn_weibo = (TextView) loginDialog.findViewById(R.id.btn_weibo);
            // Uses a plain OnClickListener, unlike the two buttons above; otherwise the same
            // hand-off with SHARE_MEDIA.SINA.
            btn_weibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showProgressDialog(context);
                    loginDialog.dismiss();
                    UMShareAPI.get(context).getPlatformInfo(context, SHARE_MEDIA.SINA, new MyUMAuthListener(context, onDataBack));
                }
            });
            Window dialogPlatformWindow = loginDialog.getWindow();
            WindowManager.LayoutParams platformLp = dialogPlatformWindow.getAttributes();
            dialogPlatformWindow.setGravity(Gravity.CENTER);
            dialogPlatformWindow.setWindowAnimations(R.style.MyBottomDialogAnimationStyle);
            // MATCH_PARENT on both axes makes this login screen fill the window.
            platformLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            platformLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogPlatformWindow.setAttributes(platformLp);
            loginDialog.setCanceledOnTouchOutside(true);
            loginDialog.setOnDismissListener(dialogDismissInterface);
            loginDialog.show();
        }
    }

    /**
     * Bottom share sheet with five platform rows. Each tap starts share with that row's
     * SHARE_MEDIA and leaves the sheet open. There is no finishing check here; the public share
     * method checks the activity before calling this.
     */
    public static void showShareDialog(final Activity context, int id, int type, int type2, String currentPage, UMShareListener listener) {
        final Dialog loginDialog = new Dialog(context, R.style.MyDialogStyle);
        loginDialog.setContentView(R.layout.dialog_share);
        View rl_share_wechat = loginDialog.findViewById(R.id.rl_share_wechat);
        rl_share_wechat.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // type2 reaches the private share as its memoryUserShare argument.
                share(context, id, type, type2, currentPage, listener, SHARE_MEDIA.WEIXIN);
            }
        });
        View rl_share_wechat_circle = loginDialog.findViewById(R.id.rl_share_wechat_circle);
        rl_share_wechat_circle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                share(context, id, type, type2, currentPage, listener, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        View rl_share_weibo = loginDialog.findViewById(R.id.rl_share_weibo);
        rl_share_weibo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                share(context, id, type, type2, currentPage, listener, SHARE_MEDIA.SINA);
            }
        });
        View rl_share_qq = loginDialog.findViewById(R.id.rl_share_qq);
        rl_share_qq.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                share(context, id, type, type2, currentPage, listener, SHARE_MEDIA.QQ);
            }
        });
        View rl_share_qzone = loginDialog.findViewById(R.id.rl_share_qzone);
        rl_share_qzone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                share(context, id, type, type2, currentPage, listener, SHARE_MEDIA.QZONE);
            }
        });
        // Cancel is the only control in this sheet that closes it, besides a tap outside.
        TextView tv_cancel = (TextView) loginDialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
            }
        });
        Window dialogPlatformWindow = loginDialog.getWindow();
        WindowManager.LayoutParams platformLp = dialogPlatformWindow.getAttributes();
        dialogPlatformWindow.setGravity(Gravity.BOTTOM);
        dialogPlatformWindow.setWindowAnimations(R.style.MyBottomDialogAnimationStyle);
        platformLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        platformLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogPlatformWindow.setAttributes(platformLp);
        loginDialog.setCanceledOnTouchOutside(true);
        loginDialog.show();
    }

    /**
     * Callback from attention: changeFollow gets "0" after an unfollow succeeds and "1" after a
     * follow succeeds.
     */
    public interface Listener {
        void changeFollow(String follow);
    }


    /**
     * Share sheet plus an optional action row driven by bean: follow toggle, report, blacklist and
     * not-interested entries appear only when their flags are set. Each action needs a logged-in
     * user and otherwise opens the full-screen login through Login. bean must be non-null, because
     * its fields are read directly.
     */
    public static void showShareDialog2(final Activity context, int ids, int type
            , int type2, String currentPage, ShareBottomBean bean, final UMShareListener listener) {
        final Dialog loginDialog = new Dialog(context, R.style.MyDialogStyle);
        loginDialog.setContentView(R.layout.dialog_share);
        View rl_share_wechat = loginDialog.findViewById(R.id.rl_share_wechat);
        View more_lay = loginDialog.findViewById(R.id.more_lay);
        final ImageView civ_anchor = (ImageView) loginDialog.findViewById(R.id.civ_anchor);
        final TextView tv_staus = (TextView) loginDialog.findViewById(R.id.tv_staus);
        // The extra row is made visible unconditionally; the entries inside it are shown or hidden
        // one by one below.
        more_lay.setVisibility(View.VISIBLE);
        final View anchor_lay = loginDialog.findViewById(R.id.anchor_lay);
        // The follow entry needs both the flag and a non-zero host id. isFollow() counts any
        // non-zero isFollow as followed.
        if (bean.showFollow && bean.host_id != 0) {
            anchor_lay.setVisibility(View.VISIBLE);
            if (bean.isFollow()) {
                civ_anchor.setImageResource(R.mipmap.share_icon_followed);
                tv_staus.setText("取消关注");
            } else {
                civ_anchor.setImageResource(R.mipmap.share_icon_add);
                tv_staus.setText("关注作者");
            }
            anchor_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PaomianfanApp.getInstance().isLogin()) {
                        // Login receives this sheet, so it closes after a login succeeds or fails.
                        Login(context, loginDialog);
                    } else {
                        // The raw int bean.isFollow picks follow or unfollow inside attention. The
                        // icon and label flip right away without waiting for the reply, and the
                        // sheet closes 500 ms later.
                        attention(context, loginDialog, bean.host_id, bean.isFollow, bean.listener);
                        if (bean.isFollow()) {
                            civ_anchor.setImageResource(R.mipmap.share_icon_add);
                            tv_staus.setText("关注作者");
                        } else {
                            civ_anchor.setImageResource(R.mipmap.share_icon_followed);
                            tv_staus.setText("取消关注");
                        }
                        // postDelayed on the label view runs the dismiss on the UI thread after
                        // 500 ms, so the flipped label is visible briefly.
                        tv_staus.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loginDialog.dismiss();
                            }
                        }, 500);
                    }
                }
            });
        } else {
            anchor_lay.setVisibility(View.GONE);
        }

        View report_lay = loginDialog.findViewById(R.id.report_lay);
        if (bean.showReport) {
            report_lay.setVisibility(View.VISIBLE);
            report_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PaomianfanApp.getInstance().isLogin()) {
                        Login(context, loginDialog);
                    } else {

                        // The report kind comes from type: 1 reports ids as kind "1", and 3
                        // reports it as kind "2". Any other type opens no report screen but still
                        // closes the sheet.
                        if (type == 1) {
                            UIHelper.showReportActivity(context, "" + ids, "1");
                        } else if (type == 3) {
                            UIHelper.showReportActivity(context, "" + ids, "2");
                        }
                        loginDialog.dismiss();
                    }

                }
            });
        } else {
            report_lay.setVisibility(View.GONE);
        }
        View add_blacklist = loginDialog.findViewById(R.id.add_blacklist);
        // Visibility follows showBlackList. A tap sends host_id as a decimal string.
        if (bean.showBlackList && !TextUtils.isEmpty("" + bean.host_id)) {
            add_blacklist.setVisibility(View.VISIBLE);
            add_blacklist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PaomianfanApp.getInstance().isLogin()) {
                        Login(context, loginDialog);
                    } else {
                        // intputBlackList closes the sheet itself, on success and on failure.
                        intputBlackList(context, "" + bean.host_id, loginDialog);
                    }
                }
            });
        } else {
            add_blacklist.setVisibility(View.GONE);
        }
        View noInterest = loginDialog.findViewById(R.id.no_interest);
        if (bean.showInterest) {
            noInterest.setVisibility(View.VISIBLE);
            noInterest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PaomianfanApp.getInstance().isLogin()) {
                        Login(context, loginDialog);
                    } else {
                        // interstType 0 ignores the content by ids, and 1 cancels the attention
                        // show by tl_id. Any other value makes the tap do nothing.
                        if (bean.interstType == 0) {
                            ignoreVideo(context, "" + ids, loginDialog, bean.ingoreVideoLister);
                        } else if (bean.interstType == 1) {
                            cancelAttentionShow(context, "" + bean.tl_id, loginDialog, bean.ingoreVideoLister);
                        }
                    }

                }
            });
        } else {
            noInterest.setVisibility(View.GONE);
        }

        // The platform rows work as in showShareDialog, using ids as the content id.
        rl_share_wechat.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                share(context, ids, type, type2, currentPage, listener, SHARE_MEDIA.WEIXIN);
            }
        });
        View rl_share_wechat_circle = loginDialog.findViewById(R.id.rl_share_wechat_circle);
        rl_share_wechat_circle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                share(context, ids, type, type2, currentPage, listener, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        View rl_share_weibo = loginDialog.findViewById(R.id.rl_share_weibo);
        rl_share_weibo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                share(context, ids, type, type2, currentPage, listener, SHARE_MEDIA.SINA);
            }
        });
        View rl_share_qq = loginDialog.findViewById(R.id.rl_share_qq);
        rl_share_qq.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                share(context, ids, type, type2, currentPage, listener, SHARE_MEDIA.QQ);
            }
        });
        View rl_share_qzone = loginDialog.findViewById(R.id.rl_share_qzone);
        rl_share_qzone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                share(context, ids, type, type2, currentPage, listener, SHARE_MEDIA.QZONE);
            }
        });
        // Cancel only closes the sheet; a pending follow, report or share request keeps running.
        TextView tv_cancel = (TextView) loginDialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
            }
        });
        Window dialogPlatformWindow = loginDialog.getWindow();
        WindowManager.LayoutParams platformLp = dialogPlatformWindow.getAttributes();
        dialogPlatformWindow.setGravity(Gravity.BOTTOM);
        dialogPlatformWindow.setWindowAnimations(R.style.MyBottomDialogAnimationStyle);
        platformLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        platformLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogPlatformWindow.setAttributes(platformLp);
        loginDialog.setCanceledOnTouchOutside(true);
        loginDialog.show();
    }

    /**
     * 关注作者
     *
     * @param content
     * @param dialog
     * @param hostid
     * @param listener
     */
    private static void attention(final Activity content, final Dialog dialog, int hostid, int isFollow, final Listener listener) {
        // A positive isFollow sends the unfollow form (fifth argument 2) and reports "0". Zero or
        // less sends the follow form (fifth argument 1) and reports "1". Only a success reaches
        // the listener; a failure shows the server message.
        if (PaomianfanApp.getInstance().isLogin()) {
            if (isFollow > 0) {
                HubRequestHelper.userFollow(content, String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()),
                        "" + hostid, 1, 2, PaomianfanApp.getInstance().getCurrentUser().getAccess_token(), 0, "", "",
                        new HubRequestHelper.OnDataBack<JSON>() {
                            @Override
                            public void onData(@NonNull JSON pData) {
                                // A null listener is allowed; the request still runs, and nothing
                                // is reported back.
                                if (listener != null) {
                                    listener.changeFollow("0");
                                }
                                Logs.loge("RecommendAllHeroAdapter", "取关");
                            }


                            @Override
                            public void onFail(String code, String msg) {
                                ToastHelper.showToast(content, msg);
                            }
                        });
            } else {
                HubRequestHelper.userFollow(content, String.valueOf(PaomianfanApp.getCurrentUserId()),
                        "" + hostid, 1, 1, PaomianfanApp.getInstance().getCurrentUser().getAccess_token(), 0, "", "",
                        new HubRequestHelper.OnDataBack<JSON>() {
                            @Override
                            public void onData(@NonNull JSON pData) {
                                if (listener != null) {
                                    listener.changeFollow("1");
                                }
                                Logs.loge("RecommendAllHeroAdapter", "关注");
                            }


                            @Override
                            public void onFail(String code, String msg) {
                                ToastHelper.showToast(content, msg);
                            }
                        });
            }

        } else {
            // When nobody is logged in, the full-screen login opens instead, and this dialog
            // closes after its result.
            Login(content, dialog);
        }

    }

    /**
     * 加黑名单
     *
     * @param context
     * @param follow_id
     * @param dialog
     */
    private static void intputBlackList(Context context, String follow_id, Dialog dialog) {
        // Raw OnDataBack, so pData is whatever the request yields. Success toasts and closes the
        // sheet; failure closes it without a message.
        HubRequestHelper.inputBlackList(context, follow_id, new HubRequestHelper.OnDataBack() {
            @Override
            public void onData(@NonNull Object pData) {
                Toast.makeText(context, "已加入黑名单", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onFail(String code, String msg) {
                dialog.dismiss();
            }
        });


    }

    /**
     * 屏蔽该视频
     *
     * @param context
     * @param video_id
     * @param loginDialog
     */
    private static void ignoreVideo(Context context, String video_id, Dialog loginDialog, IngoreVideoLister ingoreVideoLister) {
        if (PaomianfanApp.getInstance().isLogin()) {
            // On success the listener is told, so the caller can drop the content; a missing
            // listener only logs. Failure is ignored and leaves the sheet open.
            HubRequestHelper.ignoreVideo(context, video_id, new HubRequestHelper.OnDataBack() {
                @Override
                public void onData(@NonNull Object pData) {
                    if (ingoreVideoLister != null) {
                        ingoreVideoLister.ignoreVideo();
                    } else {
                        Log.e("ignoreVideo", "骚年快去写回调");
                    }
                    loginDialog.dismiss();
                }

                @Override
                public void onFail(String code, String msg) {
                }
            });

        } else {
            Login(context, loginDialog);
        }
    }

    private static void cancelAttentionShow(Context context, String tl_id, Dialog loginDialog, IngoreVideoLister ingoreVideoLister) {
        if (PaomianfanApp.getInstance().isLogin()) {
            // Same flow as ignoreVideo, but sends tl_id to cancelAttentionShow.
            HubRequestHelper.cancelAttentionShow(context, tl_id, new HubRequestHelper.OnDataBack() {
                @Override
                public void onData(@NonNull Object pData) {
                    if (ingoreVideoLister != null) {
                        ingoreVideoLister.ignoreVideo();
                    } else {
                        Log.e("ignoreVideo", "骚年快去写回调");
                    }
                    loginDialog.dismiss();
                }

                @Override
                public void onFail(String code, String msg) {
                }
            });

        } else {
            Login(context, loginDialog);
        }
    }

    /**
     * 登录
     *
     * @param context
     * @param dialog
     */
    private static void Login(final Context context, final Dialog dialog) {
        // Opens the full-screen login. The context must be an Activity, because it is cast without
        // a check.
        DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSON>() {
            @Override
            public void onData(@NonNull JSON pData) {
                // Order on success: spinner off, parse and store the user, toast, close any dialog
                // in the static loginDialog field, open the new-user activity when is_new_user is
                // 1, close the passed dialog, then post a HostpotFragment notice.
                DialogUtils.dismissProgressDialog(context);
                UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                PaomianfanApp.getInstance().setUser(userBean);
                ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                // The local-login path goes through the OnDataBack overload of showLoginDialog,
                // which keeps its dialog in the static field and never closes it on success, so it
                // is closed here.
                DialogUtils.dismissLoginDialogDialog();
                if (userBean.getIs_new_user() == 1){
                    UIHelper.showNewUserDoActivity(context);
                }
                dialog.dismiss();
                EventBus.getDefault().post(new EventBusNotice.HostpotFragment("", 0));

            }

            @Override
            public void onFail(String code, String msg) {
                // On failure the spinner and the passed dialog both close, returning the user to
                // the screen behind them.
                DialogUtils.dismissProgressDialog(context);
                dialog.dismiss();
                ToastHelper.showToast(context, msg);
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

    }

    /**
     * Options for showShareDialog2, set through chained setters that each return this. Booleans
     * start false, ids start at 0, and both listeners start null.
     */
    public static class ShareBottomBean{
        boolean showFollow = false;//是否显示  关注作者 默认为false
        int host_id = 0;//创作者
        /**
         * Follow state as an int. isFollow() treats any non-zero value as followed, and attention
         * tests it with > 0.
         */
        int isFollow = 0;//是否关注
        /**
         * Id sent by the not-interested entry when interstType is 1.
         */
        int tl_id = 0;
        Listener listener;//关注回调
        boolean showInterest=false;//不感兴趣是否显示  默认为false
        /**
         * 0 selects ignoreVideo on the content id, and 1 selects cancelAttentionShow on tl_id.
         */
        int interstType =0;
        boolean showReport = false;//举报显示  默认为false
        IngoreVideoLister ingoreVideoLister;//不再感兴趣 回调的实现类
        boolean showBlackList = false;//拉黑是否显示  默认为false

        public ShareBottomBean(){};

        public ShareBottomBean setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public ShareBottomBean setHost_id(int host_id) {
            this.host_id = host_id;
            return this;
        }

        public ShareBottomBean setIsFollow(int isFollow) {
            this.isFollow = isFollow;
            return this;
        }

        public ShareBottomBean setShowFollow(boolean showFollow) {
            this.showFollow = showFollow;
            return this;
        }
        /**
         * Leaves tl_id as it was, which is 0 unless set earlier.
         */
        public ShareBottomBean setShowInterest(boolean showInterest,int interstType) {
            this.showInterest = showInterest;
            this.interstType = interstType;
            return this;
        }

        /**
         * Sets tl_id too, for the cancelAttentionShow case.
         */
        public ShareBottomBean setShowInterest(boolean showInterest,int interstType,int tl_id) {
            this.showInterest = showInterest;
            this.interstType = interstType;
            this.tl_id = tl_id;
            return this;
        }
        /**
         * Any non-zero value counts: 1 and 2 both return true.
         */
        public boolean isFollow(){
            return isFollow != 0;
        }

        public ShareBottomBean setShowBlackList(boolean showBlackList) {
            this.showBlackList = showBlackList;
            return this;
        }

        public ShareBottomBean setShowReport(boolean showReport) {
            this.showReport = showReport;
            return this;
        }

        public ShareBottomBean setIngoreVideoLister(IngoreVideoLister ingoreVideoLister) {
            this.ingoreVideoLister = ingoreVideoLister;
            return this;
        }
    }


    /**
     * Called after a not-interested request succeeds, from either ignoreVideo or
     * cancelAttentionShow.
     */
    public interface IngoreVideoLister {
            void ignoreVideo();
        }


    /**
     * Public entry to the plain share sheet. Its listener has four empty callbacks, so share
     * results are not reported back. A null or finishing activity makes it return without showing
     * anything.
     */
    public static void share(Activity context, int id, int type
            , int type2, String currentPage) {
        if (context == null || context.isFinishing()) {
            return;
        }
        showShareDialog(context, id, type, type2, currentPage,new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    /**
     * id must be null, empty or a decimal integer. Empty maps to 0 and "42" to 42; anything else
     * makes Integer.valueOf throw NumberFormatException before the sheet opens.
     */
    public static void share2(Activity context, String id, int type
            , int type2, String currentPage, ShareBottomBean shareBottomBean) {
        if (context == null || context.isFinishing()) {
            return;
        }
        showShareDialog2(context, TextUtils.isEmpty(id) ? 0 : Integer.valueOf(id), type, type2, currentPage
                , shareBottomBean, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
    }

    /**
     * 分享
     *
     * @param context
     * @param id              内容 id
     * @param type            内容类型
     * @param memoryUserShare 用户分享渠道
     */
    private static void share(final Activity context, int id, int type,
                              final int memoryUserShare, String currentPage, UMShareListener listener, SHARE_MEDIA sharePlatform) {

        // Fetches the share payload for id, type and page, then builds a UMWeb and starts a
        // ShareAction on the chosen platform with the caller's listener.
        HubRequestHelper.shareContent(context, id, type, currentPage,
                new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject pData) {
                        // fastjson maps the payload onto ShareContent by field name.
                        ShareContent shareContent = JSONObject.parseObject(pData.toString(), ShareContent.class);
                        // Null or empty fields become empty strings before UMWeb and UMImage are
                        // built.
                        UMWeb umWeb = new UMWeb(
                                TextUtils.isEmpty(shareContent.getUrl()) ? "" : shareContent.getUrl(),
                                TextUtils.isEmpty(shareContent.getHeading()) ? "" : shareContent.getHeading(),
                                TextUtils.isEmpty(shareContent.getSubtitle()) ? "" : shareContent.getSubtitle(),
                                new UMImage(context, TextUtils.isEmpty(shareContent.getShare_logo()) ? "" : shareContent.getShare_logo()));

                        new ShareAction(context)
                                .setPlatform(sharePlatform)
                                .withMedia(umWeb)
                                .setCallback(listener)
                                .share();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // A payload failure shows the server message, and no share sheet from the
                        // platform SDK opens.
                        ToastHelper.showToast(context, msg);
                    }
                });


        // Sent right after shareContent without waiting for it, so the memoryUserShare value
        // (type2 from the sheets) is recorded for the current user id even if the payload fetch
        // fails. Its result is ignored.
        HubRequestHelper.memoryUserShare(context, PaomianfanApp.getCurrentUserId(), memoryUserShare,
                new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject pData) {

                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }
                });
    }

}
