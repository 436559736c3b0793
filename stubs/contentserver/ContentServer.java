/*
 * Stand-in for the app's content server (downloadable backgrounds, overlays and stickers), a small
 * working replacement: every answer is built from the folder tree beside this file,
 *
 *   content/<Background|Overlay|Sticker>/<id>_<Name>/   one folder per category
 *       cover.png                                      category thumbnail (else the first image)
 *       *.png, *.jpg, *.jpeg, *.webp                   the items
 *
 * and nothing is stored as an answer. It serves POST photoshape/PHP/getJSONforBOST.php (one form
 * field: View<K>Catagory, <K>CatagoryID or Download<K>CatagoryID, which adds one to the category's
 * download count, kept in memory) and the image files under photoshape/Images/<K>/<K>Catagory|Thumb|
 * Orignal/ for GET and POST. Listens on 127.0.0.1:8081, AllStaticData.IP_Adderss's default.
 *
 * Run: java stubs/contentserver/ContentServer.java [content folder]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ContentServer {

    static final int PORT = 8081;
    static final String[] KINDS = {"Background", "Overlay", "Sticker"};
    static final String JSON_PATH = "/photoshape/PHP/getJSONforBOST.php";
    static final String IMAGES = "/photoshape/Images/";

    /** Download counts per "kind/id", raised by the Download...CatagoryID request. */
    static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();

    static Path root;

    /** One category as found on disk; file names are those served. */
    static final class Category {
        String kind, id, name, cover;
        final List<String[]> items = new ArrayList<>(); // {id, thumb name, original name}
    }

    /** What a scan of the content folder gives: the categories and the served files. */
    static final class Index {
        final Map<String, List<Category>> categories = new HashMap<>();
        final Map<String, Path> files = new HashMap<>(); // "/<K>/<K>Catagory/<name>" -> file
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            root = Paths.get(args[0]);
        } else {
            // the source launcher names this file as the code source
            Path self = Paths.get(ContentServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            root = self.resolveSibling("content");
        }
        if (!Files.isDirectory(root)) {
            System.err.println("no content folder: " + root);
            System.exit(1);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
        server.createContext("/", ContentServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        Index index = scan();
        int n = 0;
        for (List<Category> list : index.categories.values()) n += list.size();
        System.out.println("ContentServer ready on http://127.0.0.1:" + PORT + "/ (" + n + " categories from " + root + ")");
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            // The raw request target, not URI.getPath(): "//photoshape/..." would lose its first
            // segment to the authority. Repeated slashes are collapsed before routing.
            String target = ex.getRequestURI().toString();
            String query = "";
            int q = target.indexOf('?');
            if (q >= 0) {
                query = target.substring(q + 1);
                target = target.substring(0, q);
            }
            String path = target.replaceAll("/{2,}", "/");
            String method = ex.getRequestMethod();
            Index index = scan();
            if (path.equals(JSON_PATH) && (method.equals("POST") || method.equals("GET"))) {
                String form = method.equals("POST") ? new String(body, StandardCharsets.ISO_8859_1) : query;
                sendJson(ex, answer(index, parseForm(form)));
            } else if (path.startsWith(IMAGES) && (method.equals("GET") || method.equals("POST"))) {
                Path file = index.files.get(path.substring(IMAGES.length() - 1));
                if (file == null) {
                    send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.US_ASCII));
                } else {
                    send(ex, 200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
                }
            } else {
                send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.US_ASCII));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "error\n".getBytes(StandardCharsets.US_ASCII));
        } finally {
            ex.close();
        }
    }

    /** The answer to one form: exactly one field, dispatched on its whole key. */
    static String answer(Index index, Map<String, String> form) {
        if (form.size() != 1) return "{\"success\":0}";
        Map.Entry<String, String> field = form.entrySet().iterator().next();
        String key = field.getKey();
        String value = field.getValue();
        for (String kind : KINDS) {
            List<Category> list = index.categories.get(kind);
            if (key.equals("View" + kind + "Catagory")) {
                return categoryList(kind, list);
            }
            if (key.equals(kind + "CatagoryID")) {
                Category c = find(list, value);
                return c == null ? "{\"success\":0}" : itemList(c);
            }
            if (key.equals("Download" + kind + "CatagoryID")) {
                Category c = find(list, value);
                if (c == null) return "{\"success\":0}";
                count(kind, c.id).incrementAndGet();
                return "{\"success\":1}";
            }
        }
        return "{\"success\":0}";
    }

    static Category find(List<Category> list, String id) {
        for (Category c : list) if (c.id.equals(id)) return c;
        return null;
    }

    static AtomicInteger count(String kind, String id) {
        return COUNTS.computeIfAbsent(kind + "/" + id, k -> new AtomicInteger());
    }

    static String categoryList(String kind, List<Category> list) {
        StringBuilder sb = new StringBuilder("{\"success\":").append(list.size());
        for (int i = 0; i < list.size(); i++) {
            Category c = list.get(i);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put(kind + "CatagoryID", c.id);
            o.put(kind + "CatagoryName", c.name);
            o.put(kind + "CatagoryThumbPath", c.cover);
            o.put("DownloadCount", count(kind, c.id).get());
            sb.append(",\"").append(i + 1).append("\":").append(object(o));
        }
        return sb.append('}').toString();
    }

    static String itemList(Category c) {
        StringBuilder sb = new StringBuilder("{\"success\":").append(c.items.size());
        for (int i = 0; i < c.items.size(); i++) {
            String[] item = c.items.get(i);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put(c.kind + "ID", item[0]);
            o.put(c.kind + "CatagoryID", c.id);
            o.put(c.kind + "ThumbPath", item[1]);
            o.put(c.kind + "OrignalPath", item[2]);
            sb.append(",\"").append(i + 1).append("\":").append(object(o));
        }
        return sb.append('}').toString();
    }

    /** Reads the content folder: categories by numeric prefix, sorted by id, items by name. */
    static Index scan() throws IOException {
        Index index = new Index();
        for (String kind : KINDS) {
            Map<Integer, Category> byId = new TreeMap<>();
            Set<String> used = new HashSet<>();
            File[] folders = root.resolve(kind).toFile().listFiles(File::isDirectory);
            if (folders != null) {
                Arrays.sort(folders);
                for (File folder : folders) {
                    String dir = folder.getName();
                    int cut = dir.indexOf('_');
                    String prefix = cut < 0 ? dir : dir.substring(0, cut);
                    // a canonical positive decimal id, unique per kind
                    if (!prefix.matches("[1-9][0-9]{0,8}") || byId.containsKey(Integer.valueOf(prefix))) continue;
                    File[] images = folder.listFiles(f -> f.isFile() && isImage(f.getName()));
                    if (images == null) continue;
                    Arrays.sort(images);
                    File cover = null;
                    List<File> items = new ArrayList<>();
                    for (File f : images) {
                        if (cover == null && f.getName().toLowerCase().matches("cover\\.[a-z]+")) cover = f;
                        else items.add(f);
                    }
                    if (items.isEmpty()) continue; // a category with nothing to download is never listed
                    if (cover == null) cover = items.get(0);
                    Category c = new Category();
                    c.kind = kind;
                    c.id = prefix;
                    c.name = cut < 0 ? prefix : dir.substring(cut + 1).replace('_', ' ');
                    c.cover = serve(index, used, kind + "/" + kind + "Catagory/", prefix + "_c_" + cover.getName(), cover);
                    for (int i = 0; i < items.size(); i++) {
                        File f = items.get(i);
                        String thumb = serve(index, used, kind + "/" + kind + "Thumb/", prefix + "_t_" + f.getName(), f);
                        String orignal = serve(index, used, kind + "/" + kind + "Orignal/", prefix + "_" + f.getName(), f);
                        c.items.add(new String[]{String.valueOf(Integer.parseInt(prefix) * 1000L + i + 1), thumb, orignal});
                    }
                    byId.put(Integer.valueOf(prefix), c);
                }
            }
            index.categories.put(kind, new ArrayList<>(byId.values()));
        }
        return index;
    }

    /** Registers a file under a cleaned name ([A-Za-z0-9._-]), unique per kind, and returns it. */
    static String serve(Index index, Set<String> used, String folder, String name, File file) {
        String clean = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String unique = clean;
        for (int n = 2; !used.add(unique); n++) {
            int dot = clean.lastIndexOf('.');
            unique = dot < 0 ? clean + "-" + n : clean.substring(0, dot) + "-" + n + clean.substring(dot);
        }
        index.files.put("/" + folder + unique, file.toPath());
        return unique;
    }

    static boolean isImage(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".webp");
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".webp")) return "image/webp";
        return "image/jpeg";
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            fields.put(key, value);
        }
        return fields;
    }

    /** A flat JSON object, ASCII only: anything else is written as \\uXXXX. */
    static String object(Map<String, Object> o) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(string(e.getKey())).append(':');
            sb.append(e.getValue() instanceof Number ? e.getValue().toString() : string(e.getValue().toString()));
        }
        return sb.append('}').toString();
    }

    static String string(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20 || ch > 0x7e) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json", json.getBytes(StandardCharsets.US_ASCII));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream body = in) {
            return body.readAllBytes();
        }
    }
}
