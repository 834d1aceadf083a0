package io.agora.education.service.bean.request;

/**
 * Asks to enter a room: who enters and which room, of which class type.
 */
public class RoomEntryReq {
    public String userName;
    public String userUuid;
    public String roomName;
    public String roomUuid;
    public int type;
}
