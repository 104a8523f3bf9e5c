// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
// Look-ups and dates shared by the member, card, payment, locker and leave areas.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

final class Model {
    private Model() {
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    /** yyyy-MM-dd of an epoch-seconds value ("" for none). */
    static String date(long epochSeconds) {
        return epochSeconds <= 0 ? "" : Instant.ofEpochSecond(epochSeconds).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    static long epoch(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** yyyy-MM-dd, or null when it is no such date. */
    static LocalDate parseDate(String s) {
        try {
            return s == null ? null : LocalDate.parse(s.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static long longOf(JsonObject o, String field) {
        try {
            return Long.parseLong(Json.str(o, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double money(String s) {
        try {
            return s == null ? Double.NaN : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** 3600.0 -> "3600", 12.5 -> "12.50" */
    static String moneyText(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(java.util.Locale.ROOT, "%.2f", d);
    }

    static List<JsonObject> where(Store s, String key, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(key)) {
            if (e.isJsonObject() && value != null && value.equals(Json.str(e.getAsJsonObject(), field))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject venue(Store s, String id) {
        return s.find("venues", "id", id);
    }

    static String venueName(Store s, String id) {
        return Json.str(venue(s, id), "name");
    }

    static JsonObject account(Store s, String id) {
        return s.find("accounts", "id", id);
    }

    static JsonObject accountByMobile(Store s, String mobile) {
        return s.find("accounts", "mobile", mobile);
    }

    static JsonObject member(Store s, String id) {
        return s.find("members", "id", id);
    }

    /** The account's member record at a venue, or null. */
    static JsonObject member(Store s, String accountId, String venueId) {
        for (JsonObject m : where(s, "members", "account_id", accountId)) {
            if (Json.str(m, "venue_id").equals(venueId)) {
                return m;
            }
        }
        return null;
    }

    /** The account's member-venue records as the login family answers them. */
    static JsonArray memberVenueRecords(Store s, JsonObject account) {
        JsonArray out = new JsonArray();
        String accountId = Json.str(account, "id");
        for (JsonObject m : where(s, "members", "account_id", accountId)) {
            String venueId = Json.str(m, "venue_id");
            out.add(Json.obj("id", Json.str(m, "id"), "member_account_id", accountId,
                    "company_id", Json.str(venue(s, venueId), "pid"), "mobile", Json.str(account, "mobile"),
                    "venueId", venueId, "venue_id", venueId, "venueName", venueName(s, venueId)));
        }
        return out;
    }

    static JsonObject card(Store s, String id) {
        return s.find("cards", "id", id);
    }

    static JsonObject category(Store s, String id) {
        return s.find("cardCategories", "id", id);
    }

    /** The venue of a card: its member's venue. */
    static String cardVenueId(Store s, JsonObject card) {
        return Json.str(member(s, Json.str(card, "member_id")), "venue_id");
    }

    /** Cards of every member record of an account, optionally at one venue only. */
    static List<JsonObject> accountCards(Store s, String accountId, String venueId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : where(s, "members", "account_id", accountId)) {
            if (venueId == null || venueId.isEmpty() || Json.str(m, "venue_id").equals(venueId)) {
                out.addAll(where(s, "cards", "member_id", Json.str(m, "id")));
            }
        }
        return out;
    }

    static boolean expired(JsonObject card) {
        long invalid = longOf(card, "invalid_time");
        return invalid > 0 && invalid < now();
    }

    /** Approved leave of a card covering today. */
    static boolean onLeave(Store s, JsonObject card) {
        for (JsonObject l : where(s, "leaves", "member_card_id", Json.str(card, "id"))) {
            LocalDate from = parseDate(Json.str(l, "leave_start_time"));
            LocalDate to = parseDate(Json.str(l, "leave_end_time"));
            if ("2".equals(Json.str(l, "type")) && from != null && to != null
                    && !today().isBefore(from) && !today().isAfter(to)) {
                return true;
            }
        }
        return false;
    }

    /** The SMS code create-code issued to a mobile, used up when it matches. */
    static boolean takeCode(Store s, String mobile, String code) {
        JsonObject c = s.find("smsCodes", "mobile", mobile);
        if (c == null || code == null || !code.equals(Json.str(c, "code"))) {
            return false;
        }
        s.list("smsCodes").remove(c);
        return true;
    }
}
