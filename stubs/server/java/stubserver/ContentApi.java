// Stand-in for the app's content API (/api/...): answers computed from catalogue.json, with users, favourites,
// history, likes and orders kept in memory while the server runs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.regex.Matcher;

import stubserver.StubServer.Call;
import stubserver.StubServer.Reply;

final class ContentApi {

    private static final int CTYPE_LONG_VIDEO = 13;
    private static final int CTYPE_COMMUNITY = 1;

    private final StubServer server;
    private final String base;
    private final JsonObject cat;
    private final Map<Long, JsonObject> videos = new LinkedHashMap<>();
    private final Map<Long, JsonObject> shorts = new LinkedHashMap<>();
    private final Map<Long, JsonObject> communities = new LinkedHashMap<>();

    private final AtomicLong ids = new AtomicLong(10000);
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> favourites = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> history = new ConcurrentHashMap<>();
    private final Map<Long, Integer> likes = new ConcurrentHashMap<>();
    private final List<Order> orders = new ArrayList<>();

    ContentApi(StubServer server, JsonObject catalogue) {
        this.server = server;
        this.base = server.baseUrl();
        this.cat = catalogue;
        for (JsonElement e : cat.getAsJsonArray("longVideos")) videos.put(id(e), e.getAsJsonObject());
        for (JsonElement e : cat.getAsJsonArray("videoAssets")) shorts.put(id(e), e.getAsJsonObject());
        for (JsonElement e : cat.getAsJsonArray("communities")) communities.put(id(e), e.getAsJsonObject());
    }

