// Stand-in for UMeng share's UMShareAPI: third-party sign-in answers "not installed" unless a test has set the profile to return; not the real library.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * getPlatformInfo calls the listener's onStart at once, then (posted to the main looper) onComplete
 * with the profile set by {@link #setTestProfile} for that platform, or onError with a "not
 * installed" Throwable when none is set. The app never calls setTestProfile; tests do.
 */
public class UMShareAPI {
    /** The action code the library passes for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> testProfiles = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareConfig shareConfig;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** For tests: the profile a sign-in with this platform returns; it is static, so a test sets it back to null (not installed) when done. */
    public static synchronized void setTestProfile(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) {
            testProfiles.remove(platform);
        } else {
            testProfiles.put(platform, new HashMap<>(profile));
        }
    }

    public void setShareConfig(UMShareConfig config) {
        // Kept but never read, so isNeedAuthOnGetUserInfo changes nothing here; the real API uses
        // it to decide whether a profile request first goes through the platform's sign-in.
        shareConfig = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> profile;
        synchronized (UMShareAPI.class) {
            profile = testProfiles.get(platform);
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (profile != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(profile));
                } else {
                    // Sign-in here never calls onCancel, which the real API calls when the user
                    // backs out.
                    listener.onError(platform, ACTION_GET_PROFILE, new Throwable(platform + " is not installed"));
                }
            }
        });
    }

    /** No platform page was opened, so there is no result to pass on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
