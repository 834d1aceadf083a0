/*
 * The stand-in's paths of the my-course tab and the classes screens (see Backend): a student's
 * course summary and courses by shelf, the history pages, the systems (sup), levels, units and
 * their courses, the holiday courses and the weekly reports. A unit's progress is counted from its
 * courses' stars; a report is looked once its page was visited and shared once it was shared.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class CourseRoutes {
    /** Past courses per page of the history (the course summary carries page 0). */
    static final int HISTORY_PAGE = 2;

    private CourseRoutes() {
    }

    /** The student's courses that pass the test, with their file paths made addresses. */
    static JsonArray courses(Backend b, String uid, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("uid").getAsString().equals(uid) && test.test(c)) {
                out.add(Routes.withUrls(b, c));
            }
        }
        return out;
    }

    static JsonArray page(JsonArray rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = page * size; i < Math.min(rows.size(), (page + 1) * size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** The student's course summary; a student who has none (a new user) has bought nothing. */
    static JsonObject progress(Backend b, Backend.Request r, String param) {
        JsonObject p = b.find("courseProgress", "uid", String.valueOf(r.param(param)));
        if (p == null) {
            p = b.find("courseProgress", "uid", "").deepCopy();
            p.addProperty("uid", r.param(param));
        }
        return p;
    }

    static void register(Backend b) {
        b.route("home/v2/config/home2Init", r -> {
            JsonObject data = progress(b, r, "uid").deepCopy();
            String uid = r.param("uid");
            JsonObject group = new JsonObject();
            for (String shelf : new String[]{"buy", "future", "today"}) {
                group.add(shelf + "List", courses(b, uid, c -> c.get("shelf").getAsString().equals(shelf)));
            }
            group.add("tips", data.remove("tips"));
            data.add("studentCourseListGroup", group);
            data.add("studentCourseItemList", page(courses(b, uid, c -> c.get("shelf").getAsString().equals("past")), 0, HISTORY_PAGE));
            int reports = 0;
            boolean unseen = false;
            for (JsonElement e : b.table("weekReports")) {
                JsonObject w = e.getAsJsonObject();
                if (w.get("uid").getAsString().equals(uid)) {
                    reports++;
                    unseen |= w.get("clicks").getAsInt() == 0;
                }
            }
            data.addProperty("reportCount", reports);
            data.addProperty("haveNew", unseen);
            data.addProperty("show", reports > 0);
            return data;
        });
        b.route("ts/v2/teaching/student/history/course/list", r -> {
            int page = Integer.parseInt(r.param("page"));
            JsonArray past = courses(b, r.param("studentId"), c -> c.get("shelf").getAsString().equals("past"));
            JsonObject data = new JsonObject();
            data.add("content", page(past, page, HISTORY_PAGE));
            data.addProperty("last", (page + 1) * HISTORY_PAGE >= past.size());
            return data;
        });
        b.route("ts/v1/teaching/comment/aggregate/getNotLookedCount", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("notLookedCount", progress(b, r, "studentId").get("notLookedComments").getAsInt());
            return data;
        });
        b.route("k/oss/courseware/getAllCourseMould", r -> {
            List<Map<String, String>> data = new ArrayList<>();
            if ("DOWNLOAD".equals(r.param("dicTypeCode"))) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("dicTypeCode", "DOWNLOAD");
                row.put("dicValue", b.state.getAsJsonObject("config").get("courseDownDetailProgress").getAsString());
                data.add(row);
            }
            return data;
        });
        // the systems the student has, the levels of one and the units of a level
        b.route("ts/v2/teaching/student/sup/list", r -> {
            JsonObject p = progress(b, r, "studentId");
            JsonObject data = new JsonObject();
            data.add("currentSup", p.get("currentSup"));
            data.add("currentLevel", p.get("currentLevel"));
            data.add("userStatus", p.get("userStatus"));
            JsonArray sups = new JsonArray();
            for (JsonElement e : b.table("courseSups")) {
                if (!courses(b, r.param("studentId"), c -> c.get("sup").getAsString().equals(e.getAsJsonObject().get("sup").getAsString())).isEmpty()) {
                    sups.add(e);
                }
            }
            data.add("studentCourseSupVOList", sups);
            return data;
        });
        b.route("ts/v1/teaching/student/level/list", r -> {
            JsonArray levels = new JsonArray();
            for (JsonElement e : b.table("courseLevels")) {
                if (e.getAsJsonObject().get("sup").getAsString().equals(r.param("sup"))) {
                    levels.add(e);
                }
            }
            return levels;
        });
        b.route("ts/v1/teaching/student/unit/list", r -> {
            JsonArray units = new JsonArray();
            for (JsonElement e : b.table("courseUnits")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("sup").getAsString().equals(r.param("sup")) && u.get("level").getAsString().equals(r.param("level"))) {
                    JsonArray own = courses(b, r.param("studentId"), c -> c.get("sup").equals(u.get("sup")) && c.get("level").equals(u.get("level"))
                            && c.get("unit").equals(u.get("unit")));
                    int done = 0;
                    for (JsonElement c : own) {
                        done += c.getAsJsonObject().get("star").getAsInt() > 0 ? 1 : 0;
                    }
                    JsonObject unit = Routes.withUrls(b, u);
                    unit.addProperty("completeCount", done);
                    unit.addProperty("totalCount", own.size());
                    unit.addProperty("lock", own.isEmpty() ? 1 : 0);
                    units.add(unit);
                }
            }
            return units;
        });
        b.route("ts/v1/teaching/student/unit/course/list", r -> courses(b, r.param("studentId"),
                c -> c.get("sup").getAsString().equals(r.param("sup")) && c.get("level").getAsString().equals(r.param("level"))
                        && c.get("unit").getAsString().equals(r.param("unit"))));
        b.route("ts/v1/teaching/student/festival/course/list", r -> courses(b, r.param("studentId"),
                c -> c.get("shelf").getAsString().equals("holiday")));
        // weekly reports, newest first, by pages counted from 1
        b.route("ts/v1/teaching/weekReport/list", r -> {
            int page = Integer.parseInt(r.param("pageNumber"));
            int size = Integer.parseInt(r.param("pageSize"));
            JsonArray own = new JsonArray();
            for (JsonElement e : b.table("weekReports")) {
                JsonObject w = e.getAsJsonObject();
                if (w.get("uid").getAsString().equals(r.param("studentId"))) {
                    JsonObject row = w.deepCopy();
                    row.addProperty("looked", w.get("clicks").getAsInt() > 0 ? 1 : 0);
                    row.addProperty("shared", w.get("shares").getAsInt() > 0 ? 1 : 0);
                    row.addProperty("weekReportUrl", b.h5Url() + "weekReport?weekReportId=" + w.get("id").getAsString());
                    own.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("content", page(own, page - 1, size));
            data.addProperty("totalPages", (own.size() + size - 1) / size);
            data.addProperty("last", page * size >= own.size());
            return data;
        });
    }
}
