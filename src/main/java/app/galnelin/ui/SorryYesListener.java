/*
 * Handles the sorry dialog's yes button by closing both dialogs, then tapping the screen's restart
 * button in code so its own click handler runs.
 */
package app.galnelin.ui;

import android.app.Dialog;
import android.view.View;

public final class SorryYesListener implements View.OnClickListener {
    public final EarpieceFragment screen;
    public final Dialog dialog;

    public SorryYesListener(EarpieceFragment screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.screen.sorryDialog.dismiss();
        this.screen.restartButton.performClick();
    }
}
