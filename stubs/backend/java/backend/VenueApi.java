// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
// Venue paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class VenueApi {
    private VenueApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("/v1/api-venue/gain-com-about-data", r -> {
            synchronized (s) {
                JsonArray orgs = new JsonArray();
                for (JsonElement e : s.list("venues")) {
                    JsonObject v = e.getAsJsonObject();
                    orgs.add(Json.obj("id", Json.str(v, "id"), "name", Json.str(v, "name"), "pid", Json.str(v, "pid")));
                }
                JsonObject company = s.data.getAsJsonObject("company");
                JsonArray data = new JsonArray();
                data.add(Json.obj("id", Json.str(company, "id"), "name", Json.str(company, "name"), "theOrganization", orgs));
                return Json.ok(data);
            }
        });
        b.on("/v1/api-venue/get-venue-detail", r -> {
            synchronized (s) {
                JsonObject v = Model.venue(s, r.param("id"));
                if (v == null) {
                    return Json.fail(0, "场馆不存在");
                }
                JsonObject d = v.deepCopy();
                d.remove("pid");
                return Json.ok(d);
            }
        });
        b.on("/v1/api-venue/get-all-venue", r -> {
            synchronized (s) {
                JsonObject a = Model.account(s, r.param("maId"));
                if (a == null) {
                    return Json.fail(0, "请先登录");
                }
                JsonArray mine = new JsonArray();
                JsonArray others = new JsonArray();
                for (JsonElement e : s.list("venues")) {
                    String venueId = Json.str(e.getAsJsonObject(), "id");
                    String name = Json.str(e.getAsJsonObject(), "name");
                    JsonObject m = Model.member(s, Json.str(a, "id"), venueId);
                    if (m != null) {
                        mine.add(Json.obj("venueId", venueId, "venueName", name, "card", cardFlag(s, Json.str(a, "id"), venueId),
                                "mobile", Json.str(a, "mobile"), "member_account_id", Json.str(a, "id"), "id", Json.str(m, "id")));
                    } else {
                        others.add(Json.obj("id", venueId, "name", name, "card", "3", "0", "3"));
                    }
                }
                return Json.ok(Json.obj("memberVenueArr", mine, "venue", others));
            }
        });
    }

    /** "1" a usable card at the venue, "2" only cards that are not usable, "3" no card. */
    private static String cardFlag(Store s, String accountId, String venueId) {
        String flag = "3";
        for (JsonObject c : Model.accountCards(s, accountId, venueId)) {
            if (Json.num(c, "cardStatus", 0) == 1 && !Model.expired(c)) {
                return "1";
            }
            flag = "2";
        }
        return flag;
    }
}
