/*
 * Handles the restore button and the purchase-history callback in one object. onClick passes this
 * object as the callback of the billing query, and a() scans whatever records come back. A record
 * whose data and signature verify under settings.publicKey stores the contributor flag and posts
 * PurchaseRestoredRunnable to the UI thread. Every other outcome posts
 * ContributionNotFoundRunnable.
 */
package app.settings.ui;

import android.view.View;

import app.billing.Security;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.draverex.galnelin.Settings;

import java.util.List;

/**
 * Restores purchases: queries the owned "inapp" purchases as the check at start does. An owned
 * purchase whose signature holds under the app's key makes the user a contributor ("198") again;
 * otherwise no contribution is found.
 */
public final class RestorePurchasesListener implements View.OnClickListener, s2.k_2 {

    public final Settings settings;

    public RestorePurchasesListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        s2.b_2 client = settings.billingClient;
        // When z() is false no query is made: a() is called at once with s2.b0_2.e and a null
        // list, so this path always ends in the not-found message.
        if (!client.z()) {
            a(s2.b0_2.e, null);
        } else if (client.D(new s2.v_2(client, "inapp", this), 30000L, new s2.k0_2(Settings.defaultState, this), client.A()) == null) {
            // Reached when D() returns null: C()'s result goes to a() with no list, which again
            // ends in not found.
            a(client.C(), null);
        }
    }

    @Override
    public void a(s2.e_2 billingResult, List<PurchaseHistoryRecord> list) {
        // A non-zero code, a null list, an empty list or no verifying record all fall through to
        // the not-found runnable. The first verifying record wins and returns early.
        if (billingResult.a == 0 && list != null) {
            for (PurchaseHistoryRecord record : list) {
                if (Security.verifyPurchase(settings.publicKey, record.a, record.b)) {
                    settings.preferences.putString("contributorDetect", "198");
                    settings.runOnUiThread(new PurchaseRestoredRunnable(settings));
                    return;
                }
            }
        }
        settings.runOnUiThread(new ContributionNotFoundRunnable(settings));
    }
}
