/*
 * Builds a Volley GET request that passes the string response to the caller's listener, with a
 * fixed 20-second timeout and no retries, and logs the URL when created.
 */
package com.brivatia.paomianfan.net

import android.util.Log

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

class HubStringGetRequest(private val mUrl: String, listener: Response.Listener<String>,
                          errorListener: Response.ErrorListener) : StringRequest(Request.Method.GET, mUrl, listener, errorListener) {

    private val TAG: String = ".HubRequestHelper"

    init {
        retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout() = 20000

            // Volley only reads this count; because retry always throws, no second attempt is
            // made.
            override fun getCurrentRetryCount() = 1

            // Rethrowing ends the request without a retry
            override fun retry(error: VolleyError) {
                throw error
            }
        }

        Log.d(TAG, mUrl)
    }
}
