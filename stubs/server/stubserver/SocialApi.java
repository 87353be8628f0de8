/*
 * Server replacement (服务器替身): a stand-in for the app's server, not the real one.
 * What users do and see of each other: follows and blocks, likes, danmaku, topics with comments and
 * stands, articles, the followed timeline and the hot list (with not-interested / ignore lists),
 * ads and slides, sharing, reports and the ongoing activity.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.badParam;
import static stubserver.StubServer.fail;

class SocialApi {

    static void register(Map<String, StubServer.Handler> r) {
        // ---- follow / unfollow (GET with accessToken), block (the POST that DialogUtils.inputBlackList sends with tag=1)
        r.put("/api/user/userFollow", q -> {
            if ("1".equals(q.str("tag"))) {
                int uid = q.user().getIntValue("id");
                int hid = ContentApi.host(q, q.num("follow_id", 0)).getIntValue("id");
                Store.of(q.st.blockedHosts, uid).add(hid);
                Store.of(q.st.hostFollows, uid).remove(hid);
                return new JSONArray();
            }
            int uid = q.login().getIntValue("id");
            boolean on = q.num("is_follow", 1) == 1;
            if (q.num("type", 1) == 2) {
                JSONObject t = q.st.tagById.get(q.num("follow_id", 0));
                if (t == null) {
                    throw fail("标签不存在");
                }
                Store.toggle(q.st.tagFollows, uid, t.getIntValue("id"), on);
            } else {
                JSONObject h = q.num("extra_host", 0) == 2 ? q.st.hostByRoom(q.str("platform_id"), q.str("room_num")) : q.st.hostById.get(q.num("follow_id", 0));
                if (h == null) {
                    throw fail("主播不存在");
                }
                Store.toggle(q.st.hostFollows, uid, h.getIntValue("id"), on);
                if (on) {
                    Store.of(q.st.blockedHosts, uid).remove(h.getIntValue("id"));
                }
            }
            return new JSONArray();
        });
        r.put("/api/user/userFollowHostList", q -> {
            int uid = q.login().getIntValue("id");
            for (String id : ContentApi.ids(q.str("host_ids"))) {
                Store.of(q.st.hostFollows, uid).add(ContentApi.host(q, Integer.parseInt(id)).getIntValue("id"));
            }
            return new JSONArray();
        });
        r.put("/api/user/userFollowList", q -> {
            // type 0: anchors and tags, 1: anchors, 2: tags; newest follow first
            int uid = q.login().getIntValue("id"), type = q.num("type", 0);
            List<JSONObject> l = new ArrayList<>();
            if (type != 2) {
                for (int hid : Store.reversed(Store.of(q.st.hostFollows, uid))) {
                    l.add(q.st.concernHost(q.st.hostById.get(hid), uid));
                }
            }
            if (type != 1) {
                for (int tid : Store.reversed(Store.of(q.st.tagFollows, uid))) {
                    l.add(q.st.concernTag(q.st.tagById.get(tid), uid));
                }
            }
            return new JSONArray(new ArrayList<Object>(q.page(l, 20)));
        });
        r.put("/api/tag/getFollowRecommendTagList", q -> {
            int uid = q.login().getIntValue("id");
            JSONArray a = new JSONArray();
            for (JSONObject t : byFans(q.st, q.st.tags)) {
                if (!Store.has(q.st.tagFollows, uid, t.getIntValue("id"))) {
                    a.add(q.st.concernTag(t, uid));
                }
            }
            return a;
        });
        r.put("/api/tag/getRecommendHostTagList", q -> {
            // 换一批: type 0 all three lists, 1 anchors, 2 heroes, 3 tags; p picks the batch (without p each call moves on)
            int viewer = q.viewer(), type = q.num("type", 0);
            int batch = q.params.containsKey("p") ? q.p() : q.st.batchTurns.merge(viewer * 4 + type, 1, Integer::sum);
            List<JSONObject> heroes = new ArrayList<>(), fronts = new ArrayList<>();
            for (JSONObject t : byFans(q.st, q.st.tags)) {
                ("hero".equals(t.getString("kind")) ? heroes : fronts).add(t);
            }
            List<JSONObject> hosts = q.st.hosts(viewer, h -> true);
            hosts.sort((a, b) -> q.st.hostFans(b) - q.st.hostFans(a));
            JSONObject o = new JSONObject(true);
            if (type == 0 || type == 1) {
                JSONArray a = new JSONArray();
                for (JSONObject h : window(hosts, q.num("host_count", 6), batch)) {
                    a.add(q.st.host(h, viewer));
                }
                o.put("host", a);
            }
            if (type == 0 || type == 2) {
                o.put("hero", tagViews(q, window(heroes, q.num("hero_count", 6), batch), viewer));
            }
            if (type == 0 || type == 3) {
                o.put("tag", tagViews(q, window(fronts, q.num("tag_count", 6), batch), viewer));
            }
            return o;
        });
        r.put("/api/video/getUserAllFollowHostAndTagsVideoList", q -> {
            int uid = q.viewer();
            return ContentApi.videos(q, q.st.videos(uid, v -> Store.has(q.st.hostFollows, uid, v.getIntValue("host_id"))
                    || followsTagOf(q.st, uid, v)), 10);
        });

        // ---- likes
        r.put("/api/user/favoriteVideo", q -> {
            int uid = q.login().getIntValue("id");
            int vid = ContentApi.video(q, q.num("videoId", 0)).getIntValue("id");
            Store.toggle(q.st.videoLikes, uid, vid, q.num("type", 1) == 1);
            return new JSONArray();
        });
        r.put("/api/video/getUserFavoriteVideoList", q -> {
            int uid = q.login().getIntValue("id");
            List<JSONObject> l = new ArrayList<>();
            for (int vid : Store.reversed(Store.of(q.st.videoLikes, uid))) {
                JSONObject v = q.st.videoById.get(vid);
                if ("5".equals(v.getString("status"))) {
                    l.add(v);
                }
            }
            return ContentApi.videos(q, l, 20);
        });
        r.put("/api/article/favoriteArticle", q -> {
            int uid = q.user().getIntValue("id");
            JSONObject a = q.st.articleById.get(q.num("article_id", 0));
            if (a == null) {
                throw fail("文章不存在");
            }
            Store.toggle(q.st.articleLikes, uid, a.getIntValue("id"), q.num("type", 1) == 1);
            return new JSONArray();
        });
        r.put("/api/host/favoriteHostAchievement", q -> {
            int uid = q.user().getIntValue("id");
            JSONObject a = q.st.achievementById.get(q.num("ha_id", 0));
            if (a == null) {
                throw fail("成就不存在");
            }
            Store.toggle(q.st.achievementLikes, uid, a.getIntValue("id"), q.num("type", 1) == 1);
            return new JSONArray();
        });

        // ---- danmaku
        r.put("/api/danmaku/getDanmuList", q -> {
            int vid = ContentApi.video(q, q.num("video_id", 0)).getIntValue("id");
            JSONArray a = new JSONArray();
            for (JSONObject d : q.page(q.st.wonderful(vid), 20)) {
                a.add(q.st.barrage(d, q.viewer()));
            }
            return a;
        });
        r.put("/api/video/getDanmakuJson", q -> {
            int vid = ContentApi.video(q, q.num("videoId", 0)).getIntValue("id");
            List<JSONObject> l = q.st.danmakuOf(vid);
            l.sort((a, b) -> a.getIntValue("time") - b.getIntValue("time"));
            JSONArray a = new JSONArray();
            for (JSONObject d : l) {
                a.add(danmaku(d));
            }
            return new JSONObject(true).fluentPut("id", String.valueOf(vid)).fluentPut("danmaku_json", a);
        });
        r.put("/api/user/sendDanmaku", q -> {
            int uid = q.login().getIntValue("id");
            int vid = ContentApi.video(q, q.num("videoId", 0)).getIntValue("id");
            String text = q.str("danmaku");
            if (text.isEmpty()) {
                throw badParam("弹幕内容为空");
            }
            if (text.length() > 50) {
                throw badParam("弹幕最多50个字");
            }
            JSONObject d = new JSONObject(true).fluentPut("id", ++q.st.nextDanmakuId).fluentPut("video_id", vid).fluentPut("user_id", uid)
                    .fluentPut("text", text).fluentPut("time", Math.max(0, q.num("startSecond", 0))).fluentPut("color", "white")
                    .fluentPut("favorite_count", 0);
            q.st.danmaku.add(d);
            return danmaku(d);
        });
        r.put("/api/danmaku/favoriteDanmaku", q -> {
            int uid = q.user().getIntValue("id");
            int ds = q.num("ds_id", 0);
            if (q.st.danmaku.stream().noneMatch(d -> d.getIntValue("id") == ds)) {
                throw fail("弹幕不存在");
            }
            Store.toggle(q.st.danmakuLikes, uid, ds, q.num("type", 1) == 1);
            return new JSONArray();
        });

        // ---- topics (话题) with comments and stands, articles
        r.put("/api/recommendTopic/getTopicInfo", q -> {
            JSONObject t = topic(q);
            JSONArray hosts = new JSONArray();
            for (Object h : t.getJSONArray("host_ids")) {
                hosts.add(q.st.hostBean(q.st.hostById.get((Integer) h), q.viewer()));
            }
            // the topic page shows its content as a web page
            return new JSONObject(true).fluentPut("topic", q.st.topic(t, q.viewer()).fluentPut("content", q.st.base + "/page/topic/" + t.getString("id")))
                    .fluentPut("commentList", new JSONArray())
                    .fluentPut("hostList", hosts);
        });
        r.put("/api/recommendTopic/commentList", q -> {
            // newest first; comment_id "0" starts, otherwise the page after that comment
            int tid = topic(q).getIntValue("id"), after = q.num("comment_id", 0);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : q.st.comments) {
                if (c.getIntValue("topic_id") == tid) {
                    l.add(c);
                }
            }
            l.sort(Store.byDesc("time").thenComparing((a, b) -> b.getIntValue("id") - a.getIntValue("id")));
            int from = 0;
            for (int i = 0; after != 0 && i < l.size(); i++) {
                if (l.get(i).getIntValue("id") == after) {
                    from = i + 1;
                }
            }
            JSONArray a = new JSONArray();
            for (JSONObject c : l.subList(Math.min(from, l.size()), Math.min(l.size(), from + q.s(10)))) {
                a.add(q.st.comment(c, q.viewer()));
            }
            return a;
        });
        r.put("/api/recommendTopic/comment", q -> {
            int uid = q.login().getIntValue("id");
            int tid = topic(q).getIntValue("id");
            if (q.str("content").isEmpty()) {
                throw badParam("评论内容为空");
            }
            JSONObject c = new JSONObject(true).fluentPut("id", ++q.st.nextCommentId).fluentPut("topic_id", tid).fluentPut("user_id", uid)
                    .fluentPut("comment", q.str("content")).fluentPut("time", Store.now()).fluentPut("support_num", 0).fluentPut("oppose_num", 0);
            q.st.comments.add(c);
            return q.st.comment(c, uid);
        });
        r.put("/api/recommendTopic/commentStand", q -> {
            // type 1 support, 2 oppose; status 1 takes that stand, 2 withdraws it
            int uid = q.login().getIntValue("id");
            int cid = q.num("comment_id", 0), type = q.num("type", 1);
            JSONObject c = null;
            for (JSONObject x : q.st.comments) {
                if (x.getIntValue("id") == cid) {
                    c = x;
                }
            }
            if (c == null) {
                throw fail("评论不存在");
            }
            Map<Integer, Integer> mine = q.st.commentStands.computeIfAbsent(uid, k -> new HashMap<>());
            if (q.num("status", 1) == 1) {
                mine.put(cid, type);
            } else if (Integer.valueOf(type).equals(mine.get(cid))) {
                mine.remove(cid);
            }
            return q.st.comment(c, uid);
        });
        r.put("/api/recommendTopic/topicStand", q -> {
            // one stand per user and topic: type 1 support, 2 oppose
            int uid = q.login().getIntValue("id");
            JSONObject t = topic(q);
            int type = q.num("type", 0);
            if (type != 1 && type != 2) {
                throw badParam("立场不正确");
            }
            Map<Integer, Integer> mine = q.st.topicStands.computeIfAbsent(uid, k -> new HashMap<>());
            if (mine.containsKey(t.getIntValue("id"))) {
                throw fail("你已经表过态了");
            }
            mine.put(t.getIntValue("id"), type);
            return q.st.topic(t, uid);
        });
        r.put("/api/article/getArticleDetails", q -> {
            JSONObject a = q.st.articleById.get(q.num("article_id", 0));
            if (a == null) {
                throw fail("文章不存在");
            }
            JSONArray hosts = new JSONArray(), videos = new JSONArray();
            for (Object h : a.getJSONArray("host_ids")) {
                hosts.add(q.st.hostBean(q.st.hostById.get((Integer) h), q.viewer()));
            }
            for (Object v : a.getJSONArray("video_ids")) {
                videos.add(q.st.video(q.st.videoById.get((Integer) v), q.viewer()));
            }
            return q.st.articleSection(a, q.viewer()).fluentPut("author", a.getString("author"))
                    .fluentPut("url", q.st.base + "/page/article/" + a.getString("id")).fluentPut("host_info", hosts).fluentPut("video_info", videos);
        });

        // ---- the followed timeline and the hot list
        r.put("/api/userTimeline/getUserFollowTimeLine", q -> {
            // 10 entries of the followed anchors, newest first; tl_id: the last entry already shown
            int uid = q.viewer(), before = q.num("tl_id", Integer.MAX_VALUE);
            JSONArray a = new JSONArray();
            for (int i = q.st.timeline.size() - 1; i >= 0 && a.size() < 10; i--) {
                JSONObject e = q.st.timeline.get(i);
                int id = e.getIntValue("id");
                if (id >= before || !Store.has(q.st.hostFollows, uid, e.getIntValue("host_id")) || Store.has(q.st.hiddenTimeline, uid, id)) {
                    continue;
                }
                Object data;
                if (e.getIntValue("type") == 1) {
                    JSONArray v = new JSONArray();
                    for (Object x : e.getJSONArray("video_ids")) {
                        if (!Store.has(q.st.ignoredVideos, uid, (Integer) x)) {
                            v.add(q.st.video(q.st.videoById.get((Integer) x), uid));
                        }
                    }
                    if (v.isEmpty()) {
                        continue;
                    }
                    data = v;
                } else if (e.getIntValue("type") == 2) {
                    data = q.st.articleSection(q.st.articleById.get(e.getIntValue("target")), uid);
                } else {
                    data = q.st.achievement(q.st.achievementById.get(e.getIntValue("target")), uid);
                }
                // no target_id: the app's section bean reads a target_id as its tl_id, the paging cursor
                a.add(new JSONObject(true).fluentPut("type", e.getIntValue("type")).fluentPut("tl_id", String.valueOf(id))
                        .fluentPut("del_id", String.valueOf(id)).fluentPut("data", data));
            }
            return a;
        });
        r.put("/api/userTimeline/cancelAttentionShow", q -> {
            int uid = q.login().getIntValue("id");
            Store.of(q.st.hiddenTimeline, uid).add(q.num("tl_id", 0));
            return new JSONArray();
        });
        r.put("/api/hot/getHotList", q -> {
            // videos (type 1), articles (2) and topics (3) by heat; tl_id is the item's id within its type
            int uid = q.viewer();
            List<Object[]> items = new ArrayList<>();
            for (JSONObject v : q.st.videos(uid, v -> true)) {
                items.add(new Object[]{1, v, q.st.plays(v) + q.st.videoLikeCount(v) * 20});
            }
            for (JSONObject a : q.st.articles) {
                if (!Store.has(q.st.blockedHosts, uid, a.getIntValue("host_id"))) {
                    items.add(new Object[]{2, a, (a.getIntValue("favorite_count") + Store.countHolders(q.st.articleLikes, a.getIntValue("id"))) * 200});
                }
            }
            for (JSONObject t : q.st.topics) {
                JSONObject view = q.st.topic(t, uid);
                items.add(new Object[]{3, t, (view.getIntValue("support") + view.getIntValue("oppose")) * 50});
            }
            Set<String> hidden = q.st.hiddenHot.getOrDefault(uid, new HashSet<String>());
            items.removeIf(x -> hidden.contains(x[0] + ":" + ((JSONObject) x[1]).getString("id")));
            items.sort((a, b) -> (Integer) b[2] - (Integer) a[2]);
            JSONArray out = new JSONArray();
            for (Object[] x : q.page(items, 10)) {
                int type = (Integer) x[0];
                JSONObject o = (JSONObject) x[1];
                Object data = type == 1 ? q.st.video(o, uid) : type == 2 ? q.st.articleSection(o, uid) : q.st.topic(o, uid);
                out.add(new JSONObject(true).fluentPut("type", type).fluentPut("tl_id", o.getString("id")).fluentPut("target_id", o.getString("id")).fluentPut("data", data));
            }
            return out;
        });
        r.put("/api/hot/cancelHotShow", q -> {
            int uid = q.login().getIntValue("id");
            q.st.hiddenHot.computeIfAbsent(uid, k -> new HashSet<>()).add(q.num("type", 1) + ":" + q.str("target_id"));
            return new JSONArray();
        });
        r.put("/api/video/ignoreVideo", q -> {
            int uid = q.login().getIntValue("id");
            Store.of(q.st.ignoredVideos, uid).add(ContentApi.video(q, q.num("video_id", 0)).getIntValue("id"));
            return new JSONArray();
        });

        // ---- ads and slides
        r.put("/api/other/getAdvertisement", q -> {
            for (JSONObject ad : q.st.ads) {
                if (ad.getString("type").equals(q.str("type")) && q.st.active(ad)) {
                    JSONArray imgs = new JSONArray();
                    for (Object i : ad.getJSONArray("img_list")) {
                        JSONObject img = (JSONObject) i;
                        imgs.add(new JSONObject(true).fluentPut("img_src", q.st.img(img.getString("img_src"))).fluentPut("img_size", img.getString("img_size")));
                    }
                    return new JSONObject(true).fluentPut("id", ad.getString("id")).fluentPut("name", ad.getString("name"))
                            .fluentPut("link_url", q.st.link(ad.getString("link_url"))).fluentPut("show_time", ad.getString("show_time"))
                            .fluentPut("type", ad.getString("type")).fluentPut("status", "1").fluentPut("click_count", String.valueOf(ad.getIntValue("click_count")))
                            .fluentPut("create_time", ad.getString("start")).fluentPut("end_time", ad.getString("end")).fluentPut("img_list", imgs);
                }
            }
            return null;
        });
        // 广告 (type 1) 或轮播图 (type 2) 被点开一次
        r.put("/api/other/advClickCount", q -> {
            for (JSONObject o : q.num("type", 1) == 2 ? q.st.slides : q.st.ads) {
                if (o.getString("id").equals(q.str("id"))) {
                    o.put("click_count", o.getIntValue("click_count") + 1);
                    return new JSONArray();
                }
            }
            throw fail("广告不存在");
        });
        r.put("/api/other/getAdvertisementList", q -> {
            JSONArray a = new JSONArray();
            for (JSONObject ad : q.st.ads) {
                if (ad.getString("type").equals(q.str("type")) && q.st.active(ad)) {
                    a.add(new JSONObject(true).fluentPut("id", ad.getString("id")).fluentPut("name", ad.getString("name"))
                            .fluentPut("type", ad.getString("type")).fluentPut("img_src", q.st.img(ad.getString("img_src")))
                            .fluentPut("link_url", q.st.link(ad.getString("link_url"))).fluentPut("adv_tag", ad.getString("adv_tag")));
                }
            }
            return a;
        });
        r.put("/api/other/getSlideShow", q -> {
            JSONArray a = new JSONArray();
            for (JSONObject s : q.st.slides) {
                if (s.getString("tag").equals(q.str("tag"))) {
                    a.add(new JSONObject(true).fluentPut("id", s.getString("id")).fluentPut("title", s.getString("title"))
                            .fluentPut("img_src", q.st.img(s.getString("img_src"))).fluentPut("content", q.st.link(s.getString("content")))
                            .fluentPut("adv_tag", s.getString("adv_tag")));
                }
            }
            return a;
        });

        // ---- sharing, reports, the activity
        r.put("/api/user/shareContent", q -> share(q, q.num("type", 1), q.num("id", 0)));
        r.put("/api/user/userReport", q -> {
            int uid = q.user().getIntValue("id");
            if (q.str("targetId").isEmpty() || q.str("reason").isEmpty()) {
                throw badParam("举报信息不完整");
            }
            JSONObject rep = new JSONObject(true).fluentPut("userId", uid).fluentPut("targetId", q.str("targetId"))
                    .fluentPut("type", q.str("type")).fluentPut("reason", q.str("reason")).fluentPut("time", Store.now());
            q.st.reports.add(rep);
            return rep;
        });
        r.put("/activity/event/getOnGoingActivtyId", q -> {
            for (JSONObject a : q.st.activities) {
                if (q.st.active(a)) {
                    return a.getIntValue("id");
                }
            }
            return null;
        });
        r.put("/activity/user/memoryUserShare", q -> {
            int uid = q.user().getIntValue("id");
            return new JSONObject().fluentPut("share_count", q.st.activityShares.merge(uid, 1, Integer::sum));
        });
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject topic(StubServer.Req q) throws StubServer.ApiError {
        JSONObject t = q.st.topicById.get(q.num("id", 0));
        if (t == null) {
            throw fail("话题不存在");
        }
        return t;
    }

    static boolean followsTagOf(Store st, int uid, JSONObject v) {
        Set<Integer> tags = st.tagFollows.get(uid);
        if (tags == null) {
            return false;
        }
        for (int t : tags) {
            if (st.hasTag(v, t)) {
                return true;
            }
        }
        return false;
    }

    static List<JSONObject> byFans(Store st, List<JSONObject> tags) {
        List<JSONObject> l = new ArrayList<>(tags);
        l.sort((a, b) -> st.tagFans(b) - st.tagFans(a));
        return l;
    }

    /** Batch k (from 1) of n items, wrapping around the list */
    static <T> List<T> window(List<T> all, int n, int k) {
        List<T> l = new ArrayList<>();
        for (int i = 0; i < Math.min(n, all.size()); i++) {
            l.add(all.get(((k - 1) * n + i) % all.size()));
        }
        return l;
    }

    static JSONArray tagViews(StubServer.Req q, List<JSONObject> tags, int viewer) {
        JSONArray a = new JSONArray();
        for (JSONObject t : tags) {
            a.add(q.st.tag(t, viewer));
        }
        return a;
    }

    /** Danmaku of DanmakuJson */
    static JSONObject danmaku(JSONObject d) {
        return new JSONObject(true).fluentPut("id", d.getString("id")).fluentPut("text", d.getString("text"))
                .fluentPut("time", d.getIntValue("time")).fluentPut("color", d.getString("color"));
    }

    /** ShareContent: type 1 video, 3 anchor, 5 theme, 8 article, 9 topic */
    static JSONObject share(StubServer.Req q, int type, int id) throws StubServer.ApiError {
        Store st = q.st;
        String heading, subtitle, logo, url;
        if (type == 1 && st.videoById.containsKey(id)) {
            JSONObject v = st.videoById.get(id);
            heading = v.getString("title");
            subtitle = st.hostOf(v).getString("name") + " 的精彩视频";
            logo = st.img("cover" + id);
            url = "http://www.sample-app.example/video/" + id;
        } else if (type == 3 && st.hostById.containsKey(id)) {
            JSONObject h = st.hostById.get(id);
            heading = h.getString("name");
            subtitle = h.getString("description");
            logo = st.img(h.getString("avatar"));
            url = "http://www.sample-app.example/H5_ZHUBO/" + id;
        } else if (type == 5 && st.themeById.containsKey(id)) {
            heading = st.themeById.get(id).getString("name");
            subtitle = "值得关注的主播";
            logo = st.img("theme" + id);
            url = "http://www.sample-app.example/H5_SEARCHHOST?id=" + id;
        } else if (type == 8 && st.articleById.containsKey(id)) {
            JSONObject a = st.articleById.get(id);
            heading = a.getString("title");
            subtitle = a.getString("content");
            logo = st.img(a.getString("cover"));
            url = st.base + "/page/article/" + id;
        } else if (type == 9 && st.topicById.containsKey(id)) {
            JSONObject t = st.topicById.get(id);
            heading = t.getString("title");
            subtitle = t.getString("intro_content");
            logo = st.img(t.getString("img"));
            url = "http://www.sample-app.example/H5_TOPIC/" + id;
        } else {
            throw fail("分享内容不存在");
        }
        return new JSONObject(true).fluentPut("heading", heading).fluentPut("subtitle", subtitle).fluentPut("share_logo", logo).fluentPut("url", url);
    }
}
