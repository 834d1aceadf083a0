/*
 * Wraps the chat screen from the chat library with an eye-care overlay. The overlay is a
 * full-window frame laid over the content, and its tint follows the stored IS_EYE_CARE_OPEN flag.
 * onCreate builds the overlay and applies the flag once. onRestart reads the flag again, so a
 * change made while the screen was stopped shows on return. openEye and closeEye also recolor the
 * status bar to match the overlay.
 */
package com.drabero.main.ui.app;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.drabero.component.util.AppUtils;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.StatusBarUtil;
import com.sobot.chat.conversation.SobotChatActivity;

public class MySobotChatActivity extends SobotChatActivity {

    /**
     * Created in initEye after super.onCreate; openEye and closeEye do nothing while it is still
     * null.
     */
    private FrameLayout eyeCareView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEye();
    }

    private void initEye() {
        //全局黄色half透明蒙版
        eyeCareView = new FrameLayout(this);
        boolean is_eye_care_open = MMKVUtil.getInstance().getBoolean("IS_EYE_CARE_OPEN");
        if (is_eye_care_open) {
            openEye();
        } else {
            closeEye();
        }

        WindowManager.LayoutParams attrs = new WindowManager.LayoutParams();
        // The overlay must not take focus or touches, so all input passes through to the chat
        // views beneath it.
        attrs.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Added after its color has been chosen, so the overlay appears already tinted.
        getWindow().addContentView(eyeCareView, attrs);
    }

    /**
     * 护眼模式
     */
    protected void openEye() {
        if (eyeCareView != null) {
            // The status bar and the overlay get the same filter color, so both regions show one
            // tint.
            StatusBarUtil.setColor(this, AppUtils.getFilterColor(30), 0);
            eyeCareView.setBackgroundColor(AppUtils.getFilterColor(30));
        }
    }

    @SuppressLint("ResourceAsColor")
    protected void closeEye() {
        if (eyeCareView != null) {
            StatusBarUtil.setColor(this, getResources().getColor(android.R.color.white), 0);
            // A transparent overlay leaves the content unchanged while staying in the window,
            // ready for the next openEye.
            eyeCareView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reading the flag here picks up a change made on another screen before this one comes
        // back.
        boolean is_eye_care_open = MMKVUtil.getInstance().getBoolean("IS_EYE_CARE_OPEN");
        if (is_eye_care_open) {
            openEye();
        } else {
            closeEye();
        }
    }
}
