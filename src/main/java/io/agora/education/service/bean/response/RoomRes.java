package io.agora.education.service.bean.response;

import io.agora.education.classroom.bean.channel.Room;
import io.agora.education.classroom.bean.channel.User;

/**
 * A room as its user enters it: the room and the user with the tokens for its channels.
 */
public class RoomRes {
    public Room room;
    public User user;
}
