// Local stand-in for the sites the app reads, for tests and the start command:
// the invented song and shop data (songs.tsv, shops.tsv) and the look-ups the replies are computed from.
package sites;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public final class Catalog {

    record Song(int id, String ky, String tj, String title, String singer, String date, int plays,
                List<String> lyrics, String lyricist, String composer) {
        String no(boolean kyBrand) { return kyBrand ? ky : tj; }
        String month() { return date.substring(0, 4) + date.substring(5, 7); }
    }

    record Shop(String brand, String name, String area, String address, String lat, String lon, String phone) {}

    /** Search codes the app sends, per brand, mapped to the field they search (same order as its six search buttons). */
    private static final Map<String, String> KY_FIELDS =
            Map.of("2", "title", "7", "singer", "1", "number", "5", "lyricist", "6", "composer", "4", "lyrics");
    private static final Map<String, String> TJ_FIELDS =
            Map.of("1", "title", "2", "singer", "16", "number", "4", "lyricist", "8", "composer", "32", "lyrics");
    /** Initial consonant of each of the 19 leading jamo, double consonants folded into their base. */
    private static final String INITIALS = "ㄱㄱㄴㄷㄷㄹㅁㅂㅂㅅㅅㅇㅈㅈㅊㅋㅌㅍㅎ";

    final List<Song> songs = new ArrayList<>();
    final List<Shop> shops = new ArrayList<>();

    /** The month the release dates in songs.tsv are written for. */
    private static final YearMonth WRITTEN_FOR = YearMonth.of(2026, 12);

    Catalog(Path dir) throws IOException {
        // Release dates are written for December 2026 and moved to the month the server runs in (see moved()),
        // so that every reply that shows or filters on a date finds this month's songs.
        for (String[] f : rows(dir.resolve("songs.tsv"), 9)) {
            songs.add(new Song(songs.size(), f[0], f[1], f[2], f[3], moved(f[4]), Integer.parseInt(f[5]),
                    List.of(f[6].split("\\|")), f[7], f[8]));
        }
        for (String[] f : rows(dir.resolve("shops.tsv"), 7)) shops.add(new Shop(f[0], f[1], f[2], f[3], f[4], f[5], f[6]));
    }

    /** A release date of songs.tsv (yyyy-MM-dd) moved by the whole months from 2026-12 to this month; the day is kept, or the month's last. */
    public static String moved(String written) {
        return LocalDate.parse(written).plusMonths(ChronoUnit.MONTHS.between(WRITTEN_FOR, YearMonth.now())).toString();
    }

    private static List<String[]> rows(Path file, int columns) throws IOException {
        List<String[]> out = new ArrayList<>();
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            if (line.isBlank()) continue;
            String[] f = line.split("\t", -1);
            if (f.length < columns) throw new IOException(file + ": short row: " + line);
            out.add(f);
        }
        return out;
    }

    /** The brand's songs (those with a number at that brand), by number. */
    List<Song> brand(boolean ky) {
        return songs.stream().filter(s -> !s.no(ky).isEmpty()).sorted(Comparator.comparing(s -> s.no(ky))).toList();
    }

    List<Song> search(boolean ky, String code, String text) {
        String field = (ky ? KY_FIELDS : TJ_FIELDS).getOrDefault(code, "title");
        String t = norm(text);
        if (t.isEmpty()) return List.of();
        Function<Song, String> get = switch (field) {
            case "singer" -> Song::singer;
            case "lyricist" -> Song::lyricist;
            case "composer" -> Song::composer;
            case "lyrics" -> s -> String.join(" ", s.lyrics());
            default -> Song::title;
        };
        if (field.equals("number")) return brand(ky).stream().filter(s -> s.no(ky).startsWith(t)).toList();
        return brand(ky).stream().filter(s -> norm(get.apply(s)).contains(t)).toList();
    }

    /** Songs released in month yyyyMM, newest first. */
    List<Song> month(boolean ky, String yyyyMM) {
        return brand(ky).stream().filter(s -> s.month().equals(yyyyMM))
                .sorted(Comparator.comparing(Song::date).thenComparing(s -> s.no(ky)).reversed()).toList();
    }

    /** Songs by play count, highest first; released on or before {@code until} (yyyy-MM-dd) when it is given. */
    List<Song> hits(boolean ky, String until) {
        return brand(ky).stream().filter(s -> until == null || s.date().compareTo(until) <= 0)
                .sorted(Comparator.comparingInt(Song::plays).reversed()).toList();
    }

    /** Songs whose title starts with the initial consonant ㄱ..ㅎ or the letter A..Z given; "0" for all other titles. */
    List<Song> index(boolean ky, String key) {
        String k = key == null ? "" : key.trim().toUpperCase(Locale.ROOT);
        return brand(ky).stream().filter(s -> initial(s.title()).equals(k)).sorted(Comparator.comparing(Song::title)).toList();
    }

    static String initial(String title) {
        char c = title.isEmpty() ? ' ' : title.charAt(0);
        if (c >= 0xAC00 && c <= 0xD7A3) return String.valueOf(INITIALS.charAt((c - 0xAC00) / 588));
        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) return String.valueOf(Character.toUpperCase(c));
        return "0";
    }

    Song byKy(String no) {
        return songs.stream().filter(s -> !s.ky().isEmpty() && s.ky().equals(no)).findFirst().orElse(null);
    }

    /** The brand's shops whose area or address contains the keyword. */
    List<Shop> shops(String brand, String keyword) {
        String k = norm(keyword);
        if (k.isEmpty()) return List.of();
        return shops.stream().filter(s -> s.brand().equals(brand) && norm(s.area() + " " + s.address()).contains(k)).toList();
    }

    /** Songs (either brand) whose title or singer contains every word of the query. */
    List<Song> videos(String query) {
        List<String> words = query == null ? List.of()
                : List.of(query.trim().split("\\s+")).stream().map(Catalog::norm).filter(w -> !w.isEmpty()).toList();
        if (words.isEmpty()) return List.of();
        return songs.stream().filter(s -> words.stream().allMatch(w -> norm(s.title() + s.singer()).contains(w))).toList();
    }

    static String norm(String s) {
        return s == null ? "" : s.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }

    /** Page n (1-based) of size rows; past the end, an empty list. */
    static <T> List<T> page(List<T> all, int n, int size) {
        int from = (Math.max(n, 1) - 1) * size;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }
}
