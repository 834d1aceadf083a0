package io.agora.education.service.bean.response;

/**
 * The answer to a room entry: the user's token for later requests and the room's id.
 */
public class RoomEntryRes {
    public String userToken;
    public String roomId;
}
