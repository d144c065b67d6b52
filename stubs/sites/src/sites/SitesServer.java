// Local stand-in for the sites the app reads, for tests and the start command.
// One JDK HttpServer (127.0.0.1:80) and HttpsServer (127.0.0.1:443) answer every host the app reads,
// dispatching on the Host header and path; each reply is computed from the request and the data in songs.tsv / shops.tsv.
package sites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import sites.Catalog.Shop;
import sites.Catalog.Song;

public final class SitesServer {

    private static final Charset UTF8 = StandardCharsets.UTF_8, EUCKR = Charset.forName("EUC-KR");
    private static final String SERVICE = "/app/karaoke_book/";
    private static final Pattern THUMB = Pattern.compile("/vi/([A-Za-z0-9_-]{11})/(default|mqdefault|hqdefault)\\.jpg");

    private record Reply(int status, String type, byte[] body) {}

    private static final Reply NOT_FOUND = text(404, "not found");

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static volatile Catalog data;
    private static volatile Path dir;

    private SitesServer() {}

    /** Loads the data and starts HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443. A second call does nothing. */
    public static synchronized void start() throws Exception {
        if (http != null) return;
        Path d = Path.of(System.getProperty("sites.dir", "stubs/sites"));
        Catalog c = new Catalog(d);
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(d.resolve("server.p12"))) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        InetAddress lo = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        HttpServer h = HttpServer.create(new InetSocketAddress(lo, 80), 0);
        HttpsServer s;
        try {
            s = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
        } catch (Exception e) {
            h.stop(0);
            throw e;
        }
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        dir = d;
        data = c;
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "sites"); t.setDaemon(true); return t; });
        for (HttpServer x : List.of(h, s)) {
            x.createContext("/", SitesServer::handle);
            x.setExecutor(pool);
            x.start();
        }
        http = h;
        https = s;
    }

    public static void main(String[] a) throws Exception {
        start();
        System.out.println("sites: http://127.0.0.1:80 and https://127.0.0.1:443, data " + dir.toAbsolutePath());
        Thread.currentThread().join();
    }

    /** While a file "fail" is in the data directory, the app's XML service hosts answer HTTP 500 to everything. */
    private static boolean serviceFailing() {
        return Files.exists(dir.resolve("fail"));
    }

    // ---------------------------------------------------------------- dispatch

    private static void handle(HttpExchange ex) {
        try {
            ex.getRequestBody().readAllBytes();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String rawPath = ex.getRequestURI().getRawPath(), path = rawPath.toLowerCase(Locale.ROOT);
            String query = ex.getRequestURI().getRawQuery();
            Reply r;
            try {
                r = switch (host) {
                    case "karaoke.example", "karaoke-search.example" -> serviceFailing() ? text(500, "service failing") : service(path, query);
                    case "dncenter.ikaraoke.kr" -> kySite(path, query);
                    case "m.tjmedia.co.kr" -> tjSite(path, query);
                    case "m.keumyoung.kr" -> lyricsSite(path, query);
                    case "www.googleapis.com" -> youtube(path, query);
                    case "i.ytimg.com" -> thumbnail(rawPath);
                    default -> NOT_FOUND;
                };
            } catch (IllegalArgumentException e) { // malformed %-escape in the query
                r = text(400, "bad request");
            }
            ex.getResponseHeaders().set("Content-Type", r.type());
            ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
            ex.getResponseBody().write(r.body());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw, Charset cs) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.putIfAbsent(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), cs), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), cs));
        }
        return m;
    }

    private static int num(Map<String, String> q, String key, int def) {
        try { return Integer.parseInt(q.getOrDefault(key, "").trim()); } catch (NumberFormatException e) { return def; }
    }

    private static String two(String s) { return s == null ? "" : s.length() == 1 ? "0" + s : s; }

    // ---------------------------------------------------------------- the app's XML service

    private static Reply service(String path, String raw) {
        if (!path.startsWith(SERVICE)) return NOT_FOUND;
        String ep = path.substring(SERVICE.length());
        boolean euc = ep.equals("kumyoung_search.php") || ep.equals("kumyoung_search_index.php")
                || ep.equals("kumyoung_village_feeltong.php") || ep.equals("tjmedia_song_roomsearch.php");
        Map<String, String> q = query(raw, euc ? EUCKR : UTF8);
        int page = num(q, "page", 1), intPage = num(q, "intPage", 1);
        return switch (ep) {
            case "kumyoung_search_newsong.php" -> songXml(Catalog.page(data.month(true, q.get("date")), page, 20), true);
            case "tjmedia_song_monthnew.php" -> songXml(data.month(false, q.get("YY") + two(q.get("MM"))), false);
            case "kumyoung_search_hitsong.php" -> songXml(Catalog.page(data.hits(true, null), page, 20), true);
            case "tjmedia_song_monthpopular.php" -> songXml(Catalog.page(data.hits(false, null), 1, 50), false);
            case "kumyoung_search.php" -> songXml(Catalog.page(data.search(true, q.get("sch_sel"), q.get("sch_txt")), page, 20), true);
            case "tjmedia_search.php" -> songXml(Catalog.page(data.search(false, q.get("strType"), q.get("strText")), intPage, 15), false);
            case "kumyoung_search_index.php" -> songXml(Catalog.page(data.index(true, q.get("s_value")), page, 20), true);
            case "kumyoung_village_feeltong.php" -> shopXml(Catalog.page(data.shops("KY", q.get("keyword")), page, 10));
            case "tjmedia_song_roomsearch.php" -> shopXml(Catalog.page(data.shops("TJ", q.get("strText")), intPage, 10));
            default -> NOT_FOUND;
        };
    }

    private static Reply songXml(List<Song> songs, boolean ky) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<list>\n");
        for (Song s : songs) {
            b.append("<element><bunho>").append(s.no(ky)).append("</bunho><title>").append(esc(s.title()))
             .append("</title><singer>").append(esc(s.singer())).append("</singer><book>")
             .append(esc(String.join("<br>", s.lyrics()))).append("</book></element>\n");
        }
        return reply("text/xml", b.append("</list>\n"));
    }

    private static Reply shopXml(List<Shop> shops) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<list>\n");
        for (Shop s : shops) {
            b.append("<element><shop>").append(esc(s.name())).append("</shop><area>").append(esc(s.area()))
             .append("</area><address>").append(esc(s.address())).append("</address><lat>").append(s.lat())
             .append("</lat><lon>").append(s.lon()).append("</lon><tell>").append(s.phone()).append("</tell></element>\n");
        }
        return reply("text/xml", b.append("</list>\n"));
    }

    // ---------------------------------------------------------------- KY pages (read as UTF-8)

    private static Reply kySite(String path, String raw) {
        Map<String, String> q = query(raw, UTF8);
        int page = num(q, "page", 1);
        if (path.equals("/songroom/s_list.asp")) { // hits chart: rank, change, number, title, singer
            StringBuilder rows = new StringBuilder();
            List<Song> top = Catalog.page(data.hits(true, null), 1, 50);
            for (int i = 0; i < top.size(); i++) {
                Song s = top.get(i);
                rows.append("<tr><td>").append(i + 1).append("</td><td>-</td><td>").append(s.ky()).append("</td><td title=\"")
                    .append(esc(s.title())).append("\">").append(esc(s.title())).append("</td><td>").append(esc(s.singer())).append("</td></tr>\n");
            }
            return html("인기곡", "<div class=\"resultTit\"><strong>인기곡</strong> <strong>" + top.size() + "</strong>곡</div>\n"
                    + "<table class=\"typeRank\">\n<thead><tr><th>순위</th><th>변동</th><th>곡번호</th><th>곡명</th><th>가수</th></tr></thead>\n<tbody>\n"
                    + rows + "</tbody>\n</table>");
        }
        if (!path.equals("/songroom/sh_list.asp")) return NOT_FOUND;
        String type = q.getOrDefault("PTYPE", ""), label;
        List<Song> all;
        switch (type) {
            case "T" -> { all = data.search(true, q.get("search_field"), q.get("search_value")); label = q.getOrDefault("search_value", ""); }
            case "M" -> { all = data.month(true, q.get("s_date")); label = q.getOrDefault("s_date", ""); }
            case "I" -> { all = data.index(true, q.get("search_idx")); label = q.getOrDefault("search_idx", ""); }
            default -> { return NOT_FOUND; }
        }
        String head = "<div class=\"resultTit\"><strong>" + esc(label) + "</strong> 검색결과 <strong>" + all.size()
                + "</strong>곡 <em>" + all.size() + "</em></div>\n";
        if (type.equals("T") && all.isEmpty()) return html("노래검색", head + "<div class=\"noresultstitle\">검색결과가 없습니다.</div>");
        StringBuilder rows = new StringBuilder();
        List<Song> part = Catalog.page(all, page, 20);
        for (int i = 0; i < part.size(); i++) {
            Song s = part.get(i);
            rows.append("<tr><td>").append((Math.max(page, 1) - 1) * 20 + i + 1).append("</td><td>").append(s.ky()).append("</td><td title=\"")
                .append(esc(s.title())).append("\">").append(esc(s.title())).append("</td><td>").append(esc(s.singer())).append("</td></tr>\n");
        }
        return html("노래검색", head + "<table class=\"typeRank\">\n<thead><tr><th>순위</th><th>곡번호</th><th>곡명</th><th>가수</th></tr></thead>\n<tbody>\n"
                + rows + "</tbody>\n</table>");
    }

    // ---------------------------------------------------------------- TJ pages (read as UTF-8; header row inside the first tbody)

    private static Reply tjSite(String path, String raw) {
        Map<String, String> q = query(raw, UTF8);
        switch (path) {
            case "/tjsong/song_search_result.asp" -> {
                List<Song> part = Catalog.page(data.search(false, q.get("strType"), q.get("strText")), num(q, "intPage", 1), 15);
                String rows = part.isEmpty() ? "<tr><td colspan=\"3\">검색결과를 찾을수 없습니다.</td></tr>\n" : tjRows(part, null);
                return tjTable("곡 검색", "<tr><th>곡번호</th><th>곡제목</th><th>가수</th></tr>\n" + rows);
            }
            case "/tjsong/song_monthnew.asp" -> {
                return tjTable("이달의 신곡", "<tr><th>곡번호</th><th>곡제목</th><th>가수</th></tr>\n"
                        + tjRows(data.month(false, q.get("YY") + two(q.get("MM"))), null));
            }
            case "/tjsong/song_popular.asp" -> {
                String until = q.containsKey("EYY") ? q.get("EYY") + "-" + two(q.get("EMM")) + "-" + two(q.get("EDD")) : null;
                List<Song> top = Catalog.page(data.hits(false, until), 1, 50);
                return tjTable("인기곡", "<tr><th>순위</th><th>곡번호</th><th>곡제목</th><th>가수</th></tr>\n" + tjRows(top, 1));
            }
            default -> { return NOT_FOUND; }
        }
    }

    /** Rows of number, title, singer; led by a rank cell counting from firstRank when it is given. */
    private static String tjRows(List<Song> songs, Integer firstRank) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < songs.size(); i++) {
            Song s = songs.get(i);
            b.append("<tr>");
            if (firstRank != null) b.append("<td>").append(firstRank + i).append("</td>");
            b.append("<td>").append(s.tj()).append("</td><td>").append(esc(s.title())).append("</td><td>").append(esc(s.singer())).append("</td></tr>\n");
        }
        return b.toString();
    }

    private static Reply tjTable(String title, String rows) {
        return html(title, "<h2>" + title + "</h2>\n<table class=\"board_type1\">\n<tbody>\n" + rows + "</tbody>\n</table>");
    }

    // ---------------------------------------------------------------- lyrics page and its style sheet

    private static Reply lyricsSite(String path, String raw) {
        if (path.equals("/styles/popup.css")) {
            return reply("text/css", ".popup2{padding:10px;font-size:15px;line-height:1.7;color:#222}\n"
                    + ".popup2 .title{font-size:17px;margin:0}\n.popup2 .singer{color:#666;margin:2px 0 8px}\n"
                    + ".lyrics,.lyrice_text{white-space:normal}\n");
        }
        if (!path.equals("/popup/lyrics.asp")) return NOT_FOUND;
        Song s = data.byKy(query(raw, UTF8).getOrDefault("songseq", "").trim());
        String title = s == null ? "" : esc(s.title()), singer = s == null ? "" : esc(s.singer());
        String lyrics = s == null ? "" : String.join("<br>", s.lyrics().stream().map(SitesServer::lyricsLine).toList());
        return reply("text/html", "<!DOCTYPE html>\n<html lang=\"ko\">\n<head><meta charset=\"utf-8\"><title>가사보기</title>"
                + "<link rel=\"stylesheet\" href=\"/styles/popup.css\"></head>\n<body>\n<div class=\"popup2\">\n"
                + "<h2 class=\"title\">" + title + "</h2>\n<p class=\"singer\">" + singer + "</p>\n"
                + "<div class=\"lyrics\">" + lyrics + "</div>\n</div>\n</body>\n</html>\n");
    }

    /** A lyrics line as the site writes it: escaped, and each character EUC-KR lacks as a numeric reference escaped once more ("&amp;#49968;"). */
    private static String lyricsLine(String line) {
        StringBuilder b = new StringBuilder();
        line.codePoints().mapToObj(Character::toString)
            .forEach(c -> b.append(EUCKR.newEncoder().canEncode(c) ? esc(c) : "&amp;#" + c.codePointAt(0) + ";"));
        return b.toString();
    }

    // ---------------------------------------------------------------- video search JSON and thumbnails

    private static Reply youtube(String path, String raw) {
        if (!path.equals("/youtube/v3/search")) return NOT_FOUND;
        // Any key parameter in the query is ignored, so this search answers without credentials.
        // The YouTube Data API refuses a search request that carries no API key or OAuth token.
        Map<String, String> q = query(raw, UTF8);
        // maxResults is clamped into 0..50 here, and a missing or non-numeric value falls back to
        // 5. The YouTube Data API has the same default and range, but it rejects an out-of-range
        // value with an error instead of clamping it.
        int max = Math.min(Math.max(num(q, "maxResults", 5), 0), 50);
        String token = q.getOrDefault("pageToken", "");
        // Page tokens here are "P" followed by the start offset. For example, with maxResults 10,
        // P20 starts the third page at item 20; any other token starts at item 0. The real API
        // hands out opaque tokens that a client cannot build for itself.
        int from = token.matches("P\\d+") ? Integer.parseInt(token.substring(1)) : 0;
        List<Song> all = data.videos(q.get("q"));
        List<Song> part = from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + max));
        // Unlike a real search reply, neither the response nor its items carry an etag field.
        // totalResults is the exact count of matches rather than the API's estimate.
        StringBuilder b = new StringBuilder("{\n \"kind\": \"youtube#searchListResponse\",\n");
        if (from + max < all.size() && max > 0) b.append(" \"nextPageToken\": \"P").append(from + max).append("\",\n");
        if (from > 0) b.append(" \"prevPageToken\": \"P").append(Math.max(0, from - max)).append("\",\n");
        b.append(" \"regionCode\": \"KR\",\n \"pageInfo\": {\"totalResults\": ").append(all.size())
         .append(", \"resultsPerPage\": ").append(max).append("},\n \"items\": [");
        for (int i = 0; i < part.size(); i++) {
            Song s = part.get(i);
            String id = String.format("kv%09d", s.id()), at = s.date() + "T09:00:00Z", img = "https://i.ytimg.com/vi/" + id + "/";
            b.append(i == 0 ? "\n" : ",\n")
             .append("  {\"kind\": \"youtube#searchResult\", \"id\": {\"kind\": \"youtube#video\", \"videoId\": \"").append(id).append("\"},\n")
             .append("   \"snippet\": {\"publishedAt\": \"").append(at).append("\", \"channelId\": \"UCk4raokeStandInChannel0\",\n")
             .append("    \"title\": \"").append(json(s.singer() + " - " + s.title() + " (노래방 ver.)")).append("\",\n")
             .append("    \"description\": \"").append(json(s.singer() + "의 '" + s.title() + "' 노래방 반주 영상입니다.")).append("\",\n")
             .append("    \"thumbnails\": {\"default\": {\"url\": \"").append(img).append("default.jpg\", \"width\": 120, \"height\": 90},")
             .append(" \"medium\": {\"url\": \"").append(img).append("mqdefault.jpg\", \"width\": 320, \"height\": 180},")
             .append(" \"high\": {\"url\": \"").append(img).append("hqdefault.jpg\", \"width\": 480, \"height\": 360}},\n")
             .append("    \"channelTitle\": \"노래방 반주 채널\", \"liveBroadcastContent\": \"none\", \"publishTime\": \"").append(at).append("\"}}");
        }
        return reply("application/json", b.append(part.isEmpty() ? "]\n}\n" : "\n ]\n}\n"));
    }

    private static Reply thumbnail(String rawPath) throws java.io.IOException {
        Matcher m = THUMB.matcher(rawPath);
        if (!m.matches()) return NOT_FOUND;
        // Only default, mqdefault and hqdefault are served, at 120x90, 320x180 and 480x360, the
        // same sizes as i.ytimg.com. The pattern rejects names such as sddefault or maxresdefault,
        // which the real host also serves, so those answer 404 here.
        int w = switch (m.group(2)) { case "default" -> 120; case "mqdefault" -> 320; default -> 480; };
        int h = w == 320 ? 180 : w * 3 / 4;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        // The image is one flat colour whose hue comes from the low byte of the id's hash, so one
        // id always gives the same colour. i.ytimg.com instead returns a still taken from the
        // video.
        g.setColor(Color.getHSBColor((m.group(1).hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return new Reply(200, "image/jpeg", out.toByteArray());
    }

    // ---------------------------------------------------------------- helpers

    private static Reply html(String title, String body) {
        return reply("text/html", "<!DOCTYPE html>\n<html lang=\"ko\">\n<head><meta charset=\"utf-8\"><title>" + title
                + "</title></head>\n<body>\n" + body + "\n</body>\n</html>\n");
    }

    private static Reply reply(String type, CharSequence body) {
        return new Reply(200, type + "; charset=UTF-8", body.toString().getBytes(UTF8));
    }

    private static Reply text(int status, String body) {
        return new Reply(status, "text/plain; charset=UTF-8", body.getBytes(UTF8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String json(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.toString();
    }
}
