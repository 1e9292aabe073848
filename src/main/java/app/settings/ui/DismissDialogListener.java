/*
 * Click listener that dismisses the dialog it was built with; the contributors and unlock-failed
 * dialogs use it for their buttons.
 */
package app.settings.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
