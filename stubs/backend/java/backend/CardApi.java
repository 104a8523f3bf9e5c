// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
// Member-card paths: my cards, card detail, packages, cards for sale, the entry
// code, missed-booking records and the agreement text.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class CardApi {
    private CardApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("/v1/api-member/get-member-card-all", r -> {
            synchronized (s) {
                if (Model.account(s, r.param("accountId")) == null) {
                    return Json.fail(0, "请先登录");
                }
                JsonArray data = new JsonArray();
                for (JsonObject c : Model.accountCards(s, r.param("accountId"), r.param("venueId"))) {
                    data.add(cardItem(s, c));
                }
                if (data.size() == 0) {
                    return Json.fail(0, "您没有会员卡");
                }
                JsonObject res = Json.ok(data);
                res.addProperty("freezeWay", Json.str(s.data.getAsJsonObject("company"), "freezeWay"));
                return res;
            }
        });
        b.on("/v1/api-member/get-member-info", r -> {
            synchronized (s) {
                JsonObject c = Model.card(s, r.param("memberCardId"));
                if (c == null) {
                    return Json.fail(0, "会员卡不存在");
                }
                JsonObject cat = Model.category(s, Json.str(c, "card_category_id"));
                long active = Model.longOf(c, "active_time");
                long invalid = Model.longOf(c, "invalid_time");
                int leaveTimes = 0;
                int leaveDays = 0;
                for (JsonObject l : Model.where(s, "leaves", "member_card_id", Json.str(c, "id"))) {
                    if (!"3".equals(Json.str(l, "type"))) {
                        leaveTimes++;
                        leaveDays += Json.num(l, "leaveDays", 0);
                    }
                }
                String remain = active <= 0 ? "未激活"
                        : "剩余" + Math.max(0, (invalid - Model.now() + 86399) / 86400) + "天";
                return Json.ok(Json.obj("memberCardId", Json.str(c, "id"),
                        "cardCategoryId", Json.str(cat, "id"), "cardName", Json.str(cat, "card_name"),
                        "cardNumber", Json.str(c, "cardNumber"),
                        "timeLimit", Json.obj("date", active <= 0 ? "未激活" : Model.date(active) + " 至 " + Model.date(invalid)),
                        "createAt", Model.date(Model.longOf(c, "create_at")),
                        "moneyDescribe", Json.str(cat, "price").isEmpty() ? "0" : Json.str(cat, "price"),
                        "timeDescribe", remain, "surplus", Json.str(c, "surplus"),
                        "leaveTimes", String.valueOf(leaveTimes), "leaveRecordDay", String.valueOf(leaveDays),
                        "activeTime", active <= 0 ? "未激活" : Model.date(active),
                        "venueName", Model.venueName(s, Model.cardVenueId(s, c)), "pic", Json.str(cat, "pic")));
            }
        });
        b.on("/v1/api-member-card/get-class-package", r -> {
            synchronized (s) {
                if (Model.category(s, r.param("cardCategoryId")) == null) {
                    return Json.fail(0, "会员卡种类不存在");
                }
                String type = "server".equals(r.param("type")) ? "server" : "class";
                JsonArray data = new JsonArray();
                for (JsonObject p : Model.where(s, "cardPackages", "card_category_id", r.param("cardCategoryId"))) {
                    if (type.equals(Json.str(p, "type"))) {
                        data.add(Json.obj("name", Json.str(p, "name"), "number", Json.str(p, "number")));
                    }
                }
                return Json.ok(data);
            }
        });
        b.on("/v1/api-member-card/get-card-type", r -> {
            synchronized (s) {
                JsonArray data = new JsonArray();
                for (JsonElement e : s.list("cardTypes")) {
                    data.add(Json.obj("id", Json.str(e.getAsJsonObject(), "id"), "type_name", Json.str(e.getAsJsonObject(), "type_name")));
                }
                return Json.ok(data);
            }
        });
        b.on("/v1/api-member-card/get-card-category", r -> {
            synchronized (s) {
                String typeId = r.param("cardTypeId");
                JsonArray data = new JsonArray();
                for (JsonObject c : Model.where(s, "cardCategories", "venue_id", r.param("venueId"))) {
                    if (typeId == null || typeId.isEmpty() || typeId.equals(Json.str(c, "type_id"))) {
                        data.add(Json.obj("id", Json.str(c, "id"), "card_name", Json.str(c, "card_name"),
                                "type_name", typeName(s, c), "validPeriod", Json.str(c, "validPeriod"),
                                "price", Json.str(c, "price"), "pic", Json.str(c, "pic")));
                    }
                }
                return Json.ok(data);
            }
        });
        b.on("/v1/api-member-card/get-card-category-detail", r -> {
            synchronized (s) {
                JsonObject c = Model.category(s, r.param("cardCategoryId"));
                if (c == null) {
                    return Json.fail(0, "会员卡种类不存在");
                }
                JsonObject deal = s.find("deals", "id", Json.str(c, "deal_id"));
                JsonObject d = Json.obj("id", Json.str(c, "id"), "attributes", Json.str(c, "attributes"),
                        "card_name", Json.str(c, "card_name"), "type_name", typeName(s, c),
                        "validPeriod", Json.str(c, "validPeriod"), "shopVenue", Model.venueName(s, Json.str(c, "venue_id")),
                        "transfer_number", Json.str(c, "transfer_number"), "transfer_price", Json.str(c, "transfer_price"),
                        "totalDay", Json.str(c, "leave_total_days"), "leastDay", Json.str(c, "leave_least_days"),
                        "pic", Json.str(c, "pic"), "price", Json.str(c, "price"));
                if (deal != null) {
                    d.addProperty("deal_id", Json.str(deal, "id"));
                    d.addProperty("deal_name", Json.str(deal, "deal_name"));
                }
                JsonObject m = Model.member(s, r.param("accountId"), r.param("venue_id"));
                JsonObject res = Json.ok(d);
                res.addProperty("identify", m != null && !Json.str(m, "name").isEmpty() && !Json.str(m, "id_card").isEmpty());
                return res;
            }
        });
        b.on("/v1/api-member-card/is-member", r -> {
            synchronized (s) {
                String accountId = r.param("accountId");
                if (Model.account(s, accountId) == null) {
                    return Json.fail(0, "请先登录");
                }
                if (Model.member(s, accountId, r.param("venue_id")) == null) {
                    return Json.fail(1, "001");
                }
                for (JsonObject c : Model.accountCards(s, accountId, r.param("venue_id"))) {
                    if (!Model.expired(c)) {
                        return Json.fail(1, "003");
                    }
                }
                return Json.fail(1, "002");
            }
        });
        b.on("/v1/api-member/tencent-card", r -> {
            synchronized (s) {
                JsonObject a = Model.accountByMobile(s, r.param("mobile"));
                JsonArray cards = new JsonArray();
                JsonObject usable = null;
                if (a != null) {
                    for (JsonObject c : Model.accountCards(s, Json.str(a, "id"), r.param("venueId"))) {
                        if (Model.expired(c)) {
                            continue;
                        }
                        JsonObject cat = Model.category(s, Json.str(c, "card_category_id"));
                        JsonObject item = Json.obj("id", Json.str(c, "id"), "member_id", Json.str(c, "member_id"),
                                "cardNumber", Json.str(c, "cardNumber"), "card_name", Json.str(cat, "card_name"),
                                "status", cardStatus(c));
                        cards.add(item);
                        if (usable == null || cardStatus(c) == 1 && cardStatus(usable) != 1) {
                            usable = item;
                        }
                    }
                }
                if (cards.size() == 0) {
                    JsonObject res = Json.fail(0, "您在本场馆没有会员卡");
                    res.add("data", "code".equals(r.param("vid")) ? new JsonObject() : new JsonArray());
                    return res;
                }
                return Json.ok("code".equals(r.param("vid")) ? usable : cards);
            }
        });
        b.on("/v1/api-member-card/is-can-code", r -> {
            synchronized (s) {
                JsonObject c = Model.card(s, r.param("memberCardId"));
                if (c == null) {
                    return Json.fail(0, "会员卡不存在");
                }
                if (Model.onLeave(s, c)) {
                    return Json.fail(0, "您的会员卡正在请假中");
                }
                switch (cardStatus(c)) {
                    case 1:
                        return Json.fail(1, "可以进馆");
                    case 3:
                        return Json.fail(0, "您的会员卡已冻结");
                    case 4:
                        return Json.fail(0, "您的会员卡未激活，请到前台激活");
                    default:
                        return Json.fail(0, "您的会员卡异常，请联系前台");
                }
            }
        });
        b.on("/v1/api-member/insert-scan-code", r -> {
            synchronized (s) {
                String data = r.param("data");
                String[] parts = data == null ? new String[0] : data.split("@");
                JsonObject c = parts.length == 3 ? Model.card(s, parts[2]) : null;
                if (c == null || !Json.str(c, "member_id").equals(parts[0])) {
                    return Json.fail(0, "二维码信息有误");
                }
                s.list("scanCodes").add(Json.obj("id", s.nextId("scanCodes"), "data", data, "member_id", parts[0],
                        "member_card_id", parts[2], "create_at", Model.now()));
                return Json.fail(1, "请求成功");
            }
        });
        b.on("/v1/api-member-card/absent-record", r -> {
            synchronized (s) {
                String identifyId = r.param("identifyId");
                String courseType = r.param("courseType");
                List<JsonObject> cards = "card".equals(r.param("identify"))
                        ? Model.where(s, "cards", "id", identifyId) : Model.accountCards(s, identifyId, null);
                JsonArray data = new JsonArray();
                for (JsonObject c : cards) {
                    JsonObject cat = Model.category(s, Json.str(c, "card_category_id"));
                    for (JsonObject a : Model.where(s, "absences", "member_card_id", Json.str(c, "id"))) {
                        if ("1".equals(courseType) || "2".equals(courseType)) {
                            if (!courseType.equals(Json.str(a, "courseType"))) {
                                continue;
                            }
                        }
                        JsonObject item = a.deepCopy();
                        item.addProperty("memberCardName", Json.str(cat, "card_name"));
                        item.addProperty("venue_name", Model.venueName(s, Model.cardVenueId(s, c)));
                        data.add(item);
                    }
                }
                return Json.ok(data);
            }
        });
        b.on("/v1/deal/view", r -> {
            synchronized (s) {
                JsonObject d = s.find("deals", "id", r.param("id"));
                if (d == null) {
                    return Json.fail(0, "协议不存在");
                }
                return Json.ok(Json.obj("id", Json.str(d, "id"), "deal_name", Json.str(d, "deal_name"), "intro", Json.str(d, "intro")));
            }
        });
    }

    private static String typeName(Store s, JsonObject category) {
        return Json.str(s.find("cardTypes", "id", Json.str(category, "type_id")), "type_name");
    }

    /** 1 normal, 2 abnormal (also once expired), 3 frozen, 4 not activated. */
    static int cardStatus(JsonObject c) {
        int st = Json.num(c, "cardStatus", 2);
        return st == 1 && Model.expired(c) ? 2 : st;
    }

    /** One card as get-member-card-all answers it. */
    static JsonObject cardItem(Store s, JsonObject c) {
        JsonObject cat = Model.category(s, Json.str(c, "card_category_id"));
        String venueName = Model.venueName(s, Model.cardVenueId(s, c));
        int status = cardStatus(c);
        return Json.obj("memberCardId", Json.str(c, "id"), "cardNumber", Json.str(c, "cardNumber"),
                "cardName", Json.str(cat, "card_name"), "cardStatus", status,
                "leaveRecordStatus", Model.onLeave(s, c) ? 1 : 0,
                "recent_freeze_reason", status == 3 ? Json.num(c, "recent_freeze_reason", 0) : 0,
                "punish_money", status == 3 ? Json.str(c, "punish_money") : "",
                "absentTimes", Json.str(c, "absentTimes"), "surplusTimes", Json.str(c, "surplusTimes"),
                "freeze_way", Json.str(c, "freeze_way"), "miss_about_times", Json.str(c, "miss_about_times"),
                "surplusDay", Json.str(c, "surplusDay"), "memberId", Json.str(c, "member_id"),
                "active_time", Json.str(c, "active_time"), "invalid_time", Json.str(c, "invalid_time"),
                "pic", Json.str(cat, "pic"), "venue_name", venueName, "venue", venueName);
    }
}
