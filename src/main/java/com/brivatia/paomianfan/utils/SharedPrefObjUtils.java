/*
 * Stores a single AdvertisingBean in its own preferences file by Java-serializing it,
 * Base64-encoding the bytes and saving the text under one key; readAdvertising reverses those
 * steps. Both sides use Base64 flag 0 (DEFAULT), so encode and decode must keep the same flag.
 * clearAdvertising also wipes the app's default shared preferences, not just the ad file.
 */
package com.brivatia.paomianfan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.brivatia.paomianfan.recommend.bean.AdvertisingBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPrefObjUtils {

    public static void saveAdvertising(Context context, AdvertisingBean ad) {

        String SP_AD = "SHARED_PREF_ADVERTISING";
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = context.getSharedPreferences(SP_AD,
                0);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            // AdvertisingBean must be serializable or writeObject throws an IOException, which is
            // caught and logged, leaving the stored value unchanged.
            oos.writeObject(ad);
            String userBase64 = new String(Base64.encode(baos.toByteArray(),
                    0));
            SharedPreferences.Editor e = sp.edit();
            e.putString("SHARED_PREF_KEY_ADVERTISING", userBase64);
            // apply updates the in-memory preferences at once and writes to disk later.
            e.apply();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    public static AdvertisingBean readAdvertising(Context context) {
        String SP_AD = "SHARED_PREF_ADVERTISING";
        SharedPreferences sp = context.getSharedPreferences(SP_AD,
                0);

        String mSharedPreferences_ad = sp.getString("SHARED_PREF_KEY_ADVERTISING", "");
        // Returns null when nothing is stored or when reading fails with an IOException or
        // ClassNotFoundException, so callers must handle null.
        if (!TextUtils.isEmpty(mSharedPreferences_ad)) {
            byte[] mbyte = Base64.decode(mSharedPreferences_ad.getBytes(), 0);
            ByteArrayInputStream bais = new ByteArrayInputStream(mbyte);
            ObjectInputStream bis;
            try {
                bis = new ObjectInputStream(bais);
                try {
                    //noinspection UnnecessaryLocalVariable
                    AdvertisingBean user = (AdvertisingBean) bis.readObject();
                    return user;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static void clearAdvertising(Context context) {
        // A null context makes this a no-op.
        if (context != null) {
            // Clears every key in the default preferences file, then the whole ad file.
            SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor e = spf.edit();
            e.clear().apply();

            String SP_AD = "SHARED_PREF_ADVERTISING";
            SharedPreferences sp_ad = context.getSharedPreferences(SP_AD,
                    0);
            SharedPreferences.Editor editor = sp_ad.edit();
            editor.clear().apply();

        }
    }
}
