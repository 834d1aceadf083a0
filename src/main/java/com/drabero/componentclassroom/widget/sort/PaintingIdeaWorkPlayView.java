/*
 * Shows playback of a recorded idea through a status button, a seekbar and two time labels, all
 * driven by calls from the owner. The owner calls onPrepared with the duration to size the seekbar
 * and start a one-second timer. It calls onCompleted or resetPaintingIdea to stop the timer and
 * clear progress, and isDestroy at the end. Clicks on the status button are only forwarded to the
 * listener. Views are bound with ButterKnife, so after isDestroy every view field is null and the
 * null checks turn the update methods into no-ops.
 */
package com.drabero.componentclassroom.widget.sort;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drabero.component.util.TimeUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.ui.activity.PicturePreviewActivity;
import com.drabero.network.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * @ClassName: PaintingIdeaWorkPlayView
 * @Description: 画意浏览页面 作品意图 播放 view
 */
public class PaintingIdeaWorkPlayView extends FrameLayout {

    @BindView(R.id.iv_voice_status)
    ImageView ivVoiceStatus;
    @BindView(R.id.tv_current_progress)
    TextView tvCurrentProgress;
    @BindView(R.id.my_idea_seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_total_progress)
    TextView tvTotalProgress;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.rl_my_idea)
    LinearLayout rlMyIdea;
    private final Context mContext;
    private OnVoiceStatusBtnClickListener mListener;
    private Unbinder bind;
    private Disposable mTimerDisposable;
    private Disposable mResetSeekBarDisposable;
    /**
     * Must be a PicturePreviewActivity, set before the timer first ticks, because timerStart casts
     * it to read the player position.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setVoiceStatusListener(OnVoiceStatusBtnClickListener listener) {
        this.mListener = listener;
    }

    public PaintingIdeaWorkPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        View inflate = View.inflate(mContext, R.layout.room_include_painting_work_idea, null);
        // The inflated layout is the binding source; it is inflated without a parent and then
        // added as this view's only child.
        bind = ButterKnife.bind(this, inflate);
        addView(inflate);

    }

    @OnClick(R.id.iv_voice_status)
    public void onClick(View view) {
        if (null != mListener) {
            mListener.voiceStatusClick();
        }

    }

    public void onPrepared(int duration) {
        // The seekbar maximum is set in the same units that getCurrentProgress later supplies as
        // progress.
        timerStart();
        if (seekbar != null) {
            seekbar.setMax(duration);
        }
    }

    public void onCompleted(int duration) {
        if (seekbar != null) {
            // The bar is filled to the end before resetPaintingIdea schedules the 500 ms reset
            // back to zero.
            seekbar.setProgress(duration);
        }
        resetPaintingIdea();
    }

    public void resetPaintingIdea() {
        timerStop();
        resetSeekBar();
        setVoiceStatus(true);
    }

    /**
     * 设置声音播放状态
     */
    public void setVoiceStatus(boolean isShowPlay) {
        if (ivVoiceStatus != null) {
            if (isShowPlay) {
                // true shows room_icon_voice_pause_work and false shows room_icon_voice_play_work.
                ivVoiceStatus.setImageResource(R.mipmap.room_icon_voice_pause_work);
            } else {
                ivVoiceStatus.setImageResource(R.mipmap.room_icon_voice_play_work);
            }
        }
    }

    public void setVoiceStatusClickable(boolean clickable) {
        if (ivVoiceStatus != null) {
            ivVoiceStatus.setClickable(clickable);
        }
    }

    /**
     * 禁用 seekbar 拖动并显示总时长（秒）
     *
     * @param progress 总时长，单位秒
     * @param idea     未使用
     */
    public void setProgressAndTitle(int progress, String idea) {

        if (seekbar != null && tvTotalProgress != null) {
            seekbar.setEnabled(false);
        }

        if (tvTotalProgress != null) {
            // Seconds are converted to milliseconds for format2MS; for example, 75 becomes 75000.
            tvTotalProgress.setText(TimeUtil.format2MS(progress * 1000));
        }
    }


    private SpannableString setSpannableString(String idea) {
        // Wraps the idea in corner brackets and inserts it into room_listen_my_task_idea; for
        // example, idea "sun" gives "「sun」".
        String strClick = "「" + idea + "」";
        // 在文本里插入message
        String strAll = String.format(mContext.getString(R.string.room_listen_my_task_idea), strClick);
        SpannableString spannableString = new SpannableString(strAll);
        //给「」括起的部分设置前景色
        int color = getResources().getColor(R.color.public_c_ff9700);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(color);
        int startIndex = strAll.indexOf("「");
        int endIndex = strAll.indexOf("」");
        // The span end is exclusive, hence endIndex + 1. If "「sun」" starts at index 10, the
        // closing bracket sits at 14 and the span covers 10 up to 15, so both brackets are
        // colored.
        spannableString.setSpan(greenSpan, startIndex, endIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 播放进度变化
     */
    public void timerStart() {
        // Ticks every second on the main thread. The label shows tick count plus one, so the first
        // tick shows format2MS(1000), which is independent of player position. The seekbar instead
        // reads the activity, which must be a PicturePreviewActivity set through setActivity. Each
        // call disposes the previous subscription before making a new one.
        timerStop();
        mTimerDisposable = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .compose(RxUtil.netUI()).subscribe(aLong -> {
                    if (tvCurrentProgress != null && seekbar != null) {
                        //显示进度
                        tvCurrentProgress.setText(TimeUtil.format2MS((aLong + 1) * 1000));
                        //显示seekbar 进度
                        seekbar.setProgress(((PicturePreviewActivity) activity).getCurrentProgress());
                    }
                });
    }


    /**
     * 重置seekBar 进度
     */
    public void resetSeekBar() {
        // After 500 ms the bar goes to 0 and the label to format2MS(0). The disposable is kept so
        // isDestroy can cancel a reset that is still pending.
        mResetSeekBarDisposable = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(RxUtil.netUI()).subscribe(
                        aLong -> {
                            if (seekbar != null && tvCurrentProgress != null) {
                                //显示seekbar 进度
                                seekbar.setProgress(0);
                                //显示进度
                                tvCurrentProgress.setText(TimeUtil.format2MS(0));

                            }
                        }
                );
    }


    /**
     * 停止
     */
    public void timerStop() {
        // The field is not cleared after dispose; disposing an already disposed subscription again
        // has no effect, so repeated calls are harmless.
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
    }


    /**
     * 触发监听
     */
    public interface OnVoiceStatusBtnClickListener {
        void voiceStatusClick();
    }


    /**
     * Must run at most once: bind is not cleared, and the binding's unbind throws
     * IllegalStateException on a second call.
     */
    public void isDestroy() {
        timerStop();
        if (mResetSeekBarDisposable != null) {
            mResetSeekBarDisposable.dispose();
        }
        if (bind != null) {
            bind.unbind();
        }
    }
}
