// Stand-in for UMeng share's utils.Log (writes to the Android log): not the real library.
package com.umeng.socialize.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
