/*
 * Opens the given bottom sheet on click. CleaningFragment sets it on the start button, and the
 * sheet's continue button then enqueues the work.
 */
package app.galnelin.ui;

import android.view.View;

public final class ShowInstructionsListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public ShowInstructionsListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.show();
    }
}
