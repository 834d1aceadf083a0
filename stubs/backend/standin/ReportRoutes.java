/*
 * The learning report on the stand-in of the app's server: a student's latest work of a course
 * with the counts around it, the QR code of a page address, shares and the uploaded report
 * picture. Answers come from the table wallWorks; shares and report pictures change it.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

final class ReportRoutes {
    private ReportRoutes() {
    }

    static void register(Backend b) {
        // the student's newest work of the course; days, likes and works counted over all theirs
        b.route("ts/v2/teaching/student/course/last/report", r -> {
            String studentId = r.param("studentId");
            JsonObject last = null;
            Set<String> days = new HashSet<>();
            int likes = 0;
            int works = 0;
            for (JsonElement e : b.table("wallWorks")) {
                JsonObject work = e.getAsJsonObject();
                if (!work.get("studentId").getAsString().equals(studentId)) {
                    continue;
                }
                works++;
                likes += work.getAsJsonArray("likes").size();
                days.add(Instant.ofEpochMilli(work.get("ctime").getAsLong()).atZone(ZoneId.of("Asia/Shanghai")).toLocalDate().toString());
                if (work.get("courseId").getAsString().equals(r.param("courseId"))
                        && (last == null || work.get("ctime").getAsLong() > last.get("ctime").getAsLong())) {
                    last = work;
                }
            }
            if (last == null) {
                throw new Backend.Refusal("404", "这节课还没有作品");
            }
            JsonObject user = b.find("users", "id", studentId);
            JsonObject student = new JsonObject();
            student.addProperty("id", studentId);
            student.addProperty("username", user.get("username").getAsString());
            student.addProperty("head", user.get("head").getAsString().isEmpty() ? "" : b.fileUrl(user.get("head").getAsString()));
            JsonObject task = new JsonObject();
            task.addProperty("id", last.get("id").getAsString());
            for (String key : new String[]{"taskImage", "taskImageBox", "taskVideo"}) {
                String v = last.get(key).getAsString();
                // an uploaded work's pictures are full addresses of the picture store
                task.addProperty(key, v.isEmpty() || v.startsWith("http") ? v : b.fileUrl(v));
            }
            task.addProperty("taskImageWidth", last.get("taskImageWidth").getAsString());
            task.addProperty("taskImageHeight", last.get("taskImageHeight").getAsString());
            task.addProperty("taskReportImage", last.has("reportImage") ? last.get("reportImage").getAsString() : "");
            JsonObject data = new JsonObject();
            data.addProperty("courseName", last.get("courseTitle").getAsString());
            data.addProperty("taskUrl", b.h5Url() + "taskReport?taskId=" + last.get("id").getAsString());
            data.addProperty("studyDay", days.size());
            data.addProperty("interactNumber", likes);
            data.addProperty("taskNumber", works);
            data.add("student", student);
            data.add("task", task);
            return data;
        });
        // the QR code of an address, as a PNG data URI
        b.route("f/v1/ercode/createErcode", r -> {
            String url = r.param("url");
            if (url == null || url.isEmpty()) {
                throw new Backend.Refusal("400", "url is empty");
            }
            try {
                BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 200, 200);
                BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < matrix.getWidth(); x++) {
                    for (int y = 0; y < matrix.getHeight(); y++) {
                        image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
            } catch (WriterException | IOException e) {
                throw new Backend.Refusal("500", e.getMessage());
            }
        });
        // a report shared: counted on the work
        b.route("ts/v1/teaching/student/course/task/share", r -> {
            JsonObject work = WorkWallRoutes.work(b, r.param("taskId"));
            int shares = (work.has("shares") ? work.get("shares").getAsInt() : 0) + 1;
            work.addProperty("shares", shares);
            JsonObject data = new JsonObject();
            data.addProperty("currency", Integer.parseInt(r.param("currency")));
            return data;
        });
        // the picture of the report, kept on the work for later reports
        b.route("ts/v1/teaching/student/course/update/report/image", r -> {
            JsonObject work = WorkWallRoutes.work(b, r.param("taskId"));
            work.addProperty("reportImage", r.param("reportImage"));
            JsonObject data = new JsonObject();
            data.addProperty("taskId", work.get("id").getAsString());
            data.addProperty("reportImage", r.param("reportImage"));
            return data;
        });
    }
}
