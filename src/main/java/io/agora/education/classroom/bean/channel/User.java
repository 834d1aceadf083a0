package io.agora.education.classroom.bean.channel;

import java.io.Serializable;

/**
 * A member of a room: its id in the channels, name, role and the tokens to join them.
 */
public class User implements Serializable {
    /** Role of a teacher. */
    public static final int ROLE_TEACHER = 1;

    public int uid;
    public String userUuid;
    public String userName;
    public int role;
    public String rtcToken;
    public String rtmToken;
}
