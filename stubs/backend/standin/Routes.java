/*
 * The paths of the app's server that the stand-in answers (see Backend), each computed from the
 * request and the state.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Routes {
    private Routes() {
    }

    static void register(Backend b) {
        // start-up data: the user's token and profile state and the splash ads
        b.route("home/v2/config/appInit", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            JsonObject user = r.param("uid") == null ? null : b.find("users", "id", r.param("uid"));
            if (user != null) {
                data.put("token", user.get("token").getAsString());
                data.put("userInfoProfile", !user.get("username").getAsString().isEmpty()
                        && !user.get("birthday").getAsString().isEmpty());
            }
            List<Map<String, String>> starups = new ArrayList<>();
            for (JsonElement e : b.table("splashAds")) {
                JsonObject ad = e.getAsJsonObject();
                Map<String, String> item = new LinkedHashMap<>();
                item.put("id", ad.get("id").getAsString());
                item.put("imageType", ad.get("imageType").getAsString());
                item.put("image", b.fileUrl(ad.get("image").getAsString()));
                item.put("url", b.fileUrl(ad.get("url").getAsString()));
                starups.add(item);
            }
            data.put("starups", starups);
            return data;
        });
        // an ad click: counts it on the ad and answers the new count
        b.route("advert/clickReport", r -> {
            JsonObject ad = b.find("splashAds", "id", r.param("publishId"));
            if (ad == null) {
                throw new Backend.Refusal("404", "no such ad");
            }
            int clicks = ad.get("clicks").getAsInt() + 1;
            ad.addProperty("clicks", clicks);
            return clicks;
        });
    }
}
