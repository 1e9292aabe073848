/*
 * Hides the pause button and shows the play button again when the test sound's player finishes on
 * its own, so the dialog's controls return to their idle state without any user action.
 */
package app.galnelin.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

public final class LoudspeakerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ImageView pauseButton;
    public final ImageView playButton;

    public LoudspeakerCompletionListener(ImageView pauseButton, ImageView playButton) {
        this.pauseButton = pauseButton;
        this.playButton = playButton;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
    }
}
