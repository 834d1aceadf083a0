/*
 * Holds one course entry as a mutable, serializable value. It carries ids for course, student,
 * teacher and team, scheduling data such as term, week, day of week and start time, state strings,
 * int flags and an optional nested HowToTeachCard. Nothing is computed here: every member reads or
 * writes one field. Setters come in two styles, void and chaining. The getters for courseStateTip
 * and for every card field swap null for an empty string, while the rest return fields as stored.
 */
package com.drabero.component.model.bean;

import java.io.Serializable;

/**
 * Implementing Serializable with no declared serialVersionUID means the runtime derives one from
 * the class shape, so adding, removing or retyping a field here breaks reading instances
 * serialized before the change.
 */
public class MyCourseItemListBean implements Serializable {

    private String title;
    private String desc;
    private String image;
    /**
     * Primitive int, so a value never set reads as 0 rather than null; the same holds for week,
     * learned, locked and liveIsOver.
     */
    private int star;
    private String tag;
    private String courseId;
    private String studentId;
    private String teacherId;
    private String teamId;
    private String term;
    private int week;
    /**
     * Independent of HowToTeachCard's own currentLesson; setting one does not touch the other.
     */
    private String currentLesson;
    private String lessonType;
    /**
     * Kept as text, while the numeric start moment lives separately in startLiveTime, and nothing
     * here keeps the two in step.
     */
    private String startTime;
    private String processing;
    private String liveUrl;
    private String dayOfWeek;
    private String courseState;
    private int learned;
    private int locked;
    private String courseStateTip;
    private long startLiveTime;
    private int liveIsOver;
    /**
     * Null until set; unlike the card's string getters, getHowToTeachCard hands back null as is,
     * so callers must check it before reading card fields.
     */
    private HowToTeachCard howToTeachCard;

    public long getStartLiveTime() {
        return startLiveTime;
    }

    /**
     * Returns this so calls can be chained; only the setters for startLiveTime, liveIsOver,
     * learned, locked, courseStateTip and howToTeachCard do so, while the others return void and
     * end a chain.
     */
    public MyCourseItemListBean setStartLiveTime(long startLiveTime) {
        this.startLiveTime = startLiveTime;
        return this;
    }

    public int getLiveIsOver() {
        return liveIsOver;
    }

    public MyCourseItemListBean setLiveIsOver(int liveIsOver) {
        this.liveIsOver = liveIsOver;
        return this;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCurrentLesson() {
        return currentLesson;
    }

    public void setCurrentLesson(String currentLesson) {
        this.currentLesson = currentLesson;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLessonType() {
        return lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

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

    public String getCourseState() {
        return courseState;
    }

    public void setCourseState(String courseState) {
        this.courseState = courseState;
    }

    public String getProcessing() {
        return processing;
    }

    public void setProcessing(String processing) {
        this.processing = processing;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public int getLearned() {
        return learned;
    }

    public MyCourseItemListBean setLearned(int learned) {
        this.learned = learned;
        return this;
    }

    public int getLocked() {
        return locked;
    }

    public MyCourseItemListBean setLocked(int locked) {
        this.locked = locked;
        return this;
    }

    /**
     * The only getter of the outer class that turns a null field into an empty string, so its
     * result can go into string operations without a null check.
     */
    public String getCourseStateTip() {
        return courseStateTip == null ? "" : courseStateTip;
    }

    public MyCourseItemListBean setCourseStateTip(String courseStateTip) {
        this.courseStateTip = courseStateTip;
        return this;
    }

    public MyCourseItemListBean.HowToTeachCard getHowToTeachCard() {
        return howToTeachCard;
    }

    public MyCourseItemListBean setHowToTeachCard(MyCourseItemListBean.HowToTeachCard howToTeachCard) {
        this.howToTeachCard = howToTeachCard;
        return this;
    }

    /**
     * Nested card of eight text fields; it must itself be Serializable, otherwise serializing an
     * outer instance whose howToTeachCard is non-null fails with NotSerializableException.
     */
    public static class HowToTeachCard implements Serializable {

        private String currentLesson;
        private String startTime;
        private String image;
        private String nikeName;
        private String addressUrl;
        private String teacherNikeName;
        private String teacherWeChat;
        private String howToTeachUrl;


        public String getStartTime() {
            // Every card getter follows this pattern of returning an empty string for a null
            // field, so card text can be shown directly, but an empty result cannot tell an unset
            // field from one set to the empty string.
            return startTime == null ? "" : startTime;
        }

        /**
         * Every card setter returns the card itself, so a card can be built in one chained
         * expression and then passed to setHowToTeachCard.
         */
        public MyCourseItemListBean.HowToTeachCard setStartTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public String getCurrentLesson() {
            return currentLesson == null ? "" : currentLesson;
        }

        public MyCourseItemListBean.HowToTeachCard setCurrentLesson(String currentLesson) {
            this.currentLesson = currentLesson;
            return this;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public MyCourseItemListBean.HowToTeachCard setImage(String image) {
            this.image = image;
            return this;
        }

        public String getNikeName() {
            return nikeName == null ? "" : nikeName;
        }

        public MyCourseItemListBean.HowToTeachCard setNikeName(String nikeName) {
            this.nikeName = nikeName;
            return this;
        }

        public String getTeacherNikeName() {
            return teacherNikeName == null ? "" : teacherNikeName;
        }

        public MyCourseItemListBean.HowToTeachCard setTeacherNikeName(String teacherNikeName) {
            this.teacherNikeName = teacherNikeName;
            return this;
        }

        public String getTeacherWeChat() {
            return teacherWeChat == null ? "" : teacherWeChat;
        }

        public MyCourseItemListBean.HowToTeachCard setTeacherWeChat(String teacherWeChat) {
            this.teacherWeChat = teacherWeChat;
            return this;
        }

        public String getAddressUrl() {
            return addressUrl == null ? "" : addressUrl;
        }

        public MyCourseItemListBean.HowToTeachCard setAddressUrl(String addressUrl) {
            this.addressUrl = addressUrl;
            return this;
        }

        public String getHowToTeachUrl() {
            return howToTeachUrl == null ? "" : howToTeachUrl;
        }

        public MyCourseItemListBean.HowToTeachCard setHowToTeachUrl(String howToTeachUrl) {
            this.howToTeachUrl = howToTeachUrl;
            return this;
        }
    }
}