    // ------------------------------------------------------------------------------------------------------------
    // replies

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "success");
        o.add("data", data);
        return o;
    }

    static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    /** The request's developer.sign must be the app's signature over the values it names. */
    private boolean signed(Call c, String text) {
        return server.rsa.verify(text, c.param("sign"));
    }

    private static JsonObject badSign() {
        return fail(3, "签名校验失败");
    }

    private static JsonArray page(List<JsonElement> all, Call c) {
        int start = Math.max(0, c.intParam("start", 0));
        int rows = c.intParam("rows", 0);
        if (rows <= 0) rows = all.size();
        JsonArray out = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + rows); i++) out.add(all.get(i));
        return out;
    }

    private static List<JsonElement> list(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        return l;
    }

    private static long id(JsonElement e) {
        return e.getAsJsonObject().get("id").getAsLong();
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || s.equals("0") || s.equals("全部");
    }

    // ------------------------------------------------------------------------------------------------------------

    Reply route(Call c) {
        String p = c.path;
        Matcher m;
        String token = c.token();
        JsonObject user = users.get(token);

        // users, experience
        if ((m = StubServer.match("/api/v1/klk/tv/user/(userinfo|getuserinfo)", p)) != null) {
            return Reply.json(user == null ? fail(7, "用户未登录或登录已失效") : ok(user));
        }
        if (p.equals("/api/v1/user/exp/add")) {
            if (user == null) return Reply.json(fail(7, "用户未登录或登录已失效"));
            user.addProperty("exp", user.get("exp").getAsInt() + 5);
            JsonObject reply = ok(JsonNull.INSTANCE);
            JsonObject info = new JsonObject();
            info.addProperty("msg", "经验 +5");
            reply.add("userExpLevelInfo", info);
            return Reply.json(reply);
        }

        // home
        if (p.equals("/api/v1/klk/tv/menu")) return Reply.json(ok(page(list(cat.getAsJsonArray("menus")), c)));
        if ((m = StubServer.match("/api/v1/klk/tv/home/layout/([^/]+)", p)) != null) return Reply.json(layout(m.group(1)));
        if (p.equals("/api/v1/klk/tv/player/get/MAIN_PLAYER")) return Reply.json(ok(cat.get("player")));
        if ((m = StubServer.match("/api/v1/klk/tv/webasset/([^/]+)", p)) != null) {
            JsonElement w = cat.getAsJsonObject("webAssets").get(m.group(1));
            return Reply.json(w == null ? fail(1, "网页资产不存在") : ok(w));
        }
        if ((m = StubServer.match("/api/v1/klk/tv/up/([^/]+)", p)) != null) return Reply.json(uploader(m.group(1)));

        // long videos
        if ((m = StubServer.match("/api/v2/klk/tv/longvideo/(\\w+)(?:/([^/]*))?(?:/([^/]*))?(?:/([^/]*))?", p)) != null) {
            if (m.group(1).equals("episode") && !signed(c, m.group(2) + m.group(3) + m.group(4))) return Reply.json(badSign());
            return Reply.json(longVideo(m.group(1), m.group(2), m.group(4), c, token));
        }

        // live
        if (p.equals("/api/v1/klk/live/community")) return Reply.json(ok(liveCommunities()));
        if ((m = StubServer.match("/api/v1/klk/live/channel/([^/]+)/(source|info)", p)) != null) {
            if (!signed(c, m.group(1))) return Reply.json(badSign());
            JsonObject ch = channel(m.group(1));
            if (ch == null) return Reply.json(fail(1, "频道不存在"));
            if (m.group(2).equals("info")) return Reply.json(ok(channelInfo(ch)));
            JsonArray sources = new JsonArray();
            for (JsonElement src : ch.getAsJsonArray("sources")) sources.add(source(ch, src.getAsJsonObject()));
            return Reply.json(ok(sources));
        }
        if ((m = StubServer.match("/api/v1/klk/live/source/([^/]+)/([^/]*)/([^/]+)", p)) != null) {
            if (!signed(c, m.group(1) + m.group(2) + m.group(3))) return Reply.json(badSign());
            JsonObject ch = channel(m.group(1));
            if (ch != null) {
                // the path is {chcode}/{sourceId}/{isBroadcast}: the source is found by its id
                for (JsonElement src : ch.getAsJsonArray("sources")) {
                    JsonObject o = source(ch, src.getAsJsonObject());
                    if (o.get("id").getAsString().equals(m.group(2))) return Reply.json(ok(o));
                }
            }
            return Reply.json(fail(1, "直播源不存在"));
        }

        // short videos and communities
        if ((m = StubServer.match("/api/v1/videoassets/(\\d+)/likes/(\\d+)", p)) != null) {
            long id = num(m.group(1));
            if (!shorts.containsKey(id)) return Reply.json(fail(1, "视频不存在"));
            likes.merge(id, (int) num(m.group(2)), Integer::sum);
            return Reply.json(ok(JsonNull.INSTANCE));
        }
        if ((m = StubServer.match("/api/v1/videoassets/(\\d+)", p)) != null) {
            JsonObject v = shortVideo(num(m.group(1)));
            return Reply.json(v == null ? fail(1, "视频不存在") : ok(v));
        }
        if ((m = StubServer.match("/api/v1/communitys/recommendbyid/(\\d+)/size/(\\d+)", p)) != null) {
            return Reply.json(ok(recoCommunities(num(m.group(1)), (int) num(m.group(2)))));
        }
        if ((m = StubServer.match("/api/v1/communitys/(\\d+)", p)) != null) return Reply.json(community(num(m.group(1)), c, token));

        // favourites and history, per user token
        if ((m = StubServer.match("/api/v1/klk/userfavorites/favorites/(\\d+)", p)) != null) {
            return Reply.json(user == null ? fail(7, "用户未登录或登录已失效") : ok(page(saved(favourites, token, m.group(1), null), c)));
        }
        if ((m = StubServer.match("/api/v1/klk/userhistory/history/(\\d+)(?:/(\\d+))?", p)) != null) {
            return Reply.json(user == null ? fail(7, "用户未登录或登录已失效") : ok(page(saved(history, token, m.group(1), m.group(2)), c)));
        }
        if ((m = StubServer.match("/api/v1/klk/(userfavorites|userhistory)", p)) != null) {
            if (user == null) return Reply.json(fail(7, "用户未登录或登录已失效"));
            Map<String, Map<String, JsonObject>> store = m.group(1).equals("userfavorites") ? favourites : history;
            return Reply.json(save(store, token, c.dataList(), c.method.equals("DELETE")));
        }

        // adverts (the KLK_SDK switch is answered by StubServer), update
        if (p.equals("/api/v1/klk/apks/updateinfo")) return Reply.json(update(c.intParam("versionCode", 0)));

        // payment
        if (p.equals("/api/v1/klk/tv/pay/set")) return Reply.json(ok(cat.get("globalSetting")));
        if (p.equals("/api/v1/klk/tv/pay/list")) return Reply.json(ok(products(c.param("contentId"))));
        if (p.equals("/api/v1/klk/tv/pay/user/vip")) return Reply.json(user == null ? fail(7, "用户未登录或登录已失效") : ok(vipStatus(user)));
        if ((m = StubServer.match("/api/v1/klk/tv/pay/order/list/(\\d+)", p)) != null) {
            return Reply.json(user == null ? fail(7, "用户未登录或登录已失效") : ok(page(tradeRecords(token, (int) num(m.group(1))), c)));
        }
        if ((m = StubServer.match("/api/v1/klk/tv/pay/create/(?:(vip)/)?order/([^/]+)", p)) != null) {
            if (user == null) return Reply.json(fail(7, "请先登录"));
            return Reply.json(placeOrder(token, m.group(1) != null, m.group(2)));
        }
        if ((m = StubServer.match("/api/v1/klk/tv/pay/poll(?:/([^/]+))?", p)) != null) return Reply.json(poll(token, m.group(1)));
        return null;
    }

    // ------------------------------------------------------------------------------------------------------------
    // home

    private JsonObject layout(String code) {
        JsonElement l = cat.getAsJsonObject("layouts").get(code);
        if (l == null) return fail(1, "菜单布局不存在");
        JsonObject arrange = l.getAsJsonObject().deepCopy();
        for (JsonElement plate : arrange.getAsJsonArray("plates")) {
            JsonObject pl = plate.getAsJsonObject();
            // type 4 plates name long videos by id
            if (pl.get("type").getAsInt() == 4) {
                JsonArray data = new JsonArray();
                for (JsonElement id : pl.getAsJsonArray("data")) data.add(summary(videos.get(id.getAsLong())));
                pl.add("data", data);
            }
        }
        JsonObject model = new JsonObject();
        model.add("homeArrange", arrange);
        return ok(model);
    }

    private JsonObject uploader(String id) {
        JsonElement u = cat.getAsJsonObject("uploaders").get(id);
        if (u == null) return fail(1, "up主不存在");
        JsonObject up = u.getAsJsonObject().deepCopy();
        JsonArray playList = new JsonArray();
        for (JsonElement v : up.getAsJsonArray("playList")) playList.add(shortVideo(v.getAsLong()));
        up.add("playList", playList);
        return ok(up);
    }

    // ------------------------------------------------------------------------------------------------------------
    // long videos

    private JsonElement longVideo(String module, String id, String last, Call c, String token) {
        switch (module) {
            case "homelongvideo":
            case "search":
                return ok(page(search(c), c));
            case "hotword":
                return ok(page(list(cat.getAsJsonArray("hotWords")), c));
            case "searchassettype":
            case "assettype":
                return ok(cat.getAsJsonArray("assetTypes"));
            case "category": {
                JsonArray out = new JsonArray();
                for (JsonElement col : cat.getAsJsonArray("collections")) {
                    JsonObject o = col.getAsJsonObject();
                    if (empty(c.param("assetType")) || s(o, "assetType").equals(c.param("assetType"))) {
                        JsonObject item = new JsonObject();
                        item.add("id", o.get("id"));
                        item.add("name", o.get("name"));
                        item.add("alias", o.get("alias"));
                        out.add(item);
                    }
                }
                return ok(out);
            }
            case "categorydata":
                for (JsonElement col : cat.getAsJsonArray("collections")) {
                    if (s(col.getAsJsonObject(), "id").equals(id)) {
                        List<JsonElement> items = new ArrayList<>();
                        for (JsonElement v : col.getAsJsonObject().getAsJsonArray("items")) items.add(summary(videos.get(v.getAsLong())));
                        return ok(page(items, c));
                    }
                }
                return fail(1, "分类不存在");
            case "filter":
                return ok(filter(c.param("assetType")));
            case "detail": {
                JsonObject v = videos.get(num(id == null ? "" : id));
                return v == null ? fail(1, "影片不存在") : ok(detail(v, token));
            }
            case "relation": {
                JsonObject v = videos.get(num(id == null ? "" : id));
                if (v == null) return fail(1, "影片不存在");
                List<JsonElement> out = new ArrayList<>();
                for (JsonElement r : v.getAsJsonArray("relations")) out.add(summary(videos.get(r.getAsLong())));
                return ok(page(out, c));
            }
            case "authentication": {
                JsonObject v = videos.get(num(id == null ? "" : id));
                if (v == null) return fail(1, "影片不存在");
                return canPlay(v, token) ? ok(JsonNull.INSTANCE) : fail(2, "未购买该影片");
            }
            case "episode":
                return episode(num(last == null ? "" : last));
            default:
                return fail(1, "未知模块: " + module);
        }
    }

    /** Search and the category/filter lists: assetType, keyword, pinyin initials, tags, region and year. */
    private List<JsonElement> search(Call c) {
        String type = c.param("assetType"), keyword = c.param("keyword"), initials = c.param("pinyinInitials").toUpperCase(Locale.ROOT);
        String tags = c.param("tags"), region = c.param("region"), year = c.param("year");
        List<Predicate<JsonObject>> rules = new ArrayList<>();
        if (!empty(type)) rules.add(v -> s(v, "assetType").equals(type));
        if (!empty(keyword)) rules.add(v -> s(v, "assetName").contains(keyword) || s(v, "actor").contains(keyword));
        if (!empty(initials)) rules.add(v -> s(v, "pinyin").startsWith(initials));
        if (!empty(tags)) rules.add(v -> {
            for (String t : tags.split(",")) {
                if (!v.getAsJsonArray("tags").contains(StubServer.str(t.trim()))) return false;
            }
            return true;
        });
        if (!empty(region)) rules.add(v -> s(v, "region").equals(region));
        if (!empty(year)) rules.add(v -> s(v, "year").equals(year));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (rules.stream().allMatch(r -> r.test(v))) out.add(summary(v));
        }
        return out;
    }

    private JsonObject filter(String type) {
        Set<String> tags = new LinkedHashSet<>(), regions = new LinkedHashSet<>(), years = new LinkedHashSet<>();
        for (JsonObject v : videos.values()) {
            if (!empty(type) && !s(v, "assetType").equals(type)) continue;
            v.getAsJsonArray("tags").forEach(t -> tags.add(t.getAsString()));
            regions.add(s(v, "region"));
            years.add(s(v, "year"));
        }
        JsonObject f = new JsonObject();
        f.addProperty("packageName", "");
        f.addProperty("assetType", (int) Math.max(0, num(type == null ? "" : type)));
        f.add("tags", names(tags));
        f.add("region", names(regions));
        f.add("year", names(years));
        return f;
    }

    private static JsonArray names(Set<String> values) {
        JsonArray a = new JsonArray();
        List<String> all = new ArrayList<>();
        all.add("全部");
        all.addAll(values);
        for (String v : all) {
            JsonObject o = new JsonObject();
            o.addProperty("name", v);
            a.add(o);
        }
        return a;
    }

    /** The list form of a long video (LongVideoMetaData). */
    private JsonObject summary(JsonObject v) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "assetName", "cover", "intro", "updateInfo", "score", "cornerColor", "cornerContent"}) {
            o.add(k, v.get(k));
        }
        o.addProperty("action", "");
        o.add("clickMonitorCodes", monitor("click-lv-" + id(v)));
        return o;
    }

    private JsonArray monitor(String name) {
        JsonArray a = new JsonArray();
        a.add(base + "/monitor/" + name + "?mac=__MAC__&dnum=__DNUM__");
        return a;
    }

    private boolean canPlay(JsonObject v, String token) {
        if (v.get("price").getAsInt() <= 0) return true;
        synchronized (orders) {
            for (Order o : orders) {
                if (o.token.equals(token) && !o.vip && o.target.equals(s(v, "id")) && o.paidAt > 0) return true;
            }
        }
        return false;
    }

    private JsonObject detail(JsonObject v, String token) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "assetName", "assetType", "actor", "description", "features", "level", "score", "price",
                "playSensitive", "pointTime", "uperUserId"}) {
            d.add(k, v.get(k));
        }
        d.addProperty("canPlay", canPlay(v, token) ? 1 : -1);
        d.addProperty("isFavorite", isFavourite(token, CTYPE_LONG_VIDEO, id(v)) ? 1 : 0);
        d.add("advert", cat.getAsJsonObject("adverts").get("KLK_MP_BANNER"));
        d.add("monitorCodes", monitor("show-lv-" + id(v)));
        JsonArray episodes = new JsonArray();
        for (int i = 1; i <= v.get("episodes").getAsInt(); i++) episodes.add(episodeOf(v, i, false));
        // one source, or each that the title names (sourceNames), all serving the same episodes
        JsonArray names = v.has("sourceNames") ? v.getAsJsonArray("sourceNames") : new JsonArray();
        if (names.size() == 0) names.add("快来看");
        JsonArray items = new JsonArray();
        for (int n = 0; n < names.size(); n++) {
            JsonObject item = new JsonObject();
            item.addProperty("sourceId", String.valueOf(n + 1));
            item.addProperty("sourceCode", n == 0 ? "klk" : "klk" + (n + 1));
            item.addProperty("sourcesName", names.get(n).getAsString());
            item.addProperty("sourceIcon", base + "/img/source-" + (n == 0 ? "klk" : "klk" + (n + 1)) + ".png");
            item.add("updateInfo", v.get("updateInfo"));
            item.add("episodes", episodes);
            item.addProperty("totalEpisodesNum", episodes.size());
            item.addProperty("updateEpisodesNum", episodes.size());
            item.addProperty("finishStatus", 1);
            items.add(item);
        }
        d.add("dataItems", items);
        JsonArray bloopers = new JsonArray();
        for (JsonElement b : v.getAsJsonArray("bloopers")) bloopers.add(shortVideo(b.getAsLong()));
        d.add("videoAssets", bloopers);
        return d;
    }

    /** Episode i of long video v; its id is the video's id * 100 + i. With media: two definitions, URLs encrypted. */
    private JsonObject episodeOf(JsonObject v, int i, boolean media) {
        long id = id(v) * 100 + i;
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.add("assetId", v.get("id"));
        int count = v.get("episodes").getAsInt();
        e.addProperty("title", count == 1 ? s(v, "assetName") : s(v, "assetName") + " 第" + i + "集");
        e.addProperty("episodeIdx", String.valueOf(i));
        e.addProperty("videoType", 0);
        e.add("skipPrePart", v.get("skipPrePart"));
        e.add("monitorCodes", monitor("play-ep-" + id));
        if (media) {
            JsonArray list = new JsonArray();
            for (int definition = 1; definition <= 2; definition++) {
                JsonObject m = new JsonObject();
                m.addProperty("definition", definition);
                m.addProperty("playUrl", server.rsa.encrypt(base + "/media/ep-" + id + "-" + definition + ".mp4"));
                list.add(m);
            }
            e.add("mediaList", list);
        }
        return e;
    }

    private JsonObject episode(long episodeId) {
        JsonObject v = videos.get(episodeId / 100);
        int i = (int) (episodeId % 100);
        if (v == null || i < 1 || i > v.get("episodes").getAsInt()) return fail(1, "分集不存在");
        return ok(episodeOf(v, i, true));
    }

    // ------------------------------------------------------------------------------------------------------------
    // live

    private JsonArray liveCommunities() {
        JsonArray out = new JsonArray();
        for (JsonElement com : cat.getAsJsonArray("live")) {
            JsonObject c = new JsonObject();
            c.add("communityName", com.getAsJsonObject().get("communityName"));
            JsonArray channels = new JsonArray();
            for (JsonElement ch : com.getAsJsonObject().getAsJsonArray("channels")) channels.add(channelInfo(ch.getAsJsonObject()));
            c.add("channels", channels);
            out.add(c);
        }
        return out;
    }

    private JsonObject channel(String chcode) {
        for (JsonElement com : cat.getAsJsonArray("live")) {
            for (JsonElement ch : com.getAsJsonObject().getAsJsonArray("channels")) {
                if (s(ch.getAsJsonObject(), "chcode").equals(chcode)) return ch.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject channelInfo(JsonObject ch) {
        JsonObject o = ch.deepCopy();
        o.remove("sources");
        o.add("monitorCodes", monitor("live-" + s(ch, "chcode")));
        return o;
    }

    /** A live source; its stream is this server's media (or a missing one for a broken source), encrypted. */
    private JsonObject source(JsonObject ch, JsonObject src) {
        JsonObject o = new JsonObject();
        String code = s(src, "sourceCode");
        o.addProperty("id", Math.abs((s(ch, "chcode") + code).hashCode()));
        o.add("chcode", ch.get("chcode"));
        o.addProperty("sourceCode", code);
        o.add("liveName", src.get("liveName"));
        o.add("sort", src.get("sort"));
        o.add("isIpc", src.get("isIpc"));
        o.addProperty("isBroadcast", 1);
        o.addProperty("expireTime", System.currentTimeMillis() + 3600_000L);
        o.add("monitorCodes", monitor("live-" + s(ch, "chcode") + "-" + code));
        String name = src.has("broken") ? "broken-" + s(ch, "chcode") : "live-" + s(ch, "chcode") + "-" + code;
        o.addProperty("playUrl", server.rsa.encrypt(base + "/media/" + name + ".m3u8"));
        return o;
    }

    // ------------------------------------------------------------------------------------------------------------
    // short videos and communities

    private JsonObject shortVideo(long id) {
        JsonObject v = shorts.get(id);
        if (v == null) return null;
        JsonObject o = v.deepCopy();
        o.addProperty("likes", v.get("likes").getAsInt() + likes.getOrDefault(id, 0));
        JsonObject media = new JsonObject();
        media.addProperty("id", id);
        media.addProperty("assetid", id);
        media.addProperty("filepath", base + "/media/va-" + id + ".mp4");
        media.addProperty("definition", 2);
        media.add("duration", v.get("duration"));
        media.addProperty("status", 1);
        JsonArray list = new JsonArray();
        list.add(media);
        o.add("mediaList", list);
        o.add("monitorCodes", monitor("show-va-" + id));
        return o;
    }

    private JsonObject community(long id, Call c, String token) {
        JsonObject com = communities.get(id);
        if (com == null) return fail(1, "圈子不存在");
        JsonObject o = com.deepCopy();
        List<JsonElement> assets = new ArrayList<>();
        for (JsonElement a : com.getAsJsonArray("assets")) assets.add(shortVideo(a.getAsLong()));
        o.add("assets", page(assets, c));
        o.addProperty("isFavorite", isFavourite(token, CTYPE_COMMUNITY, id) ? 1 : 0);
        o.add("monitorCodes", monitor("show-com-" + id));
        return ok(o);
    }

    private JsonArray recoCommunities(long id, int size) {
        JsonArray out = new JsonArray();
        for (JsonObject com : communities.values()) {
            if (id(com) == id || out.size() >= size) continue;
            JsonObject m = new JsonObject();
            m.add("id", com.get("id"));
            m.add("cid", com.get("id"));
            m.addProperty("ctype", CTYPE_COMMUNITY);
            m.addProperty("primaryKey", CTYPE_COMMUNITY + "_" + id(com));
            m.add("title", com.get("communityName"));
            m.add("posterTitle", com.get("communityName"));
            m.add("coverImage", com.get("cover"));
            m.add("bgImage", com.get("background"));
            out.add(m);
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------------------------
    // favourites and history

    private boolean isFavourite(String token, int ctype, long cid) {
        Map<String, JsonObject> mine = favourites.get(token);
        if (mine == null) return false;
        synchronized (mine) {
            return mine.containsKey(ctype + ":" + cid);
        }
    }

    private List<JsonElement> saved(Map<String, Map<String, JsonObject>> store, String token, String ctype, String cid) {
        List<JsonElement> out = new ArrayList<>();
        Map<String, JsonObject> mine = store.get(token);
        if (mine == null) return out;
        synchronized (mine) {
            List<JsonObject> newestFirst = new ArrayList<>(mine.values());
            java.util.Collections.reverse(newestFirst);
            for (JsonObject o : newestFirst) {
                if (s(o, "ctype").equals(ctype) && (cid == null || s(o, "cid").equals(cid))) out.add(o);
            }
        }
        return out;
    }

    private JsonObject save(Map<String, Map<String, JsonObject>> store, String token, JsonArray items, boolean delete) {
        Map<String, JsonObject> mine = store.computeIfAbsent(token, k -> new LinkedHashMap<>());
        synchronized (mine) {
            for (JsonElement e : items) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (num(s(o, "ctype")) <= 0) o.addProperty("ctype", CTYPE_LONG_VIDEO);
                String key = s(o, "ctype") + ":" + s(o, "cid");
                mine.remove(key);
                if (delete) continue;
                JsonObject v = s(o, "ctype").equals("" + CTYPE_LONG_VIDEO) ? videos.get(num(s(o, "cid"))) : communities.get(num(s(o, "cid")));
                if (v != null && s(o, "cname").isEmpty()) o.add("cname", v.has("assetName") ? v.get("assetName") : v.get("communityName"));
                if (v != null && s(o, "ccover").isEmpty()) o.add("ccover", v.get("cover"));
                if (v != null && !o.has("assetType") && v.has("assetType")) o.add("assetType", v.get("assetType"));
                o.addProperty("timeStamp", System.currentTimeMillis());
                mine.put(key, o);
            }
        }
        return ok(JsonNull.INSTANCE);
    }

    // ------------------------------------------------------------------------------------------------------------
    // users (created by the QR sign-in stand-in)

    String newUser() {
        long id = ids.incrementAndGet();
        String token = "token-" + id + "-" + Long.toString(System.nanoTime(), 36);
        JsonObject u = new JsonObject();
        u.addProperty("userId", id);
        u.addProperty("userToken", token);
        u.addProperty("nickname", "观众" + id);
        u.addProperty("headImage", base + "/img/head-" + id + ".png");
        u.addProperty("sex", 1);
        u.addProperty("phone", "");
        u.addProperty("exp", 0);
        u.addProperty("explevel", 1);
        u.addProperty("currLevelExp", 0);
        u.addProperty("nextLevelExp", 100);
        u.add("userVipInfo", JsonNull.INSTANCE);
        users.put(token, u);
        return token;
    }

    JsonObject userJson(String token) {
        return users.get(token);
    }

    // ------------------------------------------------------------------------------------------------------------
    // update

    private JsonObject update(int versionCode) {
        JsonObject apk = cat.getAsJsonObject("update").deepCopy();
        apk.addProperty("needUpdate", versionCode < apk.get("versionCode").getAsInt() ? 1 : 0);
        apk.addProperty("downloadUrl", base + "/apk/klk-" + s(apk, "versionName") + ".apk");
        try {
            apk.addProperty("filemd5", server.md5OfUpdate());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        apk.addProperty("fileSize", server.sizeOfUpdate());
        return ok(apk);
    }

    // ------------------------------------------------------------------------------------------------------------
    // billing: orders are created; they stay unpaid until pay() (a test's own call) marks them paid

    private static final class Order {
        String num, token, target, title, image;
        boolean vip;
        int fee, days;
        long paidAt;
        boolean reported;
    }

    private JsonObject products(String contentId) {
        JsonObject model = cat.getAsJsonObject("vip").deepCopy();
        JsonObject v = videos.get(num(contentId == null ? "" : contentId));
        if (v != null && v.get("price").getAsInt() > 0) {
            JsonObject single = new JsonObject();
            single.addProperty("title", "单片购买");
            single.addProperty("labelContent", s(v, "assetName"));
            single.addProperty("vipType", 0);
            single.add("price", v.get("price"));
            single.add("oldPrice", v.get("price"));
            single.addProperty("picture", base + "/img/product-single.png");
            single.addProperty("sort", 0);
            model.getAsJsonArray("klkVips").add(single);
        }
        model.addProperty("pollingAddress", base + "/api/v1/klk/tv/pay/poll");
        model.addProperty("interval", 2000);
        return model;
    }

    private JsonObject placeOrder(String token, boolean vip, String target) {
        Order o = new Order();
        o.token = token;
        o.vip = vip;
        o.target = target;
        if (vip) {
            JsonObject product = null;
            for (JsonElement e : cat.getAsJsonObject("vip").getAsJsonArray("klkVips")) {
                if (s(e.getAsJsonObject(), "vipType").equals(target)) product = e.getAsJsonObject();
            }
            if (product == null) return fail(1, "会员产品不存在");
            o.title = s(product, "title");
            o.image = s(product, "picture");
            o.fee = product.get("price").getAsInt();
            o.days = product.get("days").getAsInt();
        } else {
            JsonObject v = videos.get(num(target));
            if (v == null) return fail(1, "影片不存在");
            o.title = s(v, "assetName");
            o.image = s(v, "cover");
            o.fee = v.get("price").getAsInt();
        }
        synchronized (orders) {
            o.num = "KLK" + (orders.size() + 1000001);
            orders.add(o);
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("orderNum", o.num);
        pay.addProperty("payQRCodeUrl", base + "/qr/pay-" + o.num + ".png");
        pay.addProperty("miniPayInfo", "");
        pay.addProperty("pollingAddress", base + "/api/v1/klk/tv/pay/poll/" + o.num);
        pay.addProperty("interval", 2000);
        pay.addProperty("code", 0);
        pay.addProperty("message", "下单成功");
        return ok(pay);
    }

    /** The payment poll: the order number once paid (the user's latest paid order not yet answered), else no data. */
    private JsonObject poll(String token, String orderNum) {
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (orderNum != null ? o.num.equals(orderNum) && o.paidAt > 0
                        : o.token.equals(token) && o.paidAt > 0 && !o.reported) {
                    o.reported = true;
                    JsonObject r = ok(StubServer.str(o.num));
                    r.addProperty("message", "支付成功");
                    return r;
                }
            }
        }
        JsonObject r = ok(JsonNull.INSTANCE);
        r.addProperty("message", "未支付");
        return r;
    }

    String pay(String orderNum) {
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (orderNum != null && !orderNum.isEmpty() && !o.num.equals(orderNum)) continue;
                if (o.paidAt == 0) o.paidAt = System.currentTimeMillis();
                if (o.vip) {
                    JsonObject user = users.get(o.token);
                    JsonObject info = new JsonObject();
                    info.addProperty("vipType", (int) num(o.target));
                    info.addProperty("endTime", vipEnd(o.token));
                    if (user != null) user.add("userVipInfo", info);
                }
                return o.num;
            }
        }
        return null;
    }

    /** The end of the user's VIP time: paid VIP orders add up their days from the first payment. */
    private long vipEnd(String token) {
        long end = 0;
        for (Order o : orders) {
            if (o.token.equals(token) && o.vip && o.paidAt > 0) end = Math.max(end, o.paidAt) + o.days * 86_400_000L;
        }
        return end;
    }

    private JsonObject vipStatus(JsonObject user) {
        String token = s(user, "userToken");
        long end;
        synchronized (orders) {
            end = vipEnd(token);
        }
        JsonObject o = new JsonObject();
        o.addProperty("activeVIP", end > System.currentTimeMillis() ? 1 : 0);
        o.addProperty("oldVIP", end > 0 ? 1 : 0);
        o.addProperty("lastVipTime", end);
        o.addProperty("vipIco", base + "/img/vip-icon.png");
        return o;
    }

    private List<JsonElement> tradeRecords(String token, int type) {
        List<JsonElement> out = new ArrayList<>();
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (!o.token.equals(token) || o.vip != (type == 2) || o.paidAt == 0) continue;
                JsonObject r = new JsonObject();
                r.addProperty("orderNum", o.num);
                r.addProperty("title", o.title);
                r.addProperty("mainImg", o.image);
                r.addProperty("totalFee", o.fee);
                r.addProperty("payTime", o.paidAt);
                r.addProperty("assetId", o.vip ? "" : o.target);
                out.add(r);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------------------------
    // adverts

    JsonObject advert(String code) {
        JsonElement a = cat.getAsJsonObject("adverts").get(code);
        return a == null ? fail(1, "该广告位暂无广告") : ok(a);
    }
}
