/*
 * Key listener for a dialog: any back-key event, down or up alike, dismisses the dialog it holds.
 */
package app.settings.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    public final Dialog dialog;

    public BackKeyDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        // Returns false, which leaves the event unconsumed for the dialog's own key handling.
        return false;
    }
}
