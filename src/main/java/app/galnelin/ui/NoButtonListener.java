/*
 * Dismisses only the dialog it was built with; the confirmation dialog's no button uses it.
 */
package app.galnelin.ui;

import android.app.Dialog;
import android.view.View;

public final class NoButtonListener implements View.OnClickListener {
    public final Dialog dialog;

    public NoButtonListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
