// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
// Messages: booking messages of small-group sessions (8 waiting, 9 failed), reading
// one, booking its session, and the summary of feedback replies.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MessageApi {
    /** A message whose session was booked; it leaves the list. */
    private static final int BOOKED = 10;

    private MessageApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        synchronized (s) {
            // Seeded sessions give a day offset and HH:mm times.
            for (JsonElement e : s.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (!m.has("start")) {
                    String date = ClassApi.dateOf(Json.num(m, "day", 0));
                    m.addProperty("start", ClassApi.epoch(date, Json.str(m, "from")));
                    m.addProperty("end", ClassApi.epoch(date, Json.str(m, "to")));
                }
                if (!m.has("create_at")) {
                    m.addProperty("create_at", m.get("start").getAsLong() - 3 * 86400);
                }
            }
        }
        b.on("/v1/message", req -> {
            synchronized (s) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : s.list("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (Json.str(m, "account_id").equals(req.param("accountId")) && Json.num(m, "status", 0) != BOOKED) {
                        list.add(m);
                    }
                }
                list.sort(Comparator.comparing((JsonObject m) -> m.get("create_at").getAsLong()).reversed());
                return OrderApi.page(list, req.intParam("page", 1), m -> {
                    JsonObject c = s.find("chargeClasses", "id", Json.str(m, "charge_class_id"));
                    return Json.obj("id", Json.num(m, "id", 0), "status", Json.num(m, "status", 0),
                            "is_read", Json.num(m, "is_read", 0), "type", Json.str(m, "type"),
                            "start", m.get("start").getAsLong(), "create_at", m.get("create_at").getAsLong(),
                            "class_info", Json.obj("charge_class_pic", Json.str(c, "charge_class_pic"),
                                    "charge_class_name", Json.str(c, "charge_class_name"),
                                    "people_least", Json.num(c, "people_least", 0),
                                    "people_most", Json.num(c, "people_most", 0)));
                });
            }
        });
        b.on("/v1/message/view", req -> {
            synchronized (s) {
                JsonObject m = s.find("messages", "id", req.param("id"));
                if (m == null) {
                    return Json.fail(0, "消息不存在");
                }
                m.addProperty("is_read", 1);
                JsonObject c = s.find("chargeClasses", "id", Json.str(m, "charge_class_id"));
                long start = m.get("start").getAsLong();
                JsonObject out = Json.ok(Json.obj("id", Json.num(m, "id", 0), "status", Json.num(m, "status", 0),
                        "type", Json.str(m, "type"), "coach", ClassApi.name(s, "coaches", Json.str(c, "coach_id"), "name"),
                        "start", start, "end", m.get("end").getAsLong(), "create_at", m.get("create_at").getAsLong(),
                        "cancel_time", 0, "is_read", 1,
                        "had_about_num", String.valueOf(ChargeClassApi.hadAbout(s, Json.str(c, "id"), start)),
                        "times", m.get("times"), "class_info", ChargeClassApi.info(s, c, Json.str(m, "account_id"))));
                out.addProperty("status", 1);
                return out;
            }
        });
        b.on("/v1/message/about", req -> {
            synchronized (s) {
                return about(s, s.find("messages", "id", req.param("id")));
            }
        });
        b.on("/v1/message/message", req -> {
            synchronized (s) {
                // The latest reply to the account's feedback and the count of unread replies.
                JsonObject latest = null;
                int unread = 0;
                for (JsonElement e : s.list("feedbacks")) {
                    JsonObject f = e.getAsJsonObject();
                    if (Json.str(f, "account_id").equals(req.param("accountId")) && !Json.str(f, "reply_content").isEmpty()) {
                        if (latest == null || Json.str(f, "reply_time").compareTo(Json.str(latest, "reply_time")) > 0) {
                            latest = f;
                        }
                        if (Json.num(f, "is_read", 0) == 0) {
                            unread++;
                        }
                    }
                }
                return Json.ok(Json.obj("feedback", Json.obj("title", "意见反馈",
                        "content", Json.str(latest, "reply_content"), "count", unread)));
            }
        });
    }

    /** Books the session a waiting message offers, for a buyer of the class, while places last. */
    private static JsonObject about(Store s, JsonObject m) {
        if (m == null) {
            return Json.fail(0, "消息不存在");
        }
        if (Json.num(m, "status", 0) == BOOKED) {
            return Json.fail(0, "您已预约过该课程");
        }
        if (Json.num(m, "status", 0) != 8) {
            return Json.fail(0, "该课程不能预约");
        }
        JsonObject c = s.find("chargeClasses", "id", Json.str(m, "charge_class_id"));
        if (!ChargeClassApi.bought(s, c, Json.str(m, "account_id"))) {
            return Json.fail(0, "请先购买该课程");
        }
        long start = m.get("start").getAsLong();
        if (start <= Model.now()) {
            return Json.fail(0, "课程已经开始，不能预约");
        }
        if (ChargeClassApi.hadAbout(s, Json.str(c, "id"), start) >= Json.num(c, "people_most", 0)) {
            return Json.fail(0, "该课程预约人数已满");
        }
        int id = s.nextId("abouts");
        s.list("abouts").add(Json.obj("id", id, "type", "3", "member_id", Json.num(m, "member_id", 0),
                "account_id", Json.num(m, "account_id", 0), "class_id", Json.num(c, "id", 0),
                "coach_id", Json.num(c, "coach_id", 0), "venue_id", Json.num(c, "venue_id", 0),
                "start", start, "end", m.get("end").getAsLong(), "status", 1, "create_at", Model.now(),
                "is_evaluate", 0, "times", m.get("times")));
        m.addProperty("status", BOOKED);
        m.addProperty("about_id", id);
        return Json.ok(Json.obj("id", String.valueOf(id)));
    }
}
