// A stand-in for the app's backend, written from the app's callers and DTOs: the state it keeps (sessions by
// bearer token, customers, a cart per session, trades with their journey) and the rules shared by both APIs.
package standin.backend;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.*;
import standin.backend.BackendStandIn.*;
import standin.backend.Catalogue.Product;

final class Store {
    static final long TOKEN_LIFETIME_MS = 24L * 60 * 60 * 1000;
    static final int MIN_ITEMS = 10, MIN_CART_PENCE = 500;
    static final List<String> JOURNEY = List.of("SUBMITTED", "WITH_COURIER", "DELIVERED_TO_WAREHOUSE", "PROCESSING", "ACCEPTED", "PAID");
    static final List<String> ACTIVE = List.of("SUBMITTED", "AVAILABLE_FOR_PREPAYMENT", "PARTIALLY_RECEIVED", "FULLY_RECEIVED");
    static final List<String> COMPLETED = List.of("EXPIRED", "CANCELLED", "REJECTED", "PAID", "PREPAID");

    static final class Session {
        String id, token, visitorScanId;
        long expiresAt;
        Customer customer;
        Cart cart;
        final Set<String> nonces = new HashSet<>(); // issued by v1/auth/oidc/nonce, each used once
    }

    static final class Customer {
        String id, email, password, firstName, lastName, birthday, referralCode;
        JsonObject address;
        long registeredAt;
        Cart cart;
        final Set<String> identities = new HashSet<>();
        final Map<String, String> consents = new LinkedHashMap<>();
        final List<String> passwordResets = new ArrayList<>();
    }

    static final class Cart {
        String id;
        final List<Item> items = new ArrayList<>();
        String promoCode;
        int promoPence;
        final List<String> events = new ArrayList<>();

        int itemsPence() { return items.stream().mapToInt(i -> i.pence).sum(); }
    }

    static final class Item {
        String id;
        Product product;
        int pence;
        boolean boosted; // a second-chance offer was accepted
    }

    static final class Trade {
        String id, status, promoCode, collectionOption, collectionDate, phoneNumber, pinCode, qrCode;
        Customer owner;
        final List<Item> items = new ArrayList<>();
        int promoPence, labelCount = 1, labelsSent;
        JsonObject collectionAddress, payment;
        long createdAt;
        final Map<String, Long> reached = new LinkedHashMap<>();

        int valuePence() { return items.stream().mapToInt(i -> i.pence).sum() + promoPence; }
        boolean isCourier() { return "DPD_COURIER".equals(collectionOption) || "YODEL_COURIER".equals(collectionOption); }
    }

    final Catalogue catalogue;
    final SecureRandom random = new SecureRandom();
    final Map<String, Session> sessionsByToken = new HashMap<>();
    final List<Customer> customers = new ArrayList<>();
    final Map<String, Trade> trades = new LinkedHashMap<>();
    final Set<String> installations = new HashSet<>();
    final List<Map<String, Object>> surveyResponses = new ArrayList<>();
    private int sequence = 1000;

    Store(Catalogue catalogue) { this.catalogue = catalogue; }

    String randomId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    int nextSequence() { return ++sequence; }

    // ------------------------------------------------------------ sessions

    Session newSession() {
        Session s = new Session();
        s.id = randomId(8);
        s.visitorScanId = "visitor-" + randomId(6);
        s.cart = newCart();
        issueToken(s);
        return s;
    }

    /** A new token for the session; the one it replaces stays valid, so requests already sent with it still succeed. */
    void issueToken(Session s) {
        s.token = randomId(24);
        s.expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
        sessionsByToken.put(s.token, s);
    }

    /** The session of the request's bearer token; 401 when it is missing, unknown or expired. */
    Session session(Req req) {
        String token = req.bearer();
        if (token == null) throw ApiError.unauthorized("Missing access token");
        Session s = sessionsByToken.get(token);
        if (s == null) throw ApiError.unauthorized("Unknown access token");
        if (System.currentTimeMillis() >= s.expiresAt) throw ApiError.unauthorized("Access token expired");
        return s;
    }

    void expireTokens() { sessionsByToken.values().forEach(s -> s.expiresAt = 0); }

    void expireToken(String token) {
        Session s = sessionsByToken.get(token);
        if (s != null) s.expiresAt = 0;
    }

    /** The signed-in customer of a session; 400 (not 401, which would reset the app's session) otherwise. */
    Customer customer(Session s) {
        if (s.customer == null) throw new ApiError(400, "CUSTOMER_REQUIRED", "Please log in to continue.");
        return s.customer;
    }

    /** Binds a customer to the session: an empty session cart takes the customer's cart, else it becomes theirs. */
    void attach(Session s, Customer c) {
        if (c.cart != null && s.cart.items.isEmpty()) {
            s.cart = c.cart;
        } else {
            if (c.cart != null && c.cart != s.cart) s.cart.items.addAll(c.cart.items);
            c.cart = s.cart;
        }
        s.customer = c;
    }

    void detach(Session s) {
        s.customer = null;
        s.cart = newCart();
    }

    Customer byEmail(String email) {
        if (email == null) return null;
        return customers.stream().filter(c -> email.equalsIgnoreCase(c.email)).findFirst().orElse(null);
    }

    Customer byIdentity(String identity) {
        return customers.stream().filter(c -> c.identities.contains(identity)).findFirst().orElse(null);
    }

    Customer newCustomer(String email, String password, String firstName, String lastName) {
        Customer c = new Customer();
        c.id = "party-" + nextSequence();
        c.email = email;
        c.password = password;
        c.firstName = firstName;
        c.lastName = lastName;
        c.registeredAt = System.currentTimeMillis();
        for (JsonObject consent : catalogue.consents) {
            c.consents.put(consent.get("consentName").getAsString(), consent.get("defaultStatus").getAsString());
        }
        customers.add(c);
        return c;
    }

