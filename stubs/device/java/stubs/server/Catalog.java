package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Stand-in for the content backend's database: the catalog data (catalog.json) behind
 * ContentServer, and the answers of each API computed from it and the request parameters.
 */
final class Catalog {

    static final String DATA = "stubs/server/catalog.json";
    private static final Pattern PLAY_URL = Pattern.compile("http://www\\.([a-z0-9]+)\\.example/play/([^/]+)/(\\d+)\\.html");
    private static final Pattern STREAM_PATH = Pattern.compile("/([^/]+)/(\\d+)/([^/]+)\\.mp4");
    private static final int STREAM_BYTES = 16384;

    record Entry(String id, String cname, String ename, String py, List<Integer> catalog, List<String> kind,
                 String country, int year, String update, String rating, int hot, int quality, int episodes,
                 boolean is_charge, LinkedHashMap<String, Integer> platforms, List<String> director,
                 List<String> actor, String contents) {
    }

    record Platform(String title, List<List<String>> qualities, int speed_bytes) {
    }

    record Live(String name, List<String> entries) {
    }

    record Top(String title, int catalog) {
    }

    record Gala(String entry, String title, List<String> playbill) {
    }

    record Version(String version_name, int code, boolean force, long update_time, String log, String apk) {
    }

    record Data(List<Entry> entries, LinkedHashMap<String, Platform> platforms, LinkedHashMap<String, String> countries,
                LinkedHashMap<String, String> update_status, List<JsonObject> promotions, List<Live> live,
                List<Top> top10, List<Gala> galas, List<String> tvbg, Version version, Map<String, Integer> apks) {
    }

    /** Request parameters; a key may repeat. */
    record Query(Map<String, List<String>> params) {
        String get(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() || v.get(0).isEmpty() ? null : v.get(0);
        }

        int num(String k, int dflt) {
            String v = get(k);
            return v == null ? dflt : Integer.parseInt(v);
        }

        List<String> all(String k) {
            return params.getOrDefault(k, List.of());
        }
    }

    private final Data d;

    private Catalog(Data d) {
        this.d = d;
    }

    /** The data file from the test class path, else from the project folder. */
    static Catalog load() {
        try (InputStream in = open()) {
            return new Catalog(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA, e);
        }
    }

    private static InputStream open() throws IOException {
        InputStream in = Catalog.class.getClassLoader().getResourceAsStream(DATA);
        return in != null ? in : new FileInputStream(new File("stubs/device/resources", DATA));
    }

    // ---- entries ----

    private Entry find(String id) {
        return d.entries().stream().filter(e -> e.id().equals(id)).findFirst().orElse(null);
    }

    private static int last(Entry e) {
        return e.platforms().values().stream().max(Integer::compare).orElse(0);
    }

    private static String unit(Entry e) {
        return e.catalog().contains(20) ? "期" : "集";
    }

