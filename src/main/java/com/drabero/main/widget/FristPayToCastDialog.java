/*
 * Shows a promotional dialog fragment that plays a Lottie animation from a JSON string and then
 * reveals a pulsing join button. getInstance packs the JSON, an amount and a URL into the
 * arguments; initView finds the views, and initData reads the arguments, starts the animation and
 * sets the click handlers. The join button opens the URL through Router, notifies an optional
 * ClickJoinInterface and dismisses; the close button and onDestroy both clear the pulse animation.
 */
package com.drabero.main.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.widget.BaseDialogFragment;
import com.drabero.main.R;
import com.drabero.modulehybird.webview.Router;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class FristPayToCastDialog extends BaseDialogFragment {
    private ImageView ivDialogClose;
    private LottieAnimationView ivDialogImg;
    ImageView ivDialogJoin;
    Animation animation;
    private ClickJoinInterface clickJoinInterface;

    public static FristPayToCastDialog getInstance(String lottieJson, int introduceMoney, String introduceUrl) {

        FristPayToCastDialog fristPayToCastDialog = new FristPayToCastDialog();

        Bundle bundle = new Bundle();
        bundle.putString("lottieJson", lottieJson);
        bundle.putInt("introduceMoney", introduceMoney);
        bundle.putString("introduceUrl", introduceUrl);

        fristPayToCastDialog.setArguments(bundle);

        return fristPayToCastDialog;
    }

    @Override
    protected int setLayout() {
        return R.layout.main_dialog_frist_pay;
    }

    @Override
    protected void initView(View view) {
        onBack = true;

        ivDialogClose = view.findViewById(R.id.iv_dialog_close);
        ivDialogImg = view.findViewById(R.id.la_dialog_lottie);
        ivDialogJoin = view.findViewById(R.id.iv_dialog_join);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // With no arguments or an empty JSON string the method returns early, so no animation
        // plays and neither button gets a click listener.
        if (bundle == null) {
            return;
        }
        String lottieJson = bundle.getString("lottieJson");
        int introduceMoney = bundle.getInt("introduceMoney");
        String introduceUrl = bundle.getString("introduceUrl");

        if (TextUtils.isEmpty(lottieJson)) {
            return;
        }

        try {
            LottieAnimatorUtil.showLottieByJsonStr(ivDialogImg, lottieJson, false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    //邀请按钮显示
                    ivDialogJoin.setVisibility(View.VISIBLE);
                    // The join button only appears once the Lottie animation ends; the breathing
                    // animation is started directly and again from a main-thread timer.
                    animation = AnimationUtils.loadAnimation(mContent, R.anim.main_anim_breathing);
                    Observable.timer(50, TimeUnit.MICROSECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
                                ivDialogJoin.startAnimation(animation);
                            },
                            throwable -> {
                                //Do Nothing
                            });

                    startInviteGoAnim();
                }
            });


        } catch (Exception e) {
            // If building the animation throws, it is cancelled and onAnimationEnd never reveals
            // the join button; the close listener below is still attached.
            e.printStackTrace();
            ivDialogImg.cancelAnimation();
        }


        ivDialogClose.setOnClickListener(view -> {
            cannelInviteGoAnim();
            dismiss();
        });
        ivDialogJoin.setOnClickListener(view -> {
            // The amount is passed as text along with the title and URL; the callback runs before
            // the dialog is dismissed.
            Router.getInstance().handleWebUrl(getActivity(), "邀请", introduceUrl, String.valueOf(introduceMoney));
            if (clickJoinInterface != null) {
                clickJoinInterface.clickJoin();
            }

            cannelInviteGoAnim();
            dismiss();
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cannelInviteGoAnim();
    }


    public void startInviteGoAnim() {
        // animation is only set after the Lottie animation ends, so before that both starting and
        // cancelling do nothing.
        if (animation != null && ivDialogJoin != null) {
            ivDialogJoin.startAnimation(animation);
        }
    }

    public void cannelInviteGoAnim() {
        if (animation != null && ivDialogJoin != null) {
            ivDialogJoin.clearAnimation();
        }
    }

    public void setClickJoinInterface(ClickJoinInterface clickJoinInterface) {
        this.clickJoinInterface = clickJoinInterface;
    }

    public interface ClickJoinInterface {
        void clickJoin();
    }
}
