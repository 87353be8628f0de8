// Stand-in for UMeng push's PushAgent: register() answers a device token made from the package name, and the handlers are kept for tests to hand messages to; not the real library.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * No push service is reached. register() posts to the main looper: the token (the same for the
 * same package) becomes the registration id and goes to the callback's onSuccess. Before that,
 * getRegistrationId() is null. A test plays the push service by handing a UMessage to
 * getMessageHandler() or getNotificationClickHandler().
 */
public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private boolean debugMode;
    private String registrationId;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context appContext) {
        this.context = appContext;
    }

    /** One agent per application (a new application, as in each Robolectric test, gets a new one). */
    public static synchronized PushAgent getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new PushAgent(appContext);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String token = UUID.nameUUIDFromBytes(context.getPackageName().getBytes(Charset.forName("UTF-8")))
                        .toString().replace("-", "");
                registrationId = token;
                // onFailure is never called in this stub, while the real agent reports a failed
                // registration through it.
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
