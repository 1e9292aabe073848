/*
 * Play button handler: raises the music stream to full volume, then starts the shared player and
 * shows the playing-state views.
 */
package app.galnelin.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PlayClickListener implements View.OnClickListener {
    public final LoudspeakerFragment host;
    public final MediaPlayer player;
    public final TextView hintText;
    public final TextView titleText;
    public final LinearLayout optionLayout;
    public final ImageView playButton;
    public final ImageView pauseButton;

    public PlayClickListener(LoudspeakerFragment host, MediaPlayer player, TextView hintText, TextView titleText,
            LinearLayout optionLayout, ImageView playButton, ImageView pauseButton) {
        this.host = host;
        this.player = player;
        this.hintText = hintText;
        this.titleText = titleText;
        this.optionLayout = optionLayout;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
    }

    @Override
    public void onClick(View v) {
        AudioManager am = host.audioManager;
        // Runs on every tap, before the playing check, so the volume is forced to the stream's
        // maximum even when playback is already running. Flag 0 shows no system volume UI.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        // Starting is skipped while already playing. The hint is hidden and its animation cleared,
        // and the title and options are shown.
        if (!player.isPlaying()) {
            hintText.setVisibility(View.GONE);
            hintText.clearAnimation();
            titleText.setVisibility(View.VISIBLE);
            optionLayout.setVisibility(View.VISIBLE);
            player.start();
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        }
    }
}
