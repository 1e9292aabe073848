/*
 * Meant to be posted to the settings screen's UI thread. It reads R.string.heyman from the
 * activity and hands it to ToastHelper with the application context.
 */
package app.settings.ui;

import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

public final class UnverifiedPurchaseRunnable implements Runnable {
    public final Settings settings;

    public UnverifiedPurchaseRunnable(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        // Shows the heyman string as a toast.
        ToastHelper.show(settings.getApplicationContext(), settings.getString(R.string.heyman));
    }
}
