/*
 * Retrofit calls to the rooms' host. Both put the app id in the path and answer in the envelope
 * ResponseBody.
 */
package io.agora.education.service;

import io.agora.education.service.bean.ResponseBody;
import io.agora.education.service.bean.request.RoomEntryReq;
import io.agora.education.service.bean.response.RoomEntryRes;
import io.agora.education.service.bean.response.RoomRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The rooms' REST host: entering a room and reading it.
 */
public interface RoomService {
    /**
     * Posts who enters which room. The data holds the user token and the room id that room() then
     * takes.
     */
    @POST("edu/v1/apps/{appId}/room/entry")
    Call<ResponseBody<RoomEntryRes>> roomEntry(@Path("appId") String appId, @Body RoomEntryReq req);

    /**
     * Reads one room by its id, together with the entering user.
     */
    @GET("edu/v1/apps/{appId}/room/{roomId}")
    Call<ResponseBody<RoomRes>> room(@Path("appId") String appId, @Path("roomId") String roomId);
}
