/*
 * The push paths of the app's server in the stand-in: the app reports the marketing pushes it
 * received or opened, and the server keeps them in its table appPushes.
 */
package standin;

import com.google.gson.JsonObject;

final class PushRoutes {
    private PushRoutes() {
    }

    static void register(Backend b) {
        b.route("push/v1/push/notice/addAppPush", r -> {
            String title = r.param("title");
            if (title == null || title.isEmpty()) {
                throw new Backend.Refusal("400", "a push needs its title");
            }
            JsonObject push = new JsonObject();
            push.addProperty("id", "p" + (b.table("appPushes").size() + 1));
            for (String field : new String[]{"uid", "title", "content", "link", "button", "type"}) {
                push.addProperty(field, r.param(field));
            }
            b.table("appPushes").add(push);
            return push.get("id").getAsString();
        });
    }
}
