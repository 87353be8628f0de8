/*
 * Static helpers that read what they need from a Context on every call and keep no state between
 * calls. The size helpers read DisplayMetrics, and the network checks share getActiveNetworkInfo.
 * The two measure helpers share measureUnspecified. The keyboard helpers end in hideSoftInput,
 * with closeKeyBox first choosing whose window token to use.
 */
package com.brivatia.paomianfan.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Device and app helpers: unit conversion, screen and view sizes, network state, soft keyboard,
 * package facts.
 */
public class AppUtil {

    /**
     * dp to pixels, rounded: 30 dp at density 3 gives 90.
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative results: 11 dp at
        // density 1.5 is 16.5 + 0.5 = 17.0, giving 17 where a plain cast would give 16.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Pixels to dp, rounded: 540 px at density 3 gives 180.
     */
    public static int px2dip(Context context, float pxValue) {
        // Same rounding the other way: 100 px at density 1.5 is 66.67 + 0.5 = 67.17, cast to 67.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int measurePhoneWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int measurePhoneHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * The width the view wants with no constraint, for views not laid out yet.
     */
    public static int measureViewWidth(View view) {
        measureUnspecified(view);
        return view.getMeasuredWidth();
    }

    /**
     * The height the view wants with no constraint, for views not laid out yet.
     */
    public static int measureViewHeight(View view) {
        measureUnspecified(view);
        return view.getMeasuredHeight();
    }

    private static void measureUnspecified(View view) {
        // With UNSPECIFIED the size 0 in the spec is ignored and the view reports the size it
        // wants; the same spec serves both axes.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring again overwrites the size from the last layout pass, so the getters called
        // after it return this unconstrained result.
        view.measure(spec, spec);
    }

    /**
     * Height of the system status bar in pixels, 0 when the system defines none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, which the check below maps
        // to a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * True when there is an active, connected network of any kind.
     */
    public static boolean isNetConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * True when the active connected network is Wi-Fi; false on mobile data or when offline.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // The type is only checked on a connected network, so a Wi-Fi network that is still
        // connecting counts as not connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network, so both callers
        // report false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Hides the soft keyboard that the given view (usually an EditText) opened.
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With a null view there is no window token to pass, so the call is skipped.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the soft keyboard of whatever view has the focus in the activity.
     */
    public static void closeKeyBox(Activity activity) {
        View focus = activity.getCurrentFocus();
        // When nothing has focus, the decor view stands in because it belongs to the same window
        // and so carries the token the keyboard is tied to.
        hideSoftInput(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    /**
     * True for a debuggable build (ApplicationInfo.FLAG_DEBUGGABLE).
     */
    public static boolean isApkDebugable(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // Masking with FLAG_DEBUGGABLE tests that one bit; the other flag bits do not change the
        // result.
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True when an activity of the given class is the root or the top of one of this app's tasks.
     */
    public static boolean isExistActivity(Context context, Class<?> activity) {
        // The ComponentName pairs this app's package with the class name, so equals matches only
        // that activity class in this package.
        ComponentName component = new ComponentName(context, activity);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // At most 10 tasks are asked for, and only their base and top activities are compared.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (component.equals(task.baseActivity) || component.equals(task.topActivity)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * versionName from the manifest, or "" when it can't be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A manifest without a versionName yields null here, which is turned into "" so
            // callers always get a non-null string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * SHA-1 of the text's UTF-8 bytes as 40 lowercase hex digits: "abc" gives
     * "a9993e364706816aba3e25717850c26c9cd0d89d".
     */
    public static String getSha1(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The mask turns the signed byte into 0..255 and %02x pads it to two digits, so 15
                // becomes "0f" and -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
