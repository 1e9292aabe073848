/*
 * Builds an ACTION_VIEW intent for the app's own store listing from launcher.getPackageName() and
 * starts it from the launcher activity. After that it always dismisses the dialog and finishes the
 * launcher.
 */
package app.settings.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.draverex.galnelin.LauncherActivity;

/**
 * The launcher's update button, as the one on the settings screen: opens the store listing, then
 * closes the dialog and the launcher whether or not the listing could be opened.
 */
public final class UpdateNowClickListener implements View.OnClickListener {

    public final LauncherActivity launcher;
    public final Dialog dialog;

    public UpdateNowClickListener(LauncherActivity launcher, Dialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + launcher.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
        launcher.finish();
    }
}
