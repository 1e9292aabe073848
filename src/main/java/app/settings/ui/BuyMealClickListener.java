/*
 * Click handler that passes the fixed id "meal" to Settings.launchPurchaseFlow, using the Settings
 * instance given at construction.
 */
package app.settings.ui;

import android.view.View;

import com.draverex.galnelin.Settings;

/** Buys the "meal" product, as the tea button buys "tea". */
public final class BuyMealClickListener implements View.OnClickListener {

    public final Settings settings;

    public BuyMealClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.launchPurchaseFlow("meal");
    }
}
