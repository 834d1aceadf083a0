/*
 * Presenter behind a course detail screen. It fetches course data, the disabled-game list and a
 * download setting over RxNet, and reports results to the ICourseDetailView given at construction.
 * It also starts the player, teacher-call, report, works-wall, TV-show and painter screens.
 * getCourseDetail records the course and student ids that skipCoursePlayPage later puts into its
 * intent, so it must run first for those extras to be set. The colour list built from the
 * paragraphs is kept in a field and handed to the view, and getDrawableList turns such a list into
 * bordered backgrounds, one per paragraph. Screens that need the camera or audio open only after
 * RxPermissions reports every requested permission granted.
 */
package com.drabero.componentclassroom.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseResponse;
import com.drabero.component.model.bean.CourseDownProgressBean;
import com.drabero.component.util.MMKVUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.DisableGameBean;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.mvp.view.ICourseDetailView;
import com.drabero.componentclassroom.ui.activity.CoursePlayerActivity;
import com.drabero.componentclassroom.ui.activity.LearningReportActivity;
import com.drabero.componentclassroom.ui.activity.LittlePainterActivity;
import com.drabero.componentclassroom.ui.activity.TeacherCallActivity;
import com.drabero.componentclassroom.ui.activity.WorkWallActivity;
import com.drabero.componentclassroom.util.RoomRouterUtil;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.network.request.IRequest;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseDetailPresenter {
    private ICourseDetailView mView;

    /**
     * Reused across getCourseDetail calls: it is cleared and refilled on each successful response,
     * and this same instance is passed to the view, so the list the view holds changes on the next
     * refill.
     */
    private ArrayList<String> mColorList = new ArrayList<>();
    private String mCourseId;
    private String mStudentId;
    /**
     * Replaced by the paragraph list of the latest course detail response, and becomes null if
     * that response carries none.
     */
    private List<ParagraphListBean> paragraphList = new ArrayList<>();
    private static final int MAXOPENCOURSEREQUESTTIME = 3;
    /**
     * Counts failed open-course requests over the presenter's lifetime. It is incremented on each
     * failure and compared with MAXOPENCOURSEREQUESTTIME, and nothing here resets it.
     */
    private int openCourseRequestTime;

    public CourseDetailPresenter(ICourseDetailView v) {
        mView = v;
    }

    /**
     * Reads the DOWNLOAD dictionary and stores the first entry's value as an int under
     * courseDownDetailProgress in MMKV; any other entries are ignored.
     */
    @MVP_Itr
    public void getAllCourseMould() {
        HashMap<String, String> params = new HashMap<>();
        params.put("dicTypeCode", "DOWNLOAD");
        RxNet.getInstance().getForList("k/oss/courseware/getAllCourseMould", params, CourseDownProgressBean.class, new DefaultCallBack<List<CourseDownProgressBean>>() {
            @Override
            public void success(List<CourseDownProgressBean> data) {
                // A null or empty list leaves the stored value unchanged, and so does a failed
                // request, whose callback is empty.
                if (data != null && data.size() > 0) {
                    CourseDownProgressBean mouldBean = data.get(0);
                    if (!TextUtils.isEmpty(mouldBean.getDicValue())) {
                        // dicValue must be a decimal integer string: "80" stores 80, while any
                        // other text makes parseInt throw NumberFormatException.
                        MMKVUtil.getInstance().putInt("courseDownDetailProgress", Integer.parseInt(mouldBean.getDicValue()));
                    }
                }
            }

            @Override
            public void failed(String code, String errmsg) {
            }
        });
    }

    /**
     * Fetches one course's detail for a student. The ids are saved before the request is sent, so
     * later navigation reuses them even if the request fails.
     */
    @MVP_Itr
    public void getCourseDetail(Context context, String courseId, String studentId) {
        HashMap<String, String> params = new HashMap<>();
        mCourseId = courseId;
        mStudentId = studentId;
        params.put("courseId", courseId);
        params.put("studentId", studentId);
        params.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().get("ts/v2/teaching/student/course/getCourseDetail", params, CourseDetailBean.class, new DefaultCallBack<CourseDetailBean>() {

            @Override
            public void success(CourseDetailBean data) {
                if (null != data) {
                    paragraphList = data.getParagraphList();
                    // A null or empty paragraph list is reported through onCourseDetailFail with a
                    // fixed message instead of success.
                    if (paragraphList != null && paragraphList.size() > 0) {
                        if (mColorList != null && mColorList.size() > 0)
                            mColorList.clear();
                        // Colours are collected in paragraph order, so index i belongs to
                        // paragraph i. For example, three paragraphs give three colour strings,
                        // and a null colour would be added as is.
                        for (int i = 0; i < paragraphList.size(); i++) {
                            String colour = paragraphList.get(i).getColour();
                            mColorList.add(colour);
                        }
                        mView.onCourseDetailSuccess(data, mColorList);
                    } else {
                        mView.onCourseDetailFail("章节信息paragraphList为空");
                    }
                } else {
                    // A null body is reported as a failure with its own fixed message.
                    mView.onCourseDetailFail("接口字段返回错误，无法接收到CourseDetailBean");
                }
            }

            // Transport or server errors pass the server's message straight to the view.
            @Override
            public void failed(String code, String errmsg) {
                mView.onCourseDetailFail(errmsg);
            }
        });
    }

    /**
     * Tells the server the student opened the course; a successful response is ignored.
     */
    @MVP_Itr
    public void openCourse(String studentId, String courseId, boolean isLearnd) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("studentId", studentId);
        params.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().post("ts/v2/teaching/student/course/open", params, BaseResponse.class, new DefaultCallBack<BaseResponse>() {
            @Override
            public void success(BaseResponse data) {

            }

            @Override
            public void failed(String code, String errmsg) {
                // Retry trace with the count starting at zero: the first failure sets it to 1 and
                // retries, the second sets 2 and retries, and the third sets 3 and stops. At most
                // three requests go out for the presenter's lifetime.
                openCourseRequestTime = openCourseRequestTime + 1;
                if (openCourseRequestTime < MAXOPENCOURSEREQUESTTIME)
                    openCourse(studentId, courseId, isLearnd);
                // Runs on every failure, including those followed by a retry, so three failures
                // trigger three START_COURSE syncs.
                RoomRouterUtil.syncCourseData(isLearnd, studentId, courseId, null, "START_COURSE", null, null);
            }
        });
    }

    /**
     * Opens the course player with the selected index, the play-step data and the lesson info.
     * studentId and courseId come from the last getCourseDetail call and are null if that method
     * never ran.
     */
    @MVP_Itr
    public void skipCoursePlayPage(Context context, int checkIndex, String path, CourseDetailBean data, CoursePlayStepBean url, String lessonType, String courseType, List<DisableGameBean> allDisableGames) {
        Intent intent = new Intent(context, CoursePlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("check_index", checkIndex);
        bundle.putString("studentId", mStudentId);
        bundle.putString("courseId", mCourseId);
        bundle.putString("path", path);
        bundle.putString("lessonType", lessonType);
        bundle.putString("courseType",courseType);
        bundle.putSerializable("data", data);
        bundle.putSerializable("url", url);
        // The entry is added only for a non-empty list, so the player finds no ALLDisabledGames
        // key when nothing is disabled. The cast requires the runtime list to implement
        // Serializable, or it throws ClassCastException.
        if (null != allDisableGames && allDisableGames.size() > 0) {
            bundle.putSerializable("ALLDisabledGames", (Serializable) allDisableGames);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @MVP_Itr
    public void getALLDisabledGames() {
        HashMap<String, String> params = new HashMap<>();
        // Sends no parameters. A null list produces no callback at all, while an empty list is
        // still delivered to onDisablegameSuccess.
        RxNet.getInstance().getForList("k/oss/courseware/findALLDisabledGames", params, DisableGameBean.class, new IRequest.CallBack<List<DisableGameBean>>() {
            @Override
            public void success(List<DisableGameBean> data) {
                if (null != data) {
                    mView.onDisablegameSuccess(data);
                }
            }

            @Override
            public void failed(String code, String errmsg) {
                mView.onDisablegameError();
            }

            // complete and start have empty bodies, so only success and failure reach the view.
            @Override
            public void complete() {

            }

            @Override
            public void start(Disposable d) {

            }
        });
    }

    /**
     * Opens the teacher-call screen once the storage-read, camera and microphone permissions are
     * granted.
     */
    @MVP_Itr
    public void skipTeacherCallPage(AppCompatActivity activity, CoursePlayStepBean playStepBean, CourseDetailBean data, String path, ParagraphListBean bean, String courseType, String courseId) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // requestEachCombined emits one combined result whose granted flag is true only when all
        // three permissions are granted. Denying any one of them shows the no-storage-permission
        // toast instead.
        rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe(permission -> {
                if (permission.granted) {
                    Intent intent = new Intent(activity, TeacherCallActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", data);
                    // Without play steps, both the call url and class_url are the literal "ff",
                    // and the path argument is ignored.
                    String teachercall = playStepBean != null ? playStepBean.getVideoCall() : "ff";
                    bundle.putString("url", teachercall);
                    String class_url = playStepBean != null ? path : "ff";
                    bundle.putString("class_url", class_url);
                    bundle.putSerializable("bean", bean);
                    bundle.putString("courseType",courseType);
                    bundle.putString("courseId",courseId);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    // Only the course player is finished here, so it does not stay on the back
                    // stack behind the teacher call; other callers stay open.
                    if (activity instanceof CoursePlayerActivity) {
                        activity.finish();
                    }
                } else {
                    MyToast.getInstance().showShortToast(activity, activity.getString(R.string.public_no_sd_permission));
                }
            });
    }

    @MVP_Itr
    public void skipStudyReport(Context context, String courseId, String nextChapterId, String courseType, String term, String courseSup, String courseLevel, String courseStartTime) {
        // All course details are passed as string extras, unchanged.
        Intent intent = new Intent(context, LearningReportActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("nextChapterId", nextChapterId);
        intent.putExtra("courseType", courseType);
        intent.putExtra("term", term);
        intent.putExtra("courseSup", courseSup);
        intent.putExtra("courseLevel", courseLevel);
        intent.putExtra("courseStartTime", courseStartTime);
        context.startActivity(intent);
    }

    @MVP_Itr
    public void skipWorksWall(Context context, String courseId, CourseDetailBean bean) {
        Intent intent = new Intent(context, WorkWallActivity.class);
        intent.putExtra("courseId", courseId);
        // The detail bean travels as a Serializable extra.
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @MVP_Itr
    public void skipTVShow(Context context, String courseType, String courseId, String studentId, String teacherId, boolean isTvShow) {
        // Routes by path through ARouter. LIVE_IS_OVER is always 1 from here, and isTvShow is
        // passed as TVISSTUDY.
        ARouter.getInstance().build("/room/TVSHowPlayerActivity")
            .withInt("LIVE_IS_OVER", 1)
            .withString("courseType", courseType)
            .withString("COURSE_ID", courseId)
            .withString("STUDENT_ID", studentId)
            .withString("TEACHER_ID", teacherId)
            .withBoolean("TVISSTUDY", isTvShow)
            .navigation(context);
    }

    @SuppressLint("CheckResult")
    @MVP_Itr
    public void skipLittlePainterActivity(Context context, String courseId, String tvLiveShow, ParagraphListBean bean) {
        // context must be a FragmentActivity, because the cast throws ClassCastException
        // otherwise. Write-storage permission is requested on top of the teacher-call set.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity)context);
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe(permission -> {
                // The painter screen opens only when all four permissions are granted; otherwise
                // the no-camera-permission toast is shown.
                if (permission.granted) {
                    Intent intent = new Intent(context, LittlePainterActivity.class);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("TVLiveShow", tvLiveShow);
                    intent.putExtra("bean", bean);
                    context.startActivity(intent);
                } else {
                    MyToast.getInstance().showShortToast(context, context.getString(R.string.public_no_camera_permission));
                }
            });
    }

    @MVP_Itr
    public List<Drawable> getDrawableList(ArrayList<String> mColors) {
        List<Drawable> mDrawableList = new ArrayList<>();
        int bgColor = Color.parseColor("#FFFFFF");
        for (int i = 0; i < mColors.size(); i++) {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known colour name, and throws
            // IllegalArgumentException on anything else, which aborts building the whole list.
            int leftColorInt = Color.parseColor(mColors.get(i));
            GradientDrawable draw = new GradientDrawable();
            draw.setColor(bgColor);
            draw.setStroke(5, leftColorInt);
            draw.setCornerRadius(20);

            mDrawableList.add(draw);
        }
        return mDrawableList;

    }

    @MVP_Itr
    public GradientDrawable getDefaultDrawalbe() {
        int bgColor = Color.parseColor("#FFFFFF");
        int leftColorInt = Color.parseColor("#CEBBA3");
        GradientDrawable draw = new GradientDrawable();
        draw.setColor(bgColor);
        draw.setStroke(5, leftColorInt);
        draw.setCornerRadius(20);
        return draw;

    }
}