    private static String tips(Entry e) {
        if (e.catalog().contains(14)) {
            return null;
        }
        return "finished".equals(e.update()) ? "全" + e.episodes() + unit(e) : "更新至" + last(e) + unit(e);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static List<Object> catalogIds(Entry e) {
        return e.catalog().stream().map(c -> (Object) m("id", c)).toList();
    }

    /** The entry as every list reply carries it. */
    private static Map<String, Object> entry(Entry e) {
        return m("id", e.id(), "cname", e.cname(), "thumbnail", "3/" + e.id(), "rating", e.rating(),
                "episodes", e.episodes(), "last_playlink_episode", last(e), "last_playlink_sort", last(e),
                "thumb_tips", tips(e), "quality", e.quality(), "catalog", catalogIds(e));
    }

    private List<Object> platforms(Entry e) {
        List<Object> l = new ArrayList<>();
        e.platforms().forEach((k, n) -> l.add(m("name", k, "title", d.platforms().get(k).title(), "count", n)));
        return l;
    }

    /** The entry with its platforms, as search and live lists carry it. */
    private Map<String, Object> listed(Entry e) {
        Map<String, Object> m = entry(e);
        m.put("platform", platforms(e));
        return m;
    }

    private static final Comparator<Entry> HOT = Comparator.comparingInt(Entry::hot).reversed();

    private Stream<Entry> inCatalog(int c) {
        return d.entries().stream().filter(e -> c == 1 || e.catalog().contains(c)).sorted(HOT);
    }

    /** n entries like e: its own catalog first, then the others, hottest first. */
    private List<Object> related(Entry e, int n) {
        return d.entries().stream().filter(o -> o != e)
                .sorted(Comparator.comparing((Entry o) -> o.catalog().stream().noneMatch(e.catalog()::contains)).thenComparing(HOT))
                .limit(n).map(o -> (Object) entry(o)).toList();
    }

    private static String kindKey(String kind) {
        int i = kind.indexOf(' ');
        return i < 0 ? kind : kind.substring(0, i);
    }

    private static String kindLabel(String kind) {
        return kind.substring(kind.indexOf(' ') + 1);
    }

    // ---- answers ----

    Object promotions() {
        return d.promotions();
    }

    /** Recommend row of one catalog (1 = hot over all, items wrapped in "entry", home_limit applies). */
    Object index(Query q) {
        int c = q.num("catalog_id", 1);
        Stream<Entry> s = inCatalog(c);
        if (c == 1 && q.get("home_limit") != null) {
            s = s.limit(q.num("home_limit", 0));
        }
        return m(String.valueOf(c), s.map(e -> c == 1 ? m("entry", entry(e)) : entry(e)).toList());
    }

    Object search(Query q) {
        List<Integer> cats = q.get("catalog_id") != null ? List.of(q.num("catalog_id", 0))
                : q.get("catalog_range") != null ? Arrays.stream(q.get("catalog_range").split(",")).map(String::trim).map(Integer::valueOf).toList()
                : null;
        List<Entry> scope = d.entries().stream().filter(e -> cats == null || e.catalog().stream().anyMatch(cats::contains)).toList();
        String kw = q.get("kw");
        String kind = q.get("kind");
        Stream<Entry> s = scope.stream()
                .filter(e -> kw == null || e.py().startsWith(kw.toUpperCase()) || e.cname().contains(kw))
                .filter(e -> !"1".equals(q.get("can_play")) || !e.platforms().isEmpty())
                .filter(e -> q.get("is_charge") == null || e.is_charge() == "1".equals(q.get("is_charge")))
                .filter(e -> q.get("country") == null || q.get("country").equals(e.country()))
                .filter(e -> q.get("year") == null || q.get("year").equals(String.valueOf(e.year())))
                .filter(e -> q.get("update_status") == null || q.get("update_status").equals(e.update()))
                .filter(e -> kind == null || e.kind().stream().map(Catalog::kindKey).anyMatch(Arrays.asList(kind.split("_"))::contains));
        String sort = q.get("sort") == null ? "rank" : q.get("sort");
        Comparator<Entry> order = switch (sort) {
            case "time" -> Comparator.comparingInt(Entry::year).reversed().thenComparing(HOT);
            case "rating" -> Comparator.comparingDouble((Entry e) -> Double.parseDouble(e.rating())).reversed();
            default -> HOT;
        };
        List<Entry> found = s.sorted(order).toList();
        int count = q.num("count", 80);
        int page = Math.max(q.num("page", 1), 1);
        Map<String, Object> reply = m("total", found.size(), "results", found.stream()
                .skip((long) (page - 1) * count).limit(count).map(e -> (Object) listed(e)).toList());
        if ("1".equals(q.get("show_options"))) {
            reply.put("options", options(scope));
        }
        return reply;
    }

    private Map<String, Object> options(List<Entry> scope) {
        Map<String, String> kinds = new LinkedHashMap<>();
        scope.forEach(e -> e.kind().forEach(k -> kinds.put(kindKey(k), kindLabel(k))));
        Map<String, String> years = new LinkedHashMap<>();
        scope.stream().map(Entry::year).distinct().sorted(Comparator.reverseOrder()).forEach(y -> years.put(String.valueOf(y), y + "年"));
        return m("country", option("地区", "country", present(scope, Entry::country, d.countries())),
                "kind", option("类型", "kind", kinds),
                "sort", m("cname", "排序", "results", List.of(m("cname", "默认", "name", "", "uri", ""),
                        m("cname", "最热", "name", "rank", "uri", "sort=rank"),
                        m("cname", "最新", "name", "time", "uri", "sort=time"),
                        m("cname", "评分", "name", "rating", "uri", "sort=rating"))),
                "update_status", option("状态", "update_status", present(scope, Entry::update, d.update_status())),
                "year", option("年份", "year", present(scope, e -> String.valueOf(e.year()), years)));
    }

    /** The labelled values that occur in the scope, in the labels' order. */
    private static Map<String, String> present(List<Entry> scope, Function<Entry, String> f, Map<String, String> labels) {
        Map<String, String> m = new LinkedHashMap<>();
        labels.forEach((v, label) -> {
            if (scope.stream().map(f).anyMatch(v::equals)) {
                m.put(v, label);
            }
        });
        return m;
    }

    private static Map<String, Object> option(String title, String key, Map<String, String> values) {
        List<Object> l = new ArrayList<>();
        l.add(m("cname", "全部", "name", "", "uri", key + "="));
        values.forEach((v, label) -> l.add(m("cname", label, "name", v, "uri", key + "=" + v)));
        return m("cname", title, "results", l);
    }

    Object live() {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < d.live().size(); i++) {
            l.add(m("name", d.live().get(i).name(), "uri", "http://www.videosite.example/api/v1/base/live/" + (i + 1)));
        }
        return l;
    }

