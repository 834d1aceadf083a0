/*
 * The paths of the app's server that the stand-in answers (see Backend), each computed from the
 * request and the state.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Routes {
    private Routes() {
    }

    private static final java.util.Set<String> POPUP_DONE = new java.util.HashSet<>(java.util.Arrays.asList("ACTIVATED", "CLICKED", "CLOSED"));

    /** A copy of a row with its file and page paths made full addresses of the stand-in. */
    static JsonObject withUrls(Backend b, JsonObject row) {
        JsonObject copy = row.deepCopy();
        for (String key : new String[]{"banner", "icon", "image", "imageUrl", "url", "clickUrl", "resourceUrl", "otherUrl"}) {
            JsonElement v = copy.get(key);
            if (v != null && !v.isJsonNull() && !v.getAsString().isEmpty() && !v.getAsString().contains("://")) {
                copy.addProperty(key, b.fileUrl(v.getAsString()));
            }
        }
        return copy;
    }

    static JsonArray withUrls(Backend b, JsonArray rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            out.add(withUrls(b, e.getAsJsonObject()));
        }
        return out;
    }

    static JsonObject user(Backend b, Backend.Request r, String param) {
        String id = r.param(param);
        return id == null || id.isEmpty() ? null : b.find("users", "id", id);
    }

    /** The user whose token the request carries, or null. */
    static JsonObject byToken(Backend b, Backend.Request r) {
        return r.token == null ? null : b.find("users", "token", r.token);
    }

    static void register(Backend b) {
        // home tab: banners, entries, ads and products; the special course only for a signed-in user
        b.route("home/v2/config/home1Init", r -> {
            JsonObject home = b.state.getAsJsonObject("home");
            JsonObject data = new JsonObject();
            for (String list : new String[]{"banners", "buttons", "advertises", "products"}) {
                data.add(list, withUrls(b, home.getAsJsonArray(list)));
            }
            if (user(b, r, "uid") != null) {
                data.add("specialCourse", withUrls(b, home.getAsJsonObject("specialCourse")));
            }
            return data;
        });
        // the next pop-up not yet shown, clicked or closed
        b.route("s/v1/popup/createCouponPopupInfo", r -> {
            for (JsonElement e : b.table("popups")) {
                if (!POPUP_DONE.contains(e.getAsJsonObject().get("status").getAsString())) {
                    return withUrls(b, e.getAsJsonObject());
                }
            }
            return null;
        });
        b.route("s/v1/popup/sendUpdatePopupStatus", r -> {
            JsonObject popup = b.find("popups", "id", r.param("popupId"));
            if (popup == null) {
                throw new Backend.Refusal("404", "no such pop-up");
            }
            popup.addProperty("status", r.param("status"));
            return popup.get("status").getAsString();
        });
        b.route("home/v1/config/getProperties", r -> {
            JsonElement value = b.state.getAsJsonObject("config").get(r.param("key"));
            if (value == null) {
                throw new Backend.Refusal("404", "no such setting");
            }
            Map<String, String> data = new LinkedHashMap<>();
            data.put("key", r.param("key"));
            data.put("value", value.getAsString());
            return data;
        });
        b.route("u/v2/user/getUserWithdrawStatusWithSubject", r -> {
            JsonObject user = user(b, r, "uid");
            Map<String, Integer> data = new LinkedHashMap<>();
            data.put("status", user != null && user.get("withdraw").getAsBoolean() ? 1 : 0);
            return data;
        });
        // unread messages of a user, counted by type
        b.route("push/v1/push/notice/getNoReadNum", r -> {
            Map<Integer, Integer> counts = new java.util.TreeMap<>();
            for (JsonElement e : b.table("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("uid").getAsString().equals(r.param("uid")) && !m.get("read").getAsBoolean()) {
                    counts.merge(m.get("type").getAsInt(), 1, Integer::sum);
                }
            }
            List<Map<String, Integer>> data = new ArrayList<>();
            counts.forEach((type, n) -> {
                Map<String, Integer> row = new LinkedHashMap<>();
                row.put("type", type);
                row.put("noReadNum", n);
                data.add(row);
            });
            return data;
        });
        b.route("u/v1/user/createUserAndRegId", r -> {
            JsonObject user = user(b, r, "userId");
            if (user == null) {
                throw new Backend.Refusal("404", "no such user");
            }
            user.addProperty("regId", r.param("regId"));
            return null;
        });
        b.route("ts/v2/teaching/student/operate/batch", r -> null);
        // the works profile of a user of the app
        b.route("works/u/v1/user/painting/getUserByOriginUserId", r -> {
            JsonObject user = user(b, r, "originUserId");
            if (user == null) {
                throw new Backend.Refusal("404", "no such user");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", "w" + user.get("id").getAsString());
            JsonObject painter = b.find("painters", "originUserId", user.get("id").getAsString());
            data.put("province", painter == null ? "" : painter.get("province").getAsString());
            data.put("city", painter == null ? "" : painter.get("city").getAsString());
            // the birthday is kept in seconds, as the app sends it
            String birthday = user.get("birthday").getAsString();
            data.put("userAge", birthday.isEmpty() ? 0 : java.time.Period.between(java.time.Instant.ofEpochSecond(Long.parseLong(birthday)).atZone(java.time.ZoneOffset.UTC).toLocalDate(), java.time.LocalDate.now(java.time.ZoneOffset.UTC)).getYears());
            return data;
        });
        // log-in: a code is sent to a number, and a log-in with that code signs the number's user in
        // (a new number makes a new user)
        Function<Backend.Request, Object> sendCode = r -> {
            // a mainland number comes with its +86 prefix, and logs in without it
            String mobile = r.param("mobile") == null ? "" : r.param("mobile").replaceFirst("^\\+86", "");
            if (!mobile.matches(mobile.startsWith("+") ? "\\+\\d{6,15}" : "1\\d{10}")) {
                throw new Backend.Refusal("10001", "手机号格式不正确");
            }
            String code = String.format("%06d", Math.floorMod((mobile + System.nanoTime()).hashCode(), 1000000));
            b.state.getAsJsonObject("smsCodes").addProperty(mobile, code);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("code", "SENT");
            return data;
        };
        b.route("m/v1/sms/sendCode", sendCode);
        b.route("m/v1/sms/sendVoiceCode", sendCode);
        b.route("u/v2/user/login", r -> {
            String mobile = r.param("mobile");
            JsonElement sent = b.state.getAsJsonObject("smsCodes").get(mobile);
            if (sent == null || !sent.getAsString().equals(r.param("code"))) {
                throw new Backend.Refusal("10002", "验证码错误");
            }
            b.state.getAsJsonObject("smsCodes").remove(mobile);
            JsonObject user = b.find("users", "mobile", mobile);
            String type = "LOGIN";
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", "u" + (1001 + b.table("users").size()));
                user.addProperty("mobile", mobile);
                user.addProperty("username", "");
                user.addProperty("birthday", "");
                user.addProperty("head", "");
                user.addProperty("status", "ACTIVE");
                user.addProperty("withdraw", false);
                b.table("users").add(user);
                type = "REGIST";
            }
            if (user.get("withdraw").getAsBoolean()) {
                throw new Backend.Refusal("100001", "账号已注销");
            }
            user.addProperty("token", "token-" + user.get("id").getAsString() + "-" + System.nanoTime());
            JsonObject userInfo = user.deepCopy();
            userInfo.remove("token");
            userInfo.addProperty("type", type);
            JsonObject data = new JsonObject();
            data.addProperty("id", user.get("id").getAsString());
            data.addProperty("mobile", mobile);
            data.addProperty("token", user.get("token").getAsString());
            data.addProperty("type", type);
            data.addProperty("profile", !user.get("username").getAsString().isEmpty() && !user.get("birthday").getAsString().isEmpty());
            data.add("user", userInfo);
            return data;
        });
        // profile: upload keys for the picture store, the update, and the detail the mine tab reads
        b.route("home/v1/ossconfig/getStsPubWriteToken", r -> {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("endpoint", b.fileUrl("oss"));
            data.put("bucketName", "avatars");
            data.put("dir", "head/");
            data.put("host", b.fileUrl("oss/avatars"));
            return data;
        });
        b.route("u/v2/user/updateProfile", r -> {
            JsonObject user = byToken(b, r);
            if (user == null) {
                throw new Backend.Refusal("401", "请先登录");
            }
            for (String field : new String[]{"username", "head", "sex", "birthday"}) {
                String value = r.param(field);
                if (value != null) {
                    user.addProperty(field, value);
                }
            }
            JsonObject data = user.deepCopy();
            data.remove("token");
            return data;
        });
        b.route("u/v2/user/getUserDetail", r -> {
            JsonObject user = user(b, r, "userId");
            if (user == null) {
                throw new Backend.Refusal("404", "no such user");
            }
            JsonObject data = user.deepCopy();
            data.remove("token");
            return data;
        });
        // payment: a WeChat payment request for an order, and the order's state (paid only once
        // something outside the app, such as a test, marks it so)
        b.route("o/v1/pay/weixinPayForAppoint", r -> {
            JsonObject order = b.find("orders", "id", r.param("id"));
            if (order == null || !order.get("uid").getAsString().equals(r.param("userId"))) {
                throw new Backend.Refusal("404", "订单不存在");
            }
            if (!"WAIT_PAY".equals(order.get("status").getAsString())) {
                throw new Backend.Refusal("10010", "订单已支付");
            }
            order.addProperty("payRequests", order.get("payRequests").getAsInt() + 1);
            Map<String, String> app = new LinkedHashMap<>();
            app.put("appid", "stand-in");
            app.put("partnerid", "stand-in");
            app.put("prepayid", "prepay-" + order.get("id").getAsString() + "-" + order.get("payRequests").getAsInt());
            app.put("noncestr", Integer.toHexString(order.hashCode()));
            app.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            app.put("package", "Sign=WXPay");
            // appid, partnerid and sign are fixed strings in this stub, whereas a real WeChat app
            // payment request carries the merchant's app and partner ids and a signature computed
            // over these fields, which the WeChat SDK checks before it opens the payment.
            app.put("sign", "stand-in");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("type", "WEIXIN_APP");
            data.put("weixinAppResult", app);
            return data;
        });
        b.route("o/v1/order/detail", r -> {
            JsonObject order = b.find("orders", "id", r.param("orderId"));
            if (order == null) {
                throw new Backend.Refusal("404", "订单不存在");
            }
            JsonObject data = new JsonObject();
            JsonObject detail = new JsonObject();
            detail.add("id", order.get("id"));
            detail.add("regtype", order.get("regtype"));
            detail.add("status", order.get("status"));
            data.add("order", detail);
            return data;
        });
        // course watching reports (entering and leaving a replay, with the time watched)
        b.route("ts/v1/teaching/student/course/adCourseLog/upload", r -> {
            JsonObject log = r.body.deepCopy();
            b.table("courseLogs").add(log);
            return null;
        });
        // weekly reports: their page's visits and shares are counted on the report
        for (String action : new String[]{"clickRecord", "share"}) {
            String counter = action.equals("share") ? "shares" : "clicks";
            b.route("ts/v1/teaching/weekReport/" + action, r -> {
                JsonObject report = b.find("weekReports", "id", r.param("weekReportId"));
                if (report == null || !report.get("uid").getAsString().equals(r.param("studentId"))) {
                    throw new Backend.Refusal("404", "no such report");
                }
                report.addProperty(counter, report.get(counter).getAsInt() + 1);
                return null;
            });
        }
        // services tab
        b.route("home/v1/config/home4Init", r -> {
            JsonObject services = b.state.getAsJsonObject("services");
            JsonObject data = new JsonObject();
            data.add("questions", withUrls(b, services.getAsJsonArray("questions")));
            data.add("buttons", withUrls(b, services.getAsJsonArray("buttons")));
            return data;
        });
        // start-up data: the user's token and profile state and the splash ads
        b.route("home/v2/config/appInit", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            JsonObject user = r.param("uid") == null ? null : b.find("users", "id", r.param("uid"));
            if (user != null) {
                data.put("token", user.get("token").getAsString());
                data.put("userInfoProfile", !user.get("username").getAsString().isEmpty()
                        && !user.get("birthday").getAsString().isEmpty());
            }
            List<Map<String, String>> starups = new ArrayList<>();
            for (JsonElement e : b.table("splashAds")) {
                JsonObject ad = e.getAsJsonObject();
                Map<String, String> item = new LinkedHashMap<>();
                item.put("id", ad.get("id").getAsString());
                item.put("imageType", ad.get("imageType").getAsString());
                item.put("image", b.fileUrl(ad.get("image").getAsString()));
                item.put("url", b.fileUrl(ad.get("url").getAsString()));
                starups.add(item);
            }
            data.put("starups", starups);
            return data;
        });
        // an ad click: counts it on the ad and answers the new count
        b.route("advert/clickReport", r -> {
            JsonObject ad = b.find("splashAds", "id", r.param("publishId"));
            if (ad == null) {
                throw new Backend.Refusal("404", "no such ad");
            }
            int clicks = ad.get("clicks").getAsInt() + 1;
            ad.addProperty("clicks", clicks);
            return clicks;
        });
        // the mine tab's menu: the enabled entries in their order; those for signed-in users only
        // when the uid is a user's; a web entry's page is a full address of the stand-in
        b.route("home/v2/config/my/point/list", r -> {
            boolean signedIn = user(b, r, "uid") != null;
            List<JsonObject> menu = new ArrayList<>();
            for (JsonElement e : b.table("menus")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("enabled").getAsInt() == 1 && (signedIn || !row.get("signedIn").getAsBoolean())) {
                    JsonObject copy = row.deepCopy();
                    if ("0".equals(copy.get("triggerType").getAsString())) {
                        copy.addProperty("triggerResult", b.fileUrl(copy.get("triggerResult").getAsString()));
                    }
                    menu.add(copy);
                }
            }
            menu.sort(java.util.Comparator.comparingInt(m -> m.get("sequence").getAsInt()));
            return menu;
        });
        LiveRoutes.register(b);
        ShopRoutes.register(b);
        MineRoutes.register(b);
        CourseRoutes.register(b);
        PushRoutes.register(b);
        MeiYuRoutes.register(b);
        TvShowRoutes.register(b);
        WorksRoutes.register(b);
        ClassroomRoutes.register(b);
        WorkWallRoutes.register(b);
        ReportRoutes.register(b);
        CourseGameRoutes.register(b);
        CoursewareRoutes.register(b);
    }
}
