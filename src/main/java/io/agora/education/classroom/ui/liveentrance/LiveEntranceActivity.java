/*
 * Shows a course entry screen and decides whether its button enters the live room, opens a replay
 * or stays inert. initView reads the course id and title from the intent and asks the presenter
 * for course content. requestSuccess starts a one-second ticker and fills the views. The button's
 * label and action come from server time plus ticks counted since the fetch, the start time, the
 * duration and whether a replay URL exists. cont is shared by the ticker and the click handler and
 * is reset by stopTimer on back, pause, stop and destroy. From the second resume on, the content
 * is fetched again.
 */
package io.agora.education.classroom.ui.liveentrance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.commonlib.errohandler.Log;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.StatusBarUtil;
import com.drabero.modulehybird.webview.Router;
import com.drabero.network.utils.RxUtil;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.umeng.analytics.MobclickAgent;

import io.agora.education.LiveMainActivity;
import io.agora.education.R;
import io.agora.education.classroom.bean.roon_live.LiveEntranceBean;
import io.agora.education.classroom.mvp.manager.LiveEntranceMvpManager;
import io.agora.education.classroom.mvp.presenter.ILiveEntrancePresenter;
import io.agora.education.classroom.presenter.LiveEntrancePresenter;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@Route(path = "/live/LiveEntranceActivity")
@MVP_V(key = "LiveEntrance", packaged = "io.agora.education.classroom.mvp", presenters = LiveEntrancePresenter.class)
public class LiveEntranceActivity extends BaseActivity {

    @BindView(R.id.room_liveenteance_brack)
    ImageView roomLiveenteanceBrack;
    @BindView(R.id.room_liveenteance_bg)
    ImageView roomLiveenteanceBg;
    @BindView(R.id.room_liveenteance_teacher)
    TextView roomLiveenteanceTeacher;
    @BindView(R.id.room_liveenteance_teachername)
    TextView roomLiveenteanceTeachername;
    @BindView(R.id.room_liveenteance_content)
    TextView roomLiveenteanceContent;
    @BindView(R.id.room_liveenteance_btn)
    TextView roomLiveenteanceBtn;
    /**
     * Static, so the last opened course overwrites it for every instance; it is also copied into
     * SensorsDataEvent.
     */
    public static String mCourseId;
    private ILiveEntrancePresenter mPresenter;
    @BindView(R.id.room_liveenteance_coursename)
    TextView roomLiveenteanceCoursename;
    @BindView(R.id.room_liveenteance_courstime)
    TextView roomLiveenteanceCourstime;
    @BindView(R.id.room_liveenteance_head)
    ImageView roomLiveenteanceHead;
    private String mtitle;
    private long timeLeath;//直播时长
    private long serviceTime;//服务时间
    private long startDate;//开播时间
    /**
     * The first resume follows the fetch already made in initView, so only later resumes re-fetch.
     */
    private int twoResume;
    private Disposable mTimerDisposable;
    /**
     * Earliest entry time in ms (start minus five minutes); stays 0 until initData runs, and
     * isJoinClassRoom treats 0 as no data yet.
     */
    private long thetotallength;
    /**
     * Seconds ticked since the timer started; serviceTime + 1000 * cont estimates the current
     * server time.
     */
    private long cont;
    private String userId;
    private boolean mHasReplay;

    @Override
    public void setStatusBar(View status_bar) {
        super.setStatusBar(status_bar);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, status_bar);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int initLayoutResID() {
        return R.layout.room_live_entrance;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mCourseId = getIntent().getStringExtra("courseId");
        SensorsDataEvent.mCourseId = mCourseId;
        mtitle = getIntent().getStringExtra("title");
        mPresenter = LiveEntranceMvpManager.createLiveEntrancePresenterDelegate(this);
        mPresenter.getLIveEntranceContent(mCourseId);
        userId = UserManager.getInstance().getUserEntity().getId();

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initData(final LiveEntranceBean payloadbean) {

        Glide.with(this).load(payloadbean.getIntroduceImage()).into(roomLiveenteanceBg);
        Glide.with(this).load(payloadbean.getTeacherHead()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(roomLiveenteanceHead);

        roomLiveenteanceCoursename.setText(mtitle);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        if (!TextUtils.isEmpty(payloadbean.getStartDate())) {
            // The start date is an epoch-millisecond string; a non-numeric value throws
            // NumberFormatException here.
            Long date = new Long((payloadbean.getStartDate()));
            String SetTime = simpleDateFormat.format(new Date(date));
            roomLiveenteanceCourstime.setText("开课时间：" + SetTime);
        }
        if (!TextUtils.isEmpty(payloadbean.getTeacherName())) {
            roomLiveenteanceTeachername.setText(payloadbean.getTeacherName());
        }
        if (!TextUtils.isEmpty(payloadbean.getEncyclopedias())) {
            roomLiveenteanceContent.setText(payloadbean.getEncyclopedias());
        }
        //服务器时间
        if (!TextUtils.isEmpty(payloadbean.getServiceTime())) {
            serviceTime = Long.parseLong(payloadbean.getServiceTime());
        }

        //直播时长
        if (payloadbean.getTimeLeath() != -1) {
            timeLeath = payloadbean.getTimeLeath();
        }
        //开播时间
        if (!TextUtils.isEmpty(payloadbean.getStartDate())) {
            startDate = Long.parseLong(payloadbean.getStartDate());
        }
        //提前进入教室时间
        long stamptoBegin = 1000 * 60 * 5;
        thetotallength = startDate - stamptoBegin;
        //回放失效的时间节点
        long totalduration = timeLeath + startDate + 1000 * 60 * 60 * 24 * 14;
        mHasReplay = !TextUtils.isEmpty(payloadbean.getContentUrl());


        // With a replay the label is chosen once here; without one, isJoinClassRoom sets the label
        // itself when the time is inside or before the entry window.
        if (!TextUtils.isEmpty(payloadbean.getContentUrl())) {//有回放文件
            if (serviceTime > totalduration) {
                //回放超时的失效
                btn_start("回放已失效", R.drawable.room_shape_liveenteance_playback);
            } else {
                btn_start("查看回放", R.drawable.room_shape_liveenteance);
            }
        } else {//没有回放文件
            if (!isJoinClassRoom()) {
                btn_start("查看回放", R.drawable.room_shape_liveenteance_playback);
            }

        }


        roomLiveenteanceBrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopTimer();
                finish();
            }
        });

