/*
 * Base screen for course details. initView builds the detail and resource presenter delegates and
 * then starts the detail request. The answer returns through onCourseDetailSuccess or
 * onCourseDetailFail; success stores the bean's parts and hands over to the subclass's
 * onCourseDetailSuc. initEvent registers a connectivity broadcast receiver and two RxBus
 * subscriptions, one that passes network changes to netChangeEvent and one that triggers a
 * resource reload. onDestroy undoes these registrations.
 */
package com.drabero.componentclassroom.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.constants.Constants;
import com.drabero.component.event.RxEvent;
import com.drabero.component.receiver.NetworkConnectChangedReceiver;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.LoggerUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.mvp.manager.CourseDetailMvpManager;
import com.drabero.componentclassroom.mvp.presenter.ICourseDetailPresenter;
import com.drabero.componentclassroom.mvp.presenter.ICourseResourcePresenter;
import com.drabero.componentclassroom.presenter.CourseDetailPresenter;
import com.drabero.componentclassroom.presenter.CourseResourcePresenter;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@MVP_V(key = "BaseCourseDetail",packaged = "com.drabero.componentclassroom.mvp",presenters = {CourseDetailPresenter.class,
        CourseResourcePresenter.class})
public abstract class BaseCourseDetailActivity extends BaseActivity{

    protected ICourseDetailPresenter mPresenter;
    protected ICourseResourcePresenter mCourseResourcePresenter;

    protected String mCourseId;
    protected String mTeacherId;
    protected CourseDetailBean mCourseDetailBean;
    protected ArrayList<String> mColorList;
    protected String mLessonType;
    protected String mClassLevel;
    protected String mClassStartTime;
    protected List<ParagraphListBean> mParagraphList;
    protected String term;
    protected String uId;

    private NetworkConnectChangedReceiver receiver;
    private Disposable mNetChangeDisposable;
    private Disposable mCourseResourceDisposable;

    protected static final int COURSE_PLAY_TYPE = 0;//播放课程
    protected static final int UPLOAD_TYPE = 1;//讲评作业
    protected static final int SHARE_REPORT = 2;

    // The presenters must be created before initData runs, because initData calls mPresenter at
    // once; reversing these lines would hit a null presenter.
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mPresenter = CourseDetailMvpManager.createCourseDetailPresenterDelegate(this);
        mCourseResourcePresenter = CourseDetailMvpManager.createCourseResourcePresenterDelegate(this);
        initData();
    }

    // Shows the loading indicator first. It is dismissed in onCourseDetailFail; on success,
    // closing it is left to the subclass path. The intent extras are copied into fields so that
    // subclasses can read them after the request returns.
    public void initData() {
        LoadingUtils.getInstance().showLoading(mContext);
        Intent intent = getIntent();
        mCourseId = intent.getStringExtra("courseId");
        mTeacherId = intent.getStringExtra("teacherId");
        mLessonType = getIntent().getStringExtra("lessonType");
        mClassLevel = getIntent().getStringExtra("type");
        mClassStartTime = getIntent().getStringExtra("date");
        term = getIntent().getStringExtra("term");
        // The request sends this logged-in user's id with the course id, so the same field is
        // later available to subclasses as uId.
        uId = UserManager.getInstance().getLoginBean().getId();

        mPresenter.getCourseDetail(mContext, mCourseId, uId);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        registerReceiver();
        // Each Boolean posted under NETCONNECTED goes straight to the subclass's netChangeEvent;
        // the disposable is kept so onDestroy can unregister it.
        mNetChangeDisposable = RxBus.getDefault().register(Constants.NETCONNECTED, Boolean.class)
                .subscribe(this::netChangeEvent);
        mCourseResourceDisposable = RxBus.getDefault().register(RxEvent.COURSERESOURCEFAILEVENT,Boolean.class)
                .subscribe(b -> {
                   // Only a true event triggers a reload; a false event is ignored.
                   if(b){
                       LoggerUtil.e("课程图片 语音资源失败，重新下载====");
                       checkResourceExist(true);
                   }
                });
    }


    // The term taken from the intent is written into the bean before it is stored. mParagraphList
    // is read from the bean, and the subclass hook runs last, so by then it sees every field
    // filled in.
    @MVP_Itr
    public void onCourseDetailSuccess(CourseDetailBean courseDetail, ArrayList<String> colorList) {
        this.mColorList = colorList;
        mParagraphList = courseDetail.getParagraphList();
        courseDetail.setTerm(term);
        this.mCourseDetailBean = courseDetail;
        onCourseDetailSuc();
    }

    // Clears the loading indicator that initData showed, then tells the user the course could not
    // be loaded.
    @MVP_Itr
    public void onCourseDetailFail() {
        LoadingUtils.getInstance().dissmiss();
        showShortToast(getString(R.string.room_get_course_fail));
    }


    // Subclass hooks: called after a successful detail load, on each network-state event, and with
    // true when resources must be fetched again.
    protected abstract void onCourseDetailSuc();
    protected abstract void netChangeEvent(boolean isConnected);
    protected abstract void checkResourceExist(boolean isReload);


    /**
     * 展示短时间toast
     *
     * @param text 文案
     */
    protected void showShortToast(String text) {
        // Callbacks can arrive after the screen is gone, so no toast is shown once the activity is
        // destroyed.
        if (!isDestroyed()) {
            MyToast.getInstance().showShortToast(mContext, text);
        }
    }

    /******************************************************************
     ************************** 网络监听 ***********************************
     *****************************************************************/
    private void registerReceiver() {
        // The early return keeps one receiver instance per activity, so a second call cannot
        // register it twice.
        if (receiver != null) {
            return;
        }
        receiver = new NetworkConnectChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, intentFilter);
    }


    @Override
    protected void onDestroy() {
        // Unregistering only a receiver that exists keeps a screen destroyed before initEvent from
        // unregistering one that was never registered.
        if (null != receiver) {
            unregisterReceiver(receiver);
        }
        RxBus.getDefault().unregister(mNetChangeDisposable,mCourseResourceDisposable);
        super.onDestroy();
    }
}
