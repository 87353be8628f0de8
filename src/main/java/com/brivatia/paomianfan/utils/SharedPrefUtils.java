/*
 * Provides typed get and set overloads over one private preferences file named by
 * ConstantsGlobal.SHARED_PREF_NAME; the overload is chosen by the type of the default or value
 * argument. Every get and set checks the context first: with a null context a get returns its
 * default and a set does nothing. Writes go through apply, so they reach memory at once and disk
 * later.
 */
package com.brivatia.paomianfan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharedPrefUtils {
    public static boolean get(Context context, String key, boolean defValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = getPreferences(context);
            // Reading a key stored with a different type throws ClassCastException, so each key
            // must keep one type.
            return sharedPreferences.getBoolean(key, defValue);
        }
        return defValue;
    }

    public static int get(Context context, String key, int defValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = getPreferences(context);
            return sharedPreferences.getInt(key, defValue);
        }
        return defValue;
    }

    /**
     * Passing a null default would not compile, since it matches both this and the Set<String>
     * overload.
     */
    public static String get(Context context, String key, String defValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = getPreferences(context);
            return sharedPreferences.getString(key, defValue);
        }
        return defValue;
    }

    public static Set<String> get(Context context, String key, Set<String> defValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = getPreferences(context);
            // The returned set must not be modified; copy it before editing.
            return sharedPreferences.getStringSet(key, defValue);
        }
        return defValue;
    }

    public static void set(Context context, String key, Set<String> value) {
        if (context != null) {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putStringSet(key, value);
            editor.apply();
        }
    }

    public static void set(Context context, String key, boolean value) {
        if (context != null) {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public static void set(Context context, String key, int value) {
        if (context != null) {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public static void set(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * Has no null check of its own; the other methods guard the context before calling it.
     */
    public static SharedPreferences getPreferences(Context context) {
        // noinspection ConstantConditions
        SharedPreferences pre = context.getSharedPreferences(ConstantsGlobal.SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return pre;
    }
}
