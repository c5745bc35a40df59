// A stand-in for the app's backend: the gateway API (v1/..., v2/...) written from the app's Retrofit services
// (*RemoteService.kt) and DTOs. JSON keys follow the @SerializedName names; errors use the app's error envelope.
package standin.backend;

import static standin.backend.BackendStandIn.obj;
import static standin.backend.Catalogue.pounds;
import static standin.backend.Catalogue.str;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.stream.Collectors;
import standin.backend.BackendStandIn.*;
import standin.backend.Catalogue.Product;
import standin.backend.Store.*;

/**
 * Routes a request by its method and path. POST v1/auth/token opens a new session. Every other
 * route first looks up the session through store.session. Exact routes go through the switch, and
 * paths with a wildcard go through match, which decodes each "*" segment. An unknown route returns
 * null. Amounts stay in pence and become pounds only in JSON. Field errors are collected in a
 * FieldErrors and thrown together, and other failures are thrown as ApiError. In the basket flow,
 * scan normalises the EAN, validation removes rejected items and works out the limits, and
 * checkout repeats the v1 validation, builds a Trade and gives the session and customer a new
 * cart.
 */
final class Gateway {
    static final List<String> COLLECTION_OPTIONS = List.of("IN_POST", "COLLECT_PLUS", "DPD_COURIER", "YODEL_COURIER");
    static final List<String> DROP_OFF_OPTIONS = List.of("IN_POST", "COLLECT_PLUS", "FEDEX");
    static final List<String> PAYMENT_OPTIONS = List.of("BANK_TRANSFER", "EXT_PAYPAL", "CHEQUE_PAY");
    static final Map<String, String> DETAILS = Map.of("BANK_TRANSFER", "bankTransferDetails", "EXT_PAYPAL", "payPalDetails", "CHEQUE_PAY", "chequeDetails");
    static final String EMAIL = "^[^\\s@]+@[^\\s@]+\\.[^\\s@]{2,}$";
    static final String PAYPAL_EMAIL = "^[^-][a-zA-Z0-9_.+-]+@((\\[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
    static final String POSTCODE = "^([Gg][Ii][Rr] 0[Aa]{2})|((([A-Za-z][0-9]{1,2})|(([A-Za-z][A-Ha-hJ-Yj-y][0-9]{1,2})|(([A-Za-z][0-9][A-Za-z])|([A-Za-z][A-Ha-hJ-Yj-y][0-9][A-Za-z]?))))\\s?[0-9][A-Za-z]{2})$";
    static final String NO_RESULTS = "No results found for this requests.";

    private final BackendStandIn server;
    private final Store store;
    private final Catalogue catalogue;

    Gateway(BackendStandIn server, Store store, Catalogue catalogue) {
        this.server = server;
        this.store = store;
        this.catalogue = catalogue;
    }

    /** Path has no leading slash, e.g. "v1/me/cart". Returns null for an unknown route. */
    Res handle(Req req, String path) {
        String m = req.method;
        if (path.equals("v1/auth/token") && m.equals("POST")) return token(store.newSession());
        Session s = store.session(req);
        if (path.equals("v1/auth/token") && m.equals("PUT")) {
            store.issueToken(s);
            return token(s);
        }
        String[] p;
        switch (m + " " + path) {
            case "POST v1/auth/login": return login(s, req.json());
            case "POST v1/auth/logout": store.detach(s); return Res.empty(204);
            case "POST v1/auth/password": return forgotPassword(req.json());
            case "GET v1/auth/oidc/nonce": return nonce(s);
            case "POST v1/auth/oidc/login": return oidcLogin(s, req.json());
            case "POST v1/auth/facebook": return facebookLogin(s, req.json());
            case "POST v1/customers": return register(s, req.json());
            case "GET v1/me": return Res.json(me(s));
            case "PATCH v1/me": return updateMe(s, req.json());
            case "DELETE v1/me": return deleteMe(s, req.json());
            case "PUT v1/me/address": return updateAddress(s, req.json());
            case "PUT v1/me/password": return changePassword(s, req.json());
            case "GET v1/deletion-reasons": return Res.json(obj("deletionReasons", catalogue.deletionReasons));
            case "GET v2/me/consents": return consents(s);
            case "PUT v2/me/consents": return updateConsent(s, req.json());
            case "GET v1/me/cart": return cart(s);
            case "POST v1/me/cart/scan": return scan(s, req.json());
            case "POST v1/me/cart/apply-promotion": return applyPromotion(s, req.json());
            case "DELETE v1/me/cart/remove-promotion":
                s.cart.promoCode = null;
                s.cart.promoPence = 0;
                return Res.empty(204);
            case "POST v1/me/cart/validate": return Res.json(validation(s, false));
            case "POST v2/me/cart/validate": return Res.json(validation(s, true));
            case "POST v1/me/cart/checkout": case "POST v2/me/cart/checkout": return checkout(s, req.json());
            case "GET v1/checkout/collection-options":
                return Res.json(obj("options", COLLECTION_OPTIONS, "availability", availability(), "response_code", 1));
            case "GET v1/checkout/payment-options": return Res.json(obj("paymentOptions", PAYMENT_OPTIONS));
            case "GET v1/addresses": return addressSearch(req.q("query"));
            case "POST v1/referrer-promotion/referee": case "GET v1/referrer-promotion/referee": return referee(s);
            case "POST v1/referrer-promotion/offer": case "GET v1/referrer-promotion/offer": return referralOffer(s);
            case "GET v1/products": return products(req.query.getOrDefault("eans", List.of()));
            case "GET v1/products/most-wanted": return mostWanted(req.q("page"), req.q("limit"));
            case "GET v1/surveys": return surveys(s, req.q("phase"));
            default: break;
        }
        if (m.equals("DELETE") && (p = match(path, "v1/me/cart/items/*")) != null) {
            Item item = item(s.cart, p[0]);
            s.cart.items.remove(item);
            store.checkPromotion(s.cart);
            return Res.empty(204);
        }
        if ((p = match(path, "v1/me/cart/items/*/second-chance-offer")) != null) {
            if (m.equals("GET")) return secondChance(s, p[0]);
            if (m.equals("POST")) return acceptSecondChance(s, p[0]);
        }
        if (m.equals("POST") && (p = match(path, "v1/checkout/payment-options/*/validate")) != null) {
            FieldErrors fe = new FieldErrors();
            validatePaymentDetails(fe, p[0], req.json());
            fe.throwIfAny();
            return Res.empty(204);
        }
        if (m.equals("GET") && (p = match(path, "v1/addresses/*")) != null) return Res.json(addressById(p[0]));
        if (m.equals("GET") && (p = match(path, "v1/collections/*/drop-off-locations")) != null) {
            return dropOffLocations(p[0], req.q("latitude"), req.q("longitude"), req.q("postcode"));
        }
        if (m.equals("POST") && (p = match(path, "v1/surveys/*/response")) != null) return surveyResponse(s, p[0], req.json());
        if (m.equals("GET") && (p = match(path, "v1/trades/*")) != null) return Res.json(tradeJson(store.trade(s, p[0])));
        return null;
    }

