package app.settings.ui;

import android.content.IntentSender;

import com.draverex.galnelin.HSActivity;

import purchase.PurchaseOptions;
import purchase.PurchaseResult;
import tasks.ResultCallback;

public final class PurchaseResultListener implements ResultCallback {
    public final HSActivity activity;

    public PurchaseResultListener(HSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        PurchaseResult purchaseResult = (PurchaseResult) result;
        // Stays 1 only when responseCode is 2 and resolve returns non-null.
        int i = 1;
        if (purchaseResult.responseCode != 2 || (purchaseResult.resolve(PurchaseOptions.defaults()) == null)) {
            i = 0;
        }

        if (i != 0) {
            // Written before the launch attempt, so the value stays even if launch throws.
            // UpdateCheckRunnable checks for this same "2.6".
            activity.prefs.putString("appConfig", "2.6");

            try {
                activity.adLoader.launch(purchaseResult, activity);
            } catch (IntentSender.SendIntentException e) {}
        }
    }
}
