/*
 * Button handler that dismisses the HSActivity's exit dialog. The field is read from the activity
 * at click time, so it closes whatever dialog exitDialog holds then.
 */
package app.settings.ui;

import android.view.View;

import com.draverex.galnelin.HSActivity;

public final class ExitDialogDismissListener implements View.OnClickListener {
    public final HSActivity activity;

    public ExitDialogDismissListener(HSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // exitDialog must already exist when this button is clicked.
        activity.exitDialog.dismiss();
    }
}
