/*
 * Server replacement (服务器替身): a stand-in for the app's server, not the real one.
 * The tiny HTML pages the app opens in its WebViews: the activity page of MeFragment
 * (/activity/event/getUserActivity) and the page/ links of the data (article, topic, achievement card,
 * live room, ad, slide).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

class Pages {

    /** The page for this path, or null when there is none */
    static String render(Store st, String path, StubServer.Req q) {
        if (path.equals("/activity/event/getUserActivity")) {
            return activity(st, q);
        }
        String[] part = path.split("/");
        if (part.length != 4) {
            return null;
        }
        int id;
        try {
            id = Integer.parseInt(part[3]);
        } catch (NumberFormatException e) {
            return null;
        }
        switch (part[2]) {
            case "article": {
                JSONObject a = st.articleById.get(id);
                return a == null ? null : page(a.getString("title"), a.getString("author") + " · " + a.getString("created_at"), a.getString("content"));
            }
            case "topic": {
                JSONObject t = st.topicById.get(id);
                return t == null ? null : page(t.getString("title"), t.getString("intro_content"), t.getString("content"));
            }
            case "achievement": {
                JSONObject a = st.achievementById.get(id);
                return a == null ? null : page(st.hostById.get(a.getIntValue("host_id")).getString("name"), a.getString("time"), a.getString("title"));
            }
            case "room": {
                JSONObject h = st.hostById.get(id);
                return h == null ? null : page(h.getString("room_name"), st.platformName(h.getIntValue("platform_id")) + " 房间号 " + h.getString("room_num"),
                        h.getIntValue("alive") == 1 ? "正在直播" : "主播休息中，" + h.getString("description"));
            }
            case "ad":
                for (JSONObject ad : st.ads) {
                    if (ad.getIntValue("id") == id) {
                        return page(ad.getString("name"), "", "广告详情");
                    }
                }
                return null;
            case "slide":
                for (JSONObject s : st.slides) {
                    if (s.getIntValue("id") == id) {
                        return page(s.getString("title"), "", "活动详情");
                    }
                }
                return null;
            default:
                return null;
        }
    }

    /** The ongoing activity (or the one named by activityId) and, with a valid token, the user's share count */
    private static String activity(Store st, StubServer.Req q) {
        JSONObject act = null;
        for (JSONObject a : st.activities) {
            if (q.num("activityId", 0) == a.getIntValue("id") || (q.str("activityId").isEmpty() && st.active(a))) {
                act = a;
            }
        }
        if (act == null) {
            return page("活动", "", "当前没有进行中的活动");
        }
        String who;
        try {
            JSONObject u = q.login();
            Integer shares = st.activityShares.get(u.getIntValue("id"));
            who = u.getString("user_name") + "，你已分享 " + (shares == null ? 0 : shares) + " 次";
        } catch (StubServer.ApiError e) {
            who = "登录后参与活动";
        }
        return page(act.getString("title"), act.getString("start").substring(0, 10) + " 至 " + act.getString("end").substring(0, 10),
                (st.active(act) ? "活动进行中。" : "活动已结束。") + who);
    }

    private static String page(String title, String sub, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + "<h3>" + esc(title) + "</h3><p><small>" + esc(sub) + "</small></p><p>" + esc(text) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
