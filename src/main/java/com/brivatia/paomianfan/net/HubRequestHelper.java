/*
 * Builds and sends HTTP requests to the app's backend. Each request method turns its arguments
 * into either a query fragment or a parameter map, then passes it to one of two private senders.
 * doGetRequest and doPostRequest wrap the request, add it to the queue from
 * HubRequestQueue.INSTANCE, parse the JSON envelope of the reply and route it to an OnDataBack
 * listener: onData for code 100, and onFail for any other code, a parse failure or a transport
 * error. The payload type is read at run time from the listener's own generic interface.
 * doSyncRequest is a blocking variant that returns the parsed envelope instead of calling back.
 */
package com.brivatia.paomianfan.net;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.recommend.bean.AdvertisingBean;
import com.brivatia.paomianfan.recommend.bean.HostListBean;
import com.brivatia.paomianfan.recommend.bean.PlatformList;
import com.brivatia.paomianfan.recommend.bean.ScreenItemBean;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.Logs;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Static-only helper with no instance state. Besides the log tag, the only state it touches is the
 * shared request queue and the application object's user and token.
 */
public class HubRequestHelper {
    /**
     * Tag used for the debug logging of raw replies in the senders.
     */
    private static final String TAG = "HubRequestHelper";

    public static String genUUID() {
        // The 36-character text of a random UUID loses its four hyphens, leaving 32 hex digits.
        // These are lowercased and given a ".jpg" suffix, for a 36-character name. Each call
        // produces a new name; nothing here checks for clashes.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase() + ".jpg";
    }

    /**
     * Sends a GET to the built url and reports the outcome to the listener at most once. Nothing
     * is reported when the context is an Activity that is finishing by the time the reply or error
     * arrives. The type parameter T only shapes the unchecked casts; the real target type is read
     * from the listener object.
     */
    private static <T> void doGetRequest(@NonNull final Context context, @NonNull final String url, @NonNull final OnDataBack<T> onDataBackListener) {
        // With a null context no request is built or queued, and the listener is never called.
        if (context != null) {
            // The application context is captured only for the debug-build check inside the
            // response callback.
            final Context ctx = context.getApplicationContext();
            HubStringGetRequest hubStringGetRequest = new HubStringGetRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The raw reply is logged as formatted JSON only when the installed APK is
                    // debuggable.
                    if (AppUtil.isApkDebugable(ctx)) {
                        Logs.iJsonFormat(TAG, response, false);
                    }
                    // The callback casts context to Activity, so the context given to the public
                    // helpers must be an Activity. If that Activity is finishing, the reply is
                    // dropped without calling either onData or onFail.
                    if (context == null || ((Activity) context).isFinishing()) {
                        return;
                    }

                    JSONObject jsonObject;
                    // fastjson throws on malformed text. That case is reported with code "-200"
                    // and the fixed network-error message, exactly like a transport failure, so a
                    // listener cannot tell the two apart.
                    try {
                        jsonObject = JSON.parseObject(response);
                    } catch (Exception e) {
                        onDataBackListener.onFail("-200", "网络连接错误");
                        return;
                    }

                    // A reply that parses to no object is reported the same way as unparsable
                    // text.
                    if (jsonObject == null) {
                        onDataBackListener.onFail("-200", "网络连接错误");
                    } else {
                        // getIntValue yields 0 when "code" is missing, so a reply without a code
                        // ends in onFail with the code "0".
                        int code = jsonObject.getIntValue("code");
                        String msg = jsonObject.getString("msg");
                        // Only code 100 leads to onData; every other value goes to the failure
                        // branch.
                        if (code == 100) {
                            Object data = jsonObject.get("data");//带有泛型参数的接口中getClass()取不到T的类型，而是接口本身
                            // getGenericInterfaces()[0] reads the type argument written in the
                            // listener's own class declaration. For example, new
                            // OnDataBack<AdvertisingBean>() {...} yields AdvertisingBean. The
                            // listener's class must declare OnDataBack as its first interface for
                            // this lookup to find it.
                            Type type = onDataBackListener.getClass().getGenericInterfaces()[0];
                            // A raw listener class yields a plain Class instead of a
                            // ParameterizedType. In that case, or when "data" is absent or null,
                            // onData is called with null even though the code was 100.
                            if (type instanceof ParameterizedType && data != null) {
                                ParameterizedType pt = (ParameterizedType) type;
                                Type fan = pt.getActualTypeArguments()[0];
                                //TODO multi-level Generic Type Casting on data's getter and setter 泛型泛型第二层泛型的值往往无法使用成功注入,尤其在方法体内
                                if (data instanceof JSON) {
                                    // A JSON object or array under "data" is written back to text
                                    // and parsed into the listener's type argument. For example, a
                                    // "data" array with the type List<ScreenItemBean> becomes a
                                    // list of ScreenItemBean objects.
                                    T obj = (T) JSONObject.parseObject(((JSON) data).toJSONString(), fan);
                                    onDataBackListener.onData(obj);
                                } else {
                                    // A scalar "data" value, such as a number or a string, is
                                    // passed on exactly as fastjson returned it. This relies on
                                    // the listener's type argument matching that Java type.
                                    onDataBackListener.onData((T) jsonObject.get("data"));
                                }
                            } else {
                                // Reached when the type argument is unavailable or "data" is null.
                                // The listener must accept a null value here.
                                onDataBackListener.onData(null);
                            }
                        } else {
                            // Code 104 also clears the user on the application object, and this
                            // happens before onFail runs. Any listener reacting to the failure
                            // therefore already sees the user cleared.
                            if (code == 104) {
                                PaomianfanApp.getInstance().setUser(null);
                            }
                            // The numeric code is passed as its decimal text, so 104 becomes
                            // "104". The message is whatever "msg" holds, and it is null when the
                            // reply has none.
                            onDataBackListener.onFail(String.valueOf(code), msg);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(@NonNull VolleyError error) {
                    // Transport errors follow the same rule as replies: nothing is reported to a
                    // finishing Activity.
                    if (context == null || ((Activity) context).isFinishing()) {
                        return;
                    }
                    // The Volley error's stack trace is printed, and then the error is reduced to
                    // the generic "-200" failure, so its details do not reach the listener.
                    error.printStackTrace();
                    onDataBackListener.onFail("-200", "网络连接错误");
                }
            });
            // Marks the GET as cacheable, so Volley may store the response and answer later
            // identical URLs from its cache, as its cache rules allow.
            hubStringGetRequest.setShouldCache(true);
            // Queuing is asynchronous; the method returns at once, and the listener is called
            // later by the queue's delivery.
            HubRequestQueue.INSTANCE.getRequestQueue(context).add(hubStringGetRequest);
        }
    }


    /**
     * Blocking GET that returns the parsed JSON envelope instead of using a listener.
     * RequestFuture serves as both success and error listener. A Volley error therefore surfaces
     * as an ExecutionException from get, and a wait longer than 30 seconds surfaces as a
     * TimeoutException.
     */
    private static JSONObject doSyncRequest(@NonNull Context context, @NonNull String url) throws InterruptedException, ExecutionException, TimeoutException {
        RequestFuture<String> future = RequestFuture.newFuture();
        HubStringGetRequest request = new HubStringGetRequest(url, future, future);
        // Caching is off for this path, so each call bypasses Volley's cache and goes to the
        // network.
        request.setShouldCache(false);
        // The request goes onto the same shared queue as the asynchronous calls.
        HubRequestQueue.INSTANCE.getRequestQueue(context).add(request);
        // Blocks the calling thread for up to 30 seconds while the queue handles the request.
        String string = future.get(30, TimeUnit.SECONDS);
        // Here the debug check uses the caller's context directly rather than the application
        // context.
        if (AppUtil.isApkDebugable(context)) {
            Log.d(TAG, string);
        }
        // The whole envelope is returned; checking "code" and reading "data" are left to the
        // caller. Unlike the asynchronous senders, code 104 does not clear the user here. The
        // result is null when the text parses to no object.
        return JSON.parseObject(string);
    }

