/*
 * Holds keys and enums shared across the app and builds request addresses from the host resource.
 * makeUri joins host and path. makeGetUri builds on it and appends a query made from a parameter
 * string that the caller has already joined.
 */
package com.brivatia.paomianfan.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.brivatia.paomianfan.R;

import java.util.Map;

/**
 * App-wide constants and the builders of the API addresses. The API host is the string resource
 * R.string.api_host; every request address is that host followed by an endpoint path.
 */
public class ConstantsGlobal {

    /**
     * Name of the preferences file behind SharedPrefUtils.
     */
    public static final String SHARED_PREF_NAME = "paomianfan";

    /**
     * Autoplay mode (int): 1, 2 or 3 as chosen in PlayTypeSelectActivity; 1 when never set.
     */
    public static final String KEY_CONTINUOUSLY_PLAY_TYPE = "KEY_CONTINUOUSLY_PLAY_TYPE";

    /**
     * Whether the players start muted (boolean); false when never set.
     */
    public static final String KEY_IS_MUTE = "KEY_IS_MUTE";

    /**
     * The screen a NewVideoListAdapter serves; it picks the adapter's headers and item styles.
     */
    public enum AdapterType {
        DEFAULT,
        ANCHOR_DETAIL,
        ANCHOR_HEAD_LIST,
        HERO_LIST,
        SPECIAL_TOPIC,
        CONCERN_FRAGMENT,
        TAG_LIST,
        DESERVE_FOLLOW_VIDEO_LIST,
        UPLOADER
    }

    /**
     * The icon animation AnimationButton plays when it gets selected.
     */
    public enum AnimationType {
        ZoomIn,
        ROTATE_IN
    }

    /**
     * GET address: host + path, then the query. HubRequestHelper builds params as "&k=v&k2=v2"
     * (or "" for none); the leading '&' is dropped after the '?'. For example path
     * "/api/getIndexVideoList" and params "&p=1&s=10" give
     * "http://host/api/getIndexVideoList?p=1&s=10". Names are used as given; each value is URL-encoded.
     */
    public static String makeGetUri(Context context, String path, String param) {
        String url = makeUri(context, path, null);
        // An empty or null param gives the bare address with no '?'.
        if (TextUtils.isEmpty(param)) {
            return url;
        }
        // Callers join raw values ("&keyword=" + text), so each value is encoded here; user text,
        // which may hold '&', comes already encoded (Uri.encode), so '%' escapes are kept.
        StringBuilder query = new StringBuilder();
        for (String pair : param.split("&")) {
            // Splitting on "&" gives an empty first piece for the leading '&', and another for any
            // "&&"; these are skipped.
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            // The first kept pair opens the query with '?', and each later pair joins with '&'.
            query.append(query.length() == 0 ? "?" : "&");
            // Only the text after the first '=' is encoded: "q=a b" becomes "q=a%20b", "x=a=b"
            // becomes "x=a%3Db", and a pair without '=' is kept raw.
            query.append(eq < 0 ? pair : pair.substring(0, eq + 1) + Uri.encode(pair.substring(eq + 1), "%"));
        }
        return url + query;
    }

    /**
     * POST address: host + path only. The params travel in the request body (HubStringPostRequest),
     * so they are not added to the address.
     */
    public static String makeUri(Context context, String path, Map<String, String> param) {
        String host = context.getString(R.string.api_host);
        // Dropping one trailing slash means a host ending in '/' and a path starting with '/' join
        // with a single slash.
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        // A few paths (Urls.GET_MY_ATTENTION_LIST) are written without the leading slash.
        return path.startsWith("/") ? host + path : host + "/" + path;
    }
}
