/*
 * Callbacks for course-detail results: success delivers the course, colour list, chapter length
 * and chapter id, and failure carries nothing.
 */
package com.drabero.componentclassroom.mvp.view;

import com.drabero.componentclassroom.model.bean.CourseDetailBean;

import java.util.ArrayList;

public interface IBaseCourseDetailView {
    void onCourseDetailSuccess(CourseDetailBean data, ArrayList<String> colors, int chapterLen, String chapterId);

    void onCourseDetailFail();
}
