/*
 * greenDAO entity for one queued student activity record. Each row names the student, course,
 * chapter and paragraph, the kind of operation and when it happened. The full constructor rebuilds
 * a row from its columns, while the empty constructor plus the setters build a new record before
 * it is saved.
 */
package com.drabero.component.model.bean;

import org.greenrobot.greendao.annotation.Entity;

/**
 * 一条待上报的学员上课操作记录。先存进数据库，进入首页时批量上报，成功后清空。
 */
@Entity
public class CourseSyncDataBean {

    private String studentId;
    private String courseId;
    private String chapterId;
    private String paragraphId;
    // 操作类型，如开课、完成段落
    private String operateType;
    // 操作时间毫秒数
    private long operateTime;
    // 段落星级，仅段落打星的记录有
    private String star;
    // 课程是否已学过
    private boolean learned;

    /**
     * Column-order constructor used by CourseSyncDataBeanDao.readEntity.
     */
    public CourseSyncDataBean(String studentId, String courseId, String chapterId, String paragraphId, String operateType, long operateTime,
                              String star, boolean learned) {
        // Five String parameters lead the list, so a reordering would still compile but silently
        // swap ids between fields; keep it in step with the column order.
        this.studentId = studentId;
        this.courseId = courseId;
        this.chapterId = chapterId;
        this.paragraphId = paragraphId;
        this.operateType = operateType;
        this.operateTime = operateTime;
        this.star = star;
        this.learned = learned;
    }

    public CourseSyncDataBean() {
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getParagraphId() {
        return paragraphId;
    }

    public void setParagraphId(String paragraphId) {
        this.paragraphId = paragraphId;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    /**
     * A long because epoch milliseconds are far beyond the int range.
     */
    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public String getStar() {
        return star;
    }

    /**
     * Stays null for records that carry no star, and is text rather than a number.
     */
    public void setStar(String star) {
        this.star = star;
    }

    /**
     * Primitive boolean, so a record built without setLearned reads as false.
     */
    public boolean isLearned() {
        return learned;
    }

    public void setLearned(boolean learned) {
        this.learned = learned;
    }
}
