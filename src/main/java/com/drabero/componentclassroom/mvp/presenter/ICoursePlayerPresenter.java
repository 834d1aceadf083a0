/*
 * Holds two kinds of methods: void calls taking course, chapter, paragraph and step identifiers,
 * and helpers that take a list of step, paragraph or branch beans and return a list or an int.
 */
package com.drabero.componentclassroom.mvp.presenter;

import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.LearnBranchBean;
import com.drabero.componentclassroom.model.bean.LearnedParagraphBean;

import java.util.List;

public interface ICoursePlayerPresenter {

    void saveCourseCard(String course_id, String paragraph_index, String chapterId, String stepNumber, String userName);

    void uploadLikeMore(String course_id);

    void uploadLikeOrNotData(String course_id,String pageIndex, boolean is_like);

    void completedCourse(String course_id, String mCurrStepIndex);

    void completedChapter(String course_id, String chapterId, String mCurrStepIndex);

    void openChapter(String course_id, String chapterId, String mCurrStepIndex);

    /**
     * branchId is a long here, while watchChapterIndex takes branchId as a String.
     */
    void uploadAiSubject(String course_id,String paragraph_index, String chapterId, String stepNumber, long branchId, boolean isCorrect);

    void postStar(String course_id,String paragraph_index, String chapterId, String stepNumber, int starCount);

    /**
     * Unlike most methods here, it takes stepNumber and mCurrStepIndex as ints rather than
     * strings, so callers holding strings must convert them.
     */
    void watchChapterIndex(String course_id, String branchId, String paragraph_index, int stepNumber, int mCurrStepIndex, String chapterId, int watchCount);

    void uploadParagraphLearned(String course_id, String paragraph_index, String chapterId, int learnCount, boolean isLearned, String mCurrStepIndex);

    void parseJson(String contentJson);

    void setIsLearnd(boolean isLearnd);

    /**
     * Takes an int model flag alongside the list and chapter id, as resetLeandBeanchList does.
     */
    List<LearnedParagraphBean> resetParagraphIndexList(List<LearnedParagraphBean> mStepList, String chapterId, int model);

    List<CoursePlayStepBean.StepsBean> getChaptSteps(List<CoursePlayStepBean.StepsBean> mRealStepList,String paragraph_index,String chapter_id);

    List<LearnBranchBean> resetLeandBeanchList(List<LearnBranchBean> mStepList, String chapterId, String paragraphId, int model);

    /**
     * The branch variant below needs a paragraph id as well as a chapter id.
     */
    int getMaxParagraphIndexByChapterId(List<LearnedParagraphBean> mStepList,String paragraph_index);

    int getMaxParagraphIndexByBranchChapterId(List<LearnBranchBean> mStepList, String chapter_id, String paragraphId);
}
