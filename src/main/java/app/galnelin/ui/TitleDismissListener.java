/*
 * Dismisses its dialog on click. It is attached to the confirmation dialog's title, so tapping it
 * closes the dialog without scheduling.
 */
package app.galnelin.ui;

import android.app.Dialog;
import android.view.View;

public final class TitleDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public TitleDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
