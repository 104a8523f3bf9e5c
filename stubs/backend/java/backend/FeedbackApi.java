// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
// Feedback: the feedback-type tree, sending feedback with photos, the venue's reply
// (FeedbackApi.reply from test code) and reading the replies to it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class FeedbackApi {
    private FeedbackApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("/v1/feedback-type", req -> {
            synchronized (s) {
                JsonArray items = new JsonArray();
                for (JsonElement e : s.list("feedbackTypes")) {
                    JsonObject t = e.getAsJsonObject();
                    if (Json.str(t, "pid").equals(req.param("pid"))) {
                        items.add(Json.obj("id", Json.num(t, "id", 0), "name", Json.str(t, "name"),
                                "child", Json.num(t, "child", 0)));
                    }
                }
                return Json.ok(Json.obj("items", items));
            }
        });
        b.on("/v1/feedback/create", req -> {
            synchronized (s) {
                if (Model.account(s, req.param("user_id")) == null) {
                    return Json.fail(0, "请先登录");
                }
                if (s.find("feedbackTypes", "id", req.param("type_id")) == null) {
                    return Json.fail(0, "请选择反馈类型");
                }
                String content = req.param("content") == null ? "" : req.param("content").trim();
                if (content.isEmpty()) {
                    return Json.fail(0, "请填写反馈内容");
                }
                JsonArray pics = new JsonArray();
                for (String url : save(b, req, "pics[", req.param("user_id"))) {
                    pics.add(url);
                }
                s.list("feedbacks").add(Json.obj("id", s.nextId("feedbacks"),
                        "account_id", Json.num(Model.account(s, req.param("user_id")), "id", 0),
                        "type_id", Json.num(s.find("feedbackTypes", "id", req.param("type_id")), "id", 0),
                        "venue_id", req.param("venue_id"), "from", req.param("from"), "content", content,
                        "occurred_at", req.param("occurred_at"), "pics", pics,
                        "created_at", ClassApi.format(Model.now(), "yyyy-MM-dd HH:mm"),
                        "reply_content", "", "reply_time", "", "is_read", 0));
                return Json.obj("code", 1, "message", "提交成功");
            }
        });
        b.on("/v1/feedback/list", req -> {
            synchronized (s) {
                // Only the feedback that has been replied to, latest reply first.
                List<JsonObject> replied = new ArrayList<>();
                for (JsonElement e : s.list("feedbacks")) {
                    JsonObject f = e.getAsJsonObject();
                    if (Json.str(f, "account_id").equals(req.param("accountId")) && !Json.str(f, "reply_content").isEmpty()) {
                        replied.add(f);
                    }
                }
                replied.sort(Comparator.comparing((JsonObject f) -> Json.str(f, "reply_time")).reversed());
                return OrderApi.page(replied, req.intParam("page", 1), FeedbackApi::item);
            }
        });
        b.on("/v1/feedback/details", req -> {
            synchronized (s) {
                JsonObject f = s.find("feedbacks", "id", req.param("id"));
                if (f == null) {
                    return Json.fail(0, "反馈不存在");
                }
                f.addProperty("is_read", 1);
                return Json.ok(item(f));
            }
        });
    }

    /** The venue answers a feedback, as its staff would; for test code. False when there is none. */
    public static boolean reply(Backend b, String id, String text) {
        synchronized (b.store) {
            JsonObject f = b.store.find("feedbacks", "id", id);
            if (f == null) {
                return false;
            }
            f.addProperty("reply_content", text);
            f.addProperty("reply_time", ClassApi.format(Model.now(), "yyyy-MM-dd HH:mm"));
            f.addProperty("is_read", 0);
            return true;
        }
    }

    private static JsonObject item(JsonObject f) {
        return Json.obj("id", Json.num(f, "id", 0), "is_read", Json.num(f, "is_read", 0),
                "content", Json.str(f, "content"), "created_at", Json.str(f, "created_at"),
                "reply_content", Json.str(f, "reply_content"), "reply_time", Json.str(f, "reply_time"));
    }

    /**
     * Stores the multipart files whose part names start with prefix ("pics[0]", "pics[1]"...) in
     * the uploads that MemberApi serves under /files/; answers their URLs.
     */
    static List<String> save(Backend b, Req req, String prefix, String accountId) {
        Store s = b.store;
        List<String> urls = new ArrayList<>();
        for (Map.Entry<String, byte[]> file : req.files().entrySet()) {
            if (file.getKey().startsWith(prefix) && file.getValue().length > 0) {
                int id = s.nextId("uploads");
                String name = id + ".png";
                s.list("uploads").add(Json.obj("id", id, "name", name, "account_id", accountId,
                        "content_type", "image/png", "base64", Base64.getEncoder().encodeToString(file.getValue())));
                urls.add(b.base() + "/files/" + id + "/" + name);
            }
        }
        return urls;
    }
}
