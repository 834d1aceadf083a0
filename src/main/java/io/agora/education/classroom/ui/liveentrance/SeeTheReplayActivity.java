/*
 * Plays a replay video full screen from the "ContentUrl" intent extra, counts watched seconds with
 * an Rx timer, and reports enter and quit events with a watch duration to analytics. initView
 * starts the timer through initDataStatistics. onPause and onDestroy stop it and save the count to
 * MMKV, and any onResume after the first restarts it from the kept count. When the count reaches
 * 900 the presenter is asked for the coin reward. onPause saves the playback position to
 * SharedPreferences and later resumes seek back to it, while WHETHERSTATISTICS and
 * StatisticsScreen keep exit, pause and resume from reporting the same event twice.
 */
package io.agora.education.classroom.ui.liveentrance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabero.component.base.BaseActivity;
import com.drabero.component.model.enums.ActionType;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.TimeUtil;
import com.drabero.network.utils.RxUtil;
import com.welravel.shy.R;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.umeng.analytics.MobclickAgent;

import io.agora.education.classroom.mvp.manager.LargeClassMvpManager;
import io.agora.education.classroom.mvp.presenter.ILargeClassPresenter;
import io.agora.education.classroom.presenter.LargeClassPresenter;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@MVP_V(key = "LargeClass", packaged = "io.agora.education.classroom.mvp",
        presenters = LargeClassPresenter.class)
public class SeeTheReplayActivity extends BaseActivity {
    /**
     * Minimum gap in milliseconds between accepted taps on the video; a tap within 5000 ms of the
     * last accepted one does nothing.
     */
    private static final int FAST_CLICK_DELAY_TIME = 5000;

    @BindView(R.id.tv_roomBrack)
    ImageView tvRoomBrack;
    @BindView(R.id.room_liveVideoview)
    VideoView roomLiveVideoview;
    @BindView(R.id.my_constraintLayout)
    ConstraintLayout myconstraintLayout;

    private ObjectAnimator objectAnimator;
    private MediaController mediaController;
    /**
     * Time of the last accepted tap; starting at 0 lets the first tap through, since the current
     * millis is far above 5000.
     */
    private long lastClickTime = 0;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Set on an explicit exit (back image or back button) so the onPause that follows does not
     * send a second quit event.
     */
    public boolean WHETHERSTATISTICS = false;

    private Disposable mTimerDisposable;
    /**
     * Watched seconds, the last value the timer emitted; it is kept across pauses so a restarted
     * timer continues from it instead of from zero.
     */
    private long startvideo = 0;
    /**
     * Counts onResume calls; value 1 marks the first resume, which is skipped because initView
     * already started statistics.
     */
    public int StatisticsScreen = 0;
    /**
     * Clock reading at the latest statistics start; quit events report the current reading minus
     * this, e.g. readings 1000 and 1600 give 600.
     */
    private long startvideoTime;
    /**
     * Presenter
     */
    private ILargeClassPresenter mPresenter;
    private String userId;
    private Disposable mDisposable;

    @Override
    public int initLayoutResID() {
        return R.layout.rom_activity_seethereplay;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        mPresenter = LargeClassMvpManager.createLargeClassPresenterDelegate(this);
        userId = UserManager.getInstance().getUserEntity().getId();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // When the extra is missing or empty no URI is set, but start is still called.
        String ContentUrl = getIntent().getStringExtra("ContentUrl");
        sharedPreferences = getSharedPreferences("sp", MODE_PRIVATE);//获取SharedPreferences对象
        editor = sharedPreferences.edit();
        if (!TextUtils.isEmpty(ContentUrl))
            roomLiveVideoview.setVideoURI(Uri.parse(ContentUrl));
        roomLiveVideoview.requestFocus();
        roomLiveVideoview.start();
        initOnTouchListener();
        initDataStatistics();
    }

    /**
     * 神策数据统计--初始化
     */

    private void initDataStatistics() {
        startTimer();
        startvideoTime = TimeUtil.getStringDate();
        SensorsDataEvent.initDataStatistics(ActionType.ENTERREPLAY);
    }

