/*
 * Closes its own dialog and the fragment's settingsDialog, stores ShowTip as done in prefs, then
 * opens Settings with no transition animation. The fragment's settingsDialog must already be set,
 * or the second dismiss call fails.
 */
package app.galnelin.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.draverex.galnelin.Settings;

public final class SettingsLaunchListener implements View.OnClickListener {
    public final LoudspeakerFragment fragment;
    public final Dialog dialog;

    public SettingsLaunchListener(LoudspeakerFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        fragment.settingsDialog.dismiss();
        fragment.prefs.putString("ShowTip", "done");

        Intent i = new Intent(fragment.activity, Settings.class);
        fragment.startActivity(i);
        fragment.activity.overridePendingTransition(0, 0);
    }
}
