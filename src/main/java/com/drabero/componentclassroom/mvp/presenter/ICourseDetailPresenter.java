/*
 * Contract of the course detail presenter, whose methods load course data, build drawables and
 * start further screens. Every method except the two drawable builders returns void, so any result
 * of those calls has to reach the caller by some path other than a return value.
 */
package com.drabero.componentclassroom.mvp.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.app.AppCompatActivity;

import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.DisableGameBean;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;

import java.util.ArrayList;
import java.util.List;

public interface ICourseDetailPresenter {

    /**
     * Maps string paths to drawables, and takes an ArrayList rather than any List.
     */
    List<Drawable> getDrawableList(ArrayList<String> picture_back_paths);

    GradientDrawable getDefaultDrawalbe();

    void getCourseDetail(Context mContext, String course_id, String netUrl);

    void openCourse(String course_id, String needAppendChapterId, boolean needOpenChapter);

    /**
     * Takes a plain Context, while skipTeacherCallPage needs an AppCompatActivity and so can only
     * be called with an activity.
     */
    void skipCoursePlayPage(Context mContext, int jumpFrom, String course_id, CourseDetailBean courseDetailBean, CoursePlayStepBean paragraphList,
    String chapterId, String netUrl, List<DisableGameBean> disable_game_idList);

    void skipTeacherCallPage(AppCompatActivity mContext, CoursePlayStepBean mStepBean, CourseDetailBean mJsonBean, String course_id,
    ParagraphListBean paragraphListBean,String chapterId, String pageIndex);

    void getALLDisabledGames();

    void getAllCourseMould();

    void skipWorksWall(Context mContext,String course_id, CourseDetailBean courseDetailBean);

    void skipLittlePainterActivity(Context mContext,String course_id, String paragraph_index,ParagraphListBean paragraphListBean);

    /**
     * Every identifier here, including chapter and paragraph indexes, is passed as a string.
     */
    void skipStudyReport(Context mContext, String course_id, String chapter_id,String next_chapter_id, String pageIndex,String paragraph_index, String userName, String chapterIndex);

    void skipTVShow(Context mContext,String course_id, String chapter_id, String paragraph_index, String chapterIndex,
        boolean isLearnd);
}