    /** Entries of live channel n (1-based), as a search reply. */
    Object liveChannel(String n) {
        int i = n.matches("\\d+") ? Integer.parseInt(n) - 1 : -1;
        if (i < 0 || i >= d.live().size()) {
            return null;
        }
        List<Object> l = d.live().get(i).entries().stream().map(this::find).map(e -> (Object) listed(e)).toList();
        return m("total", l.size(), "results", l);
    }

    Object tvbg() {
        return m("images", d.tvbg());
    }

    Object detail(Query q) {
        Entry e = find(q.get("entry_id"));
        if (e == null) {
            return null;
        }
        Map<String, Object> basic = entry(e);
        basic.putAll(m("ename", e.ename(), "kind", e.kind(), "director", e.director(), "actor", e.actor(),
                "release_date", m("year", String.valueOf(e.year())), "can_play", !e.platforms().isEmpty(),
                "is_charge", e.is_charge(), "contents", e.contents(), "platform", platforms(e)));
        return m("basic", basic, "extra", m("relative_entries", related(e, q.num("relative_entries", 7))));
    }

    /** Related entries (RelatedEntryRequest). */
    Object entries(Query q) {
        Entry e = find(q.get("entry_id"));
        return e == null ? null : m("data", related(e, q.num("count", 7)));
    }

    /** One platform's episodes of an entry (the first platform when none or an unknown one is asked). */
    Object playlinks(Query q) {
        Entry e = find(q.get("entry_id"));
        if (e == null || e.platforms().isEmpty()) {
            return null;
        }
        String p = e.platforms().containsKey(q.get("platform")) ? q.get("platform") : e.platforms().keySet().iterator().next();
        int n = e.platforms().get(p);
        int count = q.num("count", n);
        count = count > 0 ? count : n;
        int from = (Math.max(q.num("page", 1), 1) - 1) * count + 1;
        List<Object> links = new ArrayList<>();
        for (int k = from; k <= n && k < from + count; k++) {
            links.add(m("id", e.id() + "_" + p + "_" + k, "thumbnail", "4/" + e.id() + "_" + k, "platform", p,
                    "title", episodeTitle(e, k), "uri", "http://www." + p + ".example/play/" + e.id() + "/" + k + ".html"));
        }
        return m("platform", platforms(e), "playlinks", m("total", n, "results", links));
    }

