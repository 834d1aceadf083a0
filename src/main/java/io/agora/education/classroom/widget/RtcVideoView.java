package io.agora.education.classroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

/**
 * One member's video: the name, the microphone and the video, or a placeholder while there is no
 * video. {@link #init(int)} lays it out with one of the class screens' layouts.
 */
public class RtcVideoView extends FrameLayout {
    TextView tv_name;
    RtcAudioView ic_audio;
    @Nullable
    ImageView ic_video;
    FrameLayout layout_place_holder;
    FrameLayout layout_video;

    public RtcVideoView(Context context) {
        super(context);
    }

    public RtcVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(@LayoutRes int layoutResId) {
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
        ButterKnife.bind(this);
    }

    public void setName(String name) {
        tv_name.setText(name);
    }

    /** Shows the member's video view, or the placeholder when null. */
    public void setVideoView(@Nullable View view) {
        layout_video.removeAllViews();
        if (view != null) {
            layout_video.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        layout_video.setVisibility(view == null ? GONE : VISIBLE);
        layout_place_holder.setVisibility(view == null ? VISIBLE : GONE);
        if (ic_video != null) {
            ic_video.setSelected(view != null);
        }
    }

    public void muteAudio(boolean muted) {
        ic_audio.setState(muted ? RtcAudioView.STATE_CLOSED : RtcAudioView.STATE_OPENED);
    }
}
