package app.settings.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that dismisses the given dialog; the clicked view is ignored.
 */
public final class CloseDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
