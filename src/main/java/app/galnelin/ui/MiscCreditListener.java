/*
 * Credit link handler for the cleaning screen's test sound dialog. It matches
 * LoudspeakerCreditListener but is bound to a CleaningFragment, and MiscTestSoundListener attaches
 * a new one on each open.
 */
package app.galnelin.ui;

import android.view.View;

import app.support.SupportUtils;

public final class MiscCreditListener implements View.OnClickListener {
    public final CleaningFragment host;

    public MiscCreditListener(CleaningFragment host) {
        this.host = host;
    }

    /**
     * Opens the credit link in a custom tab using the application context.
     */
    @Override
    public final void onClick(View v) {
        SupportUtils.openCustomTab(this.host.context.getApplicationContext(),"https://spoti.fi/NCS");
    }
}
