/*
 * The stand-in's paths of the appreciation course and the TV show (see Backend): a course's
 * courseware, teacher and appreciation sections from the table appreciationCourses.
 */
package standin;

import com.google.gson.JsonObject;

final class TvShowRoutes {
    private TvShowRoutes() {
    }

    /** A copy of the row with the file named under key made an address. */
    private static JsonObject withFile(Backend b, JsonObject row, String key) {
        JsonObject copy = row.deepCopy();
        copy.addProperty(key, b.fileUrl(copy.get(key).getAsString()));
        return copy;
    }

    static void register(Backend b) {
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
