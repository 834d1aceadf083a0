/*
 * Shows the end-of-upload screen through a CoursePlayerEndView and plays a transition sound.
 * initView reads the course id and paragraph bean from the intent. With a bean, it sets the
 * header, starts the view's countdown, takes the bean id as the next chapter id and builds the
 * sound path. The view then calls back onChapterNext, which opens LearningReportActivity, or
 * onChapterRest, which routes back to upload again. A playback error is posted on RxBus, and Umeng
 * analytics are told of resume and pause.
 */
package com.drabero.componentclassroom.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.drabero.component.base.BaseActivity;
import com.drabero.component.event.RxEvent;
import com.drabero.component.rx.RxBus;
import com.drabero.component.util.ActManager;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.impl.IClassEndListener;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.util.RoomRouterUtil;
import com.drabero.componentclassroom.widget.CoursePlayerEndView;
import com.umeng.analytics.MobclickAgent;

public class UploadSuccessActivity extends BaseActivity implements IClassEndListener {
    @BindView(R2.id.view_class_end)
    CoursePlayerEndView viewClassEnd;

    private ParagraphListBean paragraphListBean;

    private String transitionSound;
    private String mPath;
    private String courseId;
    private String nextChapterId;

    private MediaPlayerManager mediaPlayer;

    /**
     * The keys courseId and bean must match those read in initView.
     */
    public static Intent buildIntent(Context context, String courseId, ParagraphListBean bean) {
        Intent intent = new Intent(context, UploadSuccessActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("bean", bean);
        return intent;
    }

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_upload_success;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActManager.Instance().pushActivity(this);
        courseId = getIntent().getStringExtra("courseId");
        paragraphListBean = (ParagraphListBean) getIntent().getSerializableExtra("bean");
        mPath = FileUtil.getCourseResourcePath(mContext);

        // Without a bean, nextChapterId and transitionSound stay null and showCountDownTimer is
        // not called; the button texts and listener below are set either way.
        if (paragraphListBean != null) {
            nextChapterId = paragraphListBean.getId();
            viewClassEnd.setHeaderImage("上传成功");
            viewClassEnd.showCountDownTimer();
            // The path is a plain concatenation of the course resource path and the bean's sound
            // name.
            transitionSound = mPath + paragraphListBean.getTransitionSound();
        }

        viewClassEnd.setGoonText(getString(R.string.room_check_study_report));
        viewClassEnd.setResetText(getString(R.string.room_upload_again));

        initMediaPlayer();

        viewClassEnd.setClassEndListener(this);
    }

    private void initMediaPlayer() {

        mediaPlayer = new MediaPlayerManager();
        mediaPlayer.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onPlayCompleted() {

            }

            @Override
            public void onPlayError() {
                // A playback failure is reported on RxBus as COURSERESOURCEFAILEVENT with value
                // true; preparing and completing need no action.
                RxBus.getDefault().post(RxEvent.COURSERESOURCEFAILEVENT, true);
            }
        });
        mediaPlayer.play(this, transitionSound);
    }

    private void skipToLearningReportActivity() {
        Intent intent = new Intent(UploadSuccessActivity.this, LearningReportActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("nextChapterId", nextChapterId);
        startActivity(intent);
        // Pops this activity from ActManager once the report screen has been started.
        ActManager.Instance().popActivity(UploadSuccessActivity.this);
    }

    @Override
    public void onChapterNext() {
        if (mediaPlayer != null) mediaPlayer.pause();
        // The sound is paused first; when mForeground is false the method stops there and no
        // report screen opens.
        if (!mForeground) return;
        skipToLearningReportActivity();
        ActManager.Instance().popActivity(UploadSuccessActivity.this);
    }

    @Override
    public void onChapterRest() {
        //再次上传
        RoomRouterUtil.skipLittlePainterActivity(UploadSuccessActivity.this, courseId, "", paragraphListBean);
        // Re-upload hands RoomRouterUtil the course id, an empty string and the same bean, then
        // pops this screen.
        ActManager.Instance().popActivity(UploadSuccessActivity.this);
    }

    @Override
    public void onBackPressed() {
        // backToCourseDetail finishes the activity and stops the view's timer before
        // super.onBackPressed runs.
        backToCourseDetail();
        super.onBackPressed();
    }

    private void backToCourseDetail() {
        finish();
        if (viewClassEnd != null) {
            viewClassEnd.stopTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The sound pauses whenever the screen leaves the foreground.
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Frees the player, then lets the end view clean up through its onDestory.
            mediaPlayer.release();
        }
        if (viewClassEnd != null) {
            viewClassEnd.onDestory();
        }
    }

    @Override
    public boolean isEyeCareOpenSupport() {
        return false;
    }
}
