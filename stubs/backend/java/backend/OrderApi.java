// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
// Bookings, "about-class": my bookings, detail, cancel, and the evaluation lists.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

final class OrderApi {
    static final int PAGE_SIZE = 10;

    private OrderApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        synchronized (s) {
            // Seeded bookings: a group class booking takes its times from the class, the others
            // give a day offset and HH:mm times.
            for (JsonElement e : s.list("abouts")) {
                JsonObject a = e.getAsJsonObject();
                if (!a.has("start")) {
                    JsonObject c = Json.str(a, "type").equals("2")
                            ? s.find("groupClasses", "id", Json.str(a, "class_id")) : null;
                    String date = ClassApi.dateOf(Json.num(a, "day", 0));
                    a.addProperty("start", c != null ? ClassApi.start(c) : ClassApi.epoch(date, Json.str(a, "from")));
                    a.addProperty("end", c != null ? ClassApi.end(c) : ClassApi.epoch(date, Json.str(a, "to")));
                }
                if (!a.has("create_at")) {
                    a.addProperty("create_at", a.get("start").getAsLong() - 2 * 86400);
                }
                if (Json.num(a, "status", 1) == 2 && !a.has("cancel_time")) {
                    a.addProperty("cancel_time", a.get("create_at").getAsLong() + 3600);
                }
            }
        }
        b.on("/v1/about-class", req -> {
            synchronized (s) {
                int status = req.intParam("status", 0);
                return page(bookings(s, req.param("accountId"), a -> status == 0 || status(a) == status),
                        req.intParam("page", 1), a -> item(s, a));
            }
        });
        b.on("/v1/about-class/view", req -> {
            synchronized (s) {
                JsonObject a = s.find("abouts", "id", req.param("id"));
                if (a == null) {
                    return Json.fail(0, "预约不存在");
                }
                return Json.ok(Json.str(a, "type").equals("3") ? ChargeClassApi.bookingView(s, a) : view(s, a));
            }
        });
        b.on("/v1/api-about-record/cancel-about", req -> {
            synchronized (s) {
                return cancel(s, s.find("abouts", "id", req.param("aboutId")));
            }
        });
        b.on("/v1/about-class/list", req -> {
            synchronized (s) {
                return page(bookings(s, req.param("accountId"),
                        a -> status(a) == 4 && Json.num(a, "is_evaluate", 0) == 0),
                        req.intParam("page", 1), a -> Json.obj("id", Json.str(a, "id"), "coach", coach(s, a),
                                "start", a.get("start").getAsLong(), "end", a.get("end").getAsLong(),
                                "class_id", Json.str(a, "class_id"), "type", Json.str(a, "type"),
                                "member_id", Json.str(a, "member_id"), "class_info", classInfo(s, a)));
            }
        });
        b.on("/v1/about-class/lists", req -> {
            synchronized (s) {
                List<JsonObject> evaluated = new ArrayList<>();
                for (JsonElement e : s.list("evaluations")) {
                    JsonObject ev = e.getAsJsonObject();
                    JsonObject a = s.find("abouts", "id", Json.str(ev, "about_id"));
                    if (a != null && Json.str(a, "account_id").equals(req.param("accountId"))) {
                        evaluated.add(ev);
                    }
                }
                evaluated.sort(Comparator.comparing((JsonObject ev) -> Json.num(ev, "id", 0)).reversed());
                return page(evaluated, req.intParam("page", 1), ev -> Json.obj("id", Json.str(ev, "id"),
                        "content", Json.str(ev, "content"), "class_infos", classInfos(s, ev)));
            }
        });
        b.on("/v1/about-class/details", req -> {
            synchronized (s) {
                JsonObject ev = s.find("evaluations", "id", req.param("id"));
                if (ev == null) {
                    return Json.fail(0, "评价不存在");
                }
                JsonObject member = s.find("members", "id", Json.str(ev, "member_id"));
                JsonArray items = new JsonArray();
                items.add(Json.obj("id", Json.str(ev, "id"), "content", Json.str(ev, "content"),
                        "star_level", Json.num(ev, "star_level", 0), "label_id", Json.str(ev, "label_id"),
                        "enclosure", Json.str(ev, "enclosure"),
                        "display_status", Json.str(ev, "display_status").equals("1") ? "匿名用户" : Json.str(member, "name"),
                        "class_infos", classInfos(s, ev)));
                return Json.ok(Json.obj("items", items));
            }
        });
    }

    /**
     * The state of a booking: 2 cancelled and 6/7 missed as stored; a booked one is 1 before its
     * start, 3 during the class and 4 after it.
     */
    static int status(JsonObject a) {
        int stored = Json.num(a, "status", 1);
        if (stored != 1) {
            return stored;
        }
        long now = Model.now();
        if (now < a.get("start").getAsLong()) {
            return 1;
        }
        return now < a.get("end").getAsLong() ? 3 : 4;
    }

    /** A member's bookings of an account, latest start first. */
    static List<JsonObject> bookings(Store s, String accountId, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("abouts")) {
            JsonObject a = e.getAsJsonObject();
            if (Json.str(a, "account_id").equals(accountId) && filter.test(a)) {
                out.add(a);
            }
        }
        out.sort(Comparator.comparing((JsonObject a) -> a.get("start").getAsLong()).reversed());
        return out;
    }

    /** {items, _meta{pageCount, currentPage}} of one 1-based page. */
    static JsonObject page(List<JsonObject> all, int page, Function<JsonObject, JsonObject> item) {
        int pageCount = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray items = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * PAGE_SIZE; i < all.size() && i < Math.max(page, 1) * PAGE_SIZE; i++) {
            items.add(item.apply(all.get(i)));
        }
        return Json.ok(Json.obj("items", items,
                "_meta", Json.obj("totalCount", all.size(), "pageCount", pageCount, "currentPage", page,
                        "perPage", PAGE_SIZE)));
    }

    static String coach(Store s, JsonObject a) {
        return ClassApi.name(s, "coaches", Json.str(a, "coach_id"), "name");
    }

    private static JsonObject item(Store s, JsonObject a) {
        return Json.obj("id", Json.str(a, "id"), "type", Json.str(a, "type"), "status", status(a),
                "coach", coach(s, a), "start", a.get("start").getAsLong(), "end", a.get("end").getAsLong(),
                "member_id", Json.str(a, "member_id"), "is_evaluate", Json.num(a, "is_evaluate", 0),
                "class_id", Json.str(a, "class_id"), "evaluate_id", Json.str(a, "evaluate_id"),
                "class_info", classInfo(s, a));
    }

    /** The class a booking is for, with the keys each type is read with. */
    static JsonObject classInfo(Store s, JsonObject a) {
        JsonObject venue = s.find("venues", "id", Json.str(a, "venue_id"));
        JsonObject info = Json.obj("venue_id", Json.num(a, "venue_id", 0), "venue_name", Json.str(venue, "name"),
                "venue_address", Json.str(venue, "address"));
        String type = Json.str(a, "type");
        if (type.equals("2")) {
            JsonObject c = s.find("groupClasses", "id", Json.str(a, "class_id"));
            info.addProperty("course_name", Json.str(c, "name"));
            info.addProperty("course_pic", Json.str(c, "pic"));
        } else if (type.equals("1")) {
            JsonObject order = s.find("privateOrders", "id", Json.str(a, "class_id"));
            JsonObject product = s.find("privateProducts", "id", Json.str(order, "product_id"));
            info.addProperty("productName", Json.str(product, "name"));
            info.addProperty("course_name", Json.str(product, "name"));
            info.addProperty("pic", Json.str(product, "pic"));
            info.addProperty("course_pic", Json.str(product, "pic"));
            info.addProperty("courseName", Json.str(a, "course_name"));
            info.addProperty("classLength", Json.str(a, "course_length"));
            info.addProperty("chargeNum", Json.str(a, "times"));
            info.addProperty("courseNum", Json.str(order, "class_count"));
            info.addProperty("courseAmount", Json.str(order, "class_count"));
            info.addProperty("totalPrice", Json.str(order, "total_price"));
        } else {
            JsonObject c = s.find("chargeClasses", "id", Json.str(a, "class_id"));
            info.addProperty("charge_class_name", Json.str(c, "charge_class_name"));
            info.addProperty("charge_class_pic", Json.str(c, "charge_class_pic"));
            info.addProperty("course_name", Json.str(c, "charge_class_name"));
            info.addProperty("course_pic", Json.str(c, "charge_class_pic"));
        }
        return info;
    }

    private static JsonObject view(Store s, JsonObject a) {
        String classRoom = "";
        String seatNumber = "";
        if (Json.str(a, "type").equals("2")) {
            JsonObject c = s.find("groupClasses", "id", Json.str(a, "class_id"));
            JsonObject room = s.find("classrooms", "id", Json.str(c, "classroom_id"));
            classRoom = Json.str(room, "name");
            for (JsonObject seat : ClassApi.seats(room)) {
                if (Json.str(seat, "id").equals(Json.str(a, "seat_id"))) {
                    seatNumber = Json.str(seat, "seat_number");
                }
            }
        }
        JsonObject info = classInfo(s, a);
        if (Json.str(a, "type").equals("1")) {
            // The sessions of the package; "1" marks the one of this booking.
            JsonObject order = s.find("privateOrders", "id", Json.str(a, "class_id"));
            JsonObject product = s.find("privateProducts", "id", Json.str(order, "product_id"));
            JsonArray packageClass = new JsonArray();
            for (int n = 1; n <= Json.num(order, "class_count", 0); n++) {
                JsonObject course = PrivateApi.courseOf(product, n);
                packageClass.add(Json.obj("times", String.valueOf(n), "name", Json.str(course, "name"),
                        "course_length", Json.str(course, "course_length"),
                        "sale_price", Json.str(course, "original_price"),
                        "status", String.valueOf(n).equals(Json.str(a, "times")) ? "1" : "0"));
            }
            info.add("packageClass", packageClass);
        }
        return Json.obj("id", Json.str(a, "id"), "type", Json.str(a, "type"), "status", status(a),
                "create_at", a.get("create_at").getAsLong(), "coach", coach(s, a),
                "class_room", classRoom, "seat_number", seatNumber,
                "start", a.get("start").getAsLong(), "end", a.get("end").getAsLong(),
                "cancel_time", a.has("cancel_time") ? a.get("cancel_time").getAsLong() : 0,
                "member_id", Json.str(a, "member_id"), "class_info", info);
    }

    /** Cancels a booking that has not started; the seat or the private session is given back. */
    private static JsonObject cancel(Store s, JsonObject a) {
        if (a == null) {
            return Json.fail(0, "预约不存在");
        }
        int status = status(a);
        if (status == 2) {
            return Json.fail(0, "该预约已取消");
        }
        if (status != 1) {
            return Json.fail(0, "课程已开始，不能取消");
        }
        a.addProperty("status", 2);
        a.addProperty("cancel_time", Model.now());
        if (Json.str(a, "type").equals("1")) {
            JsonObject order = s.find("privateOrders", "id", Json.str(a, "class_id"));
            order.addProperty("surplus_count", Json.num(order, "surplus_count", 0) + 1);
        }
        return Json.obj("code", 1, "message", "取消成功");
    }

    private static JsonObject classInfos(Store s, JsonObject evaluation) {
        JsonObject a = s.find("abouts", "id", Json.str(evaluation, "about_id"));
        return Json.obj("coach", coach(s, a), "start", a.get("start").getAsLong(), "end", a.get("end").getAsLong(),
                "class_info", classInfo(s, a));
    }
}