        //按钮
        roomLiveenteanceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replay expiry is rechecked on click against serviceTime alone, without the ticks
                // in cont.
                if (!TextUtils.isEmpty(payloadbean.getContentUrl())) {//有回放文件
                    if (serviceTime > totalduration) {
                        //回放超时的失效
                        roomLiveenteanceBtn.setClickable(false);
                        btn_start("回放已失效", R.drawable.room_shape_liveenteance_playback);

                    } else {
                        // Web replays open as a page with studentId and courseId appended using
                        // '&'; other URLs go to SeeTheReplayActivity.
                        if (payloadbean.getContentUrl().contains("isWebReplay")) {
                            Router.getInstance().handleWebUrlSee(LiveEntranceActivity.this, payloadbean.getContentUrl()+"&studentId="+userId+"&courseId="+mCourseId);
                        } else {
                            Intent intent = new Intent(LiveEntranceActivity.this, SeeTheReplayActivity.class);
                            intent.putExtra("ContentUrl", payloadbean.getContentUrl());
                            startActivity(intent);
                        }
                    }

                } else {//没有回放文件
                    //开播时间提前五分钟
                    if ((serviceTime + (1000 * (cont))) > thetotallength && (serviceTime + (1000 * (cont)) < timeLeath + startDate)) {
                        roomLiveenteanceBtn.setClickable(true);
                        Intent intent = new Intent(LiveEntranceActivity.this, LiveMainActivity.class);
                        intent.putExtra("roomid", payloadbean.getRoomId());
                        startActivity(intent);

                    } else {
                        // Both branches, before the window and after it ends, only disable the
                        // button.
                        if (serviceTime < thetotallength) {
                            roomLiveenteanceBtn.setClickable(false);
                        } else {
                            roomLiveenteanceBtn.setClickable(false);
                        }
                    }
                }
            }
        });

    }

    /**
     * 制作进入教室和回放样式
     */
    private void btn_start(String content, int drawable) {
        roomLiveenteanceBtn.setText(content);
        roomLiveenteanceBtn.setBackgroundResource(drawable);
        roomLiveenteanceBtn.setTextColor(Color.WHITE);
    }


    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
        stopTimer();

    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
        // Counts resumes.
        twoResume++;
        if (twoResume >= 2) {
            mPresenter = LiveEntranceMvpManager.createLiveEntrancePresenterDelegate(this);
            mPresenter.getLIveEntranceContent(mCourseId);
        }
    }

    @MVP_Itr
    public void requestSuccess(LiveEntranceBean bean) {
        // A null bean is ignored, so no timer starts and the views keep their layout defaults.
        if (bean != null) {
            // The timer starts before initData, but its first tick comes a second later, after
            // initData has set the time thresholds.
            timerRecord();
            initData(bean);
        }
    }

    @MVP_Itr
    public void requestFaild(String faild) {
        MyToast.getInstance().makeTextCenter(this, 0, "数据异常", 1500);
    }

    /**
     * 停止计时
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopTimer();
    }

    /**
     * 每秒计数一次并刷新进入教室按钮
     */
    public void timerRecord() {
        mTimerDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .compose(RxUtil.netUI())
                .subscribe(tick -> {
                    // The tick value itself is unused; only the count matters.
                    cont = cont + 1;
                    //进入教室的时间节点
                    if (!isJoinClassRoom() && !mHasReplay) {
                        btn_start("查看回放", R.drawable.room_shape_liveenteance_playback);
                    }
                });


    }

    /**
     * Updates the button as a side effect: inside the window it becomes clickable with the normal
     * background; before the window it shows the same label with the playback background. Both
     * return true. It returns false after the end or before data arrives. Example: serviceTime ten
     * minutes before start with cont 0 takes the second branch; after 301 ticks the time passes
     * the entry threshold and the first branch applies.
     */
    private Boolean isJoinClassRoom() {
        if (thetotallength != 0 && (thetotallength < (serviceTime + 1000 * cont) && (serviceTime + 1000 * cont < (timeLeath + startDate)))) {
            //进入教室
            Log.w("tag--", "进入教室==");
            roomLiveenteanceBtn.setClickable(true);
            btn_start("进入教室", R.drawable.room_shape_liveenteance);
            return true;
        } else if (thetotallength != 0 && (serviceTime + 1000 * cont) < thetotallength) {
            //还未到可进入教室的时间
            Log.w("tag--", "提前5分钟进去==");
            btn_start("进入教室", R.drawable.room_shape_liveenteance_playback);
            return true;
        }
        return false;
    }

    public void stopTimer() {
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
        // Resetting cont makes the estimated time fall back to the last fetched serviceTime, which
        // the re-fetch on resume refreshes.
        cont = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

}
