/*
 * Callback implementing s2.k_2 that receives PurchaseHistoryRecord lists. When billingResult.a is
 * 0 and the list is null or empty, it stores contributorDetect "98", turns notifications off and
 * sets darkmode to 0. It then posts UI changes that show both unlock hints, turn the notification
 * switch off and select the first dark mode entry. A non-empty list changes nothing, but it is
 * still logged.
 */
package app.settings.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.draverex.galnelin.Settings;

import java.util.List;

public final class PurchaseHistoryHandler implements s2.k_2 {

    public final Settings settings;

    public PurchaseHistoryHandler(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void a(s2.e_2 billingResult, List<PurchaseHistoryRecord> list) {
        // Any other value of billingResult.a skips everything, including the log.
        if (billingResult.a == 0) {
            // The empty-list and null cases are checked separately but do the same reset. They
            // cannot both match, so the reset runs at most once per call.
            if (list != null && list.size() == 0) {
                settings.preferences.putString("contributorDetect", "98");
                settings.preferences.putBoolean("shownotification", false);
                settings.preferences.putInt(0, "darkmode");
                // Preference writes run on the calling thread; only view changes are posted with
                // runOnUiThread, so they run on the main thread whatever thread delivered this
                // callback.
                settings.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        settings.heartUnlockDmText.setVisibility(View.VISIBLE);
                        settings.heartUnlockNotificationText.setVisibility(View.VISIBLE);
                        settings.notificationSwitch.setChecked(false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            settings.notificationSwitch.setTrackTintList(ColorStateList.valueOf(Color.parseColor("#602B55EF")));
                        }
                        settings.darkModeSpinner.setSelection(0);
                    }
                });
            }
            if (list == null) {
                settings.preferences.putString("contributorDetect", "98");
                settings.preferences.putBoolean("shownotification", false);
                settings.preferences.putInt(0, "darkmode");
                settings.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        settings.heartUnlockDmText.setVisibility(View.VISIBLE);
                        settings.heartUnlockNotificationText.setVisibility(View.VISIBLE);
                        settings.notificationSwitch.setChecked(false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            settings.notificationSwitch.setTrackTintList(ColorStateList.valueOf(Color.parseColor("#602B55EF")));
                        }
                        settings.darkModeSpinner.setSelection(0);
                    }
                });
            }
            // Logs the list size, or "null", for each call where billingResult.a is 0.
            Log.e("TAG", "onPurchaseHistoryResponse2: " + (list == null ? "null" : String.valueOf(list.size())));
        }
    }
}
