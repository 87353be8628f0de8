/*
 * Server replacement (服务器替身): a stand-in for the app's server, not the real one.
 * Content: video lists with their filters and paging, video and anchor details, anchor calendars,
 * tags, special topics, search, games/platforms/themes, rankings and the recommend pages.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import static stubserver.StubServer.fail;

/**
 * Puts into the given map one handler lambda for each API path; each handler reads request
 * parameters from q, filters and sorts the JSON records held in q.st, and returns a JSONArray or a
 * JSONObject, usually built with ordered keys. The helpers below turn records into response rows,
 * and videos passes a list through q.page so that only one page is returned. An unknown or
 * unapproved video, or an unknown anchor, topic, tag or theme, ends the request by throwing the
 * error that fail builds. Figures such as hostInfo's message, gift and airtime counts are computed
 * as multiples of each anchor's gift_rate, danmaku_rate, xhl_index and id.
 */
class ContentApi {

    static void register(Map<String, StubServer.Handler> r) {
        // ---- video lists
        r.put("/api/getIndexVideoList", q -> videos(q, q.st.videos(0, v -> true), 10));
        r.put("/api/video/getIndexRecommendVideoList", q -> videos(q, q.st.videos(q.viewer(), v -> v.getIntValue("recommend") == 1), 10));
        r.put("/api/video/getHotVideoList", q -> {
            List<JSONObject> l = q.st.videos(q.viewer(), v -> true);
            l.sort((a, b) -> q.st.plays(b) - q.st.plays(a));
            return videos(q, l, 10);
        });
        r.put("/api/video/getVideoListByGameId", q -> videos(q, q.st.videos(q.viewer(), game(q, q.str("game_id"))), 10));
        r.put("/api/video/getVideoListByGameIdAndLevelType", q -> {
            // game_id 0: 推荐 (all games, recommended videos); level_type "" or "0": every level
            Predicate<JSONObject> f = "0".equals(q.str("game_id")) ? v -> v.getIntValue("recommend") == 1 : game(q, q.str("game_id"));
            String level = q.str("level_type");
            return videos(q, q.st.videos(q.viewer(), f.and(v -> level.isEmpty() || level.equals("0") || level.equals(v.getString("level_type")))), 10);
        });
        r.put("/api/video/getWzryList", q -> {
            // 王者集锦: one game (2 unless game_id names another), ordered by anchor name
            String gameId = q.str("game_id").isEmpty() ? "2" : q.str("game_id");
            String level = q.str("level_type");
            List<JSONObject> l = q.st.videos(q.viewer(), game(q, gameId).and(v -> level.isEmpty() || level.equals(v.getString("level_type"))));
            l.sort(Comparator.comparing((JSONObject v) -> q.st.hostOf(v).getString("name")));
            return videos(q, l, 20);
        });
        r.put("/api/video/getVideoInfoByHid", q -> {
            int hid = q.num("id", 0);
            boolean recommended = q.num("recommend_flag", 0) == 1;
            return videos(q, q.st.videos(q.viewer(), v -> v.getIntValue("host_id") == hid && (!recommended || v.getIntValue("recommend") == 1)), 10);
        });
        r.put("/api/video/getRecommendVideoByHostId", q -> {
            int hid = q.num("id", 0);
            return videos(q, q.st.videos(q.viewer(), v -> v.getIntValue("host_id") == hid && v.getIntValue("recommend") == 1), 10);
        });
        r.put("/api/video/getVideoListByVideoId", q -> {
            // the anchor's videos around this one: up to six newer and six older
            JSONObject v0 = video(q, q.num("id", 0));
            List<JSONObject> l = q.st.videos(q.viewer(), v -> v.getIntValue("host_id") == v0.getIntValue("host_id"));
            int i = Math.max(0, l.indexOf(v0));
            return views(q, l.subList(Math.max(0, i - 6), Math.min(l.size(), i + 7)));
        });
        r.put("/api/video/getUpHostVideos", q -> {
            JSONObject h = host(q, q.num("hostId", 0));
            int user = h.getIntValue("band_user_id");
            // an uploader's own videos, or what users uploaded of this anchor
            return videos(q, q.st.videos(q.viewer(), v -> user > 0 ? v.getIntValue("uploader_id") == user
                    : v.getIntValue("host_id") == h.getIntValue("id") && v.getIntValue("uploader_id") > 0), 10);
        });
        r.put("/api/video/getVideoListByUploaderUserId", q -> {
            int user = q.num("user_id", 0);
            return videos(q, q.st.videos(q.viewer(), v -> v.getIntValue("uploader_id") == user), 10);
        });
        r.put("/api/video/getSimpleVideoListByUserId", q -> {
            // 用户发布与点赞: the user's uploads and the videos the user liked
            int user = q.num("userId", 0);
            return videos(q, q.st.videos(user, v -> v.getIntValue("uploader_id") == user || Store.has(q.st.videoLikes, user, v.getIntValue("id"))), 10);
        });
        r.put("/api/video/getVideoByTagId", q -> {
            int tag = q.num("tagId", 0), except = q.num("vid", 0);
            return videos(q, q.st.videos(q.viewer(), v -> q.st.hasTag(v, tag) && v.getIntValue("id") != except), 10);
        });
        r.put("/api/video/getVideoByFrontTagId", q -> {
            int tag = q.num("tagId", 0);
            return videos(q, q.st.videos(q.viewer(), v -> v.getJSONArray("front_tags").contains(tag)), 10);
        });
        r.put("/api/video/getVideoListByTopicid", q -> {
            JSONObject s = q.st.specialById.get(q.num("tid", 0));
            if (s == null) {
                throw fail("专题不存在");
            }
            JSONArray ids = s.getJSONArray("video_ids");
            return videos(q, q.st.videos(q.viewer(), v -> ids.contains(v.getIntValue("id"))), 10);
        });
        r.put("/api/video/getContentRankList", q -> {
            // date_type 1 日榜, 2 周榜, 3 月榜, other: all time; score from likes, danmaku and plays
            int days = Arrays.asList(0, 2, 7, 30).get(Math.max(0, Math.min(3, q.num("date_type", 0))));
            String since = days == 0 ? "" : Store.daysBefore(Store.today(), days);
            List<JSONObject> l = q.st.videos(q.viewer(), game(q, q.str("game_id")).and(v -> v.getString("start").compareTo(since) >= 0));
            l.sort((a, b) -> score(q.st, b) - score(q.st, a));
            return videos(q, l, 10);
        });
        r.put("/api/video/searchVideoByTitle", q -> {
            String k = (q.str("search_text").isEmpty() ? q.str("title") : q.str("search_text")).toLowerCase();
            if (k.isEmpty()) {
                return new JSONArray();
            }
            return videos(q, q.st.videos(q.viewer(), v -> v.getString("title").toLowerCase().contains(k)
                    || q.st.hostOf(v).getString("name").toLowerCase().contains(k) || tagNames(q.st, v).contains(k)), 10);
        });
        r.put("/api/video/videoInfo", q -> q.st.video(video(q, q.num("id", 0)), q.viewer()));
        r.put("/api/ApiVideo/updateVideoPlayCountById", q -> {
            int id = video(q, q.num("id", 0)).getIntValue("id");
            q.st.extraPlays.merge(id, 1, Integer::sum);
            return new JSONArray();
        });
        r.put("/api/video/recordVideoPlayRate", q -> {
            int id = video(q, q.num("video_id", 0)).getIntValue("id");
            q.st.playRates.computeIfAbsent(id, k -> new ArrayList<>()).add(q.str("rate"));
            return new JSONObject();
        });

        // ---- anchor calendar: months, days, one day's videos
        r.put("/api/video/videoMonthList", q -> {
            int hid = host(q, q.num("id", 0)).getIntValue("id");
            TreeMap<String, Integer> months = new TreeMap<>(Comparator.reverseOrder());
            for (JSONObject v : q.st.videos(0, v -> v.getIntValue("host_id") == hid)) {
                months.merge(Store.compact(v.getString("start").substring(0, 7)), 1, Integer::sum);
            }
            JSONArray a = new JSONArray();
            months.forEach((m, n) -> a.add(new JSONObject(true).fluentPut("time", m).fluentPut("num", n).fluentPut("host_id", String.valueOf(hid))));
            return a;
        });
        r.put("/api/video/getVideoListByMonth", q -> {
            JSONObject h = host(q, q.num("id", 0));
            String month = q.str("time").replaceAll("[^0-9]", "");
            TreeMap<String, JSONArray> days = new TreeMap<>(Comparator.reverseOrder());
            for (JSONObject v : q.st.videos(0, v -> v.getIntValue("host_id") == h.getIntValue("id"))) {
                String day = Store.compact(v.getString("start").substring(0, 10));
                if (day.startsWith(month)) {
                    days.computeIfAbsent(day, k -> new JSONArray()).add(q.st.video(v, 0));
                }
            }
            JSONArray a = new JSONArray();
            days.forEach((d, l) -> a.add(new JSONObject(true).fluentPut("time", d).fluentPut("num", l.size())
                    .fluentPut("room_name", h.getString("room_name")).fluentPut("video", l)));
            return a;
        });
        r.put("/api/video/getVideoByStartTime", q -> {
            // one live day of an anchor; next_time / last_time name the newer / older day that has videos
            int hid = q.num("id", 0);
            List<JSONObject> all = q.st.videos(q.viewer(), v -> v.getIntValue("host_id") == hid);
            Set<String> days = Store.descSet();
            for (JSONObject v : all) {
                days.add(v.getString("start").substring(0, 10));
            }
            String day = Store.normDate(q.str("time"));
            if (day == null && !days.isEmpty()) {
                day = days.iterator().next();
            }
            String next = "", last = "";
            JSONArray list = new JSONArray();
            for (String d : days) {
                if (day != null && d.compareTo(day) > 0) {
                    next = Store.compact(d);
                } else if (day != null && d.compareTo(day) < 0 && last.isEmpty()) {
                    last = Store.compact(d);
                }
            }
            for (JSONObject v : all) {
                if (v.getString("start").startsWith(String.valueOf(day))) {
                    list.add(q.st.video(v, q.viewer()));
                }
            }
            return new JSONObject(true).fluentPut("video_list", list).fluentPut("next_time", next).fluentPut("last_time", last);
        });

        // ---- anchors
        r.put("/api/host/hostInfo", q -> {
            JSONObject h = q.num("extra_host", 0) == 2 ? q.st.hostByRoom(q.str("platform_id"), q.str("room_num")) : q.st.hostById.get(q.num("id", 0));
            if (h == null) {
                throw fail("主播不存在");
            }
            return hostInfo(q, h);
        });
        r.put("/api/getHotHost", q -> {
            List<JSONObject> l = q.st.hosts(0, h -> true);
            l.sort((a, b) -> q.st.hostFans(b) - q.st.hostFans(a));
            return hosts(q, l.subList(0, Math.min(8, l.size())));
        });
        r.put("/api/host/getIndexHostList", q -> {
            List<JSONObject> l = q.st.hosts(0, h -> h.getIntValue("alive") == 1);
            l.sort((a, b) -> b.getIntValue("online") - a.getIntValue("online"));
            return hosts(q, l);
        });
        r.put("/api/host/getEnterHostList", q -> hosts(q, q.st.hosts(0, h -> h.getIntValue("camp") == 1)));
        r.put("/api/host/getTotalVideoAndHostCount", q -> new JSONObject(true).fluentPut("hostCount", q.st.hosts.size())
                .fluentPut("videoCount", q.st.videos(0, v -> true).size()));
        r.put("/api/host/searchAnchorList", q -> {
            String k = q.str("search_text").toLowerCase();
            List<JSONObject> l = q.st.hosts(q.viewer(), hostGame(q.str("game_id")).and(h -> h.getString("name").toLowerCase().contains(k)));
            l.sort((a, b) -> q.st.hostFans(b) - q.st.hostFans(a));
            return hosts(q, q.page(l, 20));
        });
        r.put("/api/host/searchHostAndTagList", q -> {
            // type 0: tags (front and hero) and anchors, 1: anchors, 2: hero tags, 3: front tags
            String k = q.str("search_text").toLowerCase();
            int type = q.num("type", 0);
            JSONArray hosts = new JSONArray(), heroes = new JSONArray(), fronts = new JSONArray();
            if (!k.isEmpty()) {
                for (JSONObject h : q.st.hosts(q.viewer(), h -> h.getString("name").toLowerCase().contains(k))) {
                    if (type <= 1) {
                        hosts.add(q.st.host(h, q.viewer()));
                    }
                }
                for (JSONObject t : q.st.tags) {
                    if (t.getString("tag_name").toLowerCase().contains(k)) {
                        boolean hero = "hero".equals(t.getString("kind"));
                        if (hero && (type == 0 || type == 2)) {
                            heroes.add(q.st.tag(t, q.viewer()));
                        } else if (!hero && (type == 0 || type == 3)) {
                            fronts.add(q.st.tag(t, q.viewer()));
                        }
                    }
                }
            }
            return new JSONObject(true).fluentPut("hostInfo", q.page(hosts, 200)).fluentPut("heroTagInfo", heroes).fluentPut("frontTagInfo", fronts);
        });
        r.put("/api/host/getFollowHostListRandom", q -> {
            // 期待主播: anchors of the chosen games (all games when none), unfollowed ones first
            Set<String> games = ids(q.str("game_ids"));
            int viewer = q.viewer();
            List<JSONObject> l = q.st.hosts(viewer, h -> games.isEmpty() || games.contains(h.getString("game_id")));
            l.sort(Comparator.comparing((JSONObject h) -> Store.has(q.st.hostFollows, viewer, h.getIntValue("id")))
                    .thenComparing((a, b) -> q.st.hostFans(b) - q.st.hostFans(a)));
            JSONArray a = new JSONArray();
            for (JSONObject h : q.page(l, 8)) {
                a.add(q.st.host(h, viewer));
            }
            return new JSONObject(true).fluentPut("l_id", String.valueOf(q.p())).fluentPut("hostList", a);
        });
        r.put("/api/host/getActivity", q -> {
            int hid = q.num("hostId", 0);
            JSONArray a = new JSONArray();
            for (JSONObject act : q.st.activities) {
                if (q.st.active(act) && (hid == 0 || act.getJSONArray("host_ids").contains(hid))) {
                    a.add(new JSONObject(true).fluentPut("id", act.getString("id")).fluentPut("title", act.getString("title"))
                            .fluentPut("img", q.st.img(act.getString("img")))
                            .fluentPut("link", q.st.base + "/activity/event/getUserActivity?activityId=" + act.getString("id")));
                }
            }
            return a;
        });

        // ---- rankings
        r.put("/api/host/getRealTimeHostRankList", q -> {
            // time: minutes (1, 5, 60 while live; 1440 today counts everyone), type 1 gifts, 2 danmaku
            Set<String> platforms = ids(q.str("platform_id"));
            int minutes = Math.max(1, q.num("time", 1));
            String rate = q.num("type", 2) == 1 ? "gift_rate" : "danmaku_rate";
            List<JSONObject> l = q.st.hosts(0, h -> (platforms.isEmpty() || platforms.contains(h.getString("platform_id")))
                    && (minutes >= 1440 || h.getIntValue("alive") == 1));
            l.sort((a, b) -> b.getIntValue(rate) - a.getIntValue(rate));
            JSONArray a = new JSONArray();
            for (JSONObject h : l) {
                // the ranked amount goes in uf_count, the count the ranking rows show
                a.add(q.st.host(h, q.viewer()).fluentPut("uf_count", String.valueOf(h.getIntValue(rate) * minutes)));
            }
            return a;
        });
        r.put("/api/host/getZhHostRankList", q -> {
            // games / platform_ids: comma lists ("0" or empty: all); time: last day, type: days counted back
            Set<String> games = ids(q.str("games")), platforms = ids(q.str("platform_ids"));
            String end = Store.normDate(q.str("time"));
            int span = Math.max(1, q.num("type", 1));
            List<JSONObject> l = q.st.hosts(0, h -> (games.isEmpty() || games.contains(h.getString("game_id")))
                    && (platforms.isEmpty() || platforms.contains(h.getString("platform_id"))));
            return popularity(q, l, end == null ? Store.today() : end, span);
        });
        r.put("/api/discovery/getEnvironmentInfoByThemeId", q -> {
            int theme = q.num("id", 0);
            List<JSONObject> l = q.st.hosts(0, h -> h.getJSONArray("themes").contains(theme));
            l.sort((a, b) -> b.getIntValue("online") - a.getIntValue("online"));
            JSONArray a = new JSONArray();
            for (JSONObject h : l) {
                a.add(popularityRow(q, h, h.getIntValue("online")));
            }
            return a;
        });

        // ---- games, platforms, themes, tags
        r.put("/api/other/getGameList", q -> games(q));
        r.put("/api/other/getRankGameList", q -> games(q));
        r.put("/api/other/getXhlGameList", q -> games(q));
        r.put("/api/platform/getXhlPlatformList", q -> {
            JSONArray game = new JSONArray(), env = new JSONArray();
            for (JSONObject p : q.st.platforms) {
                JSONObject o = new JSONObject(true).fluentPut("id", p.getString("id")).fluentPut("name", p.getString("name"))
                        .fluentPut("category_id", p.getString("category_id"));
                ("1".equals(p.getString("category_id")) ? game : env).add(o);
            }
            return new JSONObject(true).fluentPut("game_list", game).fluentPut("env_list", env);
        });
        r.put("/api/discovery/getEnvironmentThemeList", q -> {
            JSONArray a = new JSONArray();
            for (JSONObject t : q.st.themes) {
                a.add(new JSONObject(true).fluentPut("id", t.getString("id")).fluentPut("name", t.getString("name")).fluentPut("category_id", "3"));
            }
            return a;
        });
        r.put("/api/tag/getVideoTagDetail", q -> {
            JSONObject t = q.st.tagById.get(q.num("tagId", 0));
            if (t == null) {
                throw fail("标签不存在");
            }
            int tag = t.getIntValue("id");
            return new JSONObject(true).fluentPut("tagInfo", q.st.tag(t, q.viewer()))
                    .fluentPut("followFlag", Store.flag(Store.has(q.st.tagFollows, q.viewer(), tag)))
                    .fluentPut("video_count", q.st.videos(q.viewer(), v -> q.st.hasTag(v, tag)).size());
        });
        r.put("/api/tag/getHeroTagList", q -> tags(q, "front", q.str("game_id"), ""));
        r.put("/api/tag/getHeroTagListByTotId", q -> tags(q, "hero", q.str("tot_id"), q.str("tag_name")));
        r.put("/api/video/hotWords", q -> q.st.hotWords);

        // ---- special topics (专题) and the recommend / discovery pages
        r.put("/api/getIndexTopicList", q -> {
            JSONArray a = new JSONArray();
            for (JSONObject s : q.st.specials) {
                if (s.getIntValue("index") == 1) {
                    a.add(q.st.special(s));
                }
            }
            return a;
        });
        r.put("/api/topic/getIndexTopicList", q -> {
            List<JSONObject> l = new ArrayList<>(q.st.specials);
            l.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
            JSONArray a = new JSONArray();
            for (JSONObject s : q.page(l, 10)) {
                a.add(q.st.special(s));
            }
            return a;
        });
        r.put("/api/topic/topicInfo", q -> {
            JSONObject s = q.st.specialById.get(q.num("id", 0));
            if (s == null) {
                throw fail("专题不存在");
            }
            return q.st.special(s);
        });
        r.put("/api/host/getIndexRecommondHostList", q -> {
            // one game's anchors in groups of five, with the special topics to place between them
            List<JSONObject> l = q.st.hosts(q.viewer(), hostGame(q.str("game_id")));
            l.sort((a, b) -> Double.compare(q.st.dayIndex(b, Store.today()), q.st.dayIndex(a, Store.today())));
            JSONArray groups = new JSONArray();
            for (int i = 0; i < l.size(); i += 5) {
                JSONArray g = new JSONArray();
                for (JSONObject h : l.subList(i, Math.min(l.size(), i + 5))) {
                    g.add(recommendHost(q, h));
                }
                groups.add(g);
            }
            return new JSONObject(true).fluentPut("hostList", groups).fluentPut("topic_list", specials(q));
        });
        r.put("/api/discovery/getIndex", q -> {
            JSONArray themes = new JSONArray();
            for (JSONObject t : q.page(q.st.themes, 10)) {
                int id = t.getIntValue("id");
                List<JSONObject> hosts = q.st.hosts(0, h -> h.getJSONArray("themes").contains(id));
                Set<Integer> ids = new HashSet<>();
                for (JSONObject h : hosts) {
                    ids.add(h.getIntValue("id"));
                }
                List<JSONObject> v = q.st.videos(0, x -> ids.contains(x.getIntValue("host_id")));
                themes.add(new JSONObject(true).fluentPut("id", t.getString("id")).fluentPut("theme_name", t.getString("name"))
                        .fluentPut("hostCount", hosts.size()).fluentPut("videoList", views(q, v.subList(0, Math.min(6, v.size())))));
            }
            return new JSONObject(true).fluentPut("theme_data", themes).fluentPut("topic_list", q.p() == 1 ? specials(q) : new JSONArray());
        });
        r.put("/api/discovery/getHostListByThemeId", q -> {
            JSONObject t = q.st.themeById.get(q.num("id", 0));
            if (t == null) {
                throw fail("主题不存在");
            }
            Set<Integer> ids = new HashSet<>();
            for (JSONObject h : q.st.hosts(q.viewer(), h -> h.getJSONArray("themes").contains(t.getIntValue("id")))) {
                ids.add(h.getIntValue("id"));
            }
            return new JSONObject(true).fluentPut("theme_name", t.getString("name"))
                    .fluentPut("videoList", videos(q, q.st.videos(q.viewer(), v -> ids.contains(v.getIntValue("host_id"))), 10));
        });
        r.put("/api/host/recommendIndex", q -> {
            int viewer = q.viewer();
            JSONArray slides = new JSONArray(), ranks = new JSONArray(), rec = new JSONArray(), topics = new JSONArray();
            for (JSONObject s : q.st.slides) {
                if ("index".equals(s.getString("tag"))) {
                    slides.add(new JSONObject(true).fluentPut("id", s.getString("id")).fluentPut("img_src", q.st.img(s.getString("img_src")))
                            .fluentPut("type", s.getString("type")).fluentPut("title", s.getString("title"))
                            .fluentPut("content", "3".equals(s.getString("type")) ? q.st.link(s.getString("content")) : s.getString("content")));
                }
            }
            // one rank per live category (getXhlGameList): "view all" opens the comprehensive rank of that category
            for (JSONObject g : q.st.games) {
                List<JSONObject> l = q.st.hosts(0, hostGame(g.getString("id")));
                l.sort((a, b) -> b.getIntValue("online") - a.getIntValue("online"));
                ranks.add(new JSONObject(true).fluentPut("id", g.getIntValue("id")).fluentPut("name", g.getString("name"))
                        .fluentPut("rank_list", hosts(q, l.subList(0, Math.min(5, l.size())))));
            }
            List<JSONObject> hosts = q.st.hosts(viewer, h -> true);
            hosts.sort((a, b) -> q.st.hostFans(b) - q.st.hostFans(a));
            for (JSONObject h : hosts) {
                rec.add(q.st.host(h, viewer).fluentPut("type", q.st.gameName(h.getIntValue("game_id"))));
            }
            for (JSONObject t : q.st.topics) {
                topics.add(q.st.topic(t, viewer));
            }
            return new JSONObject(true).fluentPut("slide_show", slides).fluentPut("rank_list", ranks)
                    .fluentPut("recHostList", rec).fluentPut("topic_list", topics);
        });

        // ---- the user's uploads
        r.put("/api/user/uploadVideoManager", q -> {
            JSONObject u = q.login();
            if (q.num("id", 0) != u.getIntValue("id")) {
                throw StubServer.needLogin();
            }
            // type: the audit status, "2" pending, "5" approved, "3" rejected (with its reason)
            String status = q.str("type");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject v : q.st.uploadsOf(u.getIntValue("id"))) {
                if (status.equals(v.getString("status"))) {
                    l.add(v);
                }
            }
            JSONArray a = new JSONArray();
            for (JSONObject v : q.page(l, 10)) {
                a.add(q.st.video(v, u.getIntValue("id")).fluentPut("reason", v.getString("reason") == null ? "" : v.getString("reason")));
            }
            return a;
        });
    }

    // ---------------------------------------------------------------- helpers

    static JSONArray views(StubServer.Req q, List<JSONObject> l) {
        JSONArray a = new JSONArray();
        for (JSONObject v : l) {
            a.add(q.st.video(v, q.viewer()));
        }
        return a;
    }

    /** One page (p, s) of videos */
    static JSONArray videos(StubServer.Req q, List<JSONObject> l, int defSize) {
        return views(q, q.page(l, defSize));
    }

    static JSONArray hosts(StubServer.Req q, List<JSONObject> l) {
        JSONArray a = new JSONArray();
        for (JSONObject h : l) {
            a.add(q.st.host(h, q.viewer()));
        }
        return a;
    }

    static JSONObject video(StubServer.Req q, int id) throws StubServer.ApiError {
        JSONObject v = q.st.videoById.get(id);
        if (v == null) {
            throw fail("视频不存在");
        }
        if (!"5".equals(v.getString("status"))) {
            throw fail("视频审核中");
        }
        return v;
    }

    static JSONObject host(StubServer.Req q, int id) throws StubServer.ApiError {
        JSONObject h = q.st.hostById.get(id);
        if (h == null) {
            throw fail("主播不存在");
        }
        return h;
    }

    /** "1,3" -> {1, 3}; "", "0" and "null" mean no filter */
    static Set<String> ids(String s) {
        Set<String> set = new HashSet<>();
        for (String x : s.split(",")) {
            if (!x.trim().isEmpty() && !x.trim().equals("0") && !x.trim().equals("null")) {
                set.add(x.trim());
            }
        }
        return set;
    }

    static Predicate<JSONObject> hostGame(String gameId) {
        Set<String> games = ids(gameId);
        return h -> games.isEmpty() || games.contains(h.getString("game_id"));
    }

    static Predicate<JSONObject> game(StubServer.Req q, String gameId) {
        Predicate<JSONObject> hg = hostGame(gameId);
        return v -> hg.test(q.st.hostOf(v));
    }

    static String tagNames(Store st, JSONObject v) {
        StringBuilder b = new StringBuilder();
        JSONObject hero = st.tagById.get(v.getIntValue("hero_tag"));
        if (hero != null) {
            b.append(hero.getString("tag_name")).append(' ');
        }
        for (Object t : v.getJSONArray("front_tags")) {
            b.append(st.tagById.get((Integer) t).getString("tag_name")).append(' ');
        }
        return b.toString().toLowerCase();
    }

    static int score(Store st, JSONObject v) {
        return st.videoLikeCount(v) * 3 + st.danmakuOf(v.getIntValue("id")).size() * 2 + st.plays(v) / 100;
    }

    static JSONArray games(StubServer.Req q) {
        JSONArray a = new JSONArray();
        for (JSONObject g : q.st.games) {
            a.add(new JSONObject(true).fluentPut("id", g.getString("id")).fluentPut("name", g.getString("name"))
                    .fluentPut("tag_name", g.getString("name")).fluentPut("category_id", g.getString("category_id"))
                    .fluentPut("head_img", q.st.img("game" + g.getString("id"))));
        }
        return a;
    }

    static JSONArray tags(StubServer.Req q, String kind, String gameId, String name) {
        JSONArray a = new JSONArray();
        for (JSONObject t : q.st.tags) {
            if (kind.equals(t.getString("kind")) && (ids(gameId).isEmpty() || ids(gameId).contains(t.getString("game_id")))
                    && t.getString("tag_name").toLowerCase().contains(name.toLowerCase())) {
                a.add(q.st.tag(t, q.viewer()));
            }
        }
        return a;
    }

    static JSONArray specials(StubServer.Req q) {
        JSONArray a = new JSONArray();
        for (JSONObject s : q.st.specials) {
            a.add(q.st.special(s));
        }
        return a;
    }

    /** NewRecommendHost */
    static JSONObject recommendHost(StubServer.Req q, JSONObject h) {
        List<JSONObject> v = q.st.videos(q.viewer(), x -> x.getIntValue("host_id") == h.getIntValue("id"));
        JSONArray videos = views(q, v.subList(0, Math.min(3, v.size())));
        for (Object o : videos) {
            // NewRecommendVideoList has no cover field: the app shows its video_url as the picture
            ((JSONObject) o).put("video_url", ((JSONObject) o).getString("video_url_jpg"));
        }
        return q.st.host(h, q.viewer()).fluentPut("vcount", String.valueOf(v.size()))
                .fluentPut("price", String.valueOf(h.getIntValue("gift_rate") * 600))
                .fluentPut("dammakuCount", String.valueOf(h.getIntValue("danmaku_rate") * 60))
                .fluentPut("brivatia_rank", String.format("%.1f", q.st.dayIndex(h, Store.today())))
                .fluentPut("videoList", videos);
    }

    /** PopularityList rows, the index summed over the days before end */
    static JSONArray popularity(StubServer.Req q, List<JSONObject> hosts, String end, int span) {
        List<Object[]> rows = new ArrayList<>();
        for (JSONObject h : hosts) {
            double sum = 0;
            for (int d = 0; d < span; d++) {
                sum += q.st.dayIndex(h, Store.daysBefore(end, d));
            }
            rows.add(new Object[]{h, sum});
        }
        rows.sort((a, b) -> Double.compare((Double) b[1], (Double) a[1]));
        JSONArray a = new JSONArray();
        for (Object[] row : rows) {
            a.add(popularityRow(q, (JSONObject) row[0], Math.round((Double) row[1])));
        }
        return a;
    }

    static JSONObject popularityRow(StubServer.Req q, JSONObject h, long index) {
        return q.st.host(h, q.viewer()).fluentPut("brivatia_index", index).fluentPut("up_down", "0")
                .fluentPut("source_link", h.getString("room_num"));
    }

    /** HostInfo / StreamerDetailBean */
    static JSONObject hostInfo(StubServer.Req q, JSONObject h) {
        int id = h.getIntValue("id"), viewer = q.viewer();
        List<JSONObject> v = q.st.videos(viewer, x -> x.getIntValue("host_id") == id);
        int recommended = 0;
        Set<Integer> heroes = new LinkedHashSet<>();
        for (JSONObject x : v) {
            recommended += x.getIntValue("recommend");
            if (x.getIntValue("hero_tag") > 0) {
                heroes.add(x.getIntValue("hero_tag"));
            }
        }
        JSONArray tagList = new JSONArray(), value = new JSONArray();
        for (int t : heroes) {
            tagList.add(q.st.tag(q.st.tagById.get(t), viewer));
        }
        String today = Store.today();
        for (int d = 7; d >= 1; d--) {
            String day = Store.daysBefore(today, d);
            value.add(new JSONObject(true).fluentPut("statistics_date", day).fluentPut("business_value", Math.round(q.st.dayIndex(h, day))));
        }
        int gift = h.getIntValue("gift_rate"), dm = h.getIntValue("danmaku_rate");
        JSONObject all = new JSONObject(true);
        all.put("ystd_msg_count", String.valueOf(dm * 180));
        all.put("ystd_msg_sender_count", String.valueOf(dm * 20));
        all.put("ystd_gift_price", String.valueOf(gift * 300));
        all.put("ystd_gift_count", String.valueOf(gift * 12));
        all.put("ystd_gift_sender_count", String.valueOf(gift * 3));
        all.put("ystd_xhl_index", String.valueOf(Math.round(q.st.dayIndex(h, today))));
        all.put("ystd_airTime", String.valueOf(180 + id % 5 * 30));
        String yesterday = Store.daysBefore(today, 1);
        int rankNo = 1;
        for (JSONObject o : q.st.hosts) {
            if (q.st.dayIndex(o, yesterday) > q.st.dayIndex(h, yesterday)) {
                rankNo++;
            }
        }
        all.put("ystd_All_rankNo", String.valueOf(rankNo));
        all.put("d7_msg_count", String.valueOf(dm * 1200));
        all.put("d7_msg_sender_count", String.valueOf(dm * 110));
        all.put("d7_gift_price", String.valueOf(gift * 2100));
        all.put("d7_gift_count", String.valueOf(gift * 80));
        all.put("d7_gift_sender_count", String.valueOf(gift * 19));
        all.put("d7_xhl_index", String.valueOf(h.getIntValue("xhl_index") * 7));
        all.put("d7_airTime", String.valueOf((180 + id % 5 * 30) * 6));
        all.put("d7_attendance_rate", String.format("%.2f", (5 + id % 3) / 7.0));
        all.put("d30_msg_count", String.valueOf(dm * 5000));
        all.put("d30_msg_sender_count", String.valueOf(dm * 400));
        all.put("d30_gift_price", String.valueOf(gift * 9000));
        all.put("d30_gift_count", String.valueOf(gift * 330));
        all.put("d30_gift_sender_count", String.valueOf(gift * 70));
        all.put("d30_xhl_index", String.valueOf(h.getIntValue("xhl_index") * 30));
        all.put("d30_airTime", String.valueOf((180 + id % 5 * 30) * 25));
        all.put("d30_rankNo", String.valueOf(1 + id % 50));
        int user = h.getIntValue("band_user_id");
        return q.st.host(h, viewer).fluentPut("isFollow", Store.has(q.st.hostFollows, viewer, id) ? 1 : 0)
                .fluentPut("video_count", String.valueOf(v.size())).fluentPut("rf_video_count", recommended)
                .fluentPut("uper_video_count", user > 0 ? q.st.videos(viewer, x -> x.getIntValue("uploader_id") == user).size() : 0)
                .fluentPut("host_brivatia_pm", all.getString("ystd_All_rankNo")).fluentPut("good_at_hero", tagList.isEmpty() ? "" : tagList.getJSONObject(0).getString("tag_name"))
                .fluentPut("last_play_end_time", v.isEmpty() ? "" : v.get(0).getString("start"))
                .fluentPut("tagList", tagList).fluentPut("valueInfo", value).fluentPut("hostAllData", all);
    }
}
