package com.brivatia.paomianfan.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSON;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The logged-in user store and small helpers. The user is kept as JSON in the SharedPrefUtils
 * file under KEY_USER; PaomianfanApp.setUser writes it through saveUser/clearUser and reads it back
 * at start through readUser.
 */
public class Utils {

    private static final String KEY_USER = "KEY_USER";
    private static final String KEY_VIDEO_GUIDE = "KEY_VIDEO_GUIDE";

    /**
     * Returns the stored user, or null when none is stored or the stored text can't be parsed.
     */
    public static UserBean readUser(Context context) {
        String json = SharedPrefUtils.get(context, KEY_USER, "");
        UserBean user = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                user = JSON.parseObject(json, UserBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    public static void saveUser(Context context, UserBean user) {
        SharedPrefUtils.set(context, KEY_USER, JSON.toJSONString(user));
    }

    public static void clearUser(Context context) {
        SharedPrefUtils.getPreferences(context).edit().remove(KEY_USER).apply();
    }

    /**
     * True when a user is logged in and id is the host id of that user's own anchor account.
     */
    public static boolean isSelf(String id) {
        UserBean user = PaomianfanApp.getInstance().getCurrentUser();
        return user != null && id != null && id.equals(String.valueOf(user.getHost_id()));
    }

    /**
     * Whether the player's gesture guide was already shown and dismissed.
     */
    public static boolean getVideoGuideFlag(Context context) {
        return SharedPrefUtils.get(context, KEY_VIDEO_GUIDE, false);
    }

    public static void putVideoGuideFlag(Context context, boolean shown) {
        SharedPrefUtils.set(context, KEY_VIDEO_GUIDE, shown);
    }

    /**
     * A string list as one JSON array text, for storing in preferences; String2List reads it back
     * in the same order.
     */
    public static String List2String(List<String> list) {
        return JSON.toJSONString(list == null ? new ArrayList<String>() : list);
    }

    /**
     * Returns a new modifiable list; empty when the text is not a JSON array of strings.
     */
    public static List<String> String2List(String string) {
        List<String> list = null;
        try {
            list = JSON.parseArray(string, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    /**
     * Colours every occurrence of keyword in title (ignoring case), for search results. Returns
     * null for an empty title; a title without the keyword comes back uncoloured.
     */
    public static CharSequence matcherSearchTitle(int color, String title, String keyword) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        SpannableString spannable = new SpannableString(title);
        if (!TextUtils.isEmpty(keyword)) {
            Matcher matcher = Pattern.compile(Pattern.quote(keyword),
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(title);
            while (matcher.find()) {
                spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
