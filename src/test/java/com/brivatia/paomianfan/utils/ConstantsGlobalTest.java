/*
 * Checks how ConstantsGlobal joins the host read from the api_host setting with a path: makeGetUri
 * adds the parameters as a query, and makeUri leaves them for a POST body.
 */
package com.brivatia.paomianfan.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.util.ArrayMap;

import com.brivatia.paomianfan.net.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// These checks need only a Context for the api_host setting, not the app started: a plain
// Application stands in for PaomianfanApp.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConstantsGlobalTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void getAddressJoinsHostPathAndQuery() {
        // The parameters are passed with a leading '&' that turns into '?': '&p=2&s=10' becomes
        // '?p=2&s=10'.
        assertEquals("http://localhost:18723/api/getIndexVideoList?p=2&s=10",
                ConstantsGlobal.makeGetUri(context, "/api/getIndexVideoList", "&p=2&s=10"));
        // An empty parameter string adds no '?' at all.
        assertEquals("http://localhost:18723/api/getHotHost",
                ConstantsGlobal.makeGetUri(context, "/api/getHotHost", ""));
        // A space becomes %20, not '+', and each non-ASCII character becomes its UTF-8 bytes in
        // %XX form, while '=' and '&' are left as they are.
        assertEquals("http://localhost:18723/api/search?keyword=%E7%8E%8B%20A&p=1",
                ConstantsGlobal.makeGetUri(context, "/api/search", "&keyword=王 A&p=1"));
    }

    @Test
    public void postAddressLeavesParamsForTheBody() {
        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("mobile", "13800000000");
        // The map's entry never reaches the URL, so two endpoints given the same map both come
        // back as bare paths.
        assertEquals("http://localhost:18723/api/user/mobileLogin",
                ConstantsGlobal.makeUri(context, Urls.LOGIN, body));
        assertEquals("http://localhost:18723/api/user/userFollowList",
                ConstantsGlobal.makeUri(context, Urls.GET_MY_ATTENTION_LIST, body));
    }
}
