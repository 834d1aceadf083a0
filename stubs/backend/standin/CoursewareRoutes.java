/*
 * The coursewares' paths of the stand-in: a courseware course (the "coursewares" table of
 * data.json) answers the course detail that the courseware and web game lists ask for; reading it
 * puts its content.json and each file its steps name into the file store under
 * /oss/coursewares/<id>/: pictures as placeholders, a web game's package (the "coursewareGames"
 * table) as a zip made here, holding the game's folder with its page (index.html), its questions
 * and answers (game.json) and their pictures. Other course ids go on to the course detail of
 * ClassroomRoutes. A step's stars (a game won at the first try) are kept per student, course and
 * step in "paragraphStars", where no other area answers that path.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class CoursewareRoutes {
    private static final String DETAIL = "ts/v2/teaching/student/course/getCourseDetail";
    private static final String STAR = "ts/v2/teaching/student/paragraph/star";

    private CoursewareRoutes() {
    }

    /** Puts the courseware's content.json and the files it names into the file store. */
    private static void publish(Backend b, JsonObject ware) throws IOException {
        String root = "/oss/coursewares/" + ware.get("id").getAsString() + "/";
        JsonObject content = ware.getAsJsonObject("content");
        b.files.put(root + "content.json", content.toString().getBytes(StandardCharsets.UTF_8));
        Set<String> names = new LinkedHashSet<>();
        ClassroomRoutes.names(content, "(?i)[^ ]+\\.(png|jpg|zip)", names);
        for (String name : names) {
            JsonObject game = b.find("coursewareGames", "zip", name);
            if (game != null) {
                b.files.put(root + name, pack(game));
            } else if (!name.endsWith(".zip")) {
                b.files.put(root + name, Backend.placeholder(name));
            }
        }
    }

    /** A web game's package: its folder (the zip's name) with index.html, game.json and the pictures of its questions. */
    static byte[] pack(JsonObject game) throws IOException {
        String zip = game.get("zip").getAsString();
        String folder = zip.substring(zip.lastIndexOf('/') + 1, zip.length() - 4) + "/";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            put(out, folder + "index.html", page(game).getBytes(StandardCharsets.UTF_8));
            put(out, folder + "game.json", game.get("questions").toString().getBytes(StandardCharsets.UTF_8));
            for (JsonElement question : game.getAsJsonArray("questions")) {
                for (JsonElement choice : question.getAsJsonObject().getAsJsonArray("choices")) {
                    String image = choice.getAsJsonObject().get("image").getAsString();
                    put(out, folder + image, Backend.placeholder(image));
                }
            }
        }
        return bytes.toByteArray();
    }

    static void put(ZipOutputStream out, String name, byte[] data) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        out.write(data);
        out.closeEntry();
    }

    /**
     * The game page: it asks the app for its resources, shows each question of game.json with its
     * choices, counts the right answers and tells the app at the end (all right: the reward).
     */
    private static String page(JsonObject game) {
        String name = game.get("name").getAsString();
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>\n"
                + "<body><h1>" + name + "</h1><p id=\"ask\"></p><div id=\"choices\"></div>\n<script>\n"
                + "var waiting = {}, questions = [], at = 0, right = 0;\n"
                + "window.WebViewJavascriptBridge = {\n"
                + "  _handleResponse: function (id, data) { if (waiting[id]) waiting[id](data); },\n"
                + "  _handleMessageFromNative: function (name, data) {}\n};\n"
                + "function call(name, data, then) { waiting[name] = then; AndroidBridge.call(name, data, name); }\n"
                + "function show() {\n"
                + "  if (at === questions.length) {\n"
                + "    call('gameOver', JSON.stringify({playLottie: right === questions.length ? 1 : 0, answerNumber: right}));\n"
                + "    return;\n  }\n"
                + "  var q = questions[at], box = document.getElementById('choices');\n"
                + "  document.getElementById('ask').textContent = q.ask;\n  box.innerHTML = '';\n"
                + "  q.choices.forEach(function (c, i) {\n"
                + "    var img = document.createElement('img');\n    img.src = c.image;\n    img.alt = c.title;\n"
                + "    img.onclick = function () { if (i === q.answer) right++; at++; show(); };\n"
                + "    box.appendChild(img);\n  });\n}\n"
                + "call('gameResources', '', function () {\n"
                + "  fetch('game.json').then(function (r) { return r.json(); })\n"
                + "    .then(function (qs) { questions = qs; call('gameLoaded', ''); show(); });\n"
                + "});\n</script></body></html>\n";
    }

    static void register(Backend b) {
        // a courseware course: its content and packages published under its content address
        Function<Backend.Request, Object> course = b.handler(DETAIL);
        b.route(DETAIL, r -> {
            JsonObject ware = b.find("coursewares", "id", r.param("courseId"));
            if (ware == null) {
                return course.apply(r);
            }
            try {
                publish(b, ware);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            JsonObject data = ware.deepCopy();
            data.remove("content");
            data.addProperty("coverImage", b.fileUrl(ware.get("coverImage").getAsString()));
            data.addProperty("contentUrl", b.fileUrl("oss/coursewares/" + ware.get("id").getAsString() + ".zip"));
            return data;
        });
        if (b.handler(STAR) == null) {
            // a step's stars for a student of a known course: the last given stand
            b.route(STAR, r -> {
                String courseId = r.param("courseId");
                String studentId = r.param("studentId");
                if (b.find("coursewares", "id", courseId) == null && b.find("courseDetails", "id", courseId) == null) {
                    throw new Backend.Refusal("404", "no such course");
                }
                if (studentId == null || studentId.isEmpty()) {
                    throw new Backend.Refusal("400", "no student");
                }
                JsonObject star = null;
                for (JsonElement e : b.table("paragraphStars")) {
                    JsonObject row = e.getAsJsonObject();
                    if (row.get("studentId").getAsString().equals(studentId) && row.get("courseId").getAsString().equals(courseId)
                            && row.get("paragraph").getAsString().equals(r.param("paragraph"))) {
                        star = row;
                    }
                }
                if (star == null) {
                    star = new JsonObject();
                    star.addProperty("studentId", studentId);
                    star.addProperty("courseId", courseId);
                    star.addProperty("paragraph", r.param("paragraph"));
                    b.table("paragraphStars").add(star);
                }
                star.addProperty("chapterId", r.param("chapterId"));
                star.addProperty("star", Integer.parseInt(r.param("star")));
                return null;
            });
        }
    }
}
