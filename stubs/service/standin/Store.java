// Stand-in for the unreachable BusinessObject web service: its data, seeded from a plain file.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in service's tables by kind: the seed tables ("user", "outlet", "client", "competitor",
 * "brand", "category", "subcategory", "model", "candidate", "activity", "slab", "visibility",
 * "subvisibility") and the records the app sends ("attendance", "sales", "stock", "visits",
 * "competitions", "vmCompetitions"). Each record is a map of field to text; a record without an
 * "id" field gets "ID", its 1-based position in its kind. All access locks this object.
 */
public class Store {
    private final Map<String, List<Map<String, String>>> kinds = new HashMap<>();

    /**
     * Reads the seed file: "@kind|field|..." names the fields of a kind, "kind|value|..." adds a
     * record, "#" starts a comment; a value "today" or "today-N" becomes that day as yyyyMMdd.
     */
    public static Store load(Path seed) {
        Store store = new Store();
        Map<String, String[]> fields = new HashMap<>();
        try {
            for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\|", -1);
                if (parts[0].startsWith("@")) {
                    fields.put(parts[0].substring(1), Arrays.copyOfRange(parts, 1, parts.length));
                    continue;
                }
                Map<String, String> record = new LinkedHashMap<>();
                String[] names = fields.get(parts[0]);
                for (int i = 0; i < names.length; i++) {
                    String value = parts[i + 1];
                    record.put(names[i], value.startsWith("today") ? day(value) : value);
                }
                store.add(parts[0], record);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return store;
    }

    private static String day(String value) {
        int back = value.length() > 5 ? Integer.parseInt(value.substring(6)) : 0;
        return LocalDate.now().minusDays(back).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** A copy of the records of a kind, in the order they were added. */
    public synchronized List<Map<String, String>> records(String kind) {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> record : all(kind)) {
            copy.add(new LinkedHashMap<>(record));
        }
        return copy;
    }

    /** Adds a record (giving it an "ID" when it has no "id") and returns it. */
    public synchronized Map<String, String> add(String kind, Map<String, String> record) {
        List<Map<String, String>> list = all(kind);
        if (!record.containsKey("id")) {
            record.put("ID", String.valueOf(list.size() + 1));
        }
        list.add(record);
        return record;
    }

    /** The live list of a kind. */
    synchronized List<Map<String, String>> all(String kind) {
        return kinds.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** The live records of a kind that pass the test. */
    synchronized List<Map<String, String>> select(String kind, Predicate<Map<String, String>> test) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> record : all(kind)) {
            if (test.test(record)) {
                found.add(record);
            }
        }
        return found;
    }

    /** The first record of a kind whose field has this value, or an empty map. */
    synchronized Map<String, String> find(String kind, String field, String value) {
        List<Map<String, String>> found = select(kind, is(field, value));
        return found.isEmpty() ? new HashMap<String, String>() : found.get(0);
    }

    /** Tests that a record's field equals the value (never true for a null value). */
    static Predicate<Map<String, String>> is(String field, String value) {
        return record -> value != null && value.equals(record.get(field));
    }
}
