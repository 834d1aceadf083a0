/*
 * Bundles the answer-question response: one student's record, a list of flower entries and a
 * server time string. Setters return this for chaining. The list and time getters substitute empty
 * values for null, so callers can iterate or display them without null checks.
 */
package com.drabero.componentclassroom.model.bean;

import com.drabero.component.model.bean.TeacherStudentFlowerItemBean;

import java.util.ArrayList;
import java.util.List;

public class TvShowFlowerAnswerQuestionBean {

    /**
     * The single student record uses TvShowAnswerQuestionItemBean, while the list holds
     * TeacherStudentFlowerItemBean, so the two are read with different accessors.
     */
    private TvShowAnswerQuestionItemBean studentFlower;
    private List<TeacherStudentFlowerItemBean> studentFlowerItemList;
    private String systemTime;

    public TvShowAnswerQuestionItemBean getStudentFlower() {
        return studentFlower;
    }

    public TvShowFlowerAnswerQuestionBean setStudentFlower(TvShowAnswerQuestionItemBean studentFlower) {
        this.studentFlower = studentFlower;
        return this;
    }

    public List<TeacherStudentFlowerItemBean> getStudentFlowerItemList() {
        // A null list yields a new empty list on each call, and anything added to that list is not
        // kept in this bean.
        if (studentFlowerItemList == null) {
            return new ArrayList<>();
        }
        return studentFlowerItemList;
    }

    public TvShowFlowerAnswerQuestionBean setStudentFlowerItemList(List<TeacherStudentFlowerItemBean> studentFlowerItemList) {
        this.studentFlowerItemList = studentFlowerItemList;
        return this;
    }

    public String getSystemTime() {
        // systemTime is kept as a String. Any time arithmetic needs parsing, and an unset value
        // reads as "".
        return systemTime == null ? "" : systemTime;
    }

    public TvShowFlowerAnswerQuestionBean setSystemTime(String systemTime) {
        this.systemTime = systemTime;
        return this;
    }
}
