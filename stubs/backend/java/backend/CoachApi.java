// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
// Coaches: the coaches of a venue (or of a bought private package) and one coach.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CoachApi {
    private static final String[] STARS = {"one", "two", "three", "four", "five"};

    private CoachApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("/v1/api-coach/get-coach", req -> {
            synchronized (s) {
                // With orderId only the coaches who teach the package's product.
                JsonObject order = s.find("privateOrders", "id", req.param("orderId"));
                JsonObject product = order == null ? null
                        : s.find("privateProducts", "id", Json.str(order, "product_id"));
                JsonArray data = new JsonArray();
                for (JsonElement e : s.list("coaches")) {
                    JsonObject c = e.getAsJsonObject();
                    if (Json.str(c, "venue_id").equals(req.param("venueId")) && (product == null
                            || ClassApi.contains(product.getAsJsonArray("coach_ids"), Json.str(c, "id")))) {
                        data.add(coach(c));
                    }
                }
                return Json.ok(data);
            }
        });
        b.on("/v1/api-coach/get-coach-detail", req -> {
            synchronized (s) {
                JsonObject c = s.find("coaches", "id", req.param("id"));
                return c == null ? Json.fail(0, "教练不存在") : Json.ok(coach(c));
            }
        });
    }

    /** A coach; scoreImg names a full ("1") or empty ("0") star for each of the five. */
    private static JsonObject coach(JsonObject c) {
        JsonObject score = new JsonObject();
        for (int i = 0; i < STARS.length; i++) {
            score.addProperty(STARS[i], i < Json.num(c, "score", 0) ? "1" : "0");
        }
        return Json.obj("id", Json.str(c, "id"), "name", Json.str(c, "name"), "age", Json.str(c, "age"),
                "pic", Json.str(c, "pic"), "coachPic", Json.str(c, "coachPic"),
                "signature", Json.str(c, "signature"), "workTime", Json.str(c, "workTime"),
                "intro", Json.str(c, "intro"), "scoreImg", score);
    }
}
