package app.galnelin.ui;

import android.app.Dialog;
import android.view.View;

import app.support.SupportUtils;

/**
 * With no sbft value stored, closes both dialogs and opens feedback. Otherwise relaunches the
 * activity with its current intent (a used absorbedDust extra is gone from it), without a
 * transition.
 */
public final class RetryOrRestartListener implements View.OnClickListener {
    public final LoudspeakerFragment fragment;
    public final Dialog dialog;

    public RetryOrRestartListener(LoudspeakerFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.prefs.getString("sbft").isEmpty()) {
            dialog.dismiss();
            fragment.sorryDialog.dismiss();
            SupportUtils.showFeedbackSheet(fragment.context);
        } else {
            fragment.startActivity(fragment.activity.getIntent());
            fragment.activity.finish();
            fragment.activity.overridePendingTransition(0, 0);
        }
    }
}
