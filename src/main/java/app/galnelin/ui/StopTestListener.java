/*
 * Stop handler for the earphone test: it returns the dialog to its notes view, stops both players
 * and closes the dialog.
 */
package app.galnelin.ui;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;

public final class StopTestListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MediaPlayer rightPlayer;
    public final MediaPlayer leftPlayer;
    public final LinearLayout testingLayout;
    public final LinearLayout notesLayout;

    public StopTestListener(Dialog dialog, MediaPlayer rightPlayer, MediaPlayer leftPlayer, LinearLayout testingLayout, LinearLayout notesLayout) {
        this.testingLayout = testingLayout;
        this.notesLayout = notesLayout;
        this.rightPlayer = rightPlayer;
        this.leftPlayer = leftPlayer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The layouts are swapped back before the try block, so the swap happens even if a stop
        // call throws.
        testingLayout.setVisibility(View.GONE);

        notesLayout.setVisibility(View.VISIBLE);

        // The right player is stopped first. An IllegalStateException from either stop skips the
        // remaining calls, including dismiss.
        try {
            rightPlayer.stop();
            leftPlayer.stop();
            dialog.dismiss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
