/*
 * Shows the no-contribution-found message as a toast using the application context, packaged as a
 * Runnable so it can be posted.
 */
package app.settings.ui;

import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

public final class ContributionNotFoundRunnable implements Runnable {
    public final Settings settings;

    public ContributionNotFoundRunnable(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        ToastHelper.show(settings.getApplicationContext(), settings.getString(R.string.no_contributionfound));
    }
}
