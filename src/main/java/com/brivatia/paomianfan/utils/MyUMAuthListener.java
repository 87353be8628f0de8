/*
 * Handles the result of a third-party social sign-in through the Umeng auth callback and passes it
 * to the app's login request. A completed WeChat, QQ or Sina authorization is mapped to type 1, 2
 * or 3 and handed, with the uid and accessToken from the result map, to thirdLogin. thirdLogin
 * records the sign-in with Umeng analytics and calls HubRequestHelper.thirdLogin with the caller's
 * OnDataBack. Errors and cancellations only dismiss the progress dialog, and completion on any
 * other platform does nothing.
 */
package com.brivatia.paomianfan.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brivatia.paomianfan.net.HubRequestHelper;

import java.util.Map;

/**
 * 第三方登录
 */

public class MyUMAuthListener implements UMAuthListener {
    Context mContext;
    HubRequestHelper.OnDataBack mOnDataBack;
    public MyUMAuthListener(Context context, HubRequestHelper.OnDataBack onDataBack) {
        this.mContext = context;
        this.mOnDataBack = onDataBack;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        if (share_media == SHARE_MEDIA.WEIXIN) {
            // Missing "uid" or "accessToken" keys give null, which is passed on unchanged.
            thirdLogin(mContext, 1, map.get("uid"), map.get("accessToken"), mOnDataBack);
        } else if (share_media == SHARE_MEDIA.QQ) {
            thirdLogin(mContext, 2, map.get("uid"), map.get("accessToken"), mOnDataBack);
        } else if (share_media == SHARE_MEDIA.SINA) {
            thirdLogin(mContext, 3, map.get("uid"), map.get("accessToken"), mOnDataBack);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        DialogUtils.dismissProgressDialog(mContext);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        DialogUtils.dismissProgressDialog(mContext);
        if (share_media == SHARE_MEDIA.WEIXIN) {
            Log.v("debug", "WEIXIN");
        } else if (share_media == SHARE_MEDIA.QQ) {
            Log.v("debug", "QQ");
        } else if (share_media == SHARE_MEDIA.SINA) {
            Log.v("debug", "SINA");
        }
    }

    public void thirdLogin(Context context, int type, String openid, String access_token, HubRequestHelper.OnDataBack onDataBack) {
        Logs.loge("thirdLogin", "type=" + type + " openid=" + openid);
        // A type outside 1 to 3 leaves the label empty for analytics, but the number is still sent
        // with the request.
        String thirdType = "";
        switch (type){
            case 1://微信
                thirdType = "WECHAT";
                break;
            case 2://QQ
                thirdType = "QQ";
                break;
            case 3://微博
                thirdType = "SINA";
                break;
        }

        MobclickAgent.onProfileSignIn(thirdType, openid);
        // The request carries the numeric type as a string; the text label is used only for
        // analytics.
        HubRequestHelper.thirdLogin(context, String.valueOf(type), openid, access_token, onDataBack);
    }
}
