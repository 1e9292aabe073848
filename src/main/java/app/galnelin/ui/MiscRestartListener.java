/*
 * Restart handler for the cleaning screen. It hides the completed-state buttons, resets the
 * progress bar and its text to zero, and starts a new run through
 * CleaningFragment.enqueueCleaning.
 */
package app.galnelin.ui;

import android.os.Build;
import android.view.View;

public final class MiscRestartListener implements View.OnClickListener {
    public final CleaningFragment host;

    public MiscRestartListener(CleaningFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.completedButtons.setVisibility(View.GONE);
        // The animated setProgress(int, boolean) overload exists only from API 24. Older versions
        // jump straight to zero.
        if (Build.VERSION.SDK_INT >= 24) {
            host.progressBar.setProgress(0, true);
        } else {
            host.progressBar.setProgress(0);
        }
        host.progressText.setText("0");
        // Runs after the reset, so the new run starts from a zeroed display.
        CleaningFragment.enqueueCleaning(host);
    }
}
