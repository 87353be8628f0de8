// Stand-in for UMeng push's UmengMessageHandler (what to do with an arriving message; the app overrides it): not the real library.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /**
     * Nothing in this stub calls it; in the real handler, handleMessage routes custom messages
     * here, so a test calls it directly.
     */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** null: the default notification style. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
