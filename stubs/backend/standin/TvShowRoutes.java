/*
 * The stand-in's paths of the appreciation course and the TV show (see Backend): a course's
 * courseware, teacher and appreciation sections from the table appreciationCourses; a show's class
 * (tvShows) with each student's flowers to send and the questions they answered right (a right
 * answer earns the show's flowersPerAnswer once), the flowers sent (tvShowFlowerRecords, from
 * which the teacher's and each student's counts and the ranking are worked out), and what a
 * student did in a show or a micro lesson (studentActions: entering, leaving, a chapter opened or
 * completed, the course completed).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class TvShowRoutes {
    private TvShowRoutes() {
    }

    /** A copy of the row with the file named under key made an address. */
    private static JsonObject withFile(Backend b, JsonObject row, String key) {
        JsonObject copy = row.deepCopy();
        copy.addProperty(key, b.fileUrl(copy.get(key).getAsString()));
        return copy;
    }

    private static JsonObject show(Backend b, Backend.Request r) {
        JsonObject show = b.find("tvShows", "courseId", String.valueOf(r.param("courseId")));
        if (show == null) {
            throw new Backend.Refusal("404", "没有这个节目");
        }
        return show;
    }

    private static JsonObject student(JsonObject show, String studentId) {
        for (JsonElement e : show.getAsJsonArray("students")) {
            if (e.getAsJsonObject().get("studentId").getAsString().equals(studentId)) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.Refusal("403", "不在这个班");
    }

    /** The flowers sent in the show, by the student or (studentId null) by all. */
    private static int sent(Backend b, JsonObject show, String studentId) {
        int n = 0;
        for (JsonElement e : b.table("tvShowFlowerRecords")) {
            JsonObject rec = e.getAsJsonObject();
            if (rec.get("courseId").equals(show.get("courseId")) && (studentId == null || rec.get("studentId").getAsString().equals(studentId))) {
                n += rec.get("flower").getAsInt();
            }
        }
        return n;
    }

    /** A student as the app shows one: name, picture and a count of flowers. */
    private static JsonObject item(Backend b, JsonObject student, int flowers) {
        JsonObject item = new JsonObject();
        item.add("userId", student.get("studentId"));
        item.add("username", student.get("username"));
        item.addProperty("head", b.fileUrl(student.get("head").getAsString()));
        item.addProperty("flower", String.valueOf(flowers));
        return item;
    }

    private static JsonObject teacher(Backend b, JsonObject show) {
        int flowers = sent(b, show, null);
        JsonObject item = new JsonObject();
        item.add("userId", show.get("teacherId"));
        item.add("username", show.get("teacherName"));
        item.addProperty("head", b.fileUrl(show.get("teacherHead").getAsString()));
        item.addProperty("flower", String.valueOf(flowers));
        item.addProperty("flowerString", String.valueOf(flowers));
        return item;
    }

    /** The show's students ranked by the flowers they sent, each with its place. */
    private static List<JsonObject> ranking(Backend b, JsonObject show) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : show.getAsJsonArray("students")) {
            JsonObject st = e.getAsJsonObject();
            out.add(item(b, st, sent(b, show, st.get("studentId").getAsString())));
        }
        out.sort((x, y) -> Integer.parseInt(y.get("flower").getAsString()) - Integer.parseInt(x.get("flower").getAsString()));
        for (int i = 0; i < out.size(); i++) {
            out.get(i).addProperty("sort", i + 1);
        }
        return out;
    }

    private static void action(Backend b, Backend.Request r, String action) {
        JsonObject row = new JsonObject();
        row.addProperty("courseId", r.param("courseId"));
        row.addProperty("studentId", r.param("studentId"));
        row.addProperty("action", action);
        b.table("studentActions").add(row);
    }

    static void register(Backend b) {
        // sending flowers to the teacher from those the student has (0 only reads the counts)
        b.route("ts/v1/teaching/student/beartv/clickSendFlower", r -> {
            JsonObject show = show(b, r);
            JsonObject st = student(show, r.param("studentId"));
            int n = Integer.parseInt(r.param("flower"));
            int have = st.get("flowers").getAsInt();
            if (n < 0 || n > have) {
                throw new Backend.Refusal("400", "小红花不够了");
            }
            if (n > 0) {
                st.addProperty("flowers", have - n);
                JsonArray records = b.table("tvShowFlowerRecords");
                JsonObject rec = new JsonObject();
                rec.addProperty("recordId", records.size() + 1);
                rec.add("courseId", show.get("courseId"));
                rec.add("studentId", st.get("studentId"));
                rec.addProperty("flower", n);
                records.add(rec);
            }
            JsonObject data = new JsonObject();
            data.add("studentFlower", item(b, st, st.get("flowers").getAsInt()));
            data.add("teacherFlower", teacher(b, show));
            return data;
        });
        // the flowers sent after the record the app saw last ("0": from the start)
        b.route("ts/v1/teaching/student/beartv/sendFlowerRecord", r -> {
            JsonObject show = show(b, r);
            long after = Long.parseLong(r.param("pageIndexId"));
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("tvShowFlowerRecords")) {
                JsonObject rec = e.getAsJsonObject();
                if (rec.get("courseId").equals(show.get("courseId")) && rec.get("recordId").getAsLong() > after) {
                    JsonObject item = item(b, student(show, rec.get("studentId").getAsString()), rec.get("flower").getAsInt());
                    item.addProperty("recordId", rec.get("recordId").getAsString());
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("studentFlowerItemList", list);
            data.add("teacherFlower", teacher(b, show));
            return data;
        });
        // an answer: a right one (1) earns flowers once a question; the classmates who got it right
        b.route("ts/v1/teaching/student/beartv/answerQuestion", r -> {
            JsonObject show = show(b, r);
            JsonObject st = student(show, r.param("studentId"));
            JsonElement question = new com.google.gson.JsonPrimitive(Integer.parseInt(r.param("pageRecordIndex")));
            if ("1".equals(r.param("answer")) && !st.getAsJsonArray("answered").contains(question)) {
                st.getAsJsonArray("answered").add(question);
                st.addProperty("flowers", st.get("flowers").getAsInt() + show.get("flowersPerAnswer").getAsInt());
            }
            JsonObject mine = item(b, st, st.get("flowers").getAsInt());
            mine.add("totalFlowerCount", mine.remove("flower"));
            mine.add("pageRecordInex", question);
            JsonArray right = new JsonArray();
            for (JsonElement e : show.getAsJsonArray("students")) {
                JsonObject other = e.getAsJsonObject();
                if (other.getAsJsonArray("answered").contains(question)) {
                    right.add(item(b, other, other.get("flowers").getAsInt()));
                }
            }
            JsonObject data = new JsonObject();
            data.add("studentFlower", mine);
            data.add("studentFlowerItemList", right);
            data.addProperty("systemTime", String.valueOf(System.currentTimeMillis()));
            return data;
        });
        b.route("ts/v1/teaching/student/beartv/rankList", r -> {
            JsonObject show = show(b, r);
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            JsonObject mine = null;
            for (JsonObject item : ranking(b, show)) {
                list.add(item);
                if (item.get("userId").getAsString().equals(r.param("studentId"))) {
                    mine = item;
                }
            }
            if (mine == null) {
                throw new Backend.Refusal("403", "不在这个班");
            }
            data.add("studentFlowerItemList", list);
            data.add("teacherFlower", teacher(b, show));
            data.add("studentFlower", mine);
            return data;
        });
        b.route("ts/v1/teaching/student/course/tv/upload", r -> {
            action(b, r, r.param("actionType"));
            return "";
        });
        b.route("ts/v2/teaching/student/course/chapter/open", r -> {
            action(b, r, "CHAPTER_OPEN " + r.param("chapter"));
            return null;
        });
        b.route("ts/v2/teaching/student/chapter/completed", r -> {
            action(b, r, "CHAPTER_COMPLETED " + r.param("chapter"));
            return null;
        });
        b.route("ts/v2/teaching/student/course/completed", r -> {
            action(b, r, "COURSE_COMPLETED");
            return null;
        });
        b.route("k/calligraphy/detail/findCourseTeacherByCourseId", r -> {
            JsonObject course = b.find("appreciationCourses", "id", String.valueOf(r.param("id")));
            if (course == null || !course.get("subject").getAsString().equals(r.param("subject"))) {
                throw new Backend.Refusal("404", "没有这节课的赏析");
            }
            JsonObject data = new JsonObject();
            data.add("courseware", withFile(b, course.getAsJsonObject("courseware"), "introduceImage"));
            data.add("teacher", withFile(b, course.getAsJsonObject("teacher"), "teacherHead"));
            data.add("appreciates", course.get("appreciates"));
            return data;
        });
    }
}
