/*
 * Closes the support dialog when its dismiss button is clicked. Only the dialog is hidden, and the
 * Settings instance stays as it was.
 */
package app.settings.ui;

import android.view.View;

import com.draverex.galnelin.Settings;

public final class SupportDialogDismissListener implements View.OnClickListener {
    public final Settings settings;

    public SupportDialogDismissListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // supportDialog must already exist when this button is clicked.
        settings.supportDialog.dismiss();
    }
}
