/*
 * Drives the "my course" screen: it loads the home course data, pages through course history,
 * records the introduction choice, reads the unseen teacher-comment count and stores a
 * download-progress value. Each public request builds a string map, calls RxNet and routes the
 * parsed result to one IMyCourseView callback, so the view owns all display. A successful home
 * load with course data is also written to the local GreenDao table on an IO thread, replacing any
 * earlier row. The courseware template call only writes MMKV and never calls the view.
 */
package com.drabero.main.presenter;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.utils.TextUtils;
import com.drabero.component.model.bean.CourseDownProgressBean;
import com.drabero.component.model.bean.MyCourseBean;
import com.drabero.component.util.GreenDaoManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.ThreadUtils;
import com.drabero.main.model.bean.MyCourseLoadMoreBean;
import com.drabero.main.model.bean.MyCourseWorksCheckBean;
import com.drabero.main.mvp.view.IMyCourseView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.works.myattention.bean.CountsBean;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCoursePresenter {
    private IMyCourseView mView;
    public MyCoursePresenter(IMyCourseView mView){
        this.mView = mView;
    }

    @MVP_Itr
    public void requestData(String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().get("home/v2/config/home2Init", map, MyCourseBean.class, new DefaultCallBack<MyCourseBean>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void success(MyCourseBean bean) {
                if (bean != null) {
                    // Both course collections null is treated as "no courses": the view gets null
                    // and the cached table is left unchanged, keeping the previous data.
                    if (bean.getStudentCourseListGroup()==null && bean.getStudentCourseItemList() ==null){
                        mView.requestMyCourseBeanSuccess(null);
                    }else {
                        mView.requestMyCourseBeanSuccess(bean);
                        // Caching runs after the view callback and asynchronously, so the view
                        // never waits on the database write.
                        updataDB(bean);
                    }
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                mView.requestMyCourseBeanFaild(errorMsg);
            }
        });

    }


    @MVP_Itr
    public void reqeustDataLoadMore(String studentId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("studentId", studentId);
        map.put("page", String.valueOf(page));
        map.put("appversion", "1.0.1");
        map.put("ostype", "android");
        map.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().get("ts/v2/teaching/student/history/course/list", map, MyCourseLoadMoreBean.class, new DefaultCallBack<MyCourseLoadMoreBean>() {
            @Override
            public void success(MyCourseLoadMoreBean bean) {
                mView.requestLoadMoreDataSuccess(bean);
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                mView.requestLoadMoreDataFaild(errorMsg);
            }
        });
    }

    @MVP_Itr
    public void requestJionIntroduce(String studentId, String introduceStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", studentId);
        map.put("introduceStatus", introduceStatus);
        RxNet.getInstance().post("ts/v1/teaching/student/system/introduce", map, String.class, new DefaultCallBack<String>() {
            // Success and failure both ask the view to reload the course list, so the screen
            // refreshes whatever the server answered.
            @Override
            public void success(String result) {
                mView.requestLoadMyCourse();
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                mView.requestLoadMyCourse();
            }
        });
    }

    //获取所有的课件模板接口
    @MVP_Itr
    public void getAllCourseMould() {
        Map<String, String> map = new HashMap<>();
        map.put("dicTypeCode", "DOWNLOAD");
        RxNet.getInstance().getForList("k/oss/courseware/getAllCourseMould", map, CourseDownProgressBean.class, new DefaultCallBack<List<CourseDownProgressBean>>() {
            @Override
            public void success(List<CourseDownProgressBean> list) {
                // Only the first template matters; an empty or null list leaves the stored
                // progress untouched.
                if (list != null && list.size() > 0) {
                    CourseDownProgressBean bean = list.get(0);
                    //将下载详情的进度百分比保存到MMKV中去
                    if (!TextUtils.isEmpty(bean.getDicValue())) {
                        // Stored under courseDownDetailProgress as an int, so dicValue must be
                        // plain integer text for parseInt to accept it.
                        MMKVUtil.getInstance().putInt("courseDownDetailProgress", Integer.parseInt(bean.getDicValue()));
                    }
                }
            }

            // A failure is ignored and any earlier saved progress value stays in MMKV.
            @Override
            public void failed(String errorCode, String errorMsg) {
            }
        });
    }


    //获取关注粉丝数量
    private void getWorksCount(){
        String string = MMKVUtil.getInstance().getString("VERSION_CONTROL");
        // The request runs only when the stored VERSION_CONTROL string is exactly "false"; a
        // missing or any other value skips it.
        if ("false".equals(string)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", MMKVUtil.getInstance().getString("WORKSLISTID"));
            // This call uses a full absolute address instead of a relative path, and its failure
            // is silent.
            RxNet.getInstance().get("https://ums.app.example/api/works/u/v1/user/painting/getUserFollowAndFansAndHudong", map, CountsBean.class, new DefaultCallBack<CountsBean>() {

                @Override
                public void success(CountsBean bean) {
                    mView.getWorksCountSuccess(bean);
                }

                @Override
                public void failed(String errorCode, String errorMsg) {
                }
            });
        }
    }

    //缓存我的课程到数据库
    private void updataDB(MyCourseBean bean) {
        // Delete then insert inside one IO-thread task, so the table ends up holding only this
        // latest bean.
        ThreadUtils.doOnIOThread(() ->{
            GreenDaoManager.getInstance().getDaoSession().getMyCourseBeanDao().deleteAll();
            GreenDaoManager.getInstance().getDaoSession().getMyCourseBeanDao().insert(bean);
        });
    }

    //获取老师评价未查看数量
    @MVP_Itr
    public void reqeustgetWorksCheck(String studentId) {
        Map<String, String> map = new HashMap<>();
        map.put("studentId", studentId);
        RxNet.getInstance().get("ts/v1/teaching/comment/aggregate/getNotLookedCount", map, MyCourseWorksCheckBean.class, new DefaultCallBack<MyCourseWorksCheckBean>() {
            @Override
            public void success(MyCourseWorksCheckBean bean) {
                mView.getWorksCheckComment(bean);
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                // Failure is reported through the history-paging failure callback, since the view
                // has no separate failure callback for this count.
                mView.requestLoadMoreDataFaild(errorMsg);
            }
        });
    }
}
