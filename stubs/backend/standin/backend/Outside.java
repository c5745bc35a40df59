// A stand-in for the app's backend and for the outside services its bookshelf scan calls (data/bookshelf: Roboflow
// spine detection, Gemini recognition through the SDK stand-in, Open Library and Google Books searches), written
// from the app's callers and DTOs and answered from the catalogue. Also serves product images, the web pages and
// the experiment SDK's datafile.
//
// Images made here (product covers, /bookshelf/shelf.png) carry each item's EAN as a strip of 54 cells along their
// long side: a dark start cell, 13 digits of 4 bits (dark = 1), a dark end cell. Detection finds the spines by
// colour; recognition reads that strip back, in either direction, from a cropped and possibly rotated spine.
package standin.backend;

import static standin.backend.BackendStandIn.obj;

import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import standin.backend.BackendStandIn.*;
import standin.backend.Catalogue.Product;

final class Outside {
    static final Color SHELF = new Color(60, 110, 60);
    static final int CELLS = 54;

    private final Catalogue catalogue;

    Outside(Catalogue catalogue) { this.catalogue = catalogue; }

    Res handle(Req req) {
        String path = req.path;
        boolean get = req.method.equals("GET");
        if (get && path.matches("/images/\\d{8,13}\\.png")) {
            Product p = catalogue.products.get(path.substring(8, path.length() - 4));
            if (p == null) throw ApiError.notFound("No image for " + path);
            return png(cover(p.ean));
        }
        if (get && path.equals("/bookshelf/shelf.png")) {
            String eans = req.q("eans");
            if (eans == null || eans.isBlank()) throw ApiError.badRequest("eans=ean1,ean2,... is required");
            return png(shelf(Arrays.asList(eans.split(","))));
        }
        if (get && path.matches("/openlibrary/search\\.json/?")) return openLibrary(req);
        if (get && path.equals("/googlebooks/books/v1/volumes")) return googleBooks(req.q("q"));
        if (req.method.equals("POST") && path.startsWith("/roboflow/")) return roboflow(req);
        if (req.method.equals("POST") && path.equals("/gemini/generate")) return gemini(req.json());
        if (get && path.matches("/datafiles/[^/]+\\.json")) return optimizelyDatafile();
        if (get && (path.startsWith("/pages/") || path.matches("/[a-z]{2}(-[a-z]{2})?/[A-Za-z0-9._/-]+"))) return page(req);
        return null;
    }

    /** The experiment SDK's datafile for any SDK key: a project that runs no experiment, so each decision takes its default. */
    private static Res optimizelyDatafile() {
        return Res.json(obj("version", "4", "accountId", "0", "projectId", "0", "revision", "1", "anonymizeIP", true,
                "experiments", List.of(), "featureFlags", List.of(), "rollouts", List.of(), "events", List.of(),
                "audiences", List.of(), "attributes", List.of(), "groups", List.of()));
    }

    private static Res png(BufferedImage image) { return new Res(200, "image/png", pngBytes(image)); }

    static byte[] pngBytes(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static Res page(Req req) {
        String path = req.path.replace("&", "&amp;").replace("<", "&lt;");
        String query = req.exchange.getRequestURI().getQuery();
        String extra = query == null ? "" : "<p>" + query.replace("&", "&amp;").replace("<", "&lt;") + "</p>";
        return Res.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>"
                + path + "</h1>" + extra + "<p>Page served by the backend stand-in.</p></body></html>");
    }

    // ------------------------------------------------------------ images with the EAN strip

    private static Color colourFor(String seed, int min) {
        int h = seed.hashCode();
        return new Color(min + Math.floorMod(h, 256 - min), min + Math.floorMod(h >> 8, 256 - min), min + Math.floorMod(h >> 16, 256 - min));
    }

    private static boolean[] cells(String ean) {
        boolean[] cells = new boolean[CELLS];
        cells[0] = cells[CELLS - 1] = true;
        String code = ean.length() == 8 ? "00000" + ean : ean;
        for (int d = 0; d < 13; d++) {
            int v = code.charAt(d) - '0';
            for (int b = 0; b < 4; b++) cells[1 + d * 4 + b] = (v >> (3 - b) & 1) == 1;
        }
        return cells;
    }

