/*
 * Keeps a single Volley RequestQueue behind a static instance that is created eagerly. The queue
 * itself is built lazily on the first getRequestQueue call. Every caller after that gets the same
 * queue, whatever context it passes.
 */
package com.brivatia.paomianfan.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue, used as HubRequestQueue.INSTANCE.getRequestQueue(context). It is made
 * on first use from the application context, so it outlives the screen that first asked for it.
 */
public class HubRequestQueue {

    public static final HubRequestQueue INSTANCE = new HubRequestQueue();

    private RequestQueue requestQueue;

    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    private HubRequestQueue() {
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each build a queue. The
     * context matters only on the first call, and later calls ignore it.
     */
    public synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
