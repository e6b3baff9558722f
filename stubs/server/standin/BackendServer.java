// Stand-in for the waste-collection terminal's backend server and for the city GIS platform.
// It is NOT the real thing: a small in-memory server, seeded from stubs/server/seed.json, that
// computes every answer from its state and from what was uploaded. Used by tests and local runs.
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    static final String DEFAULT_SEED = "stubs/server/seed.json";
    static final String IMG_DIR = "stubs/server/img/";
    static final String[] GIS_KEYS = {"collectName", "siteid", "siteID", "cersonId", "appId", "entName",
            "evaluationId", "counsellorName", "counsellorPhone", "labelNumber", "rubbishType", "evaluationType",
            "integralNum", "weight", "time", "pictures", "status"};
    static final DateTimeFormatter PUT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final JsonObject flags;
    public final List<JsonObject> residents = new ArrayList<>();
    public JsonObject advert;
    public final JsonObject config;
    public final List<JsonObject> records = new ArrayList<>();
    public final List<JsonObject> gisPushes = new ArrayList<>();
    public final List<String> signIns = new ArrayList<>();
    public int bucketClears;
    public final Set<String> broken = Collections.synchronizedSet(new HashSet<>());
    public final Map<String, Map<String, String>> lastParams = Collections.synchronizedMap(new HashMap<>());

    private final JsonObject seed;
    private final String signKey;
    private final Map<Integer, byte[]> pics = new HashMap<>();
    private int nextId = 1001;
    private final HttpServer server;
    private final ExecutorService pool;

    private interface Api {
        JsonElement answer(Map<String, String> p);
    }

    private BackendServer(Path seedFile, int port) throws IOException {
        seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        signKey = seed.get("signKey").getAsString();
        flags = seed.getAsJsonObject("flags");
        for (JsonElement r : seed.getAsJsonArray("residents")) residents.add(r.getAsJsonObject());
        advert = seed.has("advert") && seed.get("advert").isJsonObject() ? seed.getAsJsonObject("advert") : null;
        config = seed.getAsJsonObject("config");

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api("/userInfo/getVillageUserListSpec", this::villageUserList);
        api("/userInfo/getUserInfoSpecByMac", this::userInfoByMac);
        api("/caiJiDetail/getTodayCaiJiInfo", p -> summary(p.getOrDefault("caijiid", "")));
        api("/advert/getAdvertByMac", p -> advertData());
        api("/poisonous/getRubbishAndPoint", p -> seed.get("rubbishItems"));
        api("/common/getConfig", this::getConfig);
        api("/attend/userSign", this::userSign);
        api("/caiJiDetail/clearBucWeight", p -> { bucketClears++; return null; });
        api("/caiJiDetail/addCaiJiListSpec", this::addCaiJiList);
        api("/caiJiDetail/getCollectList", this::collectList);
        route("/gis/cffs", this::gisPush);
        route("/img/", this::serveImg);
        route("/pic/", this::servePic);
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(Path.of(DEFAULT_SEED), port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BackendServer on " + s.baseUrl());
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }


    private void api(String path, Api api) {
        server.createContext(path, ex -> {
            try {
                Map<String, String> p = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
                lastParams.put(path, p);
                if (isBroken(ex)) return;
                JsonObject out = new JsonObject();
                if (!sign(p).equals(p.get("sign"))) {
                    out.addProperty("code", 400);
                    out.addProperty("msg", "签名错误");
                } else {
                    JsonElement data;
                    synchronized (this) { data = api.answer(p); }
                    out.addProperty("code", 200);
                    out.addProperty("msg", path.endsWith("/clearBucWeight") ? "清空成功" : "成功");
                    out.add("data", data == null ? new JsonPrimitive("") : data);
                }
                sendJson(ex, out);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "text/plain; charset=utf-8", ("error: " + e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
    }

    /** Non-API routes: the broken check, then the handler; the exchange is always closed. */
    private void route(String path, HttpHandler h) {
        server.createContext(path, ex -> {
            try {
                if (!isBroken(ex)) h.handle(ex);
            } finally {
                ex.close();
            }
        });
    }

    private boolean isBroken(HttpExchange ex) throws IOException {
        if (!broken.contains(ex.getRequestURI().getPath())) return false;
        ex.getRequestBody().readAllBytes();
        send(ex, 500, "text/plain; charset=utf-8", "Internal Server Error".getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private String sign(Map<String, String> p) {
        TreeMap<String, String> sorted = new TreeMap<>(p);
        sorted.remove("sign");
        sorted.remove("collectSpecList");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append("&key=").append(signKey);
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sendJson(HttpExchange ex, JsonObject out) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }


    private JsonObject resident(String cardId) {
        for (JsonObject r : residents) {
            if (r.get("cardId").getAsString().equals(cardId)) return r;
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int toInt(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static double toDouble(String s) {
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static long recordTime(JsonObject r) {
        try { return Long.parseLong(str(r, "time").trim()); } catch (NumberFormatException e) { return r.get("receivedAt").getAsLong(); }
    }

    private String listEntry(String key, int index) {
        JsonArray a = seed.getAsJsonArray(key);
        return index >= 0 && index < a.size() ? a.get(index).getAsString() : "";
    }

    private JsonObject summary(String collector) {
        LocalDate today = LocalDate.now();
        JsonArray types = seed.getAsJsonArray("rubbishTypes");
        Set<String> cards = new HashSet<>();
        List<Set<String>> cardsByType = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) cardsByType.add(new HashSet<>());
        double weight = 0;
        for (JsonObject r : records) {
            if (!str(r, "collectUserId").equals(collector)) continue;
            LocalDate day = Instant.ofEpochMilli(recordTime(r)).atZone(ZoneId.systemDefault()).toLocalDate();
            if (!day.equals(today)) continue;
            cards.add(str(r, "cardId"));
            weight += toDouble(str(r, "weight"));
            int type = toInt(str(r, "rubbishType"));
            if (type >= 0 && type < cardsByType.size()) cardsByType.get(type).add(str(r, "cardId"));
        }
        JsonObject s = new JsonObject();
        s.addProperty("joinCount", cards.size());
        s.addProperty("weight", String.format("%.2f", weight));
        JsonArray describe = new JsonArray();
        for (int i = 0; i < types.size(); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("name", types.get(i).getAsString());
            row.addProperty("value", String.valueOf(cardsByType.get(i).size()));
            describe.add(row);
        }
        s.add("describe", describe);
        return s;
    }


    private JsonElement villageUserList(Map<String, String> p) {
        JsonObject d = flags.deepCopy();
        boolean first = "true".equals(p.get("firstInstall"));
        d.addProperty("updatecache", first ? 2 : 1);
        if (first) {
            JsonArray list = new JsonArray();
            for (JsonObject r : residents) list.add(r);
            d.add("list", list);
            for (String k : new String[]{"estateList", "buildList", "unitList"}) d.addProperty(k, str(seed, k));
        }
        return d;
    }

    private JsonElement userInfoByMac(Map<String, String> p) {
        JsonObject r = resident(p.getOrDefault("cardNo", ""));
        return r;
    }

    private JsonElement advertData() {
        if (advert == null) return null;
        JsonObject d = new JsonObject();
        d.add("urlType", advert.get("urlType"));
        JsonArray imgs = new JsonArray();
        for (JsonElement e : advert.getAsJsonArray("imgList")) {
            String s = e.getAsString();
            imgs.add(s.startsWith("http") ? s : baseUrl() + "/" + s);
        }
        d.add("imgList", imgs);
        d.add("title", advert.get("title"));
        return d;
    }

    private JsonElement getConfig(Map<String, String> p) {
        JsonArray keys = JsonParser.parseString(p.get("jsonStr")).getAsJsonArray();
        JsonObject d = new JsonObject();
        for (JsonElement k : keys) {
            if (config.has(k.getAsString())) d.add(k.getAsString(), config.get(k.getAsString()));
        }
        return d;
    }

    private JsonElement userSign(Map<String, String> p) {
        String cardId = p.getOrDefault("cardId", "");
        JsonObject r = resident(cardId);
        if (r == null) return new JsonPrimitive("卡号未登记：" + cardId);
        String name = r.get("name").getAsString();
        signIns.add(name);
        return new JsonPrimitive("签到成功：" + name);
    }

    private JsonElement addCaiJiList(Map<String, String> p) {
        JsonArray list = JsonParser.parseString(p.get("collectSpecList")).getAsJsonArray();
        JsonArray ids = new JsonArray(), picUrls = new JsonArray(), points = new JsonArray(), types = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject();
            int caijitype = toInt(str(in, "collectType"));
            JsonObject r = resident(str(in, "cardId"));
            if (r == null) {
                ids.add(-1);
                picUrls.add("");
                points.add(0);
                types.add(caijitype);
                continue;
            }
            int id = nextId++;
            String pic = "";
            String img = str(in, "imgpath");
            if (!img.isEmpty()) {
                pics.put(id, Base64.getMimeDecoder().decode(img));
                pic = baseUrl() + "/pic/" + id + ".jpg";
            }
            JsonArray byType = seed.getAsJsonArray("pointsByType");
            int rt = toInt(str(in, "rubbishType"));
            int point = rt >= 0 && rt < byType.size() ? byType.get(rt).getAsInt() : 0;
            JsonObject rec = in.deepCopy();
            rec.addProperty("id", id);
            rec.add("name", r.get("name"));
            rec.add("address", r.get("address"));
            rec.addProperty("receivedAt", now);
            rec.addProperty("pic", pic);
            rec.addProperty("point", point);
            rec.addProperty("caijitype", caijitype);
            records.add(rec);
            ids.add(id);
            picUrls.add(pic);
            points.add(point);
            types.add(caijitype);
        }
        String collector = list.size() > 0 ? str(list.get(0).getAsJsonObject(), "collectUserId") : "";
        JsonObject d = summary(collector);
        d.add("collectIds", ids);
        d.add("pics", picUrls);
        d.add("points", points);
        d.add("caijitypes", types);
        d.addProperty("voiceUrl", "");
        return d;
    }

    private JsonElement collectList(Map<String, String> p) {
        String collector = p.getOrDefault("collectUserId", "");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : records) if (str(r, "collectUserId").equals(collector)) mine.add(r);
        // newest first; records with the same time: the later upload first
        mine.sort(Comparator.comparingLong((JsonObject r) -> recordTime(r))
                .thenComparingInt(r -> r.get("id").getAsInt()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject r : mine) {
            JsonObject o = new JsonObject();
            o.add("collectId", r.get("id"));
            o.add("username", r.get("name"));
            o.addProperty("puttime", PUT_TIME.format(Instant.ofEpochMilli(recordTime(r)).atZone(ZoneId.systemDefault())));
            o.addProperty("collectTypeStr", listEntry("collectTypes", r.get("caijitype").getAsInt()));
            o.addProperty("rubbishTypeStr", listEntry("rubbishTypes", toInt(str(r, "rubbishType"))));
            o.addProperty("point", str(r, "point"));
            o.addProperty("weight", str(r, "weight"));
            o.addProperty("imgpath", str(r, "pic"));
            o.add("allAddress", r.get("address"));
            out.add(o);
        }
        return out;
    }


    private void gisPush(HttpExchange ex) throws IOException {
        JsonObject out = new JsonObject();
        JsonObject push = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        String missing = null;
        for (String k : GIS_KEYS) {
            if (!push.has(k)) { missing = k; break; }
        }
        out.addProperty("code", missing == null ? 200 : 400);
        out.addProperty("msg", missing == null ? "成功" : "缺少字段：" + missing);
        if (missing == null) synchronized (this) { gisPushes.add(push); }
        sendJson(ex, out);
    }

    private void serveImg(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        Path f = Path.of(IMG_DIR, name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(f)) notFound(ex);
        else send(ex, 200, "image/png", Files.readAllBytes(f));
    }

    private void servePic(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/pic/".length());
        byte[] bytes = null;
        if (name.matches("\\d+\\.jpg")) {
            synchronized (this) { bytes = pics.get(Integer.parseInt(name.substring(0, name.length() - 4))); }
        }
        if (bytes == null) notFound(ex);
        else send(ex, 200, "image/jpeg", bytes);
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
    }
}
