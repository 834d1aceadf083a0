package com.drabero.componentclassroom.impl;

/**
 * The answers of the course survey dialogs (like or not, what was liked).
 */
public interface ICourserSurveyListener {
    void onCourseLikeOrNotReslut(boolean like);

    void onCourseLikeWhatReslut(String resultJson);
}
