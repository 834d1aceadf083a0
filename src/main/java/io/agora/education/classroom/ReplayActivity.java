/*
 * Plays a class recording with ExoPlayer. initData builds the player, attaches it to the video
 * view and the replay controls, and prepares the media item from the "url" extra. onDestroy
 * detaches both views before releasing the player.
 */
package io.agora.education.classroom;

import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import io.agora.base.ToastManager;
import io.agora.education.R;
import io.agora.education.base.BaseActivity;
import io.agora.education.classroom.widget.player.ReplayControlView;

/**
 * The replay of a class: plays the recording that the extra "url" names under the replay's
 * controls; back leaves.
 */
public class ReplayActivity extends BaseActivity implements Player.Listener {
    PlayerView video_view;

    private ReplayControlView replay_control;
    private SimpleExoPlayer player;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_replay;
    }

    @Override
    protected void initView() {
        replay_control = findViewById(R.id.replay_control);
    }

    @Override
    protected void initData() {
        player = new SimpleExoPlayer.Builder(this).build();
        // The listener is added before prepare, so a load error reaches onPlayerError.
        player.addListener(this);
        video_view.setPlayer(player);
        replay_control.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra("url")));
        player.prepare();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Only a toast is shown; the screen stays open.
        ToastManager.showShort(R.string.live_replay_failed);
    }

    void onClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The views let go of the player first so that none of them keeps using it after release.
        replay_control.setPlayer(null);
        video_view.setPlayer(null);
        player.release();
        super.onDestroy();
    }
}
