/*
 * Keeps a LinearLayout filled with copies of a template TextView, driven by a Handler whose
 * message 0 adds a copy and reposts itself. The LayoutTransition installed by
 * setBulletChatAnimation watches each appearing child and, based on the child count, posts message
 * 1 to fade the oldest child or message 2 to remove it. Callers set it up in order: setActivity
 * creates the handler, setView supplies the container and template, setBulletChatAnimation
 * installs the transition, and onResume and onPause start and stop the add loop.
 */
package com.drabero.componentclassroom.control;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Process-wide singleton that adds a copy of the bullet-chat view to a container every 2 s, fading
 * out and removing the oldest child.
 */
public class TvShowAnimationControl {
    private Activity mActivity;
    /**
     * Counts additions modulo 4, so it always reads 0 to 3; it is not the number of children.
     */
    private volatile int count = 0;
    private LayoutTransition mTransition = new LayoutTransition();
    private LinearLayout mContainLayout;
    private TextView mButtetChat;
    private NoLeakHandler mNoLeakHandler;

    private static class TvShowAnimationControlHolder {
        /**
         * Created on first access to getInstance through the holder class, which the JVM
         * initialises once.
         */
        private static final TvShowAnimationControl INSTANCE = new TvShowAnimationControl();
    }

    public static TvShowAnimationControl getInstance() {
        return TvShowAnimationControl.TvShowAnimationControlHolder.INSTANCE;
    }

    /**
     * Each call replaces the handler, which binds to the looper of the calling thread, so this
     * must run on a thread with a looper, normally the main thread. Messages already queued on an
     * earlier handler still run on that one.
     */
    public TvShowAnimationControl setActivity(Activity activity) {
        this.mActivity = activity;
        mNoLeakHandler = new NoLeakHandler(mActivity);
        return this;
    }

    public TvShowAnimationControl setView(LinearLayout containLayout, TextView buttetChat) {
        this.mContainLayout = containLayout;
        this.mButtetChat = buttetChat;
        return this;
    }

    public void setBulletChatAnimation() {
        if (mContainLayout == null)
            return;
        // LayoutTransition replaces the null target with each child being added.
        ObjectAnimator appearing = ObjectAnimator.ofFloat(null, "alpha", 0, 1);
        appearing.addListener(new ObjectAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The count already includes the child being added, so adding the fourth child
                // starts fading the oldest.
                if (mContainLayout.getChildCount() == 4) {
                    mNoLeakHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal waits for the end of an appearing animation while five children are
                // present.
                if (mContainLayout.getChildCount() == 5) {
                    mNoLeakHandler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mTransition.setAnimator(LayoutTransition.APPEARING, appearing);
        //DISAPPEARING标识移除视图时的过渡
        ObjectAnimator changeIn = ObjectAnimator.ofPropertyValuesHolder((Object) null,
                PropertyValuesHolder.ofFloat("alpha", 0f, 0f))
                .setDuration(mTransition.getDuration(LayoutTransition.DISAPPEARING));
        //设置过度的动画效果为该动画
        mTransition.setAnimator(LayoutTransition.DISAPPEARING, changeIn);

        // Alpha is held at 0 for the whole disappearing duration, so a removed child vanishes at
        // once instead of fading; message 1 does the fading beforehand.
        mContainLayout.setLayoutTransition(mTransition);
    }

    public int getCount() {
        return count;
    }

    /**
     * Starts the add loop at once. Calling it twice without onPause queues two loops, each adding
     * a copy every 2 s.
     */
    public void onResume() {
        if (mNoLeakHandler != null)
            mNoLeakHandler.sendEmptyMessage(0);
    }

    /**
     * Stops only the add loop; a pending fade or removal message still runs.
     */
    public void onPause() {
        if (mNoLeakHandler != null)
            mNoLeakHandler.removeMessages(0);
    }

    /**
     * Copies the text, colours, text size, gravity and padding. The size is set in px because
     * getTextSize returns pixels. Layout params are not copied, so addView gives the copy the
     * container's defaults.
     */
    private TextView copyBulletChat() {
        TextView bulletChat = new TextView(mButtetChat.getContext());
        bulletChat.setText(mButtetChat.getText());
        bulletChat.setTextColor(mButtetChat.getTextColors());
        bulletChat.setTextSize(TypedValue.COMPLEX_UNIT_PX, mButtetChat.getTextSize());
        bulletChat.setGravity(mButtetChat.getGravity());
        bulletChat.setPadding(mButtetChat.getPaddingLeft(), mButtetChat.getPaddingTop(),
                mButtetChat.getPaddingRight(), mButtetChat.getPaddingBottom());
        return bulletChat;
    }

    @SuppressLint("HandlerLeak")
    private class NoLeakHandler extends Handler {

        /**
         * The activity is held weakly. Once it is collected, every message is ignored, which also
         * ends the add loop because message 0 is no longer reposted.
         */
        private WeakReference<Activity> mActivityWeakReference;

        private NoLeakHandler(Activity activity) {
            mActivityWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mContainLayout == null || mButtetChat == null)
                return;
            if (mActivityWeakReference.get() == null) {
                return;
            } else {
                switch (msg.what) {
                    case 0:
                        mContainLayout.addView(copyBulletChat());
                        // Reposting here keeps the loop running every 2000 ms until onPause
                        // removes the message.
                        sendEmptyMessageDelayed(0, 2000);
                        count++;
                        if (count == 4) {
                            count = 0;
                        }
                        break;
                    case 1:
                        // Fades the oldest child over the appearing duration but leaves it in
                        // place until message 2 removes it.
                        mContainLayout.getChildAt(0).animate().alpha(0f).setDuration(mTransition.getDuration(LayoutTransition.APPEARING)).start();
                        break;
                    case 2:
                        mContainLayout.removeViewAt(0);
                        break;
                }
            }
        }
    }
}
