/*
 * Wraps the platform seek bar with a one-method listener and a stored starting value.
 * setOnSeekBarChangeListener replaces any earlier listener and passes on every progress change,
 * whether it comes from the user or from code. The normal value is only stored and returned; this
 * class never applies it to the bar.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar of the adjust menu that reports each new value, and keeps a normal value (where an
 * adjustment starts).
 */
public class MSeekBar extends AppCompatSeekBar {

    public interface OnValueChangeListener {
        void onValueChange(int value);
    }

    private int mNormalProcess;

    public MSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overload takes the one-method interface. The listener must not be null, because it is
     * called on each change without a check.
     */
    public void setOnSeekBarChangeListener(OnValueChangeListener listener) {
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onValueChange(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setNormalProcess(int normalProcess) {
        mNormalProcess = normalProcess;
    }

    public int getNormalProcess() {
        return mNormalProcess;
    }
}
