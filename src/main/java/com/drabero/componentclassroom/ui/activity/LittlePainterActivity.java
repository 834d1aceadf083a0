/*
 * Shows an intro screen for one course paragraph, plays its opening sound, then hands over to
 * CameraActivity. initView reads the course id, an optional TVLiveShow value and the
 * ParagraphListBean from the intent, creates the animator and media player, and fades the intro
 * view in. The sound starts once the fade-in ends; its completion or failure fades the view out,
 * starts CameraActivity with the same extras and finishes this activity. onPause releases the
 * player, so onRestart skips straight to the camera if the intro is still showing.
 */
package com.drabero.componentclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.drabero.component.base.BaseActivity;
import com.drabero.component.event.RxEvent;
import com.drabero.component.rx.RxBus;
import com.drabero.component.util.ActManager;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.control.CourseAnimatorControl;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.widget.CoursePlayerStartView;
import com.umeng.analytics.MobclickAgent;

public class LittlePainterActivity extends BaseActivity implements MediaPlayerManager.OnPlayListener {
    @BindView(R2.id.view_class_start)
    CoursePlayerStartView viewClassStart;

    private MediaPlayerManager mPlayerManager;
    private CourseAnimatorControl mAnimatorControl;
    private String courseId;
    private String tvLive;
    private ParagraphListBean paragraphListBean;

    @Override
    public boolean isEyeCareOpenSupport() {
        return false;
    }

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_little_painter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActManager.Instance().pushActivity(this);
        mAnimatorControl = new CourseAnimatorControl(this);

        courseId = getIntent().getStringExtra("courseId");
        tvLive = getIntent().getStringExtra("TVLiveShow");
        // initViewClassStart dereferences this bean, so the intent must carry a non-null "bean"
        // extra.
        paragraphListBean = (ParagraphListBean) getIntent().getSerializableExtra("bean");

        mPlayerManager = new MediaPlayerManager();
        mPlayerManager.setOnPlayListener(this);

        initViewClassStart();
    }

    private void initViewClassStart() {
        if (viewClassStart != null) {
            viewClassStart.setVisibility(View.VISIBLE);
            // The sound file path is the course resource directory joined directly with the bean's
            // opening-sound name.
            String resourcePath = FileUtil.getCourseResourcePath(mContext);
            String classStartMusicPath = resourcePath + paragraphListBean.getOpenSound();
            viewClassStart.setInfo(paragraphListBean.getName(), paragraphListBean.getOpenImage());

            // Playback begins only in the fade-in callback, so the sound never starts before the
            // intro view is fully shown.
            mAnimatorControl.startAlpha0to1(viewClassStart, () -> {
                mPlayerManager.play(this, classStartMusicPath);
            });
        }
    }

    private void skipCameraActivity() {
        if (mAnimatorControl != null && viewClassStart != null) {
            // The launch and finish run in the fade-out callback, so this activity stays on screen
            // until the animation ends.
            mAnimatorControl.startAlpha1to0(viewClassStart, () -> {
                    Intent intent = new Intent(LittlePainterActivity.this, CameraActivity.class);
                    intent.putExtra("courseId", this.courseId);
                    // TVLiveShow is forwarded only when non-empty; otherwise CameraActivity
                    // receives no such extra.
                    if (!TextUtils.isEmpty(this.tvLive)) {
                        intent.putExtra("TVLiveShow", tvLive);
                    }
                    intent.putExtra("bean", paragraphListBean);
                    startActivity(intent);
                    finish();
            });
        }
    }

    @Override
    public void onPlayError() {
        skipCameraActivity();
        // A playback error still moves on to the camera screen, and also posts
        // COURSERESOURCEFAILEVENT with true on RxBus for other subscribers.
        RxBus.getDefault().post(RxEvent.COURSERESOURCEFAILEVENT, true); //资源下载失败
    }

    @Override
    public void onPlayCompleted() {
        skipCameraActivity();
    }

    @Override
    public void onPrepared() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The player was released in onPause and is not restarted here; if the intro is still
        // visible, the flow jumps to CameraActivity instead.
        if (viewClassStart != null && viewClassStart.getVisibility() == View.VISIBLE) {
            skipCameraActivity();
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
        if (mPlayerManager != null) {
            mPlayerManager.release();
        }

    }

    @Override
    protected void onDestroy() {
        if (viewClassStart != null) {
            viewClassStart.onDestory();
        }
        super.onDestroy();
    }
}
