// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
// Locker paths: locker types with free counts, the lockers of a type, my lockers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

final class CabinetApi {
    static final int PAGE_SIZE = 10;

    private CabinetApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("/v1/api-member/get-cabinet-type", r -> {
            synchronized (s) {
                JsonArray data = new JsonArray();
                for (JsonObject t : Model.where(s, "cabinetTypes", "venue_id", r.param("venueId"))) {
                    int total = 0;
                    int taken = 0;
                    for (JsonObject c : Model.where(s, "cabinets", "type_id", Json.str(t, "id"))) {
                        total++;
                        if (!"1".equals(status(s, c))) {
                            taken++;
                        }
                    }
                    data.add(Json.obj("id", Json.str(t, "id"), "type_name", Json.str(t, "type_name"),
                            "cabinetModel", Json.str(t, "cabinetModel"), "venue_id", Json.str(t, "venue_id"),
                            "cabinetNum", total, "is_rent", taken));
                }
                return Json.ok(data);
            }
        });
        b.on("/v1/api-member/home-data", r -> {
            synchronized (s) {
                JsonObject t = s.find("cabinetTypes", "id", r.param("typeId"));
                if (t == null || !Json.str(t, "venue_id").equals(r.param("nowBelongId"))) {
                    return Json.fail(0, "本场馆没有这种柜子");
                }
                List<JsonObject> all = Model.where(s, "cabinets", "type_id", Json.str(t, "id"));
                int page = Math.max(1, r.intParam("page", 1));
                JsonArray data = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                    data.add(item(s, t, all.get(i)));
                }
                JsonObject res = Json.ok(data);
                res.addProperty("totalPage", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
                return res;
            }
        });
        b.on("/v1/api-member/get-member-cabinet", r -> {
            synchronized (s) {
                if (Model.account(s, r.param("accountId")) == null) {
                    return Json.fail(0, "请先登录");
                }
                JsonArray data = new JsonArray();
                for (JsonObject m : Model.where(s, "members", "account_id", r.param("accountId"))) {
                    for (JsonObject mc : Model.where(s, "memberCabinets", "member_id", Json.str(m, "id"))) {
                        JsonObject c = s.find("cabinets", "id", Json.str(mc, "cabinet_id"));
                        JsonObject t = s.find("cabinetTypes", "id", Json.str(c, "type_id"));
                        data.add(Json.obj("memberCabinetId", Json.str(mc, "id"), "cabinet_id", Json.str(c, "id"),
                                "cabinetModel", Json.str(t, "cabinetModel"), "cabinetNum", Json.str(c, "cabinet_number"),
                                "status", rentStatus(mc), "venue_name", Model.venueName(s, Json.str(t, "venue_id"))));
                    }
                }
                return Json.ok(data);
            }
        });
        b.on("/v1/api-member/get-member-cabinet-info", r -> {
            synchronized (s) {
                JsonObject mc = s.find("memberCabinets", "id", r.param("memberCabinetId"));
                if (mc == null) {
                    return Json.fail(0, "没有这条租柜记录");
                }
                JsonObject c = s.find("cabinets", "id", Json.str(mc, "cabinet_id"));
                JsonObject t = s.find("cabinetTypes", "id", Json.str(c, "type_id"));
                LocalDate from = Model.parseDate(Json.str(mc, "start_rent"));
                LocalDate to = Model.parseDate(Json.str(mc, "end_rent"));
                long days = from == null || to == null ? 0 : ChronoUnit.DAYS.between(from, to) + 1;
                return Json.ok(Json.obj("cabinetModel", Json.str(t, "type_name"), "cabinetNum", Json.str(c, "cabinet_number"),
                        "cabinetDay", String.valueOf(days), "start_rent", Json.str(mc, "start_rent"),
                        "end_rent", Json.str(mc, "end_rent"), "deposit", Json.str(c, "deposit"),
                        "venue_name", Model.venueName(s, Json.str(t, "venue_id"))));
            }
        });
    }

    /** "1" rented now, "2" the rent is over. */
    private static String rentStatus(JsonObject mc) {
        LocalDate to = Model.parseDate(Json.str(mc, "end_rent"));
        return to != null && Model.today().isAfter(to) ? "2" : "1";
    }

    /** "1" free, "2" rented (a rent runs today or later), "3" under repair. */
    static String status(Store s, JsonObject cabinet) {
        if ("3".equals(Json.str(cabinet, "status"))) {
            return "3";
        }
        return rentedBetween(s, Json.str(cabinet, "id"), Model.today(), null) ? "2" : "1";
    }

    /** Whether a rent of the locker overlaps from..to (to null: open end). */
    static boolean rentedBetween(Store s, String cabinetId, LocalDate from, LocalDate to) {
        for (JsonObject mc : Model.where(s, "memberCabinets", "cabinet_id", cabinetId)) {
            LocalDate f = Model.parseDate(Json.str(mc, "start_rent"));
            LocalDate t = Model.parseDate(Json.str(mc, "end_rent"));
            if ((t == null || !t.isBefore(from)) && (to == null || f == null || !f.isAfter(to))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject item(Store s, JsonObject type, JsonObject c) {
        JsonObject o = Json.obj("id", Json.str(c, "id"), "cabinet_number", Json.str(c, "cabinet_number"),
                "cabinetModel", Json.str(type, "cabinetModel"), "cabinetType", Json.str(type, "type_name"),
                "cabinet_type_id", Json.str(type, "id"), "type_name", Json.str(type, "type_name"),
                "status", status(s, c), "deposit", Json.str(c, "deposit"),
                "monthRentPrice", Json.str(c, "monthRentPrice"), "halfYearRentPrice", Json.str(c, "halfYearRentPrice"),
                "yearRentPrice", Json.str(c, "yearRentPrice"), "venue_id", Json.str(type, "venue_id"),
                "old_give_month", "");
        o.add("give_month", c.has("give_month") ? c.get("give_month").deepCopy() : new JsonArray());
        return o;
    }
}
