/*
 * When the dialog it is attached to is dismissed, stops the hint text's animation, then pauses and
 * frees the player it shares with the other listeners.
 */
package app.galnelin.ui;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.widget.TextView;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final TextView hintText;
    public final MediaPlayer player;

    public DialogDismissListener(TextView hintText, MediaPlayer player) {
        this.hintText = hintText;
        this.player = player;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        hintText.clearAnimation();
        player.pause();
        // Once released, this MediaPlayer cannot be started again.
        player.release();
    }
}
