/*
 * Shows the unknown-purchase message as a toast using the application context, wrapped as a
 * Runnable for posting.
 */
package app.settings.ui;

import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

public final class UnknownPurchaseRunnable implements Runnable {
    public final Settings settings;

    public UnknownPurchaseRunnable(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        ToastHelper.show(settings.getApplicationContext(), settings.getString(R.string.purchase_unknown));
    }
}
