/*
 * Sends a student's course-player progress to the teaching service and keeps small local progress
 * lists for the player view. Each upload method builds a parameter map, posts it through the
 * shared RxNet instance and ignores any successful reply. For the chapter open, chapter complete,
 * course complete, star and paragraph-learned calls, a failed post instead hands the same ids and
 * an action label to RoomRouterUtil.syncCourseData, together with the mIsLearnd flag set through
 * setIsLearnd. parseJson loads a local JSON file into a CoursePlayStepBean for the view, and
 * getChaptSteps slices its step list by tag. The remaining methods look up and update paragraph
 * indexes in caller-owned lists of learned chapters and branches.
 */
package com.drabero.componentclassroom.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.drabero.component.base.BaseResponse;
import com.drabero.component.util.LoggerUtil;
import com.drabero.componentclassroom.model.bean.AccountBean;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.LearnBranchBean;
import com.drabero.componentclassroom.model.bean.LearnedParagraphBean;
import com.drabero.componentclassroom.model.bean.ParagraphLearnedBean;
import com.drabero.componentclassroom.mvp.view.ICoursePlayerView;
import com.drabero.componentclassroom.util.JsonUtil;
import com.drabero.componentclassroom.util.RoomRouterUtil;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.ExecuteOn;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.thread.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoursePlayerPresenter {

    private ICoursePlayerView mView;
    /**
     * Only read inside the failure callbacks, so the value passed to syncCourseData is the one set
     * when the reply arrives, not when the request was made.
     */
    private boolean mIsLearnd;

    public CoursePlayerPresenter(ICoursePlayerView view) {
        mView = view;
    }

    @MVP_Itr
    public void setIsLearnd(boolean isLearnd) {
        mIsLearnd = isLearnd;
    }

    /**
     * 解析Json数据
     */
    @ExecuteOn(thread = ThreadMode.ASYNC)
    @MVP_Itr
    public void parseJson(String fileName) {
        String json = JsonUtil.getJson(fileName);

        Gson gson = new Gson();
        // Parsing and the success callback share one try block, so an exception thrown by
        // onParseJsonSuccess itself also ends in onParseJsonFail.
        try {
            CoursePlayStepBean coursePlayStepBean = gson.fromJson(json, CoursePlayStepBean.class);
            mView.onParseJsonSuccess(coursePlayStepBean);
        } catch (Exception e) {
            mView.onParseJsonFail();
            e.printStackTrace();
        }
    }

    /**
     * 进入每个关卡时需要打开当前关卡
     *
     * @param studentId
     * @param courseId
     * @param chapter
     */
    @MVP_Itr
    public void openChapter(String studentId, String courseId, String chapter) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("studentId", studentId);
        map.put("chapter", chapter);
        // The open, complete, star and learned requests all send this fixed subject value; the
        // watch, like, AI and card uploads do not.
        map.put("subject", "CALLIGRAPHY_APP");
        // The reply is typed as AccountBean but success ignores it; only the failure path has any
        // effect.
        RxNet.getInstance().post("ts/v2/teaching/student/course/chapter/open",
                map, AccountBean.class, new DefaultCallBack<AccountBean>() {
                    @Override
                    public void success(AccountBean result) {
                    }

                    @Override
                    public void failed(String code, String msg) {
                        LoggerUtil.e("START_CHAPTER====");
                        // On any failure code the START_CHAPTER action goes to syncCourseData with
                        // the same ids and null for the last two arguments, which postStar and
                        // uploadParagraphLearned fill.
                        RoomRouterUtil.syncCourseData(mIsLearnd, studentId, courseId, chapter,
                                "START_CHAPTER", null, null);
                    }
                });
    }

    /**
     * 完成关卡
     *
     * @param studentId
     * @param courseId
     * @param chapter
     */
    @MVP_Itr
    public void completedChapter(String studentId, String courseId, String chapter) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("studentId", studentId);
        map.put("chapter", chapter);
        map.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().post("ts/v2/teaching/student/chapter/completed",
                map, AccountBean.class, new DefaultCallBack<AccountBean>() {
                    @Override
                    public void success(AccountBean result) {
                    }

                    @Override
                    public void failed(String code, String msg) {
                        LoggerUtil.e("COMPLETED_CHAPTER====");
                        // Same failure handling as openChapter, with the COMPLETED_CHAPTER label.
                        RoomRouterUtil.syncCourseData(mIsLearnd, studentId, courseId, chapter,
                                "COMPLETED_CHAPTER", null, null);
                    }
                });
    }

    /**
     * 上传段落观看进度
     *
     * @param studentId
     * @param courseId
     * @param chapter
     * @param paragraphIndex 课程段落播放完成的坐标号
     */
    @MVP_Itr
    public void watchChapterIndex(String studentId, String courseId, String chapter,
                                  int paragraphIndex, int branchIndex, String branchId, int paragraphIndex2) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("studentId", studentId);
        map.put("courseId", courseId);
        map.put("chapter", chapter);
        map.put("paragraphIndex", paragraphIndex);
        // The branchIndex parameter is sent under the key branch, and paragraphIndex2 under the
        // key branchIndex.
        map.put("branch", branchIndex);
        map.put("branchId", branchId);
        map.put("branchIndex", paragraphIndex2);
        // Progress uploads have no failure handling: a failed post is dropped and no sync action
        // is made.
        RxNet.getInstance().post(
                "ts/v1/teaching/student/course/chapter/paragraph/watch", map,
                Object.class, new DefaultCallBack<Object>() {
                    @Override
                    public void success(Object o) {
                    }

                    @Override
                    public void failed(String code, String msg) {
                    }
                });
    }

    /**
     * 完成一门课程
     *
     * @param studentId
     * @param courseId
     */
    @MVP_Itr
    public void completedCourse(String studentId, String courseId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("studentId", studentId);
        map.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().post(
                "ts/v2/teaching/student/course/completed",
                map, AccountBean.class, new DefaultCallBack<AccountBean>() {
                    @Override
                    public void success(AccountBean accountBean) {
                    }

                    @Override
                    public void failed(String code, String msg) {
                        // No chapter is passed for this course-level action, so the chapter
                        // argument is null.
                        RoomRouterUtil.syncCourseData(mIsLearnd, studentId, courseId, null,
                                "COMPLETED_COURSE", null, null);
                    }
                });
    }

    /**
     * @param studentId
     * @param courseId
     * @param chapterId 关卡的唯一ID
     * @param tag       视频的唯一标签
     * @param star      星级
     */
    @MVP_Itr
    public void postStar(String studentId, String courseId, String chapterId, String tag, int star) {
        HashMap<String, Object> map = new HashMap<>();
        // The star count is sent as a string, and the same string is reused as the sixth
        // syncCourseData argument if the post fails.
        String starNum = String.valueOf(star);
        map.put("courseId", courseId);
        map.put("studentId", studentId);
        map.put("chapterId", chapterId);
        // The video tag goes under the key paragraph.
        map.put("paragraph", tag);
        map.put("star", starNum);
        map.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance()
                .post("ts/v2/teaching/student/paragraph/star",
                        map, BaseResponse.class, new DefaultCallBack<BaseResponse>() {
                            @Override
                            public void success(BaseResponse response) {
                            }

                            @Override
                            public void failed(String code, String msg) {
                                LoggerUtil.e("PARAGRAPH_STAR===");
                                // Unlike the other failure handlers, this one passes both starNum
                                // and tag; for example, star 3 on tag t gives the last two
                                // arguments "3" and t.
                                RoomRouterUtil.syncCourseData(mIsLearnd, studentId, courseId, chapterId,
                                        "PARAGRAPH_STAR", starNum, tag);
                            }
                        });
    }

    /**
     * 上传段落学习完成
     *
     * @param studentId
     * @param courseId
     * @param chapterId   关卡唯一标识
     * @param paragraph   题目的索引
     * @param hasBranch   是否有分支
     * @param nextChapter 分支ID
     */
    @MVP_Itr
    public void uploadParagraphLearned(String studentId, String courseId, String chapterId, int paragraph,
                                       boolean hasBranch, String nextChapter) {
        HashMap<String, Object> map = new HashMap<>();
        // The string is kept only for the failure path; the request map itself carries the int.
        String paragraphStr = String.valueOf(paragraph);
        map.put("courseId", courseId);
        map.put("studentId", studentId);
        map.put("chapter", chapterId);
        map.put("paragraphIndex", paragraph);
        // branchId is sent only when hasBranch is true; otherwise the key is absent rather than
        // null, and nextChapter is ignored.
        if (hasBranch) {
            map.put("branchId", nextChapter);
        }
        map.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().post(
                "ts/v2/teaching/student/course/chapter/paragraph/learned", map,
                ParagraphLearnedBean.class, new DefaultCallBack<ParagraphLearnedBean>() {
                    @Override
                    public void success(ParagraphLearnedBean bean) {
                    }

                    @Override
                    public void failed(String code, String msg) {
                        LoggerUtil.e("PARAGRAPH_LEARNED===");
                        // paragraphStr fills the last argument and the star slot stays null; for
                        // example, paragraph 4 gives null and "4".
                        RoomRouterUtil.syncCourseData(mIsLearnd, studentId, courseId, chapterId,
                                "PARAGRAPH_LEARNED", null, paragraphStr);
                    }
                });
    }

    /**
     * 上传喜欢或不喜欢
     *
     * @param studentId
     * @param courseId
     * @param isLike    true代表喜欢，false代表不喜欢
     */
    @MVP_Itr
    public void uploadLikeOrNotData(String studentId, String courseId, boolean isLike) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("studentId", studentId);
        // The boolean is sent as 1 for like and 0 for dislike.
        map.put("isLike", isLike ? 1 : 0);
        RxNet.getInstance().post(
                "ts/v1/teaching/student/course/feedback/isLike", map,
                BaseResponse.class, new DefaultCallBack<BaseResponse>() {

                    @Override
                    public void success(BaseResponse response) {
                    }

                    @Override
                    public void failed(String code, String msg) {
                    }
                });
    }

    /**
     * 上传喜欢数据(JSON)
     *
     * @param json
     */
    @MVP_Itr
    public void uploadLikeMore(String json) {
        // The caller's JSON string is passed to postJson as it stands instead of being built into
        // a map here, and both outcomes are ignored.
        RxNet.getInstance()
                .postJson(
                        "ts/v1/teaching/student/course/feedback/likeMore",
                        json, BaseResponse.class, new DefaultCallBack<BaseResponse>() {

                            @Override
                            public void success(BaseResponse response) {
                            }

                            @Override
                            public void failed(String code, String msg) {
                            }
                        });
    }

    /**
     * 上传AI题目的答题数据
     *
     * @param studentId
     * @param courseId
     * @param lessonType
     * @param aiUniqueId
     * @param costTime
     * @param isPass
     */
    @MVP_Itr
    public void uploadAiSubject(String studentId, String courseId, String lessonType,
                                String aiUniqueId, long costTime, boolean isPass) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("studentId", studentId);
        map.put("courseId", courseId);
        map.put("lessonType", lessonType);
        // costTime is sent as the answer speed in whatever unit the caller measured, while
        // actionTime is the current time in whole seconds; for example, 12345678 ms becomes 12345.
        map.put("answerSpeed", costTime);
        map.put("actionTime", System.currentTimeMillis() / 1000);
        // Long.valueOf throws NumberFormatException for a null or non-numeric id, so in that case
        // the request is never posted.
        map.put("answerId", Long.valueOf(aiUniqueId)); // Long
        // A pass is sent as 1 and a fail as 2, not 0.
        map.put("answer", isPass ? 1 : 2);
        LoggerUtil.e("actionTime=====" + costTime);
        RxNet.getInstance()
                .post("ts/v1/teaching/student/course/ai/upload",
                        map, String.class, new DefaultCallBack<String>() {
                            @Override
                            public void success(String test) {
                            }

                            @Override
                            public void failed(String code, String msg) {
                            }
                        });
    }

    /**
     * 保存课程卡片
     *
     * @param studentId
     * @param courseId
     * @param courseCardId
     * @param courseCardName
     * @param imageUrl
     */
    @MVP_Itr
    public void saveCourseCard(String studentId, String courseId, String courseCardId,
                               String courseCardName, String imageUrl) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("studentId", studentId);
        map.put("courseId", courseId);
        // The card id, name and image URL are sent under the keys cardId, cardName and image.
        map.put("cardId", courseCardId);
        map.put("cardName", courseCardName);
        map.put("image", imageUrl);
        RxNet.getInstance().post(
                "ts/v1/teaching/student/system/save/card", map, Object.class,
                new DefaultCallBack<Object>() {
                    @Override
                    public void success(Object paragraphLearnedBean) {
                    }

                    @Override
                    public void failed(String code, String msg) {
                    }
                });
    }

    /**
     * 查找最大索引从已完成列表中
     *
     * @param list
     * @param chapter
     */
    @MVP_Itr
    public int getMaxParagraphIndexByChapterId(List<LearnedParagraphBean> list, String chapter) {
        // A null or empty list or an empty chapter gives 0, the same value as no match, so callers
        // cannot tell the two cases apart.
        if (list == null || list.size() <= 0 || TextUtils.isEmpty(chapter)) {
            return 0;
        }

        for (int i = 0; i < list.size(); i++) {
            LearnedParagraphBean bean = list.get(i);
            // Entries with no chapter are skipped rather than compared.
            if (bean == null || TextUtils.isEmpty(bean.getChapter())) {
                continue;
            }

            // Returns the index of the first entry whose chapter matches, not the largest one; for
            // example, [{A,"2"},{A,"7"}] with A gives 2.
            if (bean.getChapter().equals(chapter)) {
                // The index is stored as a string and parsed here; a non-numeric value throws
                // NumberFormatException.
                return Integer.valueOf(bean.getParagraphIndex());
            }
        }
        return 0;
    }

    /**
     * 查找最大索引从已完成列表中
     *
     * @param list
     * @param chapter  关卡ID
     * @param branchId 分支ID
     */
    @MVP_Itr
    public int getMaxParagraphIndexByBranchChapterId(List<LearnBranchBean> list, String chapter, String branchId) {
        // The list, branchId and chapter must all be non-empty, or 0 is returned.
        if (list == null || list.size() <= 0
                || TextUtils.isEmpty(branchId) || TextUtils.isEmpty(chapter)) {
            return 0;
        }

        for (int i = 0; i < list.size(); i++) {
            LearnBranchBean bean = list.get(i);
            // Entries with no branch id are skipped; an entry with a null chapter simply fails the
            // chapter.equals test below.
            if (bean == null || TextUtils.isEmpty(bean.getBranchId())) {
                continue;
            }

            // Both branch id and chapter must match, and the first such entry wins; for example,
            // entries (c1,b1,"3") and (c2,b1,"6") with chapter c2 and branch b1 give 6.
            if (bean.getBranchId().equals(branchId)
                    && chapter.equals(bean.getChapter())) {
                return Integer.valueOf(bean.getParagraphIndex());
            }
        }
        return 0;
    }

    /**
     * 更新关卡的段落索引，列表中没有该关卡时添加
     *
     * @param list
     * @param chapter
     * @param paragraphIndex
     */
    @MVP_Itr
    public List<LearnedParagraphBean> resetParagraphIndexList(List<LearnedParagraphBean> list, String chapter, int paragraphIndex) {
        // A non-empty list is edited in place and returned, while a null or empty one is replaced
        // by a new ArrayList, so callers must keep the returned list rather than the one they
        // passed.
        if (list != null && list.size() > 0) {
            boolean hasEx = false;
            int listCount = list.size();
            for (int i = 0; i < listCount; i++) {
                LearnedParagraphBean bean = list.get(i);
                String beanChapter = bean.getChapter();
                // Only the first entry with this chapter is updated; for example, [{A,"3"}] with A
                // and 5 becomes [{A,"5"}]. A null chapter matches nothing, so it is appended.
                if (beanChapter != null && beanChapter.equals(chapter)) {
                    bean.setParagraphIndex(String.valueOf(paragraphIndex));
                    hasEx = true;
                    break;
                }
            }
            if (!hasEx) {
                // No entry matched; for example, [{A,"3"}] with B and 5 becomes [{A,"3"},{B,"5"}].
                list.add(setData(chapter, paragraphIndex));
            }
        } else {
            list = new ArrayList<>();
            list.add(setData(chapter, paragraphIndex));
        }
        return list;
    }

    /**
     * 更新分支的段落索引，列表中没有该分支时添加
     *
     * @param list
     * @param chapter
     * @param branchId
     * @param paragraphIndex
     */
    @MVP_Itr
    public List<LearnBranchBean> resetLeandBeanchList(List<LearnBranchBean> list, String chapter, String branchId
            , int paragraphIndex) {
        // As in resetParagraphIndexList, a non-empty list is changed in place, and a null or empty
        // one is replaced, so the returned list must be used.
        if (list != null && list.size() > 0) {
            boolean hasEx = false;
            for (int i = 0; i < list.size(); i++) {
                LearnBranchBean bean = list.get(i);
                // An empty chapter makes every entry skip, so the loop finds nothing and a new
                // entry is appended.
                if (bean == null || TextUtils.isEmpty(bean.getBranchId())
                        || TextUtils.isEmpty(chapter)) {
                    continue;
                }
                // Matches on both branch id and chapter and updates only the first such entry; for
                // example, (c1,b1,"3") with c1, b1 and 8 becomes (c1,b1,"8").
                if (branchId.equals(bean.getBranchId()) && chapter.equals(bean.getChapter())) {
                    bean.setParagraphIndex(String.valueOf(paragraphIndex));
                    hasEx = true;
                    break;
                }
            }
            if (!hasEx) {
                list.add(setLearnBranchData(chapter, branchId, paragraphIndex));
            }
        } else {
            list = new ArrayList<>();
            list.add(setLearnBranchData(chapter, branchId, paragraphIndex));
        }
        return list;
    }

    /**
     * 获得某一关卡所有的步骤
     *
     * @param list
     * @param stepTag
     * @param nextTag
     */
    @MVP_Itr
    public List<CoursePlayStepBean.StepsBean> getChaptSteps(List<CoursePlayStepBean.StepsBean> list, String stepTag, String nextTag) {
        // Returns the steps from the stepTag entry through the nextTag entry, both included. For
        // example, tags at 2 and 5 give the steps at 2, 3, 4 and 5. A stepTag that is not found
        // leaves its index at 0; a nextTag that is not found means the steps run to the end.
        boolean fExist = false;
        boolean tExist = false;
        int stepIndex = 0;
        int nextIndex = 0;
        int listSize = list.size();
        // Both tags are checked on every entry until both have been seen, so a tag that repeats
        // before then keeps its later position.
        for (int i = 0; i < listSize; i++) {
            CoursePlayStepBean.StepsBean bean = list.get(i);
            if (bean.getTag().equals(stepTag)) {
                stepIndex = i;
                fExist = true;
            }
            if (bean.getTag().equals(nextTag)) {
                nextIndex = i;
                tExist = true;
            }

            // Once both tags have been seen, later repeats are not looked at.
            if (fExist && tExist) {
                break;
            }
        }
        if (!tExist) {
            nextIndex = listSize - 1;
        }
        // subList returns a view backed by the caller's list, so changes made through either one
        // show in the other.
        return list.subList(stepIndex, nextIndex + 1);
    }

    /**
     * Builds a new learned-chapter entry, storing the index in its string form as the lookups
     * above expect.
     */
    private LearnedParagraphBean setData(String chapter, int paragraphIndex) {
        LearnedParagraphBean bean = new LearnedParagraphBean();
        bean.setChapter(chapter);
        bean.setParagraphIndex(String.valueOf(paragraphIndex));
        return bean;
    }

    /**
     * Builds a new branch entry in the same form, with the index stored as a string.
     */
    private LearnBranchBean setLearnBranchData(String chapter, String branchId, int paragraphIndex) {
        LearnBranchBean bean = new LearnBranchBean();
        bean.setChapter(chapter);
        bean.setBranchId(branchId);
        bean.setParagraphIndex(String.valueOf(paragraphIndex));
        return bean;
    }
}
