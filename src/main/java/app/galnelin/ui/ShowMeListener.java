/*
 * Handles the tip's show-me button by closing both dialogs and setting ShowTip to done, so later
 * pause taps bring up the sorry dialog instead of the tip. It then opens Settings.
 */
package app.galnelin.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.draverex.galnelin.Settings;

public final class ShowMeListener implements View.OnClickListener {
    public final EarpieceFragment screen;
    public final Dialog dialog;

    public ShowMeListener(EarpieceFragment screen, Dialog defaultDialog) {
        this.screen = screen;
        this.dialog = defaultDialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.screen.tipDialog.dismiss();
        this.screen.prefs.putString("ShowTip", "done");
        Intent intent = new Intent(this.screen.activity, Settings.class);
        this.screen.startActivity(intent);
        // Passing 0, 0 turns off the transition animation into Settings.
        this.screen.activity.overridePendingTransition(0, 0);
    }
}
