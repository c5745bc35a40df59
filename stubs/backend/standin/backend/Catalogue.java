// A stand-in for the app's backend, written from the app's callers and DTOs: the catalogue it prices scans from
// (stubs/backend/catalogue.json) and the barcode rules (EAN-8/13, UPC-A, ISBN-10, 9-digit SBN with check digits).
package standin.backend;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

/**
 * Keeps the products, promotions and JSON lists that load or parse read in one go, and holds the
 * barcode rules. parse stops with an error on any product whose EAN fails the GS1 check digit. It
 * rounds prices to whole pence, gives a default weight of 0.3 and a default image of
 * /images/<ean>.png, upper-cases promotion codes, and treats a missing array as empty. normalise
 * drops spaces and dashes and pads a 9-character SBN to ISBN-10. It turns a valid ISBN-10 into its
 * 978 EAN-13 and pads a 12-digit UPC-A with a leading zero. Any other wrong length or check digit
 * gives null. setRejected is the only change made to a loaded product, and it throws for an EAN
 * that is not in the catalogue.
 */
final class Catalogue {
    /** One catalogue entry; prices are kept in pence. */
    static final class Product {
        String ean, title, author, type, image, reason;
        int pence;
        double weight;
        boolean rejected;

        String legacyType() { return Map.of("AUDIO", "Music", "FILM", "Film & TV", "GAME", "Video Games").getOrDefault(type, "Books"); }

        String typeDisplay() { return Map.of("AUDIO", "CD", "FILM", "DVD", "GAME", "Game").getOrDefault(type, "Book"); }

        /** ISBN-10 of a 978 book, or null. */
        String isbn10() {
            if (!ean.startsWith("978")) return null;
            String nine = ean.substring(3, 12);
            int sum = 0;
            for (int i = 0; i < 9; i++) sum += (10 - i) * (nine.charAt(i) - '0');
            int check = (11 - sum % 11) % 11;
            return nine + (check == 10 ? "X" : String.valueOf(check));
        }
    }

    /** A promotion code with the cart value it needs. */
    static final class Promotion {
        String code, description;
        int valuePence, minCartPence;
    }

    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Promotion> promotions = new LinkedHashMap<>();
    final List<JsonObject> addresses = new ArrayList<>();
    final List<JsonObject> dropOffLocations = new ArrayList<>();
    final List<JsonObject> charities = new ArrayList<>();
    final List<JsonObject> deletionReasons = new ArrayList<>();
    final List<JsonObject> surveys = new ArrayList<>();
    final List<JsonObject> consents = new ArrayList<>();

    /**
     * Reads the catalogue from the system property standin.catalogue, else stubs/backend/catalogue.json found
     * from the working directory upwards, else the classpath resource /catalogue.json.
     */
    static Catalogue load() {
        try {
            String configured = System.getProperty("standin.catalogue");
            if (configured != null) return parse(Files.readString(Path.of(configured)));
            for (Path dir = Path.of("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
                Path file = dir.resolve("stubs/backend/catalogue.json");
                if (Files.isRegularFile(file)) return parse(Files.readString(file));
                if (Files.isRegularFile(dir.resolve("catalogue.json")) && dir.endsWith("stubs/backend")) {
                    return parse(Files.readString(dir.resolve("catalogue.json")));
                }
            }
            try (InputStream in = Catalogue.class.getResourceAsStream("/catalogue.json")) {
                if (in != null) return parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new IllegalStateException("catalogue.json not found (set -Dstandin.catalogue=/path/to/catalogue.json)");
    }

    static Catalogue parse(String text) {
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        Catalogue c = new Catalogue();
        for (JsonElement e : root.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Product p = new Product();
            p.ean = o.get("ean").getAsString();
            if (!validCheckDigit(p.ean)) throw new IllegalStateException("Bad check digit in catalogue: " + p.ean);
            p.title = o.get("title").getAsString();
            p.author = str(o, "author");
            p.type = o.get("type").getAsString();
            p.pence = pence(o.get("price").getAsDouble());
            p.weight = o.has("weight") ? o.get("weight").getAsDouble() : 0.3;
            p.image = str(o, "image") != null ? str(o, "image") : "/images/" + p.ean + ".png";
            p.rejected = o.has("rejected") && o.get("rejected").getAsBoolean();
            p.reason = str(o, "reason");
            c.products.put(p.ean, p);
        }
        for (JsonElement e : array(root, "promotions")) {
            JsonObject o = e.getAsJsonObject();
            Promotion p = new Promotion();
            p.code = o.get("code").getAsString().toUpperCase();
            p.description = str(o, "description");
            p.valuePence = pence(o.get("value").getAsDouble());
            p.minCartPence = o.has("minCartValue") ? pence(o.get("minCartValue").getAsDouble()) : 0;
            c.promotions.put(p.code, p);
        }
        array(root, "addresses").forEach(e -> c.addresses.add(e.getAsJsonObject()));
        array(root, "dropOffLocations").forEach(e -> c.dropOffLocations.add(e.getAsJsonObject()));
        array(root, "charities").forEach(e -> c.charities.add(e.getAsJsonObject()));
        array(root, "deletionReasons").forEach(e -> c.deletionReasons.add(e.getAsJsonObject()));
        array(root, "surveys").forEach(e -> c.surveys.add(e.getAsJsonObject()));
        array(root, "consents").forEach(e -> c.consents.add(e.getAsJsonObject()));
        return c;
    }

    private static JsonArray array(JsonObject root, String name) {
        return root.has(name) ? root.getAsJsonArray(name) : new JsonArray();
    }

    static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    static int pence(double pounds) { return (int) Math.round(pounds * 100); }

    static double pounds(int pence) { return pence / 100.0; }

    void setRejected(String ean, boolean rejected) {
        Product p = products.get(ean);
        if (p == null) throw new IllegalArgumentException("Not in the catalogue: " + ean);
        p.rejected = rejected;
    }

    /**
     * Turns a scanned or typed code into the EAN-13 (or EAN-8) it names, or null when its length or check digit
     * is wrong. Accepts EAN-13, EAN-8, UPC-A (12), ISBN-10 and 9-digit SBNs; spaces and dashes are ignored.
     */
    static String normalise(String raw) {
        if (raw == null) return null;
        String code = raw.replaceAll("[\\s-]", "").toUpperCase();
        if (code.length() == 9 && code.matches("\\d{8}[\\dX]")) code = "0" + code;
        if (code.length() == 10 && code.matches("\\d{9}[\\dX]")) {
            int sum = 0;
            for (int i = 0; i < 10; i++) sum += (10 - i) * (code.charAt(i) == 'X' ? 10 : code.charAt(i) - '0');
            if (sum % 11 != 0) return null;
            String twelve = "978" + code.substring(0, 9);
            return twelve + eanCheck(twelve);
        }
        if (!code.matches("\\d+")) return null;
        if (code.length() == 12) code = "0" + code;
        if (code.length() != 13 && code.length() != 8) return null;
        return validCheckDigit(code) ? code : null;
    }

    static boolean validCheckDigit(String ean) {
        return ean.matches("\\d{8}|\\d{13}") && eanCheck(ean.substring(0, ean.length() - 1)) == ean.charAt(ean.length() - 1) - '0';
    }

    /** GS1 check digit: weights 3 and 1 from the rightmost data digit. */
    static int eanCheck(String data) {
        int sum = 0;
        for (int i = 0; i < data.length(); i++) {
            int fromRight = data.length() - 1 - i;
            sum += (data.charAt(i) - '0') * (fromRight % 2 == 0 ? 3 : 1);
        }
        return (10 - sum % 10) % 10;
    }
}
