package io.agora.education.service;

import io.agora.education.service.bean.ResponseBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The rooms' REST host: what is the same for every room.
 */
public interface CommonService {
    /** The server's messages by language ("zh-cn", "en-us") and error code. */
    @GET("edu/v1/multi/language")
    Call<ResponseBody<Map<String, Map<Integer, String>>>> language();
}
