/*
 * Pauses the player if it is playing, then closes the EarpieceFragment's test sound dialog.
 * Pausing rather than stopping keeps the player prepared at its position.
 */
package app.galnelin.ui;

import android.media.MediaPlayer;
import android.view.View;

public final class StopClickListener implements View.OnClickListener {
    public final EarpieceFragment fragment;
    public final MediaPlayer player;

    public StopClickListener(EarpieceFragment fragment, MediaPlayer player) {
        this.fragment = fragment;
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        if (player.isPlaying()) {
            player.pause();
        }
        fragment.testSoundDialog.dismiss();
    }
}
