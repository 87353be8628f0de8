/*
 * Static logging helpers that pass text straight to android.util.Log; iJsonFormat first re-prints
 * JSON through fastjson.
 */
package com.brivatia.paomianfan.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;

/**
 * Thin wrappers over android.util.Log.
 */
public class Logs {

    public static void loge(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null".
        Log.e(tag, String.valueOf(msg));
    }

    public static void logv(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    /**
     * Logs a JSON reply indented, one line per log call so long replies are not cut. Text that is
     * not JSON is logged as it is. With outputOriginal the raw text is logged first as well.
     */
    public static void iJsonFormat(String tag, String json, boolean outputOriginal) {
        if (outputOriginal) {
            Log.i(tag, String.valueOf(json));
        }
        String formatted;
        try {
            // Parsing and then printing with pretty format on re-indents the JSON; any failure
            // falls back to the raw text.
            formatted = JSON.toJSONString(JSON.parse(json), true);
        } catch (Exception e) {
            formatted = String.valueOf(json);
        }
        for (String line : formatted.split("\n")) {
            Log.i(tag, line);
        }
    }
}
