package app.galnelin.ui;

import android.os.Build;
import android.view.View;

public final class ResetProgressClickListener implements View.OnClickListener {
    public final LoudspeakerFragment host;

    public ResetProgressClickListener(LoudspeakerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The finished-state buttons vanish before progress restarts at zero and a new run is
        // scheduled.
        host.completedButtons.setVisibility(View.GONE);
        // The helper path runs only on API 24 and later. Older versions set zero directly.
        if (Build.VERSION.SDK_INT >= 24) {
            ProgressResetHelper.resetProgress(host.progressBar);
        } else {
            host.progressBar.setProgress(0);
        }
        host.progressText.setText("0");
        LoudspeakerFragment.scheduleCleaning(host);
    }
}
