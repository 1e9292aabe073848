package app.settings.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that dismisses its dialog; used as appreciatedBtn's initial action.
 */
public final class DismissClickListener implements View.OnClickListener{

    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
