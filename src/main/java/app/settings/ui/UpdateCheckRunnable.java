/*
 * Decides where the launcher goes after its check. A matching stored config value shows a blocking
 * upgrade dialog; otherwise HSActivity opens with the splash transition.
 */
package app.settings.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.support.TransparentBackground;

import com.draverex.galnelin.HSActivity;
import com.draverex.galnelin.LauncherActivity;
import com.draverex.galnelin.R;

public final class UpdateCheckRunnable implements Runnable {
    public final LauncherActivity launcher;

    public UpdateCheckRunnable(LauncherActivity activity) {
        this.launcher = activity;
    }

    @Override
    public void run() {
        // "2.6" is the value ImmediateUpdateListener stores. In that case the upgrade dialog blocks
        // the way to HSActivity.
        if (launcher.prefs.getString("appConfig").equals("2.6")) {
            // Hides the progress view so only the dialog remains in front.
            launcher.findViewById(R.id.progessss).setVisibility(View.INVISIBLE);
            Dialog upgradeDialog = new Dialog(launcher, R.style.NormalDialogBox);
            upgradeDialog.setContentView(R.layout.fragment_home);
            upgradeDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());
            upgradeDialog.findViewById(R.id.update_now_bt).setOnClickListener(new UpdateNowClickListener(launcher, upgradeDialog));
            // Not cancelable, so back presses and outside taps cannot dismiss it, which leaves the
            // update button as the only control wired here.
            upgradeDialog.setCancelable(false);
            upgradeDialog.show();
        }
        else {
            launcher.startActivity(new Intent(launcher, HSActivity.class));
            launcher.finish();
            // Follows startActivity and finish so the splash animations apply to this switch, the
            // same order LauncherSplashRunnable uses.
            launcher.overridePendingTransition(R.anim.splash_in, R.anim.splash_out);
        }
    }
}
