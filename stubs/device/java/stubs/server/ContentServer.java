package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's content backend: every *.example host the app calls (the video portal
 * API, the image CDN, the version check and APK downloads, the platforms' play pages and media
 * streams). One HTTP server on 127.0.0.1, reached as the JVM's HTTP proxy (useAsProxy), so the
 * app's URLs stay as written; it routes on host + path and computes each answer from the data in
 * catalog.json (see Catalog) and the request parameters.
 */
public final class ContentServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern SIZE = Pattern.compile("\\((\\d+)x(\\d+)\\)");
    private static final Pattern PLATFORM_HOST = Pattern.compile("(www|media)\\.([a-z0-9]+)\\.example");

    private final HttpServer server;
    private final Catalog catalog;
    private boolean proxy;
    private boolean log;

    private ContentServer(int port) throws IOException {
        catalog = Catalog.load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static ContentServer start() {
        return start(0);
    }

    private static ContentServer start(int port) {
        try {
            ContentServer s = new ContentServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("content server did not start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Makes this server the JVM's HTTP proxy, so every http:// URL of the app reaches it. */
    public ContentServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        proxy = true;
        return this;
    }

    public void stop() {
        server.stop(0);
        if (proxy && String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
    }

    /** Runs the server on the port given (default: a free one), prints the port, runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        ContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.log = true;
        System.out.println(s.port());
        System.out.flush();
        Thread.currentThread().join();
    }

    /** One answer: status, content type and body. */
    record Reply(int status, String type, byte[] body) {
        static Reply json(Object o) {
            return o == null ? null : new Reply(200, "application/json; charset=utf-8",
                    GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        }
        Reply r;
        try {
            r = route(host.toLowerCase(), uri.getPath(), query(uri.getRawQuery()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (r == null) {
            r = new Reply(404, "text/plain", ("no such resource: " + uri).getBytes(StandardCharsets.UTF_8));
        }
        if (log) {
            System.err.println(r.status() + " " + ex.getRequestMethod() + " " + uri);
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(r.status(), head ? -1 : r.body().length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) {
                os.write(r.body());
            }
        }
    }

    /** Parameters of a query string; a key may repeat (entry_id[]). */
    static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                q.computeIfAbsent(decode(k), x -> new ArrayList<>()).add(decode(v));
            }
        }
        return q;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private Reply route(String host, String path, Map<String, List<String>> params) {
        Catalog.Query q = new Catalog.Query(params);
        if (host.endsWith(".imagecdn.example")) {
            return picture(host + path);
        }
        if (path.endsWith(".apk")) {
            return bytes("application/vnd.android.package-archive", path, catalog.apkSize(path.substring(path.lastIndexOf('/') + 1)));
        }
        Matcher m = PLATFORM_HOST.matcher(host);
        if (m.matches() && catalog.hasPlatform(m.group(2))) {
            if (m.group(1).equals("www")) {
                String page = catalog.playPage(m.group(2), path);
                return page == null ? null : new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
            return bytes("video/mp4", host + path, catalog.mediaSize(m.group(2), path));
        }
        boolean any = host.equals("127.0.0.1") || host.equals("localhost");
        switch (path) {
            case "/api/v1/base/promotion":
                return api(any || host.equals("www.video-portal.example"), catalog.promotions());
            case "/api/v2/base/entry/status":
                return api(any || host.equals("www.video-portal.example"), catalog.status(q));
            case "/api/v1/base/topic/top_10":
                return api(any || host.equals("www.video-portal.example"), catalog.top10());
            case "/api/v1/base/topic/cw_gala":
                return api(any || host.equals("www.video-portal.example"), catalog.galas());
            case "/api/v1/base/index":
                return api(any || host.equals("www.videoportal.example"), catalog.index(q));
            case "/api/v2/base/entry/tvbg":
                return api(any || host.equals("www.videoportal.example"), catalog.tvbg());
            case "/api/v2/base/entry":
                return api(any || host.equals("www.videoportal.example"), catalog.detail(q));
            case "/api/v1/base/entry/playlinks":
                return api(any || host.equals("www.videoportal.example"), catalog.playlinks(q));
            case "/api/v2/base/playlink/get_playinfo":
                return api(any || host.equals("www.videoportal.example"), catalog.playinfo(q));
            case "/api/v2/base/playlink/speed_test":
                return api(any || host.equals("www.videoportal.example"), catalog.speedTest(q));
            case "/api/v2/search/entries":
                return api(any || host.equals("www.videosite.example"), catalog.search(q));
            case "/api/v1/base/live":
                return api(any || host.equals("www.videosite.example"), catalog.live());
            case "/api/v2/base/entry/entries":
                return api(any || host.equals("www.videoapi.example"), catalog.entries(q));
            case "/api/version/1":
                return api(any || host.equals("pub.app-updates.example"), catalog.version());
            default:
                if (path.startsWith("/api/v1/base/live/") && (any || host.equals("www.videosite.example"))) {
                    return Reply.json(catalog.liveChannel(path.substring("/api/v1/base/live/".length())));
                }
                return null;
        }
    }

    private static Reply api(boolean hostMatches, Object answer) {
        return hostMatches ? Reply.json(answer) : null;
    }

    /** A solid PNG whose colour comes from the URL's hash; "(WxH)" in the path gives its size, a logo is a 32 px icon. */
    private static Reply picture(String url) {
        Matcher m = SIZE.matcher(url);
        int side = url.contains("/logo/") ? 32 : 64;
        // Sizes above 480 pixels are cut to 480 and the whole image is one flat colour, so unlike
        // the real image hosts, which serve the actual picture, a request for a large poster here
        // always gets a small solid-colour PNG.
        int w = m.find() ? Math.min(Integer.parseInt(m.group(1)), 480) : side;
        int h = m.find(0) ? Math.min(Integer.parseInt(m.group(2)), 480) : side;
        BufferedImage img = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[img.getWidth() * img.getHeight()];
        Arrays.fill(pixels, url.hashCode() & 0xffffff);
        img.setRGB(0, 0, img.getWidth(), img.getHeight(), pixels, 0, img.getWidth());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** size bytes derived from seed, or null (404) for a negative size. */
    private static Reply bytes(String type, String seed, int size) {
        if (size < 0) {
            return null;
        }
        // The body is a pseudo-random byte sequence from a linear congruential step seeded by the
        // hash of the seed string, so the same URL always gets the same bytes; unlike a real
        // download, it is not a playable MP4 or an installable APK, only data of the size the
        // catalog gives.
        byte[] b = new byte[size];
        int x = seed.hashCode();
        for (int i = 0; i < size; i++) {
            x = x * 1103515245 + 12345;
            b[i] = (byte) (x >>> 16);
        }
        return new Reply(200, type, b);
    }
}
