/*
 * The live classes' paths of the stand-in (see Backend): the class entrance of the app's server
 * (also a TV show's courseware: its waiting-room picture and music and its script),
 * and the rooms' REST host that BuildConfig.API_BASE_URL names (pointed here by stubs/backend/hosts):
 * its messages by language, entering a room and reading it with the token the entry gave.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LiveRoutes {
    private LiveRoutes() {
    }

    /** A row of table whose field equals value, or a refusal with the rooms' host's code. */
    private static JsonObject row(Backend b, String table, String field, String value, String code) {
        JsonObject row = value == null ? null : b.find(table, field, value);
        if (row == null) {
            throw new Backend.Refusal(code, "");
        }
        return row;
    }

    static void register(Backend b) {
        // a live class's entrance: start time from the timetable's minutes after the stand-in's
        // day began (the state's load), and the server's time now
        b.route("k/v1/courseware/getCourseware", r -> {
            JsonObject course = b.find("liveCourses", "id", r.param("id"));
            if (course == null) {
                throw new Backend.Refusal("404", "没有这节课");
            }
            JsonObject data = course.deepCopy();
            data.remove("offsetMinutes");
            for (String key : new String[]{"introduceImage", "teacherHead", "contentUrl", "backgroundImage", "backgroundMusic"}) {
                String file = data.has(key) ? data.get(key).getAsString() : "";
                if (!file.isEmpty()) {
                    data.addProperty(key, b.fileUrl(file));
                }
            }
            // a TV show's script names its video
            if (data.has("coursewareJson")) {
                JsonObject video = data.getAsJsonObject("coursewareJson").getAsJsonObject("video");
                if (!video.get("path").getAsString().isEmpty()) {
                    video.addProperty("path", b.fileUrl(video.get("path").getAsString()));
                }
            }
            JsonObject app = b.state.getAsJsonObject("liveApp");
            if (!app.has("dayStart")) {
                app.addProperty("dayStart", System.currentTimeMillis());
            }
            long start = app.get("dayStart").getAsLong()
                    + course.get("offsetMinutes").getAsLong() * 60000;
            data.addProperty("startDate", String.valueOf(start));
            data.addProperty("serviceTime", String.valueOf(System.currentTimeMillis()));
            return data;
        });
        // watching a replay long enough completes the user's replay task once
        b.route("a/v1/task/finshSalesCourse", r -> {
            JsonObject user = Routes.user(b, r, "userId");
            if (user == null) {
                throw new Backend.Refusal("401", "未登录");
            }
            user.addProperty("salesCourseTaskDone", true);
            return true;
        });
        b.route("edu/v1/multi/language", r -> b.state.getAsJsonObject("liveApp").get("multiLanguage"));
        String appId = b.state.getAsJsonObject("liveApp").get("appId").getAsString();
        String apps = "edu/v1/apps/" + appId + "/room/";
        b.route(apps + "entry", r -> {
            JsonObject room = row(b, "liveRooms", "roomUuid", r.param("roomUuid"), "20404");
            JsonArray members = room.getAsJsonArray("members");
            int uid = b.state.getAsJsonObject("liveApp").get("nextUid").getAsInt();
            b.state.getAsJsonObject("liveApp").addProperty("nextUid", uid + 1);
            JsonObject member = new JsonObject();
            member.addProperty("uid", uid);
            member.addProperty("userUuid", r.param("userUuid"));
            member.addProperty("userName", r.param("userName"));
            member.addProperty("role", 2);
            member.addProperty("userToken", "ut-" + room.get("roomId").getAsString() + "-" + uid);
            members.add(member);
            JsonObject data = new JsonObject();
            data.add("userToken", member.get("userToken"));
            data.add("roomId", room.get("roomId"));
            return data;
        });
        for (JsonElement e : b.table("liveRooms")) {
            String roomId = e.getAsJsonObject().get("roomId").getAsString();
            b.route(apps + roomId, r -> {
                JsonObject room = row(b, "liveRooms", "roomId", roomId, "20404");
                JsonObject member = null;
                for (JsonElement m : room.getAsJsonArray("members")) {
                    if (m.getAsJsonObject().get("userToken").getAsString().equals(r.token)) {
                        member = m.getAsJsonObject();
                    }
                }
                if (member == null) {
                    throw new Backend.Refusal("20401", "");
                }
                JsonObject data = new JsonObject();
                JsonObject roomOut = room.deepCopy();
                roomOut.remove("members");
                data.add("room", roomOut);
                JsonObject user = member.deepCopy();
                user.remove("userToken");
                String uid = user.get("uid").getAsString();
                user.addProperty("rtcToken", "rtc-" + room.get("channelName").getAsString() + "-" + uid);
                user.addProperty("rtmToken", "rtm-" + uid);
                data.add("user", user);
                return data;
            });
        }
    }
}
