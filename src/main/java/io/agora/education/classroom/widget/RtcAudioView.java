/*
 * A member's microphone as a coloured square. setState stores the state and paints the background
 * in one step, and the constructor calls it so a new view starts grey.
 */
package io.agora.education.classroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * A member's microphone: grey while closed, green while open, orange while the member speaks.
 */
public class RtcAudioView extends AppCompatImageView {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPENED = 1;
    public static final int STATE_SPEAKING = 2;

    private int state = STATE_CLOSED;

    public RtcAudioView(Context context) {
        this(context, null);
    }

    public RtcAudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setState(STATE_CLOSED);
    }

    public void setState(int state) {
        this.state = state;
        // Only 1 or 2 get a colour of their own. Any other int, such as 5, is stored as given but
        // painted grey like STATE_CLOSED.
        setBackgroundColor(state == STATE_SPEAKING ? Color.rgb(255, 152, 0)
                : state == STATE_OPENED ? Color.rgb(76, 175, 80) : Color.GRAY);
    }

    public int getState() {
        return state;
    }
}
