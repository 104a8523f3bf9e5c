// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
// Member, login and account paths, the login path the app's login screen uses,
// and the uploads (set-upload, site/upload) with the path that serves them back.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Random;

final class MemberApi {
    private static final Random RANDOM = new Random();

    private MemberApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("/v1/api-member/user-statics", r -> {
            synchronized (s) {
                JsonObject rec = Json.obj("id", s.nextId("statics"), "create_at", Model.now());
                for (java.util.Map.Entry<String, String> e : r.params().entrySet()) {
                    rec.addProperty(e.getKey(), e.getValue());
                }
                s.list("statics").add(rec);
                return Json.fail(1, "请求成功");
            }
        });
        b.on("/v1/api-member/verify-login-status", r -> {
            synchronized (s) {
                JsonObject a = Model.accountByMobile(s, r.param("mobile"));
                if (a == null) {
                    return Json.fail(0, "账号不存在，请重新登录");
                }
                String device = Json.str(a, "deviceNumber");
                if (!device.isEmpty() && !device.equals(r.param("deviceNumber"))) {
                    return Json.fail(0, "您的账号已在其他设备登录");
                }
                return Json.fail(1, "登录有效");
            }
        });
        b.on("/v1/api-member/is-member-card", r -> {
            synchronized (s) {
                String accountId = r.param("accountId");
                if (Model.account(s, accountId) == null) {
                    return Json.fail(-1, "账号不存在");
                }
                return Model.accountCards(s, accountId, null).isEmpty()
                        ? Json.fail(0, "您还没有绑定会员卡") : Json.fail(1, "已绑定会员卡");
            }
        });
        b.on("/v1/api-member/create-code", r -> {
            synchronized (s) {
                String mobile = r.param("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return Json.fail(0, "请输入正确的手机号");
                }
                JsonObject old = s.find("smsCodes", "mobile", mobile);
                if (old != null) {
                    s.list("smsCodes").remove(old);
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                s.list("smsCodes").add(Json.obj("mobile", mobile, "code", code, "create_at", Model.now()));
                return Json.fail(1, "发送成功");
            }
        });
        b.on("/v1/api-member/login", r -> {
            synchronized (s) {
                JsonObject a = Model.accountByMobile(s, r.param("mobile"));
                String password = r.param("password");
                if (password != null && !password.isEmpty()) {
                    if (a == null || !password.equals(Json.str(a, "password"))) {
                        return Json.fail(0, "账号或密码错误");
                    }
                    String device = Json.str(a, "deviceNumber");
                    if (!device.isEmpty() && !device.equals(r.param("deviceNumber"))) {
                        return Json.fail(2, "您的账号已在其他设备登录，请验证身份");
                    }
                } else if (!Model.takeCode(s, r.param("mobile"), r.param("code"))) {
                    return Json.fail(0, "验证码错误");
                } else if (a == null) {
                    return Json.fail(0, "该手机号未注册");
                }
                return loggedIn(s, a, r);
            }
        });
        b.on("/v1/api-member/sign-up", r -> {
            synchronized (s) {
                JsonObject err = checkNewAccount(s, r);
                if (err != null) {
                    return err;
                }
                String name = r.param("name");
                if (name == null || name.trim().isEmpty()) {
                    return Json.fail(0, "姓名不能为空");
                }
                JsonObject a = newAccount(s, r, name.trim());
                return loggedIn(s, a, r);
            }
        });
        b.on("/v1/api-member/set-bink-member", r -> {
            synchronized (s) {
                if (empty(r.param("type")) || empty(r.param("openId"))) {
                    return Json.fail(0, "第三方账号信息缺失");
                }
                JsonObject a;
                if ("sign".equals(r.param("scenario"))) {
                    JsonObject err = checkNewAccount(s, r);
                    if (err != null) {
                        return err;
                    }
                    a = newAccount(s, r, r.param("mobile"));
                } else {
                    a = Model.accountByMobile(s, r.param("mobile"));
                    if (a == null || !Json.str(a, "password").equals(r.param("password"))) {
                        return Json.fail(0, "账号或密码错误");
                    }
                }
                JsonArray binds = a.has("openIds") ? a.getAsJsonArray("openIds") : new JsonArray();
                binds.add(Json.obj("type", r.param("type"), "openId", r.param("openId")));
                a.add("openIds", binds);
                return loggedIn(s, a, r);
            }
        });
        b.on("/v1/api-member/retrieve-password", r -> {
            synchronized (s) {
                JsonObject a = Model.accountByMobile(s, r.param("mobile"));
                if (a == null) {
                    return Json.fail(0, "该手机号未注册");
                }
                if (r.param("password") == null || r.param("password").length() < 6) {
                    return Json.fail(0, "请输入6位以上的密码");
                }
                if (!Model.takeCode(s, r.param("mobile"), r.param("code"))) {
                    return Json.fail(0, "验证码错误");
                }
                a.addProperty("password", r.param("password"));
                return Json.fail(1, "密码重置成功");
            }
        });
        b.on("/v1/api-member/reset-password", r -> {
            synchronized (s) {
                JsonObject a = Model.account(s, r.param("account_id"));
                if (a == null || !Json.str(a, "mobile").equals(r.param("mobile"))) {
                    return Json.fail(0, "账号不存在");
                }
                if (!Json.str(a, "password").equals(r.param("oldPassword"))) {
                    return Json.fail(0, "旧密码错误");
                }
                if (r.param("password") == null || r.param("password").length() < 6) {
                    return Json.fail(0, "请输入6位以上的密码");
                }
                if (!Model.takeCode(s, r.param("mobile"), r.param("code"))) {
                    return Json.fail(0, "验证码错误");
                }
                a.addProperty("password", r.param("password"));
                return Json.fail(1, "密码修改成功");
            }
        });
        b.on("/v1/api-member/get-member-one", r -> {
            synchronized (s) {
                JsonObject a = Model.account(s, r.param("accountId"));
                if (a == null) {
                    return Json.fail(0, "账号不存在");
                }
                return Json.ok(Json.obj("id", Json.str(a, "id"), "mobile", Json.str(a, "mobile"),
                        "nickname", Json.str(a, "nickname"), "pic", Json.str(a, "pic")));
            }
        });
        b.on("/v1/api-member/update-member-detail", r -> {
            synchronized (s) {
                JsonObject a = Model.account(s, r.param("account_id"));
                if (a == null) {
                    return Json.fail(0, "账号不存在");
                }
                if (empty(r.param("name"))) {
                    return Json.fail(0, "昵称不能为空");
                }
                a.addProperty("nickname", r.param("name").trim());
                return Json.fail(1, "修改成功");
            }
        });
        b.on("/v1/api-member/set-upload", r -> {
            synchronized (s) {
                JsonObject a = Model.account(s, r.param("account_id"));
                if (a == null) {
                    return Json.fail(0, "账号不存在");
                }
                String url = upload(b, r, "HeadPortrait.jpg");
                if (url == null) {
                    return Json.fail(0, "请选择上传的图片");
                }
                a.addProperty("pic", url);
                return Json.ok(url);
            }
        });
        b.on("/v1/site/upload", r -> {
            synchronized (s) {
                String url = upload(b, r, "sign.jpg");
                return url == null ? Json.fail(0, "请选择上传的文件") : Json.ok(Json.obj("url", url));
            }
        });
        b.on("/files/", r -> {
            synchronized (s) {
                String[] parts = r.path.split("/");
                JsonObject f = parts.length > 2 ? s.find("uploads", "id", parts[2]) : null;
                if (f == null) {
                    return Json.fail(404, "文件不存在");
                }
                return new Raw(Json.str(f, "content_type"), Base64.getDecoder().decode(Json.str(f, "base64")));
            }
        });
        b.on("/v1/api-member/set-bind-member-card", r -> {
            synchronized (s) {
                JsonObject a = Model.account(s, r.param("accountId"));
                if (a == null) {
                    return Json.fail(0, "请先登录");
                }
                JsonObject card = s.find("cards", "cardNumber", r.param("cardNumber"));
                JsonObject m = card == null ? null : Model.member(s, Json.str(card, "member_id"));
                if (m == null || !Json.str(m, "venue_id").equals(r.param("venueId"))) {
                    return Json.fail(0, "本场馆没有这张会员卡");
                }
                if (!Json.str(m, "account_id").isEmpty() && !"0".equals(Json.str(m, "account_id"))) {
                    return Json.fail(0, "该会员卡已被绑定");
                }
                if (empty(r.param("id_card")) || !r.param("id_card").equalsIgnoreCase(Json.str(m, "id_card"))
                        || !Json.str(m, "id_type").equals(r.param("type"))) {
                    return Json.fail(0, "证件信息与会员卡不符");
                }
                if (Model.member(s, Json.str(a, "id"), Json.str(m, "venue_id")) != null) {
                    return Json.fail(0, "您在该场馆已有会员信息");
                }
                m.addProperty("account_id", Json.num(a, "id", 0));
                return Json.fail(1, "绑定成功，请重新登录");
            }
        });
        b.on("/v1/api-member-card/search-member-message", r -> {
            synchronized (s) {
                JsonObject found = null;
                for (JsonObject m : Model.where(s, "members", "account_id", r.param("accountId"))) {
                    if (found == null || Json.str(found, "id_card").isEmpty()) {
                        found = m;
                    }
                }
                if (found == null) {
                    return Json.ok(new JsonObject());
                }
                return Json.ok(Json.obj("name", Json.str(found, "name"), "sex", Json.str(found, "sex"),
                        "id_card", Json.str(found, "id_card")));
            }
        });
        b.on("/v1/api-member/bind-member-base-info", r -> {
            synchronized (s) {
                String accountId = r.param("accountId");
                if (Model.account(s, accountId) == null) {
                    return Json.fail(0, "请先登录");
                }
                if (Model.venue(s, r.param("venueId")) == null) {
                    return Json.fail(0, "场馆不存在");
                }
                JsonObject err = checkInfo(r);
                if (err != null) {
                    return err;
                }
                JsonObject m = Model.member(s, accountId, r.param("venueId"));
                if (m == null) {
                    m = Json.obj("id", s.nextId("members"), "account_id", Integer.parseInt(accountId),
                            "venue_id", Integer.parseInt(r.param("venueId")));
                    s.list("members").add(m);
                }
                setInfo(m, r);
                return Json.ok(Json.obj("id", Json.str(m, "id")));
            }
        });
        b.on("/v1/api-member/save-member-message", r -> {
            synchronized (s) {
                JsonObject m = Model.member(s, r.param("id"));
                if (m == null) {
                    return Json.fail(0, "会员不存在");
                }
                JsonObject err = checkInfo(r);
                if (err != null) {
                    return err;
                }
                setInfo(m, r);
                JsonObject res = Json.ok(Json.obj("id", Json.str(m, "id")));
                res.addProperty("message", "保存成功");
                return res;
            }
        });
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** sign-up and set-bink-member (sign): a new mobile, a known venue, the issued code. */
    private static JsonObject checkNewAccount(Store s, Req r) {
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Json.fail(0, "请输入正确的手机号");
        }
        if (Model.accountByMobile(s, mobile) != null) {
            return Json.fail(0, "该手机号已注册");
        }
        if (Model.venue(s, r.param("venueId")) == null) {
            return Json.fail(0, "请选择场馆");
        }
        if (r.param("password") == null || r.param("password").length() < 6) {
            return Json.fail(0, "请输入6位以上的密码");
        }
        if (!Model.takeCode(s, mobile, r.param("code"))) {
            return Json.fail(0, "验证码错误");
        }
        return null;
    }

