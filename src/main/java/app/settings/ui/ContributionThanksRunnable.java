/*
 * Reacts to a contribution message by matching its text against three keywords. On a match it
 * shows a matching toast, stores the contributor marker preference and hides both unlock hints.
 */
package app.settings.ui;

import android.view.View;

public final class ContributionThanksRunnable implements Runnable {
    public final AcknowledgePurchaseListener owner;
    public final String message;

    public ContributionThanksRunnable(AcknowledgePurchaseListener owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // Keywords are tested in the order tea, meal, special and the first match wins, so a
        // message containing both tea and meal gets the tea toast; a message with none of them
        // changes nothing.
        if (message.contains("tea")) {
            ToastHelper.show(owner.settings.getApplicationContext(), "Thanks For Tea \u2615");
            // Every matching branch writes the same preference value, so which keyword matched is
            // not recorded.
            owner.settings.preferences.putString("contributorDetect", "198");
            owner.settings.heartUnlockDmText.setVisibility(View.GONE);
            owner.settings.heartUnlockNotificationText.setVisibility(View.GONE);
        }
        else {
            if (message.contains("meal")) {
                ToastHelper.show(owner.settings.getApplicationContext(), "Delicious \uD83D\uDE0B");
                owner.settings.preferences.putString("contributorDetect", "198");
                owner.settings.heartUnlockDmText.setVisibility(View.GONE);
                owner.settings.heartUnlockNotificationText.setVisibility(View.GONE);
            }
            else if (message.contains("special")) {
                ToastHelper.show(owner.settings.getApplicationContext(), "Wait What \uD83D\uDE2E Thanks!");
                owner.settings.preferences.putString("contributorDetect", "198");
                owner.settings.heartUnlockDmText.setVisibility(View.GONE);
                owner.settings.heartUnlockNotificationText.setVisibility(View.GONE);
            }
        }
    }
}
