/*
 * On dismiss, empties slot 0 of the holder array shared with the other sheet listeners, so they no
 * longer reach the dismissed dialog.
 */
package app.support;

import android.content.DialogInterface;

public final class DialogClearListener implements DialogInterface.OnDismissListener {

    public final com.google.android.material.bottomsheet.BottomSheetDialog[] dialogs;

    public DialogClearListener(com.google.android.material.bottomsheet.BottomSheetDialog[] dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialogs[0] = null;
    }
}
