package io.agora.education.classroom.bean.roon_live;

/**
 * A live class as its entrance shows it: pictures, teacher, start time and length, the server's
 * time, the room to enter and, once it has been given, the replay's address.
 */
public class LiveEntranceBean {
    private String introduceImage;
    private String teacherHead;
    private String teacherName;
    private String encyclopedias;
    /** Start time in milliseconds since the epoch. */
    private String startDate;
    /** The server's time of the answer, in milliseconds since the epoch. */
    private String serviceTime;
    /** Length of the class in milliseconds; -1 when not given. */
    private long timeLeath = -1;
    /** The replay's address; empty until the class has a replay. */
    private String contentUrl;
    private String roomId;

    public String getIntroduceImage() {
        return introduceImage;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getEncyclopedias() {
        return encyclopedias;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public long getTimeLeath() {
        return timeLeath;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getRoomId() {
        return roomId;
    }
}
