/*
 * Shows the pending-purchase message as a toast using the application context, wrapped as a
 * Runnable for posting.
 */
package app.settings.ui;

import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

public final class PendingPurchaseRunnable implements Runnable {
    public final Settings settings;

    public PendingPurchaseRunnable(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        ToastHelper.show(settings.getApplicationContext(), settings.getString(R.string.pending_purchase));
    }
}
