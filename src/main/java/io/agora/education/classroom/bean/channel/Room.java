package io.agora.education.classroom.bean.channel;

import java.io.Serializable;

/**
 * A class room: its ids, name, class type and the channel its members meet in.
 */
public class Room implements Serializable {
    public String roomId;
    public String roomUuid;
    public String roomName;
    public int type;
    public String channelName;
    /** The teacher's uid in the channels and name. */
    public int teacherUid;
    public String teacherName;
}
