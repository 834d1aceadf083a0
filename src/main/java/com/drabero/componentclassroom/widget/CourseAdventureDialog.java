/*
 * Shows a full-screen result dialog with a scaling frame, four Lottie animations, a voice clip and
 * two buttons, retry and next. Construction builds a separate inner Dialog that holds the layout
 * and is the one actually displayed; it configures that window and starts the audio right away.
 * showDialog shows the inner dialog and starts the frame scale and the Lottie playback. A button
 * click stops the animations, reports the choice through CourseAdventureClickLister and closes.
 * Closing and cancelling both release the media player, and cancelling also finishes the owning
 * Activity.
 */
package com.drabero.componentclassroom.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.luck.picture.libs.tools.DoubleUtils;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class CourseAdventureDialog extends Dialog implements View.OnClickListener {

    /**
     * The dialog that is shown and dismissed; the outer Dialog only receives dismiss() in
     * closeDialog.
     */
    private Dialog mDialog;

    /**
     * Used as the window context and finished when the inner dialog is cancelled.
     */
    private Activity mContext;

    /**
     * Created lazily in startMediaPlay; paused and released on cancel or close.
     */
    private MediaPlayerManager mPlayerManager;

    private RelativeLayout rlAdventureKuang;
    private LottieAnimationView laAdventureCaidai, laAdventureLight, laAdventureXing, laAdventureIcon;
    private ImageView roomAdventureRetry;
    ImageView roomAdventureNext;
    private Animation animation1, animationNext;

    private CourseAdventureClickLister courseAdventureClickLister;

    public CourseAdventureDialog(@NonNull Activity context) {
        super(context);
        mContext = context;
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext);
        mDialog.setContentView(R.layout.room_dialog_class_adventure);

        // Touching outside does not cancel the inner dialog, so a cancel, and the Activity finish
        // it triggers, comes from the back key or a cancel() call.
        mDialog.setCanceledOnTouchOutside(false);
        laAdventureCaidai =  mDialog.findViewById(R.id.la_adventure_caidai);
        laAdventureLight =  mDialog.findViewById(R.id.la_adventure_light);
        laAdventureXing =  mDialog.findViewById(R.id.la_adventure_xing);
        laAdventureIcon =  mDialog.findViewById(R.id.la_adventure_icon);
        rlAdventureKuang =  mDialog.findViewById(R.id.rl_adventure_kuang);
        roomAdventureRetry =  mDialog.findViewById(R.id.room_adventure_retry);
        roomAdventureNext =  mDialog.findViewById(R.id.room_adventure_next);

        // Sets the flag on the outer dialog, not on the inner one that showDialog displays.
        setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Any exception while adjusting the window is only logged, and setup continues after
            // the block.
            try {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.getDecorView().setBackgroundColor(Color.BLACK);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                // From Android P, short-edges cutout mode lets the content extend into the display
                // cutout, and the layout flags let it draw behind the system bars.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    //android p版本异形屏问题
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(lp);
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                window.setAttributes(attributes);
            } catch (Exception e) {
                LoggerUtil.e("dialog>>>>>>>error>>");
            }

        }
        // No dimming behind the window, transparent background and full-screen size, applied after
        // the attribute block.
        window.setDimAmount(0f);
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent)));

        // Grows the frame from 30% to full size about its own centre.
        animation1 = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Breathing animation for the next button, started only after the frame animation ends.
        animationNext = AnimationUtils.loadAnimation(mContext, R.anim.adventure_anim_breathing);
        // Cancelling stops and releases the audio, then finishes the Activity.
        mDialog.setOnCancelListener(dialog -> {
            if (mPlayerManager != null) {
                mPlayerManager.pause();
                mPlayerManager.release();
            }
            mContext.finish();
        });
        roomAdventureRetry.setOnClickListener(this);
        roomAdventureNext.setOnClickListener(this);
        // Audio starts during construction, before showDialog is called.
        startMediaPlay();

    }

    private void startMediaPlay() {
        if (mPlayerManager == null) {
            mPlayerManager = new MediaPlayerManager();
            mPlayerManager.setOnPlayListener(null);
        }
        // The path joins the raw resource path prefix with the resource's integer id.
        mPlayerManager.play(mContext, FileUtil.getRawPath(mContext) + R.raw.tiaozhanchenggong_peiyin);
    }

    @Override
    public void onClick(View v) {
        // Clicks that DoubleUtils reports as a fast double click are ignored entirely.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        // Animations stop before the listener runs; closeDialog then stops them again and releases
        // the audio.
        stopAnimation();
        if (id == R.id.room_adventure_retry) {
            if (courseAdventureClickLister != null) {
                courseAdventureClickLister.clickAdventureRetry();
            }

        } else if (id == R.id.room_adventure_next) {
            if (courseAdventureClickLister != null) {
                courseAdventureClickLister.clickAdventureNext();
            }
        }
        // Closes for either button, and also for any other view id.
        closeDialog();

    }

    private void shwoBgAnimation() {
        // One-second scale, played once, keeping the full-size end state.
        animation1.setDuration(1000);
        //设置动画结束后保留结束状态
        animation1.setFillAfter(true);
        //设置动画执行次数
        animation1.setRepeatCount(0);
        rlAdventureKuang.startAnimation(animation1);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 500 ms after the frame finishes scaling, the next button starts breathing on the
                // main thread; timer errors are swallowed.
                Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {//开始按钮呼吸动画
                            roomAdventureNext.startAnimation(animationNext);
                        }, throwable -> {
                        });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void showDialog() {
        // Showing again while already visible does nothing, so the animations are not restarted.
        if (mDialog != null && !mDialog.isShowing()) {
            try {
                mDialog.show();
                shwoBgAnimation();
                showLottile();
            } catch (Exception e) {
                LoggerUtil.e(e.toString());
            }
        }
    }

    private void showLottile() {
        try {

            // laAdventureCaidai, laAdventureLight and laAdventureXing each get one raw animation,
            // started together; only laAdventureLight is passed true as the third argument.
            LottieAnimatorUtil.showLottieByRaw(laAdventureCaidai, R.raw.adventure_caidai, false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {

                }
            });
            LottieAnimatorUtil.showLottieByRaw(laAdventureLight, R.raw.adventure_light, true, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {

                }
            });
            LottieAnimatorUtil.showLottieByRaw(laAdventureXing, R.raw.adventure_five_xing, false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {

                }
            });

            LottieAnimatorUtil.showLottieByRaw(laAdventureIcon, R.raw.adventure_icon, false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                @SuppressLint("CheckResult")
                @Override
                public void onAnimationEnd() {
                    // 400 ms after the first icon animation ends, the same view switches to
                    // adventure_icon_no, passed true like the light animation.
                    Observable.timer(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> LottieAnimatorUtil.showLottieByRaw(laAdventureIcon, R.raw.adventure_icon_no, true, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                        @Override
                        public void onAnimationStart() {

                        }

                        @Override
                        public void onAnimationEnd() {

                        }
                    }));
                }
            });


        } catch (Exception e) {
            // A failure here is only printed; the dialog stays shown.
            e.printStackTrace();
        }
    }

    public void closeDialog() {
        // Does nothing unless the inner dialog is showing, so a second call does not release the
        // player again.
        if (mDialog != null && mDialog.isShowing()) {
            stopAnimation();
            if (mPlayerManager != null) {
                mPlayerManager.pause();
                mPlayerManager.release();
            }
            // Dismissed rather than cancelled, so the cancel listener does not run and the
            // Activity is not finished.
            mDialog.dismiss();
            dismiss();
        }

    }

    private void stopAnimation() {
        if (animation1 != null && animationNext != null) {
            animation1.cancel();
            animationNext.cancel();
        }
        // Clearing the frame's animation also drops the scale it kept after ending.
        rlAdventureKuang.clearAnimation();
        laAdventureLight.cancelAnimation();
        laAdventureCaidai.cancelAnimation();
        laAdventureIcon.cancelAnimation();
        laAdventureXing.cancelAnimation();

    }

    public void setCourseAdventureClickLister(CourseAdventureClickLister courseAdventureClickLister) {
        this.courseAdventureClickLister = courseAdventureClickLister;
    }

    /**
     * Told which button was pressed; called before the dialog closes.
     */
    public interface CourseAdventureClickLister {

        void clickAdventureRetry();

        void clickAdventureNext();
    }

}
