package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the server replacement that the app's jobs rest on: paging by p/s with filters,
 * registration with the SMS code and the sg_str sign, login, and 104 for a stale token.
 */
public class StubServerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagesAreDisjointAndFiltersHold() throws Exception {
        JSONArray page1 = get("/api/video/getVideoListByGameId?game_id=6&p=1&s=4&userId=0").getJSONArray("data");
        JSONArray page2 = get("/api/video/getVideoListByGameId?game_id=6&p=2&s=4&userId=0").getJSONArray("data");
        assertEquals(4, page1.size());
        assertFalse(page2.isEmpty());
        for (Object v : page1) {
            assertEquals("6", ((JSONObject) v).getString("game_id"));
            for (Object w : page2) {
                assertNotEquals(((JSONObject) v).getString("id"), ((JSONObject) w).getString("id"));
            }
        }
        // the values the app puts unencoded into its queries still reach the search
        JSONArray found = get("/api/video/searchVideoByTitle?p=1&s=10&title=吃鸡&search_text=吃鸡").getJSONArray("data");
        assertFalse(found.isEmpty());
    }

    @Test
    public void smsRegisteredUserLogsInAndRefreshMakesTheOldTokenStale() throws Exception {
        String mobile = "13900001111";
        String sign = get("/api/user/genSmsSign?mobile=" + mobile).getString("data");
        assertEquals(102, post("/api/user/verificationCode", "user_name=" + mobile + "&sg_str=wrong").getIntValue("code"));
        sign = get("/api/user/genSmsSign?mobile=" + mobile).getString("data");
        assertEquals(100, post("/api/user/verificationCode", "user_name=" + mobile + "&sg_str=" + AccountApi.sha1("YOUR_SMS_SIGN_SALT" + sign)).getIntValue("code"));
        String code = server.lastSmsCode(mobile);
        JSONObject reg = post("/api/user/mobileRegister", "user_name=" + mobile + "&password=abc123&verify_code=" + code + "&nick_name=tester");
        assertEquals(100, reg.getIntValue("code"));

        assertEquals("密码错误", post("/api/user/mobileLogin", "user_name=" + mobile + "&password=other1").getString("msg"));
        JSONObject user = post("/api/user/mobileLogin", "user_name=" + mobile + "&password=abc123").getJSONObject("data");
        String old = user.getString("access_token");
        int id = user.getIntValue("user_id");
        JSONObject fresh = post("/api/user/refreshToken", "refreshToken=" + user.getString("refresh_token") + "&unionid=" + user.getString("unionid")).getJSONObject("data");

        String follows = "/api/user/userFollowList?userId=" + id + "&p=1&s=20&type=0&extra_host=2&accessToken=";
        assertEquals(104, get(follows + old).getIntValue("code"));
        assertEquals(100, get("/api/user/userFollow?userId=" + id + "&follow_id=101&type=1&is_follow=1&accessToken=" + fresh.getString("access_token")).getIntValue("code"));
        JSONArray list = get(follows + fresh.getString("access_token")).getJSONArray("data");
        assertEquals(1, list.size());
        assertEquals("101", list.getJSONObject(0).getString("id"));
        assertTrue(get("/api/host/hostInfo?id=101&userId=" + id).getJSONObject("data").getIntValue("isFollow") == 1);
    }

    private JSONObject get(String path) throws Exception {
        return call(path, null);
    }

    private JSONObject post(String path, String form) throws Exception {
        return call(path, form);
    }

    private JSONObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            return JSON.parseObject(new String(b.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
