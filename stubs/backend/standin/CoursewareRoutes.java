// Stand-in for the app's server (part): a course's detail and its downloadable content, built from
// the courseContents table: content.json (the course's steps), the step resources and each web
// game's zip (its index.html), put in the file store where the app downloads them from.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class CoursewareRoutes {
    private CoursewareRoutes() {
    }

    static void register(Backend b) {
        // a course's detail for a student: its name and the address of its content package
        b.route("ts/v2/teaching/student/course/getCourseDetail", r -> {
            JsonObject course = b.find("courseContents", "courseId", r.param("courseId"));
            if (course == null) {
                throw new Backend.Refusal("404", "课程不存在");
            }
            if (Routes.user(b, r, "studentId") == null) {
                throw new Backend.Refusal("401", "请先登录");
            }
            String folder = "courses/c" + course.get("courseId").getAsString();
            publish(b, "/oss/" + folder + "/", course);
            JsonObject detail = new JsonObject();
            detail.addProperty("courseName", course.get("courseName").getAsString());
            detail.addProperty("contentUrl", b.fileUrl("oss/" + folder + ".zip"));
            detail.addProperty("status", "0");
            return detail;
        });
    }

    /** content.json and every file its steps name, under the course's folder of the file store. */
    private static void publish(Backend b, String root, JsonObject course) {
        JsonObject content = new JsonObject();
        content.add("steps", course.getAsJsonArray("steps"));
        b.files.put(root + "content.json", content.toString().getBytes(StandardCharsets.UTF_8));
        for (JsonElement step : course.getAsJsonArray("steps")) {
            publishFiles(b, root, step);
        }
    }

    /** Each value that names a file (a folder and an extension): a zip is a game, the rest placeholders. */
    private static void publishFiles(Backend b, String root, JsonElement e) {
        if (e.isJsonObject()) {
            for (String key : e.getAsJsonObject().keySet()) {
                publishFiles(b, root, e.getAsJsonObject().get(key));
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                publishFiles(b, root, item);
            }
        } else if (e.isJsonPrimitive() && e.getAsString().matches("[\\w/-]+/[\\w-]+\\.\\w+")) {
            String path = e.getAsString();
            b.files.put(root + path, path.endsWith(".zip") ? gameZip(path)
                    : ("placeholder " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A web game's package: one folder, named as the zip, holding its index.html. */
    private static byte[] gameZip(String zip) {
        String folder = zip.substring(zip.lastIndexOf('/') + 1).replace(".zip", "");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(folder + "/index.html"));
            out.write(("<html><head><title>" + folder + "</title></head><body>" + folder + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
