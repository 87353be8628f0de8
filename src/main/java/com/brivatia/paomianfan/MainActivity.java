/*
 * MainActivity is the app's home screen: it hosts four bottom-tab fragments and acts on what the
 * launching intent asks for. onCreate finds the views, builds the fragments, then handles push
 * extras, web-link extras and a saved advertisement jump. After that it refreshes the cached ad
 * image, first asking for storage permission if it is not yet held. Tabs switch through change(),
 * which maps a button id to a fragment with getFragmentByTag and then hides or shows fragments in
 * switchContent. nowFragment (the selected button id) and mContent (the fragment on screen) are
 * the state these methods share. The back key is passed to the fragment on screen when it is one
 * of the handled types.
 */
package com.brivatia.paomianfan;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.dalveto.xiaoquan.utils.EventBusNotice;
import com.umeng.socialize.UMShareAPI;
import com.brivatia.paomianfan.attention.fragment.FirstTabFragment;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.BaseFragment;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.concern.fragment.NewConcernFragment;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.me.fragment.MeFragment;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.bean.AdvertisingBean;
import com.brivatia.paomianfan.recommend.fragment.RecommendFragment;
import com.brivatia.paomianfan.recommend.fragment.RecommendFragment2;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.KeyboardStatusDetector;
import com.brivatia.paomianfan.utils.SharedPrefObjUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.AnimationButton;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * App主页面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * frame
     */
    private FragmentManager mFragMgr;

    /**
     * 记录当前展开的frame
     */
    private Fragment mContent;
    /**
     * 推荐
     */
    private AnimationButton radioRecommend;
    /**
     * Bottom button whose id selects concernFragment in getFragmentByTag.
     */
    private AnimationButton radioConcern;
    /**
     * 排行
     */
    private AnimationButton radioRanklist;
    /**
     * Bottom button whose id selects meFragment.
     */
    private AnimationButton radioMe;

    /**
     * Returned by getFullScreenLayout for use by other classes.
     */
    private FrameLayout fullScreenLayout;
    /**
     * 组合按钮，方便对按钮集体操作
     */
    private List<AnimationButton> buttonGroup;
    /**
     * Holds a FirstTabFragment from initFragments; also the fallback for unknown ids in
     * getFragmentByTag.
     */
    private BaseFragment recommendFragment;
    /**
     * Holds a RecommendFragment2, which the radioConcern tab shows.
     */
    public BaseFragment concernFragment;
    /**
     * 排行
     */
    private BaseFragment ranklistFragment;
    /**
     * Holds a MeFragment; webClick calls into it for the "toupiao" link when the user is logged
     * in.
     */
    private BaseFragment meFragment;
    /**
     * 底部按钮
     */
    private View footView;

    /**
     * Registered in init and unregistered in onDestroy; its callback hides the bottom bar while
     * the soft keyboard is showing.
     */
    private KeyboardStatusDetector keyboardStatusDetector;

    /**
     * Id of the selected tab button, or 0 until a tab is first chosen. change() compares it to
     * ignore repeat taps, and switchContent reads it when it adds the first fragment.
     */
    private int nowFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: init must find the buttons and initFragments must build the fragments
        // before umengPushClick and webClick switch tabs or use meFragment.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        initFragments();
        umengPushClick();
        webClick();
        jumpToWebView();//跳转上一次引导页面的广告跳转页

        // If the permission is already held, the ad is fetched now; otherwise the request uses
        // code 10001, and permissionListener calls advertising() once it is granted.
        if (AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            advertising();//从服务器下载图片
        } else {
            checkPermission();//请求权限
        }
    }

    /**
     * 跳转上一次引导页面的广告跳转页
     */
    private void jumpToWebView() {
        // Defaults to false, so an intent without this extra opens nothing.
        boolean isJump = getIntent().getBooleanExtra("WEB_JUMP_ADVERTISEMENT", false);
        if (isJump) {
            AdvertisingBean advertisingBean = SharedPrefObjUtils.readAdvertising(this);
            // Opens the link_url and id of the ad that advertising() last stored through
            // saveAdvertising.
            UIHelper.showWebViewActivity(this, advertisingBean.getLink_url(), "", advertisingBean.getId(), true, 1);
        }
    }

    private void init() {
        keyboardStatusDetector = new KeyboardStatusDetector();
        // The footer is hidden when the keyboard opens and shown again when it closes; the null
        // checks cover callbacks that run before footView is assigned at the end of init.
        keyboardStatusDetector.setVisibilityListener(new KeyboardStatusDetector.KeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean keyboardVisible) {
                if (keyboardVisible) {
                    if (footView != null) {
                        footView.setVisibility(View.GONE);
                    }
                } else {
                    if (footView != null) {
                        footView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        keyboardStatusDetector.registerActivity(this);
        mFragMgr = getSupportFragmentManager();
        radioRecommend = (AnimationButton) findViewById(R.id.radioRecommend);
        radioConcern = (AnimationButton) findViewById(R.id.radioConcern);
        radioRanklist = (AnimationButton) findViewById(R.id.radioRanklist);
        radioMe = (AnimationButton) findViewById(R.id.radioMe);
        fullScreenLayout = (FrameLayout) findViewById(R.id.fullScreenLayout);
        // The order of the list does not matter, because setButtonSelected matches buttons by id.
        buttonGroup = new ArrayList<>();
        buttonGroup.add(radioRecommend);
        buttonGroup.add(radioConcern);
        buttonGroup.add(radioMe);
        buttonGroup.add(radioRanklist);

        footView = findViewById(R.id.footView);
    }

    /**
     * This interface method does nothing; tab switching is done in change(View).
     */
    @Override
    public void onClick(View v) {

    }

    private void webClick() {
        //网页调用APP跳转
        Intent intentWebUri = getIntent();
        String webJumpUrlString = intentWebUri.getStringExtra("WEB_JUMP_URI");
        if (webJumpUrlString != null) {
            Uri dataOri = Uri.parse(webJumpUrlString);
            if (dataOri != null) {
                String host = dataOri.getHost();
                if (host != null) {
                    String jumpId = dataOri.getQueryParameter("id");
                    if (host.equals("searchHost")) {
                        //搜索页
                        UIHelper.showSearchActivity(this);
                    } else if (host.equals("zhubo")) {
                        //主播详情
                        UIHelper.showStreamerDetailActivity(this, jumpId == null ? 0 : Integer.valueOf(jumpId), 1);
                    } else if (host.equals("video")) {
                        //跳转到某个视频

                        UIHelper.showVideoDetailActivity(this, jumpId == null ? "0" : jumpId);
                    } else if (host.equals("topic")) {
                        //专辑列表

                        UIHelper.showSpecialTopicActivity(this, jumpId);
                    } else if (host.equals("vList")) {
                        String pathString = dataOri.getPath();
                        if (pathString != null) {
                            if (pathString.equals("")) {
                                String hostId = dataOri.getQueryParameter("hostId");
                                String data = dataOri.getQueryParameter("time");
                                String playId = dataOri.getQueryParameter("playId");
                                UIHelper.showAnchorDateVideoListActivity(this, data, hostId, playId);
                            } else if (pathString.contains("theme")) {
                                //名人堂

                                UIHelper.showDeserveFollowListActivity(this, jumpId);
                            }
                        }
                    } else if (host.equals("toupiao")) {
                        // A logged-in user is sent into MeFragment's ongoing-activity lookup.
                        // Anyone else gets a prompt, and its confirm button closes the prompt and
                        // opens the full-screen login dialog.
                        if (PaomianfanApp.getInstance().isLogin()) {
                            if (meFragment != null) {
                                ((MeFragment) meFragment).getOnGoingActivtyId(this);
                            }
                        } else {
                            DialogUtils.showHuoDongDialog(MainActivity.this, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    DialogUtils.showLoginFullScreenDialog(MainActivity.this, new HubRequestHelper.OnDataBack<JSONObject>() {
                                        @Override
                                        public void onData(@NonNull JSONObject jsonObject) {
                                            DialogUtils.dismissProgressDialog(MainActivity.this);
                                            // The login response is parsed into UserBean and
                                            // stored as the app's current user. Then the login
                                            // dialog is closed, and only when is_new_user equals 1
                                            // is the new-user screen opened.
                                            UserBean userBean = JSON.parseObject(jsonObject.toString(), UserBean.class);
                                            PaomianfanApp.getInstance().setUser(userBean);
                                            ToastHelper.showToast(MainActivity.this, MainActivity.this.getResources().getString(R.string.login_success));
                                            DialogUtils.dismissLoginDialogDialog();
                                            if (userBean.getIs_new_user() == 1) {
                                                //新用户
                                                UIHelper.showNewUserDoActivity(MainActivity.this);
                                            }
                                        }

                                        @Override
                                        public void onFail(String code, String msg) {
                                            DialogUtils.dismissProgressDialog(MainActivity.this);
                                            ToastHelper.showToast(MainActivity.this, msg);
                                        }
                                    }, new DialogInterface.OnDismissListener() {
                                        // Closing the login dialog needs no extra handling here.
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {

                                        }
                                    });

                                }
                            }, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }
            }
        }
    }


    /**
     * KEY_STRING_DATA chooses the screen and CUSTOM_ID the item; WEB_URL and TAG_INOF are used
     * only by the web and tag targets. Integer.valueOf throws NumberFormatException if customId is
     * not numeric for the anchor and tag targets.
     */
    private void umengPushClick() {
        String notificationID = getIntent().getStringExtra("KEY_STRING_DATA");
        String customId = getIntent().getStringExtra("CUSTOM_ID");
        String webUrl = getIntent().getStringExtra("WEB_URL");
        String tagInfo = getIntent().getStringExtra("TAG_INOF");
        // A null value or "CONCERN_FRAGMENTA" does nothing here. Any other value first brings up
        // the recommend tab, even when no branch below matches it.
        if (notificationID != null && !notificationID.equals("CONCERN_FRAGMENTA")) {
            // Set before switchContent, because while mContent is still null switchContent picks
            // the fragment to add from nowFragment.
            nowFragment = R.id.radioRecommend;
            switchContent(getFragmentByTag(radioRecommend.getId()));
            if (notificationID.equals("SPECIAL_TOPIC_ACTIVITY")) {
                UIHelper.showSpecialTopicActivity(this, customId);
            } else if (notificationID.equals("HERO_List_ACTIVITY")) {
                UIHelper.showHeroListActivity(this, customId);
            } else if (notificationID.equals("ANCHOR_DETAIL_ACTIVITY")) {
                UIHelper.showStreamerDetailActivity(this, Integer.valueOf(customId), 1);
            } else if (notificationID.equals("TAG_VIDEO_LIST_ACTIVITY")) {
                UIHelper.showTagVideoListActivity(this, tagInfo, Integer.valueOf(customId));
            } else if (notificationID.equals("VIDEO_DETAIL_ACTIVITY")) {
                UIHelper.showVideoDetailActivity(this, customId);
            } else if (notificationID.equals("WEB_VIEW_ACTIVITY")) {
                UIHelper.showWebViewActivity(this, webUrl, "");
            }
        }
    }

    /**
     * 设置按钮选中状态
     */
    private void setButtonSelected(AnimationButton view) {
        // The button with the matching id is selected with a zoom-in animation, and every other
        // button is cleared.
        for (AnimationButton button : buttonGroup) {
            if (button.getId() != view.getId()) {
                button.setSelected(false);
            } else {
                //点击缩放动画
                button.setSelected(true, ConstantsGlobal.AnimationType.ZoomIn);
            }
        }
    }


    public void change(@NonNull View v) {
        switch (v.getId()) {
            case R.id.radioRecommend:
                // Tapping the recommend tab while it is already shown plays a rotate animation and
                // refreshes the fragment instead of switching. The cast holds because
                // initFragments stores a FirstTabFragment there.
                if (nowFragment == R.id.radioRecommend) {
                    radioRecommend.setSelected(true, ConstantsGlobal.AnimationType.ROTATE_IN);
                    ((FirstTabFragment) recommendFragment).refresh();
                } else {
                    setButtonSelected(radioRecommend);
                    nowFragment = R.id.radioRecommend;
                    // The tab-change event is posted before the fragment is switched.
                    EventBus.getDefault().post(new EventBusNotice.MainFragmentChanged(MainActivity.this, R.id.radioRecommend));
                    switchContent(getFragmentByTag(radioRecommend.getId()));
                }
                break;
            case R.id.radioConcern:
                // The other tabs ignore a tap on the tab that is already selected.
                if (nowFragment != R.id.radioConcern) {
                    setButtonSelected(radioConcern);
                    nowFragment = R.id.radioConcern;
                    EventBus.getDefault().post(new EventBusNotice.MainFragmentChanged(MainActivity.this, R.id.radioConcern));
                    switchContent(getFragmentByTag(radioConcern.getId()));
                }


                break;
            case R.id.radioRanklist:
                if (nowFragment != R.id.radioRanklist) {
                    setButtonSelected(radioRanklist);
                    nowFragment = R.id.radioRanklist;
                    EventBus.getDefault().post(new EventBusNotice.MainFragmentChanged(MainActivity.this, R.id.radioRanklist));
                    switchContent(getFragmentByTag(radioRanklist.getId()));
                }

                break;
            case R.id.radioMe:
                if (nowFragment != R.id.radioMe) {
                    setButtonSelected(radioMe);
                    nowFragment = R.id.radioMe;
                    EventBus.getDefault().post(new EventBusNotice.MainFragmentChanged(MainActivity.this, R.id.radioMe));
                    switchContent(getFragmentByTag(radioMe.getId()));
                }


                break;
            default:
                break;
        }
    }

    /**
     * Each fragment is built once and reused; switchContent hides and shows them rather than
     * building them again.
     */
    private void initFragments() {
        recommendFragment = new FirstTabFragment();//首页
        concernFragment = new RecommendFragment2();//碎片收
        ranklistFragment = new RecommendFragment();
        meFragment = new MeFragment();
    }

    /**
     * Swaps fragments only when the target is a different instance, so switching to the current
     * fragment does nothing.
     */
    public void switchContent(Fragment to) {
        if (mContent != to) {
            FragmentTransaction transaction = mFragMgr.beginTransaction();
            // The first fragment is chosen from nowFragment, so callers must set it beforehand.
            // Only the recommend and concern ids are handled here, and the tag is the button id as
            // a string.
            if (mContent == null) {
                if (nowFragment == R.id.radioRecommend) {
                    transaction.add(R.id.content, recommendFragment, String.valueOf(radioRecommend.getId())).commit();
                } else if (nowFragment == R.id.radioConcern) {
                    transaction.add(R.id.content, concernFragment, String.valueOf(radioConcern.getId())).commit();
                }
            } else {
                // Later switches hide the current fragment, then add the target or show it if it
                // is already added. commitAllowingStateLoss does not throw when the activity state
                // is already saved, whereas commit() would. Fragments added here get no tag.
                if (!to.isAdded()) {
                    // 隐藏当前的fragment，添加下一个到Activity中
                    transaction.hide(mContent).add(R.id.content, to).commitAllowingStateLoss();

                } else {
                    // 隐藏当前的fragment，显示下一个
                    transaction.hide(mContent).show(to).commitAllowingStateLoss();
                }
            }
            // Records the new current fragment, which later switches hide and onBackPressed
            // checks.
            mContent = to;

        }
    }

    /**
     * Maps a button id to its fragment; any unknown id falls back to recommendFragment.
     */
    private Fragment getFragmentByTag(int tag) {
        Fragment fragment;
        switch (tag) {
            case R.id.radioRecommend:
                fragment = recommendFragment;
                break;
            case R.id.radioConcern:
                fragment = concernFragment;
                break;
            case R.id.radioRanklist:
                fragment = ranklistFragment;
                break;
            case R.id.radioMe:
                fragment = meFragment;
                break;
            default:
                fragment = recommendFragment;
                break;
        }
        return fragment;
    }

    /**
     * Returns 0 until a tab has been selected.
     */
    public int getNowFragment() {
        return nowFragment;
    }

    public FrameLayout getFullScreenLayout() {
        return fullScreenLayout;
    }

    @Override
    public void onBackPressed() {
        // The back key goes to the current fragment when it is one of the types checked below.
        // Otherwise, for example on the Me tab or when nothing is shown yet, the activity
        // finishes.
        if (mContent instanceof NewConcernFragment) {
            //碎片收(旧)

            ((NewConcernFragment) mContent).onBackPressed();
        } else if (mContent instanceof RecommendFragment2) {
            //碎片收(新)

            ((RecommendFragment2) mContent).onBackPressed();
        } else if (mContent instanceof RecommendFragment) {
            //排行榜

            ((RecommendFragment) mContent).onBackPressed();
        } else if (mContent instanceof FirstTabFragment) {
            //首页

            ((FirstTabFragment) mContent).onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the keyboard listener that init registered.
        keyboardStatusDetector.unRegisterActivity(this);
    }

    /**
     * 从服务器下载图片
     */
    private void advertising() {
        // Fetches the current ad and downloads its large image only when the stored copy is not
        // usable.
        HubRequestHelper.getAdvertisement(this, new HubRequestHelper.OnDataBack<AdvertisingBean>() {
            @Override
            public void onData(@NonNull final AdvertisingBean advertisingBean) {
                if (advertisingBean != null && !TextUtils.isEmpty(advertisingBean.getMaxImage().getImg_src())) {
                    final AdvertisingBean data = SharedPrefObjUtils.readAdvertising(MainActivity.this);
                    boolean cached = false;
                    if (data != null) {
                        Uri uri = Uri.parse(data.getMaxImage().getImg_src());
                        // Looks in Fresco's main disk cache using the stored image URL string as a
                        // SimpleCacheKey.
                        cached = Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(uri.toString()));
                    }
                    // Downloads when the stored image is not cached, nothing is stored, or the URL
                    // has changed. For example, a stored and cached a.jpg with a.jpg from the
                    // server skips the download, while b.jpg from the server triggers it.
                    if (!cached || data == null || !data.getMaxImage().getImg_src().equals(advertisingBean.getMaxImage().getImg_src())) {
                        ImageUtil.downImgByFresco(MainActivity.this, advertisingBean.getMaxImage().getImg_src(), new BaseBitmapDataSubscriber() {
                            @Override
                            protected void onNewResultImpl(Bitmap bitmap) {
                                Log.e("onNewResultImpl: ", "存入");
                                // The ad is stored only after its image has downloaded, so the
                                // saved ad that jumpToWebView reads points to an image already
                                // fetched. Clearing first replaces the old entry.
                                SharedPrefObjUtils.clearAdvertising(MainActivity.this);//清除之前数据
                                SharedPrefObjUtils.saveAdvertising(MainActivity.this, advertisingBean);
                            }

                            @Override
                            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                // On failure only a log line is written and the previously stored
                                // ad stays.
                                Log.e("onNewResultImpl: ", "失败");
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String code, String msg) {
                Log.e("onFail: ", "" + msg);
            }
        });
    }

    /**
     * Code 10001 matches the request made in checkPermission; other codes are ignored.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            switch (requestCode) {
                case 10001:
                    advertising();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            switch (requestCode) {
                case 10001:
                    Toast.makeText(MainActivity.this, "权限授予失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

            // 如果用户勾选了不再提示并且拒绝授权。
            if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                // 打开权限设置页。
                AndPermission.defaultSettingDialog(MainActivity.this, 300)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    /**
     * Shown when the permission needs explaining: resume() continues the request and cancel()
     * stops it.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。
        AlertDialog.newBuilder(this)
                .setTitle("友好提醒")
                .setMessage("我们需要的一些权限被您拒绝，导致无法缓存图片,使您的流量消耗增加！")
                .setPositiveButton("好，给你", (dialog, which) -> rationale.resume())
                .setNegativeButton("我拒绝", (dialog, which) -> rationale.cancel()).show();
    };

    /**
     * Requests write access to storage with code 10001, reporting to permissionListener and
     * rationaleListener.
     */
    private void checkPermission() {
        AndPermission.with(this)
                .requestCode(10001)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionListener)
                .rationale(rationaleListener).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to UMShareAPI so its share and login flows get their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // For request 5650, a result without data closes the progress dialog.
        if (requestCode == 5650 && data == null) {
            //未返回数据时关闭进度框
            DialogUtils.dismissProgressDialog(this);
        }
    }

}
