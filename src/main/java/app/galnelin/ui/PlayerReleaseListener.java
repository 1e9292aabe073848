/*
 * When the dialog closes, stops the animation on the given text view and releases the player, so
 * that player cannot be used again after the dismissal.
 */
package app.galnelin.ui;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.widget.TextView;

public final class PlayerReleaseListener implements DialogInterface.OnDismissListener {
    public final TextView animatedView;
    public final MediaPlayer player;

    public PlayerReleaseListener(TextView aView, MediaPlayer mPlayer) {
        this.animatedView = aView;
        this.player = mPlayer;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.animatedView.clearAnimation();
        this.player.release();
    }
}
