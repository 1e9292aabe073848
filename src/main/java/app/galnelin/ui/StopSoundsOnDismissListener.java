/*
 * Stops the right and left players and then closes the test dialog. EarphoneTestListener sets it
 * on the title view.
 */
package app.galnelin.ui;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;

public final class StopSoundsOnDismissListener implements View.OnClickListener {
    public final MediaPlayer rightPlayer;
    public final MediaPlayer leftPlayer;
    public final Dialog dialog;

    public StopSoundsOnDismissListener(MediaPlayer rightPlayer, MediaPlayer leftPlayer, Dialog dialog) {
        this.rightPlayer = rightPlayer;
        this.leftPlayer = leftPlayer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // If either stop throws IllegalStateException, the rest of the block, dismiss included, is
        // skipped and only the stack trace is printed.
        try {
            rightPlayer.stop();
            leftPlayer.stop();
            dialog.dismiss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


}
