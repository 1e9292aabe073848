/*
 * Dismisses the given dialog first and then shows the settings screen's shared support dialog, so
 * the first one does not stay open behind it. Both objects come from the constructor.
 */
package app.settings.ui;

import android.app.Dialog;
import android.view.View;

import com.draverex.galnelin.Settings;

/**
 * The unlock-failed dialog's alternative: closes it and offers the support dialog instead of the
 * ad.
 */
public final class RequestAlternativeListener implements View.OnClickListener {

    public final Settings settings;
    public final Dialog dialog;

    public RequestAlternativeListener(Settings settings, Dialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        settings.supportDialog.show();
    }
}
