/*
 * Controls a replay player as its listener. setPlayer attaches the view, and every playing or
 * playback-state change runs showState. showState sets the buttons and restarts a tick that
 * refreshes the time and seek bar every 500 ms while the player plays. Clicks pause or play, and
 * drags on the seek bar seek the player.
 */
package io.agora.education.classroom.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

import java.util.Locale;

import butterknife.ButterKnife;

import io.agora.education.R;

/**
 * The replay's controls over its player: a large play button while it does not play, a
 * play/pause button, the time played and the whole time, and a seek bar that follows the player
 * and seeks it. Play after the end starts again from the beginning.
 */
public class ReplayControlView extends FrameLayout implements Player.Listener, SeekBar.OnSeekBarChangeListener {
    private static final long TICK_MS = 500;

    ImageView btn_play;
    ImageView btn_play_pause;
    SeekBar sb_time;
    TextView tv_current_time;
    TextView tv_total_time;

    @Nullable
    private Player player;
    /**
     * Each run refreshes the progress once. It schedules the next run only while the player is
     * playing, so the chain ends by itself on pause, end or player removal.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showProgress();
            if (player != null && player.isPlaying()) {
                postDelayed(this, TICK_MS);
            }
        }
    };

    public ReplayControlView(Context context) {
        this(context, null);
    }

    public ReplayControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_replay_control, this, true);
        ButterKnife.bind(this);
        sb_time.setOnSeekBarChangeListener(this);
    }

    /**
     * Detaching from the old player first keeps an earlier player's events from driving this view
     * once a new one is set.
     */
    public void setPlayer(@Nullable Player player) {
        if (this.player != null) {
            this.player.removeListener(this);
        }
        this.player = player;
        if (player != null) {
            player.addListener(this);
        }
        showState();
    }

    /**
     * A pause happens only from the play/pause button while playing. Every other click plays, and
     * from STATE_ENDED it rewinds to 0 first, so play after the end starts over.
     */
    void onClick(View view) {
        if (player == null) {
            return;
        }
        if (view.getId() == R.id.btn_play_pause && player.isPlaying()) {
            player.pause();
            return;
        }
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekTo(0);
        }
        player.play();
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        showState();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        showState();
    }

    private void showState() {
        boolean playing = player != null && player.isPlaying();
        btn_play.setVisibility(playing ? GONE : VISIBLE);
        btn_play_pause.setSelected(playing);
        // Removing pending ticks before running one keeps each state change from starting a
        // second, parallel refresh chain.
        removeCallbacks(tick);
        tick.run();
    }

    private void showProgress() {
        // Until the player knows its length, getDuration gives C.TIME_UNSET, which is shown as 0
        // so the bar and total read 00:00.
        long duration = player == null || player.getDuration() == C.TIME_UNSET ? 0 : player.getDuration();
        long position = player == null ? 0 : player.getCurrentPosition();
        // Milliseconds are cast to int. This holds for media up to about 24.8 days.
        sb_time.setMax((int) duration);
        sb_time.setProgress((int) position);
        tv_current_time.setText(time(position));
        tv_total_time.setText(time(duration));
    }

    /**
     * 125300 ms gives 125 s, shown as "02:05". Minutes do not wrap into hours, so 3725000 ms shows
     * as "62:05".
     */
    private static String time(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek. The setProgress calls in showProgress also land here with
        // fromUser false and must not seek.
        if (fromUser && player != null) {
            player.seekTo(progress);
            tv_current_time.setText(time(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
