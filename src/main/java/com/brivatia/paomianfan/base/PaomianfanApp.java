/*
 * Sets up process-wide services when the Android application starts, then acts as a shared holder
 * for the signed-in user and one display setting. onCreate stores the instance in static fields
 * and calls init, which configures two image libraries (Fresco and Universal Image Loader) over
 * the same cache path, applies share and analytics settings, wires push handling and restores any
 * saved user. Push notification taps are routed by an integer type: straight to a target screen
 * when MainActivity exists, otherwise through SplashActivity with a string key. The static helpers
 * read through getInstance, so they only work after onCreate has run.
 */
package com.brivatia.paomianfan.base;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.dalveto.xiaoquan.utils.ImageDownLoader;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.SplashActivity;
import com.brivatia.paomianfan.anchor.activity.HeroListActivity;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.anchor.activity.SpecialTopicActivity;
import com.brivatia.paomianfan.anchor.activity.VideoDetail2Activity;
import com.brivatia.paomianfan.anchor.activity.WebViewActivity;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.recommend.activity.TagVideoListActivity;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.FileUtils;
import com.brivatia.paomianfan.utils.Logs;
import com.brivatia.paomianfan.utils.LolipopBitmapMemoryCacheSupplier;
import com.brivatia.paomianfan.utils.Utils;

import java.io.File;
import java.io.IOException;

public class PaomianfanApp extends MultiDexApplication {

    /**
     * Set once in onCreate. Before that it is null, and getCurrentUserId or getAccess_token would
     * throw NullPointerException.
     */
    static PaomianfanApp baseApplication;

    /**
     * Same object as baseApplication but typed as Context. It is read through the synchronized
     * context() accessor.
     */
    static Context context;

    /**
     * True only after a non-null user has gone through setUser. The flag itself is not saved; init
     * and getCurrentUser rebuild it from the stored user.
     */
    boolean isLogin;

    /**
     * In-memory copy of the stored user. A null here can mean signed out or not yet loaded, and
     * getCurrentUser tells these apart by rereading storage.
     */
    UserBean user;

