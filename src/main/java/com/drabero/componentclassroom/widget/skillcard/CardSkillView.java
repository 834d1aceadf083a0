/*
 * Shows one card step of a course player: a background image, a tappable card image placed over
 * it, a speaker button that plays the step's narration, and an optional skip button. setData loads
 * the images and waits for the first layout before placing the card. It also starts the narration
 * through clickTrumpet. A tap on the card pauses audio, reports a correct choice to mListener and
 * tears the view down through destoryView. The isPlayVideo flag and mediaPlayerManager are shared
 * by every audio path: narration starts only while the flag is true and the manager exists, and
 * playback end, error, pause and resume set the flag back to true.
 */
package com.drabero.componentclassroom.widget.skillcard;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.drabero.component.util.CoursePlayerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.coursewares.CoursewaresDetailActivity;
import com.drabero.componentclassroom.impl.ILottiePlayerListener;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.ZonesBean;
import com.drabero.componentclassroom.ui.activity.CoursePlayerActivity;
import com.drabero.componentclassroom.widget.BaseQuestionView;
import com.drabero.componentclassroom.widget.CoursePlayerBarView;
import com.drabero.componentclassroom.widget.dialog.SkipGamesDialog;
import com.drabero.componentclassroom.widget.puzzle.ImageUtil;

public class CardSkillView extends BaseQuestionView<CoursePlayStepBean.StepsBean> implements ILottiePlayerListener {

    CoursePlayerBarView courseplayBar;
    ImageView ivSkillBg;
    FrameLayout flInPiece,
            flScardVideo;
    private CoursePlayStepBean.StepsBean mData;
    private Context mContext;
    private View rootView;
    private ImageView trumpet;
    private String mRootPath;
    /**
     * True while narration may be started; clickTrumpet clears it, so repeated taps during
     * playback are ignored until playCompleted, onPause or onResume sets it again.
     */
    private boolean isPlayVideo = true;
    private AnimationDrawable animationDrawable;
    private MediaPlayerManager mediaPlayerManager;

    private ImageView iv_game_skip;

    public CardSkillView(@NonNull Context context, String rootPath) {
        super(context);
        mContext = context;
        mRootPath = rootPath;
        initView();
        // The context must be a CoursewaresDetailActivity or a CoursePlayerActivity, since any
        // other type fails the cast. Registering this view lets that activity call playered to
        // start the narration.
        if (mContext instanceof CoursewaresDetailActivity) {
            ((CoursewaresDetailActivity) mContext).setLottiePlayerListener(this);
        } else {
            ((CoursePlayerActivity) mContext).setLottiePlayerListener(this);
        }
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view, so rootView.findViewById and the
        // plain findViewById used for iv_game_skip search the same tree.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.room_include_class_cardskill, this, true);
        ivSkillBg = rootView.findViewById(R.id.iv_skill_bg);
        flInPiece = rootView.findViewById(R.id.fl_in_piece);
        flScardVideo = rootView.findViewById(R.id.fl_scard_video);
        courseplayBar = rootView.findViewById(R.id.courseplay_bar);
        trumpet = rootView.findViewById(R.id.my_trumpet);
        iv_game_skip = findViewById(R.id.iv_game_skip);
        flScardVideo.setVisibility(View.GONE);
        // The manager is created before setTitle and initListener run, because the click handlers
        // they install read it.
        mediaPlayerManager = new MediaPlayerManager();
        setTitle();
        initListener();
    }

    private void initListener() {
        trumpet.setOnClickListener(v -> clickTrumpet());
        iv_game_skip.setOnClickListener(v -> {
            // Confirming the dialog tells the listener to skip the game, then pauses and releases
            // the audio player; mData must already be set by setData before the skip button is
            // tapped.
            SkipGamesDialog dialog = new SkipGamesDialog(getContext(), 1, mData.getScene());
            dialog.show();
            dialog.setDialogClick(() -> {
                if (mListener != null) {
                    mListener.onSkipGame();
                }
                releasePlayManager();
            });
        });
    }

