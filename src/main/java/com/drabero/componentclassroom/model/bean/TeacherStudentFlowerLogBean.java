/*
 * Pairs a list of student flower entries with one teacher flower entry. Its setters return this so
 * the two can be set in one chained expression.
 */
package com.drabero.componentclassroom.model.bean;

import com.drabero.component.model.bean.TeacherStudentFlowerItemBean;

import java.util.ArrayList;
import java.util.List;

public class TeacherStudentFlowerLogBean {
    private List<TeacherStudentFlowerItemBean> studentFlowerItemList;
    private TeacherStudentFlowerItemBean teacherFlower;

    public List<TeacherStudentFlowerItemBean> getStudentFlowerItemList() {
        // A null list is replaced by a new empty ArrayList on each call. Items added to that
        // returned list are not stored back into this bean, but items added to a list that was
        // actually set do persist.
        if (studentFlowerItemList == null) {
            return new ArrayList<>();
        }
        return studentFlowerItemList;
    }

    public TeacherStudentFlowerLogBean setStudentFlowerItemList(List<TeacherStudentFlowerItemBean> studentFlowerItemList) {
        this.studentFlowerItemList = studentFlowerItemList;
        return this;
    }

    public TeacherStudentFlowerItemBean getTeacherFlower() {
        return teacherFlower;
    }

    public TeacherStudentFlowerLogBean setTeacherFlower(TeacherStudentFlowerItemBean teacherFlower) {
        this.teacherFlower = teacherFlower;
        return this;
    }
}
