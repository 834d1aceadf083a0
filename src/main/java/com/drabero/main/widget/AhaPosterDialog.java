/*
 * Shows a full-screen popup that presents a poster built from a PosterBean, then lets the user
 * share a rendered image of that poster. The caller constructs it, calls setData, then show.
 * setData picks one of five in-layout panels by the bean's type, fills it, and stores the
 * analytics label, poster id and background music that later steps read. show starts an 800 ms
 * timer that loads the pop-up image and slides the panel up; after the slide, the share-button
 * breathing animation and the music start. Tapping share fills a separate off-screen layout, draws
 * it to a bitmap once the poster image loads and hands it to WechatUtils, while dismiss stops the
 * timer, the guide animation and the player.
 */
package com.drabero.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.component.model.bean.WechatShareInfo;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.Base64Object;
import com.drabero.component.util.BitmapUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.util.WechatUtils;
import com.drabero.main.R;
import com.drabero.main.model.bean.PosterBean;
import com.drabero.main.model.enums.PosterType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AhaPosterDialog extends PopupWindow {

    private Context mContext;

    private View mRootView;

    /**
     * Set by setData and read by the reveal, the share flow and the text helpers; it is null until
     * setData runs.
     */
    private PosterBean mBean;
    /**
     * The visible panel for the current poster type, chosen in initPopupPoster; it stays GONE
     * until the slide-in animation starts.
     */
    private RelativeLayout mPopupPoster;
    private MediaPlayerManager mPlayerManager;

    /**
     * Breathing animation for the share button, loaded once in initView and reused by the start
     * and cancel guide methods.
     */
    private Animation mAnimation;

    private LottieAnimationView mLottie;
    private ImageView mShareBtn;
    private View mView;

    /**
     * The analytics label, the poster id used in the QR link and the music source are written
     * together by setTypeAndId; all three stay null until setData runs.
     */
    private String poster_type;
    private String poster_id;
    private String mAudio;

    /**
     * Handle to the 800 ms reveal timer, kept so dismiss can stop a reveal that is still pending.
     */
    private Disposable mPopDisposable;
    /**
     * Background image view inside the chosen panel; its image arrives asynchronously in
     * setPopupImage.
     */
    private ImageView mPopupBg;

    /**
     * Builds the whole view tree at construction, so the window and its controls exist before
     * setData, but the poster panel is only filled by setData.
     */
    public AhaPosterDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * Inflates the layout, sizes the window to its full parent and wires the fixed controls; the
     * flowers Lottie starts here at construction, not in show.
     */
    private void initView() {
        mRootView = View.inflate(this.mContext, R.layout.main_share_poster_dialog, null);
        this.setContentView(this.mRootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.public_DialogBottomStyleAnimation);
        this.setBackgroundDrawable(null);
        // With clipping disabled the popup window may extend past the screen bounds instead of
        // being fitted inside them.
        this.setClippingEnabled(false);

        mLottie = mRootView.findViewById(R.id.lottie_view);
        mShareBtn = mRootView.findViewById(R.id.iv_desc_guide);
        mView = mRootView.findViewById(R.id.v_view);

        // Tapping the backdrop view dismisses the popup, which also releases the timer and the
        // player.
        mView.setOnClickListener(v -> dismiss());

        mLottie.setVisibility(View.VISIBLE);

        // The empty listener makes the button container clickable, so taps on it are consumed
        // there and not handled by views beneath it.
        mRootView.findViewById(R.id.ll_btn).setOnClickListener(v -> {});

        lottieAnimation();

        // Plays the poster's background music after the slide-in; released in dismiss.
        mPlayerManager = new MediaPlayerManager();

        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.main_anim_breathing);
        mShareBtn.setOnClickListener(v -> shareClick());
    }

    /**
     * Must be called before show: show reports poster_type, and the reveal needs mBean and
     * mPopupBg, both set here.
     */
    public void setData(PosterBean bean) {
        this.mBean = bean;
        initPopupPoster(bean);
    }

    /**
     * Compares the bean's type with each PosterType value; the matching branch fixes which panel
     * and background are revealed, stores the analytics label, poster id and music, and fills the
     * avatar frame, texts, avatar and time from the bean.
     */
    private void initPopupPoster(PosterBean bean) {
        if (mRootView == null) {
            return;
        }
        if (PosterType.HONOR_MEDAL.value.equals(bean.getType())) {
            mPopupPoster = mRootView.findViewById(R.id.rl_wanke_poster);
            mPopupBg = mRootView.findViewById(R.id.iv_wanke_bg);
            setTypeAndId(mContext.getString(R.string.main_wan_ke), "10004", bean.getBgm());
            setAvatarFrame(bean, mRootView.findViewById(R.id.iv_wanke_avatar_frame), R.mipmap.main_aha_poster_avatar);
            setWanKeText(bean, mRootView.findViewById(R.id.tv_wanke_name), mRootView.findViewById(R.id.tv_wanke_num));
            setView(bean, mRootView.findViewById(R.id.iv_wanke_avatar), mRootView.findViewById(R.id.tv_wanke_time));
        } else if (PosterType.EXP_START_COURSE.value.equals(bean.getType())) {
            mPopupPoster = mRootView.findViewById(R.id.rl_exp_ruxue_poster);
            mPopupBg = mRootView.findViewById(R.id.iv_exp_bg);
            setTypeAndId(mContext.getString(R.string.main_exp_course_ru), "10001", bean.getBgm());
            setAvatarFrame(bean, mRootView.findViewById(R.id.iv_exp_avatar_frame), R.mipmap.main_aha_poster_avatar);
            setExpText(bean, mRootView.findViewById(R.id.tv_exp_name), mRootView.findViewById(R.id.tv_exp_num));
            setView(bean, mRootView.findViewById(R.id.iv_exp_avatar), mRootView.findViewById(R.id.tv_exp_time));
        } else if (PosterType.SYS_START_COURSE.value.equals(bean.getType())) {
            mPopupPoster = mRootView.findViewById(R.id.rl_sys_poster);
            mPopupBg = mRootView.findViewById(R.id.iv_sys_bg);
            setTypeAndId(mContext.getString(R.string.main_sys_course_ru), "10002", bean.getBgm());
            setAvatarFrame(bean, mRootView.findViewById(R.id.iv_sys_avatar_frame), R.mipmap.main_aha_poster_avatar);
            // The system-course panel has only a name line, so null skips the number text inside
            // setWanKeText.
            setWanKeText(bean, mRootView.findViewById(R.id.tv_sys_name), null);
            setView(bean, mRootView.findViewById(R.id.iv_sys_avatar), mRootView.findViewById(R.id.tv_sys_time));
        } else if (PosterType.LEARNING_PROGRESS.value.equals(bean.getType())) {
            mPopupPoster = mRootView.findViewById(R.id.rl_progress_poster);
            mPopupBg = mRootView.findViewById(R.id.iv_progress_bg);
            setTypeAndId(mContext.getString(R.string.main_learning_progress), "10003", bean.getBgm());
            setAvatarFrame(bean, mRootView.findViewById(R.id.iv_progress_avatar_frame), R.mipmap.main_aha_poster_avatar_2);
            setProgressText(bean, mRootView.findViewById(R.id.tv_progress_name), mRootView.findViewById(R.id.tv_progress_num),
                    mRootView.findViewById(R.id.tv_progress_days), mRootView.findViewById(R.id.tv_progress_knowledge), mRootView.findViewById(R.id.tv_progress_huDong));
            // Runs after setProgressText because it restyles the text already in each view; 8 is
            // the dp size given to the last character of each count.
            setTextSpannable(8, mRootView.findViewById(R.id.tv_progress_days), mRootView.findViewById(R.id.tv_progress_knowledge), mRootView.findViewById(R.id.tv_progress_huDong));
            // The progress panel has no time text, so null skips it in setView.
            setView(bean, mRootView.findViewById(R.id.iv_progress_avatar), null);
        } else if (PosterType.AHA_INVITE.value.equals(bean.getType())) {
            mPopupPoster = mRootView.findViewById(R.id.rl_invite_poster);
            mPopupBg = mRootView.findViewById(R.id.iv_invite_bg);
            setTypeAndId(mContext.getString(R.string.main_invite_friends), "10005", bean.getBgm());
            setAvatarFrame(bean, mRootView.findViewById(R.id.iv_invite_avatar_frame), R.mipmap.main_aha_poster_avatar_3);
            setInviteText(bean, mRootView.findViewById(R.id.tv_invite_name), mRootView.findViewById(R.id.tv_invite_num));
            setView(bean, mRootView.findViewById(R.id.iv_invite_avatar), mRootView.findViewById(R.id.tv_invite_time));
        }
        // Hidden until translationAnim's start callback shows it, so the panel first appears only
        // as its slide begins.
        mPopupPoster.setVisibility(View.GONE);
        // The empty listener consumes taps on the panel so they do not fall through to views
        // beneath it.
        mPopupPoster.setOnClickListener(v -> {});
    }

    private void setTypeAndId(String poster_type, String poster_id, String audio) {
        this.poster_type = poster_type;
        this.poster_id = poster_id;
        this.mAudio = audio;
    }

    /**
     * Runs from the reveal timer; it loads the bean's pop image into the panel background and
     * starts the slide only once the image is ready, so the panel does not slide in empty. If the
     * load fails, this target does nothing and the panel stays hidden.
     */
    private void setPopupImage() {
        if (mPopupBg == null || mBean == null || mContext == null) {
            return;
        }
        Glide.with(mContext)
                .load(mBean.getPopImage())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mPopupBg.setImageDrawable(resource);

                        translationAnim();
                    }
                });
    }

    /**
     * The given default image serves as both placeholder and error image, so a missing or failed
     * frame URL still shows a frame; a null view is skipped.
     */
    private void setAvatarFrame(PosterBean bean, ImageView iv_avatar_frame, int defaultImg) {
        if (iv_avatar_frame != null) {
            Glide.with(mContext)
                    .load(bean.getAvatarFrame())
                    .placeholder(defaultImg)
                    .error(defaultImg)
                    .into(iv_avatar_frame);
        }
    }

    /**
     * Loads the head image circle-cropped, with the default user icon as placeholder and error
     * image, and sets the time text; either view may be null when a layout lacks it.
     */
    private void setView(PosterBean posterBean, ImageView imageView, TextView textView) {
        if (imageView != null) {
            Glide.with(mContext)
                    .load(posterBean.getHead())
                    .placeholder(R.mipmap.public_user_icon_bg)
                    .error(R.mipmap.public_user_icon_bg)
                    .circleCrop()
                    .into(imageView);
        }
        if (textView != null) {
            textView.setText(posterBean.getTime());
        }
    }

    /**
     * Formats the name and number strings with content1 and content2 and colors the inserted
     * value. spannableString colors from offsets 2 and 4, so these must change whenever the format
     * strings move the value.
     */
    private void setWanKeText(PosterBean posterBean, TextView textName, TextView textNum) {
        if (textName != null) {
            textName.setText(spannableString(mContext.getString(R.string.main_aha_poster_wan_ke_name, posterBean.getContent1()), posterBean.getContent1(), 2));
        }
        if (textNum != null) {
            textNum.setText(spannableString(mContext.getString(R.string.main_aha_poster_wan_ke_num, posterBean.getContent2()), posterBean.getContent2(), 4));
        }
    }

    /**
     * Same pattern as setWanKeText, coloring from offsets 0 and 1 in the experience-course
     * strings.
     */
    private void setExpText(PosterBean posterBean, TextView textName, TextView textNum) {
        if (textName != null) {
            textName.setText(spannableString(mContext.getString(R.string.main_aha_poster_exp_name, posterBean.getContent1()), posterBean.getContent1(), 0));
        }
        if (textNum != null) {
            textNum.setText(spannableString(mContext.getString(R.string.main_aha_poster_exp_num, posterBean.getContent2()), posterBean.getContent2(), 1));
        }
    }

    /**
     * Same pattern, coloring from offsets 0 and 4.
     */
    private void setInviteText(PosterBean posterBean, TextView textName, TextView textNum) {
        if (textName != null) {
            textName.setText(spannableString(mContext.getString(R.string.main_aha_poster_progress_name, posterBean.getContent1()), posterBean.getContent1(), 0));
        }
        if (textNum != null) {
            textNum.setText(spannableString(mContext.getString(R.string.main_aha_poster_invite_num, posterBean.getContent2()), posterBean.getContent2(), 4));
        }
    }

    /**
     * Name and number are colored from offsets 0 and 12. The days text also takes content2, and
     * the knowledge and interaction counts take content3 and content4; these three stay plain here
     * and are restyled later by setTextSpannable.
     */
    private void setProgressText(PosterBean posterBean, TextView textName, TextView textNum, TextView tv_days, TextView tv_knowledge, TextView tv_huDong) {
        if (textName != null) {
            textName.setText(spannableString(mContext.getString(R.string.main_aha_poster_progress_name, posterBean.getContent1()), posterBean.getContent1(), 0));
        }
        if (textNum != null) {
            textNum.setText(spannableString(mContext.getString(R.string.main_aha_poster_progress_num, posterBean.getContent2()), posterBean.getContent2(), 12));
        }
        if (tv_days != null) {
            tv_days.setText(mContext.getString(R.string.main_aha_poster_progress_days, posterBean.getContent2()));
        }
        if (tv_knowledge != null) {
            tv_knowledge.setText(mContext.getString(R.string.main_aha_poster_progress_ge, posterBean.getContent3()));
        }
        if (tv_huDong != null) {
            tv_huDong.setText(mContext.getString(R.string.main_aha_poster_progress_ci, posterBean.getContent4()));
        }
    }

    /**
     * Anchors at the bottom of the given view's window with zero offsets; because width and height
     * are MATCH_PARENT, the popup covers that window.
     */
    public void show(View view) {
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Starts the delayed reveal; the slide, the guide animation and the music all follow from
        // this timer.
        delayPopupPoster();
        // Reads poster_type, which is null unless setData ran first.
        SensorsDataEvent.addAhaPosterView(poster_type);
    }

    /**
     * Waits 800 ms on the main thread, so setPopupImage and its Glide request start on the UI
     * thread; errors are only printed.
     */
    private void delayPopupPoster() {
        mPopDisposable = Observable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    setPopupImage();
                }, throwable -> throwable.printStackTrace());
    }

    /**
     * Slides the panel from 464 dp below its resting place up to it over 1000 ms. fillAfter holds
     * the end position until the end callback clears the animation.
     */
    private void translationAnim() {
        TranslateAnimation mAnimation = new TranslateAnimation(0, 0,
                Dimensions.dip2px(464), 0);
        mAnimation.setDuration(1000);
        mAnimation.setFillAfter(true);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The panel becomes visible only when the slide starts, so it never shows at rest
                // before moving.
                if (mPopupPoster != null) {
                    mPopupPoster.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mPopupPoster != null) {
                    // Clearing the finished animation drops the fill-after transform; the panel's
                    // end offset is 0, so it stays where it is.
                    mPopupPoster.clearAnimation();
                }
                // The share guide and the music begin only after the panel has settled.
                startShareGuideAnim();
                playPosterAudio();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (mPopupPoster != null) {
            mPopupPoster.startAnimation(mAnimation);
        }
    }

    /**
     * Plays only when setData supplied a music source; a null bgm means silence.
     */
    private void playPosterAudio() {
        if (mPlayerManager != null && mContext != null && mAudio != null) {
            mPlayerManager.play(mContext, mAudio);
        }
    }

    /**
     * Starts the raw flowers Lottie and hides its view when it ends; if starting throws, the
     * exception is printed and the animation is cancelled.
     */
    private void lottieAnimation() {
        try {
            LottieAnimatorUtil.showLottieByRaw(mLottie, R.raw.main_data_scatter_flowers, false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    mLottie.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mLottie.cancelAnimation();
        }
    }

    /**
     * 开始分享引导动画
     */
    public void startShareGuideAnim() {
        if (mShareBtn == null || mAnimation == null) {
            return;
        }
        mShareBtn.startAnimation(mAnimation);
    }

    /**
     * 取消分享引导动画
     */
    public void cancelShareGuideAnim() {
        // Also called from dismiss, so the share button stops animating when the popup closes.
        if (mShareBtn == null || mAnimation == null) {
            return;
        }
        mShareBtn.clearAnimation();
    }

    /**
     * Reports the click, starts building the share image, then dismisses at once. The share work
     * continues in a Glide callback that holds its own inflated view, and dismiss does not touch
     * that request.
     */
    private void shareClick() {
        SensorsDataEvent.addAhaPosterShareClick(poster_type);
        sharePosterImage();
        dismiss();
    }

    /**
     * Builds the shared image from an off-screen layout chosen by poster type and filled with the
     * popup's helpers plus a QR code. The loading indicator shown here is hidden by
     * setAhaPosterImage when the poster image loads or fails.
     */
    private void sharePosterImage() {

        if (mBean == null || mContext == null) {
            return;
        }
        LoadingUtils.getInstance().showLoading(mContext, "生成海报中...");

        if (PosterType.HONOR_MEDAL.value.equals(mBean.getType())) {
            View view_wanke = LayoutInflater.from(mContext).inflate(R.layout.main_aha_poster_wanke, null, false);
            setWanKeText(mBean, view_wanke.findViewById(R.id.tv_name_wanke), view_wanke.findViewById(R.id.tv_num_wanke));
            setAvatarFrame(mBean, view_wanke.findViewById(R.id.iv_avatar_wanke_frame), R.mipmap.main_aha_poster_avatar);
            setView(mBean, view_wanke.findViewById(R.id.iv_avatar_wanke), view_wanke.findViewById(R.id.tv_time_wanke));
            setQrCode(view_wanke.findViewById(R.id.iv_qr_code_wanke));
            setAhaPosterImage(view_wanke, view_wanke.findViewById(R.id.iv_image_wanke));
        } else if (PosterType.EXP_START_COURSE.value.equals(mBean.getType())) {
            View view_exp = LayoutInflater.from(mContext).inflate(R.layout.main_aha_poster_exp_ruxue, null, false);
            setExpText(mBean, view_exp.findViewById(R.id.tv_name_exp), view_exp.findViewById(R.id.tv_num_exp));
            setAvatarFrame(mBean, view_exp.findViewById(R.id.iv_avatar_exp_frame), R.mipmap.main_aha_poster_avatar);
            setView(mBean, view_exp.findViewById(R.id.iv_avatar_exp), view_exp.findViewById(R.id.tv_time_exp));
            setQrCode(view_exp.findViewById(R.id.iv_qr_code_exp));
            setAhaPosterImage(view_exp, view_exp.findViewById(R.id.iv_image_exp));
        } else if (PosterType.SYS_START_COURSE.value.equals(mBean.getType())) {
            View view_sys = LayoutInflater.from(mContext).inflate(R.layout.main_aha_poster_sys_ruxue, null, false);
            setWanKeText(mBean, view_sys.findViewById(R.id.tv_name_sys), null);
            setAvatarFrame(mBean, view_sys.findViewById(R.id.iv_avatar_sys_frame), R.mipmap.main_aha_poster_avatar);
            setView(mBean, view_sys.findViewById(R.id.iv_avatar_sys), view_sys.findViewById(R.id.tv_time_sys));
            setQrCode(view_sys.findViewById(R.id.iv_qr_code_sys));
            setAhaPosterImage(view_sys, view_sys.findViewById(R.id.iv_image_sys));
        } else if (PosterType.LEARNING_PROGRESS.value.equals(mBean.getType())) {
            View view_progress = LayoutInflater.from(mContext).inflate(R.layout.main_aha_poster_learn_progress, null, false);
            setProgressText(mBean, view_progress.findViewById(R.id.tv_name_progress), view_progress.findViewById(R.id.tv_num_progress),
                    view_progress.findViewById(R.id.tv_days_progress), view_progress.findViewById(R.id.tv_knowledge_progress), view_progress.findViewById(R.id.tv_huDong_progress));
            // The last character of each count gets 11 dp here, compared with 8 dp in the popup
            // panel.
            setTextSpannable(11, view_progress.findViewById(R.id.tv_days_progress), view_progress.findViewById(R.id.tv_knowledge_progress), view_progress.findViewById(R.id.tv_huDong_progress));
            setAvatarFrame(mBean, view_progress.findViewById(R.id.iv_avatar_progress_frame), R.mipmap.main_aha_poster_avatar_2);
            setView(mBean, view_progress.findViewById(R.id.iv_avatar_progress), null);
            setQrCode(view_progress.findViewById(R.id.iv_qr_code_progress));
            setAhaPosterImage(view_progress, view_progress.findViewById(R.id.iv_image_progress));
        } else if (PosterType.AHA_INVITE.value.equals(mBean.getType())) {
            View view_invite = LayoutInflater.from(mContext).inflate(R.layout.main_aha_poster_invite, null, false);
            setInviteText(mBean, view_invite.findViewById(R.id.tv_name_invite), view_invite.findViewById(R.id.tv_num_invite));
            setAvatarFrame(mBean, view_invite.findViewById(R.id.iv_avatar_invite_frame), R.mipmap.main_aha_poster_avatar_3);
            setView(mBean, view_invite.findViewById(R.id.iv_avatar_invite), view_invite.findViewById(R.id.tv_time_invite));
            setQrCode(view_invite.findViewById(R.id.iv_qr_code_invite));
            setAhaPosterImage(view_invite, view_invite.findViewById(R.id.iv_image_invite));
        }
    }

    /**
     * Loads the bean's poster image into the off-screen layout, then measures the unattached view
     * and draws it to a bitmap of its measured size. That bitmap is passed to WechatUtils with
     * scene 1.
     */
    private void setAhaPosterImage(View mView, ImageView shareImage) {
        Glide.with(mContext)
                .load(mBean.getPosterImage())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        LoadingUtils.getInstance().dissmiss();
                        shareImage.setImageDrawable(resource);
                        // The layout was never attached to a window, so it is measured here with
                        // UNSPECIFIED specs; this lets it take its content size, and
                        // getMeasuredWidth and getMeasuredHeight then supply the bitmap's
                        // dimensions.
                        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        WechatShareInfo shareInfo = new WechatShareInfo();
                        shareInfo.setScence(1);
                        Bitmap bitmap = BitmapUtil.convertViewToBitmap(mView, mView.getMeasuredWidth(), mView.getMeasuredHeight());
                        shareInfo.setBitmap(bitmap);
                        WechatUtils.getInstance(mContext).shareToWechatImage(shareInfo);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure only the loading indicator is hidden, and nothing is shared.
                        LoadingUtils.getInstance().dissmiss();
                    }
                });
    }

    /**
     * Colors content.length() characters starting at index font. Example: string "Hi abc!",
     * content "abc" and font 3 color indices 3 to 5, the "abc". The range must fit inside string,
     * or setSpan throws.
     */
    private SpannableString spannableString(String string, String content, int font) {
        SpannableString ss = new SpannableString(string);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.public_c_f8725f)), font, content.length() + font, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * First tries to decode qrCodeString() as a Base64 image. When that returns null or throws,
     * the same string is rendered as a 140 by 140 code bitmap instead.
     */
    private void setQrCode(ImageView imageView) {
        Bitmap bitmap;
        try {
            bitmap = Base64Object.base64ToBitmap(qrCodeString());
            if (bitmap == null) {
                bitmap = BitmapUtil.createBarcode(qrCodeString(), 140, 140);
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            bitmap = BitmapUtil.createBarcode(qrCodeString(), 140, 140);
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * For each view, enlarges every character except the last by 1.5x, and sets the last character
     * to font dp in its own color. Example: "15d" (length 3) gets 1.5x on indices 0 and 1, and
     * font dp plus color on index 2. Each text needs at least one character, or setSpan gets a
     * negative start.
     */
    private void setTextSpannable(int font, TextView... textViews) {
        for (TextView textView : textViews) {
            SpannableString spannableString = new SpannableString(textView.getText());
            spannableString.setSpan(new RelativeSizeSpan(1.5f), 0,
                    textView.getText().length() - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new AbsoluteSizeSpan(font, true),
                    textView.getText().length() - 1,
                    textView.getText().length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.public_c_b05e2d));
            spannableString.setSpan(
                    foregroundSpan,
                    textView.getText().length() - 1,
                    textView.getText().length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spannableString);
        }
    }

    /**
     * Builds the QR link from the current user's id, a fixed channel id and the poster id set by
     * setTypeAndId, so setData must have run before sharing.
     */
    private String qrCodeString() {
        return "https://poster-host.example" +
                "/h5/fortyNine/fortyNineExperienceD?" +
                "sendId=" + UserManager.getInstance().getUserEntity().getId() +
                "&channelId=" + "2842" +
                "&poster_id=" + poster_id;
    }


    /**
     * Dismisses the window first, then stops the guide animation and disposes any pending reveal
     * timer, so a closed popup does not later load and slide. It then releases the player.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        cancelShareGuideAnim();
        if (mPopDisposable != null) {
            mPopDisposable.dispose();
        }
        if (mPlayerManager != null) {
            mPlayerManager.release();
        }
    }
}
