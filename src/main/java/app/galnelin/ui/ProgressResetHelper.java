/*
 * Animates a bar back to 0 through the API 24 overload.
 */
package app.galnelin.ui;

import android.widget.ProgressBar;

public final class ProgressResetHelper {
    public static void resetProgress(ProgressBar progressBar) {
        progressBar.setProgress(0, true);
    }
}
