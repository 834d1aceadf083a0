/*
 * The classroom's work wall on the stand-in of the app's server: the works of a course paged,
 * a work's detail with its teacher comments, likes, played comments (the path it shares with the
 * work reviews is registered by MineRoutes) and the report address.
 * Answers come from the table wallWorks and the users, and likes and plays change them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

final class WorkWallRoutes {
    private WorkWallRoutes() {
    }

    static void register(Backend b) {
        // one page of a course's works, newest first; "last" once nothing follows
        b.route("ts/v2/teaching/course/task/wall", r -> {
            String studentId = r.param("studentId");
            List<JsonObject> works = new ArrayList<>();
            for (JsonElement e : b.table("wallWorks")) {
                if (e.getAsJsonObject().get("courseId").getAsString().equals(r.param("courseId"))) {
                    works.add(e.getAsJsonObject());
                }
            }
            works.sort((x, y) -> Long.compare(y.get("ctime").getAsLong(), x.get("ctime").getAsLong()));
            int page = Integer.parseInt(r.param("page"));
            int size = Integer.parseInt(r.param("size"));
            JsonArray content = new JsonArray();
            for (int i = page * size; i < Math.min(works.size(), (page + 1) * size); i++) {
                JsonObject work = works.get(i);
                JsonObject row = new JsonObject();
                row.addProperty("type", 0);
                row.addProperty("courseTitle", work.get("courseTitle").getAsString());
                row.addProperty("like", likes(work).contains(new JsonPrimitive(studentId)));
                row.add("studentCourseTask", task(b, work));
                row.add("studentCourseTaskComment", comments(b, work));
                row.add("user", author(b, work));
                content.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("last", (page + 1) * size >= works.size());
            data.add("content", content);
            return data;
        });
        // who made the work, its comments and the address of its report page
        shared(b, "ts/v1/teaching/student/course/task/report", r -> {
            JsonObject work = work(b, r.param("taskId"));
            JsonObject user = b.find("users", "id", work.get("studentId").getAsString());
            JsonObject student = new JsonObject();
            student.addProperty("id", user.get("id").getAsString());
            student.addProperty("username", user.get("username").getAsString());
            JsonArray taskComments = new JsonArray();
            for (JsonElement e : work.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject comment = new JsonObject();
                comment.addProperty("id", c.get("id").getAsString());
                comment.addProperty("type", c.get("type").getAsInt());
                comment.addProperty("content", c.get("content").getAsString());
                taskComments.add(comment);
            }
            JsonObject data = new JsonObject();
            data.add("student", student);
            data.add("taskComments", taskComments);
            data.addProperty("taskUrl", b.h5Url() + "taskReport?taskId=" + work.get("id").getAsString());
            return data;
        });
        // a work's detail page
        b.route("ts/v2/teaching/student/course/task", r -> {
            JsonObject work = work(b, r.param("taskId"));
            JsonObject teacher = work.getAsJsonObject("teacher");
            JsonObject data = new JsonObject();
            data.addProperty("courseTitle", work.get("courseTitle").getAsString());
            data.addProperty("shareText", work.get("shareText").getAsString());
            data.addProperty("shareUrl", b.h5Url() + "shareWork?taskId=" + work.get("id").getAsString());
            data.addProperty("teacherName", teacher.get("name").getAsString());
            data.addProperty("teacherHead", b.fileUrl(teacher.get("head").getAsString()));
            JsonArray comments = work.getAsJsonArray("comments");
            if (comments.size() > 0) {
                long commented = comments.get(0).getAsJsonObject().get("ctime").getAsLong();
                long days = Math.max(0, (System.currentTimeMillis() - commented) / 86_400_000L);
                data.addProperty("pastTime", days == 0 ? "今天" : days + "天前");
            }
            data.add("studentCourseTask", task(b, work));
            data.add("studentCourseTaskComment", comments(b, work));
            data.add("user", author(b, work));
            return data;
        });
        // a work made and uploaded: it joins the wall of its course
        b.route("ts/v2/teaching/subject/course/task", r -> {
            String image = r.param("taskImage");
            if (image == null || image.isEmpty()) {
                throw new Backend.Refusal("400", "作品图片不能为空");
            }
            JsonObject work = new JsonObject();
            work.addProperty("id", "t" + (5000 + b.table("wallWorks").size()));
            work.addProperty("courseId", r.param("courseId"));
            String title = "";
            for (JsonElement e : b.table("wallWorks")) {
                if (e.getAsJsonObject().get("courseId").getAsString().equals(r.param("courseId"))) {
                    title = e.getAsJsonObject().get("courseTitle").getAsString();
                }
            }
            work.addProperty("courseTitle", title);
            work.addProperty("studentId", r.param("studentId"));
            for (String key : new String[]{"taskImage", "taskImageBox", "taskImageWidth", "taskImageHeight", "taskSound", "taskVideo"}) {
                work.addProperty(key, r.param(key) == null ? "" : r.param(key));
            }
            work.addProperty("taskSoundSecond", r.param("taskSoundSecond") == null ? 0 : Integer.parseInt(r.param("taskSoundSecond")));
            work.addProperty("ctime", System.currentTimeMillis());
            work.add("likes", new JsonArray());
            work.add("comments", new JsonArray());
            work.addProperty("shareText", "");
            work.add("teacher", b.table("wallWorks").get(0).getAsJsonObject().get("teacher"));
            b.table("wallWorks").add(work);
            JsonObject data = new JsonObject();
            data.addProperty("id", work.get("id").getAsString());
            data.addProperty("taskUrl", b.h5Url() + "taskReport?taskId=" + work.get("id").getAsString());
            return data;
        });
        shared(b, "ts/v1/teaching/student/like/task", r -> like(b, r, true));
        shared(b, "ts/v1/teaching/student/like/task/cancel", r -> like(b, r, false));
    }

    /**
     * A path the works gallery answers too (WorksRoutes): a task of the wall is answered here,
     * any other by the gallery.
     */
    private static void shared(Backend b, String path, Function<Backend.Request, Object> wall) {
        Function<Backend.Request, Object> gallery = b.handler(path);
        b.route(path, r -> gallery == null || b.find("wallWorks", "id", String.valueOf(r.param("taskId"))) != null
                ? wall.apply(r) : gallery.apply(r));
    }

    /** A wall work's teacher comment played: counted on the comment; null when no work has it. */
    static Object playedComment(Backend b, String commentId) {
        for (JsonElement w : b.table("wallWorks")) {
            for (JsonElement e : w.getAsJsonObject().getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("id").getAsString().equals(commentId)) {
                    c.addProperty("plays", c.get("plays").getAsInt() + 1);
                    return c.get("plays").getAsInt();
                }
            }
        }
        return null;
    }

    static JsonObject work(Backend b, String taskId) {
        JsonObject work = taskId == null ? null : b.find("wallWorks", "id", taskId);
        if (work == null) {
            throw new Backend.Refusal("404", "作品不存在");
        }
        return work;
    }

    private static JsonArray likes(JsonObject work) {
        return work.getAsJsonArray("likes");
    }

    private static Object like(Backend b, Backend.Request r, boolean like) {
        JsonObject work = work(b, r.param("taskId"));
        JsonPrimitive student = new JsonPrimitive(r.param("studentId"));
        likes(work).remove(student);
        if (like) {
            likes(work).add(student);
        }
        JsonObject data = new JsonObject();
        data.addProperty("likeNum", likes(work).size());
        data.addProperty("like", like);
        return data;
    }

    private static String url(Backend b, JsonObject row, String key) {
        String v = row.get(key).getAsString();
        return v.isEmpty() || v.startsWith("http") ? v : b.fileUrl(v);
    }

    private static JsonObject task(Backend b, JsonObject work) {
        JsonObject task = new JsonObject();
        task.addProperty("id", work.get("id").getAsString());
        for (String key : new String[]{"taskImage", "taskImageBox", "taskSound", "taskVideo"}) {
            task.addProperty(key, url(b, work, key));
        }
        task.addProperty("taskImageWidth", work.get("taskImageWidth").getAsString());
        task.addProperty("taskImageHeight", work.get("taskImageHeight").getAsString());
        task.addProperty("taskSoundSecond", work.get("taskSoundSecond").getAsInt());
        task.addProperty("ctime", work.get("ctime").getAsString());
        return task;
    }

    private static JsonArray comments(Backend b, JsonObject work) {
        JsonArray out = new JsonArray();
        for (JsonElement e : work.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject comment = new JsonObject();
            comment.addProperty("id", c.get("id").getAsString());
            comment.addProperty("type", c.get("type").getAsInt());
            comment.addProperty("soundComment", url(b, c, "soundComment"));
            comment.addProperty("soundCommentSecond", c.get("soundCommentSecond").getAsInt());
            out.add(comment);
        }
        return out;
    }

    /** The author as the wall shows them: name, picture and age in years from the birthday. */
    private static JsonObject author(Backend b, JsonObject work) {
        JsonObject user = b.find("users", "id", work.get("studentId").getAsString());
        JsonObject author = new JsonObject();
        author.addProperty("userId", user.get("id").getAsString());
        author.addProperty("username", user.get("username").getAsString());
        author.addProperty("head", url(b, user, "head"));
        // a birthday is kept as the profile stores it, in seconds since 1970
        String birthday = user.get("birthday").getAsString();
        LocalDate born = birthday.isEmpty() ? null : LocalDate.ofEpochDay(Long.parseLong(birthday) / 86_400L);
        author.addProperty("age", born == null ? "" : Period.between(born, LocalDate.now()).getYears() + "岁");
        return author;
    }
}
