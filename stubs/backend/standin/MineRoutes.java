/*
 * The stand-in's paths for the mine tab, the messages and the work reviews (see Backend), each
 * computed from the request and the state.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MineRoutes {
    /** The message types as the list answers them; a message row holds the index. */
    private static final String[] MESSAGE_TYPES = {"ACTIVITY", "COURSE", "SERVICE"};
    private static final int MESSAGE_PAGE = 10;

    private MineRoutes() {
    }

    /** The user a request names, or a refusal. */
    private static JsonObject known(Backend b, Backend.Request r, String param) {
        JsonObject user = Routes.user(b, r, param);
        if (user == null) {
            throw new Backend.Refusal("401", "请先登录");
        }
        return user;
    }

    private static String url(Backend b, JsonObject row, String key) {
        String v = row.get(key).getAsString();
        return v.isEmpty() || v.startsWith("http") ? v : b.fileUrl(v);
    }

    /** The rows of a table that belong to a user, in the table's order. */
    private static List<JsonObject> rowsOf(Backend b, String table, String field, String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(uid)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** One page (numbered from 1) of rows, with the page counts the app reads. */
    private static JsonObject page(List<JsonObject> rows, int page, int size) {
        JsonObject data = new JsonObject();
        JsonArray content = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            content.add(rows.get(i));
        }
        data.add("content", content);
        data.addProperty("size", content.size());
        data.addProperty("totalPages", (rows.size() + size - 1) / size);
        data.addProperty("totalElements", String.valueOf(rows.size()));
        return data;
    }

    static void register(Backend b) {
        // a page of a user's messages, of one type or of all
        b.route("push/v1/push/notice/getList", r -> {
            JsonObject user = known(b, r, "uid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : rowsOf(b, "messages", "uid", user.get("id").getAsString())) {
                String type = MESSAGE_TYPES[m.get("type").getAsInt()];
                if (r.param("noticeType") == null || type.equals(r.param("noticeType"))) {
                    JsonObject row = m.deepCopy();
                    row.addProperty("type", type);
                    row.addProperty("read", m.get("read").getAsBoolean() ? 1 : 0);
                    row.addProperty("link", url(b, m, "link"));
                    rows.add(row);
                }
            }
            return page(rows, Integer.parseInt(r.param("page")), MESSAGE_PAGE);
        });
        // marks read one message (id), the messages of a type (noticeType), or all of the user's
        b.route("push/v1/push/notice/readNoticeBatch", r -> {
            JsonObject user = known(b, r, "uid");
            String id = r.param("id");
            String type = r.param("noticeType");
            for (JsonObject m : rowsOf(b, "messages", "uid", user.get("id").getAsString())) {
                if ((id == null || id.equals(m.get("id").getAsString()))
                        && (type == null || type.equals(MESSAGE_TYPES[m.get("type").getAsInt()]))) {
                    m.addProperty("read", true);
                }
            }
            return null;
        });
        // a tap on a mine-tab menu entry, counted on the entry
        b.route("operation/position/clickReport", r -> {
            JsonObject entry = b.find("menus", "id", r.param("positionId"));
            if (entry == null) {
                throw new Backend.Refusal("404", "no such entry");
            }
            entry.addProperty("clicks", (entry.has("clicks") ? entry.get("clicks").getAsInt() : 0) + 1);
            return null;
        });
        // a page of a student's work reviews, newest first
        b.route("ts/v2/teaching/comment/aggregate/list", r -> {
            JsonObject user = known(b, r, "studentId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject review : rowsOf(b, "workReviews", "studentId", user.get("id").getAsString())) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"title", "description", "processing", "looked"}) {
                    row.add(key, review.get(key));
                }
                row.add("taskCommentId", review.get("id"));
                row.add("taskCommentTime", review.get("time"));
                row.addProperty("taskImageBox", b.fileUrl("files/review_" + review.get("id").getAsString() + ".png"));
                rows.add(row);
            }
            rows.sort((x, y) -> Long.compare(y.get("taskCommentTime").getAsLong(), x.get("taskCommentTime").getAsLong()));
            return page(rows, Integer.parseInt(r.param("pageNumber")), Integer.parseInt(r.param("pageSize")));
        });
        // one review: the work, its recording, the teacher's spoken comment and drawn points
        b.route("tm/v2/teacher/manager/task/getCommentDetailById", r -> {
            JsonObject review = b.find("workReviews", "id", r.param("id"));
            if (review == null) {
                throw new Backend.Refusal("404", "点评不存在");
            }
            JsonObject student = b.find("users", "id", review.get("studentId").getAsString());
            JsonObject data = new JsonObject();
            data.add("username", student.get("username"));
            data.addProperty("userHead", url(b, student, "head"));
            data.add("teacherNickname", review.get("teacher"));
            data.addProperty("teacherHead", b.fileUrl("files/teacher_" + review.get("teacher").hashCode() + ".png"));
            String points = "points_" + review.get("id").getAsString() + ".json";
            if (b.find("dataFiles", "name", points) != null) {
                data.addProperty("otherCommentJson", b.fileUrl("files/" + points));
            }
            JsonObject task = new JsonObject();
            task.addProperty("taskImage", b.fileUrl("files/review_" + review.get("id").getAsString() + ".png"));
            task.addProperty("taskSound", url(b, review, "taskSound"));
            task.add("taskSoundSecond", review.get("taskSoundSecond"));
            JsonArray tasks = new JsonArray();
            tasks.add(task);
            data.add("taskList", tasks);
            JsonObject comment = new JsonObject();
            comment.add("studentId", review.get("studentId"));
            comment.addProperty("soundComment", url(b, review, "soundComment"));
            comment.add("soundCommentSecond", review.get("soundCommentSecond"));
            data.add("taskComment", comment);
            return data;
        });
        // how many reviews a student has, and how many of them are new
        b.route("tm/v2/teacher/manager/task/getCommentCountByStudentId", r -> {
            List<JsonObject> reviews = rowsOf(b, "workReviews", "studentId", known(b, r, "studentId").get("id").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("commentCount", reviews.size());
            data.addProperty("newComment", reviews.stream().filter(x -> x.get("looked").getAsInt() == 0).count());
            return data;
        });
        // the student opened a review: it is no longer new
        b.route("ts/v2/teaching/comment/aggregate/clickRecord", r -> {
            JsonObject review = b.find("workReviews", "id", r.param("id"));
            if (review == null || !review.get("studentId").getAsString().equals(r.param("studentId"))) {
                throw new Backend.Refusal("404", "点评不存在");
            }
            review.addProperty("looked", 1);
            return review.get("looked");
        });
        // the student played the teacher's comment
        b.route("ts/v2/teaching/student/play/task/comment", r -> {
            JsonObject review = b.find("workReviews", "id", r.param("taskCommentId"));
            Object wall = review == null ? WorkWallRoutes.playedComment(b, r.param("taskCommentId")) : null;
            if (wall != null) {
                return wall;
            }
            if (review == null || !review.get("studentId").getAsString().equals(r.param("studentId"))) {
                throw new Backend.Refusal("404", "点评不存在");
            }
            review.addProperty("plays", review.get("plays").getAsInt() + 1);
            return null;
        });
    }
}
