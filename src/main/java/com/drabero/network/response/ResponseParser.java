package com.drabero.network.response;

import com.drabero.component.base.BaseResponse;
import com.drabero.network.excepiton.ApiExeption;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Reads the server's answers (the envelope, its data, a whole body) for RxNet and RxResponse.
 */
public final class ResponseParser {
    private static final String SUCCESS_CODE = "0";
    private static final Gson GSON = new Gson();

    private ResponseParser() {
    }

    /**
     * Reads an envelope; throws ApiExeption with the server's code and msg unless code is "0".
     * The data goes through {@link #parseData}; for BaseResponse the whole envelope is handed over.
     */
    @SuppressWarnings("unchecked")
    public static <T> IResponse<T> parseResult(String body, Type type) throws JSONException {
        JsonElement root = JsonParser.parseString(body);
        if (!root.isJsonObject()) {
            throw new ApiExeption("", "Not a response envelope: " + body);
        }
        JsonObject envelope = root.getAsJsonObject();
        String code = asString(envelope.get("code"));
        String msg = asString(envelope.get("msg"));
        if (!SUCCESS_CODE.equals(code)) {
            throw new ApiExeption(code, msg);
        }
        JsonElement data = envelope.get("data");
        Object value = type == BaseResponse.class
                ? new BaseResponse(code, msg, parseData(data, Object.class))
                : parseData(data, type);
        return new Result<>(code, msg, (T) value);
    }

    /**
     * Reads a whole body without an envelope; a null type or String gives the body as it is.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseBody(String body, Type type) throws JSONException {
        if (type == null || type == String.class) {
            return (T) body;
        }
        return (T) parseData(JsonParser.parseString(body), type);
    }

    /**
     * JSON null gives null; String gives a string's value or else the raw JSON; JSONObject an org.json
     * object; any other type (Object, beans, lists) what Gson makes of it.
     */
    private static Object parseData(JsonElement data, Type type) throws JSONException {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (type == String.class) {
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        if (type == JSONObject.class) {
            return new JSONObject(data.toString());
        }
        return GSON.fromJson(data, type);
    }

    /**
     * The error as an ApiExeption: ApiExeptions as they are, anything else with the code "".
     */
    public static ApiExeption toApiExeption(Throwable e) {
        if (e instanceof ApiExeption) {
            return (ApiExeption) e;
        }
        String message = e.getMessage();
        return new ApiExeption("", message == null || message.isEmpty() ? e.getClass().getSimpleName() : message);
    }

    private static String asString(JsonElement element) {
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static final class Result<T> implements IResponse<T> {
        private final String code;
        private final String msg;
        private final T data;

        Result(String code, String msg, T data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        @Override
        public String getCode() {
            return code;
        }

        @Override
        public String getMsg() {
            return msg;
        }

        @Override
        public T getData() {
            return data;
        }

        @Override
        public boolean isSuccess() {
            return SUCCESS_CODE.equals(code);
        }
    }
}
