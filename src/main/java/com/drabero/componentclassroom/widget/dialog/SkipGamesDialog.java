/*
 * Dialog, not closed by outside touches, that loops a raw sound while shown and offers retry and
 * next buttons. show starts playback; each completion schedules another play five seconds later on
 * mHandler, until cancelTiming removes the pending run. Retry only dismisses, while next also
 * fires the DialogClick callback and an analytics event. Playback is stopped by the cancel
 * listener, the skipDialogStop bus event and onStop, and dismiss releases the player and disposes
 * the bus subscription.
 */
package com.drabero.componentclassroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.drabero.component.rx.RxBus;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;

import io.reactivex.disposables.Disposable;

public class SkipGamesDialog extends Dialog {

    private Context mContext;
    private int type;//为0时skipName作为埋点第一个参数，否则作为第二个
    private String skipName;
    private MediaPlayerManager mMediaPlayerManager;
    private Disposable mDisposable;
    private DialogClick mDialogClick;

    public SkipGamesDialog(@NonNull Context context,int type,String skipName) {
        super(context, R.style.public_dialog);
        mContext=context;
        this.type=type;
        this.skipName=skipName;
    }

    public void setDialogClick(DialogClick dialogClick) {
        this.mDialogClick = dialogClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_dialog_skip_games);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView(){
        ImageView ivRetry=findViewById(R.id.iv_skip_retry);
        ImageView ivNext=findViewById(R.id.iv_skip_next);
        ivRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                cancelTiming();
            }
        });
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogClick!=null){
                    // The callback runs before the analytics event, the dismiss and the playback
                    // stop.
                    mDialogClick.dialogClick();
                }
                if (type==0){
                    SensorsDataEvent.skipGamesButton(skipName,"");
                }else{
                    SensorsDataEvent.skipGamesButton("",skipName);
                }

                cancelTiming();
                dismiss();
                if (mMediaPlayerManager!=null){
                    mMediaPlayerManager.stop();
                }
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mMediaPlayerManager!=null){
                    mMediaPlayerManager.stop();//取消时语音停止
                }
            }
        });
        // Subscribes on each onCreate to Boolean events on the skipDialogStop key; any such event
        // stops playback whatever its value.
        mDisposable = RxBus.getDefault().register("skipDialogStop", Boolean.class).subscribe(aBoolean -> {
            if (mMediaPlayerManager!=null){
                mMediaPlayerManager.stop();//收到停止事件，语音停止
            }
        });
    }

    private void playBgm() {
        // Reuses the existing player when there is one; dismiss nulls it, so a dialog shown again
        // builds a fresh one.
        if (mMediaPlayerManager == null) {
            mMediaPlayerManager = new MediaPlayerManager();
        }
        // The path is FileUtil's raw prefix followed by the numeric resource id of room_bgm_skip.
        mMediaPlayerManager.play(mContext, FileUtil.getRawPath(mContext) + R.raw.room_bgm_skip);
        mMediaPlayerManager.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onPlayCompleted() {
                // Completion schedules the next play, giving the loop: play, finish, wait 5 s,
                // play again.
                startTiming();
            }

            @Override
            public void onPlayError() {

            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Playback starts only after the dialog has been shown.
        playBgm();
    }

    @Override
    protected void onStop() {
        // Stops the sound and ends the bus subscription when the dialog stops, without releasing
        // the player.
        if (mMediaPlayerManager!=null){
            mMediaPlayerManager.stop();
        }
        if (mDisposable!=null){
            mDisposable.dispose();
        }
        super.onStop();
    }

    @Override
    public void dismiss() {
        // Removes a pending replay first so the runnable cannot restart audio after release; the
        // player is released and nulled so playBgm would create a new one.
        cancelTiming();
        if (mMediaPlayerManager!=null){
            mMediaPlayerManager.release();
            mMediaPlayerManager=null;
        }
        if (mDisposable!=null){
            mDisposable.dispose();
        }
        super.dismiss();
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the dialog.
     */
    private Handler mHandler = new Handler();

    //播放结束5秒后重新播放
    private Runnable mTimingRunnable = () -> playBgm();

    private void startTiming() {
        // Posts mTimingRunnable 5000 ms after playback completion.
        mHandler.postDelayed(mTimingRunnable, 5000L);
    }

    private void cancelTiming() {
        if (mHandler != null) {
            // Removes any queued replay and does nothing when none is pending.
            mHandler.removeCallbacks(mTimingRunnable);
        }
    }

    public interface DialogClick{
        void dialogClick();
    }
}
