/*
 * A clickable layout that, when tapped, stops any playing video. If a user is signed in, it asks
 * the server to cancel an item for that user; otherwise it opens the full-screen login dialog.
 * target_id and type are set through chained setters and are read only at click time, so they must
 * be set before the tap. A successful cancel dismisses the progress dialog and notifies
 * OnCancelBtnClickListener, while a failure shows the server message as a toast. Only the
 * attribute-set constructor inflates the layout and installs the click handler.
 */
package com.brivatia.paomianfan.utils.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.OnCancelBtnClickListener;
import com.brivatia.paomianfan.utils.OnVideoStopPlayListener;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;

/**
 * 设为点播后取消点播
 */
public class CancelItemButton extends RelativeLayout {

    private Context context;
    private String target_id;
    private int type;
    private OnVideoStopPlayListener onVideoStopPlayListener;
    private OnCancelBtnClickListener onCancelBtnClickListener;

    /**
     * Returns this so that the setters can be chained.
     */
    public CancelItemButton setTarget_id(String target_id) {
        this.target_id = target_id;
        return this;
    }

    public CancelItemButton setType(int type) {
        this.type = type;
        return this;
    }

    public CancelItemButton(Context context) {
        super(context);
    }

    public CancelItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cancle_item_view, this);
        init();

    }

    public CancelItemButton setOnVideoStopPlayListener(OnVideoStopPlayListener onVideoStopPlayListener) {
        this.onVideoStopPlayListener = onVideoStopPlayListener;
        return this;
    }

    public CancelItemButton setOnCancelBtnClickListener(OnCancelBtnClickListener onCancelBtnClickListener) {
        this.onCancelBtnClickListener = onCancelBtnClickListener;
        return this;
    }

    /**
     * 初始化view
     */
    private void init() {
        // Both branches call onStopPlay, whenever a listener is set, before any dialog is shown.
        this.setOnClickListener(v -> {
            boolean isLogin = PaomianfanApp.getInstance().isLogin();
            if (isLogin) {
                DialogUtils.showProgressDialog(context);
                if(onVideoStopPlayListener != null){
                    onVideoStopPlayListener.onStopPlay();//停止视频播放
                }
                // The user id and token are read at click time, so the request uses whoever is
                // signed in at that moment. The progress dialog shown above stays open until a
                // cancelHotShow callback dismisses it.
                cancelHotShow(target_id, type,  String.valueOf(PaomianfanApp.getCurrentUserId()), PaomianfanApp.getAccess_token());
            } else {
                if(onVideoStopPlayListener != null){
                    onVideoStopPlayListener.onStopPlay();//停止视频播放
                }
                // A successful login does not replay the tap; the user must tap again to send the
                // cancel request.
                DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject pData) {
                        DialogUtils.dismissProgressDialog(context);
                        // The response JSON is parsed into a UserBean and stored as the app's
                        // current user before the login dialog closes.
                        UserBean user = JSON.parseObject(pData.toString(), UserBean.class);//保存用户信息
                        PaomianfanApp.getInstance().setUser(user);
                        ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                        DialogUtils.dismissLoginDialogDialog();
                        
                        // An is_new_user value of 1 opens the new-user screen after login; any
                        // other value only closes the dialog.
                        if(user.getIs_new_user() == 1){//第一次登陆，跳转到NewuserDO页
                            UIHelper.showNewUserDoActivity(context);
                        } 
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        DialogUtils.dismissProgressDialog(context);
                        ToastHelper.showToast(context, msg);
                    }
                }, dialog -> {
                });
            }
        });
    }

    /**
     * Public so callers can send the request directly. It does not show the progress dialog
     * itself, but both callbacks dismiss it.
     */
    public void cancelHotShow(String target_id, int type, String userId, String accessToken) {
        HubRequestHelper.cancelHotShow(context, target_id, type, userId, accessToken, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                DialogUtils.dismissProgressDialog(context);
                // The listener is told only after the server accepts the cancel, and never on
                // failure.
                if(onCancelBtnClickListener!=null){
                    onCancelBtnClickListener.OnCancleBtnClick();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                DialogUtils.dismissProgressDialog(context);
                ToastHelper.showToast(context, msg);
            }
        });
    }

}
