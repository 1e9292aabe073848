/*
 * Shows the dialog it was built with. The start button uses it, so a tap only asks for
 * confirmation.
 */
package app.galnelin.ui;

import android.app.Dialog;
import android.view.View;

public final class ShowDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public ShowDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.show();
    }
}
