/*
 * Pauses the shared player on a click and swaps the pause button for the play button, so only one
 * of the two controls is visible at a time.
 */
package app.galnelin.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

public final class PauseListener implements View.OnClickListener {
    public final MediaPlayer mediaPlayer;
    public final ImageView pauseBtn;
    public final ImageView playBtn;

    public PauseListener(MediaPlayer mediaPlayer, ImageView pauseBtn, ImageView playBtn) {
        this.mediaPlayer = mediaPlayer;
        this.pauseBtn = pauseBtn;
        this.playBtn = playBtn;
    }

    @Override
    public final void onClick(View view) {
        // When nothing is playing, the click changes neither the player nor the buttons.
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.pauseBtn.setVisibility(View.GONE);
            this.playBtn.setVisibility(View.VISIBLE);
        }
    }
}
