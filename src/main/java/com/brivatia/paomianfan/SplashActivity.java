/*
 * Shows the launch screen, then hands off to the main screen with any deep-link or push extras
 * taken from the launching intent. onCreate binds the views and reads those extras, then starts
 * background work: a token refresh for a logged-in user and a hot-search-word fetch, both
 * asynchronous and not awaited. If a cached advertisement's largest image is already in Fresco's
 * disk cache, the image and a skip countdown are shown and the timer drives navigation; otherwise
 * navigation is posted after two seconds. The countdown, the skip label and a tap on the image
 * each reach toMainActivity, which finishes this activity.
 */
package com.brivatia.paomianfan;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.message.PushAgent;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.bean.AdvertisingBean;
import com.brivatia.paomianfan.search.bean.SearchHotwordListBean;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.SearchUitl;
import com.brivatia.paomianfan.utils.SharedPrefObjUtils;
import com.brivatia.paomianfan.utils.UIHelper;

import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @desc 启动页
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private SimpleDraweeView splashView;


    //倒计时用的定时器
    Timer timer = new Timer();
    //用来倒计时的TextView
    private TextView tvAdvertisementTime;
    //倒数的秒数
    int advertisement_time = 5;

    /**
     * Runs on the Timer's background thread, so the counter and label are touched only inside
     * runOnUiThread. With a one-second delay and period it shows 跳过4s at 1 s and reaches 0 at 5 s,
     * when it cancels the timer and navigates; a cancelled Timer cannot be scheduled again.
     */
    TimerTask task = new TimerTask() {

        @Override
        public void run() {

            runOnUiThread(new Runnable() {// UI thread
                @Override
                public void run() {
                    advertisement_time--;
                    tvAdvertisementTime.setText("跳过" + advertisement_time + "s");
                    if (advertisement_time <= 0) {
                        timer.cancel();
                        toMainActivity();
                    }
                }
            });
        }

    };
    private String webJumpUri;
    private String tag;
    private String customId;
    private String webUrl;
    private String tagName;
    private AdvertisingBean advertisingBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();
        startInitData();
    }

    private void init() {
        splashView = (SimpleDraweeView) findViewById(R.id.splashView);
        tvAdvertisementTime = (TextView) findViewById(R.id.tv_advertisement_time);
        tvAdvertisementTime.setOnClickListener(this);
        splashView.setOnClickListener(this);
        String scheme = getIntent().getScheme();
        //web跳转
        if (scheme != null && scheme.equals("paomianfan")) {
            // Only for intents with the paomianfan scheme; the whole data URI is URL-decoded and
            // later handed to the main screen as the web jump target.
            webJumpUri = URLDecoder.decode(getIntent().getData().toString());
        }
        // Missing extras stay null and are forwarded unchanged to the main screen.
        tag = getIntent().getStringExtra("KEY_STRING_DATA");
        customId = getIntent().getStringExtra("CUSTOM_ID");
        webUrl = getIntent().getStringExtra("WEB_URL");
        tagName = getIntent().getStringExtra("TAG_INOF");
    }

    private void startInitData() {
        //用于异常登出
        boolean isLogin = PaomianfanApp.getInstance().isLogin();
        if (isLogin) {
            // Fire-and-forget: the splash flow below does not wait for the refresh result.
            refreshToken(PaomianfanApp.getInstance().getCurrentUser().getRefresh_token(), PaomianfanApp.getInstance().getCurrentUser().getUnionid());
        }
        getHotSearchData();
        advertisingBean = SharedPrefObjUtils.readAdvertising(this);
        // The ad path needs a cached bean with at least one image; otherwise a fixed two-second
        // splash is used.
        if (advertisingBean != null && advertisingBean.getImg_list() != null && advertisingBean.getImg_list().size() > 0) {
            String img_src = advertisingBean.getMaxImage().getImg_src();
            Uri uri = Uri.parse(img_src);
            // Only the main disk cache is checked, keyed by the image URI string, so an ad image
            // not downloaded before is not shown on this launch and the two-second fallback runs
            // instead.
            boolean b = Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(uri.toString()));
            if (b) {
                splashView.setVisibility(View.VISIBLE);
                tvAdvertisementTime.setVisibility(View.VISIBLE);
                ImageUtil.showResizeImg(uri, splashView, AppUtil.measurePhoneWidth(this), AppUtil.measurePhoneHeight(this));
                splashView.setImageURI(img_src);
                timer.schedule(task, 1000, 1000);

            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        toMainActivity();
                    }
                }, 2000);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    toMainActivity();
                }
            }, 2000);
        }


    }

    private void refreshToken(String refresh_token, String unionid) {
        HubRequestHelper.refreshToken(this, refresh_token, unionid, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                // On success both tokens are replaced in the stored user, then the push
                // registration id, when the push SDK has one, is sent with the new access token.
                UserBean userBean = PaomianfanApp.getInstance().getCurrentUser();
                userBean.setAccess_token(pData.getString("access_token"));
                userBean.setRefresh_token(pData.getString("refresh_token"));
                PaomianfanApp.getInstance().setUser(userBean);
                String deviceToken = PushAgent.getInstance(SplashActivity.this).getRegistrationId();
                if (deviceToken != null) {
                    pushIdRecord(userBean.getAccess_token(), userBean.getUnionid(), deviceToken);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // A failed refresh clears the current user, which logs the app out.
                PaomianfanApp.getInstance().setUser(null);
            }
        });
    }

    private void toMainActivity() {
        toMainActivity(false);
    }

    /**
     * finish() removes the splash from the back stack. isAd is true only when the ad image itself
     * was tapped.
     */
    private void toMainActivity(boolean isAd) {
        UIHelper.showMainActivity(SplashActivity.this, tag, customId, webUrl, tagName, webJumpUri, isAd);
        finish();
    }

    private void getHotSearchData() {
        HubRequestHelper.getHotSearchWord(this, new HubRequestHelper.OnDataBack<SearchHotwordListBean>() {
            @Override
            public void onData(@NonNull SearchHotwordListBean pData) {
                // Failures are ignored; only a successful response replaces the saved hot-word
                // list.
                SearchUitl.saveHotWordList(pData.getHost());
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    public void pushIdRecord(String access_token, String unionid, String pushid) {
        HubRequestHelper.pushIdRecord(this, access_token, unionid, pushid, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {

            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both taps cancel the countdown first, so the timer cannot call toMainActivity a second
        // time.
        switch (v.getId()) {
            case R.id.tv_advertisement_time:
                timer.cancel();
                toMainActivity();
                break;
            case R.id.splashView:
                timer.cancel();
                toMainActivity(true);
                break;
            default:
                break;
        }
    }
}
