/*
 * Plain data holder for one lesson in the holiday course list, with no logic apart from the null
 * guard in getLessonType. The display strings, such as the progress text and the unlock tip, are
 * stored exactly as given. Any field that was never set reads back as null, or as 0 for the two
 * int fields.
 */
package com.drabero.component.model.bean;

/**
 * 节假日课程列表中的一节课。
 */
public class CourseHolidayBean {

    /**
     * The id fields, like the other strings here, are returned as stored, so they are null when
     * never set.
     */
    private String courseId;
    private String teacherId;
    private String title;
    private String desc;
    private String image;
    // 星级
    private int star;
    // 节日标签
    private String tag;
    private String term;
    private String lessonType;
    private String startTime;
    private String dayOfWeek;
    // 课程进度文案
    private String processing;
    // 1 未解锁
    private int locked;
    // 未解锁说明
    private String courseState;
    private String courseStateTip;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns 0 when no star value was ever set, because the field is a primitive int.
     */
    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getLessonType() {
        // Never returns null: a missing lessonType comes back as an empty string, while the setter
        // still stores null as given.
        return lessonType == null ? "" : lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    /**
     * startTime and dayOfWeek are both kept as plain text; nothing in this class parses or checks
     * their format.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getProcessing() {
        return processing;
    }

    public void setProcessing(String processing) {
        this.processing = processing;
    }

    /**
     * Only the value 1 is labelled; a record that never had this set reads as 0.
     */
    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public String getCourseState() {
        return courseState;
    }

    public void setCourseState(String courseState) {
        this.courseState = courseState;
    }

    public String getCourseStateTip() {
        return courseStateTip;
    }

    public void setCourseStateTip(String courseStateTip) {
        this.courseStateTip = courseStateTip;
    }
}
