/*
 * Backs a course video player screen. It loads calligraphy course details and marks chapters as
 * opened and completed, loads courseware details, and posts flower sending, flower history,
 * question answers and behavior events for a TV-style lesson. getCourseDetail chains into
 * openChapter for the first paragraph, and completedChapter always chains into completedCourse, so
 * those two private requests have no entry point of their own. Calls that carry a subject send the
 * fixed value CALLIGRAPHY_APP. Some requests report both outcomes to ITvShowPlayerView, some
 * report only success, and the chapter and course progress posts report nothing.
 */
package com.drabero.componentclassroom.presenter;

import com.drabero.component.util.LoggerUtil;
import com.drabero.componentclassroom.model.bean.AccountBean;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.model.bean.TeacherStudentFlowerLogBean;
import com.drabero.componentclassroom.model.bean.TvShowCourseDeailBean;
import com.drabero.componentclassroom.model.bean.TvShowFlowerAnswerQuestionBean;
import com.drabero.componentclassroom.model.bean.TvShowStudentSendFlowerBean;
import com.drabero.componentclassroom.mvp.view.ITvShowPlayerView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TvShowPlayerPresenter {

    /**
     * Receives all outcomes; it is assigned once in the constructor.
     */
    private ITvShowPlayerView mView;

    public TvShowPlayerPresenter(ITvShowPlayerView iTvShowPlayerView) {
        mView = iTvShowPlayerView;
    }

    @MVP_Itr
    public void getCourseDetail(String courseId, String studentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("studentId", studentId);
        params.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().get("ts/v2/teaching/student/course/getCourseDetail", params, CourseDetailBean.class, new DefaultCallBack<CourseDetailBean>() {
            @Override
            public void success(CourseDetailBean courseDetailBean) {
                // Only the first two paragraphs are used. With a list of three, the first one's id
                // goes to getFirstChapterId and opens that chapter, the second bean goes to
                // getSecondChapterBean, and the third is ignored. A null body, or a null or empty
                // list, returns without telling the view.
                if (courseDetailBean != null) {
                    List<ParagraphListBean> paragraphList = courseDetailBean.getParagraphList();
                    if (paragraphList == null || paragraphList.isEmpty()) {
                        return;
                    }
                    ParagraphListBean paragraphListBean = paragraphList.get(0);
                    // A null first entry skips both the id callback and openChapter, but the
                    // second entry is still checked below.
                    if (paragraphListBean != null) {
                        mView.getFirstChapterId(paragraphListBean.getId());
                        // Opening is triggered by the detail response itself, so the first chapter
                        // is marked open every time the details load.
                        openChapter(studentId, courseId, paragraphListBean.getId());
                    }
                    if (paragraphList.size() >= 2) {
                        ParagraphListBean paragraphListBean1 = paragraphList.get(1);
                        mView.getSecondChapterBean(paragraphListBean1);
                    }
                }
            }

            @Override
            public void failed(String errorCode, String msg) {
            }
        });
    }

    /**
     * Posts the open marker for one chapter; the id travels under the key "chapter", not
     * "chapterId".
     */
    private void openChapter(String studentId, String courseId, String chapterId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("studentId", studentId);
        params.put("chapter", chapterId);
        params.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().post("ts/v2/teaching/student/course/chapter/open", params, AccountBean.class, new DefaultCallBack<AccountBean>() {
            @Override
            public void success(AccountBean accountBean) {

            }

            @Override
            public void failed(String errorCode, String msg) {

            }
        });
    }

    @MVP_Itr
    public void completedChapter(String studentId, String courseId, String chapterId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("studentId", studentId);
        params.put("chapter", chapterId);
        params.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().post("ts/v2/teaching/student/chapter/completed", params, AccountBean.class, new DefaultCallBack<AccountBean>() {
            @Override
            public void success(AccountBean accountBean) {
            }

            @Override
            public void failed(String errorCode, String msg) {
            }
        });

        // The course-completed post is sent right after the chapter request is issued, not from
        // its success callback, so it goes out whether or not the chapter post succeeds.
        completedCourse(studentId, courseId);
    }

    /**
     * Marks the whole course completed; it is called only from completedChapter.
     */
    private void completedCourse(String studentId, String courseId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("studentId", studentId);
        params.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().post("ts/v2/teaching/student/course/completed", params, AccountBean.class, new DefaultCallBack<AccountBean>() {
            @Override
            public void success(AccountBean accountBean) {
            }

            @Override
            public void failed(String errorCode, String msg) {
            }
        });
    }

    @MVP_Itr
    public void requestTvCourseDetailInfo(String courseId) {
        HashMap<String, String> params = new HashMap<>();
        // The course id is sent under the key "id" to a different service path than the other
        // requests in this class.
        params.put("id", courseId);
        RxNet.getInstance().get("k/v1/courseware/getCourseware", params, TvShowCourseDeailBean.class, new DefaultCallBack<TvShowCourseDeailBean>() {
            @Override
            public void success(TvShowCourseDeailBean tvShowCourseDeailBean) {
                // A null body is turned into a failure with a fixed message, so the success method
                // only ever receives a non-null bean.
                if (tvShowCourseDeailBean != null)
                    mView.requestTvCourseDetailInfoSuccess(tvShowCourseDeailBean);
                else
                    mView.requestTvCourseDetailInfoFaild("interface return null of getCourseware by devuser");
            }

            @Override
            public void failed(String errorCode, String msg) {
                mView.requestTvCourseDetailInfoFaild(msg);
            }
        });
    }

    @MVP_Itr
    public void clickSendFlower(String courseId, String flowerCount, String studentId, String teacherId) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        // flowerCount is sent as the string it arrives as, under the key "flower".
        params.put("flower", flowerCount);
        params.put("studentId", studentId);
        params.put("teacherId", teacherId);
        RxNet.getInstance().post("ts/v1/teaching/student/beartv/clickSendFlower", params, TvShowStudentSendFlowerBean.class, new DefaultCallBack<TvShowStudentSendFlowerBean>() {
            @Override
            public void success(TvShowStudentSendFlowerBean tvShowStudentSendFlowerBean) {
                // The log line needs the bean and both flower sub-objects to be non-null, but the
                // view is told of success in every case, even when the log is skipped.
                if (tvShowStudentSendFlowerBean != null && tvShowStudentSendFlowerBean.getStudentFlower() != null && tvShowStudentSendFlowerBean.getTeacherFlower() != null)
                    LoggerUtil.e("msb", "送花成功 学生花朵= " + tvShowStudentSendFlowerBean.getStudentFlower().getFlower() + " 老师花朵：" + tvShowStudentSendFlowerBean.getTeacherFlower().getFlower());
                mView.clickSendFlowerSuccess(tvShowStudentSendFlowerBean);
            }

            @Override
            public void failed(String errorCode, String msg) {
                // The view gets only the message on failure; the code appears only in the log
                // line.
                mView.clickSendFlowerFaild(msg);
                LoggerUtil.e("msb", "送花失败了 code = " + errorCode + " msg = " + msg);
            }
        });
    }

    @MVP_Itr
    public void sendFlowerRecord(String courseId, String pageIndexId, String studentId, String teacherId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("pageIndexId", pageIndexId);
        params.put("studentId", studentId);
        params.put("teacherId", teacherId);
        RxNet.getInstance().post("ts/v1/teaching/student/beartv/sendFlowerRecord", params, TeacherStudentFlowerLogBean.class, new DefaultCallBack<TeacherStudentFlowerLogBean>() {
            @Override
            public void success(TeacherStudentFlowerLogBean teacherStudentFlowerLogBean) {
                // Only success reaches the view; when the request fails, the view receives no call
                // at all.
                mView.requestSendFlowerRecordSuccess(teacherStudentFlowerLogBean);
            }

            @Override
            public void failed(String errorCode, String msg) {

            }
        });
    }

    @MVP_Itr
    public void answerQuestion(int isAnswer, String courseId, int pageRecordIndex, String studentId, String teacherId, long produceAnswerTime) {
        Map<String, Object> params = new HashMap<>();
        // The answer flag and page index go as ints and the answer time as a long, so the map
        // holds a mix of Integer, Long and String values.
        params.put("answer", isAnswer);
        params.put("courseId", courseId);
        params.put("pageRecordIndex", pageRecordIndex);
        params.put("studentId", studentId);
        params.put("teacherId", teacherId);
        params.put("answerTime", produceAnswerTime);
        RxNet.getInstance().post("ts/v1/teaching/student/beartv/answerQuestion", params, TvShowFlowerAnswerQuestionBean.class, new DefaultCallBack<TvShowFlowerAnswerQuestionBean>() {
            @Override
            public void success(TvShowFlowerAnswerQuestionBean tvShowFlowerAnswerQuestionBean) {
                // As with sendFlowerRecord, only the success result is forwarded.
                mView.answerQuestionSuccess(tvShowFlowerAnswerQuestionBean);
            }

            @Override
            public void failed(String errorCode, String msg) {

            }
        });
    }

    /**
     * 学生行为埋点功能
     */
    @MVP_Itr
    public void dataFeedBack(String lessonType, String studentId, String courseId, long actionTime, long videoTime, String actionType) {
        // Both times are sent as longs exactly as passed; their units are decided by the caller,
        // not here.
        Map<String, Object> params = new HashMap<>();
        params.put("lessonType", lessonType);
        params.put("studentId", studentId);
        params.put("courseId", courseId);
        params.put("actionTime", actionTime);
        params.put("videoTime", videoTime);
        params.put("actionType", actionType);
        RxNet.getInstance().post("ts/v1/teaching/student/course/tv/upload", params, String.class, new DefaultCallBack<String>() {
            @Override
            public void success(String s) {
                // Both callbacks defer to DefaultCallBack's own handling, and nothing reaches the
                // view.
                super.success(s);
            }

            @Override
            public void failed(String errorCode, String msg) {
                super.failed(errorCode, msg);
            }
        });
    }
}
