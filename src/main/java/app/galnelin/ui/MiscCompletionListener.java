/*
 * Completion callback for the cleaning screen's test sound player. When playback ends on its own,
 * it hides the pause button and shows play again, the same swap MiscPauseTipListener makes after
 * pausing.
 */
package app.galnelin.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

public final class MiscCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ImageView pauseBtn;
    public final ImageView playBtn;

    public MiscCompletionListener(ImageView pauseBtn, ImageView playBtn) {
        this.pauseBtn = pauseBtn;
        this.playBtn = playBtn;
    }

    /**
     * When playback ends, this restores the play button; the next start plays the sound again from
     * the beginning.
     */
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.pauseBtn.setVisibility(View.GONE);
        this.playBtn.setVisibility(View.VISIBLE);
    }
}
