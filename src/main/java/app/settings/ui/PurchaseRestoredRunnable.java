/*
 * After a restored purchase, hides both unlock hint texts on the Settings screen and shows the
 * restored-purchase toast.
 */
package app.settings.ui;

import android.view.View;

import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

public final class PurchaseRestoredRunnable implements Runnable {
    public final Settings settings;

    public PurchaseRestoredRunnable(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        // Both unlock hints are hidden before the toast appears.
        settings.heartUnlockDmText.setVisibility(View.GONE);
        settings.heartUnlockNotificationText.setVisibility(View.GONE);
        // The toast uses the application context, while the message string is read from the
        // Settings activity.
        ToastHelper.show(settings.getApplicationContext(), settings.getString(R.string.purchase_restored));
    }
}
