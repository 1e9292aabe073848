/*
 * Restores the play control when the media player reports the end of the track. The test sound
 * listener passes the pause button as playingImage and the play button as finishedImage.
 */
package app.galnelin.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

/**
 * When playback ends, swaps the image shown while playing (the pause button) for the play button.
 */
public final class EarpieceCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ImageView playingImage;
    public final ImageView finishedImage;

    public EarpieceCompletionListener(ImageView playingImage, ImageView finishedImage) {
        this.playingImage = playingImage;
        this.finishedImage = finishedImage;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        playingImage.setVisibility(View.GONE);
        finishedImage.setVisibility(View.VISIBLE);
    }
}
