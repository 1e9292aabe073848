/*
 * Starts the test sound from the dialog's play button. A new instance is made on each click of the
 * test sound button and holds that click's player. On a start it hides the fading hint and reveals
 * the question label and option controls. The fragment's audioManager is read on each click, so it
 * must be set before one.
 */
package app.galnelin.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 播放按钮监听器（未在播放时开始播放，并将通话音量调至最大）。
 */
public final class EarpiecePlayListener implements View.OnClickListener {
    public final EarpieceFragment fragment;
    public final MediaPlayer player;
    public final TextView hintView;
    public final TextView playingLabel;
    public final LinearLayout controlsLayout;
    public final ImageView playButton;
    public final ImageView pauseButton;

    public EarpiecePlayListener(
            EarpieceFragment fragment,
            MediaPlayer player,
            TextView hintView,
            TextView playingLabel,
            LinearLayout controlsLayout,
            ImageView playButton,
            ImageView pauseButton
    ) {
        this.fragment = fragment;
        this.player = player;
        this.hintView = hintView;
        this.playingLabel = playingLabel;
        this.controlsLayout = controlsLayout;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
    }

    @Override
    public void onClick(View v) {
        // Clicks during playback do nothing, so the volume is raised and the buttons swapped only
        // when playback starts.
        if (!player.isPlaying()) {
            // Hides the fading text and stops the shared fade animation that the test sound
            // listener started on it.
            hintView.setVisibility(View.GONE);
            hintView.clearAnimation();
            playingLabel.setVisibility(View.VISIBLE);
            controlsLayout.setVisibility(View.VISIBLE);
            AudioManager audioManager = fragment.audioManager;
            // Raises the voice-call stream to its maximum before start. Flag 0 shows no system
            // volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            // On a prepared player this begins playback, and after a pause it resumes. After
            // completion it plays again from the start.
            player.start();
            // Buttons are swapped after start; PausePlaybackListener swaps them back.
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        }
    }
}