    private void releasePlayManager() {
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pause();
            mediaPlayerManager.release();
        }
    }

    private void setTitle() {
        if (courseplayBar != null) {
            courseplayBar.setBarBgColor(0);
            courseplayBar.setBackImage(R.mipmap.public_icon_back_round);
            courseplayBar.setRightGoldViewVisibility(View.GONE);
            courseplayBar.setBalance(MMKVUtil.getInstance().getInt("bearbi"));
            trumpet.setOnClickListener(v->{
                if(mediaPlayerManager != null && !mediaPlayerManager.isPlaying()) {
                    startAudioAnimation();
                    mediaPlayerManager.pause();
                    clickTrumpet();
                }
            });
        }
    }

    @Override
    public void setData(CoursePlayStepBean.StepsBean data) {
        // mData is stored even when null, but nothing else runs for a null step.
        mData = data;
        if (data != null) {
            if (mData.isSkip()) {
                iv_game_skip.setVisibility(View.VISIBLE);
            } else {
                iv_game_skip.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.getBackground())
            ) {
                // The background is resolved against CoursePlayerUtil.getPath(), while the card
                // image and the narration are resolved against mRootPath.
                Glide.with(getContext()).load(CoursePlayerUtil.getPath() + data.getBackground()).into(ivSkillBg);
            }
            try {


                // Placement waits for layout so that getHeight() inside the callback returns this
                // view's measured height. The listener removes itself first, so the card is added
                // once per setData call.
                ivSkillBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        ivSkillBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (!TextUtils.isEmpty(data.getCardBgPath())) {
                            ZonesBean zonesBean=new ZonesBean();
                            zonesBean.setRect(data.getRect());
                            zonesBean.setImage(data.getCardBgPath());
                            // Wraps the step's rect and card image in a ZonesBean; ImageUtil turns
                            // that zone into an ImageView sized from the step's ratio, mRootPath
                            // and the current view height.
                            ImageView imageView = ImageUtil.zoneToScreenImageView(mContext ,zonesBean,Double.valueOf(data.getRatio()), mRootPath, getHeight());
                            flInPiece.addView(imageView);
                            if (imageView != null) {
                                setRightAnswerView(imageView);
                            }
                            imageView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Timing and narration are stopped before the choice is
                                    // reported, so neither keeps running behind the next step.
                                    cancelTiming();
                                    if (mediaPlayerManager != null) {
                                        mediaPlayerManager.pause();
                                    }
                                    if (mListener != null) {
                                        //没有结束视频但有结束音频时，允许点击屏幕
                                        if (TextUtils.isEmpty(mData.getEndVideo()) && !TextUtils.isEmpty(mData.getEndAudio())) {
                                            setAllowScreenViewClick(true);
                                        }
                                        // Reports choice index 0 with answerNumber and the step's
                                        // video. The end audio is passed as an empty string when
                                        // it is missing; for example, a null end audio gives ""
                                        // because TextUtils.isEmpty(null) is true.
                                        mListener.onRightChoose(0, answerNumber, mData.getVideo(), TextUtils.isEmpty(mData.getEndAudio()) ? "" : mData.getEndAudio());
                                        // destoryView releases and nulls the player, so later
                                        // trumpet taps and clickTrumpet calls do nothing.
                                        destoryView();
                                    }
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                // Only a failure while registering the layout listener lands here; the step is
                // then reported as a correct choice with empty video and audio paths.
                if (mediaPlayerManager != null) {
                    mediaPlayerManager.pause();
                }
                if (mListener != null) {
                    mListener.onRightChoose(0, answerNumber, "", "");
                }
            }

            // Narration starts right away and does not wait for the card to be placed.
            clickTrumpet();
        }
    }


    private void clickTrumpet() {
        // Requires mData to be set, because the audio path is built from mData.getAudioPath().
        if (isPlayVideo && mediaPlayerManager != null) {
            isPlayVideo = false;
            if (mediaPlayerManager != null) {
                mediaPlayerManager.pause();
            }
            startAudioAnimation();
            // The full path is mRootPath followed by the step's relative audio path.
            play(mContext, CardSkillView.this.mRootPath + mData.getAudioPath());
        }
    }

    private void startAudioAnimation() {
        trumpet.setImageResource(R.drawable.room_anim_choice_audio);
        // The cast requires room_anim_choice_audio to be an animation-list drawable.
        animationDrawable = (AnimationDrawable) (trumpet.getDrawable());
        // Frame 2 is also the frame that stopSoundAnimation leaves showing, so the icon starts and
        // ends on the same image.
        animationDrawable.selectDrawable(2);
        animationDrawable.start();
    }

    private void playCompleted() {
        // Runs on both completion and error, re-enabling the speaker and restarting the step timer
        // through reTiming.
        isPlayVideo = true;
        trumpet.setClickable(true);
        stopSoundAnimation();
        reTiming();
    }

    private void stopSoundAnimation() {
        if (null != animationDrawable) {
            animationDrawable.selectDrawable(2);  //停止播放时显示的图片
            animationDrawable.stop();  //停止播放动画
        }
    }

    private void play(Context context, String audioPath) {
        // Playback starts before the listener is attached. Both outcomes go to playCompleted, so
        // the flag and timer are restored even when the file fails to play.
        mediaPlayerManager.play(context, audioPath);
        mediaPlayerManager.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onPlayError() {
                playCompleted();
            }

            @Override
            public void onPlayCompleted() {
                playCompleted();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also resets isPlayVideo, so after returning the next clickTrumpet call starts
        // playback again instead of being blocked.
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pause();
        }
        cancelTiming();
        isPlayVideo = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume restarts timing but does not resume audio; narration plays again only on a
        // trumpet tap or a playered call.
        isPlayVideo = true;
        reTiming();
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    public void destoryView() {
        cancelTiming();
        stopSoundAnimation();
        // After this the manager is null, and every audio path checks for null, so the view stays
        // inert.
        if (mediaPlayerManager != null) {
            mediaPlayerManager.release();
            mediaPlayerManager = null;
        }
    }

    @Override
    public void playered() {
        clickTrumpet();
    }
}