    /**
     * init sets this to 3 on every launch, and nothing here saves changes made through
     * setDanmuLocation.
     */
    int danmuLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        UMShareAPI.get(this);
        // The static references are set before init, so any code reached from init that calls
        // getInstance or context() already sees this instance.
        baseApplication = this;
        context = this;
        init();

    }

    /**
     * Synchronization only guards the read; the field is written once in onCreate.
     */
    public static synchronized Context context() {
        return context;
    }


    public static PaomianfanApp getInstance() {
        return baseApplication;
    }


    private void init() {
        // Installs a trim callback on the same no-op registry that the pipeline config below
        // receives. Caches are cleared only for the three low-memory trim types, so any other trim
        // type leaves them intact.
        NoOpMemoryTrimmableRegistry.getInstance().registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                // Trim types are matched by suggested ratio, so any type whose ratio equals one of
                // these three also clears the memory caches.
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio
                        ) {
                    Logs.loge("debug", "clear Memory Caches");
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }
        });
        // Both image libraries use the FileUtils cache path. Fresco writes under its "tmp"
        // subfolder, while Universal Image Loader uses the folder itself.
        File appCacheDir = new File(FileUtils.getCachePath());
        // One config serves as both the small-image cache and the main disk cache. Its cap drops
        // from 20 MB to 10 MB on low disk space, and to 5 MB on very low disk space.
        final DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(appCacheDir)
                .setBaseDirectoryName("tmp")
                .setMaxCacheSize(20 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(10 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(5 * ByteConstants.MB)
                .build();


        // Downsampling and network resize/rotate let large images decode at reduced size. Bitmap
        // memory cache limits come from a supplier that is given the ActivityManager.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance())
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapMemoryCacheParamsSupplier(new LolipopBitmapMemoryCacheSupplier((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)))
                .setSmallImageDiskCacheConfig(diskCacheConfig)
                .setMainDiskCacheConfig(diskCacheConfig)
                .build();
        // Fresco must be initialized here, before any drawee or pipeline call, including the
        // clearMemoryCaches call in the trim callback above.
        Fresco.initialize(this, config);
        // mkdirs also creates missing parent folders, and its result is not checked.
        File cache = new File(FileUtils.getCachePath());
        if (!cache.exists()) {
            cache.mkdirs();
        }
        // Ten worker threads run at priority 3 (NORM_PRIORITY 5 minus 2). The memory cache is
        // frequency-limited to 2 MB and keeps one size per image URI. Files get MD5 names, and
        // LIFO ordering loads the newest requests first.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .threadPoolSize(10)
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .diskCache(createImageDiskCache(cache))
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(new ImageDownLoader(this, 15000, 60000))
                .build();
        // Turns off the image loader's own logging.
        L.writeLogs(false);
        ImageLoader.getInstance().init(configuration);
        // Registers app credentials for three social platforms used by sharing; the third entry
        // also takes its redirect URL.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");
        UMShareConfig shareConfig = new UMShareConfig();
        // Asks for authorization again whenever user info is fetched through the share API.
        shareConfig.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(shareConfig);
        // Lets the analytics agent record crashes from uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(true);
        initUmengPush();
        // This local shadows the field. setUser then sets isLogin and writes the user back to
        // storage.
        UserBean user = Utils.readUser(this);
        if (user != null) {
            setUser(user);
        }
        danmuLocation = 3;
    }

    /**
     * Prefers an LRU cache of 64 MB (64 × 1024 × 1024 = 67108864 bytes) with MD5 file names. If
     * opening it throws IOException, it falls back to a cache with no size limit in the same
     * folder.
     */
    private static DiskCache createImageDiskCache(File dir) {
        try {
            return new LruDiskCache(dir, new Md5FileNameGenerator(), 64 * 1024 * 1024);
        } catch (IOException e) {
            return new UnlimitedDiskCache(dir);
        }
    }

    /**
     * Registers the device with the push service, then installs one handler for custom messages
     * and one for notification taps. The registration result is only logged on success and is
     * ignored on failure.
     */
    public void initUmengPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(false);
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // The device token is logged but not kept anywhere in this class.
                Logs.logv("debug", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // new Handler() binds to the Looper of the calling thread, so this callback needs
                // a thread that has one. Because the flag below is true, every custom message is
                // reported as clicked before its text is shown.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        // 对自定义消息的处理方式，点击或者忽略
                        boolean isClickOrDismissed = true;
                        Log.e("msg", msg.toString());
                        if (isClickOrDismissed) {
                            //自定义消息的点击统计
                            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        } else {
                            //自定义消息的忽略统计
                            UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
                        }
                        // msg.custom is the custom message payload, shown for a long duration.
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }


            @Override
            public Notification getNotification(Context context, UMessage msg) {
                //与setBuilderId配套使用
                int builder_id = msg.builder_id;
                // The notification is built by the superclass without changes.
                return super.getNotification(context, msg);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                // Reads the raw payload as JSON and takes its "extra" object. A payload without
                // "extra" leaves extraObject null, and the next line then throws. getIntValue
                // returns 0 when "type" is missing.
                JSONObject jsonObject = JSONObject.parseObject(uMessage.getRaw().toString());
                JSONObject extraObject = jsonObject.getJSONObject("extra");
                int type = extraObject.getIntValue("type");
                String customId = extraObject.getString("customId");
                String webUrl = extraObject.getString("webUrl");
                String tagName = extraObject.getString("tagName");
                // When MainActivity exists, the target screen opens directly with typed extras.
                // Otherwise SplashActivity gets a string key naming the target, plus the id as a
                // CUSTOM_ID string.
                if (AppUtil.isExistActivity(context, MainActivity.class)) {
                    // This switch has no default, so an unknown type, or 0 from a missing field,
                    // opens nothing while MainActivity exists.
                    switch (type) {
                        case 6://跳转网页
                            // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called
                            // on the Application context, not on an Activity.
                            startActivity(new Intent(context, WebViewActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("WEB_URL", webUrl)
                                    .putExtra("SHOW_TITLE", ""));
                            break;
                        case 1:
                            startActivity(new Intent(context, SpecialTopicActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("TAG_ID", customId));
                            break;
                        case 2:
                            startActivity(new Intent(context, HeroListActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("TAG_ID", customId));
                            break;
                        case 3:
                            // Integer.valueOf turns the id into a number before it is stored. A
                            // null or non-numeric customId throws NumberFormatException here, and
                            // the same applies in case 4.
                            startActivity(new Intent(context, NewAnchorDetailActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("EXTRA_HOST_ID", Integer.valueOf(customId)));
                            break;
                        case 4:
                            startActivity(new Intent(context, TagVideoListActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("TAG_ID", Integer.valueOf(customId))
                                    .putExtra("TAG_INOF", tagName));
                            break;
                        case 5:
                            //视频类型
                            startActivity(new Intent(context, VideoDetail2Activity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("VIDEO_ID", customId));
                            break;
                    }
                } else {
                    switch (type) {
                        case 6://跳转网页
                            // In this branch every id stays a String, so converting it to a number
                            // is left to the screen that reads CUSTOM_ID.
                            PaomianfanApp.this.startActivity(new Intent(context, SplashActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("KEY_STRING_DATA", "WEB_VIEW_ACTIVITY")
                                    .putExtra("WEB_URL", webUrl));
                            break;
                        case 1:
                            PaomianfanApp.this.startActivity(new Intent(context, SplashActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("KEY_STRING_DATA", "SPECIAL_TOPIC_ACTIVITY")
                                    .putExtra("CUSTOM_ID", customId));
                            break;
                        case 2:
                            PaomianfanApp.this.startActivity(new Intent(context, SplashActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("KEY_STRING_DATA", "HERO_List_ACTIVITY")
                                    .putExtra("CUSTOM_ID", customId));
                            break;
                        case 3:
                            PaomianfanApp.this.startActivity(new Intent(context, SplashActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("KEY_STRING_DATA", "ANCHOR_DETAIL_ACTIVITY")
                                    .putExtra("CUSTOM_ID", customId));
                            break;
                        case 4:
                            PaomianfanApp.this.startActivity(new Intent(context, SplashActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("KEY_STRING_DATA", "TAG_VIDEO_LIST_ACTIVITY")
                                    .putExtra("CUSTOM_ID", customId)
                                    .putExtra("TAG_INOF", tagName));
                            break;
                        case 5:
                            //视频
                            PaomianfanApp.this.startActivity(new Intent(context, SplashActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("KEY_STRING_DATA", "VIDEO_DETAIL_ACTIVITY")
                                    .putExtra("CUSTOM_ID", customId));
                            break;
                        default:
                            // Any other type lands here, including 0 from a payload without
                            // "type", and opens SplashActivity with the key for the default
                            // screen.
                            PaomianfanApp.this.startActivity(new Intent(context, SplashActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("KEY_STRING_DATA", "CONCERN_FRAGMENTA"));
                            break;
                    }
                }
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

    }


    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Changes only the flag. The stored user and the user field stay as they are, so the two can
     * disagree until the next setUser call.
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * Lazily reloads from storage when no user is cached. If storage is empty too, it returns null
     * and tries storage again on every call.
     */
    public UserBean getCurrentUser() {
        if (user == null) {
            UserBean user = Utils.readUser(this);
            if (user != null) {
                setUser(user);
            }
        }
        return user;
    }

    /**
     * Keeps isLogin, the field and storage in step. Null clears storage and signs out; any other
     * user is saved and marks the app as signed in.
     */
    public void setUser(UserBean user) {
        if (user != null) {
            isLogin = true;
            Utils.saveUser(PaomianfanApp.this, user);
        } else {
            isLogin = false;
            Utils.clearUser(PaomianfanApp.this);
        }
        this.user = user;
    }

    /**
     * Returns 0 when no user is cached or stored.
     */
    public static int  getCurrentUserId() {
        UserBean user = PaomianfanApp.getInstance().getCurrentUser();
        return user != null ? user.getUser_id() : 0;
    }
    /**
     * Returns an empty string, not null, when no user is available.
     */
    public static String  getAccess_token() {
        UserBean user = PaomianfanApp.getInstance().getCurrentUser();
        return user != null ?user.getAccess_token() :"";
    }
    public int getDanmuLocation() {
        return danmuLocation;
    }

    /**
     * Any int is accepted without a range check, and the value resets to 3 on the next launch.
     */
    public void setDanmuLocation(int danmuLocation) {
        this.danmuLocation = danmuLocation;
    }
}
