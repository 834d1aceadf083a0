/*
 * Every method returns void, and all but answerQuestion take the course id as the first argument.
 */
package com.drabero.componentclassroom.mvp.presenter;

public interface ITvShowPlayerPresenter {

    void getCourseDetail(String course_id, String paragraph_index );

    void sendFlowerRecord(String course_id,String paragraph_index,String chapter_id, String user_name);

    void requestTvCourseDetailInfo(String course_id);

    void completedChapter(String course_id,String chapterId, String mCurrStepIndex);
    void clickSendFlower(String course_id,String paragraph_index,String chapter_id, String mCurrStepIndex);
    /**
     * Unlike the other methods, paragraph_index is an int here, and the chosen answer comes as an
     * int index with a long earned value.
     */
    void answerQuestion(int choose_index,String course_id,int paragraph_index,String chapter_id, String step_index,long earned);

    void dataFeedBack(String course_id,String chapter_id, String paragraph_index,long play_time,long pause_time, String mCurrStepIndex);
}