    /**
     * 观看回放满900秒后领取熊币
     */
    @SuppressLint("CheckResult")
    private void finishBearCoinTask() {
        // Exact match: the count rises by one and is never reset, so the reward request can fire
        // at most once per activity instance.
        if (startvideo == 900) {
            mPresenter.getBearCoin(userId);

        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initOnTouchListener() {
        roomLiveVideoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Once the video is ready, the overlay layout fades from opaque to transparent
                // over 500 ms.
                objectAnimator = ObjectAnimator.ofFloat(myconstraintLayout, "alpha", 1f, 0f);
                objectAnimator.setDuration(500);
                objectAnimator.start();
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                    }
                });
            }
        });

        roomLiveVideoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each accepted tap builds a new MediaController and replaces the previous one on
                // the video view.
                if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
                    lastClickTime = System.currentTimeMillis();
                    mediaController = new MediaController(SeeTheReplayActivity.this);
                    roomLiveVideoview.setMediaController(mediaController);
                    mediaController.show();
                }
            }
        });
    }

    @OnClick(R.id.tv_roomBrack)
    public void onViewClicked() {
        if (tvRoomBrack.getVisibility() != 1) {
            StatisticsScreen = 0;
            // Set before finish so the onPause triggered by finishing skips its own quit report.
            WHETHERSTATISTICS = true;
            long videoTie = TimeUtil.getStringDate() - startvideoTime;
            SensorsDataEvent.initDataStatistics(ActionType.QUITREPLAY, videoTie);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatisticsScreen = 0;
        WHETHERSTATISTICS = true;
        long videoTie = TimeUtil.getStringDate() - startvideoTime;
        SensorsDataEvent.initDataStatistics(ActionType.QUITREPLAY, videoTie);
        finish();
    }
    @Override
    public boolean isEyeCareOpenSupport() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (roomLiveVideoview != null) {
            roomLiveVideoview.suspend();
            roomLiveVideoview = null;
            if (mediaController != null) {
                mediaController.removeAllViews();
            }
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // stopTimer also saves the watched count to MMKV when the timer is still running.
        stopTimer();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The view may already be null here because onDestroy clears it.
        if (roomLiveVideoview == null)
            return;
        if (roomLiveVideoview.isPlaying()) {
            roomLiveVideoview.stopPlayback();
        }

    }
    private int cont;
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (roomLiveVideoview.isPlaying()) {
            roomLiveVideoview.pause();
        }
        // The position is saved under key "int" so a later onResume can seek back to it after
        // onStop has stopped playback.
        int position = roomLiveVideoview.getCurrentPosition();
        editor.putInt("int", position);
        editor.commit();
        // Skipped after an explicit exit, which has already reported the quit.
        if (!WHETHERSTATISTICS) {
            long videoTie = TimeUtil.getStringDate() - startvideoTime;
            SensorsDataEvent.initDataStatistics(ActionType.QUITREPLAY, videoTie);
        }
        // Disposing keeps startvideo, so the next startTimer carries on from the same count.
        stopTimer();
    }

    public void startTimer() {
        // Emits startvideo + 1 after 1000 ms, then adds 1 every 1000 ms, so the watch count
        // carries on across pause and resume without repeating a value.
        mTimerDisposable = Observable.intervalRange(startvideo + 1, Integer.MAX_VALUE, 1000, 1000,
                TimeUnit.MILLISECONDS).compose(RxUtil.netUI()).subscribe(aLong -> {
            startvideo = aLong;
            finishBearCoinTask();
        });
    }

    public void stopTimer() {
        // Only a live timer is disposed and saved, so onPause followed by onDestroy writes the
        // count just once.
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
            MMKVUtil.getInstance().putLong("videoTimeSee", startvideo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The first resume only calls resume, since initView already started playback; later
        // resumes hide the overlay, seek to the saved position and restart the video if it is not
        // playing.
        cont++;
        if (cont == 1) {
            roomLiveVideoview.resume();
        } else {
            myconstraintLayout.setVisibility(View.GONE);
            int position = sharedPreferences.getInt("int", 0);
            roomLiveVideoview.seekTo(sharedPreferences.getInt("int", 1));
            if (!roomLiveVideoview.isPlaying()) {
                roomLiveVideoview.resume();
                roomLiveVideoview.start();
            }
        }
        StatisticsScreen++;
        // Statistics restart from the second resume on, and each restart sends a new enter event
        // and resets startvideoTime.
        if (StatisticsScreen != 1) {
            initDataStatistics();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
