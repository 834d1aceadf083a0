/*
 * The classroom's paths of the stand-in: a course's detail with its chapters for a student,
 * opening it, the disabled games, the downloads that failed ("downloadErrorLogs"), and what the course player reports (chapters opened and
 * completed, the step reached, steps learned, game answers, the course completed, the
 * like / dislike answer; a report another area also keeps is handed on to its path), kept per student and course in "courseRecords". A course's package is
 * put in the stand-in's file store when its detail is read, built from the course's row: under
 * /oss/courses/<id>/ its content.json and each file that content names (pictures as placeholder
 * PNGs, sounds as a second of silence, videos as an empty MP4 container that the video stand-in
 * plays without decoding, a web game's zip of the "coursewareGames" table as CoursewareRoutes packs it), and its template (masterplateUrl) as a zip of the chapters' opening
 * pictures and sounds.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipOutputStream;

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

    /** The file names a piece of content holds: its strings with a file's extension. */
    private static void names(JsonElement e, Set<String> out) {
        names(e, "[^\\s]+\\.(png|jpg|wav|mp3|mp4|json|zip)", out);
    }

    /** The strings a piece of content holds that match the pattern of a file name. */
    static void names(JsonElement e, String pattern, Set<String> out) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                names(field.getValue(), pattern, out);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                names(item, pattern, out);
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches(pattern)) {
            out.add(e.getAsString());
        }
    }

    /** A file of the kind its name says. */
    private static byte[] file(String name) {
        try {
            if (name.endsWith(".png") || name.endsWith(".jpg")) {
                return Backend.placeholder(name);
            }
            if (name.endsWith(".wav") || name.endsWith(".mp3")) {
                return Backend.silence(1);
            }
            if (name.endsWith(".mp4")) {
                // an MP4 file type box and nothing else: a container with no tracks
                java.nio.ByteBuffer box = java.nio.ByteBuffer.allocate(24);
                box.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512).put("isommp41".getBytes(StandardCharsets.US_ASCII));
                return box.array();
            }
            return name.getBytes(StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Puts the course's content.json, the files it names and its template zip into the file store. */
    private static void publish(Backend b, JsonObject course) {
        String root = "/oss/courses/" + course.get("id").getAsString() + "/";
        JsonObject content = course.getAsJsonObject("content");
        b.files.put(root + "content.json", content.toString().getBytes(StandardCharsets.UTF_8));
        Set<String> files = new LinkedHashSet<>();
        names(content, files);
        for (String name : files) {
            JsonObject game = b.find("coursewareGames", "zip", name);
            try {
                b.files.put(root + name, game != null ? CoursewareRoutes.pack(game) : file(name));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        Set<String> opening = new LinkedHashSet<>();
        names(course.get("paragraphList"), opening);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String name : opening) {
                if (!name.startsWith("files/")) {
                    CoursewareRoutes.put(out, name, file(name));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.files.put("/" + course.get("masterplateUrl").getAsString(), zip.toByteArray());
    }

    /** What the player reported of a student's course, made on the first report. */
    private static JsonObject record(Backend b, Backend.Request r) {
        String studentId = r.param("studentId");
        String courseId = r.param("courseId");
        if (studentId == null || studentId.isEmpty() || courseId == null || b.find("courseDetails", "id", courseId) == null) {
            throw new Backend.Refusal("400", "no such student or course");
        }
        String key = studentId + "/" + courseId;
        JsonObject row = b.find("courseRecords", "key", key);
        if (row != null) {
            return row;
        }
        row = new JsonObject();
        row.addProperty("key", key);
        for (String list : new String[]{"openedChapters", "completedChapters", "learned", "answers"}) {
            row.add(list, new com.google.gson.JsonArray());
        }
        row.addProperty("completed", false);
        b.table("courseRecords").add(row);
        return row;
    }

    /** A report of a course of this table kept in its record, then handed on to the path another area registered. */
    private static void report(Backend b, String path, java.util.function.BiConsumer<JsonObject, Backend.Request> keep) {
        java.util.function.Function<Backend.Request, Object> other = b.handler(path);
        b.route(path, r -> {
            if (other == null || b.find("courseDetails", "id", r.param("courseId")) != null) {
                keep.accept(record(b, r), r);
            }
            return other == null ? null : other.apply(r);
        });
    }

    private static void addOnce(com.google.gson.JsonArray list, String value) {
        if (!list.contains(new com.google.gson.JsonPrimitive(value))) {
            list.add(value);
        }
    }

    /** A row of the given fields of the request. */
    private static JsonObject row(Backend.Request r, String... fields) {
        JsonObject row = new JsonObject();
        for (String field : fields) {
            row.addProperty(field, r.param(field));
        }
        return row;
    }

    static void register(Backend b) {
        // the course for a student: learned once opened, its resources served under its content address
        b.route("ts/v2/teaching/student/course/getCourseDetail", r -> {
            JsonObject course = course(b, r);
            publish(b, course);
            JsonObject data = course.deepCopy();
            data.remove("learners");
            data.remove("content");
            data.addProperty("masterplateUrl", b.fileUrl(course.get("masterplateUrl").getAsString()));
            data.addProperty("learned", learned(course, r.param("studentId")) ? 1 : 0);
            // the steps the student learned and the step last reached, as the player reported them
            JsonObject record = record(b, r);
            data.add("learnedParagraphList", record.get("learned"));
            // the course asks whether it was liked until the student has answered
            data.addProperty("feedback", record.has("isLike") ? 1 : 0);
            if (record.has("watch")) {
                com.google.gson.JsonArray watch = new com.google.gson.JsonArray();
                watch.add(record.get("watch"));
                data.add("watchParagraphList", watch);
            }
            data.addProperty("coverImage", b.fileUrl(course.get("coverImage").getAsString()));
            for (JsonElement chapter : data.getAsJsonArray("paragraphList")) {
                JsonObject row = chapter.getAsJsonObject();
                row.addProperty("icon", b.fileUrl(row.get("icon").getAsString()));
            }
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
        // a course file that failed to download, as the app reports it
        b.route("f/v1/app/download/error/logs", r -> {
            if (r.param("courseId") == null) {
                throw new Backend.Refusal("400", "no course");
            }
            b.table("downloadErrorLogs").add(r.body);
            return null;
        });
        // the course player's reports (the stars of a step are kept by CoursewareRoutes' path)
        report(b, "ts/v2/teaching/student/course/chapter/open", (record, r) -> addOnce(record.getAsJsonArray("openedChapters"), r.param("chapter")));
        report(b, "ts/v2/teaching/student/chapter/completed", (record, r) -> addOnce(record.getAsJsonArray("completedChapters"), r.param("chapter")));
        b.route("ts/v1/teaching/student/course/chapter/paragraph/watch", r -> {
            record(b, r).add("watch", row(r, "chapter", "paragraphIndex", "branch", "branchId", "branchIndex"));
            return null;
        });
        // a step learned: the chapter's furthest step is kept; the answer lists them all
        b.route("ts/v2/teaching/student/course/chapter/paragraph/learned", r -> {
            JsonObject record = record(b, r);
            JsonObject learned = null;
            for (JsonElement e : record.getAsJsonArray("learned")) {
                if (e.getAsJsonObject().get("chapter").getAsString().equals(r.param("chapter"))) {
                    learned = e.getAsJsonObject();
                }
            }
            if (learned == null) {
                learned = row(r, "chapter", "paragraphIndex");
                record.getAsJsonArray("learned").add(learned);
            } else if (Integer.parseInt(r.param("paragraphIndex")) > learned.get("paragraphIndex").getAsInt()) {
                learned.addProperty("paragraphIndex", r.param("paragraphIndex"));
            }
            JsonObject data = new JsonObject();
            data.add("learnedParagraphList", record.get("learned"));
            // the course asks whether it was liked until the student has answered
            data.addProperty("feedback", record.has("isLike") ? 1 : 0);
            return data;
        });
        b.route("ts/v1/teaching/student/course/ai/upload", r -> {
            record(b, r).getAsJsonArray("answers").add(row(r, "answerId", "answer", "answerSpeed"));
            return null;
        });
        report(b, "ts/v2/teaching/student/course/completed", (record, r) -> record.addProperty("completed", true));
        b.route("ts/v1/teaching/student/course/feedback/isLike", r -> {
            record(b, r).addProperty("isLike", r.param("isLike"));
            return null;
        });
    }
}