    /** A new account with its member record at the chosen venue. */
    private static JsonObject newAccount(Store s, Req r, String name) {
        int id = s.nextId("accounts");
        JsonObject a = Json.obj("id", id, "mobile", r.param("mobile"), "password", r.param("password"),
                "nickname", name, "pic", "", "deviceNumber", "");
        s.list("accounts").add(a);
        s.list("members").add(Json.obj("id", s.nextId("members"), "account_id", id,
                "venue_id", Integer.parseInt(r.param("venueId")), "name", name, "sex", "", "id_card", ""));
        return a;
    }

    /** Records the device and answers the account's member-venue records. */
    private static JsonObject loggedIn(Store s, JsonObject a, Req r) {
        if (r.param("deviceNumber") != null) {
            a.addProperty("deviceNumber", r.param("deviceNumber"));
        }
        JsonObject res = Json.ok(Model.memberVenueRecords(s, a));
        res.addProperty("message", "登录成功");
        return res;
    }

    private static JsonObject checkInfo(Req r) {
        if (empty(r.param("name"))) {
            return Json.fail(0, "姓名不能为空");
        }
        if (!"1".equals(r.param("sex")) && !"2".equals(r.param("sex"))) {
            return Json.fail(0, "请选择性别");
        }
        if (empty(r.param("idCard"))) {
            return Json.fail(0, "证件号不能为空");
        }
        return null;
    }

    private static void setInfo(JsonObject m, Req r) {
        m.addProperty("name", r.param("name").trim());
        m.addProperty("sex", r.param("sex"));
        m.addProperty("id_card", r.param("idCard").trim());
    }

    /** Stores the multipart part "file"; answers the URL this server serves it back at. */
    private static String upload(Backend b, Req r, String defaultName) {
        byte[] bytes = r.files().get("file");
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Store s = b.store;
        int id = s.nextId("uploads");
        String type = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? "image/png" : "image/jpeg";
        s.list("uploads").add(Json.obj("id", id, "name", defaultName, "account_id", r.param("account_id"),
                "content_type", type, "base64", Base64.getEncoder().encodeToString(bytes)));
        return b.base() + "/files/" + id + "/" + defaultName;
    }
}
