/*
 * Carries the result of a student sending a flower: one student flower entry and one teacher
 * flower entry, with chained setters.
 */
package com.drabero.componentclassroom.model.bean;

import com.drabero.component.model.bean.TeacherStudentFlowerItemBean;

public class TvShowStudentSendFlowerBean {

    private TeacherStudentFlowerItemBean studentFlower;
    private TeacherStudentFlowerItemBean teacherFlower;

    /**
     * Neither getter substitutes a default, so each may return null if the field was never set.
     */
    public TeacherStudentFlowerItemBean getStudentFlower() {
        return studentFlower;
    }

    public TvShowStudentSendFlowerBean setStudentFlower(TeacherStudentFlowerItemBean studentFlower) {
        this.studentFlower = studentFlower;
        return this;
    }

    public TeacherStudentFlowerItemBean getTeacherFlower() {
        return teacherFlower;
    }

    public TvShowStudentSendFlowerBean setTeacherFlower(TeacherStudentFlowerItemBean teacherFlower) {
        this.teacherFlower = teacherFlower;
        return this;
    }
}
