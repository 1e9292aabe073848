package app.galnelin.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

/**
 * When playback ends, swaps the playing image for the finished one, the same swap
 * CongratsClickListener makes.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ImageView playingImage;
    public final ImageView finishedImage;

    public VideoCompletionListener(ImageView playingImage, ImageView finishedImage) {
        this.playingImage = playingImage;
        this.finishedImage = finishedImage;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        playingImage.setVisibility(View.GONE);
        finishedImage.setVisibility(View.VISIBLE);
    }
}
