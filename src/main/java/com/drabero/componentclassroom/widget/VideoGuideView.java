/*
 * Shows a guide overlay that plays a raw Lottie animation in the video view and, when the
 * animation starts, optional audio through a lazily created MediaPlayerManager. The guide ends
 * through VideoGuideLister.closeVideoGuide with the current lottieType, either when the close text
 * is tapped or when showing the animation throws. Register the listener before showing: without
 * one, tapping close neither pauses the audio nor reports. destroyGudie pauses and releases the
 * audio player, and pauseGudieMediaPlayer only pauses it.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;

/**
 * 操作引导
 */
public class VideoGuideView extends RelativeLayout {

    private LottieAnimationView lottieCourseBottomView;
    private LottieAnimationView lottieCourseVideoView;
    private TextView tvCourseClose;
    private Context mContext;
    private int lottieType; // 1.双击暂停 2.亮度seek
    private MediaPlayerManager guidMediaPlayerManager;
    private VideoGuideLister videoGuideLister;

    public VideoGuideView(Context context) {
        this(context, null);
    }

    public VideoGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // With this as root the layout is attached directly, so the returned view is this layout
        // itself and the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.room_course_guide, this);
        lottieCourseBottomView = view.findViewById(R.id.lottie_course_bottom_view);
        lottieCourseVideoView = view.findViewById(R.id.lottie_course_video_view);
        tvCourseClose = view.findViewById(R.id.tv_course_close);
        initLister();
    }

    private void initLister() {
        // findViewById returns null when the inflated layout lacks the id, so the listener is
        // skipped in that case.
        if (null != tvCourseClose) {
            tvCourseClose.setOnClickListener(view -> {
                if (null != videoGuideLister) {
                    if (null != guidMediaPlayerManager) {
                        guidMediaPlayerManager.pause();
                    }
                    videoGuideLister.closeVideoGuide(lottieType);
                }
            });
        }
    }

    public void showVideoGuid(int rawId, String audioString, int lottieType) {
        // Stored before the animation is tried, so both the close tap and the failure path report
        // this call's type.
        this.lottieType = lottieType;
        try {
            LottieAnimatorUtil.showLottieByRaw(lottieCourseVideoView, rawId, false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                @Override
                public void onAnimationStart() {
                    // A null or empty audio string shows the animation silently; otherwise one
                    // player is created on first use and reused by later calls.
                    if (!TextUtils.isEmpty(audioString)) {
                        if (null == guidMediaPlayerManager) {
                            guidMediaPlayerManager = new MediaPlayerManager();
                        }
                        guidMediaPlayerManager.setOnPlayListener(null);
                        guidMediaPlayerManager.play(mContext, audioString);
                    }
                }

                @Override
                public void onAnimationEnd() {

                }
            });
        } catch (Exception e) {
            // Records a flag chosen by type: 1 sets videoDoublePause, any other value, such as 2,
            // sets videoLightAndSeek; only exceptions thrown by the showLottieByRaw call itself
            // land here.
            if (lottieType == 1) {
                MMKVUtil.getInstance().putBoolean("videoDoublePause", true);
            } else {
                MMKVUtil.getInstance().putBoolean("videoLightAndSeek", true);
            }
            if (null != videoGuideLister) {
                videoGuideLister.closeVideoGuide(lottieType);
            }
        }
    }

    public void destroyGudie() {
        if (null != guidMediaPlayerManager) {
            guidMediaPlayerManager.pause();
            guidMediaPlayerManager.release();
        }
    }

    public void pauseGudieMediaPlayer() {
        if (null != guidMediaPlayerManager) {
            guidMediaPlayerManager.pause();
        }
    }

    public void setVideoGuideLister(VideoGuideLister videoGuideLister) {
        this.videoGuideLister = videoGuideLister;
    }

    public interface VideoGuideLister {
        void closeVideoGuide(int lottieType);
    }
}
