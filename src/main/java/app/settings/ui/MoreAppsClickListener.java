/*
 * Click handler that opens a fixed store page through SupportUtils.openCustomTab, passing the
 * Settings activity's application context rather than the activity itself.
 */
package app.settings.ui;

import android.view.View;

import app.support.SupportUtils;

import com.draverex.galnelin.Settings;

/**
 * Opens the developer's page on the store, the "more apps" card.
 */
public final class MoreAppsClickListener implements View.OnClickListener {

    public final Settings settings;

    public MoreAppsClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        SupportUtils.openCustomTab(settings.getApplicationContext(),
                "https://play.google.com/store/apps/dev?id=1234567890123456789");
    }
}
