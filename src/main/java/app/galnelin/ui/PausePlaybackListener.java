/*
 * Pauses a MediaPlayer and swaps the pause button for the play button, but only while the player
 * is playing.
 */
package app.galnelin.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

/**
 * 暂停按钮监听器（暂停播放并切换 UI）。
 */
public final class PausePlaybackListener implements View.OnClickListener {
    /**
     * The player and both buttons are supplied by the caller; this listener only pauses and
     * changes visibilities.
     */
    public final MediaPlayer player;
    public final ImageView pauseButton;
    public final ImageView playButton;

    public PausePlaybackListener(MediaPlayer player, ImageView pauseButton, ImageView playButton) {
        this.player = player;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
    }

    @Override
    public void onClick(View v) {
        // Clicking while not playing does nothing. The button swap mirrors EarpiecePlayListener.
        if (player.isPlaying()) {
            player.pause();
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
    }
}
