/*
 * Builds a Volley POST request that sends the given map as form parameters and passes the string
 * response to the caller's listener, with a fixed 60-second timeout and no retries.
 */
package com.brivatia.paomianfan.net

import android.util.Log

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

class HubStringPostRequest(private val mUrl: String, private val mJson: Map<String, String>, listener: Response.Listener<String>,
                           errorListener: Response.ErrorListener) : StringRequest(Request.Method.POST, mUrl, listener, errorListener) {

    private val TAG: String = ".HubRequestHelper"

    init {
        retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 60000
            }

            override fun getCurrentRetryCount(): Int {
                return 1
            }

            // Rethrowing ends the request without a retry
            override fun retry(error: VolleyError) {
                throw error
            }
        }
        // Only param names are shown, for reading; the values are sent in the body.
        Log.d(TAG, mUrl + " " + mJson.keys.toString())
    }

    /**
     * Volley calls this when building the body and URL-encodes each entry as a form field; an
     * empty map sends no body.
     */
    override fun getParams(): Map<String, String> {
        return mJson
    }
}
