/*
 * Server replacement (服务器替身): a stand-in for the app's server, not the real one.
 * Accounts: SMS sign and code (the SMS gateway is outside: the code is logged and kept for tests),
 * register, password reset, phone and third-party login, token refresh, logout, user info and edits.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static stubserver.StubServer.badParam;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.needLogin;

class AccountApi {
    /** The prefix RegisterActivity and DialogUtils put before the genSmsSign value: sg_str = SHA-1(prefix + sign) */
    static final String SMS_SIGN_SALT = "YOUR_SMS_SIGN_SALT";
    private static final Random RANDOM = new Random();

    static void register(Map<String, StubServer.Handler> r) {
        r.put("/api/user/genSmsSign", q -> {
            String mobile = mobile(q.str("mobile"));
            String sign = Long.toHexString(RANDOM.nextLong() & 0xffffffffffL);
            q.st.smsSigns.put(mobile, sign);
            return sign;
        });
        r.put("/api/user/verificationCode", q -> sendCode(q, "register"));
        r.put("/api/user/searchPws", q -> sendCode(q, "reset"));
        r.put("/api/user/mobileRegister", q -> {
            String mobile = mobile(q.str("user_name"));
            String nick = q.str("nick_name");
            if (nick.isEmpty()) {
                throw badParam("昵称为空！");
            }
            checkPassword(q.str("password"));
            if (userByMobile(q.st, mobile) != null) {
                throw fail("该手机号已注册");
            }
            for (JSONObject u : q.st.users) {
                if (nick.equals(u.getString("user_name"))) {
                    throw fail("昵称已被使用");
                }
            }
            useCode(q, mobile, "register");
            JSONObject u = newUser(q.st, nick).fluentPut("mobile", mobile).fluentPut("password", q.str("password"));
            issueTokens(q.st, u);
            return q.st.userBean(u, true);
        });
        r.put("/api/user/resetpw", q -> {
            String mobile = mobile(q.str("user_name"));
            JSONObject u = userByMobile(q.st, mobile);
            if (u == null) {
                throw fail("该手机号未注册");
            }
            checkPassword(q.str("password"));
            useCode(q, mobile, "reset");
            u.put("password", q.str("password"));
            dropTokens(q.st, u);
            return new JSONObject();
        });
        r.put("/api/user/mobileLogin", q -> {
            JSONObject u = userByMobile(q.st, q.str("user_name"));
            if (u == null) {
                throw fail("该手机号未注册");
            }
            if (!q.str("password").equals(u.getString("password"))) {
                throw fail("密码错误");
            }
            issueTokens(q.st, u);
            // 还没关注任何主播或标签的用户算新用户, 登录后去选兴趣
            int id = u.getIntValue("id");
            return q.st.userBean(u, Store.of(q.st.hostFollows, id).isEmpty() && Store.of(q.st.tagFollows, id).isEmpty());
        });
        r.put("/api/user/userlogin", q -> {
            if (q.str("openid").isEmpty()) {
                throw badParam("授权信息为空");
            }
            String key = q.str("type") + ":" + q.str("openid");
            JSONObject u = null;
            for (JSONObject x : q.st.users) {
                if (key.equals(x.getString("openid"))) {
                    u = x;
                }
            }
            boolean created = u == null;
            if (created) {
                u = newUser(q.st, "用户" + (q.st.nextUserId + 1)).fluentPut("openid", key);
            }
            issueTokens(q.st, u);
            return q.st.userBean(u, created);
        });
        r.put("/api/user/refreshToken", q -> {
            for (JSONObject u : q.st.users) {
                if (!q.str("refreshToken").isEmpty() && q.str("refreshToken").equals(u.getString("refresh_token"))
                        && (q.str("unionid").isEmpty() || q.str("unionid").equals(u.getString("unionid")))) {
                    issueTokens(q.st, u);
                    return new JSONObject(true).fluentPut("access_token", u.getString("access_token"))
                            .fluentPut("refresh_token", u.getString("refresh_token"));
                }
            }
            throw needLogin();
        });
        r.put("/api/user/userLogOut", q -> {
            dropTokens(q.st, q.login());
            return new JSONObject();
        });
        r.put("/api/user/pushIdRecord", q -> {
            q.login().put("push_id", q.str("pushid"));
            return new JSONObject();
        });
        r.put("/api/user/userInfo", q -> {
            JSONObject u = q.st.userById.get(q.num("id", 0));
            if (u == null) {
                throw fail("用户不存在");
            }
            return q.st.userInfo(u);
        });
        r.put("/api/user/editUserInfo", q -> {
            JSONObject u = q.login();
            if (q.params.containsKey("nick_name")) {
                String nick = q.str("nick_name");
                if (nick.isEmpty() || nick.length() > 16) {
                    throw badParam("昵称应为1~16个字");
                }
                u.put("user_name", nick);
            } else if (q.params.containsKey("head_img")) {
                u.put("head_img", q.str("head_img").replaceAll("\\.\\w+$", ""));
            }
            return q.st.userInfo(u);
        });
    }

    private static Object sendCode(StubServer.Req q, String purpose) throws StubServer.ApiError {
        String mobile = mobile(q.str("user_name"));
        String sign = q.st.smsSigns.remove(mobile);
        if (sign == null || !sha1(SMS_SIGN_SALT + sign).equalsIgnoreCase(q.str("sg_str"))) {
            throw fail("签名校验失败，请重新获取验证码");
        }
        boolean registered = userByMobile(q.st, mobile) != null;
        if (purpose.equals("register") && registered) {
            throw fail("该手机号已注册");
        }
        if (purpose.equals("reset") && !registered) {
            throw fail("该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        q.st.smsCodes.put(mobile, new String[]{code, purpose});
        // In this stub the code only goes to standard output and stays in smsCodes for useCode to
        // check; no text message reaches the phone, unlike a real verification service, which
        // delivers the code by SMS.
        System.out.println("[stubserver] SMS to " + mobile + " (" + purpose + "): " + code);
        return new JSONObject();
    }

    private static void useCode(StubServer.Req q, String mobile, String purpose) throws StubServer.ApiError {
        String[] c = q.st.smsCodes.get(mobile);
        if (c == null || !c[1].equals(purpose) || !c[0].equals(q.str("verify_code"))) {
            throw fail("验证码错误");
        }
        q.st.smsCodes.remove(mobile);
    }

    private static String mobile(String m) throws StubServer.ApiError {
        if (!m.matches("1\\d{10}")) {
            throw badParam("手机号格式不正确");
        }
        return m;
    }

    private static void checkPassword(String p) throws StubServer.ApiError {
        if (p.length() < 6 || p.length() > 14) {
            throw badParam("密码应为6~14位！");
        }
    }

    static JSONObject userByMobile(Store st, String mobile) {
        for (JSONObject u : st.users) {
            if (mobile.equals(u.getString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject newUser(Store st, String nick) {
        int id = ++st.nextUserId;
        JSONObject u = new JSONObject(true).fluentPut("id", id).fluentPut("user_name", nick).fluentPut("head_img", "user_default")
                .fluentPut("sex", "0").fluentPut("created", Store.now()).fluentPut("unionid", "u" + id);
        st.users.add(u);
        st.userById.put(id, u);
        return u;
    }

    /** A new pair for the user; the previous access token becomes stale */
    static void issueTokens(Store st, JSONObject u) {
        dropTokens(st, u);
        String access = UUID.randomUUID().toString().replace("-", "");
        st.accessTokens.put(access, u.getIntValue("id"));
        u.put("access_token", access);
        u.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
    }

    private static void dropTokens(Store st, JSONObject u) {
        if (u.getString("access_token") != null) {
            st.accessTokens.remove(u.getString("access_token"));
        }
        u.remove("access_token");
        u.remove("refresh_token");
    }

    static String sha1(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
