/*
 * The course games' paths of the stand-in: the skill card that a card step of the course player
 * gives a student is kept in "courseCards", once per student and card.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CourseGameRoutes {
    private CourseGameRoutes() {
    }

    static void register(Backend b) {
        b.route("ts/v1/teaching/student/system/save/card", r -> {
            String studentId = r.param("studentId");
            String cardId = r.param("cardId");
            if (studentId == null || studentId.isEmpty() || cardId == null || cardId.isEmpty()) {
                throw new Backend.Refusal("400", "no student or card");
            }
            for (JsonElement e : b.table("courseCards")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("studentId").getAsString().equals(studentId) && row.get("cardId").getAsString().equals(cardId)) {
                    return null;
                }
            }
            JsonObject row = new JsonObject();
            for (String field : new String[]{"studentId", "courseId", "cardId", "cardName", "image"}) {
                row.addProperty(field, r.param(field));
            }
            b.table("courseCards").add(row);
            return null;
        });
    }
}
