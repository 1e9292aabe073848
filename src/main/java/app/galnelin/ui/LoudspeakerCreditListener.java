/*
 * Credit link handler for the loudspeaker test sound dialog; LoudspeakerTestSoundListener attaches
 * a new instance to the credit text every time the dialog opens.
 */
package app.galnelin.ui;

import android.view.View;

import app.support.SupportUtils;

/**
 * Opens the fixed NCS link through SupportUtils.openCustomTab, using the application context.
 */
public final class LoudspeakerCreditListener implements View.OnClickListener {
    public final LoudspeakerFragment host;

    public LoudspeakerCreditListener(LoudspeakerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        SupportUtils.openCustomTab(host.context.getApplicationContext(), "https://spoti.fi/NCS");
    }
}
