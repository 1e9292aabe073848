/*
 * Animates a bar to 100 through the API 24 overload.
 */
package app.galnelin.ui;

import android.widget.ProgressBar;

public final class ProgressFullHelper {
    public static void setProgressFull(ProgressBar progressBar) {
        progressBar.setProgress(100, true);
    }
}
