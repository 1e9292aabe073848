package app.settings.ui;

import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

public final class PurchaseRestoredRunnable implements Runnable {
    public final Settings settings;

    public PurchaseRestoredRunnable(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        // 8 is View.GONE. Both unlock hints are hidden before the toast appears.
        settings.heartUnlockDmText.setVisibility(8);
        settings.heartUnlockNotificationText.setVisibility(8);
        ToastHelper.show(settings.getApplicationContext(), settings.getString(R.string.purchase_restored));
    }
}
