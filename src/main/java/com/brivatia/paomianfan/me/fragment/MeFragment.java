/*
 * Renders the user's own profile tab and switches between a logged-out panel and a logged-in panel
 * according to PaomianfanApp.getInstance().isLogin(). Every clickable row goes through one shared
 * NoDoubleClickListener into onClick, which dispatches by view id either to a login flow or to a
 * screen opened through UIHelper. The social login callbacks and the full-screen login dialog
 * parse the response into a UserBean, store it with setUser, then call onResume so the panels
 * re-read the login state. The logged-in avatar is loaded at 120 by 120, and when the fragment is
 * destroyed while logged in, its URI is passed to ImageUtil.clearSingleCache.
 */
package com.brivatia.paomianfan.me.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalveto.xiaoquan.utils.EventBusNotice;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.base.SimpleListPage;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.Logs;
import com.brivatia.paomianfan.utils.MyUMAuthListener;
import com.brivatia.paomianfan.utils.NoDoubleClickListener;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;

import org.greenrobot.eventbus.EventBus;

public class MeFragment extends BaseFragment {
    /**
     * rl_unlogin and rl_logined are alternative header panels. Each run of onResume, and of
     * onHiddenChanged with hidden false, makes exactly one of them visible.
     */
    RelativeLayout rl_unlogin;
    RelativeLayout rl_logined;
    LinearLayout rl_login_wechat;
    LinearLayout rl_login_qq;
    LinearLayout rl_login_weibo;
    LinearLayout rl_login_by_phone;
    SimpleDraweeView civ_user_avatar;
    ImageView iv_user_vip;
    TextView tv_user_name;
    RelativeLayout rl_my_attention;
    RelativeLayout rl_setting;
    RelativeLayout rl_contact_us;
    RelativeLayout rl_my_praise;
    /**
     * ll_login_layout, rl_upload_manager and rl_my_activity are shown together with rl_logined and
     * hidden together with rl_unlogin by both refresh methods.
     */
    LinearLayout ll_login_layout;
    RelativeLayout rl_my_homepage;
    RelativeLayout rl_upload_manager;
    RelativeLayout rl_my_activity;
    private PopupWindow popupWindow;

