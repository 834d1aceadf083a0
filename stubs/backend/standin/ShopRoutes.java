/*
 * The shop's and the task center's paths of the app's server (see Backend): the bear-coin account
 * (balance, daily sign-in, statement), the tasks of a user (claim, complete, deactivate) and the
 * products, from the tables "bearCoins", "accounts", "statements", "tasks", "userTasks" and
 * "products" of data.json. A sign-in or a claimed reward raises the balance and adds a statement
 * line; claiming twice, or a reward not yet earned, is refused as the server refuses it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class ShopRoutes {
    private ShopRoutes() {
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static JsonObject config(Backend b) {
        return b.state.getAsJsonObject("bearCoins");
    }

    /** The account of a known user (made with no coins on first use); refused for an unknown one. */
    static JsonObject account(Backend b, String uid) {
        if (uid == null || b.find("users", "id", uid) == null) {
            throw new Backend.Refusal("404", "用户不存在");
        }
        JsonObject account = b.find("accounts", "uid", uid);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("uid", uid);
            account.addProperty("balance", 0);
            account.add("signDates", new JsonArray());
            b.table("accounts").add(account);
        }
        return account;
    }

    /** Adds coins (or takes them, for a negative amount) with a line in the statement. */
    private static JsonObject credit(Backend b, JsonObject account, int amount, String desc) {
        int balance = account.get("balance").getAsInt() + amount;
        account.addProperty("balance", balance);
        JsonObject line = new JsonObject();
        line.add("uid", account.get("uid"));
        line.addProperty("kind", amount >= 0 ? "GET" : "PAY");
        line.addProperty("amount", Math.abs(amount));
        line.addProperty("desc", desc);
        line.addProperty("updateDate", LocalDateTime.now().format(TIME));
        line.addProperty("link", "");
        b.table("statements").add(line);
        JsonObject data = new JsonObject();
        data.addProperty("amount", amount);
        data.addProperty("balance", balance);
        return data;
    }

    private static boolean signedOn(JsonObject account, LocalDate day) {
        for (JsonElement e : account.getAsJsonArray("signDates")) {
            if (e.getAsString().equals(day.toString())) {
                return true;
            }
        }
        return false;
    }

    /** Days signed in a row, up to today if signed today, else up to yesterday. */
    private static int streak(JsonObject account) {
        LocalDate day = LocalDate.now();
        if (!signedOn(account, day)) {
            day = day.minusDays(1);
        }
        int n = 0;
        while (signedOn(account, day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    /** Today's place in the seven-day sign-in track. */
    private static int todayIndex(JsonObject account) {
        int streak = streak(account);
        return signedOn(account, LocalDate.now()) ? (streak - 1) % 7 : streak % 7;
    }

    private static JsonObject signInInfo(Backend b, JsonObject account) {
        JsonArray rewards = config(b).getAsJsonArray("signRewards");
        int today = todayIndex(account);
        LocalDate start = LocalDate.now().minusDays(today);
        JsonArray statuses = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject day = new JsonObject();
            day.addProperty("isSigned", signedOn(account, start.plusDays(i)));
            day.addProperty("isToday", i == today);
            day.addProperty("signDate", start.plusDays(i).toString());
            day.addProperty("amount", rewards.get(i).getAsInt());
            statuses.add(day);
        }
        JsonObject info = new JsonObject();
        info.addProperty("continuousSignInNumber", streak(account));
        info.add("signStatuses", statuses);
        return info;
    }

    /** A user's task log of a task, or null while not claimed. */
    private static JsonObject log(Backend b, String uid, String taskId) {
        for (JsonElement e : b.table("userTasks")) {
            JsonObject log = e.getAsJsonObject();
            if (log.get("uid").getAsString().equals(uid) && log.get("taskId").getAsString().equals(taskId)) {
                return log;
            }
        }
        return null;
    }

    /** A task as a user sees it: its log's id, state and time, NOACTIVE while not claimed. */
    private static JsonObject userTask(Backend b, JsonObject task, String uid) {
        JsonObject row = task.deepCopy();
        // a page of the stand-in, or one of the app's own links
        if (!row.get("gotoUrl").getAsString().isEmpty() && !row.get("gotoUrl").getAsString().contains("://")) {
            row.addProperty("gotoUrl", b.fileUrl(row.get("gotoUrl").getAsString()));
        }
        JsonObject log = log(b, uid, task.get("taskId").getAsString());
        row.addProperty("status", log == null ? "NOACTIVE" : log.get("status").getAsString());
        if (log != null) {
            row.add("taskLogId", log.get("taskLogId"));
            row.add("updateDate", log.get("updateDate"));
        }
        return row;
    }

    private static boolean finished(JsonObject userTask) {
        String status = userTask.get("status").getAsString();
        return status.equals("PICKED") || status.equals("FAILED");
    }

    private static List<JsonObject> userTasks(Backend b, String uid, Predicate<JsonObject> keep) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table("tasks")) {
            JsonObject row = userTask(b, e.getAsJsonObject(), uid);
            if (keep.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** One page (from 0) of rows, in the form the app's paged beans read. */
    private static JsonObject page(Backend b, List<JsonObject> rows, String pageParam) {
        int size = config(b).get("pageSize").getAsInt();
        int page = pageParam == null ? 0 : Integer.parseInt(pageParam);
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(rows.size(), (page + 1) * size); i++) {
            content.add(rows.get(i));
        }
        int pages = (rows.size() + size - 1) / size;
        JsonObject data = new JsonObject();
        data.add("content", content);
        data.addProperty("number", page);
        data.addProperty("totalPages", pages);
        data.addProperty("last", page >= pages - 1);
        data.addProperty("empty", content.size() == 0);
        return data;
    }

    private static JsonObject logById(Backend b, String taskLogId) {
        JsonObject log = b.find("userTasks", "taskLogId", taskLogId == null ? "" : taskLogId);
        if (log == null) {
            throw new Backend.Refusal("404", "任务不存在");
        }
        return log;
    }

    static void register(Backend b) {
        // the shop tab: balance, sign-in track, the tasks still to do, products and ads
        b.route("home/v2/config/home3Init", r -> {
            String uid = r.param("uid");
            JsonObject data = new JsonObject();
            if (uid != null && !uid.isEmpty()) {
                JsonObject account = account(b, uid);
                JsonObject balance = new JsonObject();
                balance.add("balance", account.get("balance"));
                data.add("account", balance);
                data.add("signInInfo", signInInfo(b, account));
                JsonArray tasks = new JsonArray();
                userTasks(b, uid, t -> !finished(t)).forEach(tasks::add);
                data.add("userTaskList", tasks);
            }
            data.add("simpleProductList", Routes.withUrls(b, b.table("products")));
            data.add("inviteAds", Routes.withUrls(b, config(b).getAsJsonArray("inviteAds")));
            // an ad's link may be one of the app's own screens: only its picture is a file here
            JsonArray ads = new JsonArray();
            for (JsonElement e : config(b).getAsJsonArray("advertises")) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                ad.addProperty("image", b.fileUrl(ad.get("image").getAsString()));
                ads.add(ad);
            }
            data.add("advertises", ads);
            return data;
        });
        b.route("a/v1/task/completeSign", r -> {
            JsonObject account = account(b, r.param("userId"));
            if (signedOn(account, LocalDate.now())) {
                throw new Backend.Refusal("10020", "今天已经签到过了");
            }
            int reward = config(b).getAsJsonArray("signRewards").get(todayIndex(account)).getAsInt();
            account.getAsJsonArray("signDates").add(LocalDate.now().toString());
            return credit(b, account, reward, "签到奖励");
        });
        b.route("a/v2/account/getAccount", r -> {
            JsonObject data = new JsonObject();
            data.add("balance", account(b, r.param("userId")).get("balance"));
            return data;
        });
        // the statement, newest first: type 0 the coins got, 1 the coins spent
        b.route("a/v1/account/getAccountStatementPage", r -> {
            String uid = account(b, r.param("userId")).get("uid").getAsString();
            String kind = "0".equals(r.param("type")) ? "GET" : "PAY";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("statements")) {
                JsonObject line = e.getAsJsonObject();
                if (line.get("uid").getAsString().equals(uid) && line.get("kind").getAsString().equals(kind)) {
                    JsonObject row = line.deepCopy();
                    if (!row.get("link").getAsString().isEmpty()) {
                        row.addProperty("link", b.fileUrl(row.get("link").getAsString()));
                    }
                    rows.add(0, row);
                }
            }
            return page(b, rows, r.param("page"));
        });
        // the task center: type 0 the tasks still to do, 1 those done (reward taken or lapsed)
        b.route("a/v1/task/getUserTasks", r -> {
            String uid = account(b, r.param("userId")).get("uid").getAsString();
            boolean done = "1".equals(r.param("type"));
            return page(b, userTasks(b, uid, t -> finished(t) == done), r.param("page"));
        });
        b.route("a/v1/task/checkCompletedTaskCount", r -> {
            String uid = account(b, r.param("uid")).get("uid").getAsString();
            return userTasks(b, uid, t -> t.get("status").getAsString().equals("COMPLETE")).size();
        });
        b.route("a/v1/task/claimTask", r -> {
            String uid = account(b, r.param("userId")).get("uid").getAsString();
            JsonObject task = b.find("tasks", "taskId", r.param("taskId") == null ? "" : r.param("taskId"));
            if (task == null) {
                throw new Backend.Refusal("404", "任务不存在");
            }
            if (log(b, uid, r.param("taskId")) != null) {
                throw new Backend.Refusal("10031", "这个任务已经领取过了");
            }
            JsonObject log = new JsonObject();
            log.addProperty("uid", uid);
            log.add("taskId", task.get("taskId"));
            log.addProperty("taskLogId", "log" + (b.table("userTasks").size() + 1));
            log.addProperty("status", "INPROGRESS");
            log.addProperty("updateDate", LocalDateTime.now().format(TIME));
            b.table("userTasks").add(log);
            return userTask(b, task, uid);
        });
        // the reward of a completed task, once
        b.route("a/v1/task/completeTask", r -> {
            JsonObject log = logById(b, r.param("taskLogId"));
            String status = log.get("status").getAsString();
            if (status.equals("PICKED")) {
                throw new Backend.Refusal("10032", "奖励已经领取过了");
            }
            if (!status.equals("COMPLETE")) {
                throw new Backend.Refusal("10033", "任务还没有完成");
            }
            JsonObject task = b.find("tasks", "taskId", log.get("taskId").getAsString());
            log.addProperty("status", "PICKED");
            log.addProperty("updateDate", LocalDateTime.now().format(TIME));
            return credit(b, account(b, log.get("uid").getAsString()), task.get("amount").getAsInt(), task.get("name").getAsString());
        });
        b.route("a/v1/task/deactivateTask", r -> {
            JsonObject log = logById(b, r.param("taskLogId"));
            log.addProperty("status", "FAILED");
            return "FAILED";
        });
        // the shop's own product list, paged
        b.route("p/v1/product/getTopicProductList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("products")) {
                if (e.getAsJsonObject().get("topicId").getAsString().equals(r.param("topicId"))) {
                    rows.add(Routes.withUrls(b, e.getAsJsonObject()));
                }
            }
            return page(b, rows, r.param("page"));
        });
    }
}
