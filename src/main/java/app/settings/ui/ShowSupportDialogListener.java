/*
 * Shows the settings screen's existing support dialog on each click. supportDialog must already be
 * built, or the click throws.
 */
package app.settings.ui;

import android.view.View;

import com.draverex.galnelin.Settings;

/**
 * Opens the support dialog, where the share, rate and contribution buttons are.
 */
public final class ShowSupportDialogListener implements View.OnClickListener {

    public final Settings settings;

    public ShowSupportDialogListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.supportDialog.show();
    }
}