    /** Draws the strip from (x, y) along the long axis (vertical when vertical is true). */
    private static void drawStrip(Graphics2D g, String ean, int x, int y, int length, int thickness, boolean vertical) {
        boolean[] cells = cells(ean);
        g.setColor(Color.BLACK);
        for (int i = 0; i < CELLS; i++) {
            if (!cells[i]) continue;
            int from = i * length / CELLS, to = (i + 1) * length / CELLS;
            if (vertical) g.fillRect(x, y + from, thickness, to - from);
            else g.fillRect(x + from, y, to - from, thickness);
        }
    }

    static BufferedImage cover(String ean) {
        BufferedImage img = new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(colourFor(ean, 170));
        g.fillRect(0, 0, 200, 300);
        drawStrip(g, ean, 80, 16, 270, 40, true);
        g.dispose();
        return img;
    }

    /** One shelf of upright spines, left to right in the given order. */
    static BufferedImage shelf(List<String> eans) {
        int w = 60 + eans.size() * 70, h = 520;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(SHELF);
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < eans.size(); i++) {
            String ean = eans.get(i).trim();
            int x = 30 + i * 70, top = 40 + (i % 3) * 15, bottom = 490;
            g.setColor(colourFor(ean, 170));
            g.fillRect(x, top, 56, bottom - top);
            drawStrip(g, ean, x + 18, top + 20, bottom - top - 40, 20, true);
        }
        g.dispose();
        return img;
    }

    /** A 21 x 21 pattern standing for a locker QR code, derived from the text. */
    static byte[] codeImage(String text) {
        Random bits = new Random(text.hashCode());
        BufferedImage img = new BufferedImage(168, 168, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 168, 168);
        g.setColor(Color.BLACK);
        for (int i = 0; i < 21 * 21; i++) if (bits.nextBoolean()) g.fillRect(i % 21 * 8, i / 21 * 8, 8, 8);
        g.dispose();
        return pngBytes(img);
    }

    private static int luminance(int rgb) {
        return (int) (0.299 * (rgb >> 16 & 255) + 0.587 * (rgb >> 8 & 255) + 0.114 * (rgb & 255));
    }

    /** Reads the EAN strip of an image (any rotation in steps of 90 degrees), or null. */
    String readStrip(BufferedImage img) {
        boolean horizontal = img.getWidth() >= img.getHeight();
        int length = horizontal ? img.getWidth() : img.getHeight(), across = horizontal ? img.getHeight() : img.getWidth();
        for (double at : new double[] {0.5, 0.45, 0.55, 0.4, 0.6}) {
            int line = (int) (across * at);
            boolean[] dark = new boolean[length];
            for (int i = 0; i < length; i++) dark[i] = luminance(horizontal ? img.getRGB(i, line) : img.getRGB(line, i)) < 70;
            int first = -1, last = -1;
            for (int i = 0; i < length; i++) if (dark[i]) { if (first < 0) first = i; last = i; }
            double cell = (last - first + 1) / (double) CELLS;
            if (first < 0 || cell < 2) continue;
            boolean[] bits = new boolean[CELLS];
            for (int k = 0; k < CELLS; k++) {
                int centre = (int) (first + (k + 0.5) * cell), reach = Math.max(0, (int) (cell / 4)), hits = 0, n = 0;
                for (int i = Math.max(0, centre - reach); i <= Math.min(length - 1, centre + reach); i++, n++) if (dark[i]) hits++;
                bits[k] = hits * 2 > n;
            }
            for (int pass = 0; pass < 2; pass++) {
                String ean = digits(bits, pass == 1);
                if (ean != null && catalogue.products.containsKey(ean)) return ean;
            }
        }
        return null;
    }

    private static String digits(boolean[] bits, boolean reversed) {
        StringBuilder sb = new StringBuilder();
        for (int d = 0; d < 13; d++) {
            int v = 0;
            for (int b = 0; b < 4; b++) v = v << 1 | (bits[reversed ? CELLS - 2 - (d * 4 + b) : 1 + d * 4 + b] ? 1 : 0);
            if (v > 9) return null;
            sb.append(v);
        }
        String code = sb.toString();
        if (code.startsWith("00000") && Catalogue.validCheckDigit(code.substring(5))) return code.substring(5);
        return Catalogue.validCheckDigit(code) ? code : null;
    }

    private static BufferedImage decodeImage(String base64) {
        String data = base64.replaceFirst("^data:[^,]*,", "").replaceAll("\\s", "");
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(data)));
            if (img == null) throw ApiError.badRequest("The image could not be read.");
            return img;
        } catch (IllegalArgumentException | IOException e) {
            throw ApiError.badRequest("The image is not valid base64 image data.");
        }
    }

    // ------------------------------------------------------------ Roboflow and Gemini

    private Res roboflow(Req req) {
        String key = req.q("api_key");
        // Any non-blank api_key is accepted, unlike Roboflow, which rejects keys it does not know.
        if (key == null || key.isBlank()) return Res.json(401, obj("message", "This method requires an api_key."));
        double minConfidence = req.q("confidence") == null ? 0.4 : Double.parseDouble(req.q("confidence"));
        String body = req.text().trim();
        if (body.contains("%")) body = Req.decode(body);
        BufferedImage img = decodeImage(body);
        int w = img.getWidth(), h = img.getHeight();
        // Spines are found by colour. A spine column is one where more than half the pixels differ
        // from the top-left pixel's colour, and Roboflow instead runs a trained detection model.
        // The confidence below comes only from how much of the box is filled, and it always lies
        // between 0.6 and 0.99.
        Color bg = new Color(img.getRGB(0, 0));
        boolean[] spineColumn = new boolean[w];
        for (int x = 0; x < w; x++) {
            int other = 0;
            for (int y = 0; y < h; y++) if (!near(img.getRGB(x, y), bg)) other++;
            spineColumn[x] = other * 2 > h;
        }
        List<Map<String, Object>> predictions = new ArrayList<>();
        for (int x = 0; x < w; x++) {
            if (!spineColumn[x]) continue;
            int start = x;
            while (x < w && spineColumn[x]) x++;
            int end = x - 1;
            if (end - start + 1 < 8) continue;
            int top = -1, bottom = -1, filled = 0;
            for (int y = 0; y < h; y++) {
                int other = 0;
                for (int c = start; c <= end; c++) if (!near(img.getRGB(c, y), bg)) other++;
                if (other * 2 > end - start + 1) { if (top < 0) top = y; bottom = y; filled++; }
            }
            if (top < 0 || bottom - top < 16) continue;
            double confidence = Math.min(0.99, 0.6 + 0.4 * filled / (double) (bottom - top + 1));
            if (confidence < minConfidence) continue;
            int bw = end - start + 1, bh = bottom - top + 1;
            predictions.add(obj("x", start + bw / 2.0, "y", top + bh / 2.0, "width", bw, "height", bh,
                    "confidence", Math.round(confidence * 1000) / 1000.0, "class", "book-spine"));
        }
        return Res.json(obj("predictions", predictions, "image", obj("width", w, "height", h)));
    }

    private static boolean near(int rgb, Color c) {
        int dr = (rgb >> 16 & 255) - c.getRed(), dg = (rgb >> 8 & 255) - c.getGreen(), db = (rgb & 255) - c.getBlue();
        return dr * dr + dg * dg + db * db < 50 * 50;
    }

    /** Body {"prompt": "...", "image": "<base64 PNG/JPEG>"} from the SDK stand-in; answers {"text": "{author,title}" or "null"}. */
    private Res gemini(JsonObject body) {
        // The prompt is never read. The answer depends only on the EAN strip found in the image,
        // and only books in the catalogue are named, unlike Gemini, which answers the prompt from
        // what the image shows.
        String image = Catalogue.str(body, "image");
        if (image == null) throw ApiError.badRequest("An image is required.");
        String ean = readStrip(decodeImage(image));
        Product p = ean == null ? null : catalogue.products.get(ean);
        String text = p == null || !p.type.equals("BOOK") ? "null" : BackendStandIn.GSON.toJson(obj("author", p.author, "title", p.title));
        return Res.json(obj("text", text, "model", Catalogue.str(body, "model")));
    }

    // ------------------------------------------------------------ Open Library and Google Books

    /** Lower-case words of a query as the app sends it ("+" for spaces, some characters pre-escaped). */
    private static Set<String> words(String raw) {
        if (raw == null) return new HashSet<>();
        String text = raw.replace("+", " ");
        try {
            text = Req.decode(text);
        } catch (IllegalArgumentException ignored) {
            // a lone "%" stays as it is
        }
        Set<String> words = new HashSet<>();
        for (String w : text.toLowerCase(Locale.UK).split("[^\\p{L}\\p{Nd}]+")) if (w.length() > 1) words.add(w);
        return words;
    }

    private static int overlap(Set<String> query, String text) {
        Set<String> have = words(text);
        return (int) query.stream().filter(have::contains).count();
    }

    /** Books matching the words, best first: every given part must share a word, and q must share half its words. */
    private List<Product> search(String title, String author, String q) {
        Set<String> t = words(title), a = words(author), all = words(q);
        List<Object[]> scored = new ArrayList<>();
        for (Product p : catalogue.products.values()) {
            if (!p.type.equals("BOOK")) continue;
            int ts = overlap(t, p.title), as = overlap(a, String.valueOf(p.author)), qs = overlap(all, p.title + " " + p.author);
            boolean ok = (!t.isEmpty() || !a.isEmpty() || !all.isEmpty())
                    && (t.isEmpty() || ts > 0) && (a.isEmpty() || as > 0) && (all.isEmpty() || qs * 2 >= all.size());
            if (ok) scored.add(new Object[] {ts + as + qs, p});
        }
        scored.sort((x, y) -> Integer.compare((int) y[0], (int) x[0]));
        return scored.stream().map(x -> (Product) x[1]).collect(Collectors.toList());
    }

    private Res openLibrary(Req req) {
        List<Map<String, Object>> docs = new ArrayList<>();
        // Results are only the catalogue's books that pass the word-overlap test in search, unlike
        // Open Library's own full-text search over its whole collection.
        for (Product p : search(req.q("title"), req.q("author"), req.q("q"))) {
            List<String> isbns = new ArrayList<>(List.of(p.ean));
            if (p.isbn10() != null) isbns.add(p.isbn10());
            docs.add(obj("isbn", isbns, "author_name", List.of(String.valueOf(p.author)), "title", p.title));
        }
        // Every match comes back in one page with start fixed at 0, and paging parameters are
        // ignored, unlike Open Library, which pages its results.
        return Res.json(obj("numFound", docs.size(), "start", 0, "docs", docs));
    }

    private Res googleBooks(String q) {
        if (q == null || q.isBlank()) return Res.json(400, obj("error", obj("code", 400, "message", "Missing query.")));
        List<Map<String, Object>> items = new ArrayList<>();
        // Only catalogue books matching by word overlap are returned, all at once, with totalItems
        // equal to their count. The startIndex and maxResults parameters are ignored, unlike
        // Google Books, which returns ten items by default and pages with those parameters.
        for (Product p : search(null, null, q)) {
            List<Map<String, Object>> ids = new ArrayList<>(List.of(obj("type", "ISBN_13", "identifier", p.ean)));
            if (p.isbn10() != null) ids.add(obj("type", "ISBN_10", "identifier", p.isbn10()));
            items.add(obj("kind", "books#volume", "volumeInfo", obj("title", p.title, "authors", List.of(String.valueOf(p.author)),
                    "industryIdentifiers", ids)));
        }
        return Res.json(obj("kind", "books#volumes", "totalItems", items.size(), "items", items.isEmpty() ? null : items));
    }
}
