/*
 * Handles the result of a purchase acknowledgement. When the result's a field is 0, it takes the
 * purchase's first product id and posts ContributionThanksRunnable with that id to the Settings
 * activity's UI thread. Only field a of the result is read.
 */
package app.settings.ui;

import com.android.billingclient.api.Purchase;
import com.draverex.galnelin.Settings;

import java.util.List;

public final class AcknowledgePurchaseListener implements s2.a_2 {
    public final Settings settings;
    public final Purchase purchase;

    public AcknowledgePurchaseListener(Settings settings, Purchase purchase) {
        this.settings = settings;
        this.purchase = purchase;
    }

    @Override
    public void a(s2.e_2 responseCode) {
        // Only response code 0 continues. Any other code is ignored silently.
        if (responseCode.a == 0) {
            Purchase purchase = this.purchase;
            List<String> productIds = purchase.getProducts();
            // Only the first product id of the purchase is used. getProducts must return at least
            // one entry.
            String s = productIds.get(0);
            // Posted to the UI thread because the runnable shows toasts and changes views.
            settings.runOnUiThread(new ContributionThanksRunnable(this, s));
        }
    }
}
