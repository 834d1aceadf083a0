/*
 * Stand-in for the Sobot customer-service chat SDK (not served): the transfer rules as the JSON
 * array the chat service takes.
 */
package com.sobot.chat.api.apiUtils;

import com.sobot.chat.api.model.SobotTransferAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class GsonUtil {
    public static JSONArray praseList2Json(List<SobotTransferAction> actions) {
        JSONArray array = new JSONArray();
        if (actions == null) {
            return array;
        }
        try {
            for (SobotTransferAction action : actions) {
                JSONObject item = new JSONObject();
                item.put("skillId", action.getSkillId());
                item.put("onlyWhenBusy", action.isOnlyWhenBusy());
                item.put("overflow", action.isOverflow());
                array.put(item);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array;
    }
}
