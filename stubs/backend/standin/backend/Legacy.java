// A stand-in for the app's backend: the legacy web API under /mobileapi3/, written from the app's callers
// (AuthenticationRepository, CartRepository, OrderRepository, CharityRepository) and their DTOs. Snake_case keys,
// form bodies, and "response_code" 1 = success / 2 = failure (with "response_text") in every 2xx body.
package standin.backend;

import static standin.backend.BackendStandIn.obj;
import static standin.backend.Catalogue.pounds;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;
import standin.backend.BackendStandIn.*;
import standin.backend.Store.*;

final class Legacy {
    private final Store store;
    private final Catalogue catalogue;

    Legacy(Store store, Catalogue catalogue) {
        this.store = store;
        this.catalogue = catalogue;
    }

    /** A business failure: HTTP 200 with response_code 2, which the app turns into an error showing the text. */
    private static Res failure(String text) { return Res.json(obj("response_code", 2, "response_text", text)); }

    private static Res ok(Object... kv) {
        Map<String, Object> body = obj(kv);
        body.put("response_code", 1);
        return Res.json(body);
    }

    Res handle(Req req, String path) {
        String m = req.method;
        if (m.equals("GET") && path.equals("installationId")) {
            String id = UUID.randomUUID().toString();
            store.installations.add(id);
            return ok("installation_id", id);
        }
        Session s = store.session(req);
        switch (m + " " + path) {
            case "POST saveCart": return saveCart(s);
            case "POST mergeOrder": return intoCart(s, req.f("order_id"), false);
            case "POST revertOrder": return intoCart(s, req.f("order_id"), true);
            case "GET tradeHistory": return tradeHistory(s, "true".equals(req.q("include_saved_trades")), "true".equals(req.q("include_completed_trades")));
            case "GET courierLabelStatus": return courierLabelStatus(s, req.q("order_id"));
            case "POST courierLabelCount": return courierLabelCount(s, req.f("courier_collection_request_id"), req.f("new_label_count"));
            case "POST postOrderLabel": return postOrderLabel(s, req.f("order_id"));
            case "GET searchCharity": return searchCharity(req.q("search_string"), req.q("offset"), req.q("max_results"));
            default: return null;
        }
    }

    private Trade ownTrade(Session s, String id) {
        Trade t = id == null ? null : store.trades.get(id);
        return t != null && s.customer != null && t.owner == s.customer && !"DELETED".equals(t.status) ? t : null;
    }

    private Res saveCart(Session s) {
        if (s.customer == null) return failure("Please log in to save your trade.");
        if (s.cart.items.isEmpty()) return failure("Your basket is empty.");
        Trade t = store.newTrade(s.customer, s.cart, "SAVED");
        s.cart = store.newCart();
        s.customer.cart = s.cart;
        return ok("order_id", t.id);
    }

    /** mergeOrder adds a saved trade's items to the cart; revertOrder makes them the whole cart. The trade is used up. */
    private Res intoCart(Session s, String orderId, boolean replace) {
        Trade t = ownTrade(s, orderId);
        if (t == null || !"SAVED".equals(t.status)) return failure("This saved trade was not found.");
        Cart cart = s.cart;
        if (replace) {
            cart.items.clear();
            cart.promoCode = null;
            cart.promoPence = 0;
        }
        for (Item saved : t.items) store.addItem(cart, saved.product).pence = saved.pence;
        if (cart.promoCode == null && t.promoCode != null) {
            cart.promoCode = t.promoCode;
            cart.promoPence = t.promoPence;
            store.checkPromotion(cart);
        }
        t.status = "DELETED";
        List<Object> promos = cart.promoCode == null ? List.of()
                : List.of(obj("description", cart.promoCode, "value", pounds(cart.promoPence), "currency_code", "GBP"));
        return ok("cart", obj("cart_id", cart.id, "products", products(cart.items), "promos", promos,
                "total_offer_price", pounds(cart.itemsPence() + cart.promoPence), "currency_code", "GBP"));
    }

