// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
// Small-group classes, "charge class": the classes on sale at a venue, the ones an
// account bought, and one class with its places.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ChargeClassApi {
    private ChargeClassApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("/v1/charge-class-number", req -> {
            synchronized (s) {
                // venueId: the classes on sale there; accountId: the classes the account bought.
                String venueId = req.param("venueId");
                String accountId = req.param("accountId");
                List<JsonObject> classes = new ArrayList<>();
                for (JsonElement e : s.list("chargeClasses")) {
                    JsonObject c = e.getAsJsonObject();
                    if (venueId != null ? Json.str(c, "venue_id").equals(venueId) : bought(s, c, accountId)) {
                        classes.add(c);
                    }
                }
                return OrderApi.page(classes, req.intParam("page", 1), c -> Json.obj("id", Json.str(c, "id"),
                        "charge_class_name", Json.str(c, "charge_class_name"),
                        "charge_class_pic", Json.str(c, "charge_class_pic"),
                        "people_least", Json.num(c, "people_least", 0), "people_most", Json.num(c, "people_most", 0),
                        "sell_number", Json.str(c, "people_most"), "surplus", String.valueOf(surplus(s, c)),
                        "venue_name", ClassApi.name(s, "venues", Json.str(c, "venue_id"), "name")));
            }
        });
        b.on("/v1/charge-class-number/view", req -> {
            synchronized (s) {
                JsonObject c = s.find("chargeClasses", "id", req.param("id"));
                if (c == null) {
                    return Json.fail(0, "课程不存在");
                }
                JsonObject out = Json.ok(info(s, c, req.param("accountId")));
                out.addProperty("status", 1);
                return out;
            }
        });
    }

    private static int buyers(Store s, JsonObject c) {
        int n = 0;
        for (JsonElement e : s.list("chargeClassOrders")) {
            if (Json.str(e.getAsJsonObject(), "charge_class_id").equals(Json.str(c, "id"))) {
                n++;
            }
        }
        return n;
    }

    static boolean bought(Store s, JsonObject c, String accountId) {
        for (JsonElement e : s.list("chargeClassOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (Json.str(o, "charge_class_id").equals(Json.str(c, "id")) && Json.str(o, "account_id").equals(accountId)) {
                return true;
            }
        }
        return false;
    }

    /** Places left: people_most less the buyers. */
    private static int surplus(Store s, JsonObject c) {
        return Math.max(0, Json.num(c, "people_most", 0) - buyers(s, c));
    }

    /** Active bookings of the session of a class that starts at start. */
    static int hadAbout(Store s, String classId, long start) {
        int n = 0;
        for (JsonElement e : s.list("abouts")) {
            JsonObject a = e.getAsJsonObject();
            if (Json.str(a, "type").equals("3") && Json.str(a, "class_id").equals(classId)
                    && a.get("start").getAsLong() == start && Json.num(a, "status", 1) != 2) {
                n++;
            }
        }
        return n;
    }

    /** The class with its places; had_buy when the account bought it. */
    static JsonObject info(Store s, JsonObject c, String accountId) {
        int total = 0;
        JsonArray packages = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("course_package")) {
            JsonObject p = e.getAsJsonObject();
            total += Json.num(p, "course_num", 0);
            packages.add(Json.obj("id", Json.str(p, "id"), "course_name", Json.str(p, "course_name"),
                    "course_num", Json.str(p, "course_num"), "course_length", Json.str(p, "course_length"),
                    "original_price", Json.str(p, "original_price")));
        }
        Set<Long> held = new HashSet<>();
        for (JsonElement e : s.list("abouts")) {
            JsonObject a = e.getAsJsonObject();
            if (Json.str(a, "type").equals("3") && Json.str(a, "class_id").equals(Json.str(c, "id"))
                    && OrderApi.status(a) == 4) {
                held.add(a.get("start").getAsLong());
            }
        }
        int sold = buyers(s, c);
        return Json.obj("id", Json.str(c, "id"), "charge_class_name", Json.str(c, "charge_class_name"),
                "charge_class_pic", Json.str(c, "charge_class_pic"),
                "charge_class_describe", Json.str(c, "charge_class_describe"),
                "class_number", Json.str(c, "class_number"),
                "people_least", Json.num(c, "people_least", 0), "people_most", Json.num(c, "people_most", 0),
                "least_number", Json.num(c, "least_number", 0),
                "sell_number", Json.str(c, "people_most"), "surplus", String.valueOf(surplus(s, c)),
                "sale_num", String.valueOf(sold), "surplus_sale_num", String.valueOf(surplus(s, c)),
                "price", Json.str(c, "price"), "charge_class_type", Json.num(c, "charge_class_type", 2),
                "had_buy", bought(s, c, accountId) ? 1 : 0,
                "venue_address", ClassApi.name(s, "venues", Json.str(c, "venue_id"), "address"),
                "valid_time", Json.str(c, "valid_time"),
                "total_class_num", String.valueOf(total), "attend_class_num", String.valueOf(held.size()),
                "course_package", packages);
    }

    /** A small-group booking in the shape of a message detail (about-class/view, type 3). */
    static JsonObject bookingView(Store s, JsonObject a) {
        JsonObject c = s.find("chargeClasses", "id", Json.str(a, "class_id"));
        long start = a.get("start").getAsLong();
        return Json.obj("id", Json.num(a, "id", 0), "status", OrderApi.status(a), "type", "3",
                "coach", OrderApi.coach(s, a), "start", start, "end", a.get("end").getAsLong(),
                "create_at", a.get("create_at").getAsLong(),
                "cancel_time", a.has("cancel_time") ? a.get("cancel_time").getAsLong() : 0, "is_read", 1,
                "had_about_num", String.valueOf(hadAbout(s, Json.str(c, "id"), start)),
                "times", a.get("times"), "class_info", info(s, c, Json.str(a, "account_id")));
    }
}
