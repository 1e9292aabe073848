/*
 * Starts the shared player on a click and switches the screen from its title to the subtitle and
 * option row. It also swaps the play button for the pause button.
 */
package app.galnelin.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plays the test sound at full media volume.
 */

public final class PlayListener implements View.OnClickListener {
    public final CleaningFragment screen;
    public final MediaPlayer player;
    public final TextView title;
    public final TextView subtitle;
    public final LinearLayout optionLayout;
    public final ImageView playBtn;
    public final ImageView pauseBtn;

    public PlayListener(CleaningFragment screen, MediaPlayer player, TextView title, TextView subtitle, LinearLayout optionLayout, ImageView playBtn, ImageView pauseBtn) {
        this.screen = screen;
        this.player = player;
        this.title = title;
        this.subtitle = subtitle;
        this.optionLayout = optionLayout;
        this.playBtn = playBtn;
        this.pauseBtn = pauseBtn;
    }

    @Override
    public final void onClick(View v) {
        AudioManager manager = this.screen.audioManager;
        // The volume is raised on every click, even when the player is already running; the flags
        // value 0 asks for no volume panel or sound.
        manager.setStreamVolume(AudioManager.STREAM_MUSIC, manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        // A click while already playing changes nothing but the volume.
        if (!this.player.isPlaying()) {
            this.title.setVisibility(View.GONE);
            // Hiding the title alone would not stop any animation still running on it.
            this.title.clearAnimation();
            this.subtitle.setVisibility(View.VISIBLE);
            this.optionLayout.setVisibility(View.VISIBLE);
            this.player.start();
            this.playBtn.setVisibility(View.GONE);
            this.pauseBtn.setVisibility(View.VISIBLE);
        }
    }
}
