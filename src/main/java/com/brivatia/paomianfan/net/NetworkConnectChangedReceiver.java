/*
 * Turns connectivity broadcasts into three callbacks on a single listener. onReceive reads the
 * active network and calls onDisconnect, onWifiMode or onMobileMode in that order of checks. A
 * listener has to be set before broadcasts have any effect, and each broadcast runs on the thread
 * that delivers it to the receiver.
 */
package com.brivatia.paomianfan.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by the video list adapters for "android.net.conn.CONNECTIVITY_CHANGE": tells the
 * listener whether the device is now on Wi-Fi, on mobile data or offline, which decides whether
 * the lists play videos on their own.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    /**
     * Holds one listener. Setting another one replaces it, and setting null stops the callbacks.
     */
    private OnWifiChangeListener onWifiChangeListener;

    public void setOnWifiChangeListener(OnWifiChangeListener listener) {
        this.onWifiChangeListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns early when no listener is set and for any other action, so broadcasts received
        // before setOnWifiChangeListener are dropped, not queued.
        if (onWifiChangeListener == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network. A missing service is
        // folded into that same case.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A null info and a network that exists but is not connected both count as offline.
        if (info == null || !info.isConnected()) {
            onWifiChangeListener.onDisconnect();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            onWifiChangeListener.onWifiMode();
        } else {
            onWifiChangeListener.onMobileMode();
        }
    }

    public interface OnWifiChangeListener {
        /** Now connected through Wi-Fi. */
        void onWifiMode();

        /** Now connected through mobile data (or another non-Wi-Fi network). */
        void onMobileMode();

        /** No connection. */
        void onDisconnect();
    }
}
