/*
 * Success callback for an app update info request. When an update is available and an immediate
 * update is allowed, it stores "appConfig" and starts the immediate update flow with request code
 * 0 through the activity's appUpdateManager. Nothing happens when either check fails.
 */
package app.settings.ui;

import android.content.IntentSender;

import com.draverex.galnelin.HSActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class ImmediateUpdateListener implements OnSuccessListener<AppUpdateInfo> {
    public final HSActivity activity;

    public ImmediateUpdateListener(HSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
            // Written before the launch attempt, so the value stays even if launch throws.
            // UpdateCheckRunnable checks for this same "2.6".
            activity.prefs.putString("appConfig", "2.6");

            try {
                // The same immediate options are built here as in the check above, so the flow
                // starts with the update type that was just confirmed as allowed.
                activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), 0);
            } catch (IntentSender.SendIntentException e) {}
        }
    }
}