    private static String episodeTitle(Entry e, int k) {
        return e.catalog().contains(14) ? e.cname() : "第" + k + unit(e);
    }

    /** Stream of an episode page (url) in the asked quality, else the platform's first one. */
    Object playinfo(Query q) {
        Matcher u = PLAY_URL.matcher(String.valueOf(q.get("url")));
        Entry e = u.matches() ? find(u.group(2)) : null;
        if (e == null || !e.platforms().containsKey(u.group(1)) || Integer.parseInt(u.group(3)) > e.platforms().get(u.group(1))) {
            return null;
        }
        String p = u.group(1);
        String base = "http://media." + p + ".example/" + e.id() + "/" + u.group(3) + "/";
        List<List<String>> qs = d.platforms().get(p).qualities();
        String type = qs.stream().map(t -> t.get(1)).filter(t -> t.equals(q.get("quality"))).findFirst().orElse(qs.get(0).get(1));
        return m("page_url", q.get("url"), "video_url", base + type + ".mp4", "platform", p,
                "type_list", qs.stream().map(t -> (Object) m("name", t.get(0), "type", t.get(1), "url", base + t.get(1) + ".mp4")).toList());
    }

    /** A download URI per asked platform, in the asked order. */
    Object speedTest(Query q) {
        String ps = q.get("platforms");
        return ps == null ? List.of() : Arrays.stream(ps.split(","))
                .map(p -> (Object) m("platform", p, "uri", "http://media." + p + ".example/speed/test.bin")).toList();
    }

    /** Update state of the entries asked for with entry_id[]. */
    Object status(Query q) {
        return q.all("entry_id[]").stream().map(this::find).filter(e -> e != null)
                .map(e -> (Object) m("id", e.id(), "last_episode", last(e), "last_sort", last(e),
                        "thumb_tips", tips(e), "catalog", catalogIds(e))).toList();
    }

    Object version() {
        Version v = d.version();
        return m("version_name", v.version_name(), "update_url", "http://pub.app-updates.example/download/" + v.apk(),
                "code", v.code(), "force", v.force(), "update_time", v.update_time(), "file_size", apkSize(v.apk()), "log", v.log());
    }

    Object top10() {
        return d.top10().stream().map(t -> (Object) m("title", t.title(),
                "entries", inCatalog(t.catalog()).limit(10).map(Catalog::entry).toList())).toList();
    }

    Object galas() {
        return d.galas().stream().map(g -> (Object) m("entry", entry(find(g.entry())), "title", g.title(),
                "playbill", g.playbill())).toList();
    }

    // ---- pages and bytes ----

    boolean hasPlatform(String p) {
        return d.platforms().containsKey(p);
    }

    /** Size of a named APK, -1 if unknown. */
    int apkSize(String name) {
        return d.apks().getOrDefault(name, -1);
    }

    /** The play page of an episode on platform p, or null. */
    String playPage(String p, String path) {
        Matcher u = PLAY_URL.matcher("http://www." + p + ".example" + path);
        Entry e = u.matches() ? find(u.group(2)) : null;
        if (e == null || !e.platforms().containsKey(p) || Integer.parseInt(u.group(3)) > e.platforms().get(p)) {
            return null;
        }
        String title = e.cname() + " " + episodeTitle(e, Integer.parseInt(u.group(3)));
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + d.platforms().get(p).title() + "</p></body></html>";
    }

    /** Bytes of a media path on platform p: a stream of an episode, or the speed-test file; -1 if unknown. */
    int mediaSize(String p, String path) {
        if (path.equals("/speed/test.bin")) {
            return d.platforms().get(p).speed_bytes();
        }
        Matcher s = STREAM_PATH.matcher(path);
        Entry e = s.matches() ? find(s.group(1)) : null;
        boolean known = e != null && e.platforms().containsKey(p) && Integer.parseInt(s.group(2)) <= e.platforms().get(p)
                && d.platforms().get(p).qualities().stream().anyMatch(t -> t.get(1).equals(s.group(3)));
        return known ? STREAM_BYTES : -1;
    }
}
