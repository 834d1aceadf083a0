/*
 * The stand-in's paths of the MeiYu (aesthetic education) classes (see Backend): a student's list
 * of classes from the table educationCourses, with what the student has learned and watched kept
 * in educationRecords; the list's counts are worked out from both.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MeiYuRoutes {
    private MeiYuRoutes() {
    }

    /** The student's record of a class, made on first use. */
    private static JsonObject record(Backend b, String studentId, String courseId) {
        for (JsonElement e : b.table("educationRecords")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("studentId").getAsString().equals(studentId) && row.get("courseId").getAsString().equals(courseId)) {
                return row;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("studentId", studentId);
        row.addProperty("courseId", courseId);
        row.addProperty("learned", 0);
        row.addProperty("watched", 0);
        b.table("educationRecords").add(row);
        return row;
    }

    /** The record that a write names, after checking the student and the class exist. */
    private static JsonObject written(Backend b, Backend.Request r) {
        if (Routes.user(b, r, "studentId") == null) {
            throw new Backend.Refusal("401", "未登录");
        }
        if (b.find("educationCourses", "courseId", String.valueOf(r.param("courseId"))) == null) {
            throw new Backend.Refusal("404", "没有这节课");
        }
        return record(b, r.param("studentId"), r.param("courseId"));
    }

    static void register(Backend b) {
        b.route("ts/v1/teaching/student/education/course/list", r -> {
            if (Routes.user(b, r, "studentId") == null) {
                throw new Backend.Refusal("401", "未登录");
            }
            JsonArray list = new JsonArray();
            int unlocked = 0;
            int learned = 0;
            for (JsonElement e : b.table("educationCourses")) {
                JsonObject item = Routes.withUrls(b, e.getAsJsonObject());
                JsonObject rec = record(b, r.param("studentId"), item.get("courseId").getAsString());
                item.addProperty("liveUrl", b.fileUrl(item.get("liveUrl").getAsString()));
                item.add("learned", rec.get("learned"));
                // a class is new until the student has watched it
                item.addProperty("isNew", item.remove("fresh").getAsInt() == 1 && rec.get("watched").getAsInt() == 0 ? 1 : 0);
                unlocked += item.get("locked").getAsInt() == 0 ? 1 : 0;
                learned += rec.get("learned").getAsInt();
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("unLockCount", unlocked);
            data.addProperty("learnedCount", learned);
            data.add("sendEducationCourseList", list);
            return data;
        });
        b.route("ts/v1/teaching/student/education/course/watch", r -> {
            written(b, r).addProperty("watched", 1);
            return true;
        });
        b.route("ts/v1/teaching/student/education/course/learned", r -> {
            written(b, r).addProperty("learned", 1);
            return true;
        });
    }
}