    static String[] match(String path, String pattern) {
        String[] a = path.split("/"), b = pattern.split("/");
        if (a.length != b.length) return null;
        List<String> captured = new ArrayList<>();
        for (int i = 0; i < a.length; i++) {
            if (b[i].equals("*")) captured.add(Req.decode(a[i]));
            else if (!a[i].equals(b[i])) return null;
        }
        return captured.toArray(new String[0]);
    }

    // ------------------------------------------------------------ authentication

    private Res token(Session s) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return Res.json(obj("token", s.token, "expiresAt", f.format(new Date(s.expiresAt))));
    }

    private Res login(Session s, JsonObject b) {
        Customer c = store.byEmail(str(b, "username"));
        String password = str(b, "password");
        if (c == null || c.password == null || !c.password.equals(password)) {
            throw new ApiError(400, "INVALID_CREDENTIALS", "The email address or password you entered is incorrect.");
        }
        store.attach(s, c);
        return Res.empty(204);
    }

    private Res forgotPassword(JsonObject b) {
        String email = str(b, "email");
        FieldErrors fe = new FieldErrors();
        fe.require(email != null && email.matches(EMAIL), "email", "Email", "Please enter a valid email address.");
        fe.throwIfAny();
        Customer c = store.byEmail(email);
        if (c != null) c.passwordResets.add(store.randomId(12));
        return Res.empty(204);
    }

    private Res nonce(Session s) {
        String nonce = store.randomId(16);
        s.nonces.add(nonce);
        return Res.json(obj("nonce", nonce));
    }

    /** Claims of an unsigned or signed JWT (the signature is not checked), or null for an opaque token. */
    static JsonObject jwtClaims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) return null;
        try {
            JsonElement e = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Res oidcLogin(Session s, JsonObject b) {
        String idToken = str(b, "idToken");
        if (idToken == null || idToken.isBlank()) throw ApiError.badRequest("An ID token is required.");
        JsonObject claims = jwtClaims(idToken);
        String nonce = str(claims, "nonce");
        if (nonce != null && !s.nonces.remove(nonce)) throw ApiError.badRequest("The sign-in request has expired. Please try again.");
        JsonObject customer = b.has("customer") && b.get("customer").isJsonObject() ? b.getAsJsonObject("customer") : null;
        String first = str(customer, "firstName") != null ? str(customer, "firstName") : str(claims, "given_name");
        String last = str(customer, "lastName") != null ? str(customer, "lastName") : str(claims, "family_name");
        String subject = str(claims, "sub") != null ? str(claims, "sub") : idToken;
        return sso(s, "google:" + subject, str(claims, "email"), first, last);
    }

    private Res facebookLogin(Session s, JsonObject b) {
        String accessToken = str(b, "accessToken");
        String nonce = str(b, "nonce");
        if (accessToken == null || accessToken.isBlank()) throw ApiError.badRequest("A Facebook access token is required.");
        if (nonce == null || !s.nonces.remove(nonce)) throw ApiError.badRequest("The sign-in request has expired. Please try again.");
        JsonObject claims = jwtClaims(accessToken);
        String subject = str(claims, "sub") != null ? str(claims, "sub") : accessToken;
        return sso(s, "facebook:" + subject, str(claims, "email"), str(claims, "given_name"), str(claims, "family_name"));
    }

    /** Signs in the customer of an outside identity; 201 when the account is new. */
    private Res sso(Session s, String identity, String email, String first, String last) {
        Customer c = store.byIdentity(identity);
        if (c == null && email != null) c = store.byEmail(email);
        boolean created = c == null;
        if (created) c = store.newCustomer(email, null, first, last);
        c.identities.add(identity);
        store.attach(s, c);
        return Res.empty(created ? 201 : 200);
    }

    private Res register(Session s, JsonObject b) {
        String email = str(b, "email"), password = str(b, "password");
        FieldErrors fe = new FieldErrors();
        fe.require(notBlank(str(b, "firstName")), "firstName", "NotBlank", "Please enter your first name.");
        fe.require(notBlank(str(b, "lastName")), "lastName", "NotBlank", "Please enter your last name.");
        fe.require(email != null && email.matches(EMAIL), "email", "Email", "Please enter a valid email address.");
        checkPassword(fe, "password", password);
        fe.throwIfAny();
        if (store.byEmail(email) != null) throw ApiError.conflict("An account with this email address already exists.");
        Customer c = store.newCustomer(email, password, str(b, "firstName").trim(), str(b, "lastName").trim());
        store.attach(s, c);
        return Res.empty(201);
    }

    static void checkPassword(FieldErrors fe, String name, String password) {
        String pw = password == null ? "" : password;
        fe.require(pw.length() >= 8, name, "Size", "Your password must be at least 8 characters long.");
        fe.require(pw.matches(".*[A-Z].*"), name, "Pattern", "Your password must contain an uppercase letter.");
        fe.require(pw.matches(".*[a-z].*"), name, "Pattern", "Your password must contain a lowercase letter.");
        fe.require(pw.matches(".*\\d.*"), name, "Pattern", "Your password must contain a number.");
        fe.require(pw.matches("(?s).*[!#$\"%&'()*+,.\\-/:;<>=?@\\[\\]~`_{}|^\\\\].*"), name, "Pattern",
                "Your password must contain a special character.");
    }

    static boolean notBlank(String s) { return s != null && !s.isBlank(); }

    // ------------------------------------------------------------ customer

    private Map<String, Object> me(Session s) {
        Customer c = s.customer;
        Map<String, Object> account = c == null ? null : obj("firstName", c.firstName, "lastName", c.lastName,
                "email", c.email, "birthday", c.birthday, "address", c.address);
        return obj("accountDetails", account, "customerMetadata", obj(
                "authenticated", c != null,
                "visitorScanId", c != null ? "visitor-" + c.id : s.visitorScanId,
                "cartId", s.cart.id,
                "region", "GB",
                "partyId", c != null ? c.id : null,
                "registrationDateEpochMilli", c != null ? c.registeredAt : null));
    }

    private Res updateMe(Session s, JsonObject b) {
        Customer c = store.customer(s);
        String first = str(b, "firstName"), last = str(b, "lastName"), email = str(b, "email"), birthday = str(b, "birthday");
        FieldErrors fe = new FieldErrors();
        if (first != null) fe.require(notBlank(first), "firstName", "NotBlank", "Please enter your first name.");
        if (last != null) fe.require(notBlank(last), "lastName", "NotBlank", "Please enter your last name.");
        if (email != null) fe.require(email.matches(EMAIL), "email", "Email", "Please enter a valid email address.");
        if (birthday != null) fe.require(birthday.matches("^(0[0-9]|1[0-2])/(19|20)\\d\\d$"), "birthday", "Pattern", "Please enter your birthday as MM/YYYY.");
        fe.throwIfAny();
        Customer other = store.byEmail(email);
        if (other != null && other != c) throw ApiError.conflict("An account with this email address already exists.");
        if (first != null) c.firstName = first.trim();
        if (last != null) c.lastName = last.trim();
        if (email != null) c.email = email.trim();
        if (birthday != null) c.birthday = birthday;
        return Res.empty(204);
    }

    private Res updateAddress(Session s, JsonObject b) {
        Customer c = store.customer(s);
        FieldErrors fe = new FieldErrors();
        JsonObject address = checkAddress(fe, "", b);
        fe.throwIfAny();
        c.address = address;
        return Res.empty(204);
    }

    /** Checks an Address body and returns a copy with only the Address keys. */
    static JsonObject checkAddress(FieldErrors fe, String prefix, JsonObject a) {
        if (a == null) {
            fe.add(prefix.isEmpty() ? "address" : prefix.substring(0, prefix.length() - 1), "NotNull", "Please enter an address.");
            return null;
        }
        fe.require(notBlank(str(a, "addressLine1")) || notBlank(str(a, "houseNumber")) || notBlank(str(a, "company")),
                prefix + "addressLine1", "NotBlank", "Please enter the first line of the address.");
        fe.require(notBlank(str(a, "city")), prefix + "city", "NotBlank", "Please enter a town or city.");
        String postcode = str(a, "postcode");
        fe.require(postcode != null && postcode.trim().matches(POSTCODE), prefix + "postcode", "Pattern", "Please enter a valid UK postcode.");
        JsonObject copy = new JsonObject();
        for (String key : List.of("houseNumber", "city", "company", "postcode", "addressLine1", "addressLine2", "addressLine3", "county", "latitude", "longitude")) {
            if (a.has(key) && !a.get(key).isJsonNull()) copy.add(key, a.get(key));
        }
        return copy;
    }

    private Res changePassword(Session s, JsonObject b) {
        Customer c = store.customer(s);
        FieldErrors fe = new FieldErrors();
        fe.require(c.password == null || c.password.equals(str(b, "oldPassword")), "oldPassword", "Match", "Your current password is incorrect.");
        checkPassword(fe, "password", str(b, "password"));
        fe.throwIfAny();
        c.password = str(b, "password");
        return Res.empty(204);
    }

    private Res deleteMe(Session s, JsonObject b) {
        Customer c = store.customer(s);
        List<String> keys = catalogue.deletionReasons.stream().map(r -> r.get("key").getAsString()).collect(Collectors.toList());
        List<String> reasons = new ArrayList<>();
        if (b.has("reasons") && b.get("reasons").isJsonArray()) b.getAsJsonArray("reasons").forEach(e -> reasons.add(e.getAsString()));
        FieldErrors fe = new FieldErrors();
        fe.require(!reasons.isEmpty() && keys.containsAll(reasons), "reasons", "NotEmpty", "Please choose a reason.");
        if (reasons.contains("OTHER")) fe.require(notBlank(str(b, "otherText")), "otherText", "NotBlank", "Please tell us your reason.");
        fe.require(c.password == null || c.password.equals(str(b, "password")), "password", "Match", "Your password is incorrect.");
        fe.throwIfAny();
        boolean openTrades = store.trades.values().stream().anyMatch(t -> t.owner == c && Store.ACTIVE.contains(t.status));
        if (openTrades) throw ApiError.conflict("You can't delete your account while you have open trades.");
        store.deleteCustomer(c);
        return Res.empty(204);
    }

    private Res consents(Session s) {
        Customer c = store.customer(s);
        List<Map<String, Object>> list = new ArrayList<>();
        c.consents.forEach((name, status) -> list.add(obj("consentType", consentType(name), "consentName", name, "status", status)));
        return Res.json(obj("consents", list));
    }

    private String consentType(String name) {
        return catalogue.consents.stream().filter(k -> name.equals(str(k, "consentName")))
                .map(k -> str(k, "consentType")).findFirst().orElse(null);
    }

    private Res updateConsent(Session s, JsonObject b) {
        Customer c = store.customer(s);
        String name = str(b, "consentName"), status = str(b, "status");
        FieldErrors fe = new FieldErrors();
        fe.require(name != null && consentType(name) != null, "consentName", "Known", "Unknown consent.");
        fe.require("ENABLED".equals(status) || "DISABLED".equals(status), "status", "Pattern", "Status must be ENABLED or DISABLED.");
        fe.throwIfAny();
        c.consents.put(name, status);
        return Res.empty(204);
    }

    // ------------------------------------------------------------ cart

    static Map<String, Object> currency() { return obj("id", "GBP", "displayValue", "£"); }

    private Map<String, Object> itemJson(Item i) {
        String status = i.pence >= 150 ? "IN_DEMAND" : i.pence >= 40 ? "WANTED" : "RECYCLE";
        String label = i.pence >= 150 ? "In demand" : i.pence >= 40 ? "Wanted" : "Recycle";
        return obj("cartItemId", i.id, "itemType", obj("id", i.product.type, "displayValue", i.product.typeDisplay()),
                "itemDisplayStatus", obj("id", status, "displayValue", label), "ean", i.product.ean,
                "author", i.product.author, "title", i.product.title, "offer", pounds(i.pence));
    }

    private Res cart(Session s) {
        Cart c = s.cart;
        Map<String, Object> json = obj("cartId", c.id, "currency", currency(),
                "items", c.items.stream().map(this::itemJson).collect(Collectors.toList()),
                "appliedPromotion", c.promoCode == null ? null : obj("promoCode", c.promoCode, "value", pounds(c.promoPence)),
                "totalOffer", pounds(c.itemsPence() + c.promoPence),
                "events", c.events.stream().map(e -> obj("type", e)).collect(Collectors.toList()));
        c.events.clear();
        return Res.json(json);
    }

    private Res scan(Session s, JsonObject b) {
        String scanType = str(b, "scanType");
        if (!List.of("CAMERA", "MANUAL_ENTRY", "BOOKSHELF_SCAN").contains(scanType)) throw ApiError.badRequest("Unknown scan type.");
        String ean = Catalogue.normalise(str(b, "ean"));
        if (ean == null) throw ApiError.unprocessable("INVALID_BARCODE", "This barcode isn't valid. Please check the number and try again.");
        Product p = catalogue.products.get(ean);
        if (p == null) throw ApiError.unprocessable("ITEM_NOT_FOUND", "Sorry, we don't recognise this item so we can't make an offer.");
        if (p.rejected) {
            throw ApiError.unprocessable("ITEM_REJECTED", p.reason != null ? p.reason : "Sorry, we are not buying this item at the moment.");
        }
        return Res.json(obj("cartItem", itemJson(store.addItem(s.cart, p))));
    }

    private Item item(Cart cart, String id) {
        return cart.items.stream().filter(i -> i.id.equals(id)).findFirst()
                .orElseThrow(() -> ApiError.notFound("This item is not in your basket."));
    }

    static int boosted(Item i) { return (int) Math.round(i.pence * 1.2); }

    static boolean eligible(Item i) { return !i.boosted && i.pence >= 20 && !i.product.rejected; }

    private Res secondChance(Session s, String id) {
        Item i = item(s.cart, id);
        boolean ok = eligible(i);
        return Res.json(obj("eligible", ok, "boostedPrice", pounds(ok ? boosted(i) : i.pence), "boostedPricePercentage", ok ? 20 : 0));
    }

    private Res acceptSecondChance(Session s, String id) {
        Item i = item(s.cart, id);
        if (!eligible(i)) throw ApiError.conflict("This offer is no longer available.");
        i.pence = boosted(i);
        i.boosted = true;
        return Res.empty(204);
    }

    private Res applyPromotion(Session s, JsonObject b) {
        String code = str(b, "promotionCode");
        code = code == null ? "" : code.trim().toUpperCase();
        if (code.isEmpty()) {
            new FieldErrors().add("promotionCode", "NotBlank", "Please enter a promo code.").throwIfAny();
        }
        Cart cart = s.cart;
        int value, min;
        if (Store.isReferralCode(code)) {
            String wanted = code;
            Customer referrer = store.customers.stream().filter(c -> wanted.equals(c.referralCode)).findFirst().orElse(null);
            if (referrer == null) throw new ApiError(400, "PROMOTION_NOT_FOUND", "This promo code isn't valid.");
            if (referrer == s.customer) throw new ApiError(400, "PROMOTION_NOT_ALLOWED", "You can't use your own referral code.");
            value = 500;
            min = Store.MIN_CART_PENCE;
        } else {
            Catalogue.Promotion p = catalogue.promotions.get(code);
            if (p == null) throw new ApiError(400, "PROMOTION_NOT_FOUND", "This promo code isn't valid.");
            value = p.valuePence;
            min = p.minCartPence;
        }
        if (cart.itemsPence() < min || cart.items.isEmpty()) {
            throw new ApiError(400, "PROMOTION_NOT_APPLICABLE",
                    String.format(Locale.UK, "Your basket needs to be worth at least £%.2f to use this code.", pounds(min)));
        }
        cart.promoCode = code;
        cart.promoPence = value;
        return Res.empty(204);
    }

    private Map<String, Object> validation(Session s, boolean v2) {
        Cart cart = s.cart;
        List<String> removed = store.removeRejected(cart);
        int count = cart.items.size(), value = cart.itemsPence();
        boolean referral = Store.isReferralCode(cart.promoCode);
        int missingItems = referral ? 0 : Math.max(0, Store.MIN_ITEMS - count);
        int missingPence = Math.max(0, Store.MIN_CART_PENCE - value);
        boolean valid = missingItems == 0 && missingPence == 0;
        float progress = Math.round(Math.min(1f, Math.min(referral ? 1f : count / (float) Store.MIN_ITEMS, value / (float) Store.MIN_CART_PENCE)) * 1000) / 10f;
        String items = missingItems + (missingItems == 1 ? " more item" : " more items");
        String cash = String.format(Locale.UK, "£%.2f more", pounds(missingPence));
        String message = valid ? "Your basket is ready to check out."
                : missingPence == 0 ? "Add " + items + " to complete your trade."
                : missingItems == 0 ? "Add " + cash + " to complete your trade."
                : "Add " + items + " and " + cash + " to complete your trade.";
        Map<String, Object> limits = valid ? null : obj("currency", currency(), "missingItemCount", missingItems,
                "missingCartValue", pounds(missingPence), "validCartThresholdPercentage", progress);
        if (!v2) return obj("valid", valid, "message", message, "removedEans", removed, "cartLimits", limits);
        return obj("valid", valid, "removedEans", removed, "cartLimits", limits, "duplicatedItems", duplicates(s));
    }

    /** V2 duplicates: EANs in the cart more than once, and EANs the customer has already traded. */
    private Map<String, Object> duplicates(Session s) {
        Map<String, List<Item>> byEan = new LinkedHashMap<>();
        s.cart.items.forEach(i -> byEan.computeIfAbsent(i.product.ean, k -> new ArrayList<>()).add(i));
        List<Map<String, Object>> inCart = new ArrayList<>(), traded = new ArrayList<>();
        byEan.forEach((ean, items) -> {
            Product p = items.get(0).product;
            List<String> ids = items.stream().map(i -> i.id).collect(Collectors.toList());
            boolean tradedBefore = s.customer != null && store.trades.values().stream().anyMatch(t -> t.owner == s.customer
                    && !List.of("SAVED", "DELETED", "CANCELLED").contains(t.status)
                    && t.items.stream().anyMatch(i -> i.product.ean.equals(ean)));
            if (tradedBefore) traded.add(obj("ean", ean, "title", p.title, "author", String.valueOf(p.author), "cartItemIdsToRemove", ids));
            else if (ids.size() > 1) inCart.add(obj("ean", ean, "title", p.title, "author", String.valueOf(p.author), "cartItemIdsToRemove", ids.subList(1, ids.size())));
        });
        return obj("tradedItems", traded, "cartItems", inCart);
    }

    static List<String> availability() {
        List<String> days = new ArrayList<>();
        for (LocalDate d = LocalDate.now().plusDays(1); days.size() < 5; d = d.plusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) days.add(d.toString());
        }
        return days;
    }

    private Res checkout(Session s, JsonObject b) {
        Customer c = store.customer(s);
        Map<String, Object> validation = validation(s, false);
        if (!((List<?>) validation.get("removedEans")).isEmpty()) {
            throw ApiError.conflict("Some items are no longer accepted and were removed from your basket.");
        }
        if (!(Boolean) validation.get("valid")) throw new ApiError(400, "CART_INVALID", (String) validation.get("message"));
        JsonObject collection = b.has("collection") && b.get("collection").isJsonObject() ? b.getAsJsonObject("collection") : new JsonObject();
        JsonObject payment = b.has("payment") && b.get("payment").isJsonObject() ? b.getAsJsonObject("payment") : new JsonObject();
        FieldErrors fe = new FieldErrors();
        String type = str(collection, "type");
        fe.require(COLLECTION_OPTIONS.contains(type), "collection.type", "OneOf", "Please choose how to send your items.");
        boolean courier = "DPD_COURIER".equals(type) || "YODEL_COURIER".equals(type);
        JsonObject address = null;
        Integer labels = null;
        if (courier) {
            fe.require(availability().contains(str(collection, "collectionDate")), "collection.collectionDate", "OneOf", "Please choose a collection date.");
            String phone = str(collection, "phoneNumber") == null ? "" : str(collection, "phoneNumber").replaceAll("[\\s()-]", "").replaceFirst("^\\+44", "0");
            fe.require(phone.matches("0\\d{9,10}"), "collection.phoneNumber", "Pattern", "Please enter a valid UK phone number.");
            address = checkAddress(fe, "collection.collectionAddress.", collection.has("collectionAddress") && collection.get("collectionAddress").isJsonObject()
                    ? collection.getAsJsonObject("collectionAddress") : null);
            if (collection.has("courierLabelCount") && !collection.get("courierLabelCount").isJsonNull()) {
                labels = collection.get("courierLabelCount").getAsInt();
                fe.require(labels >= 1 && labels <= 99, "collection.courierLabelCount", "Range", "Please choose between 1 and 99 boxes.");
            }
        }
        String paymentType = str(payment, "type");
        JsonObject details = new JsonObject();
        if (PAYMENT_OPTIONS.contains(paymentType)) details.add(DETAILS.get(paymentType), payment);
        validatePaymentDetails(fe, paymentType, details, "payment.");
        fe.throwIfAny();
        Trade t = store.newTrade(c, s.cart, "SUBMITTED");
        t.collectionOption = type;
        if (courier) {
            t.collectionDate = str(collection, "collectionDate");
            t.phoneNumber = str(collection, "phoneNumber");
            t.collectionAddress = address;
            if (labels != null) t.labelCount = labels;
        }
        if ("IN_POST".equals(type)) {
            t.pinCode = String.format("%06d", store.random.nextInt(1_000_000));
            t.qrCode = Base64.getEncoder().encodeToString(Outside.codeImage(t.id + ":" + t.pinCode));
        }
        t.payment = payment;
        s.cart = store.newCart();
        c.cart = s.cart;
        return Res.json(obj("tradeId", t.id, "promoCode", t.promoCode));
    }

    void validatePaymentDetails(FieldErrors fe, String option, JsonObject details) { validatePaymentDetails(fe, option, details, ""); }

    /** PaymentDetails rules; with a prefix ("payment.") the flat checkout keys are named instead of the nested ones. */
    private void validatePaymentDetails(FieldErrors fe, String option, JsonObject details, String prefix) {
        if (!PAYMENT_OPTIONS.contains(option)) {
            fe.add(prefix.isEmpty() ? "paymentOption" : prefix + "type", "OneOf", "This payment option isn't available.");
            return;
        }
        String group = DETAILS.get(option);
        JsonObject d = details.has(group) && details.get(group).isJsonObject() ? details.getAsJsonObject(group) : null;
        String at = prefix.isEmpty() ? group + "." : prefix;
        if (d == null) {
            fe.add(prefix.isEmpty() ? group : prefix + "type", "NotNull", "Please enter your payment details.");
            return;
        }
        switch (option) {
            case "BANK_TRANSFER": {
                String name = str(d, "accountName"), number = str(d, "accountNumber"), sort = str(d, "sortCode");
                fe.require(name != null && name.trim().matches("[A-Za-z][A-Za-z '.&-]{1,69}"), at + "accountName", "Pattern", "Please enter the name on the account.");
                fe.require(number != null && number.matches("[0-9]{7,9}"), at + "accountNumber", "Pattern", "Please enter a valid account number.");
                String digits = sort == null ? "" : sort.replace("-", "");
                fe.require(digits.matches("\\d{6}") && !digits.equals("000000"), at + "sortCode", "Pattern", "Please enter a valid 6-digit sort code.");
                break;
            }
            case "EXT_PAYPAL": {
                String email = str(d, "email");
                fe.require(email != null && email.matches(PAYPAL_EMAIL), at + "email", "Email", "Please enter a valid PayPal email address.");
                break;
            }
            default: {
                fe.require(notBlank(str(d, "fullName")), at + "fullName", "NotBlank", "Please enter the name to write on the cheque.");
                checkAddress(fe, at + "chequeAddress.", d.has("chequeAddress") && d.get("chequeAddress").isJsonObject() ? d.getAsJsonObject("chequeAddress") : null);
            }
        }
    }

    // ------------------------------------------------------------ addresses and drop-off locations

    private static String line(JsonObject a) {
        List<String> parts = new ArrayList<>();
        if (str(a, "company") != null) parts.add(str(a, "company"));
        String first = ((str(a, "houseNumber") == null ? "" : str(a, "houseNumber") + " ") + (str(a, "addressLine1") == null ? "" : str(a, "addressLine1"))).trim();
        if (!first.isEmpty()) parts.add(first);
        for (String k : List.of("addressLine2", "addressLine3", "city", "postcode")) if (str(a, k) != null) parts.add(str(a, k));
        return String.join(", ", parts);
    }

    private Res addressSearch(String query) {
        if (query == null || query.isBlank()) throw ApiError.badRequest("Please enter an address or postcode.");
        String[] tokens = query.toLowerCase(Locale.UK).split("[\\s,]+");
        List<Map<String, Object>> predictions = new ArrayList<>();
        for (JsonObject a : catalogue.addresses) {
            String text = (line(a) + " " + str(a, "county") + " " + String.valueOf(str(a, "postcode")).replace(" ", "")).toLowerCase(Locale.UK);
            boolean all = true;
            for (String t : tokens) all &= t.isEmpty() || text.contains(t);
            if (all && predictions.size() < 10) predictions.add(obj("addressDetailsId", str(a, "id"), "autocompleteSuggestion", line(a)));
        }
        return Res.json(obj("predictions", predictions));
    }

    private JsonObject addressById(String id) {
        JsonObject a = catalogue.addresses.stream().filter(x -> id.equals(str(x, "id"))).findFirst()
                .orElseThrow(() -> ApiError.notFound("Address " + id + " was not found."));
        JsonObject copy = a.deepCopy();
        copy.remove("id");
        return copy;
    }

    private Res dropOffLocations(String option, String lat, String lng, String postcode) {
        if (!DROP_OFF_OPTIONS.contains(option)) throw ApiError.badRequest("There are no drop-off locations for " + option + ".");
        double[] origin = null;
        try {
            if (lat != null && lng != null) origin = new double[] {Double.parseDouble(lat), Double.parseDouble(lng)};
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Latitude and longitude must be numbers.");
        }
        if (origin == null && postcode != null) origin = locate(postcode);
        if (origin == null && postcode == null) throw ApiError.badRequest("A location or postcode is required.");
        List<Object[]> found = new ArrayList<>();
        if (origin != null) {
            for (JsonObject loc : catalogue.dropOffLocations) {
                if (!option.equals(str(loc, "option"))) continue;
                JsonObject a = loc.getAsJsonObject("address");
                double miles = miles(origin[0], origin[1], a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble());
                if (miles <= 20) found.add(new Object[] {miles, loc});
            }
        }
        if (found.isEmpty()) throw ApiError.notFound(NO_RESULTS);
        found.sort((x, y) -> Double.compare((double) x[0], (double) y[0]));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] f : found) {
            JsonObject loc = (JsonObject) f[1];
            double miles = Math.round((double) f[0] * 10) / 10.0;
            list.add(obj("distanceInMiles", miles, "distanceInKilometers", Math.round(miles * 16.09344) / 10.0,
                    "address", loc.get("address"), "businessHours", loc.get("businessHours"),
                    "disabledAccessCode", str(loc, "disabledAccessCode"), "name", str(loc, "name")));
        }
        return Res.json(obj("dropOffLocations", list));
    }

    /** Coordinates of a postcode: an exact match first, then the outward code (the part before the space). */
    private double[] locate(String postcode) {
        String wanted = postcode.replace(" ", "").toUpperCase(Locale.UK);
        String outward = postcode.trim().toUpperCase(Locale.UK).split("\\s+")[0];
        List<JsonObject> all = new ArrayList<>(catalogue.addresses);
        catalogue.dropOffLocations.forEach(l -> all.add(l.getAsJsonObject("address")));
        for (int pass = 0; pass < 2; pass++) {
            for (JsonObject a : all) {
                String pc = String.valueOf(str(a, "postcode")).toUpperCase(Locale.UK);
                boolean hit = pass == 0 ? pc.replace(" ", "").equals(wanted) : pc.split("\\s+")[0].equals(outward);
                if (hit && a.has("latitude")) return new double[] {a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble()};
            }
        }
        return null;
    }

    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(h));
    }

    // ------------------------------------------------------------ referral, products, surveys

    private Res referee(Session s) {
        Customer c = store.customer(s);
        return Res.json(obj("url", server.baseUrl() + "pages/mention-me/referee?party=" + c.id,
                "defaultCallToAction", "Been referred by a friend?", "response_code", 1));
    }

    private Res referralOffer(Session s) {
        Customer c = store.customer(s);
        if (c.referralCode == null) {
            String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
            StringBuilder code = new StringBuilder("MM");
            while (code.length() < 10) code.append(alphabet.charAt(store.random.nextInt(alphabet.length())));
            c.referralCode = code.toString();
        }
        return Res.json(obj("url", server.baseUrl() + "pages/mention-me/offer?code=" + c.referralCode,
                "defaultCallToAction", "Refer a friend and you both get £5", "response_code", 1));
    }

    private Res products(List<String> eans) {
        if (eans.isEmpty() || eans.size() > 10) throw ApiError.badRequest("Ask for between 1 and 10 EANs.");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String ean : eans) {
            Product p = catalogue.products.get(ean);
            if (p != null) list.add(obj("ean", p.ean, "imageUrl", imageUrl(p)));
        }
        return Res.json(obj("products", list));
    }

    String imageUrl(Product p) { return p.image.startsWith("http") ? p.image : server.baseUrl() + p.image.replaceFirst("^/", ""); }

    private Res mostWanted(String pageText, String limitText) {
        int page, limit;
        try {
            page = pageText == null ? 1 : Integer.parseInt(pageText);
            limit = limitText == null ? 100 : Integer.parseInt(limitText);
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("page and limit must be numbers.");
        }
        if (page < 1 || limit < 1 || limit > 100) throw ApiError.badRequest("page starts at 1 and limit is between 1 and 100.");
        List<Product> wanted = catalogue.products.values().stream().filter(p -> !p.rejected && p.type.equals("BOOK"))
                .sorted((a, b) -> Integer.compare(b.pence, a.pence)).collect(Collectors.toList());
        int total = wanted.size(), pages = (total + limit - 1) / limit;
        List<Map<String, Object>> items = wanted.stream().skip((long) (page - 1) * limit).limit(limit)
                .map(p -> obj("author", String.valueOf(p.author), "ean", p.ean, "title", p.title, "imageUrl", imageUrl(p)))
                .collect(Collectors.toList());
        return Res.json(obj("items", items, "pagination", obj("currentPage", page, "pageSize", limit, "totalItems", total, "totalPages", pages)));
    }

    private static String respondent(Session s) { return s.customer != null ? s.customer.id : s.id; }

    private Res surveys(Session s, String phase) {
        if (!List.of("PRE_CHECKOUT", "POST_CHECKOUT").contains(phase)) throw ApiError.badRequest("Unknown survey phase.");
        List<JsonObject> list = catalogue.surveys.stream().filter(q -> phase.equals(str(q, "phase")))
                .filter(q -> store.surveyResponses.stream().noneMatch(r -> r.get("surveyId").equals(str(q, "surveyId"))
                        && r.get("respondent").equals(respondent(s))))
                .collect(Collectors.toList());
        return Res.json(obj("surveys", list));
    }

    private Res surveyResponse(Session s, String surveyId, JsonObject b) {
        JsonObject survey = catalogue.surveys.stream().filter(q -> surveyId.equals(str(q, "surveyId"))).findFirst()
                .orElseThrow(() -> ApiError.notFound("Survey " + surveyId + " was not found."));
        JsonObject response = b.has("response") && b.get("response").isJsonObject() ? b.getAsJsonObject("response") : new JsonObject();
        JsonArray chosen = response.has("options") && response.get("options").isJsonArray() ? response.getAsJsonArray("options") : new JsonArray();
        FieldErrors fe = new FieldErrors();
        fe.require(chosen.size() > 0, "response.options", "NotEmpty", "Please choose an answer.");
        fe.require(!"SINGLE".equals(str(survey, "selectionType")) || chosen.size() <= 1, "response.options", "Size", "Please choose one answer.");
        List<Map<String, Object>> answers = new ArrayList<>();
        for (JsonElement e : chosen) {
            String id = str(e.getAsJsonObject(), "optionId"), text = str(e.getAsJsonObject(), "additionalText");
            JsonObject option = null;
            for (JsonElement o : survey.getAsJsonArray("options")) if (o.getAsJsonObject().get("optionId").getAsString().equals(id)) option = o.getAsJsonObject();
            if (!fe.require(option != null, "response.options", "OneOf", "Unknown answer " + id + ".")) continue;
            if ("MANDATORY".equals(str(option, "additionalTextType"))) {
                fe.require(notBlank(text), "response.options.additionalText", "NotBlank", "Please tell us a little more.");
            }
            answers.add(obj("optionId", id, "additionalText", text));
        }
        fe.throwIfAny();
        store.surveyResponses.add(obj("surveyId", surveyId, "respondent", respondent(s), "answers", answers));
        return Res.empty(204);
    }

    // ------------------------------------------------------------ trades

    static final Map<String, String> OPTION_LABELS = Map.of("IN_POST", "InPost locker", "COLLECT_PLUS", "Collect+ drop-off",
            "DPD_COURIER", "DPD collection", "YODEL_COURIER", "Yodel collection", "FEDEX", "FedEx drop-off", "USPS", "USPS drop-off");
    static final Map<String, String> NODE_TEXT = Map.of("SAVED", "Your trade is saved.", "SUBMITTED", "You submitted your trade.",
            "WITH_COURIER", "Your items are with the courier.", "DELIVERED_TO_WAREHOUSE", "Your items arrived at our warehouse.",
            "PROCESSING", "We're checking your items.", "ACCEPTED", "Your items passed our checks.", "PAID", "We've sent your payment.",
            "REJECTED", "Your items did not pass our checks.", "CANCELLED", "Your trade was cancelled.", "EXPIRED", "Your trade expired.");

    Map<String, Object> tradeJson(Trade t) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Item i : t.items) {
            items.add(obj("tradeItemId", i.id, "author", i.product.author, "title", i.product.title, "ean", i.product.ean,
                    "value", pounds(i.pence), "itemType", obj("id", i.product.type, "displayValue", i.product.typeDisplay())));
        }
        List<String> nodes = new ArrayList<>();
        if (t.status.equals("SAVED")) nodes.add("SAVED");
        else if (List.of("CANCELLED", "EXPIRED", "REJECTED").contains(t.status)) nodes.addAll(t.reached.keySet());
        else nodes.addAll(Store.JOURNEY);
        List<Map<String, Object>> journey = new ArrayList<>();
        for (String n : nodes) {
            Long at = t.reached.get(n);
            journey.add(obj("status", obj("id", n, "displayValue", Store.statusLabel(n)),
                    "description", NODE_TEXT.get(n), "statusReachedAt", at == null ? null : Instant.ofEpochMilli(at).truncatedTo(ChronoUnit.SECONDS).toString()));
        }
        Map<String, Object> collection = t.collectionOption == null ? null : obj(
                "collectionOption", obj("id", t.collectionOption, "displayValue", OPTION_LABELS.get(t.collectionOption)),
                "dropOffLockerDetails", t.pinCode == null ? null : obj("qrCode", t.qrCode, "pinCode", t.pinCode));
        return obj("tradeId", t.id, "items", items, "value", pounds(t.valuePence()),
                "status", obj("id", t.status, "displayValue", Store.statusLabel(t.status)), "currency", currency(),
                "promotion", t.promoCode == null ? null : obj("promoCode", t.promoCode, "value", pounds(t.promoPence)),
                "collectionDetails", collection, "journeyNodes", journey);
    }
}
