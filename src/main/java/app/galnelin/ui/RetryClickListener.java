/*
 * Closes its own dialog and the fragment's sorryDialog, then simulates a tap on restartButton, so
 * whichever listener restart holds at that moment runs.
 */
package app.galnelin.ui;

import android.app.Dialog;
import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final LoudspeakerFragment fragment;
    public final Dialog dialog;

    public RetryClickListener(LoudspeakerFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        fragment.sorryDialog.dismiss();
        fragment.restartButton.performClick();
    }
}
