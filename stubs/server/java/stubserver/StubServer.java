// Stand-in for every server the app talks to (content API, ad servers, analytics, geo look-up, plugin host, QR sign-in,
// billing, update and log upload): one loopback HTTP server on a free port, for runs and tests.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import fi.iki.elonen.NanoHTTPD;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Start with {@link #start(int)} (0 picks a free port) and point the app at {@link #baseUrl()}; {@link #stop()} ends it.
 * Content answers come from {@link ContentApi} over catalogue.json; the plain stand-ins are here. Helpers for tests:
 * GET or POST /stub/scan?code=, /stub/pay?order=, /stub/sdk?on=1|0, /stub/received?kind= (or the Java methods).
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final NanoHTTPD http;
    private final String base;
    final ContentApi content;
    final Rsa rsa;

    /** What arrived at the recording stand-ins, by kind: upload, report, monitor, ad, adsdk; and api (method and path). */
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();

    // QR sign-in: code -> user token once scanned ("" before)
    private final Map<String, String> loginCodes = Collections.synchronizedMap(new LinkedHashMap<>());
    private volatile boolean sdkAdvertOn;

    /**
     * Both archives hold only one text entry. The plugin jar carries no class at all, not even the
     * tv.huan.plugin.appoint.PluginClass that the plugin config names. The update package is a jar
     * with a plain-text manifest, not a compiled Android package, so only its bytes, size and MD5
     * are real to a downloader.
     */
    private final byte[] pluginJar = jar("plugin.txt", "klk-spirit plugin stand-in");
    private final byte[] updateApk = jar("AndroidManifest.xml", "<manifest package=\"tv.klk.video\"/>");

    private StubServer(int port) throws IOException {
        // NanoHTTPD rather than the JDK's server: the ad SDK's query joins its values with a raw '^'
        http = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return handle(session);
            }
        };
        http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        base = "http://127.0.0.1:" + http.getListeningPort();
        rsa = Rsa.load();
        content = new ContentApi(this, loadCatalogue());
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public void stop() {
        http.stop();
    }

    public int port() {
        return http.getListeningPort();
    }

    /** http://127.0.0.1:PORT, without a trailing slash. */
    public String baseUrl() {
        return base;
    }

    /** Same as GET /stub/scan?code=: the QR code is scanned and its poll answers a new user. Null code: the latest. */
    public String scan(String code) {
        synchronized (loginCodes) {
            if (code == null || code.isEmpty()) {
                for (String c : loginCodes.keySet()) code = c;
            }
            if (code == null || !loginCodes.containsKey(code)) return null;
            String token = loginCodes.get(code);
            if (token.isEmpty()) {
                token = content.newUser();
                loginCodes.put(code, token);
            }
            return token;
        }
    }

    /** Same as POST /stub/pay?order=: marks that order (null: the latest) paid. Returns the order number or null. */
    public String pay(String orderNum) {
        return content.pay(orderNum);
    }

    /** Same as /stub/sdk?on=: whether the KLK_SDK switch answers code 0 (distribution ad SDK on). */
    public void setSdkAdvert(boolean on) {
        sdkAdvertOn = on;
    }

    public List<String> received(String kind) {
        return new ArrayList<>(received.getOrDefault(kind, Collections.emptyList()));
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server: " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------------------------------------------------

    private JsonObject loadCatalogue() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/catalogue.json")) {
            if (in == null) throw new IOException("catalogue.json is not on the class path");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            return new JsonParser().parse(text).getAsJsonObject();
        }
    }

    private void record(String kind, String what) {
        received.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>())).add(what);
    }

    private NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession session) {
        Reply reply;
        try {
            Call call = new Call(session);
            reply = route(call);
            if (reply == null) reply = Reply.status(404, "no such path: " + call.path);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        // "Range: bytes=from-[to]" gets that part of a file (206), so an interrupted download resumes
        Matcher r = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(session.getHeaders().getOrDefault("range", ""));
        if (reply.status == 200 && r.matches() && Integer.parseInt(r.group(1)) < reply.body.length) {
            int from = Integer.parseInt(r.group(1)), size = reply.body.length;
            int to = r.group(2).isEmpty() ? size - 1 : Math.min(Integer.parseInt(r.group(2)), size - 1);
            NanoHTTPD.Response part = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.PARTIAL_CONTENT, reply.type,
                    new ByteArrayInputStream(reply.body, from, to + 1 - from), to + 1 - from);
            part.addHeader("Content-Range", "bytes " + from + "-" + to + "/" + size);
            return part;
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.lookup(reply.status), reply.type,
                new ByteArrayInputStream(reply.body), reply.body.length);
    }

    private Reply route(Call c) throws Exception {
        String p = c.path;
        if (p.startsWith("/api/")) record("api", c.method + " " + p);
        Matcher m;
        // helpers for tests
        if (p.equals("/stub/scan")) {
            String token = scan(c.query("code"));
            return token == null ? Reply.status(404, "no such login code") : Reply.json(content.userJson(token));
        }
        if (p.equals("/stub/pay")) {
            String order = pay(c.query("order"));
            return order == null ? Reply.status(404, "no such order") : Reply.text(order);
        }
        if (p.equals("/stub/sdk")) {
            setSdkAdvert("1".equals(c.query("on")));
            return Reply.text(String.valueOf(sdkAdvertOn));
        }
        if (p.equals("/stub/received")) {
            return Reply.json(GSON.toJsonTree(c.query("kind") == null ? received : received(c.query("kind"))));
        }

        // served files: posters and QR codes, media, the plugin and the update package
        // an image CDN's size rule: "name.png!WxH" is the image at that size
        if ((m = match("/(?:img|qr)/([^/]+)\\.png(?:!(\\d+)[xX](\\d+))?", p)) != null) {
            return Reply.png(m.group(1), m.group(2) == null ? 160 : Integer.parseInt(m.group(2)), m.group(3) == null ? 90 : Integer.parseInt(m.group(3)));
        }
        if ((m = match("/media/([^/]+)", p)) != null) {
            if (m.group(1).startsWith("broken")) return Reply.status(404, "broken source");
            // an MP4's movie header gives the length: adverts 15 s, the rest 30 min; other sources play as live
            return m.group(1).endsWith(".mp4") ? Reply.mp4(m.group(1).startsWith("ad-") ? 15_000 : 1_800_000)
                    : new Reply(200, "video/mp4", "\0\0\0\u0018ftypmp42 stand-in media".getBytes(StandardCharsets.ISO_8859_1));
        }
        if (p.startsWith("/web/")) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>快来看</title></head>"
                    + "<body style=\"background:#15100A;color:#FFFFFF\"><h1>快来看 活动页</h1><p>" + p.substring(5) + "</p></body></html>";
            return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
        if (p.endsWith("/klk-spirit.jar")) return new Reply(200, "application/java-archive", pluginJar);
        if (p.endsWith(".apk")) return new Reply(200, "application/vnd.android.package-archive", updateApk);
        if (p.endsWith("config.xml") || p.endsWith("configtest.xml")) return pluginConfig();

        // QR sign-in and its poll
        if (p.equals("/api/v1/wechat/klk/login")) return login();
        if ((m = match("/api/v1/wechat/klk/poll/([^/]+)", p)) != null) {
            String token = loginCodes.get(m.group(1));
            if (token == null) return Reply.json(ContentApi.fail(1, "二维码已失效"));
            return Reply.json(ContentApi.ok(token.isEmpty() ? JsonNull.INSTANCE : content.userJson(token)));
        }
        // own adverts; KLK_SDK is the distribution ad SDK's switch
        if (p.equals("/api/v1/bdvert/common")) {
            String code = c.param("advertCode");
            if ("KLK_SDK".equals(code)) {
                return Reply.json(sdkAdvertOn ? ContentApi.ok(new JsonObject()) : ContentApi.fail(1, "广告位已关闭"));
            }
            return Reply.json(content.advert(code));
        }
        // Huan ad SDK: no ad; its exposure and click GETs are recorded
        if (p.endsWith("/a.gif")) {
            record("ad", c.rawQuery);
            return Reply.text("error:no ad");
        }
        // distribution ad SDK
        if (p.startsWith("/api/v1/appstore/") || p.startsWith("/api/v1/appdists") || p.startsWith("/api/v1/distinfos")
                || p.startsWith("/api/v1/distinit") || p.startsWith("/v1/monitors/")) {
            record("adsdk", p + " " + c.body);
            return Reply.json(distribution(p));
        }
        // analytics
        if ((m = match("/service/appstorelog4new/(\\w+)", p)) != null) {
            record("report", m.group(1) + " " + c.body);
            JsonObject o = new JsonObject();
            o.addProperty("state", "0000");
            o.addProperty("note", "成功");
            return Reply.json(o);
        }
        // exposure and click monitors named in the data
        if (p.startsWith("/monitor/")) {
            record("monitor", p + (c.rawQuery.isEmpty() ? "" : "?" + c.rawQuery));
            return Reply.text("ok");
        }
        // geo look-up (both hosts' paths)
        if (p.equals("/location/jsonService.do") || p.equals("/ipservice/jsonService.do")) return Reply.json(geo());
        // log upload (multipart POST)
        if (c.method.equals("POST") && (p.equals("") || p.equals("/uploadWeb/video/manage.do") || p.equals("/upload"))) {
            record("upload", c.body);
            return Reply.text("{\"code\":0,\"message\":\"上传成功\"}");
        }
        if (p.startsWith("/api/")) return content.route(c);
        return null;
    }

    private Reply login() {
        String code = Long.toString(System.nanoTime(), 36);
        // Codes are never removed, so a code stays valid until the server stops. The poll's
        // expired answer comes only for a code this server never issued.
        loginCodes.put(code, "");
        JsonObject o = new JsonObject();
        o.addProperty("qrcodeImage", base + "/qr/login-" + code + ".png");
        o.addProperty("imageId", code);
        o.addProperty("loginTipImage", base + "/img/login-tip.png");
        o.addProperty("pollingAddress", base + "/api/v1/wechat/klk/poll/" + code);
        o.addProperty("interval", 1000);
        return Reply.json(ContentApi.ok(o));
    }

    private Reply pluginConfig() throws Exception {
        String md5 = md5(pluginJar);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plugins>\n"
                + "  <plugin name=\"klk-spirit\" path=\"" + base + "/appstore/resources/appstoreplugin/klk-spirit.jar\""
                + " version=\"1\" md5=\"" + md5 + "\" fileType=\".jar\" system-version=\"klk-spirit\">\n"
                + "    <load-class name=\"tv.huan.plugin.appoint.PluginClass\"/>\n"
                + "  </plugin>\n</plugins>\n";
        return new Reply(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject geo() {
        // The answer is fixed: every caller gets the same Beijing location and a loopback ip,
        // whatever address the request came from, unlike a real IP look-up.
        JsonObject info = new JsonObject();
        info.addProperty("province", "北京市");
        info.addProperty("city", "北京市");
        info.addProperty("country", "中国");
        info.addProperty("isp", "电信");
        info.addProperty("cid", "110000");
        info.addProperty("ip", "127.0.0.1");
        JsonArray rs = new JsonArray();
        rs.add(info);
        JsonObject o = info.deepCopy();
        o.addProperty("code", "0");
        o.addProperty("error", "");
        o.addProperty("total", "1");
        o.add("rs", rs);
        return o;
    }

    /** The distribution ad SDK: an open-screen style entity for the disttype requests, plain success otherwise. */
    private JsonObject distribution(String path) {
        if (!path.contains("/disttype/")) return ContentApi.ok(JsonNull.INSTANCE);
        JsonObject ad = new JsonObject();
        ad.addProperty("image", base + "/img/adsdk-" + path.substring(path.lastIndexOf('/') + 1) + ".png");
        ad.addProperty("imageType", "0");
        ad.addProperty("imageWidth", 1920);
        ad.addProperty("imageHeight", 1080);
        ad.addProperty("imageShape", 0);
        ad.addProperty("countdown", 5);
        ad.addProperty("countdownShow", 1);
        ad.addProperty("countdownPosition", 1);
        ad.addProperty("countdownBg", "#80000000");
        ad.addProperty("exitTime", 5);
        ad.addProperty("windowAlpha", 1);
        ad.addProperty("openType", "0");
        JsonObject data = new JsonObject();
        data.add("appOpen", ad);
        return ContentApi.ok(data);
    }

    // ------------------------------------------------------------------------------------------------------------

    static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    String md5OfUpdate() throws Exception {
        return md5(updateApk);
    }

    int sizeOfUpdate() {
        return updateApk.length;
    }

    private static byte[] jar(String entry, String text) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (JarOutputStream jar = new JarOutputStream(bytes)) {
                JarEntry e = new JarEntry(entry);
                e.setTime(0);
                jar.putNextEntry(e);
                jar.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request: path without its trailing slash, query, body and the ActionType JSON the app posts. */
    static final class Call {
        final String method;
        final String path;
        final String rawQuery;
        final String body;
        private final Map<String, String> query = new LinkedHashMap<>();
        private JsonElement json;

        Call(NanoHTTPD.IHTTPSession session) throws IOException {
            method = session.getMethod().name();
            String p = session.getUri();
            while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
            path = p;
            rawQuery = session.getQueryParameterString() == null ? "" : session.getQueryParameterString();
            for (String kv : rawQuery.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            int length = Integer.parseInt(session.getHeaders().getOrDefault("content-length", "0"));
            body = new String(session.getInputStream().readNBytes(length), StandardCharsets.UTF_8);
        }

        String query(String name) {
            return query.get(name);
        }

        JsonElement json() {
            if (json == null) {
                try {
                    json = body.isEmpty() ? new JsonObject() : new JsonParser().parse(body);
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        /** A field of the request's param (found wherever the ActionType nests it), or "" when absent. */
        String param(String name) {
            JsonElement scope = find(json(), "param");
            JsonElement e = find(scope != null ? scope : json(), name);
            if (e == null) e = find(json(), name);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        String token() {
            return param("userToken");
        }

        /** The request's data list (PUT and DELETE of favourites and history), sent as an array or as its JSON text. */
        JsonArray dataList() {
            JsonElement e = find(json(), "data");
            if (e != null && e.isJsonPrimitive()) e = new JsonParser().parse(e.getAsString());
            if (e != null && e.isJsonObject()) {
                JsonArray one = new JsonArray();
                one.add(e);
                return one;
            }
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        private static JsonElement find(JsonElement e, String name) {
            if (e == null) return null;
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(name)) return o.get(name);
                for (Map.Entry<String, JsonElement> kv : o.entrySet()) {
                    JsonElement r = find(kv.getValue(), name);
                    if (r != null) return r;
                }
            } else if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    JsonElement r = find(x, name);
                    if (r != null) return r;
                }
            }
            return null;
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(JsonElement e) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String s) {
            return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply status(int status, String s) {
            return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        /** ftyp, then moov holding only a version 0 mvhd: timescale 1000, the duration in ms. */
        static Reply mp4(int millis) {
            // The file ends after the movie header, with no tracks and no sample data. A player
            // can read the duration from it but has no frames to decode, unlike a real MP4.
            ByteBuffer b = ByteBuffer.allocate(16 + 8 + 28);
            b.putInt(16).put("ftypmp42".getBytes(StandardCharsets.ISO_8859_1)).putInt(0);
            b.putInt(8 + 28).put("moov".getBytes(StandardCharsets.ISO_8859_1));
            b.putInt(28).put("mvhd".getBytes(StandardCharsets.ISO_8859_1)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(millis);
            return new Reply(200, "video/mp4", b.array());
        }

        /** A plain placeholder: one solid colour chosen by the name, 160x90 unless a size is asked for. */
        static Reply png(String name, int width, int height) throws IOException {
            float hue = (name.hashCode() & 0xffff) / 65536f;
            BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB(hue, 0.45f, name.startsWith("login") || name.startsWith("pay") ? 0.2f : 0.75f);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Reply(200, "image/png", out.toByteArray());
        }
    }

    static JsonPrimitive str(String s) {
        return new JsonPrimitive(s);
    }
}
