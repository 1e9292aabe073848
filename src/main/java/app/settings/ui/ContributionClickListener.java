package app.settings.ui;

import android.view.View;

import com.draverex.galnelin.Settings;

/**
 * Sets isShowContribution once and opens supportDialog only if it is not already showing, so
 * repeated clicks don't stack it; then buys the "tea" product.
 */
public final class ContributionClickListener implements View.OnClickListener {

    public final Settings settings;

    public ContributionClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        if (!settings.preferences.getBoolean("isShowContribution")){
            settings.preferences.putBoolean("isShowContribution",true);
        }
        if (!settings.supportDialog.isShowing()){
            settings.supportDialog.show();
        }
        settings.launchPurchaseFlow("tea");
    }
}
