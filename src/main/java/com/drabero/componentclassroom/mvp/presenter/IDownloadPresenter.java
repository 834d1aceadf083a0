/*
 * setCourseDetail supplies the course, paragraph list and JSON path, while parseJson,
 * startDownload and stopDownload take no arguments, so they act on state the implementation holds,
 * such as what setCourseDetail passed in.
 */
package com.drabero.componentclassroom.mvp.presenter;

import android.content.Context;

import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;

import java.util.ArrayList;

public interface IDownloadPresenter {

    void setCourseDetail(Context mContext, CourseDetailBean courseDetail, ArrayList<ParagraphListBean> paragrphLists, String jsonPath);

    void parseJson();

    void startDownload();
    void stopDownload();

    boolean checkCourseChapterByPosition(boolean isLearned, int mCurrStepIndex) ;

    String getCourseName();

    boolean isDownload();

    boolean getContentJsonExist();

    void setContentJsonExist(boolean contentJsonExist);
}
