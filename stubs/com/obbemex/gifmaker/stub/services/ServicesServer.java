// Stand-in for the online services the app calls (GIF search, meme generator lists, the Imgur and
// Gifyu image hosts), which can't be had here: one loopback HTTP server that answers their
// endpoints from a folder of media files. The GIFs in the folder are the GIF search's results,
// found by words of their file names; its PNG and JPEG images are the meme lists. Uploads are
// stored in a folder of their own and served back under the returned link.
// start(File) sets the system properties that point the app's GifApiClient here.
package com.obbemex.gifmaker.stub.services;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServicesServer {
    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static File mediaDir;
    private static File uploadDir;
    private static String baseUrl;
    /** How often each media file was fetched; the popular meme list is ordered by it. */
    private static final Map<String, Integer> hits = new ConcurrentHashMap<>();

    /**
     * Starts the server on a free loopback port over the given media folder, points the app's
     * services at it, and returns the port. A running server is stopped first.
     */
    public static int start(File media) throws IOException {
        return start(media, 0);
    }

    /** As {@link #start(File)}, on the given port (0: a free one), e.g. to come back where a client looks. */
    public static synchronized int start(File media, int port) throws IOException {
        stop();
        mediaDir = media;
        uploadDir = Files.createTempDirectory("services-uploads").toFile();
        hits.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (RuntimeException e) {
                    sendJson(exchange, 500, Collections.singletonMap("error", String.valueOf(e)));
                } finally {
                    exchange.close();
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        port = server.getAddress().getPort();
        baseUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/";
        System.setProperty("gifmaker.tenor.url", baseUrl);
        System.setProperty("gifmaker.memegen.url", baseUrl);
        System.setProperty("gifmaker.memegen.images.url", baseUrl + "img/images/");
        System.setProperty("gifmaker.imgur.url", baseUrl + "3/");
        System.setProperty("gifmaker.gifyu.url", baseUrl);
        return port;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (path.equals("/v1/trending")) {
            searchPage(exchange, query, listMedia(".gif"));
        } else if (path.equals("/v1/search")) {
            if (query.get("tag") == null) {
                sendJson(exchange, 400, Collections.singletonMap("error", "tag is required"));
                return;
            }
            searchPage(exchange, query, matching(listMedia(".gif"), query.get("tag")));
        } else if (path.equals("/v1/search_suggestions")) {
            suggestions(exchange, query);
        } else if (path.startsWith("/Generators_Select_By")) {
            memes(exchange, path.substring("/Generators_Select_By".length()), query);
        } else if (post && path.equals("/3/image")) {
            uploadImgur(exchange);
        } else if (post && path.equals("/api/1/upload")) {
            uploadChevereto(exchange);
        } else if (path.startsWith("/media/") || path.startsWith("/img/images/")) {
            sendFile(exchange, mediaDir, path.substring(path.lastIndexOf('/') + 1));
        } else if (path.startsWith("/uploads/")) {
            sendFile(exchange, uploadDir, path.substring("/uploads/".length()));
        } else {
            sendJson(exchange, 404, Collections.singletonMap("error", "not found: " + path));
        }
    }

    // ---- GIF search (v1 API: results with media formats, "pos"/"limit" paging, "next") ----

    private static void searchPage(HttpExchange exchange, Map<String, String> query, List<File> files) throws IOException {
        // Only the presence of key is checked and any value passes, whereas Tenor answers a key it
        // did not issue with an error; suggestions and the meme lists (apiKey) are checked the
        // same way.
        if (query.get("key") == null) {
            sendJson(exchange, 401, Collections.singletonMap("error", "key is required"));
            return;
        }
        int pos = Math.min(number(query.get("pos"), 0), files.size());
        int end = Math.min(files.size(), pos + Math.min(number(query.get("limit"), 20), 50));
        List<Object> results = new ArrayList<>();
        for (File file : files.subList(pos, end)) {
            Map<String, Object> rendition = new LinkedHashMap<>();
            rendition.put("url", baseUrl + "media/" + file.getName());
            // preview names the GIF itself, whereas Tenor gives a still preview image there;
            // Tenor's dims, duration and size fields are not sent either.
            rendition.put("preview", baseUrl + "media/" + file.getName());
            rendition.put("title", baseName(file).replace('-', ' '));
            // The folder holds one rendition of each GIF, so every format names that file.
            Map<String, Object> formats = new LinkedHashMap<>();
            for (String format : new String[]{"gif", "mp4", "tinygif", "tinymp4"}) {
                formats.put(format, rendition);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("id", baseName(file));
            result.put("media", Collections.singletonList(formats));
            results.add(result);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("results", results);
        page.put("next", String.valueOf(end));
        sendJson(exchange, 200, page);
    }

    /** Files where each word of the tag begins a word of the name, case aside. */
    private static List<File> matching(List<File> files, String tag) {
        List<File> found = new ArrayList<>();
        for (File file : files) {
            boolean all = true;
            for (String word : words(tag)) {
                boolean begins = false;
                for (String nameWord : words(baseName(file))) {
                    begins |= nameWord.startsWith(word);
                }
                all &= begins;
            }
            if (all) {
                found.add(file);
            }
        }
        return found;
    }

    /** The names and the words of names that contain the tag, in alphabetical order. */
    private static void suggestions(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (query.get("key") == null) {
            sendJson(exchange, 401, Collections.singletonMap("error", "key is required"));
            return;
        }
        String tag = query.get("tag") == null ? "" : query.get("tag").trim().toLowerCase(Locale.US);
        TreeSet<String> terms = new TreeSet<>();
        for (File file : listMedia(".gif")) {
            String name = String.join(" ", words(baseName(file)));
            terms.add(name);
            terms.addAll(words(name));
        }
        List<String> results = new ArrayList<>();
        for (String term : terms) {
            if (!tag.isEmpty() && term.contains(tag) && results.size() < number(query.get("limit"), 20)) {
                results.add(term);
            }
        }
        sendJson(exchange, 200, Collections.singletonMap("results", results));
    }

    // ---- meme generator lists (New and Popular by page, Trending whole) ----

    private static void memes(HttpExchange exchange, String order, Map<String, String> query) throws IOException {
        if (query.get("apiKey") == null) {
            sendJson(exchange, 401, Collections.singletonMap("success", false));
            return;
        }
        List<File> images = listMedia(".png", ".jpg", ".jpeg");
        if (order.equals("New")) {
            Collections.sort(images, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
        } else if (order.equals("Popular")) {
            Collections.sort(images, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Integer.compare(hitsOf(b), hitsOf(a));
                }
            });
        } else if (!order.equals("Trending")) {
            sendJson(exchange, 404, Collections.singletonMap("success", false));
            return;
        }
        if (!order.equals("Trending")) {
            int size = number(query.get("pageSize"), 12);
            int from = Math.min(images.size(), number(query.get("pageIndex"), 0) * size);
            images = images.subList(from, Math.min(images.size(), from + size));
        }
        List<Object> result = new ArrayList<>();
        for (File image : images) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("displayName", baseName(image).replace('-', ' '));
            item.put("imageUrl", baseUrl + "img/images/" + image.getName());
            result.add(item);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", true);
        reply.put("result", result);
        sendJson(exchange, 200, reply);
    }

    // ---- uploads ----

    private static void uploadImgur(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Map<String, Object> reply = new LinkedHashMap<>();
        // Only the "Client-ID " prefix is checked, so any client ID is accepted, whereas Imgur
        // rejects one it did not register. The image part is stored as raw bytes: a base64 string
        // or URL, which Imgur also accepts in that field, would be saved as that text, not decoded
        // or fetched.
        if (auth == null || !auth.startsWith("Client-ID ")) {
            reply.put("success", false);
            reply.put("status", 403);
            sendJson(exchange, 403, reply);
            return;
        }
        String link = store(parseMultipart(exchange).get("image"));
        reply.put("success", link != null);
        reply.put("status", link != null ? 200 : 400);
        reply.put("data", Collections.singletonMap(link != null ? "link" : "error", link != null ? link : "No image data"));
        sendJson(exchange, link != null ? 200 : 400, reply);
    }

    private static void uploadChevereto(HttpExchange exchange) throws IOException {
        Map<String, Part> parts = parseMultipart(exchange);
        Map<String, Object> reply = new LinkedHashMap<>();
        // Any non-empty key is accepted, unlike the Gifyu API, which checks it; as with the Imgur
        // route, a source sent as a URL or base64 text is stored as those bytes rather than
        // fetched or decoded.
        String link = parts.get("key") == null || parts.get("key").data.length == 0 ? null : store(parts.get("source"));
        reply.put("status_code", link != null ? 200 : 400);
        if (link != null) {
            reply.put("image", Collections.singletonMap("url", link));
        } else {
            reply.put("error", Collections.singletonMap("message", "Missing key or empty upload source"));
        }
        sendJson(exchange, link != null ? 200 : 400, reply);
    }

    /** Writes a non-empty file part to the upload folder and returns its link, else null. */
    private static synchronized String store(Part part) throws IOException {
        if (part == null || part.data.length == 0) {
            return null;
        }
        String name = uploadDir.list().length + "-" + new File(part.fileName == null ? "upload" : part.fileName).getName();
        Files.write(new File(uploadDir, name).toPath(), part.data);
        return baseUrl + "uploads/" + name;
    }

    private static class Part {
        String fileName;
        byte[] data;
    }

    private static Map<String, Part> parseMultipart(HttpExchange exchange) throws IOException {
        Map<String, Part> parts = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        byte[] delimiter = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] content = new byte[body.length + 2];
        content[0] = '\r';
        content[1] = '\n';
        System.arraycopy(body, 0, content, 2, body.length);
        int start = indexOf(content, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(content, delimiter, headerStart);
            int headerEnd = indexOf(content, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(content, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Part part = new Part();
            part.fileName = attribute(headers, "filename");
            part.data = Arrays.copyOfRange(content, headerEnd + 4, next);
            parts.put(attribute(headers, "name"), part);
            start = next;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        Matcher matcher = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- files and helpers ----

    private static void sendFile(HttpExchange exchange, File dir, String name) throws IOException {
        File file = new File(dir, name);
        if (!file.getName().equals(name) || !file.isFile()) {
            sendJson(exchange, 404, Collections.singletonMap("error", "no such file: " + name));
            return;
        }
        if (dir == mediaDir) {
            hits.merge(name, 1, Integer::sum);
        }
        String type = Files.probeContentType(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static int hitsOf(File file) {
        Integer count = hits.get(file.getName());
        return count == null ? 0 : count;
    }

    /** The folder's files with one of the extensions, by name. */
    private static List<File> listMedia(String... extensions) {
        List<File> files = new ArrayList<>();
        File[] all = mediaDir.listFiles();
        if (all != null) {
            for (File file : all) {
                for (String extension : extensions) {
                    if (file.isFile() && file.getName().toLowerCase(Locale.US).endsWith(extension)) {
                        files.add(file);
                    }
                }
            }
        }
        Collections.sort(files);
        return files;
    }

    private static String baseName(File file) {
        String name = file.getName();
        return name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.US).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Math.max(0, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
