/*
 * Callbacks reporting whether a course's play-step JSON parsed successfully or failed.
 */
package com.drabero.componentclassroom.mvp.view;

import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;

public interface ICoursePlayerView {
    void onParseJsonSuccess(CoursePlayStepBean data);

    void onParseJsonFail();
}
