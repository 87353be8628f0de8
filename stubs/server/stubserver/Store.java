/*
 * Server replacement (服务器替身): a stand-in for the app's server, not the real one.
 * The data of the replacement: the seed (stubs/server/seed.json) and everything the app changes,
 * all in memory, plus the JSON views whose field names are the ones the app's beans declare.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

public class Store {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    final String base;
    final List<JSONObject> games, platforms, themes, hosts, tags, videos, danmaku, specials, topics,
            comments, articles, achievements, ads, slides, activities, users;
    final JSONObject hotWords;
    final Map<Integer, JSONObject> hostById = new HashMap<>(), videoById = new HashMap<>(), tagById = new HashMap<>(),
            userById = new HashMap<>(), topicById = new HashMap<>(), articleById = new HashMap<>(),
            achievementById = new HashMap<>(), specialById = new HashMap<>(), themeById = new HashMap<>();
    /** 关注页的条目: type 1 一场直播的视频, 2 文章, 3 主播成就; id 按时间递增 */
    final List<JSONObject> timeline = new ArrayList<>();

    // 用户的状态 (user id -> ids)
    final Map<Integer, Set<Integer>> hostFollows = new HashMap<>(), tagFollows = new HashMap<>(),
            videoLikes = new HashMap<>(), articleLikes = new HashMap<>(), achievementLikes = new HashMap<>(),
            danmakuLikes = new HashMap<>(), ignoredVideos = new HashMap<>(), blockedHosts = new HashMap<>(),
            hiddenTimeline = new HashMap<>();
    final Map<Integer, Set<String>> hiddenHot = new HashMap<>();
    final Map<Integer, Map<Integer, Integer>> commentStands = new HashMap<>(), topicStands = new HashMap<>();
    final Map<String, Integer> accessTokens = new HashMap<>();
    final Map<String, String> smsSigns = new HashMap<>();
    /** mobile -> {code, purpose} */
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<Integer, Integer> extraPlays = new HashMap<>(), activityShares = new HashMap<>(), batchTurns = new HashMap<>();
    final Map<Integer, List<String>> playRates = new HashMap<>();
    final List<JSONObject> reports = new ArrayList<>();
    int nextUserId = 100, nextDanmakuId = 50000, nextCommentId = 90000;

    Store(File seedFile, String base) throws Exception {
        this.base = base;
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        shiftDates(seed, daysBetween(seed.getString("seed_today"), today()));
        games = list(seed, "games");
        platforms = list(seed, "platforms");
        themes = list(seed, "themes");
        hosts = list(seed, "hosts");
        tags = list(seed, "tags");
        videos = list(seed, "videos");
        danmaku = list(seed, "danmaku");
        specials = list(seed, "specials");
        topics = list(seed, "topics");
        comments = list(seed, "comments");
        articles = list(seed, "articles");
        achievements = list(seed, "achievements");
        ads = list(seed, "ads");
        slides = list(seed, "slides");
        activities = list(seed, "activities");
        users = list(seed, "users");
        hotWords = seed.getJSONObject("hot_words");
        index(hosts, hostById);
        index(videos, videoById);
        index(tags, tagById);
        index(users, userById);
        index(topics, topicById);
        index(articles, articleById);
        index(achievements, achievementById);
        index(specials, specialById);
        index(themes, themeById);
        for (JSONObject u : users) {
            u.put("unionid", "u" + u.getIntValue("id"));
        }
        buildTimeline();
    }

    // ---------------------------------------------------------------- seed helpers

    private static List<JSONObject> list(JSONObject seed, String key) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = seed.getJSONArray(key);
        for (int i = 0; a != null && i < a.size(); i++) {
            l.add(a.getJSONObject(i));
        }
        return l;
    }

    private static void index(List<JSONObject> l, Map<Integer, JSONObject> m) {
        for (JSONObject o : l) {
            m.put(o.getIntValue("id"), o);
        }
    }

    /** 种子里的日期按 seed_today 写成, 载入时整体移到今天, 这样 "今天/本周" 的筛选总有内容 */
    private static void shiftDates(Object o, int days) throws Exception {
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            for (Map.Entry<String, Object> e : j.entrySet()) {
                Object v = e.getValue();
                if (v instanceof String && ((String) v).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
                    e.setValue(fmt(new Date(parse((String) v).getTime() + days * 86400000L)));
                } else {
                    shiftDates(v, days);
                }
            }
        } else if (o instanceof JSONArray) {
            for (Object v : (JSONArray) o) {
                shiftDates(v, days);
            }
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String now() {
        return fmt(new Date());
    }

    static String fmt(Date d) {
        return new SimpleDateFormat(TIME).format(d);
    }

    static Date parse(String s) throws Exception {
        return new SimpleDateFormat(TIME).parse(s);
    }

    /** The day (yyyy-MM-dd) that is n days before the given one */
    static String daysBefore(String day, int n) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return f.format(new Date(f.parse(day).getTime() - n * 86400000L));
        } catch (Exception e) {
            throw new IllegalArgumentException(day);
        }
    }

    static int daysBetween(String from, String to) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return (int) Math.round((f.parse(to).getTime() - f.parse(from).getTime()) / 86400000.0);
    }

    /** "20240615", "2024-06-15 20:10:00", "2024/06/15" -> "2024-06-15"; 不是日期时返回 null */
    static String normDate(String s) {
        String d = s == null ? "" : s.replaceAll("[^0-9]", "");
        if (d.length() < 8) {
            return null;
        }
        return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8);
    }

    static String compact(String date) {
        return date.replace("-", "");
    }

    // ---------------------------------------------------------------- state helpers

    static Set<Integer> of(Map<Integer, Set<Integer>> m, int uid) {
        Set<Integer> s = m.get(uid);
        if (s == null) {
            s = new LinkedHashSet<>();
            m.put(uid, s);
        }
        return s;
    }

    static boolean has(Map<Integer, Set<Integer>> m, int uid, int id) {
        Set<Integer> s = m.get(uid);
        return s != null && s.contains(id);
    }

    static int countHolders(Map<Integer, Set<Integer>> m, int id) {
        int n = 0;
        for (Set<Integer> s : m.values()) {
            if (s.contains(id)) {
                n++;
            }
        }
        return n;
    }

    static void toggle(Map<Integer, Set<Integer>> m, int uid, int id, boolean on) {
        if (on) {
            of(m, uid).add(id);
        } else {
            of(m, uid).remove(id);
        }
    }

    String img(String name) {
        return base + "/img/" + name + ".png";
    }

    String link(String l) {
        return l == null || l.startsWith("http") ? l : base + "/" + l;
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    // ---------------------------------------------------------------- lookups

    JSONObject hostOf(JSONObject video) {
        return hostById.get(video.getIntValue("host_id"));
    }

    JSONObject hostByRoom(String platformId, String roomNum) {
        for (JSONObject h : hosts) {
            if (h.getString("platform_id").equals(platformId) && h.getString("room_num").equals(roomNum)) {
                return h;
            }
        }
        return null;
    }

    String gameName(int id) {
        for (JSONObject g : games) {
            if (g.getIntValue("id") == id) {
                return g.getString("name");
            }
        }
        return "";
    }

    String platformName(int id) {
        for (JSONObject p : platforms) {
            if (p.getIntValue("id") == id) {
                return p.getString("name");
            }
        }
        return "";
    }

    boolean active(JSONObject o) {
        String n = now();
        return o.getString("start").compareTo(n) <= 0 && o.getString("end").compareTo(n) >= 0;
    }

    /** 审核通过、没被这位用户忽略、主播没被拉黑的视频, 新的在前 */
    List<JSONObject> videos(int viewer, Predicate<JSONObject> filter) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject v : videos) {
            if ("5".equals(v.getString("status")) && !has(ignoredVideos, viewer, v.getIntValue("id"))
                    && !has(blockedHosts, viewer, v.getIntValue("host_id")) && filter.test(v)) {
                l.add(v);
            }
        }
        l.sort(byDesc("start"));
        return l;
    }

    List<JSONObject> hosts(int viewer, Predicate<JSONObject> filter) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject h : hosts) {
            if (!has(blockedHosts, viewer, h.getIntValue("id")) && filter.test(h)) {
                l.add(h);
            }
        }
        return l;
    }

    static Comparator<JSONObject> byDesc(String key) {
        return (a, b) -> b.getString(key).compareTo(a.getString(key));
    }

    boolean hasTag(JSONObject video, int tagId) {
        return video.getIntValue("hero_tag") == tagId || video.getJSONArray("front_tags").contains(tagId);
    }

    int plays(JSONObject v) {
        Integer e = extraPlays.get(v.getIntValue("id"));
        return v.getIntValue("play_count") + (e == null ? 0 : e);
    }

    int videoLikeCount(JSONObject v) {
        return v.getIntValue("favorite_count") + countHolders(videoLikes, v.getIntValue("id"));
    }

    int hostFans(JSONObject h) {
        return h.getIntValue("uf_count") + countHolders(hostFollows, h.getIntValue("id"));
    }

    int tagFans(JSONObject t) {
        return t.getIntValue("uf_count") + countHolders(tagFollows, t.getIntValue("id"));
    }

    List<JSONObject> danmakuOf(int videoId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject d : danmaku) {
            if (d.getIntValue("video_id") == videoId) {
                l.add(d);
            }
        }
        return l;
    }

    int danmakuLikeCount(JSONObject d) {
        return d.getIntValue("favorite_count") + countHolders(danmakuLikes, d.getIntValue("id"));
    }

    /** 精彩弹幕: 点赞多的在前 */
    List<JSONObject> wonderful(int videoId) {
        List<JSONObject> l = danmakuOf(videoId);
        l.sort((a, b) -> danmakuLikeCount(b) - danmakuLikeCount(a));
        return l;
    }

    /** 主播某天的指数: 基础指数上下浮动, 同一天同一主播总是同一个值 */
    double dayIndex(JSONObject h, String date) {
        int x = (date + "#" + h.getIntValue("id")).hashCode();
        x ^= x >>> 16;
        x *= 0x45d9f3b;
        x ^= x >>> 16;
        return h.getIntValue("xhl_index") * (0.8 + ((x & 0x7fffffff) % 400) / 1000.0);
    }

    // ---------------------------------------------------------------- timeline

    private void buildTimeline() {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject h : hosts) {
            Map<String, JSONArray> days = new LinkedHashMap<>();
            String last = null;
            for (JSONObject v : videos(-1, v -> v.getIntValue("host_id") == h.getIntValue("id"))) {
                String day = v.getString("start").substring(0, 10);
                if (!days.containsKey(day)) {
                    days.put(day, new JSONArray());
                }
                days.get(day).add(v.getIntValue("id"));
            }
            for (Map.Entry<String, JSONArray> e : days.entrySet()) {
                JSONObject first = videoById.get(e.getValue().getInteger(0));
                l.add(entry(1, h.getIntValue("id"), first.getString("start")).fluentPut("video_ids", e.getValue()));
            }
        }
        for (JSONObject a : articles) {
            l.add(entry(2, a.getIntValue("host_id"), a.getString("created_at")).fluentPut("target", a.getIntValue("id")));
        }
        for (JSONObject a : achievements) {
            l.add(entry(3, a.getIntValue("host_id"), a.getString("time")).fluentPut("target", a.getIntValue("id")));
        }
        l.sort(Comparator.comparing(o -> o.getString("time")));
        for (int i = 0; i < l.size(); i++) {
            l.get(i).put("id", i + 1);
        }
        timeline.addAll(l);
    }

    private static JSONObject entry(int type, int hostId, String time) {
        return new JSONObject().fluentPut("type", type).fluentPut("host_id", hostId).fluentPut("time", time);
    }

    // ---------------------------------------------------------------- views (field names from the app's beans)

    /** VideoInfo (and the video beans that share its names) */
    JSONObject video(JSONObject v, int viewer) {
        JSONObject h = hostOf(v);
        int id = v.getIntValue("id");
        JSONObject o = new JSONObject(true);
        o.put("id", String.valueOf(id));
        o.put("title", v.getString("title"));
        o.put("name", h.getString("name"));
        o.put("duration", v.getString("duration"));
        o.put("video_url", base + "/video/" + id + ".mp4");
        o.put("video_url_jpg", img("cover" + id));
        o.put("play_count", String.valueOf(plays(v)));
        o.put("show_play_count", "0");
        o.put("start_time", v.getString("start"));
        o.put("record_time", v.getString("start"));
        o.put("release_time", v.getString("start"));
        o.put("time", v.getString("start"));
        o.put("status", v.getString("status"));
        o.put("recommend_flag", String.valueOf(v.getIntValue("recommend")));
        o.put("level_type", v.getString("level_type"));
        putHost(o, h, viewer);
        int uploader = v.getIntValue("uploader_id");
        o.put("band_user_id", uploader);
        o.put("uploader_id", uploader == 0 ? "" : String.valueOf(uploader));
        o.put("uploader_name", uploader == 0 ? "" : userById.get(uploader).getString("user_name"));
        o.put("favorite_count", videoLikeCount(v));
        o.put("isFavorite", flag(has(videoLikes, viewer, id)));
        JSONObject hero = tagById.get(v.getIntValue("hero_tag"));
        o.put("heroTagId", hero == null ? "" : hero.getString("id"));
        o.put("heroTag", hero == null ? "" : hero.getString("tag_name"));
        o.put("heroHeadImg", hero == null ? "" : img("tag" + hero.getString("id")));
        JSONArray front = new JSONArray(), much = new JSONArray();
        for (Object t : v.getJSONArray("front_tags")) {
            JSONObject tag = tagById.get((Integer) t);
            front.add(tag(tag, viewer));
            much.add(tag.getString("tag_name"));
        }
        o.put("frontTag", front);
        o.put("muchTag", much);
        List<JSONObject> dm = wonderful(id);
        JSONArray sign = new JSONArray();
        for (JSONObject d : dm) {
            if (d.getIntValue("time") > 0 && sign.size() < 3) {
                sign.add(barrage(d, viewer));
            }
        }
        o.put("danmaku_count", String.valueOf(dm.size()));
        o.put("dscount", sign.size());
        o.put("danmaku_sign_count", sign.size());
        o.put("danmakuSianList", sign);
        o.put("rank", rank(h));
        JSONArray involved = new JSONArray();
        involved.add(new JSONObject(true).fluentPut("id", h.getIntValue("id")).fluentPut("host_name", h.getString("name"))
                .fluentPut("avatar_url", img(h.getString("avatar"))).fluentPut("platform_id", h.getString("platform_id"))
                .fluentPut("room_num", h.getString("room_num")).fluentPut("host_brivatia_level", h.getString("level")));
        o.put("host_list", involved);
        return o;
    }

    private void putHost(JSONObject o, JSONObject h, int viewer) {
        o.put("hostId", h.getString("id"));
        o.put("host_id", h.getString("id"));
        o.put("host_name", h.getString("name"));
        o.put("avatar_url", img(h.getString("avatar")));
        o.put("platform_id", h.getString("platform_id"));
        o.put("platform_name", platformName(h.getIntValue("platform_id")));
        o.put("room_num", h.getString("room_num"));
        o.put("room_name", h.getString("room_name"));
        o.put("game_id", h.getString("game_id"));
        o.put("game_name", gameName(h.getIntValue("game_id")));
        o.put("host_brivatia_level", h.getString("level"));
        o.put("subscribe_count", String.valueOf(hostFans(h)));
        o.put("isFollow", flag(has(hostFollows, viewer, h.getIntValue("id"))));
        o.put("followFlag", o.getString("isFollow"));
        o.put("video_count", String.valueOf(videos(-1, v -> v.getIntValue("host_id") == h.getIntValue("id")).size()));
    }

    /** WonderfulBarrage */
    JSONObject barrage(JSONObject d, int viewer) {
        return new JSONObject(true).fluentPut("id", d.getString("id")).fluentPut("content", d.getString("text"))
                .fluentPut("time", d.getIntValue("time")).fluentPut("favorite_count", String.valueOf(danmakuLikeCount(d)))
                .fluentPut("isFavorite", flag(has(danmakuLikes, viewer, d.getIntValue("id"))))
                .fluentPut("video_id", d.getString("video_id"));
    }

    /** Rank (gift, hot, danmamku as the bean spells it) */
    JSONObject rank(JSONObject h) {
        return new JSONObject(true).fluentPut("gift", h.getIntValue("gift_rate") * 60)
                .fluentPut("hot", h.getIntValue("online")).fluentPut("danmamku", h.getIntValue("danmaku_rate") * 60);
    }

    /** One host under all the names the host beans use (HostInfo, StreamerItemBean, HotAnchor, PopularityList, ...) */
    JSONObject host(JSONObject h, int viewer) {
        int id = h.getIntValue("id");
        JSONObject o = new JSONObject(true);
        o.put("id", String.valueOf(id));
        o.put("hostId", String.valueOf(id));
        o.put("host_id", String.valueOf(id));
        o.put("hid", String.valueOf(id));
        o.put("name", h.getString("name"));
        o.put("host_name", h.getString("name"));
        o.put("emcee", h.getString("name"));
        String avatar = img(h.getString("avatar"));
        o.put("avatar_url", avatar);
        o.put("avatar", avatar);
        o.put("head_img", avatar);
        o.put("head_image", avatar);
        o.put("platform_id", h.getString("platform_id"));
        o.put("platform_name", platformName(h.getIntValue("platform_id")));
        o.put("room_num", h.getString("room_num"));
        o.put("room_id", h.getString("room_num"));
        o.put("room_name", h.getString("room_name"));
        o.put("game_id", h.getString("game_id"));
        o.put("game_name", gameName(h.getIntValue("game_id")));
        o.put("type", h.getString("type"));
        o.put("extra_host", "1");
        o.put("alive", h.getIntValue("alive"));
        o.put("band_user_id", h.getIntValue("band_user_id"));
        o.put("host_brivatia_level", h.getString("level"));
        o.put("host_level", h.getString("level"));
        o.put("level", h.getString("level"));
        int fans = hostFans(h);
        o.put("uf_count", String.valueOf(fans));
        o.put("follow_num", fans);
        o.put("subscribe_count", String.valueOf(fans));
        o.put("online", h.getIntValue("online"));
        o.put("isFollow", flag(has(hostFollows, viewer, id)));
        o.put("concernFlag", has(hostFollows, viewer, id) ? 1 : 0);
        o.put("description", h.getString("description"));
        o.put("sex", h.getString("sex"));
        o.put("style", h.getString("style"));
        o.put("url", base + "/page/room/" + id);
        o.put("rank", rank(h));
        return o;
    }

    /** FrontTag, TagInfo, HeroItemBean */
    JSONObject tag(JSONObject t, int viewer) {
        String id = t.getString("id");
        return new JSONObject(true).fluentPut("id", id).fluentPut("tag_name", t.getString("tag_name"))
                .fluentPut("name", t.getString("tag_name")).fluentPut("game_id", t.getString("game_id"))
                .fluentPut("group_type", t.getString("kind")).fluentPut("much_used_flag", "hero".equals(t.getString("kind")) ? "1" : "0")
                .fluentPut("uf_count", String.valueOf(tagFans(t))).fluentPut("head_img", img("tag" + id))
                .fluentPut("banner_img", img("banner" + id)).fluentPut("backend_hide", "0")
                .fluentPut("isFollow", flag(has(tagFollows, viewer, t.getIntValue("id"))));
    }

    /** ConcernInfo of a followed (or recommended) host */
    JSONObject concernHost(JSONObject h, int viewer) {
        JSONObject o = host(h, viewer);
        o.put("type", 1);
        o.put("isFollow", has(hostFollows, viewer, h.getIntValue("id")) ? 1 : 0);
        return o;
    }

    /** ConcernInfo of a tag */
    JSONObject concernTag(JSONObject t, int viewer) {
        JSONObject o = tag(t, viewer);
        o.put("type", 2);
        o.put("isFollow", has(tagFollows, viewer, t.getIntValue("id")) ? 1 : 0);
        o.put("follow_num", tagFans(t));
        return o;
    }

    /** IndexTopic, NewRecommendTopic (专题) */
    JSONObject special(JSONObject s) {
        return new JSONObject(true).fluentPut("id", s.getString("id")).fluentPut("title", s.getString("title"))
                .fluentPut("image_url", img(s.getString("image"))).fluentPut("description", s.getString("description"))
                .fluentPut("type", s.getString("type")).fluentPut("h5_url", "");
    }

    /** The topic of TopicBean, TopicSectionBean, RecommendIndexBean.TopicListBean (话题) */
    JSONObject topic(JSONObject t, int viewer) {
        int id = t.getIntValue("id");
        int support = t.getIntValue("support"), oppose = t.getIntValue("oppose");
        for (Map<Integer, Integer> m : topicStands.values()) {
            Integer s = m.get(id);
            if (s != null && s == 1) {
                support++;
            } else if (s != null && s == 2) {
                oppose++;
            }
        }
        Integer mine = topicStands.containsKey(viewer) ? topicStands.get(viewer).get(id) : null;
        return new JSONObject(true).fluentPut("id", String.valueOf(id)).fluentPut("title", t.getString("title"))
                .fluentPut("content", t.getString("content")).fluentPut("img", img(t.getString("img")))
                .fluentPut("intro_img", img(t.getString("img"))).fluentPut("intro_content", t.getString("intro_content"))
                .fluentPut("support", String.valueOf(support)).fluentPut("oppose", String.valueOf(oppose))
                .fluentPut("stand", mine == null ? "0" : String.valueOf(mine));
    }

    /** CommentBean */
    JSONObject comment(JSONObject c, int viewer) {
        int id = c.getIntValue("id");
        int support = c.getIntValue("support_num"), oppose = c.getIntValue("oppose_num");
        for (Map<Integer, Integer> m : commentStands.values()) {
            Integer s = m.get(id);
            if (s != null && s == 1) {
                support++;
            } else if (s != null && s == 2) {
                oppose++;
            }
        }
        Integer mine = commentStands.containsKey(viewer) ? commentStands.get(viewer).get(id) : null;
        JSONObject u = userById.get(c.getIntValue("user_id"));
        return new JSONObject(true).fluentPut("id", String.valueOf(id)).fluentPut("comment", c.getString("comment"))
                .fluentPut("user_name", u.getString("user_name")).fluentPut("head_img", img(u.getString("head_img")))
                .fluentPut("create_time", c.getString("time")).fluentPut("support_num", String.valueOf(support))
                .fluentPut("oppose_num", String.valueOf(oppose)).fluentPut("stand", mine == null ? "0" : String.valueOf(mine));
    }

    /** HostBean (related anchors of a topic or article) */
    JSONObject hostBean(JSONObject h, int viewer) {
        return new JSONObject(true).fluentPut("id", h.getString("id")).fluentPut("name", h.getString("name"))
                .fluentPut("avatar_url", img(h.getString("avatar")))
                .fluentPut("isFollow", flag(has(hostFollows, viewer, h.getIntValue("id"))));
    }

    /** ArticleSectionBean */
    JSONObject articleSection(JSONObject a, int viewer) {
        JSONObject h = hostById.get(a.getIntValue("host_id"));
        int id = a.getIntValue("id");
        String likes = String.valueOf(a.getIntValue("favorite_count") + countHolders(articleLikes, id));
        return new JSONObject(true).fluentPut("id", String.valueOf(id)).fluentPut("title", a.getString("title"))
                .fluentPut("content", a.getString("content")).fluentPut("cover_img", img(a.getString("cover")))
                .fluentPut("created_at", a.getString("created_at")).fluentPut("status", "1")
                .fluentPut("favorite_count", likes).fluentPut("favoriteCount", likes)
                .fluentPut("isFavorite", flag(has(articleLikes, viewer, id)))
                .fluentPut("isFollow", flag(has(hostFollows, viewer, h.getIntValue("id"))))
                .fluentPut("hostId", h.getString("id")).fluentPut("host_id", h.getString("id"))
                .fluentPut("hostName", h.getString("name")).fluentPut("host_name", h.getString("name"))
                .fluentPut("avatar_url", img(h.getString("avatar"))).fluentPut("host_brivatia_level", h.getString("level"));
    }

    /** DataSectionBean (主播成就) */
    JSONObject achievement(JSONObject a, int viewer) {
        JSONObject h = hostById.get(a.getIntValue("host_id"));
        int id = a.getIntValue("id");
        return new JSONObject(true).fluentPut("id", String.valueOf(id)).fluentPut("title", a.getString("title"))
                .fluentPut("time", a.getString("time")).fluentPut("url", base + "/page/achievement/" + id)
                .fluentPut("favoriteCount", String.valueOf(a.getIntValue("favorite_count") + countHolders(achievementLikes, id)))
                .fluentPut("isFavorite", flag(has(achievementLikes, viewer, id)))
                .fluentPut("isFollow", flag(has(hostFollows, viewer, h.getIntValue("id"))))
                .fluentPut("hostId", h.getString("id")).fluentPut("hostName", h.getString("name"))
                .fluentPut("avatar_url", img(h.getString("avatar"))).fluentPut("host_brivatia_level", h.getString("level"));
    }

    /** UserBean (login, register, third-party login) */
    JSONObject userBean(JSONObject u, boolean newUser) {
        JSONObject host = boundHost(u.getIntValue("id"));
        return new JSONObject(true).fluentPut("user_id", u.getIntValue("id")).fluentPut("user_name", u.getString("user_name"))
                .fluentPut("head_img", img(u.getString("head_img"))).fluentPut("access_token", u.getString("access_token"))
                .fluentPut("refresh_token", u.getString("refresh_token")).fluentPut("unionid", u.getString("unionid"))
                .fluentPut("is_new_user", newUser ? 1 : 0).fluentPut("band_user_id", host == null ? "0" : String.valueOf(u.getIntValue("id")))
                .fluentPut("host_id", host == null ? 0 : host.getIntValue("id"));
    }

    /** UserInfo (uploader page, anchor page of an uploader) */
    JSONObject userInfo(JSONObject u) {
        int id = u.getIntValue("id");
        JSONObject host = boundHost(id);
        String head = img(u.getString("head_img"));
        return new JSONObject(true).fluentPut("id", String.valueOf(id)).fluentPut("user_name", u.getString("user_name"))
                .fluentPut("head_img", head).fluentPut("head_img_url", head).fluentPut("sex", u.getString("sex"))
                .fluentPut("create_at", u.getString("created")).fluentPut("update_at", u.getString("created"))
                .fluentPut("subscribe_count", String.valueOf(of(hostFollows, id).size() + of(tagFollows, id).size()))
                .fluentPut("collection_count", String.valueOf(of(videoLikes, id).size()))
                .fluentPut("uf_count", host == null ? "0" : String.valueOf(hostFans(host)))
                .fluentPut("host_id", host == null ? "" : host.getString("id")).fluentPut("band_user_id", String.valueOf(id))
                .fluentPut("unionid", u.getString("unionid"));
    }

    JSONObject boundHost(int userId) {
        for (JSONObject h : hosts) {
            if (h.getIntValue("band_user_id") == userId && userId > 0) {
                return h;
            }
        }
        return null;
    }

    List<JSONObject> uploadsOf(int userId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject v : videos) {
            if (v.getIntValue("uploader_id") == userId) {
                l.add(v);
            }
        }
        l.sort(byDesc("start"));
        return l;
    }

    static <T> List<T> reversed(Set<T> s) {
        List<T> l = new ArrayList<>(s);
        Collections.reverse(l);
        return l;
    }

    static TreeSet<String> descSet() {
        return new TreeSet<>(Comparator.reverseOrder());
    }
}
