// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
// Group classes: course types, timetable, class detail, seats and seat booking.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ClassApi {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private ClassApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        synchronized (s) {
            // Seeded dates are day offsets from the start of the server.
            for (JsonElement e : s.list("groupClasses")) {
                JsonObject c = e.getAsJsonObject();
                c.addProperty("class_date", classDate(c));
            }
        }
        b.on("/v1/api-class/get-course-data", req -> {
            synchronized (s) {
                return Json.ok(courseTypes(s, req.param("venueId")));
            }
        });
        b.on("/v1/api-class/get", req -> {
            synchronized (s) {
                return Json.ok(timetable(s, req.param("venueId"), req.param("date"), req.param("course")));
            }
        });
        b.on("/v1/api-class/get-detail", req -> {
            synchronized (s) {
                JsonObject c = s.find("groupClasses", "id", req.param("id"));
                return c == null ? Json.fail(0, "课程不存在") : Json.ok(detail(s, c));
            }
        });
        b.on("/v1/api-class/get-seat-detail", req -> {
            synchronized (s) {
                JsonObject c = s.find("groupClasses", "id", req.param("id"));
                return c == null ? Json.fail(0, "课程不存在")
                        : Json.ok(seatDetail(s, c, s.find("cards", "id", req.param("memberCardId"))));
            }
        });
        b.on("/v1/api-about-record/set-about-record", req -> {
            synchronized (s) {
                return book(s, req);
            }
        });
    }

    // ---- shared time helpers (also used by the other areas of this stand-in) ----

    /** yyyy-MM-dd of today plus the given days. */
    static String dateOf(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    /** Epoch seconds of a yyyy-MM-dd date and an HH:mm time. */
    static long epoch(String date, String time) {
        return LocalDateTime.of(LocalDate.parse(date), LocalTime.parse(time))
                .atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    static String format(long epoch, String pattern) {
        return DateTimeFormatter.ofPattern(pattern)
                .format(Instant.ofEpochSecond(epoch).atZone(ZoneId.systemDefault()));
    }

    static long start(JsonObject groupClass) {
        return epoch(classDate(groupClass), Json.str(groupClass, "start"));
    }

    static long end(JsonObject groupClass) {
        return epoch(classDate(groupClass), Json.str(groupClass, "end"));
    }

    /** The class date; a seeded class gives it as a day offset. */
    static String classDate(JsonObject groupClass) {
        return groupClass.has("class_date") ? Json.str(groupClass, "class_date")
                : dateOf(Json.num(groupClass, "day", 0));
    }

    static String name(Store s, String key, String id, String field) {
        return Json.str(s.find(key, "id", id), field);
    }

    /** Whether a JSON array holds the value (compared as strings). */
    static boolean contains(JsonArray a, String value) {
        if (a != null) {
            for (JsonElement e : a) {
                if (e.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- course types and timetable ----

    private static JsonArray courseTypes(Store s, String venueId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("courseTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (contains(t.getAsJsonArray("venue_ids"), String.valueOf(venueId))) {
                out.add(Json.obj("id", Json.str(t, "id"), "name", Json.str(t, "name")));
            }
        }
        return out;
    }

    /** Groups by date: the given date, or today and the six days after it. */
    private static JsonArray timetable(Store s, String venueId, String date, String course) {
        List<String> dates = new ArrayList<>();
        if (date != null && !date.isEmpty()) {
            dates.add(date);
        } else {
            for (int i = 0; i < 7; i++) {
                dates.add(dateOf(i));
            }
        }
        JsonArray out = new JsonArray();
        for (String d : dates) {
            List<JsonObject> classes = new ArrayList<>();
            for (JsonElement e : s.list("groupClasses")) {
                JsonObject c = e.getAsJsonObject();
                if (Json.str(c, "venue_id").equals(venueId) && Json.str(c, "class_date").equals(d)
                        && (course == null || course.isEmpty() || Json.str(c, "course_type_id").equals(course))) {
                    classes.add(c);
                }
            }
            if (classes.isEmpty()) {
                continue;
            }
            classes.sort(Comparator.comparing(c -> Json.str(c, "start")));
            JsonArray list = new JsonArray();
            for (JsonObject c : classes) {
                list.add(Json.obj("id", Json.str(c, "id"), "start", Json.str(c, "start"),
                        "courseName", Json.str(c, "name"),
                        "coach", name(s, "coaches", Json.str(c, "coach_id"), "name"),
                        "isTimeEndClass", start(c) > Model.now()));
            }
            DayOfWeek dow = LocalDate.parse(d).getDayOfWeek();
            String info = d.equals(dateOf(0)) ? "今天" : WEEK[dow.getValue() - 1];
            out.add(Json.obj("info", info, "class_date", d, "list", list));
        }
        return out;
    }

    private static JsonObject detail(Store s, JsonObject c) {
        JsonObject coach = s.find("coaches", "id", Json.str(c, "coach_id"));
        return Json.obj("id", Json.str(c, "id"), "venue_id", Json.str(c, "venue_id"),
                "coach_id", Json.str(c, "coach_id"), "coachPic", Json.str(coach, "coachPic"),
                "coach", Json.str(coach, "name"), "name", Json.str(c, "name"),
                "class_date", Json.str(c, "class_date"), "start", Json.str(c, "start"), "end", Json.str(c, "end"),
                "venueAddress", name(s, "venues", Json.str(c, "venue_id"), "address"),
                "courseDesrc", Json.str(c, "describe"));
    }

    // ---- seats ----

    /** The bookings of a class that still hold a seat. */
    static List<JsonObject> activeBookings(Store s, String classId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("abouts")) {
            JsonObject a = e.getAsJsonObject();
            if (Json.str(a, "type").equals("2") && Json.str(a, "class_id").equals(classId)
                    && Json.num(a, "status", 0) != 2) {
                out.add(a);
            }
        }
        return out;
    }

    /** Seats of a classroom from its layout rows: '0' gap, '1' normal, '2' VIP. */
    static List<JsonObject> seats(JsonObject room) {
        List<JsonObject> out = new ArrayList<>();
        int number = 0;
        JsonArray layout = room.getAsJsonArray("layout");
        for (int r = 0; r < layout.size(); r++) {
            String row = layout.get(r).getAsString();
            for (int col = 0; col < row.length(); col++) {
                String type = String.valueOf(row.charAt(col));
                String seatNumber = type.equals("0") ? "" : String.valueOf(++number);
                out.add(Json.obj("id", String.valueOf(Json.num(room, "id", 0) * 1000 + (r + 1) * 100 + col + 1),
                        "classroom_id", Json.str(room, "id"), "rows", String.valueOf(r + 1),
                        "columns", String.valueOf(col + 1), "seat_number", seatNumber,
                        "seat_type", type, "seat_type_id", type));
            }
        }
        return out;
    }

    private static int columns(JsonObject room) {
        int max = 0;
        for (JsonElement e : room.getAsJsonArray("layout")) {
            max = Math.max(max, e.getAsString().length());
        }
        return max;
    }

    private static JsonObject memberOf(Store s, JsonObject card) {
        return card == null ? null : s.find("members", "id", Json.str(card, "member_id"));
    }

    /** The card may book at the class's venue. */
    private static boolean canOrder(Store s, JsonObject card, JsonObject c) {
        JsonObject member = memberOf(s, card);
        return member != null && Json.str(member, "venue_id").equals(Json.str(c, "venue_id"));
    }

    /** The card's category includes the course type (or all group classes, "团课"). */
    private static boolean canAboutCourse(Store s, JsonObject card, JsonObject c) {
        if (card == null) {
            return false;
        }
        String typeName = name(s, "courseTypes", Json.str(c, "course_type_id"), "name");
        for (JsonElement e : s.list("cardPackages")) {
            JsonObject p = e.getAsJsonObject();
            if (Json.str(p, "card_category_id").equals(Json.str(card, "card_category_id"))
                    && Json.str(p, "type").equals("class")
                    && (Json.str(p, "name").equals(typeName) || Json.str(p, "name").equals("团课"))) {
                return true;
            }
        }
        return false;
    }

    /** VIP seats only for the card categories the classroom names. */
    private static boolean authority(JsonObject room, JsonObject seat, JsonObject card) {
        return !Json.str(seat, "seat_type").equals("2")
                || card != null && contains(room.getAsJsonArray("vip_card_categories"), Json.str(card, "card_category_id"));
    }

    private static JsonObject seatDetail(Store s, JsonObject c, JsonObject card) {
        JsonObject room = s.find("classrooms", "id", Json.str(c, "classroom_id"));
        List<String> taken = new ArrayList<>();
        for (JsonObject a : activeBookings(s, Json.str(c, "id"))) {
            taken.add(Json.str(a, "seat_id"));
        }
        JsonArray seatArray = new JsonArray();
        for (JsonObject seat : seats(room)) {
            seat.addProperty("is_anyone", taken.contains(Json.str(seat, "id")) ? "1" : "0");
            seat.addProperty("authority", authority(room, seat, card));
            seatArray.add(seat);
        }
        boolean newStyle = columns(room) != 7;
        return Json.obj("id", Json.str(c, "id"), "coach_id", Json.str(c, "coach_id"),
                "class_date", Json.str(c, "class_date"),
                "venue", name(s, "venues", Json.str(c, "venue_id"), "name"),
                "coach", name(s, "coaches", Json.str(c, "coach_id"), "name"),
                "classroomName", Json.str(room, "name"),
                "isCanOrder", canOrder(s, card, c), "isCanAboutCourse", canAboutCourse(s, card, c),
                "seatDetail", Json.obj("seat", seatArray, "isNewSeatStyle", newStyle,
                        "total_columns", String.valueOf(columns(room))));
    }

    // ---- booking ----

    private static JsonObject book(Store s, Req req) {
        JsonObject c = s.find("groupClasses", "id", req.param("classId"));
        if (c == null) {
            return Json.fail(0, "课程不存在");
        }
        JsonObject card = s.find("cards", "id", req.param("memberCardId"));
        JsonObject member = memberOf(s, card);
        if (card == null || member == null || !Json.str(member, "id").equals(req.param("memberId"))) {
            return Json.fail(0, "请选择会员卡");
        }
        int cardStatus = CardApi.cardStatus(card);
        if (cardStatus == 3) {
            return Json.fail(0, "会员卡已冻结，不能预约");
        }
        if (cardStatus == 2) {
            return Json.fail(0, "会员卡异常，不能预约");
        }
        if (Model.onLeave(s, card)) {
            return Json.fail(0, "会员卡请假中，不能预约");
        }
        if (!canOrder(s, card, c)) {
            return Json.fail(0, "您的会员卡暂不支持跨店预约");
        }
        if (!canAboutCourse(s, card, c)) {
            return Json.fail(0, "该卡未绑定此课程");
        }
        if (start(c) <= Model.now()) {
            return Json.fail(0, "课程已经开始，不能预约");
        }
        List<JsonObject> bookings = activeBookings(s, Json.str(c, "id"));
        for (JsonObject a : bookings) {
            if (Json.str(a, "member_id").equals(Json.str(member, "id"))) {
                return Json.fail(0, "您已预约过该课程");
            }
        }
        JsonObject room = s.find("classrooms", "id", Json.str(c, "classroom_id"));
        List<JsonObject> seats = seats(room);
        int capacity = 0;
        JsonObject seat = null;
        for (JsonObject t : seats) {
            if (!Json.str(t, "seat_type").equals("0")) {
                capacity++;
                if (Json.str(t, "id").equals(req.param("seatId"))) {
                    seat = t;
                }
            }
        }
        if (bookings.size() >= Json.num(c, "max_people", capacity)) {
            return Json.fail(0, "该课程预约人数已满");
        }
        if (seat == null) {
            return Json.fail(0, "请选择座位");
        }
        for (JsonObject a : bookings) {
            if (Json.str(a, "seat_id").equals(Json.str(seat, "id"))) {
                return Json.fail(0, "该座位已被预约，请重新选择");
            }
        }
        if (!authority(room, seat, card)) {
            return Json.fail(0, "请升级您的会员卡");
        }
        if (cardStatus == 4) {
            // The first booking activates a card that was not yet active.
            JsonObject category = s.find("cardCategories", "id", Json.str(card, "card_category_id"));
            card.addProperty("cardStatus", 1);
            card.addProperty("active_time", Model.now());
            card.addProperty("invalid_time", Model.now() + Json.num(category, "validPeriod", 0) * 86400L);
        }
        int id = s.nextId("abouts");
        s.list("abouts").add(Json.obj("id", id, "type", "2", "member_id", Json.num(member, "id", 0),
                "account_id", Json.num(member, "account_id", 0), "member_card_id", Json.num(card, "id", 0),
                "class_id", Json.num(c, "id", 0), "seat_id", Json.str(seat, "id"),
                "coach_id", Json.num(c, "coach_id", 0), "venue_id", Json.num(c, "venue_id", 0),
                "start", start(c), "end", end(c), "status", 1, "create_at", Model.now(), "is_evaluate", 0));
        return Json.ok(String.valueOf(id));
    }
}