    private static List<Map<String, Object>> products(List<Item> items) {
        return items.stream().map(i -> obj("product_id", i.product.ean, "title", i.product.title, "author", i.product.author,
                "offer_price", pounds(i.pence), "currency_code", "GBP", "weight", i.product.weight,
                "product_type", i.product.legacyType())).collect(Collectors.toList());
    }

    private Res tradeHistory(Session s, boolean saved, boolean completed) {
        List<Map<String, Object>> orders = new ArrayList<>();
        if (s.customer != null) {
            List<Trade> trades = new ArrayList<>(store.trades.values());
            trades.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
            SimpleDateFormat date = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.UK);
            for (Trade t : trades) {
                if (t.owner != s.customer || "DELETED".equals(t.status)) continue;
                boolean isSaved = "SAVED".equals(t.status), isCompleted = Store.COMPLETED.contains(t.status);
                if ((isSaved && !saved) || (isCompleted && !completed)) continue;
                String group = isSaved ? "SAVED_GROUP" : isCompleted ? "COMPLETED_GROUP" : "ACTIVE_GROUP";
                String groupLabel = isSaved ? "Saved" : isCompleted ? "Completed" : "Active";
                orders.add(obj("order_id", t.id, "products", products(t.items), "total_offer_price", pounds(t.valuePence()),
                        "order_date", date.format(new Date(t.createdAt)),
                        "current_status", obj("status_id", t.status, "status_id_label", Store.statusLabel(t.status),
                                "user_visible_status_message", Store.statusMessage(t.status),
                                "status_group", group, "status_group_label", groupLabel),
                        "currency_code", "GBP"));
            }
        }
        return ok("orders", orders);
    }

    static List<String> labelValues() {
        List<String> values = new ArrayList<>();
        for (int i = 1; i <= 99; i++) values.add(String.valueOf(i));
        return values;
    }

    private Res courierLabelStatus(Session s, String orderId) {
        Trade t = ownTrade(s, orderId);
        if (t == null) return failure("This trade was not found.");
        if (!t.isCourier()) return failure("This trade has no courier collection.");
        return ok("courier_label_status", obj("courier_collection_request_id", "CCR-" + t.id,
                "label_count_modifiable", "SUBMITTED".equals(t.status), "courier_label_count", t.labelCount,
                "possible_values", labelValues()));
    }

    private Res courierLabelCount(Session s, String requestId, String count) {
        Trade t = requestId != null && requestId.startsWith("CCR-") ? ownTrade(s, requestId.substring(4)) : null;
        if (t == null || !t.isCourier()) return failure("This courier collection was not found.");
        if (!"SUBMITTED".equals(t.status)) return failure("The number of boxes can no longer be changed.");
        if (count == null || !labelValues().contains(count)) return failure("Please choose between 1 and 99 boxes.");
        t.labelCount = Integer.parseInt(count);
        return ok("response_text", "The number of boxes has been updated.");
    }

    private Res postOrderLabel(Session s, String orderId) {
        Trade t = ownTrade(s, orderId);
        if (t == null) return failure("This trade was not found.");
        if (!"SUBMITTED".equals(t.status)) return failure("A shipping label is only available for a submitted trade.");
        t.labelsSent++;
        return ok("response_text", "We've emailed your shipping label to " + t.owner.email + ".");
    }

    private Res searchCharity(String search, String offsetText, String maxText) {
        int offset, max;
        try {
            offset = offsetText == null ? 1 : Integer.parseInt(offsetText);
            max = maxText == null ? 10 : Integer.parseInt(maxText);
        } catch (NumberFormatException e) {
            return failure("offset and max_results must be numbers.");
        }
        String wanted = search == null ? "" : search.trim().toLowerCase(Locale.UK);
        List<Map<String, Object>> found = catalogue.charities.stream()
                .filter(c -> c.get("name").getAsString().toLowerCase(Locale.UK).contains(wanted))
                .map(c -> obj("resource_id", c.get("id").getAsString(), "name", c.get("name").getAsString()))
                .collect(Collectors.toList());
        List<Map<String, Object>> page = found.stream().skip(Math.max(0, offset - 1)).limit(Math.max(0, max)).collect(Collectors.toList());
        return ok("charities", page, "result_number", found.size());
    }
}
