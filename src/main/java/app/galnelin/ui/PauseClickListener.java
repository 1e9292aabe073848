/*
 * Pause button handler: pauses the shared player and swaps which of the two button images is
 * visible.
 */
package app.galnelin.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

public final class PauseClickListener implements View.OnClickListener {
    public final MediaPlayer player;
    public final ImageView playButton;
    public final ImageView pauseButton;

    public PauseClickListener(MediaPlayer player, ImageView playButton, ImageView pauseButton) {
        this.player = player;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
    }

    @Override
    public void onClick(View v) {
        // Only acts while playing; a tap on a paused player leaves both buttons unchanged.
        if (player.isPlaying()) {
            player.pause();
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        }
    }
}
