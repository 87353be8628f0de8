/*
 * Builds a Volley GET string request that logs its URL and parameter map as soon as it is
 * constructed. It exposes the parameters as one entry "p" whose value is the whole map serialized
 * to JSON text by fastjson.
 */
package com.dalveto.xiaoquan.utils

import android.util.ArrayMap
import android.util.Log

import com.alibaba.fastjson.JSON
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * 与服务器交互的自定义请求，参数以json形式放在"p"中
 */
class HubStringRequest(private val mUrl: String, private val mJson: Map<String, Any>, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(Request.Method.GET, mUrl, listener, errorListener) {
    private val TAG:String = ".HubRequestQueue"
    init {
        Log.d(TAG,this.mUrl+"?"+this.mJson.toString())
    }

    /**
     * 重写getParams()方法，super中使用getParamsEncoding()作为键值对的编码格式，所以不用再次指定编码格式
     * 直接传递map键值对
     * @return 键值对
     * @throws AuthFailureError 验证异常
     */
    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        // For example, a map {id=3} becomes the single entry p = {"id":3}, so only one key is ever
        // returned whatever the map holds.
        val paramMap = JSON.toJSONString(mJson)
        val map = ArrayMap<String, String>()
        map["p"] = paramMap
        return map

    }
}
