/*
 * Button handler that closes a given dialog through cancel rather than dismiss. The dialog is
 * fixed at construction, so one instance serves one dialog.
 */
package app.settings.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that cancels the given dialog, so its cancel and dismiss listeners run.
 */
public final class CancelDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public CancelDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
