/*
 * Static helpers with no state beyond three constant tables. scanForActivity unwraps a Context to
 * its Activity and serves the show and hide pair, which switch the action bar and the full-screen
 * window flag. tierOf maps a level text to a table index. setBadgesView turns that index into a
 * coloured oval, and setBadgesText turns it into a tier name plus the rest of the text.
 */
package com.brivatia.paomianfan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Screen helpers for the players' full screen mode and the anchors' level badges.
 */
public class CommonUtil {

    /**
     * Level badges: a level is a tier code plus a division number, e.g. "qt3" is 青铜 division 3.
     * Each tier has its own colour.
     */
    private static final String[] TIER_CODES = {"qt", "by", "hj", "bj", "zs", "xy", "wz"};
    /**
     * TIER_CODES, TIER_NAMES and TIER_COLORS are parallel: one index picks a code, its name and
     * its colour, so all three must keep the same order and length.
     */
    private static final String[] TIER_NAMES = {"青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者"};
    private static final int[] TIER_COLORS = {0xFFB0703C, 0xFF9EA7B0, 0xFFE8B600, 0xFF39B3A6,
            0xFF4A8BF5, 0xFF9B59D6, 0xFFE95800};

    public static int dip2px(Context context, float dpValue) {
        // Rounds like AppUtil.dip2px: 14 dp at density 2.75 is 38.5 + 0.5 = 39.0, giving 39.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The Activity behind a view's context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            // Each call peels one wrapper layer, such as a theme wrapper around an Activity, until
            // it reaches an Activity or a context that is not a wrapper; an application context
            // ends as null.
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * For full screen play: hides the support action bar (actionBar) and makes the window full
     * screen so the status bar goes (statusBar).
     */
    public static void hideSupportActionBar(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        // Only an AppCompatActivity has a support action bar, so other activities skip this step
        // and only the status bar part applies.
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                // With the animation off, the bar disappears at once instead of sliding away.
                bar.setShowHideAnimationEnabled(false);
                bar.hide();
            }
        }
        if (statusBar) {
            // setFlags with the same value and mask sets just FLAG_FULLSCREEN and leaves the
            // window's other flags unchanged.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Undoes hideSupportActionBar when leaving full screen.
     */
    public static void showSupportActionBar(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.setShowHideAnimationEnabled(false);
                bar.show();
            }
        }
        if (statusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Shows the level's badge: as the picture of an ImageView, or right of a TextView's text.
     * With an empty or unknown level the badge is removed, and hideWhenNone then also hides the
     * view (and shows it again once a badge is set).
     */
    public static void setBadgesView(Context context, View view, String level, boolean hideWhenNone) {
        Drawable badge = null;
        // A negative tier means no badge, so badge stays null and the view below is cleared rather
        // than left showing an old badge.
        int tier = tierOf(level);
        if (tier >= 0) {
            GradientDrawable oval = new GradientDrawable();
            oval.setShape(GradientDrawable.OVAL);
            oval.setColor(TIER_COLORS[tier]);
            int size = dip2px(context, 14);
            // A GradientDrawable has no intrinsic size of its own, so this 14 dp size is what the
            // ImageView and setCompoundDrawablesWithIntrinsicBounds size it by.
            oval.setSize(size, size);
            badge = oval;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(badge);
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The third slot is the right side; passing null there removes an earlier badge.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, badge, null);
            textView.setCompoundDrawablePadding(dip2px(context, 4));
        }
        if (hideWhenNone) {
            view.setVisibility(badge == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The level as text, e.g. "qt3" shows "青铜3"; an unknown code is shown as it is, none as "".
     */
    public static void setBadgesText(Context context, TextView textView, String level) {
        int tier = tierOf(level);
        if (tier >= 0) {
            // The tier code is cut off and the rest is kept as it is: "hj12" gives index 2, then
            // "黄金" + "12".
            textView.setText(TIER_NAMES[tier] + level.substring(TIER_CODES[tier].length()));
        } else {
            textView.setText(level == null ? "" : level);
        }
    }

    private static int tierOf(String level) {
        if (!TextUtils.isEmpty(level)) {
            for (int i = 0; i < TIER_CODES.length; i++) {
                // Prefix match: the first code that starts the text wins, and no code is a prefix
                // of another, so the loop order does not change the result.
                if (level.startsWith(TIER_CODES[i])) {
                    return i;
                }
            }
        }
        return -1;
    }
}
