/*
 * Click handler that passes the fixed id "special" to Settings.launchPurchaseFlow, using the
 * Settings instance given at construction.
 */
package app.settings.ui;

import android.view.View;

import com.draverex.galnelin.Settings;

/** Buys the "special" product, as the tea button buys "tea". */
public final class BuySpecialClickListener implements View.OnClickListener {

    public final Settings settings;

    public BuySpecialClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.launchPurchaseFlow("special");
    }
}