    /**
     * Shared by every registered row, so the id dispatch lives in a single switch. onClick itself
     * is a plain public method and is never registered on a view directly.
     */
    private NoDoubleClickListener doubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            MeFragment.this.onClick(v);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View view) {
        rl_unlogin = (RelativeLayout) view.findViewById(R.id.rl_unlogin);
        rl_logined = (RelativeLayout) view.findViewById(R.id.rl_logined);
        rl_logined.setOnClickListener(doubleClickListener);
        rl_login_wechat = (LinearLayout) view.findViewById(R.id.rl_login_wechat);
        rl_login_wechat.setOnClickListener(doubleClickListener);
        rl_login_qq = (LinearLayout) view.findViewById(R.id.rl_login_qq);
        rl_login_qq.setOnClickListener(doubleClickListener);
        rl_login_weibo = (LinearLayout) view.findViewById(R.id.rl_login_weibo);
        rl_login_weibo.setOnClickListener(doubleClickListener);
        rl_login_by_phone = (LinearLayout) view.findViewById(R.id.rl_login_by_phone);
        rl_login_by_phone.setOnClickListener(doubleClickListener);
        civ_user_avatar = (SimpleDraweeView) view.findViewById(R.id.civ_user_avatar);
        iv_user_vip = (ImageView) view.findViewById(R.id.iv_user_vip);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        rl_my_attention = (RelativeLayout) view.findViewById(R.id.rl_my_attention);
        rl_my_attention.setOnClickListener(doubleClickListener);
        rl_my_praise = (RelativeLayout) view.findViewById(R.id.rl_my_praise);
        rl_my_praise.setOnClickListener(doubleClickListener);
        rl_contact_us = (RelativeLayout) view.findViewById(R.id.rl_contact_us);
        rl_contact_us.setOnClickListener(doubleClickListener);
        rl_setting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        rl_setting.setOnClickListener(doubleClickListener);
        ll_login_layout = (LinearLayout) view.findViewById(R.id.ll_login_layout);
        rl_my_homepage = (RelativeLayout) view.findViewById(R.id.rl_my_homepage);
        rl_my_homepage.setOnClickListener(doubleClickListener);
        rl_upload_manager = (RelativeLayout) view.findViewById(R.id.rl_upload_manager);
        rl_upload_manager.setOnClickListener(doubleClickListener);
        rl_my_activity = (RelativeLayout) view.findViewById(R.id.rl_my_activity);
        rl_my_activity.setOnClickListener(doubleClickListener);

        // Only an initial state. onResume sets all three views again, and its logged-out branch
        // hides the upload-manager and activity rows that are made visible here.
        if (!PaomianfanApp.getInstance().isLogin()){
            ll_login_layout.setVisibility(View.GONE);
            rl_upload_manager.setVisibility(View.VISIBLE);
            rl_my_activity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logs.loge("onHiddenChanged","onHiddenChanged-"+hidden);
        if (!hidden){
            if (PaomianfanApp.getInstance().isLogin()) {
                rl_unlogin.setVisibility(View.GONE);
                rl_logined.setVisibility(View.VISIBLE);
                ll_login_layout.setVisibility(View.VISIBLE);
                rl_upload_manager.setVisibility(View.VISIBLE);
                rl_my_activity.setVisibility(View.VISIBLE);
                // Assumes getCurrentUser is not null whenever isLogin is true.
                Uri uri = Uri.parse(PaomianfanApp.getInstance().getCurrentUser().getHead_img());
                ImageUtil.showResizeImg(uri, civ_user_avatar,120,120);
                tv_user_name.setText(PaomianfanApp.getInstance().getCurrentUser().getUser_name());
            } else {
                rl_unlogin.setVisibility(View.VISIBLE);
                rl_logined.setVisibility(View.GONE);
                rl_upload_manager.setVisibility(View.GONE);
                rl_my_activity.setVisibility(View.GONE);
                ll_login_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on each resume and is also called directly by the login callbacks and dialog
        // dismiss listeners in onClick. That way a login that just finished updates the header
        // without leaving the screen.
        super.onResume();
        Logs.loge("onResume","onResume-"+PaomianfanApp.getInstance().isLogin());
        if (PaomianfanApp.getInstance().isLogin() ) {
            rl_unlogin.setVisibility(View.GONE);
            rl_logined.setVisibility(View.VISIBLE);
            rl_upload_manager.setVisibility(View.VISIBLE);
            rl_my_activity.setVisibility(View.VISIBLE);
            ll_login_layout.setVisibility(View.VISIBLE);
            // head_img is never null here, because getHead_img turns null into "". The 120 by 120
            // size matches onHiddenChanged.
            Uri uri = Uri.parse(PaomianfanApp.getInstance().getCurrentUser().getHead_img());
            ImageUtil.showResizeImg(uri, civ_user_avatar,120,120);
            tv_user_name.setText(PaomianfanApp.getInstance().getCurrentUser().getUser_name());
            if (ll_login_layout != null){
                ll_login_layout.setVisibility(View.VISIBLE);
            }
        } else {
            rl_unlogin.setVisibility(View.VISIBLE);
            rl_logined.setVisibility(View.GONE);
            ll_login_layout.setVisibility(View.GONE);
            rl_upload_manager.setVisibility(View.GONE);
            rl_my_activity.setVisibility(View.GONE);
        }

    }

    /**
     * Uploads the push registration id together with the new session's access token and unionid.
     * Both callbacks are empty, so neither outcome affects the UI or the login flow.
     */
    private void pushIdRecord(String accessToken, String unionid, String pushid) {
        HubRequestHelper.pushIdRecord(getActivity(), accessToken, unionid, pushid, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
    }
    /**
     * Takes the Activity as a parameter rather than calling getActivity. The progress dialog shown
     * here is dismissed in both callbacks.
     */
    public void getOnGoingActivtyId(final Activity context) {
        DialogUtils.showProgressDialog(context);
        HubRequestHelper.getOnGoingActivtyId(context, new HubRequestHelper.OnDataBack<Integer>() {
            @Override
            public void onData(@NonNull Integer pData) {
                DialogUtils.dismissProgressDialog(context);
                if (pData != null){
                    // Opens a web view on /activity/event/getUserActivity with the current user id
                    // and access token appended, passing the activity id as a string; for example,
                    // an id of 7 is passed as "7".
                    UIHelper.showWebViewActivity(context,ConstantsGlobal.makeGetUri(context, "/activity/event/getUserActivity","&userId="+PaomianfanApp.getCurrentUserId()+"&accessToken="+PaomianfanApp.getAccess_token()), "", String.valueOf(pData));
                }
            }
            @Override
            public void onFail(String code, String msg) {
                DialogUtils.dismissProgressDialog(context);
                // On failure the server's message is shown as a toast and no screen is opened.
                ToastHelper.showToast(context,msg);
            }
        });
    }

    /**
     * Dispatches by view id; any id not listed falls to default and does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_login_by_phone:
                // Phone login happens entirely inside the dialog. Closing it, whether or not a
                // login succeeded, re-runs onResume to refresh the panels.
                DialogUtils.showLoginDialog(getActivity(), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onResume();
                    }
                });
                break;

            case R.id.rl_login_qq:
                // The progress dialog opens before the platform request starts. Both callbacks
                // dismiss it, but only while the fragment is still attached.
                DialogUtils.showProgressDialog(getActivity());
                MyUMAuthListener umAuthListener = new MyUMAuthListener(getActivity(), new HubRequestHelper.OnDataBack<JSON>() {
                    @Override
                    public void onData(@NonNull JSON pData) {
                        // getActivity() returns null once the fragment is detached, and the result
                        // may arrive after that, so the whole handling is skipped in that case.
                        if (getActivity() != null) {
                            DialogUtils.dismissProgressDialog(getActivity());
                            Intent intent = new Intent();
                            intent.setAction("UPDATE_UI");
                            getActivity().sendBroadcast(intent);
                            // fastjson fills UserBean through its setters by key name. setUser
                            // must run before onResume, because onResume reads getCurrentUser.
                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);
                            onResume();

                            // Here this refers to the anonymous OnDataBack callback, not the
                            // fragment, so that callback is what the posted EventBusNotice.Logout
                            // carries.
                            EventBus.getDefault().post(new EventBusNotice.Logout(this));
                            // Only an is_new_user of exactly 1 opens the extra screen; the int
                            // defaults to 0 when the key is missing.
                            if (userBean.getIs_new_user() == 1) {

                                UIHelper.showNewUserDoActivity(getActivity());
                            }
                        // Still inside the attached check. When getRegistrationId returns null, no
                        // record is sent.
                        String pushid = PushAgent.getInstance(getActivity()).getRegistrationId();
                        if (pushid!=null){
                            pushIdRecord(userBean.getAccess_token(),userBean.getUnionid(),pushid);
                        }
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (getActivity() != null) {
                            DialogUtils.dismissProgressDialog(getActivity());
                            ToastHelper.showToast(getActivity(), msg);
                        }
                    }
                });
                // Starts the platform login. The listener's callbacks arrive later, which is why
                // each of them checks getActivity().
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, umAuthListener);

                break;

            // Same flow as the rl_login_qq case; only SHARE_MEDIA.SINA, passed to getPlatformInfo
            // below, differs.
            case R.id.rl_login_weibo:
                DialogUtils.showProgressDialog(getActivity());
                MyUMAuthListener umAuthListener1 = new MyUMAuthListener(getActivity(), new HubRequestHelper.OnDataBack<JSON>() {
                    @Override
                    public void onData(@NonNull JSON pData) {
                        if (getActivity() != null) {
                            DialogUtils.dismissProgressDialog(getActivity());
                            Intent intent = new Intent();
                            intent.setAction("UPDATE_UI");
                            getActivity().sendBroadcast(intent);
                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);
                            onResume();

                            EventBus.getDefault().post(new EventBusNotice.Logout(this));
                            if (userBean.getIs_new_user() == 1) {

                                UIHelper.showNewUserDoActivity(getActivity());
                            }
                        String pushid = PushAgent.getInstance(getActivity()).getRegistrationId();
                        if (pushid!=null){
                            pushIdRecord(userBean.getAccess_token(),userBean.getUnionid(),pushid);
                        }
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (getActivity() != null) {
                            DialogUtils.dismissProgressDialog(getActivity());
                            ToastHelper.showToast(getActivity(), msg);
                        }
                    }
                });
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.SINA, umAuthListener1);
                break;

            // Same flow as the rl_login_qq case; only SHARE_MEDIA.WEIXIN, passed to
            // getPlatformInfo below, differs.
            case R.id.rl_login_wechat:
                DialogUtils.showProgressDialog(getActivity());
                MyUMAuthListener umAuthListener2 = new MyUMAuthListener(getActivity(), new HubRequestHelper.OnDataBack<JSON>() {
                    @Override
                    public void onData(@NonNull JSON pData) {
                        if (getActivity() != null) {
                            DialogUtils.dismissProgressDialog(getActivity());
                            Intent intent = new Intent();
                            intent.setAction("UPDATE_UI");
                            getActivity().sendBroadcast(intent);
                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);
                            onResume();

                            EventBus.getDefault().post(new EventBusNotice.Logout(this));
                            if (userBean.getIs_new_user() == 1) {

                                UIHelper.showNewUserDoActivity(getActivity());
                            }
                        String pushid = PushAgent.getInstance(getActivity()).getRegistrationId();
                        if (pushid!=null){
                            pushIdRecord(userBean.getAccess_token(),userBean.getUnionid(),pushid);
                        }
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (getActivity() != null) {
                            DialogUtils.dismissProgressDialog(getActivity());
                            ToastHelper.showToast(getActivity(), msg);
                        }
                    }
                });
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener2);
                break;
            case R.id.rl_logined:
                UIHelper.showUserInfoActivity(getActivity());
                break;

            case R.id.rl_my_homepage:
                // band_user_id is parsed as an integer and compared with 0. For example, "10"
                // opens the streamer screen with mode 1, while "0" or "-3" opens it with mode 6.
                // The host id is passed either way.
                if(Integer.valueOf(PaomianfanApp.getInstance().getCurrentUser().getBand_user_id())>0){
                    UIHelper.showStreamerDetailActivity(getActivity(), PaomianfanApp.getInstance().getCurrentUser().getHost_id(), 1);
                }else {
                    UIHelper.showStreamerDetailActivity(getActivity(), PaomianfanApp.getInstance().getCurrentUser().getHost_id(), 6);
                }
                break;

            case R.id.rl_my_attention:
                // A missing current user counts as logged out even if isLogin reports true, so
                // getCurrentUser is non-null whenever the attention screen is opened below.
                if (!PaomianfanApp.getInstance().isLogin() || PaomianfanApp.getInstance().getCurrentUser() == null) {
                    // On success this stores the user, shows a toast, closes the login dialog and
                    // refreshes the panels. Any dismissal of the dialog also calls onResume.
                    DialogUtils.showLoginFullScreenDialog(getActivity(), new HubRequestHelper.OnDataBack<JSON>() {
                        @Override
                        public void onData(@NonNull JSON pData) {
                            DialogUtils.dismissProgressDialog(getActivity());
                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);
                            ToastHelper.showToast(getContext(), getContext().getResources().getString(R.string.login_success));
                            DialogUtils.dismissLoginDialogDialog();
                            onResume();
                            if (userBean.getIs_new_user() == 1) {
                                UIHelper.showNewUserDoActivity(getActivity());
                            }
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(getActivity());
                            ToastHelper.showToast(getActivity(), msg);
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            onResume();
                        }
                    });
                    // The return skips navigation, so after logging in here the user has to tap
                    // the row again to open the screen.
                    return;
                }
                UIHelper.showMyAttentionActivity(getActivity());
                break;

            case R.id.rl_my_praise:
                // Same login guard and dialog handling as the rl_my_attention case, so
                // getCurrentUser is non-null by the time the bundle below is built.
                if (!PaomianfanApp.getInstance().isLogin() || PaomianfanApp.getInstance().getCurrentUser() == null) {
                    DialogUtils.showLoginFullScreenDialog(getActivity(), new HubRequestHelper.OnDataBack<JSON>() {
                        @Override
                        public void onData(@NonNull JSON pData) {
                            DialogUtils.dismissProgressDialog(getActivity());
                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);
                            ToastHelper.showToast(getContext(), getContext().getResources().getString(R.string.login_success));
                            DialogUtils.dismissLoginDialogDialog();
                            onResume();
                            if (userBean.getIs_new_user() == 1) {
                                UIHelper.showNewUserDoActivity(getActivity());
                            }
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(getActivity());
                            ToastHelper.showToast(getActivity(), msg);
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            onResume();
                        }
                    });
                    return;
                }

                // The praise list opens through the generic SimpleListPage host with MY_PRAISE,
                // and the current user's id goes into the bundle under the key "user_id".
                Bundle myPraiseBundle = new Bundle();
                myPraiseBundle.putInt("user_id", PaomianfanApp.getInstance().getCurrentUser().getUser_id());
                UIHelper.showSimpleBack(getActivity(), SimpleListPage.MY_PRAISE, myPraiseBundle);
                break;
            case R.id.rl_my_activity:
                // Passes the host Activity, which getOnGoingActivtyId uses for its dialog, its
                // request and the web view it may open.
                getOnGoingActivtyId(getActivity());
                break;
            case R.id.rl_upload_manager:
                UIHelper.showUploadManagerActivity(getActivity());
                break;
            case R.id.rl_contact_us:
                UIHelper.showContactUsActivity(getActivity());
                break;
            case R.id.rl_setting:
                UIHelper.showSettingActivity(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only done while logged in, since getCurrentUser is read here; when logged out, no cache
        // entry is touched.
        if (PaomianfanApp.getInstance().isLogin()){
            Uri uri = Uri.parse(PaomianfanApp.getInstance().getCurrentUser().getHead_img());
            ImageUtil.clearSingleCache(uri);
        }
    }
}
