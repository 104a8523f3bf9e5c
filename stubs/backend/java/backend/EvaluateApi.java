// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
// Evaluations: evaluating a finished class; about-class/lists and details read them.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class EvaluateApi {
    private EvaluateApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("/v1/evaluate/create", req -> {
            synchronized (s) {
                return create(b, req);
            }
        });
    }

    /** This reply fails with code 0 and tells why in "msg". */
    private static JsonObject fail(String msg) {
        return Json.obj("code", 0, "msg", msg);
    }

    private static JsonObject create(Backend b, Req req) {
        Store s = b.store;
        String type;
        switch (String.valueOf(req.param("consumption_type")).trim()) {
            case "privateClass":
                type = "1";
                break;
            case "teamClass":
                type = "2";
                break;
            case "smallClass":
                type = "3";
                break;
            default:
                return fail("课程类型不正确");
        }
        int star = req.intParam("star_level", 0);
        if (star < 1 || star > 5) {
            return fail("请为该课评分");
        }
        String content = req.param("content") == null ? "" : req.param("content").trim();
        if (content.isEmpty()) {
            return fail("请写下您的评价");
        }
        // The finished, not yet evaluated booking of this member and class.
        JsonObject about = null;
        boolean evaluated = false;
        for (JsonElement e : s.list("abouts")) {
            JsonObject a = e.getAsJsonObject();
            if (Json.str(a, "type").equals(type) && Json.str(a, "member_id").equals(req.param("member_id"))
                    && Json.str(a, "class_id").equals(req.param("consumption_type_id")) && OrderApi.status(a) == 4) {
                if (Json.num(a, "is_evaluate", 0) == 0) {
                    about = a;
                    break;
                }
                evaluated = true;
            }
        }
        if (about == null) {
            return fail(evaluated ? "该课程已评价" : "没有可评价的课程");
        }
        // label_id comes as "1,3" with the quote characters.
        String labels = req.param("label_id") == null ? "" : req.param("label_id").replace("\"", "").trim();
        int id = s.nextId("evaluations");
        s.list("evaluations").add(Json.obj("id", id, "about_id", Json.num(about, "id", 0),
                "member_id", Json.num(about, "member_id", 0), "type", type,
                "class_id", Json.str(about, "class_id"), "venue_id", req.param("venue_id"),
                "content", content, "star_level", star, "label_id", labels,
                "enclosure", String.join(",", FeedbackApi.save(b, req, "enclosure[", Json.str(about, "account_id"))),
                "display_status", "1".equals(req.param("display_status")) ? "1" : "2",
                "create_at", Model.now()));
        about.addProperty("is_evaluate", 1);
        about.addProperty("evaluate_id", id);
        JsonObject out = Json.obj("code", 1, "msg", "评价成功");
        out.addProperty("data", id);
        return out;
    }
}
