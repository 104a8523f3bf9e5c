// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
// Leave paths: a card's leave limit, leave requests and the leave records.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

final class LeaveApi {
    private LeaveApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("/v1/api-member/gain-card-limit", r -> {
            synchronized (s) {
                JsonObject card = Model.card(s, r.param("cardId"));
                if (card == null) {
                    return Json.fail(0, "会员卡不存在");
                }
                JsonObject cat = Model.category(s, Json.str(card, "card_category_id"));
                JsonObject d = Json.obj("attributes", Json.str(cat, "attributes"), "invalid_time", Json.str(card, "invalid_time"));
                if (!Json.str(cat, "leave_total_days").isEmpty()) {
                    d.addProperty("leave_total_days", String.valueOf(daysLeft(s, card, cat)));
                    d.addProperty("leave_least_days", Json.str(cat, "leave_least_days"));
                } else if (cat != null && cat.has("leave_days_times")) {
                    JsonArray options = new JsonArray();
                    JsonArray conf = cat.getAsJsonArray("leave_days_times");
                    for (int i = 0; i < conf.size(); i++) {
                        options.add(Json.obj("days", Json.str(conf.get(i).getAsJsonObject(), "days"),
                                "times", String.valueOf(timesLeft(s, card, cat, i))));
                    }
                    d.add("leave_days_times", options);
                }
                return Json.ok(d);
            }
        });
        b.on("/v1/api-member/submit-leave", r -> {
            synchronized (s) {
                JsonObject card = Model.card(s, r.param("memberCardId"));
                if (card == null || !Json.str(card, "member_id").equals(r.param("leavePersonId"))) {
                    return Json.fail(0, "请选择要请假的会员卡");
                }
                if (Model.expired(card)) {
                    return Json.fail(0, "会员卡已过期，不能请假");
                }
                if (CardApi.cardStatus(card) != 1) {
                    return Json.fail(0, "会员卡状态异常，不能请假");
                }
                LocalDate from = Model.parseDate(r.param("leaveStartTime"));
                LocalDate to = Model.parseDate(r.param("leaveEndTime"));
                if (from == null || to == null || to.isBefore(from)) {
                    return Json.fail(0, "请选择正确的请假时间");
                }
                if (from.isBefore(Model.today())) {
                    return Json.fail(0, "请假开始时间不能早于今天");
                }
                int days = (int) ChronoUnit.DAYS.between(from, to) + 1;
                for (JsonObject l : active(s, card)) {
                    LocalDate f = Model.parseDate(Json.str(l, "leave_start_time"));
                    LocalDate t = Model.parseDate(Json.str(l, "leave_end_time"));
                    if (f != null && t != null && !from.isAfter(t) && !to.isBefore(f)) {
                        return Json.fail(0, "该时间段已有请假记录");
                    }
                }
                boolean normal = !"2".equals(r.param("leaveType"));
                JsonObject cat = Model.category(s, Json.str(card, "card_category_id"));
                int index = -1;
                if (normal) {
                    if ("1".equals(r.param("leaveLimitStatus")) && !Json.str(cat, "leave_total_days").isEmpty()) {
                        int least = Json.num(cat, "leave_least_days", 0);
                        if (days < least) {
                            return Json.fail(0, "该卡每次请假天数不得少于" + least + "天");
                        }
                        if (days > daysLeft(s, card, cat)) {
                            return Json.fail(0, "请假天数超过该卡剩余可请假天数（" + daysLeft(s, card, cat) + "天）");
                        }
                    } else if ("2".equals(r.param("leaveLimitStatus")) && cat != null && cat.has("leave_days_times")) {
                        JsonArray conf = cat.getAsJsonArray("leave_days_times");
                        index = r.intParam("leaveArrayIndex", -1);
                        if (index < 0 || index >= conf.size()) {
                            return Json.fail(0, "请选择请假规则");
                        }
                        if (timesLeft(s, card, cat, index) <= 0) {
                            return Json.fail(0, "请假次数已用完");
                        }
                        int most = Json.num(conf.get(index).getAsJsonObject(), "days", 0);
                        if (days > most) {
                            return Json.fail(0, "每次请假天数不得多于" + most + "天");
                        }
                    } else {
                        return Json.fail(0, "此卡没有请假权限");
                    }
                }
                JsonObject leave = Json.obj("id", s.nextId("leaves"), "member_id", Json.str(card, "member_id"),
                        "member_card_id", Json.str(card, "id"), "leaveProperty", normal ? "2" : "1",
                        "type", normal ? "2" : "1", "leaveLimitStatus", normal ? r.param("leaveLimitStatus") : "",
                        "leaveArrayIndex", index >= 0 ? String.valueOf(index) : null,
                        "leave_start_time", from.toString(), "leave_end_time", to.toString(),
                        "leaveDays", String.valueOf(days), "note", r.param("leaveReason") == null ? "" : r.param("leaveReason"),
                        "reject_note", "", "create_at", Model.now());
                s.list("leaves").add(leave);
                return Json.fail(1, normal ? "请假成功" : "请假申请已提交，请等待审核");
            }
        });
        b.on("/v1/api-member/member-leave-record", r -> {
            synchronized (s) {
                List<JsonObject> leaves = new ArrayList<>();
                for (JsonObject m : Model.where(s, "members", "account_id", r.param("accountId"))) {
                    leaves.addAll(Model.where(s, "leaves", "member_id", Json.str(m, "id")));
                }
                leaves.sort((x, y) -> Model.longOf(y, "create_at") != Model.longOf(x, "create_at")
                        ? Long.compare(Model.longOf(y, "create_at"), Model.longOf(x, "create_at"))
                        : Long.compare(Model.longOf(y, "id"), Model.longOf(x, "id")));
                JsonArray data = new JsonArray();
                for (JsonObject l : leaves) {
                    JsonObject card = Model.card(s, Json.str(l, "member_card_id"));
                    LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochSecond(Model.longOf(l, "create_at")), ZoneId.systemDefault());
                    data.add(Json.obj("id", Json.str(l, "id"),
                            "card_name", Json.str(Model.category(s, Json.str(card, "card_category_id")), "card_name"),
                            "venue_name", Model.venueName(s, Model.cardVenueId(s, card)),
                            "leaveProperty", Json.str(l, "leaveProperty"), "leaveStatus", leaveStatus(l),
                            "type", Json.str(l, "type"), "reject_note", Json.str(l, "reject_note"),
                            "leave_start_time", Json.str(l, "leave_start_time"), "leave_end_time", Json.str(l, "leave_end_time"),
                            "leaveDays", Json.str(l, "leaveDays"), "note", Json.str(l, "note"),
                            "hour", at.format(DateTimeFormatter.ofPattern("HH:mm")), "date", at.toLocalDate().toString()));
                }
                return Json.ok(data);
            }
        });
    }

    /** "4" not begun yet, "1" on leave today, "2" ended. */
    private static String leaveStatus(JsonObject l) {
        LocalDate from = Model.parseDate(Json.str(l, "leave_start_time"));
        LocalDate to = Model.parseDate(Json.str(l, "leave_end_time"));
        if (from != null && Model.today().isBefore(from)) {
            return "4";
        }
        return to != null && Model.today().isAfter(to) ? "2" : "1";
    }

    /** The card's leaves that are not rejected. */
    private static List<JsonObject> active(Store s, JsonObject card) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : Model.where(s, "leaves", "member_card_id", Json.str(card, "id"))) {
            if (!"3".equals(Json.str(l, "type"))) {
                out.add(l);
            }
        }
        return out;
    }

    /** Total leave days of the card's category less the days its normal leaves used. */
    private static int daysLeft(Store s, JsonObject card, JsonObject cat) {
        int left = Json.num(cat, "leave_total_days", 0);
        for (JsonObject l : active(s, card)) {
            if ("2".equals(Json.str(l, "leaveProperty"))) {
                left -= Json.num(l, "leaveDays", 0);
            }
        }
        return Math.max(0, left);
    }

    /** Times allowed by one days-and-times option less the normal leaves taken under it. */
    private static int timesLeft(Store s, JsonObject card, JsonObject cat, int index) {
        JsonElement conf = cat.getAsJsonArray("leave_days_times").get(index);
        int left = Json.num(conf.getAsJsonObject(), "times", 0);
        for (JsonObject l : active(s, card)) {
            if ("2".equals(Json.str(l, "leaveProperty")) && String.valueOf(index).equals(Json.str(l, "leaveArrayIndex"))) {
                left--;
            }
        }
        return Math.max(0, left);
    }
}
