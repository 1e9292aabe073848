/*
 * Handles the sorry dialog's no button: an empty sbft preference closes both dialogs and opens the
 * feedback sheet, while any other value relaunches the current activity.
 */
package app.galnelin.ui;

import android.app.Dialog;
import android.view.View;

import app.support.SupportUtils;

public final class SorryNoListener implements View.OnClickListener {
    public final EarpieceFragment screen;
    public final Dialog dialog;

    public SorryNoListener(EarpieceFragment screen,Dialog dialog){
        this.screen=screen;
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.screen.prefs.getString("sbft").isEmpty()) {
            this.dialog.dismiss();
            this.screen.sorryDialog.dismiss();
            SupportUtils.showFeedbackSheet(this.screen.context);
        } else {
            // Restart the current activity without animation
            this.screen.startActivity(this.screen.activity.getIntent());
            // Finishing right after starting the same intent replaces this activity with a fresh
            // copy.
            this.screen.activity.finish();
            this.screen.activity.overridePendingTransition(0, 0);
        }
    }
}
