package app.settings.ui;

import android.content.IntentSender;

import com.draverex.galnelin.HSActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

public final class PurchaseResultListener implements OnSuccessListener<AppUpdateInfo> {
    public final HSActivity activity;

    public PurchaseResultListener(HSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo purchaseResult) {
        // Stays 1 only when an update is available (2) and an immediate update is allowed.
        int i = 1;
        if (purchaseResult.updateAvailability() != 2 || !purchaseResult.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
            i = 0;
        }

        if (i != 0) {
            // Written before the launch attempt, so the value stays even if launch throws.
            // UpdateCheckRunnable checks for this same "2.6".
            activity.prefs.putString("appConfig", "2.6");

            try {
                activity.appUpdateManager.startUpdateFlowForResult(purchaseResult, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), 0);
            } catch (IntentSender.SendIntentException e) {}
        }
    }
}
