// Stand-in for UMeng push's UmengNotificationClickHandler (what a tap on a push notification opens; the app overrides it): not the real library.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /**
     * Empty here; the real launchApp opens the app's launch activity.
     */
    public void launchApp(Context context, UMessage msg) {
    }
}
