// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
// Private lessons: products, my bought packages, and the booking web page
// week_member.html (ReservationTableActivity) with the two paths it calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

final class PrivateApi {
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private PrivateApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("/v1/api-private/get-all-private-class", req -> {
            synchronized (s) {
                return products(s, req.param("venueId"), req.intParam("page", 0));
            }
        });
        b.on("/v1/api-private/get-private-class-info", req -> {
            synchronized (s) {
                JsonObject product = s.find("privateProducts", "id", req.param("id"));
                if (product == null) {
                    return Json.fail(0, "课程不存在");
                }
                JsonArray data = new JsonArray();
                data.add(info(s, product, "name"));
                return Json.ok(data);
            }
        });
        b.on("/v1/api-private/get-detail", req -> {
            synchronized (s) {
                JsonObject order = s.find("privateOrders", "id", req.param("id"));
                JsonObject member = s.find("members", "id", req.param("memberId"));
                if (order == null || member == null
                        || !Json.str(member, "account_id").equals(Json.str(order, "account_id"))) {
                    return Json.fail(0, "没有找到该课程");
                }
                JsonObject detail = info(s, s.find("privateProducts", "id", Json.str(order, "product_id")), "course_name");
                detail.addProperty("id", Json.str(order, "id"));
                detail.addProperty("aboutNum", Json.num(order, "surplus_count", 0));
                JsonArray data = new JsonArray();
                data.add(detail);
                return Json.ok(data);
            }
        });
        b.on("/v1/api-private/get", req -> {
            synchronized (s) {
                JsonArray data = new JsonArray();
                for (JsonElement e : s.list("privateOrders")) {
                    JsonObject order = e.getAsJsonObject();
                    if (Json.str(order, "account_id").equals(req.param("accountId"))) {
                        JsonObject product = s.find("privateProducts", "id", Json.str(order, "product_id"));
                        data.add(Json.obj("id", Json.str(order, "id"), "pic", Json.str(product, "pic"),
                                "product_name", Json.str(product, "name"),
                                "classCount", Json.str(order, "class_count"),
                                "surplusCount", Json.str(order, "surplus_count"),
                                "venue_name", ClassApi.name(s, "venues", Json.str(order, "venue_id"), "name")));
                    }
                }
                return Json.ok(data);
            }
        });
        b.on("/phoneMemberYybHtml/week_member.html", req -> Raw.html(PAGE));
        b.on("/v1/api-private/get-free-time", req -> {
            synchronized (s) {
                JsonObject coach = s.find("coaches", "id", req.param("coachId"));
                JsonObject order = s.find("privateOrders", "id", req.param("orderId"));
                if (coach == null || order == null) {
                    return Json.fail(0, "教练或课程不存在");
                }
                return Json.ok(freeTimes(s, coach, order, parseLong(req.param("start")), parseLong(req.param("end"))));
            }
        });
        b.on("/v1/api-private/set-about", req -> {
            synchronized (s) {
                return book(s, req);
            }
        });
    }

    private static long parseLong(String v) {
        try {
            return Long.parseLong(v == null ? "" : v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Products of a venue, 0-based pages; endPage 2 marks the last page. */
    private static JsonObject products(Store s, String venueId, int page) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list("privateProducts")) {
            if (Json.str(e.getAsJsonObject(), "venue_id").equals(venueId)) {
                all.add(e.getAsJsonObject());
            }
        }
        JsonArray data = new JsonArray();
        int from = Math.max(page, 0) * OrderApi.PAGE_SIZE;
        for (int i = from; i < all.size() && i < from + OrderApi.PAGE_SIZE; i++) {
            JsonObject p = all.get(i);
            String price = Json.str(p, "price");
            data.add(Json.obj("id", Json.str(p, "id"), "name", Json.str(p, "name"), "pic", Json.str(p, "pic"),
                    "totalPrice", price.isEmpty() ? "暂无数据" : price,
                    "type", Json.str(p, "category").equals("1") ? 1 : 2));
        }
        JsonObject out = Json.ok(data);
        out.addProperty("endPage", from + OrderApi.PAGE_SIZE >= all.size() ? 2 : 1);
        return out;
    }

    /** The detail of a product; the course rows name their course under nameKey. */
    private static JsonObject info(Store s, JsonObject product, String nameKey) {
        JsonObject deal = s.find("deals", "id", Json.str(product, "deal_id"));
        JsonArray courses = new JsonArray();
        if (product.has("courses")) {
            for (JsonElement e : product.getAsJsonArray("courses")) {
                JsonObject c = e.getAsJsonObject();
                courses.add(Json.obj(nameKey, Json.str(c, "name"), "course_length", Json.str(c, "course_length"),
                        "original_price", Json.str(c, "original_price"), "course_num", Json.str(c, "course_num")));
            }
        }
        String price = Json.str(product, "price");
        return Json.obj("id", Json.str(product, "id"),
                "deal_id", deal == null ? "" : Json.str(deal, "id"),
                "deal_name", deal == null ? "" : Json.str(deal, "deal_name"),
                "venue_id", Json.str(product, "venue_id"),
                "venueAddress", ClassApi.name(s, "venues", Json.str(product, "venue_id"), "address"),
                "product_name", Json.str(product, "name"), "desc", Json.str(product, "desc"),
                "money_amount", price.isEmpty() ? "暂无数据" : price,
                "category", Json.str(product, "category"), "courseLength", Json.str(product, "courseLength"),
                "intervalArr", product.has("intervalArr") ? product.get("intervalArr") : new JsonArray(),
                "memberCourseOrderDetails", courses);
    }

    /** The course of session n (1-based) of a product: a set runs through its courses in order. */
    static JsonObject courseOf(JsonObject product, int n) {
        if (Json.str(product, "category").equals("1") && product.has("courses")) {
            int upTo = 0;
            JsonObject last = null;
            for (JsonElement e : product.getAsJsonArray("courses")) {
                last = e.getAsJsonObject();
                upTo += Json.num(last, "course_num", 0);
                if (n <= upTo) {
                    return last;
                }
            }
            if (last != null) {
                return last;
            }
        }
        return Json.obj("name", Json.str(product, "name"), "course_length", Json.str(product, "courseLength"),
                "original_price", Json.str(product, "price"));
    }

    /** The coach is busy from start to end: a private session or a group class of the coach. */
    private static boolean busy(Store s, String coachId, long start, long end) {
        for (JsonElement e : s.list("abouts")) {
            JsonObject a = e.getAsJsonObject();
            if (Json.str(a, "type").equals("1") && Json.str(a, "coach_id").equals(coachId)
                    && Json.num(a, "status", 1) != 2
                    && a.get("start").getAsLong() < end && start < a.get("end").getAsLong()) {
                return true;
            }
        }
        for (JsonElement e : s.list("groupClasses")) {
            JsonObject c = e.getAsJsonObject();
            if (Json.str(c, "coach_id").equals(coachId) && ClassApi.start(c) < end && start < ClassApi.end(c)) {
                return true;
            }
        }
        return false;
    }

    private static int nextSession(JsonObject order) {
        return Json.num(order, "class_count", 0) - Json.num(order, "surplus_count", 0) + 1;
    }

    private static int length(Store s, JsonObject order) {
        JsonObject product = s.find("privateProducts", "id", Json.str(order, "product_id"));
        return Json.num(courseOf(product, nextSession(order)), "course_length", 60);
    }

    /** Hourly slots within the coach's working hours from start to end that are free and to come. */
    private static JsonArray freeTimes(Store s, JsonObject coach, JsonObject order, long from, long to) {
        ZoneId zone = ZoneId.systemDefault();
        int minutes = length(s, order);
        JsonArray days = new JsonArray();
        LocalDate last = Instant.ofEpochSecond(to).atZone(zone).toLocalDate();
        for (LocalDate d = Instant.ofEpochSecond(from).atZone(zone).toLocalDate(); !d.isAfter(last); d = d.plusDays(1)) {
            long dayEnd = ClassApi.epoch(d.toString(), Json.str(coach, "work_end"));
            JsonArray times = new JsonArray();
            for (long t = ClassApi.epoch(d.toString(), Json.str(coach, "work_start")); t + minutes * 60L <= dayEnd; t += 3600) {
                if (t > Model.now() && !busy(s, Json.str(coach, "id"), t, t + minutes * 60L)) {
                    times.add(Json.obj("start", t, "time", ClassApi.format(t, "HH:mm")));
                }
            }
            days.add(Json.obj("date", d.toString(), "week", WEEK[d.getDayOfWeek().getValue() - 1], "times", times));
        }
        return days;
    }

    /** Books one session of a bought package with a coach; it takes one of the sessions left. */
    private static JsonObject book(Store s, Req req) {
        JsonObject order = s.find("privateOrders", "id", req.param("orderId"));
        JsonObject member = s.find("members", "id", req.param("memberId"));
        JsonObject coach = s.find("coaches", "id", req.param("coachId"));
        if (order == null || member == null || !Json.str(member, "account_id").equals(Json.str(order, "account_id"))) {
            return Json.fail(0, "没有找到该课程");
        }
        JsonObject product = s.find("privateProducts", "id", Json.str(order, "product_id"));
        if (coach == null || !ClassApi.contains(product.getAsJsonArray("coach_ids"), Json.str(coach, "id"))) {
            return Json.fail(0, "该教练不能上这门课");
        }
        if (!Json.str(order, "venue_id").equals(req.param("venueId"))) {
            return Json.fail(0, "请到购买课程的场馆预约");
        }
        if (Json.num(order, "surplus_count", 0) <= 0) {
            return Json.fail(0, "购买的课程已使用完");
        }
        long start = parseLong(req.param("start"));
        boolean offered = false;
        for (JsonElement day : freeTimes(s, coach, order, start, start)) {
            for (JsonElement t : day.getAsJsonObject().getAsJsonArray("times")) {
                offered |= t.getAsJsonObject().get("start").getAsLong() == start;
            }
        }
        if (!offered) {
            return Json.fail(0, "该时间不可预约，请重新选择");
        }
        int session = nextSession(order);
        JsonObject course = courseOf(product, session);
        int id = s.nextId("abouts");
        s.list("abouts").add(Json.obj("id", id, "type", "1", "member_id", Json.num(member, "id", 0),
                "account_id", Json.num(member, "account_id", 0), "class_id", Json.num(order, "id", 0),
                "coach_id", Json.num(coach, "id", 0), "venue_id", Json.num(order, "venue_id", 0),
                "start", start, "end", start + Json.num(course, "course_length", 60) * 60L,
                "status", 1, "create_at", Model.now(), "is_evaluate", 0, "times", String.valueOf(session),
                "course_name", Json.str(course, "name"), "course_length", Json.str(course, "course_length")));
        order.addProperty("surplus_count", Json.num(order, "surplus_count", 0) - 1);
        return Json.ok(String.valueOf(id));
    }

    /** The booking page: requireData() lists the free times of a week; a tap books one. */
    private static final String PAGE = "<!DOCTYPE html>\n"
            + "<html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>预约私教</title>\n"
            + "<style>body{font-family:sans-serif;margin:8px}h4{margin:12px 0 4px}"
            + "button{margin:3px;padding:6px 10px}#msg{color:#e65100}</style></head>\n"
            + "<body><div id=\"msg\"></div><div id=\"days\">加载中…</div>\n"
            + "<script>\n"
            + "var args = {};\n"
            + "function requireData(memberId, coachId, weekStart, weekEnd, orderId, venueId) {\n"
            + "  args = {memberId: memberId, coachId: coachId, orderId: orderId, venueId: venueId};\n"
            + "  var xhr = new XMLHttpRequest();\n"
            + "  xhr.open('GET', '/v1/api-private/get-free-time?coachId=' + coachId + '&orderId=' + orderId\n"
            + "      + '&memberId=' + memberId + '&start=' + weekStart + '&end=' + weekEnd);\n"
            + "  xhr.onload = function () { show(JSON.parse(xhr.responseText)); };\n"
            + "  xhr.send();\n"
            + "}\n"
            + "function show(res) {\n"
            + "  var box = document.getElementById('days');\n"
            + "  box.innerHTML = '';\n"
            + "  if (res.code != 1) { document.getElementById('msg').textContent = res.message; return; }\n"
            + "  res.data.forEach(function (day) {\n"
            + "    var h = document.createElement('h4');\n"
            + "    h.textContent = day.week + ' ' + day.date;\n"
            + "    box.appendChild(h);\n"
            + "    if (day.times.length == 0) { box.appendChild(document.createTextNode('无可约时间')); }\n"
            + "    day.times.forEach(function (t) {\n"
            + "      var b = document.createElement('button');\n"
            + "      b.textContent = t.time;\n"
            + "      b.onclick = function () { book(t.start); };\n"
            + "      box.appendChild(b);\n"
            + "    });\n"
            + "  });\n"
            + "}\n"
            + "function book(start) {\n"
            + "  var xhr = new XMLHttpRequest();\n"
            + "  xhr.open('POST', '/v1/api-private/set-about');\n"
            + "  xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
            + "  xhr.onload = function () {\n"
            + "    var res = JSON.parse(xhr.responseText);\n"
            + "    if (res.code == 1) { window.location.href = 'js://webview'; }\n"
            + "    else { document.getElementById('msg').textContent = res.message; }\n"
            + "  };\n"
            + "  xhr.send('memberId=' + args.memberId + '&coachId=' + args.coachId + '&orderId=' + args.orderId\n"
            + "      + '&venueId=' + args.venueId + '&start=' + start);\n"
            + "}\n"
            + "</script></body></html>\n";
}
