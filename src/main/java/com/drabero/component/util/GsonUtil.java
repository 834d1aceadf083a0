package com.drabero.component.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Static JSON helpers over one shared Gson instance.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    /**
     * Serializes any object; null gives "null".
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Parses one object of the given class; empty or null text gives null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    /**
     * Parses a JSON array into a list of the given class. Empty or null text, or text that is not
     * an array, gives an empty list.
     */
    public static <T> List<T> jsonToList(Class<T> clazz, String json) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        JsonElement element = JsonParser.parseString(json);
        if (!element.isJsonArray()) {
            return list;
        }
        JsonArray array = element.getAsJsonArray();
        for (JsonElement item : array) {
            list.add(GSON.fromJson(item, clazz));
        }
        return list;
    }
}