    /**
     * Sends a POST with param as its form data and parses the reply as doGetRequest does. There
     * are three differences from the GET path. Token-refresh replies bypass the finishing-Activity
     * check. A missing "msg" is replaced with the network-error text. Success data is delivered
     * when it is JSON or null.
     */
    private static <T> void doPostRequest(@NonNull final Context context, @NonNull final String url, @NonNull final OnDataBack<T> onDataBackListener, @Nullable Map<String, String> param) {
        if (context != null) {
            // A null param becomes an empty ArrayMap, so the request is always built with a map. A
            // non-null map is handed over as the same object.
            Map<String, String> map = param == null ? new ArrayMap<String, String>() : param;
            // As in the GET path, the application context is captured only for the debug logging
            // check.
            final Context ctx = context.getApplicationContext();
            HubStringPostRequest hubStringPostRequest = new HubStringPostRequest(url, map, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (AppUtil.isApkDebugable(ctx)) {
                        // In debuggable builds the raw reply is logged at error level,
                        // unformatted.
                        Log.e(TAG, response);
                    }
                    // Replies for URLs containing Urls.REFRESH_TOKEN are handled even when the
                    // Activity is finishing, so a token refresh still reaches its listener. Every
                    // other reply to a finishing Activity is dropped. The error listener below
                    // makes no such exception.
                    if (!url.contains(Urls.REFRESH_TOKEN) && context != null && ((Activity) context).isFinishing()) {
                        return;
                    }

                    JSONObject jsonObject;
                    try {
                        // Unparsable text ends in the generic "-200" failure, the same code a
                        // transport error produces.
                        jsonObject = JSON.parseObject(response);
                    } catch (Exception e) {
                        onDataBackListener.onFail("-200", "网络连接错误");
                        return;
                    }

                    // A reply that parses to no object is also treated as a connection failure.
                    if (jsonObject == null) {
                        onDataBackListener.onFail("-200", "网络连接错误");
                    } else {
                        // A missing "code" reads as 0, which makes the listener receive onFail
                        // with "0".
                        int code = jsonObject.getIntValue("code");
                        if (code == 100) {
                            Object data = jsonObject.get("data");
                            // The payload type comes from the listener's first generic interface,
                            // by the same rule as in the GET path.
                            Type type = onDataBackListener.getClass().getGenericInterfaces()[0];
                            if (type instanceof ParameterizedType) {
                                ParameterizedType pt = (ParameterizedType) type;
                                Type fan = pt.getActualTypeArguments()[0];
                                if (data instanceof JSON) {
                                    // JSON data, object or array, is re-serialized and parsed into
                                    // the listener's type argument, such as a bean or a list of
                                    // beans.
                                    T obj = JSON.parseObject(((JSON) data).toJSONString(), fan);
                                    onDataBackListener.onData(obj);
                                } else if (data == null) {
                                    onDataBackListener.onData(null);
                                }
                            } else {
                                // A raw listener receives null even when "data" holds a value.
                                onDataBackListener.onData(null);
                            }
                        } else {
                            // Code 104 clears the application's user before the failure is
                            // reported, as on the GET path.
                            if (code == 104) {
                                PaomianfanApp.getInstance().setUser(null);
                            }
                            String msg = jsonObject.getString("msg");
                            // A missing "msg" is replaced by the network-error text, so onFail
                            // from this branch never gets a null message.
                            onDataBackListener.onFail(String.valueOf(code), msg == null ? "网络连接错误" : msg);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(@NonNull VolleyError error) {
                    // Errors for a finishing Activity are dropped here, including errors for
                    // token-refresh URLs.
                    if (context == null || ((Activity) context).isFinishing()) {
                        return;
                    }
                    error.printStackTrace();
                    // The Volley error is printed and then replaced by the generic "-200" failure.
                    onDataBackListener.onFail("-200", "网络连接错误");
                }
            });
            // The POST is flagged as cacheable and queued asynchronously; the method returns
            // before any reply.
            hubStringPostRequest.setShouldCache(true);
            HubRequestQueue.INSTANCE.getRequestQueue(context).add(hubStringPostRequest);
        }
    }

    /**
     * 首页数据
     *
     * @param onDataBackListener
     */
    public static void getVideoList(@NonNull Context context, int p, @NonNull final OnDataBack onDataBackListener) {
        // The page size is fixed at 10. For p = 2 the fragment is "&p=2&s=10". Fragments in this
        // class start with "&" and are passed to makeGetUri together with the endpoint path.
        String param = "&p=" + p + "&s=10";
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/getIndexVideoList", param), onDataBackListener);
    }

    /**
     * 根据系统标签获取视频
     *
     * @param user_id
     * @param tag_id
     * @param p
     * @param onDataBackListener
     */
    public static void getVideoByFrontTagId(@NonNull Context context, int user_id, int tag_id, int p, @NonNull final OnDataBack onDataBackListener) {
        // For example, user_id 5, tag_id 9 and p 1 give "&userId=5&tagId=9&p=1&s=10".
        String param = "&userId=" + user_id + "&tagId=" + tag_id + "&p=" + p + "&s=10";
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getVideoByFrontTagId", param), onDataBackListener);
    }

    /**
     * 获取热门主播
     *
     * @param onDataBackListener
     */
    public static void getHotHost(@NonNull Context context, @NonNull final OnDataBack onDataBackListener) {
        // An empty fragment: this helper adds no query parameters of its own.
        String param = "";
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/getHotHost", param), onDataBackListener);
    }

    /**
     * 获取热门标签
     *
     * @param onDataBackListener
     */
    public static void getIndexTopicList(@NonNull Context context, @NonNull final OnDataBack onDataBackListener) {
        String param = "";
        // No parameters; this endpoint path differs from the later paged getIndexTopicList2.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/getIndexTopicList", param), onDataBackListener);
    }


    public static void updatePlayCount(@NonNull Context context, String id, @NonNull final OnDataBack onDataBackListener) {
        // id is concatenated without encoding, so it must already be safe inside a query string. A
        // null id becomes the text "null".
        String param = "&id=" + id;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/ApiVideo/updateVideoPlayCountById", param), onDataBackListener);
    }

    /**
     * 获取排行榜数据
     *
     * @param type
     * @param game_id
     * @param pageNum
     * @param rankDate(日更新数据传：1 ,周更新数据传：2)
     * @param onDataBackListener
     */

    public static void ranklist(@NonNull Context context, String type, int game_id, int pageNum, String rankDate, @NonNull final OnDataBack onDataBackListener) {
        // The page size here is 20 rather than 10.
        String param = "&type=" + type + "&game_id=" + game_id + "&p=" + pageNum + "&s=20";
        // date_type is added only for a non-empty rankDate. For example, type "1", game_id 3,
        // pageNum 2 and rankDate "2" give "&type=1&game_id=3&p=2&s=20&date_type=2".
        if (!TextUtils.isEmpty(rankDate)) {
            param += "&date_type=" + rankDate;
        }
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/paomian/rankList", param), onDataBackListener);
    }
    /**
     * 获取主播视频排行榜
     *
     * @param platform_ids
     * @param game_id
     * @param type         (1.上传数 2.视频时长 3.浏览数)
     * @param onDataBackListener
     */
    public static void hostRanklist(
            @NonNull Context context,String platform_ids,
            String game_id,
            String type,
            String end_id,
            @NonNull final OnDataBack onDataBackListener) {
        StringBuffer param = new StringBuffer();
        // game_id is sent under the key "games" and end_id under "time". Null values become the
        // text "null".
        param.append("&games=" + game_id + "&type=" + type+"&time="+end_id);
        // platform_ids is appended last, and only when it is non-empty.
        if (!TextUtils.isEmpty(platform_ids)){
            param.append("&platform_ids=" + platform_ids);
        }
        doGetRequest(context, ConstantsGlobal.makeGetUri(context,"/api/host/getZhHostRankList", param.toString()), onDataBackListener);
    }


    /**
     * 登录
     *
     * @param map
     * @param onDataBackListener
     */
    public static void login(@NonNull Context context, Map<String, String> map, @NonNull final OnDataBack onDataBackListener) {
        // The same map is passed both to makeUri and as the POST form data. A null map is replaced
        // by an empty one for the body.
        doPostRequest(context, ConstantsGlobal.makeUri(context, Urls.LOGIN, map), onDataBackListener, map);
    }

    /**
     * 注册
     *
     * @param map
     * @param onDataBackListener
     */
    public static void regist(@NonNull Context context, Map<String, String> map, @NonNull final OnDataBack onDataBackListener) {
        // Same shape as login: the caller's map is used unchanged for both URL building and the
        // body.
        doPostRequest(context, ConstantsGlobal.makeUri(context, Urls.REGIST, map), onDataBackListener, map);
    }

    /**
     * 忘记密码
     *
     * @param map
     * @param onDataBackListener
     */
    public static void forgetPwd(@NonNull Context context, Map<String, String> map, @NonNull final OnDataBack onDataBackListener) {
        // The caller prepares every field of the map; nothing is added here.
        doPostRequest(context, ConstantsGlobal.makeUri(context, Urls.FORGET_PWD, map), onDataBackListener, map);
    }

    /**
     * 注册界面获取验证码
     *
     * @param map
     * @param onDataBackListener
     */
    public static void registGetCode(@NonNull Context context, Map<String, String> map, @NonNull final OnDataBack onDataBackListener) {
        // A POST whose form data is the caller's map as given.
        doPostRequest(context, ConstantsGlobal.makeUri(context, Urls.REGIST_GET_CODE, map), onDataBackListener, map);
    }

    /**
     * 找回密码获取短信验证码
     *
     * @param map
     * @param onDataBackListener
     */
    public static void findPwdGetCode(@NonNull Context context, Map<String, String> map, @NonNull final OnDataBack onDataBackListener) {
        // As with registGetCode, the map is forwarded without additions or checks.
        doPostRequest(context, ConstantsGlobal.makeUri(context, Urls.FIND_PWD_GET_CODE, map), onDataBackListener, map);
    }

    /**
     * 获取短信签名
     *
     * @param mobile
     * @param onDataBackListener
     */
    public static void genSmsSign(@NonNull Context context, String mobile, @NonNull final OnDataBack onDataBackListener) {
        // mobile is appended without encoding.
        String param = "&mobile=" + mobile;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, Urls.GEN_SMS_SIGN, param), onDataBackListener);
    }

    /**
     * 获取主播和视频总数
     *
     * @param onDataBackListener
     */
    public static void getTotalVideoAndHostCount(@NonNull Context context, @NonNull final OnDataBack onDataBackListener) {
        // No query parameters beyond what makeGetUri adds.
        String param = "";
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/host/getTotalVideoAndHostCount", param), onDataBackListener);
    }

    /**
     * 发现热门话题标签
     *
     * @param onDataBackListener
     */
    public static void getSubjectTagList(@NonNull Context context, @NonNull final OnDataBack onDataBackListener) {
        String param = "";
        // Parameterless GET; the reply type comes from the listener's type argument.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/tag/getSubjectTagList", param), onDataBackListener);
    }

    /**
     * 话题标签下视频列表
     *
     * @param tagId
     * @param p
     * @param onDataBackListener
     */

    public static void getVideoByTagId(@NonNull Context context, String tagId, String userId, int p, @NonNull final OnDataBack onDataBackListener) {
        // Unlike the overload below, this one sends no vid and no page size.
        String param = "&tagId=" + tagId + "&userId=" + userId + "&p=" + p;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getVideoByTagId", param), onDataBackListener);
    }

    /**
     * 话题标签下视频列表
     *
     * @param tagId
     * @param vid
     * @param p
     * @param onDataBackListener
     */

    public static void getVideoByTagId(@NonNull Context context, String tagId, String userId, String vid, int p, @NonNull final OnDataBack onDataBackListener) {
        // The same request plus a trailing "&vid=", for example "&tagId=4&userId=7&p=1&vid=12".
        String param = "&tagId=" + tagId + "&userId=" + userId + "&p=" + p + "&vid=" + vid;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getVideoByTagId", param), onDataBackListener);
    }

    /**
     * 发现根据视频ID查询相关视频列表
     *
     * @param id
     * @param p
     * @param onDataBackListener
     */
    public static void getVideoCorrelationByVideoId(@NonNull Context context, String id, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // The caller sets both page number and page size; for example, p 1 and s 20 give
        // "&id=...&p=1&s=20".
        String param = "&id=" + id + "&p=" + p + "&s=" + s;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getVideoListByVideoId", param), onDataBackListener);
    }

    /**
     * 发现 根据主播ID查询相关视频列表
     *
     * @param id
     * @param p
     * @param onDataBackListener
     */
    public static void getRecommendVideoByHostId(@NonNull Context context, String id, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        String param = "&id=" + id + "&p=" + p + "&s=" + s;
        // The host id is sent under the key "id", with caller-chosen paging.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getRecommendVideoByHostId", param), onDataBackListener);
    }

    /**
     * 发现 视频话题详情
     *
     * @param tagId
     * @param userid
     * @param onDataBackListener
     */
    public static void getVideoTagDetail(@NonNull Context context, String tagId, String userid, @NonNull final OnDataBack onDataBackListener) {
        // The tag id and user id are sent as tagId and userId.
        String param = "&tagId=" + tagId + "&userId=" + userid;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/tag/getVideoTagDetail", param), onDataBackListener);
    }

    /**
     * 快捷登录
     *
     * @param type
     * @param openid
     * @param access_token
     * @param onDataBackListener
     */
    public static void thirdLogin(@NonNull Context context, String type, String openid, String access_token, @NonNull final OnDataBack onDataBackListener) {
        // The credentials go into the POST form data instead of the query string.
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("type", type);
        param.put("openid", openid);
        param.put("access_token", access_token);
        // The log line includes type and openid but not access_token.
        Logs.loge("thirdLogin", "type=" + type + " openid=" + openid);
        doPostRequest(context, ConstantsGlobal.makeUri(context, Urls.POST_THIRD_USER_LOGIN, param), onDataBackListener, param);
    }

    /**
     * @param p
     * @param onDataBackListener
     */
    public static void getVideoListByTopicid(@NonNull Context context, String tid, String userId, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // Paging and ids are passed straight through without encoding.
        String param = "&tid=" + tid + "&userId=" + userId + "&p=" + p + "&s=" + s;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getVideoListByTopicid", param), onDataBackListener);
    }

    /**
     * 聚合页视频收藏
     *
     * @param videoId
     * @param userId
     * @param type               1收藏 2取消
     * @param accessToken
     * @param onDataBackListener
     */
    public static void favoriteVideo(@NonNull Context context, String videoId, String userId, int type, String accessToken, @NonNull final OnDataBack onDataBackListener) {
        // type follows the convention in the doc comment above. The access token travels in the
        // query string.
        String param = "&videoId=" + videoId + "&userId=" + userId + "&type=" + type + "&accessToken=" + accessToken;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/user/favoriteVideo", param), onDataBackListener);
    }

    /**
     * @param game_id
     * @param p
     * @param s
     * @param onDataBackListener 搜索主播
     */
    public static void searchStreamer(@NonNull Context context, String game_id, String user_id, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // Paging always comes first and the optional filters follow. For example, game_id empty,
        // user_id "7", p 1 and s 20 give "&p=1&s=20&userId=7".
        String param = "";

        if (!TextUtils.isEmpty(game_id)) {
            param += "&game_id=" + game_id;
        }
        if (!TextUtils.isEmpty(user_id))
            param += "&userId=" + user_id;

        doGetRequest(context, ConstantsGlobal.makeGetUri(context, Urls.SEARCH_STREAMER, "&p=" + p + "&s=" + s + param), onDataBackListener);
    }

    /**
     * 搜索关键词下主播列表: as above, with the keyword sent as search_text when it is not empty.
     */
    public static void searchStreamer(@NonNull Context context, String game_id, String search_text, String user_id, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // Same endpoint and layout as the overload above, with search_text inserted between
        // game_id and userId.
        String param = "";

        if (!TextUtils.isEmpty(game_id)) {
            param += "&game_id=" + game_id;
        }
        if (!TextUtils.isEmpty(search_text)) {
            // Uri.encode percent-encodes the keyword, so "a b" becomes "a%20b". game_id and
            // user_id are not encoded.
            param += "&search_text=" + Uri.encode(search_text);
        }
        if (!TextUtils.isEmpty(user_id))
            param += "&userId=" + user_id;

        doGetRequest(context, ConstantsGlobal.makeGetUri(context, Urls.SEARCH_STREAMER, "&p=" + p + "&s=" + s + param), onDataBackListener);
    }

    /**
     * @param search_text
     * @param user_id
     * @param type                1主播 2 英雄 3视频话题
     * @param onDataBackListener  搜索主播或标签
     */
    public static void searchHostAndTagList(@NonNull Context context, String search_text, String user_id, int type, int p, @NonNull final OnDataBack onDataBackListener) {
        // The page size is fixed at 200, and type and p always follow the optional filters. For
        // example, search_text "x", empty user_id, type 1 and p 1 give
        // "&search_text=x&type=1&p=1&s=200".
        String param = "";

        if (!TextUtils.isEmpty(search_text)) {
            param += "&search_text=" + Uri.encode(search_text);
        }
        if (!TextUtils.isEmpty(user_id)) {
            param += "&userId=" + user_id;
        }
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, Urls.SEARCH_HOSTANDTAG, param + "&type=" + type + "&p=" + p + "&s=200"), onDataBackListener);
    }

    //游戏标签数据源
    public static void getFrontIndependentTagByGameId(@NonNull Context context, String game_id, String user_id, @NonNull final OnDataBack onDataBackListener) {
        String param = "";
        // Both filters are optional; with both empty the fragment is "".
        if (!TextUtils.isEmpty(game_id))
            param += "&game_id=" + game_id;
        if (!TextUtils.isEmpty(user_id))
            param += "&userId=" + user_id;

        doGetRequest(context, ConstantsGlobal.makeGetUri(context, Urls.SEARCH_FONT_TAG, param), onDataBackListener);
    }


    /**
     * 搜索视频
     *
     * @param search_text
     * @param userId
     * @param p
     * @param s
     * @param onDataBackListener
     */

    public static void searchVideoByTitle(@NonNull Context context, String search_text, String userId, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // The same encoded text is sent twice, once as title and once as search_text, with userId
        // between them. For "ab", user "7", p 1 and s 10 the fragment is
        // "&p=1&s=10&title=ab&userId=7&search_text=ab".
        String param = "";

        if (!TextUtils.isEmpty(search_text)) {
            param += "&title=" + Uri.encode(search_text);
        }
        if (!TextUtils.isEmpty(userId))
            param += "&userId=" + userId;

        if (!TextUtils.isEmpty(search_text)) {
            param += "&search_text=" + Uri.encode(search_text);
        }

        doGetRequest(context, ConstantsGlobal.makeGetUri(context, Urls.SEARCH_VIDEO, "&p=" + p + "&s=" + s + param), onDataBackListener);
    }

    /**
     * 根据游戏标签搜索英雄
     * <p/>
     * 入参:
     * tot_id   游戏标签ID
     * or
     * tag_name 游戏标签名
     *
     * @param tot_id
     * @param tag_name
     * @param onDataBackListener
     */
    public static void searchHero(@NonNull Context context, String tot_id, String tag_name, String userId, @NonNull final OnDataBack onDataBackListener) {
        String param = "";
        // Either tot_id or tag_name, or both, may be given. Only tag_name is encoded, and
        // all-empty input sends an empty fragment.
        if (!TextUtils.isEmpty(tot_id)) {
            param += "&tot_id=" + tot_id;
        }
        if (!TextUtils.isEmpty(tag_name)) {
            param += "&tag_name=" + Uri.encode(tag_name);
        }

        if (!TextUtils.isEmpty(userId)) {
            param += "&userId=" + userId;
        }

        doGetRequest(context, ConstantsGlobal.makeGetUri(context, Urls.SEARCH_HERO, param), onDataBackListener);
    }


    /**
     * 获取热门标签—主播
     *
     * @param onDataBackListener
     */
    public static void getHotStreamerTag(@NonNull Context context, @NonNull final OnDataBack onDataBackListener) {
        String param = "";
        // A fixed endpoint from Urls with no parameters.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, Urls.GET_HOT_STREAMER_TAG, param), onDataBackListener);
    }


    /**
     * 获取热门标签—英雄
     *
     * @param onDataBackListener
     */
    public static void getHotHeroTag(@NonNull Context context, @NonNull final OnDataBack onDataBackListener) {
        String param = "";
        // A parameterless GET, like getHotStreamerTag, on its own endpoint constant.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, Urls.GET_HOT_HERO_TAG, param), onDataBackListener);
    }


    /**
     * 获取热门搜索词
     *
     * @param onDataBackListener
     */
    public static void getHotSearchWord(@NonNull Context context, @NonNull final OnDataBack onDataBackListener) {
        String param = "";
        // No parameters; the listener's type argument decides how "data" is parsed.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, Urls.GET_HOT_SEARCH_WORD, param), onDataBackListener);
    }

    /**
     * 主播、标签-关注、取消关注
     *
     * @param follow_id
     * @param type                1关注主播 2关注标签
     * @param is_follow           1关注 2取消关注
     * @param accessToken
     * @param onDataBackListener
     */
    public static void userFollow(@NonNull Context context, String userId, String follow_id, int type, int is_follow, String accessToken, @NonNull final OnDataBack onDataBackListener) {
        // type and is_follow are ints with the meanings given in the doc comment. The token is
        // sent in the query string.
        String param = "&userId=" + userId + "&follow_id=" + follow_id + "&type=" + type + "&is_follow=" + is_follow + "&accessToken=" + accessToken;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/user/userFollow", param), onDataBackListener);
    }

    public static void userFollow(@NonNull Context context, String userId, String follow_id, int type, int is_follow, String accessToken, int extra_host, String platform_id, String room_num, @NonNull final OnDataBack onDataBackListener) {
        // extra_host is always sent. platform_id and room_num are added only when extra_host is 2,
        // so with extra_host 1 the fragment ends with "&extra_host=1".
        String param = "&userId=" + userId + "&follow_id=" + follow_id + "&type=" + type + "&is_follow=" + is_follow + "&accessToken=" + accessToken + "&extra_host=" + extra_host;
        if (extra_host == 2) {
            param += "&platform_id=" + platform_id + "&room_num=" + room_num;
        }
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/user/userFollow", param), onDataBackListener);
    }

    /**
     * 主播、标签列表
     *
     * @param access_token
     * @param user_id
     * @param type               1主播 2标签
     * @param p
     * @param s
     * @param onDataBackListener
     */
    public static void userFollowList(@NonNull Context context, String access_token, String user_id, int p, int s, int type, int extra_host, @NonNull final OnDataBack onDataBackListener) {
        // All seven values are always sent, in the order accessToken, userId, p, s, type,
        // extra_host.
        String param = "&accessToken=" + access_token + "&userId=" + user_id + "&p=" + p + "&s=" + s + "&type=" + type + "&extra_host=" + extra_host;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/user/userFollowList", param), onDataBackListener);
    }


    /**
     * 首页时间轴推荐数据接口
     *
     * @param user_id
     * @param p
     * @param s
     * @param onDataBackListener
     */
    public static void getIndexRecommendVideoList(@NonNull Context context, String user_id, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // A paged GET keyed by userId, with caller-chosen page size.
        String param = "&userId=" + user_id + "&p=" + p + "&s=" + s;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getIndexRecommendVideoList", param), onDataBackListener);
    }

    /**
     * 首页时间轴收藏的好友的最新视频、及关注标签最新视频动态
     *
     * @param user_id
     * @param p
     * @param s
     * @param onDataBackListener
     */
    public static void getUserAllFollowHostAndTagsVideoList(@NonNull Context context, String user_id, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // Same fragment layout as getIndexRecommendVideoList, sent to a different endpoint.
        String param = "&userId=" + user_id + "&p=" + p + "&s=" + s;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getUserAllFollowHostAndTagsVideoList", param), onDataBackListener);
    }

    /**
     * 根据主播ID获取视频列表
     *
     * @param id
     * @param user_id
     * @param p
     * @param s
     * @param recommend_flag
     * @param onDataBackListener
     */

    public static void getVideoInfoByHid(@NonNull Context context, String id, String user_id, int p, int s, int recommend_flag, @NonNull final OnDataBack onDataBackListener) {
        // recommend_flag is passed through as an int, after the paging values.
        String param = "&id=" + id + "&userId=" + user_id + "&p=" + p + "&s=" + s + "&recommend_flag=" + recommend_flag;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getVideoInfoByHid", param), onDataBackListener);
    }

    /**
     * 我的-点赞
     *
     * @param user_id
     * @param accessToken
     * @param p
     * @param s
     * @param onDataBackListener
     */

    public static void getMyPraiseList(@NonNull Context context, int user_id, String accessToken, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // user_id is an int here, so it cannot be null; the endpoint path comes from Urls.
        String param = "&userId=" + user_id + "&accessToken=" + accessToken + "&p=" + p + "&s=" + s;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, Urls.USER_PEAISE_LIST, param), onDataBackListener);
    }

    /**
     * 我的-关注
     *
     * @param type
     * @param accessToken
     * @param user_id
     * @param p
     * @param s
     * @param onDataBackListener
     */
    public static void getMyAttentionList(@NonNull Context context, int type, String accessToken, int user_id, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // type is sent first, followed by credentials and paging.
        String param = "&type=" + type + "&accessToken=" + accessToken + "&userId=" + user_id + "&p=" + p + "&s=" + s;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, Urls.GET_MY_ATTENTION_LIST, param), onDataBackListener);
    }

    /**
     * 随机标签
     *
     * @param userId
     * @param accessToken
     * @param type               1游戏标签  2标签
     * @param host_count
     * @param hero_count
     * @param tag_count
     * @param onDataBackListener
     */

    public static void randomTagList(@NonNull Context context, String userId, String accessToken, int type, int host_count, int hero_count, int tag_count, int p, @NonNull final OnDataBack onDataBackListener) {
        // All counts and p are ints, so every key is always present, even with 0 values.
        String param = "&userId=" + userId + "&accessToken=" + accessToken + "&type=" + type + "&host_count=" + host_count + "&hero_count=" + hero_count + "&tag_count=" + tag_count + "&p=" + p;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/tag/getRecommendHostTagList", param), onDataBackListener);
    }

    /**
     * 随机标签 without a page: each call answers the next batch ("换一批" of RecommendConcernActivity).
     * type 0 全部, 1 主播, 2 英雄, 3 话题
     */
    public static void randomTagList(@NonNull Context context, String userId, int type, int host_count, int hero_count, int tag_count, @NonNull final OnDataBack onDataBackListener) {
        // Unlike the overload above, this sends no accessToken and no page, and it uses the Urls
        // constant path.
        String param = "&userId=" + userId + "&type=" + type + "&host_count=" + host_count + "&hero_count=" + hero_count + "&tag_count=" + tag_count;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, Urls.RAMDON_TAG_LIST, param), onDataBackListener);
    }

    /**
     * 根据主播ID获取主播详情
     *
     * @param user_id
     * @param id
     * @param onDataBackListener
     */
    public static void getHostDetail(@NonNull Context context, int id, String user_id, @NonNull final OnDataBack onDataBackListener) {
        // The int id is sent first and the string user id second.
        String param = "&id=" + id + "&userId=" + user_id;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, Urls.GET_HOST_DETAIL, param), onDataBackListener);
    }


    /**
     * 修改昵称/头像
     *
     * @param onDataBackListener
     */
    public static void editUserInfo(@NonNull Context context, String userId, String nick_name, String head_img, String accessToken, @NonNull final OnDataBack onDataBackListener) {
        // userId and accessToken are always sent. At most one of nick_name and head_img follows. A
        // non-null nick_name wins, including an empty one, and head_img is then not sent even if
        // given. When both are null, only the two credentials go out.
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("userId", userId);
        param.put("accessToken", accessToken);
        if (nick_name != null) {
            param.put("nick_name", nick_name);
        } else if (head_img != null) {
            param.put("head_img", head_img);
        }
        doPostRequest(context, ConstantsGlobal.makeUri(context, "/api/user/editUserInfo", param), onDataBackListener, param);
    }

    /**
     * 获取分享配置信息
     *
     * @param id
     * @param type
     * @param currentPage
     * @param onDataBackListener
     */
    public static void shareContent(@NonNull Context context, int id, int type, String currentPage, @NonNull final OnDataBack onDataBackListener) {
        // id and type are ints; currentPage is concatenated as text.
        String param = "&id=" + id + "&type=" + type + "&currentPage=" + currentPage;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/user/shareContent", param), onDataBackListener);
    }

    /**
     * 根据标签ID获取标签信息
     *
     * @param tagId       标签id
     * @param onDataBackListener
     */
    public static void topicInfo(@NonNull Context context, String tagId, @NonNull final OnDataBack onDataBackListener) {
        // The tag id is sent under the generic key "id".
        String param = "&id=" + tagId;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/topic/topicInfo", param), onDataBackListener);
    }

    /**
     * 根据视频ID获取视频信息
     *
     * @param videoId        视频id
     * @param onDataBackListener
     */
    public static void videoInfo(@NonNull Context context, String videoId, String userId, @NonNull final OnDataBack onDataBackListener) {
        // The video id is sent under "id", alongside userId.
        String param = "&id=" + videoId + "&userId=" + userId;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/videoInfo", param), onDataBackListener);
    }

    /**
     * 刷新Access_Token
     *
     * @param refreshToken       刷新access_token
     * @param onDataBackListener
     */
    public static void refreshToken(@NonNull Context context, String refreshToken, String unionId, @NonNull final OnDataBack onDataBackListener) {
        // The refresh and union ids go into the POST form data.
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("refreshToken", refreshToken);
        param.put("unionid", unionId);
        // When the built URL contains Urls.REFRESH_TOKEN, doPostRequest handles the reply even if
        // the Activity is finishing.
        doPostRequest(context, ConstantsGlobal.makeUri(context, Urls.REFRESH_TOKEN, param), onDataBackListener, param);
    }
    /**
     * 退出
     */
    public static void logout(@NonNull Context context,String userId, String access_token, String unionId, @NonNull final OnDataBack onDataBackListener) {
        // Logout is a GET, so userId, the token and the union id all travel in the query string.
        String param = "&userId=" + userId + "&access_token=" + access_token + "&unionid=" + unionId;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, Urls.LOGOUT, param), onDataBackListener);
    }


    /**
     * 上报推送id
     * @param onDataBackListener
     */

    public static void pushIdRecord(@NonNull Context context, String accessToken, String unionid, String pushid, @NonNull final OnDataBack onDataBackListener) {
        // The push id and the credentials are sent as POST form data.
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("accessToken", accessToken);
        param.put("unionid", unionid);
        param.put("pushid", pushid);
        doPostRequest(context, ConstantsGlobal.makeUri(context, Urls.PUSH_ID_RECORD, param), onDataBackListener, param);
    }

    /**
     * 记录视频播放率
     */

    public static void recordVideoPlayRate(@NonNull Context context, String video_id, String rate, @NonNull final OnDataBack onDataBackListener) {
        // video_id and rate are both passed as strings, exactly as given.
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("video_id", video_id);
        param.put("rate", rate);
        doPostRequest(context, ConstantsGlobal.makeUri(context, "/api/video/recordVideoPlayRate", param), onDataBackListener, param);
    }


    /**
     * @param game_id
     * @param p
     * @param s
     * @param  type_date
     * @param onDataBackListener 排行榜内容列表
     */

    public static void getContentRankList(@NonNull Context context, String game_id, int p, int s, String type_date, @NonNull final OnDataBack onDataBackListener) {
        // game_id is assigned, not appended, and date_type is added only when non-empty. The
        // paging values are placed before both. For example, game_id "3", empty type_date, p 1 and
        // s 10 give "&p=1&s=10&game_id=3".
        String param = "";
        if (!TextUtils.isEmpty(game_id)) {
            param = "&game_id=" + game_id;
        }
        if (!TextUtils.isEmpty(type_date)){
            param += "&date_type="+type_date;
        }


        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getContentRankList", "&p=" + p + "&s=" + s + param), onDataBackListener);
    }

    /**
     * @param onDataBackListener 标签列表
     */

    public static void getIndexTopicList2(@NonNull Context context, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        String param = "";
        // A paged version of the topic list, on its own endpoint path.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/topic/getIndexTopicList", param + "&p=" + p + "&s=" + s), onDataBackListener);
    }

    /**
     * @param accessToken
     * @param userId
     * @param onDataBackListener 游戏标签
     */

    public static void getFollowRecommendTagList(@NonNull Context context, String accessToken, int userId, @NonNull final OnDataBack onDataBackListener) {
        String param = "";
        // The credentials are appended directly after an empty prefix.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/tag/getFollowRecommendTagList", param + "&accessToken=" + accessToken + "&userId=" + userId), onDataBackListener);
    }

    /**
     * @param onDataBackListener 热门主播轮播
     */
    public static void getIndexHostList(@NonNull Context context, @NonNull final OnDataBack onDataBackListener) {
        String param = "";
        // A parameterless GET for the host list.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/host/getIndexHostList", param), onDataBackListener);
    }

    /**
     * 上传管理列表
     *
     * @param type              请求类型
     * @param access_token
     * @param p                 页码
     * @param s                 每页条数
     * @param onDataBackListener
     */

    public static void getUploadVideoManager(@NonNull Context context, int user_id, String type, String access_token, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // The user id is sent under the key "id", not "userId".
        String param = "&id=" + user_id + "&type=" + type + "&accessToken=" + access_token + "&p=" + p + "&s=" + s;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/user/uploadVideoManager", param), onDataBackListener);
    }

    /**
     * 游戏分类获取对应视频
     *
     * @param userid
     * @param p
     * @param s
     * @param onDataBackListener
     */
    public static void getVideoListByGameId(@NonNull Context context, int game_id, int p, int s, int userid, @NonNull final OnDataBack onDataBackListener) {
        // game_id, paging and userid are all ints, so none of them can be missing.
        String param = "&game_id=" + game_id + "&p=" + p + "&s=" + s + "&userId=" + userid;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getVideoListByGameId", param), onDataBackListener);
    }

    /**
     * 当前活动的主播列表
     *
     * @param onDataBackListener
     */

    public static void getEnterHostList(@NonNull Context context, @NonNull final OnDataBack onDataBackListener) {
        String param = "";
        // A GET with no parameters.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/host/getEnterHostList", param), onDataBackListener);
    }

    /**
     * 获取排行榜相关的主播
     *
     * @param game_id
     * @param userId
     * @param onDataBackListener
     */
    public static void getIndexRankHostList(@NonNull Context context, String game_id, String userId, @NonNull final OnDataBack onDataBackListener) {
        // Both values are always sent; null strings become "null".
        String param = "&game_id=" + game_id + "&userId=" + userId;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/host/getIndexRankHostList", param), onDataBackListener);
    }

    //获取主播列表
    public static void getIndexRecommondHostList(@NonNull Context context, String game_id, String userId, @NonNull final OnDataBack onDataBackListener) {
        String param = "&game_id=" + game_id + "&userId=" + userId;
        // Same parameters as getIndexRankHostList, sent to a different endpoint.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/host/getIndexRecommondHostList", param), onDataBackListener);
    }


    /**
     * 游戏列表
     *
     * @param onDataBackListener
     */

    public static void getGameList(@NonNull Context context, @NonNull final OnDataBack onDataBackListener) {
        String param = "";
        // A parameterless GET.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/other/getGameList", param), onDataBackListener);
    }

    /**
     * 排行榜游戏列表
     *
     * @param onDataBackListener
     */

    public static void getRankGameList(@NonNull Context context, @NonNull final OnDataBack onDataBackListener) {
        String param = "";
        // No parameters; this returns the games shown in the ranking list.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/other/getRankGameList", param), onDataBackListener);
    }

    public static void getXHLGameList(@NonNull Context context, @NonNull final OnDataBack<List<ScreenItemBean>> onDataBackListener) {
        String param = "";
        // The declared List<ScreenItemBean> only constrains callers at compile time. Parsing still
        // uses the type argument found on the listener object's class.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/other/getXhlGameList", param), onDataBackListener);
    }

    /**
     * 获取时光轴时间列表
     *
     * @param id                 主播id
     * @param onDataBackListener
     */

    public static void videoMonthList(@NonNull Context context, String id, @NonNull final OnDataBack onDataBackListener) {

        // The host id is sent as "id".
        String param = "&id=" + id;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/videoMonthList", param), onDataBackListener);
    }


    /**
     * 通过月份获取视频列表
     *
     * @param id                 主播id
     * @param time
     * @param onDataBackListener
     */

    public static void getVideoListByMonth(@NonNull Context context, int id, String time, @NonNull final OnDataBack onDataBackListener) {
        // The int host id and the time text are passed through unencoded.
        String param = "&id=" + id + "&time=" + time;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getVideoListByMonth", param), onDataBackListener);
    }


    /**
     * 道聚城主播详情页
     *
     * @param onDataBackListener
     */

    public static void hostInfo(@NonNull Context context, String id, String userId, @NonNull final OnDataBack onDataBackListener) {
        String param = "&id=" + id + "&userId=" + userId;
        // The id is sent directly, with no extra_host or search_flag.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/host/hostInfo", param), onDataBackListener);
    }

    public static void hostInfo(@NonNull Context context, String id, String userId, int extra_host, int search_flag, String platform_id, String room_num, @NonNull final OnDataBack onDataBackListener){
        String  param;
        // With extra_host 2, the host is identified by platform_id and room_num, and id is
        // omitted. Any other value sends id and leaves out the platform and room. For example,
        // extra_host 1 gives "&id=...&userId=...&extra_host=1&search_flag=...".
        if (extra_host==2){
            param = "&userId="+userId+"&extra_host="+extra_host+"&search_flag="+search_flag+"&platform_id="+platform_id+"&room_num="+room_num;
        }else {
            param = "&id=" + id + "&userId=" + userId+"&extra_host="+extra_host+"&search_flag="+search_flag;
        }
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/host/hostInfo", param), onDataBackListener);
    }



    /**
     * 获取最新视频
     *
     * @param onDataBackListener
     */

    public static void getVideoByStartTime(@NonNull Context context, String userId, String time, String id, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // userId, time, id and paging are always sent, in that order.
        String param = "&userId=" + userId + "&time=" + time + "&id=" + id + "&p=" + p + "&s=" + s;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getVideoByStartTime", param), onDataBackListener);
    }

    /**
     * 获取用户信息
     *
     * @param onDataBackListener
     */
    public static void userInfo(@NonNull Context context, String id, @NonNull final OnDataBack onDataBackListener) {
        // The user id is sent under "id".
        String param = "&id=" + id;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/user/userInfo", param), onDataBackListener);
    }

    /**
     * @param p
     * @param s
     * @param onDataBackListener 获取用户视频简单信息列表
     */
    public static void getSimpleVideoListByUserId(@NonNull Context context, String user_id, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // A paged GET keyed by userId.
        String param = "&userId=" + user_id + "&p=" + p + "&s=" + s;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getSimpleVideoListByUserId", param), onDataBackListener);
    }

    /**
     * 视频弹幕
     *
     * @param videoId
     */
    public static void getDanmakuJson(@NonNull Context context, String videoId, @NonNull final OnDataBack onDataBackListener) {
        // The video id is the only parameter.
        String param = "&videoId=" + videoId;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getDanmakuJson", param), onDataBackListener);
    }

    /**
     * 弹幕上传
     * accessToken	string	true		登录获取的accessToken
     * userId	int	true		登录用户ID
     * danmaku	String	true		弹幕内容
     * videoId	int	true		视频ID
     * startSecond	int	true		视频第？秒
     *
     * @param accessToken        登录获取的accessToken
     * @param userId             登录用户ID
     * @param videoId            视频ID
     * @param startSecond        视频第？秒
     * @param danmaku            弹幕内容
     * @param onDataBackListener
     */
    public static void sendDanmaku(@NonNull Context context, String accessToken, String userId, String videoId, int startSecond, String danmaku, @NonNull final OnDataBack onDataBackListener) {
        // The danmaku text and credentials go in the POST form data rather than the query, so the
        // text needs no encoding here.
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("accessToken", accessToken);
        param.put("userId", userId);
        param.put("danmaku", danmaku);
        param.put("videoId", videoId);
        // startSecond is converted with String.valueOf, because the map holds only strings.
        param.put("startSecond", String.valueOf(startSecond));
        param.put("danmaku", danmaku);
        doPostRequest(context, ConstantsGlobal.makeUri(context, "/api/user/sendDanmaku", param), onDataBackListener, param);
    }


    /**
     * 发现首页
     *
     * @param p
     * @param s
     * @param onDataBackListener
     */
    public static void getIndex(@NonNull Context context, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // Paging only, with page number and size chosen by the caller.
        String param = "&p=" + p + "&s=" + s;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/discovery/getIndex", param), onDataBackListener);
    }

    /**
     * 发现根据轮播位排序查找对应主播数量
     *
     * @param id
     * @param onDataBackListener
     */
    public static void getRecommendIndex(@NonNull Context context, int id, @NonNull final OnDataBack onDataBackListener) {
        // The int argument is sent under the key "userId".
        String param = "&userId=" + id;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/host/recommendIndex", param), onDataBackListener);
    }


    /**
     * 获取根据时间排序的主播排行榜
     *
     * @param onDataBackListener
     */
    public static  void getRealTimeHostRankList(@NonNull Context context,String platform_ids,String date_type,String type,@NonNull final OnDataBack<List<HostListBean>> onDataBackListener){
        // time and type are always sent; date_type is sent under the key "time".
        String param = "&time="+date_type+"&type="+type;
        // A non-empty platform_ids is put in front. For example, "1,2", "day" and "3" give
        // "&platform_id=1,2&time=day&type=3".
        if (!TextUtils.isEmpty(platform_ids)){
            param = "&platform_id="+platform_ids+param;
        }
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/host/getRealTimeHostRankList",param), onDataBackListener);
    }
    /**
     * 获取主播活动信息
     *
     * @param onDataBackListener
     */

    public static void getActivity(@NonNull Context context, String id, @NonNull final OnDataBack onDataBackListener) {
        // This overload sends hostId, while the one below sends nothing.
        String param = "&hostId=" + id;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/host/getActivity", param), onDataBackListener);
    }

    public static void getActivity(@NonNull Context context, @NonNull final OnDataBack onDataBackListener) {
        // The same endpoint as above, called without a host id.
        String param = "";
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/host/getActivity", param), onDataBackListener);
    }

    /**
     * 根据环境ID获取环境内所有主播
     *
     * @param user_id
     * @param id
     * @param p
     * @param s
     * @param onDataBackListener
     */
    public static void getHostListByThemeId(@NonNull Context context, String user_id, String id, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // The theme id is sent as "id", along with userId and paging.
        String param = "&userId=" + user_id + "&id=" + id + "&p=" + p + "&s=" + s;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/discovery/getHostListByThemeId", param), onDataBackListener);
    }

    /**
     * 获取上传者volg数量与所有视频
     *
     * @param user_id
     * @param p
     * @param s
     * @param onDataBackListener
     */

    public static void getVideoListByUploaderUserId(@NonNull Context context, String user_id, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // This endpoint takes the key "user_id", with an underscore, unlike most others here.
        String param = "&user_id=" + user_id + "&p=" + p + "&s=" + s;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getVideoListByUploaderUserId", param), onDataBackListener);
    }

    /**
     * 环境列表
     *
     * @param onDataBackListener
     */
    public static void getEnvironmentThemeList(@NonNull Context context, @NonNull final OnDataBack onDataBackListener) {
        String param = "";
        // A parameterless GET.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/discovery/getEnvironmentThemeList", param), onDataBackListener);
    }


    /**
     * 根据环境ID获取环境信息
     *
     * @param onDataBackListener
     */

    public static void getEnvironmentInfoByThemeId(@NonNull Context context, String id, @NonNull final OnDataBack onDataBackListener) {
        // The theme id is sent as "id".
        String param = "&id=" + id;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/discovery/getEnvironmentInfoByThemeId", param), onDataBackListener);
    }


    /**
     * 双十二活动
     * <p/>
     * type (0幸运52 1双12)
     *
     * @param onDataBackListener
     */
    public static void memoryUserShare(@NonNull Context context, int userId, int type, @NonNull final OnDataBack onDataBackListener) {
        // The fragment is built inline, with both int values always present.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/activity/user/memoryUserShare", "&userId=" + userId + "&type=" + type), onDataBackListener);
    }

    /**
     * 获取有效活动id
     *
     * @param onDataBackListener
     */
    public static void getOnGoingActivtyId(@NonNull Context context, @NonNull final OnDataBack onDataBackListener) {
        String param = "";
        // No parameters.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/activity/event/getOnGoingActivtyId", param), onDataBackListener);
    }


    /**
     * 获取主播视频
     *
     * @param userId
     * @param p
     * @param s
     * @param onDataBackListener
     */
    public static void getUpHostVideos(@NonNull Context context, String userId, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // The userId argument is sent under the key "hostId".
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getUpHostVideos", "&hostId=" + userId + "&p=" + p + "&s=" + s), onDataBackListener);
    }

    /**
     * 获取热门页
     *
     * @param userId
     * @param p
     * @param s
     * @param onDataBackListener
     */
    public static void getHotVideoList(@NonNull Context context, String userId, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // userId and paging are sent inline.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getHotVideoList", "&userId=" + userId + "&p=" + p + "&s=" + s), onDataBackListener);
    }

    /**
     * 获取游戏二级分类聚合页列表(包括推荐的无法返回游戏等级的视频)
     *
     * @param game_id
     * @param level_type
     * @param p
     * @param s
     * @param onDataBackListener
     */

    public static void getVideoListByGameIdAndLevelType(@NonNull Context context, String game_id, String level_type, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // The user id comes from PaomianfanApp.getCurrentUserId(), not from the caller.
        String param = "&game_id=" + game_id + "&p=" + p + "&s=" + s + "&userId=" + PaomianfanApp.getCurrentUserId();
        // A non-empty level_type is put in front, for example
        // "&level_type=2&game_id=3&p=1&s=10&userId=...".
        if (!TextUtils.isEmpty(level_type))
            param = "&level_type=" + level_type + param;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getVideoListByGameIdAndLevelType", param), onDataBackListener);
    }

    /**
     * 刷新王者荣耀英雄分类数据
     *
     * @param game_id
     * @param level_type
     * @param p
     * @param s
     * @param onDataBackListener
     */

    public static void getWzryList(@NonNull Context context, String game_id, String level_type, int p, int s, @NonNull final OnDataBack onDataBackListener) {
        // Both filters are optional and are added in front in two steps. The game is prepended
        // last, so game_id "3" and level_type "2" give
        // "&game_id=3&level_type=2&p=1&s=10&userId=...".
        String param = "&p=" + p + "&s=" + s + "&userId=" + PaomianfanApp.getCurrentUserId();
        if (!TextUtils.isEmpty(level_type))
            param = "&level_type=" + level_type + param;
        if (!TextUtils.isEmpty(game_id))
            param = "&game_id=" + game_id + param;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/getWzryList", param), onDataBackListener);
    }

    /**
     * 举报
     */
    public static void report(@NonNull Context context, String user_id, String targetId, String type, String reason, @NonNull final OnDataBack onDataBackListener) {
        // All four report fields are sent as POST form data.
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("userId", user_id);
        param.put("targetId", targetId);
        param.put("type", type);
        param.put("reason", reason);
        doPostRequest(context, ConstantsGlobal.makeUri(context, "/api/user/userReport", param), onDataBackListener, param);
    }

    /**
     * 加入黑名单
     */
    public static void inputBlackList(@NonNull Context context, String follow_id, @NonNull final OnDataBack onDataBackListener) {
        ArrayMap<String, String> param = new ArrayMap<>();
        // The user id is taken from the application object, and the follow endpoint is posted with
        // fixed values "2" and "1" for the remaining fields.
        param.put("userId", PaomianfanApp.getCurrentUserId() + "");
        param.put("follow_id ", follow_id);
        param.put("is_follow  ", "2");
        param.put("type", "1");
        param.put("tag", "1");
        doPostRequest(context, ConstantsGlobal.makeUri(context, "/api/user/userFollow", param), onDataBackListener, param);
    }

    /**
     * 关注页帖子列表
     * @param context
     */
    public static void getUserFollowTimeLine(@NonNull Context context ,String userId,String tl_id,@NonNull final OnDataBack onDataBackListener) {
        // tl_id "-1" means that no tl_id is sent. Because equals is called on tl_id, it must not
        // be null.
        String args = tl_id.equals("-1")?"&userId="+userId:"&userId="+userId+"&tl_id="+tl_id;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/userTimeline/getUserFollowTimeLine", args), onDataBackListener);
    }
    public static void getHostList(@NonNull Context context, String platform_ids, String game_id,int p,@NonNull final OnDataBack onDataBackListener) {
        // The page size is fixed at 10. platform_ids and game_id are always sent, and null becomes
        // "null".
        String args = "&platform_id="+platform_ids+"&game_id="+game_id+"&p="+p+"&s=10";
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/host/getHostList",args), onDataBackListener);
    }

    /**
     * 获取小清新页面数据
     * @param userId 用户id
     * @param id 标签id
     */
    public static void getTopicInfo(@NonNull Context context, String userId,String id,@NonNull final OnDataBack onDataBackListener) {
        // userId and the tag id are sent under "id".
        String args = "&userId="+userId+"&id="+id;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/recommendTopic/getTopicInfo", args), onDataBackListener);
    }

    /**
     * 获取小清新评论列表
     */
    public static void commentList(@NonNull Context context, String userId, String id, String comment_id, int s, @NonNull final OnDataBack onDataBackListener) {
        // comment_id and the page size s are passed through as given.
        String args = "&userId="+userId+"&id="+id+"&comment_id="+comment_id+"&s="+s;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/recommendTopic/commentList", args), onDataBackListener);
    }

    /**
     * 发表评论
     */
    public static void comment(@NonNull Context context, String userId, String id, String content, String accessToken, @NonNull final OnDataBack onDataBackListener) {
        // Only content is percent-encoded; the ids and the token are not.
        String args = "&userId="+userId+"&id="+id +"&content="+Uri.encode(content)+"&accessToken="+accessToken;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/recommendTopic/comment", args), onDataBackListener);
    }

    /**
     * 小清新点赞
     */
    public static void commentStand(@NonNull Context context, String comment_id, String type, String status,String userId, String accessToken, @NonNull final OnDataBack onDataBackListener) {
        // All five values are strings concatenated without encoding.
        String args = "&comment_id="+comment_id+"&type="+type +"&status="+status+"&userId="+userId+"&accessToken="+accessToken;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/recommendTopic/commentStand", args), onDataBackListener);
    }

    /**
     * 小清新点赞
     */
    public static void topicStand(@NonNull Context context, String id, String type, String userId, String accessToken, @NonNull final OnDataBack onDataBackListener) {
        // The topic id, type, user and token are sent in the query string.
        String args = "&id="+id+"&type="+type +"&userId="+userId+"&accessToken="+accessToken;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/recommendTopic/topicStand", args), onDataBackListener);
    }

    /**
     * 期待主播
     */
    public static void getFollowHostListRandom(@NonNull Context context, String game_ids, String userId, String page_num, String size, @NonNull final OnDataBack onDataBackListener) {
        // The page number and size arrive as strings and are sent under p and s.
        String args = "&game_ids="+game_ids+"&userId="+userId+"&p="+page_num+"&s="+size;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/host/getFollowHostListRandom", args), onDataBackListener);
    }

    /**
     * 关注主播
     */

    public static void userFollowHostList(@NonNull Context context,String host_ids,String userId,String accessToken, @NonNull final OnDataBack onDataBackListener) {
        // The host id list is sent as one form value, along with the credentials.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("host_ids",host_ids);
        map.put("userId",userId);
        map.put("accessToken",accessToken);
        doPostRequest(context, ConstantsGlobal.makeUri(context, "/api/user/userFollowHostList", map), onDataBackListener,map);
    }

    /**
     * 弹幕收藏
     */
    public static void favoriteDanmaku(@NonNull Context context,String userId,String type,String ds_id, @NonNull final OnDataBack onDataBackListener) {
        // type and ds_id are strings sent as POST form data.
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("userId",userId);
        param.put("type",type);
        param.put("ds_id",ds_id);
        doPostRequest(context, ConstantsGlobal.makeUri(context, "/api/danmaku/favoriteDanmaku", param), onDataBackListener, param);
    }

    /**
     * 获取文章详情
     */

    public static void getArticleDetails(@NonNull Context context,String article_id,String userId, @NonNull final OnDataBack onDataBackListener) {
        // The article id and user id are the only parameters.
        String args = "&article_id="+article_id+"&userId="+userId;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/article/getArticleDetails", args), onDataBackListener);
    }

    /**
     * 收藏文章
     */
    public static void favoriteArticle(@NonNull Context context,String userId,int type,String article_id, @NonNull final OnDataBack onDataBackListener) {
        // The int type is converted to text for the form map.
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("userId",userId);
        param.put("type",String.valueOf(type));
        param.put("article_id",article_id);
        doPostRequest(context, ConstantsGlobal.makeUri(context, "/api/article/favoriteArticle", param), onDataBackListener, param);
    }
    /**
     * 获取近期热门
     */
    public static void getHotList(@NonNull Context context,String userId,int p,int s, @NonNull final OnDataBack onDataBackListener) {
        // A paged GET keyed by userId.
        String param = "&userId="+userId+"&p="+p+"&s="+s;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/hot/getHotList", param), onDataBackListener);
    }

    /**
     * 取消热门显示
     */
    public static void cancelHotShow(@NonNull Context context,String target_id,int type,String userId, String accessToken,@NonNull final OnDataBack onDataBackListener) {
        // type is an int; the token is sent in the query string.
        String param = "&target_id="+target_id+"&type="+type+"&userId="+userId+"&accessToken="+accessToken;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/hot/cancelHotShow", param), onDataBackListener);
    }

    /**
     * 主播成就首页收藏视频
     * @param context
     * @param type 1收藏 2取消
     * @param userId 用户id
     * @param ha_id 记录id
     */
    public static void favoriteHostAchievement(@NonNull Context context,int type,String userId,String ha_id, @NonNull final OnDataBack onDataBackListener) {
        // type follows the convention given in the doc comment.
        String param = "&type="+type+"&userId="+userId+"&ha_id="+ha_id;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/host/favoriteHostAchievement", param), onDataBackListener);
    }

    /**
     * 主播成就不感兴趣
     * @param video_id 视频id
     */
    public static void ignoreVideo(@NonNull Context context,String video_id, @NonNull final OnDataBack onDataBackListener) {
        // The user id and access token come from the application object, not from arguments.
        String param = "&video_id="+video_id+"&userId="+PaomianfanApp.getCurrentUserId()+"&accessToken="+PaomianfanApp.getAccess_token();
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/video/ignoreVideo", param), onDataBackListener);
    }

    /**
     * 主播成就盖楼取消
     * @param tl_id 记录id
     */
    public static void cancelAttentionShow(@NonNull Context context,String tl_id, @NonNull final OnDataBack onDataBackListener) {
        // As in ignoreVideo, the credentials are read from PaomianfanApp at call time.
        String param = "&tl_id="+tl_id+"&userId="+PaomianfanApp.getCurrentUserId()+"&accessToken="+PaomianfanApp.getAccess_token();
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/userTimeline/cancelAttentionShow", param), onDataBackListener);
    }

    /**
     * 获取弹幕列表
     */
    public static void getDanmuList(@NonNull Context context,String video_id, String userId,String p,String s, @NonNull final OnDataBack onDataBackListener) {
        // The query always carries s=20, whatever page size text the caller passes.
        String param = "&video_id="+video_id+"&userId="+userId+"&p="+p+"&s=20";
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/danmaku/getDanmuList", param), onDataBackListener);
    }

    /**
     * 获取启动页广告
     * @param context
     * @param onDataBackListener 1启动页广告位
     */
    public static void getAdvertisement(@NonNull Context context, @NonNull final OnDataBack<AdvertisingBean> onDataBackListener) {
        // type is fixed at 1, and the listener is typed to AdvertisingBean for parsing.
        String param = "&type=1";
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/other/getAdvertisement", param), onDataBackListener);
    }
    /**
     * 统计启动页广告
     * @param context
     */
    public static void getAdvClickCount(@NonNull Context context,String id, int type,@NonNull final OnDataBack<JSONArray> onDataBackListener) {
        // The id is sent as text and type as an int.
        String param = "&id="+id+"&type="+type;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/other/advClickCount", param), onDataBackListener);
    }
    /**
     * app启动页
     * @param context
     */
    public static void getSlideShow(@NonNull Context context,String tag, @NonNull final OnDataBack onDataBackListener) {
        // tag is concatenated without encoding.
        String param = "&tag="+tag;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/other/getSlideShow", param), onDataBackListener);
    }

    /**
     * 获取广告位
     */
    public static void getAdvertisementList(@NonNull Context context,String type, @NonNull final OnDataBack onDataBackListener) {
        // The ad slot type is passed through as text.
        String param = "&type="+type;
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/other/getAdvertisementList", param), onDataBackListener);
    }

    /**
     * 获取平台列表
     */
    public static void getXhlPlatformList(@NonNull Context context, @NonNull final OnDataBack<PlatformList> onDataBackListener) {
        String param = "";
        // A parameterless GET, with the listener typed to PlatformList.
        doGetRequest(context, ConstantsGlobal.makeGetUri(context, "/api/platform/getXhlPlatformList", param), onDataBackListener);
    }


    /**
     * Same callback shape as OnDataBack, with the value bound to String. The senders in this class
     * accept only OnDataBack.
     */
    public interface OnStringDataBack<T extends String> {
        void onData(@NonNull T value);

        void onFail(String errCode, String errMsg);
    }

    /**
     * Callback for every request helper. onData runs for code 100, with a value parsed from the
     * listener's type argument, or null. onFail gets the server code as text with its message, or
     * "-200" for transport and parse failures.
     */
    public interface OnDataBack<T> {
        void onData(@NonNull T value);

        void onFail(String errCode, String errMsg);
    }


}
