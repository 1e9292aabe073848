package app.settings.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that dismisses its dialog, regardless of which view fired.
 */
public final class DialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
