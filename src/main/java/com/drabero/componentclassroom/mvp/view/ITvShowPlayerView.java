/*
 * Callbacks for a TV-show course player screen: course detail loaded or failed, the flower-sending
 * record, the first chapter id, the result of sending a flower, an answered question, and a
 * second-level chapter bean. Failures carry only an error message, and the chapter callbacks pass
 * an id or a paragraph bean.
 */
package com.drabero.componentclassroom.mvp.view;

import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.model.bean.TeacherStudentFlowerLogBean;
import com.drabero.componentclassroom.model.bean.TvShowCourseDeailBean;
import com.drabero.componentclassroom.model.bean.TvShowFlowerAnswerQuestionBean;
import com.drabero.componentclassroom.model.bean.TvShowStudentSendFlowerBean;

public interface ITvShowPlayerView {

  void requestTvCourseDetailInfoSuccess(TvShowCourseDeailBean data);

  void requestTvCourseDetailInfoFaild(String errmsg);

  void requestSendFlowerRecordSuccess(TeacherStudentFlowerLogBean data);

  void getFirstChapterId(String chapterId);

  void clickSendFlowerSuccess(TvShowStudentSendFlowerBean bean);

  void clickSendFlowerFaild(String errmsg);

  void answerQuestionSuccess(TvShowFlowerAnswerQuestionBean data);

  void getSecondChapterBean(ParagraphListBean bean);
}
