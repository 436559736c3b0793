/*
 * Stand-in for the app's own ad backend (the server behind ApiInterface), plain: it serves a small
 * fixed catalogue read from types.tsv and ads.tsv beside this file, and the ad images under res/.
 * Run: java stubs/adserver/AdServer.java   (JDK 17, no other jars). Listens on 127.0.0.1:8082, the
 * port of Preferences' default addresses, and prints "ready" once it listens.
 *
 *   POST /api/getadstype/  token                          -> {success, count, adstypedata[]}
 *   POST /api/getads/      token, adType, package, limit  -> {success, count, adsdata[]}
 *   POST /api/countads/    token, adid                    -> {"success":1} (AdClick + 1, in memory)
 *   GET  /res/<path>       an image named in the catalogue, 404 for anything else
 *
 * Each .tsv file is one header line of JSON keys, then one tab-separated row per entry.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AdServer {

    static final int PORT = 8082;

    static List<Map<String, String>> types;
    static List<Map<String, String>> ads;
    /** URL path under /res/ -> file; only the images the catalogue names are served. */
    static final Map<String, Path> images = new HashMap<>();

    public static void main(String[] args) throws IOException {
        String source = System.getProperty("jdk.launcher.sourcefile", "stubs/adserver/AdServer.java");
        Path dir = Paths.get(source).toAbsolutePath().getParent();
        types = readTable(dir.resolve("types.tsv"));
        ads = readTable(dir.resolve("ads.tsv"));
        for (Map<String, String> ad : ads) {
            for (String key : new String[]{"AdIcon", "AdBanner", "AdBigBanner"}) {
                Path file = dir.resolve("res").resolve(ad.get(key)).normalize();
                if (!Files.isRegularFile(file)) throw new IllegalStateException("missing image " + file);
                images.put(ad.get(key), file);
            }
            // the app parses these two: a bad value would crash it, so fail here instead
            Integer.parseInt(ad.get("ID"));
            Float.parseFloat(ad.get("AdStar"));
        }
        types.sort(Comparator.comparingInt(t -> Integer.parseInt(t.get("TypeOrder"))));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", AdServer::handle);
        server.start();
        System.out.println("AdServer ready on http://127.0.0.1:" + PORT + "/api/");
    }

    static List<Map<String, String>> readTable(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        String[] keys = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty()) continue;
            String[] cells = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < keys.length; i++) row.put(keys[i], cells[i]);
            rows.add(row);
        }
        return rows;
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("POST") && path.startsWith("/api/")) {
                Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                switch (path) {
                    case "/api/getadstype/":
                        sendJson(ex, "{\"success\":1,\"count\":" + types.size() + ",\"adstypedata\":" + toJson(types) + "}");
                        return;
                    case "/api/getads/":
                        sendJson(ex, adsAnswer(form.get("adType"), form.get("limit")));
                        return;
                    case "/api/countads/":
                        synchronized (AdServer.class) {
                            for (Map<String, String> ad : ads) {
                                if (ad.get("ID").equals(form.get("adid"))) {
                                    ad.put("AdClick", String.valueOf(Long.parseLong(ad.get("AdClick")) + 1));
                                }
                            }
                        }
                        sendJson(ex, "{\"success\":1}");
                        return;
                    default:
                        break;
                }
            } else if (method.equals("GET") && path.startsWith("/res/") && images.containsKey(path.substring(5))) {
                Path file = images.get(path.substring(5));
                byte[] bytes = Files.readAllBytes(file);
                String name = file.getFileName().toString().toLowerCase();
                ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                        : name.endsWith(".webp") ? "image/webp" : "image/jpeg");
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
            ex.sendResponseHeaders(404, -1);
        } finally {
            ex.close();
        }
    }

    /** Enabled ads of one type in AdOrder order, at most limit of them (all when limit is no count). */
    static synchronized String adsAnswer(String adType, String limit) {
        List<Map<String, String>> list = ads.stream()
                .filter(ad -> ad.get("AdTypeID").equals(adType) && ad.get("Enable").equals("1"))
                .sorted(Comparator.comparingInt(ad -> Integer.parseInt(ad.get("AdOrder"))))
                .collect(Collectors.toList());
        try {
            int max = Integer.parseInt(limit == null ? "" : limit.trim());
            if (max >= 0 && max < list.size()) list = list.subList(0, max);
        } catch (NumberFormatException e) {
            // no usable limit: every matching ad
        }
        return "{\"success\":1,\"count\":" + list.size() + ",\"adsdata\":" + toJson(list) + "}";
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** A list of objects whose values are all strings, as ASCII-only JSON. */
    static String toJson(List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            if (sb.length() > 1) sb.append(',');
            sb.append('{');
            boolean first = true;
            for (Map.Entry<String, String> e : row.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                quote(sb, e.getKey());
                sb.append(':');
                quote(sb, e.getValue());
            }
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        sb.append('"');
    }

    static void sendJson(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.US_ASCII);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