    void deleteCustomer(Customer c) {
        customers.remove(c);
        sessionsByToken.values().stream().filter(s -> s.customer == c).forEach(this::detach);
        trades.values().removeIf(t -> t.owner == c && "SAVED".equals(t.status));
    }

    // ------------------------------------------------------------ carts

    Cart newCart() {
        Cart c = new Cart();
        c.id = "cart-" + nextSequence();
        return c;
    }

    Item addItem(Cart cart, Product p) {
        Item i = new Item();
        i.id = "item-" + nextSequence();
        i.product = p;
        i.pence = p.pence;
        cart.items.add(i);
        return i;
    }

    /** Drops the applied promotion (with a PROMOTION_REMOVED event) when the cart no longer reaches its minimum. */
    void checkPromotion(Cart cart) {
        if (cart.promoCode == null) return;
        Catalogue.Promotion p = catalogue.promotions.get(cart.promoCode);
        int min = p != null ? p.minCartPence : MIN_CART_PENCE;
        if (cart.itemsPence() < min || cart.items.isEmpty()) {
            cart.promoCode = null;
            cart.promoPence = 0;
            cart.events.add("PROMOTION_REMOVED");
        }
    }

    /** Removes items the catalogue no longer accepts and returns their EANs. */
    List<String> removeRejected(Cart cart) {
        List<String> removed = new ArrayList<>();
        cart.items.removeIf(i -> {
            if (i.product.rejected && !removed.contains(i.product.ean)) removed.add(i.product.ean);
            return i.product.rejected;
        });
        if (!removed.isEmpty()) checkPromotion(cart);
        return removed;
    }

    static boolean isReferralCode(String code) { return code != null && code.matches("MM[A-Z0-9]{8}"); }

    // ------------------------------------------------------------ trades

    Trade newTrade(Customer owner, Cart cart, String status) {
        Trade t = new Trade();
        t.id = String.valueOf(4000000 + nextSequence());
        t.owner = owner;
        t.items.addAll(cart.items);
        t.promoCode = cart.promoCode;
        t.promoPence = cart.promoPence;
        t.createdAt = System.currentTimeMillis();
        t.status = status;
        if ("SAVED".equals(status)) t.reached.put("SAVED", t.createdAt);
        else t.reached.put("SUBMITTED", t.createdAt);
        trades.put(t.id, t);
        return t;
    }

    /** The caller's own trade; 404 for unknown ids or another customer's trade. */
    Trade trade(Session s, String id) {
        Trade t = id == null ? null : trades.get(id);
        if (t == null || s.customer == null || t.owner != s.customer || "DELETED".equals(t.status)) {
            throw ApiError.notFound("Trade " + id + " was not found.");
        }
        return t;
    }

    void setTradeStatus(String id, String status) {
        Trade t = trades.get(id);
        if (t == null) throw new IllegalArgumentException("No trade " + id);
        if (!ACTIVE.contains(status) && !COMPLETED.contains(status) && !List.of("SAVED", "DELETED").contains(status)) {
            throw new IllegalArgumentException("Not a trade status: " + status);
        }
        t.status = status;
        long now = System.currentTimeMillis();
        int upTo;
        switch (status) {
            case "AVAILABLE_FOR_PREPAYMENT": upTo = 1; break;
            case "PARTIALLY_RECEIVED": case "FULLY_RECEIVED": case "REJECTED": upTo = 3; break;
            case "PREPAID": upTo = 4; break;
            case "PAID": upTo = 5; break;
            default: upTo = 0;
        }
        if (!"SAVED".equals(status) && !"DELETED".equals(status)) {
            for (int i = 0; i <= upTo; i++) t.reached.putIfAbsent(JOURNEY.get(i), now);
        }
        if (List.of("CANCELLED", "EXPIRED", "REJECTED").contains(status)) t.reached.put(status, now);
    }

    static final Map<String, String> LABELS = Map.ofEntries(Map.entry("SAVED", "Saved"), Map.entry("SUBMITTED", "Submitted"),
            Map.entry("AVAILABLE_FOR_PREPAYMENT", "Available for early payment"), Map.entry("PREPAID", "Paid early"),
            Map.entry("PARTIALLY_RECEIVED", "Partially received"), Map.entry("FULLY_RECEIVED", "Received"),
            Map.entry("REJECTED", "Rejected"), Map.entry("PAID", "Paid"), Map.entry("CANCELLED", "Cancelled"),
            Map.entry("EXPIRED", "Expired"), Map.entry("WITH_COURIER", "With courier"), Map.entry("DELIVERED_TO_WAREHOUSE", "Delivered"),
            Map.entry("PROCESSING", "Processing"), Map.entry("ACCEPTED", "Accepted"));
    static final Map<String, String> MESSAGES = Map.of("SAVED", "Your trade is saved. Add it to your basket to send it.",
            "SUBMITTED", "We're waiting for your items to arrive.",
            "AVAILABLE_FOR_PREPAYMENT", "Your items are on their way. You can be paid early.",
            "PARTIALLY_RECEIVED", "We've received some of your items.",
            "FULLY_RECEIVED", "We've received your items and are checking them.",
            "PAID", "Your payment has been sent.", "PREPAID", "Your payment has been sent.",
            "REJECTED", "Your items did not pass our checks.", "CANCELLED", "This trade was cancelled.",
            "EXPIRED", "This trade expired before we received your items.");

    static String statusLabel(String status) { return LABELS.getOrDefault(status, status); }

    static String statusMessage(String status) { return MESSAGES.getOrDefault(status, ""); }
}
