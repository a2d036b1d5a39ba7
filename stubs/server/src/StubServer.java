/*
 * Stand-in for the app's backend, which cannot be reached here: the BYFrontMobile API hosts
 * (app.mall / app.cinema-tickets / app.showtickets / app.cardmall / app.shop / app.cardshop /
 * app.cardservice .example), the FrontMobile zero-amount pay host (app.example) and the static.*
 * image hosts. It listens on 127.0.0.1:80 (http) and 127.0.0.1:443 (https, self-signed certificate
 * from stubs/server/server.p12) and serves the same paths on both.
 *
 * This file is the transport: routing, form/query parsing, the reply envelope, images (placeholder
 * PNGs for the static hosts, captcha PNGs) and the log. Catalogue.java answers the read-only
 * catalogue from catalogue.json; Accounts.java keeps users, tokens, orders, cards, coupons and
 * points in memory.
 *
 * Usage: java -Djava.awt.headless=true -cp <classes>:<gson.jar> StubServer catalogue.json server.p12 [ownerPid]
 * With an owner pid the server ends itself once that process is gone (checked every second).
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Random RANDOM = new Random();
    /** All handlers run under this one lock: the state is small and the traffic light. */
    private static final Object LOCK = new Object();
    private static final Map<String, Function<Req, JsonObject>> ROUTES = new HashMap<>();
    private static final Map<Integer, byte[]> PLACEHOLDERS = new ConcurrentHashMap<>();
    private static Accounts accounts;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        if (args.length < 2) {
            System.err.println("usage: StubServer catalogue.json server.p12 [ownerPid]");
            System.exit(2);
        }
        long owner = args.length > 2 ? Long.parseLong(args[2]) : -1;
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8)).getAsJsonObject();
        Catalogue catalogue = new Catalogue(data);
        catalogue.register(ROUTES);
        accounts = new Accounts(data, catalogue);
        accounts.register(ROUTES);

        InetAddress local = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 64);
        http.createContext("/", StubServer::handle);
        http.setExecutor(Executors.newFixedThreadPool(8));
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(args[1])));
        https.createContext("/", StubServer::handle);
        https.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        https.start();
        log("READY http=127.0.0.1:80 https=127.0.0.1:443 routes=" + ROUTES.size() + " owner=" + owner);

        if (owner > 0) {
            while (true) {
                Thread.sleep(1000);
                boolean alive = ProcessHandle.of(owner).map(ProcessHandle::isAlive).orElse(false);
                if (!alive) {
                    log("owner process " + owner + " is gone, stopping");
                    System.exit(0);
                }
            }
        }
    }

    private static SSLContext sslContext(String keyStorePath) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ------------------------------------------------------------------ transport

    private static void handle(HttpExchange ex) {
        String scheme = ex instanceof com.sun.net.httpserver.HttpsExchange ? "https" : "http";
        String host = "";
        String path = "";
        try {
            host = hostOf(ex);
            path = ex.getRequestURI().getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            if (host.startsWith("static.")) {
                send(ex, 200, "image/png", placeholder(path));
                return;
            }
            if (path.endsWith("captcha.svl")) {
                byte[] png;
                synchronized (LOCK) {
                    png = accounts.newCaptcha(host, path);
                }
                send(ex, 200, "image/png", png);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(body, StandardCharsets.UTF_8), params);
            String action = actionOf(path);
            Function<Req, JsonObject> handler = ROUTES.get(action);
            JsonObject out;
            int status = 200;
            if (handler == null || !host.startsWith("app.")) {
                out = fail("99", "未知的请求:" + path);
                status = 404;
            } else {
                Req req = new Req(params);
                synchronized (LOCK) {
                    out = handler.apply(req);
                }
            }
            noNulls(out);
            log(scheme + " " + host + path + " " + brief(params) + " -> " + str(out, "respCode") + " " + str(out, "respInfo"));
            send(ex, status, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            log("ERROR " + scheme + " " + host + path + ": " + t);
            t.printStackTrace(System.out);
            System.out.flush();
            try {
                send(ex, 500, "application/json;charset=UTF-8",
                        GSON.toJson(fail("99", "服务器内部错误")).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                ex.close();
            }
        }
    }

    private static String hostOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            return "";
        }
        host = host.trim().toLowerCase();
        int colon = host.indexOf(':');
        return colon >= 0 ? host.substring(0, colon) : host;
    }

    /** "/BYFrontMobile/safe/doLogin.action" and "/FrontMobile/safe/doPayZeroOrder.action" give "/safe/...". */
    static String actionOf(String path) {
        for (String context : new String[]{"/BYFrontMobile", "/FrontMobile"}) {
            if (path.startsWith(context + "/")) {
                return path.substring(context.length());
            }
        }
        return path;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq >= 0 ? pair.substring(0, eq) : pair;
            String v = eq >= 0 ? pair.substring(eq + 1) : "";
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String brief(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().equals("imei") || e.getKey().startsWith("phoneTyp")) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.length() > 400 ? sb.substring(0, 400) + "..." : sb.toString();
    }

    static synchronized void log(String line) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line);
        System.out.flush();
    }

    // ------------------------------------------------------------------ request

    /** One API request: its merged query/form fields. */
    static final class Req {
        final Map<String, String> params;
        private JsonObject json;

        Req(Map<String, String> params) {
            this.params = params;
        }

        /** A form field, "" when absent. */
        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** The raw jsonObj field exactly as received (the digest is taken over it). */
        String rawJson() {
            String v = params.get("jsonObj");
            return v == null ? "" : v;
        }

        /** jsonObj parsed; an empty object when absent or not an object. */
        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(rawJson());
                    json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (Exception e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        /** The jsonObj value of the key, trimmed; empty when absent. */
        String j(String key) {
            return str(json(), key).trim();
        }

        int page() {
            return Math.max(1, (int) num(get("curPageNo"), 1));
        }

        int size(int dflt) {
            int s = (int) num(get("pageSize"), dflt);
            return s <= 0 ? dflt : s;
        }
    }

    // ------------------------------------------------------------------ envelope and JSON helpers

    static JsonObject envelope(boolean success, String code, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("total", 0);
        o.addProperty("success", success ? "true" : "false");
        o.addProperty("respCode", code);
        o.addProperty("respInfo", info);
        o.add("rows", new JsonArray());
        o.add("singleData", new JsonObject());
        return o;
    }

    static JsonObject ok(String info) {
        return envelope(true, "00", info);
    }

    static JsonObject fail(String code, String info) {
        return envelope(false, code, info);
    }

    static JsonObject ok(String info, JsonObject single) {
        JsonObject o = ok(info);
        o.add("singleData", single);
        return o;
    }

    /** All rows of a list reply at once: "55" when there are none. */
    static JsonObject list(List<JsonObject> all, String emptyInfo) {
        return page(all, 1, all.size(), emptyInfo);
    }

    /** One page (1-based) of a list reply: "55" when the list is empty, "89" past its end; total = all matches. */
    static JsonObject page(List<JsonObject> all, int page, int size, String emptyInfo) {
        if (all.isEmpty()) {
            return fail("55", emptyInfo);
        }
        int from = (page - 1) * size;
        if (from >= all.size()) {
            return fail("89", "没有更多数据了");
        }
        JsonObject o = ok("查询成功");
        o.addProperty("total", all.size());
        JsonArray rows = new JsonArray();
        for (JsonObject r : all.subList(from, Math.min(all.size(), from + size))) {
            rows.add(r);
        }
        o.add("rows", rows);
        return o;
    }

    /** Replaces every JSON null in a reply by "" (the app turns null into "null" or a Java null). */
    static void noNulls(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if (m.getValue().isJsonNull()) {
                    m.setValue(new com.google.gson.JsonPrimitive(""));
                } else {
                    noNulls(m.getValue());
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (a.get(i).isJsonNull()) {
                    a.set(i, new com.google.gson.JsonPrimitive(""));
                } else {
                    noNulls(a.get(i));
                }
            }
        }
    }

    /** A member as text: "" when absent or null; numbers and strings as written. */
    static String str(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonObject o, String key) {
        return num(str(o, key), 0);
    }

    static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (Exception e) {
            return 0;
        }
    }

    static long num(String s, long dflt) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (Exception e2) {
                return dflt;
            }
        }
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** A new object with the given members of src, each "" when src lacks it (never null). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement e = src.get(k);
            if (e == null || e.isJsonNull()) {
                o.addProperty(k, "");
            } else {
                o.add(k, e.deepCopy());
            }
        }
        return o;
    }

    /** A filter value that means "no filter": empty, the app's "all" codes, or a sent null. */
    static boolean any(String v) {
        return v == null || v.isEmpty() || v.equals("-1") || v.equals("-100") || v.equalsIgnoreCase("null");
    }

    static String yuan(long cents) {
        return String.format("%.2f", cents / 100.0);
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** Distance in km between two points (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ------------------------------------------------------------------ images

    private static final Color[] TINTS = {
            new Color(0xC8D6E5), new Color(0xF6D6AD), new Color(0xC9E4C5), new Color(0xE8C1D4),
            new Color(0xD5C8F0), new Color(0xF3E6A1), new Color(0xB9E2E8), new Color(0xE0D0C0)};

    /** A small generated PNG for any static-host path: a tinted card with a picture-frame mark. */
    private static byte[] placeholder(String path) {
        int tint = Math.floorMod(path.hashCode(), TINTS.length);
        return PLACEHOLDERS.computeIfAbsent(tint, t -> {
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(TINTS[t]);
            g.fillRect(0, 0, 160, 120);
            g.setColor(TINTS[t].darker());
            g.setStroke(new BasicStroke(3));
            g.drawRect(40, 30, 80, 60);
            g.fillPolygon(new int[]{48, 72, 96}, new int[]{82, 52, 82}, 3);
            g.fillOval(96, 40, 14, 14);
            g.dispose();
            return png(img);
        });
    }

    /** Segments a..g of each digit, as in a seven-segment display. */
    private static final String[] SEGMENTS = {
            "abcdef", "bc", "abged", "abgcd", "fgbc", "afgcd", "afgedc", "abc", "abcdefg", "abcdfg"};

    /**
     * A captcha image of the given digits, drawn as slanted seven-segment strokes over a noisy
     * background (lines only, so no font is needed in headless mode).
     */
    static byte[] captchaPng(String code) {
        int w = 100;
        int h = 40;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF4F1E8));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + RANDOM.nextInt(90), 150 + RANDOM.nextInt(90), 150 + RANDOM.nextInt(90)));
            g.drawLine(RANDOM.nextInt(w), RANDOM.nextInt(h), RANDOM.nextInt(w), RANDOM.nextInt(h));
        }
        g.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < code.length(); i++) {
            int d = code.charAt(i) - '0';
            int x = 12 + i * 22 + RANDOM.nextInt(3);
            int y = 7 + RANDOM.nextInt(4);
            int sw = 12;
            int sh = 12;
            g.setColor(new Color(20 + RANDOM.nextInt(80), 20 + RANDOM.nextInt(80), 60 + RANDOM.nextInt(120)));
            String segs = d >= 0 && d <= 9 ? SEGMENTS[d] : "g";
            int slant = 3;
            for (char s : segs.toCharArray()) {
                switch (s) {
                    case 'a': g.drawLine(x + slant * 2, y, x + sw + slant * 2, y); break;
                    case 'b': g.drawLine(x + sw + slant * 2, y, x + sw + slant, y + sh); break;
                    case 'c': g.drawLine(x + sw + slant, y + sh, x + sw, y + 2 * sh); break;
                    case 'd': g.drawLine(x, y + 2 * sh, x + sw, y + 2 * sh); break;
                    case 'e': g.drawLine(x + slant, y + sh, x, y + 2 * sh); break;
                    case 'f': g.drawLine(x + slant * 2, y, x + slant, y + sh); break;
                    default: g.drawLine(x + slant, y + sh, x + sw + slant, y + sh); break;
                }
            }
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
