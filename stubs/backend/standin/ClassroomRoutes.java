/*
 * The classroom's paths of the stand-in: a course's detail with its chapters for a student,
 * opening it and the disabled games. A course's resources (content.json and the files
 * it names) are put in the stand-in's file store under /oss/courses/<id>/ when its detail is read,
 * built from the course's row.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class ClassroomRoutes {
    private ClassroomRoutes() {
    }

    private static JsonObject course(Backend b, Backend.Request r) {
        JsonObject course = b.find("courseDetails", "id", r.param("courseId"));
        if (course == null) {
            throw new Backend.Refusal("404", "no such course");
        }
        return course;
    }

    private static boolean learned(JsonObject course, String studentId) {
        for (JsonElement e : course.getAsJsonArray("learners")) {
            if (e.getAsString().equals(studentId)) {
                return true;
            }
        }
        return false;
    }

    /** Puts the course's content.json and the files it names into the file store. */
    private static void publish(Backend b, JsonObject course) {
        String root = "/oss/courses/" + course.get("id").getAsString() + "/";
        JsonObject content = course.getAsJsonObject("content");
        b.files.put(root + "content.json", content.toString().getBytes(StandardCharsets.UTF_8));
        for (JsonElement file : course.getAsJsonArray("files")) {
            b.files.put(root + file.getAsString(), ("resource " + file.getAsString()).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void register(Backend b) {
        // the course for a student: learned once opened, its resources served under its content address
        b.route("ts/v2/teaching/student/course/getCourseDetail", r -> {
            JsonObject course = course(b, r);
            publish(b, course);
            JsonObject data = course.deepCopy();
            data.remove("learners");
            data.remove("content");
            data.remove("files");
            data.addProperty("learned", learned(course, r.param("studentId")) ? 1 : 0);
            data.addProperty("coverImage", b.fileUrl(course.get("coverImage").getAsString()));
            data.addProperty("contentUrl", b.fileUrl("oss/courses/" + course.get("id").getAsString() + ".zip"));
            return data;
        });
        // opening a course: the student is among its learners from now on
        b.route("ts/v2/teaching/student/course/open", r -> {
            JsonObject course = course(b, r);
            String studentId = r.param("studentId");
            if (studentId == null || studentId.isEmpty()) {
                throw new Backend.Refusal("400", "no student");
            }
            if (!learned(course, studentId)) {
                course.getAsJsonArray("learners").add(studentId);
            }
            return null;
        });
        b.route("k/oss/courseware/findALLDisabledGames", r -> b.table("disabledGames"));
    }
}
