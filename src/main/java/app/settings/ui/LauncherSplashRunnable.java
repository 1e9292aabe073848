/*
 * Hides the launcher's setup text, then after one second opens HSActivity on the main thread and
 * closes the launcher with the splash transition.
 */
package app.settings.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.draverex.galnelin.HSActivity;
import com.draverex.galnelin.LauncherActivity;
import com.draverex.galnelin.R;

public final class LauncherSplashRunnable implements Runnable {
    public final LauncherActivity launcher;

    public LauncherSplashRunnable(LauncherActivity activity) {
        this.launcher = activity;
    }

    @Override
    public void run() {
        launcher.setupText.setVisibility(View.GONE);
        // A Handler on the main looper keeps the delayed activity switch on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                launcher.startActivity(new Intent(launcher, HSActivity.class));
                launcher.finish();
                // Called right after startActivity and finish, so the custom enter and exit
                // animations apply to this switch.
                launcher.overridePendingTransition(R.anim.splash_in, R.anim.splash_out);
            }
        }, 1000);
    }
}
