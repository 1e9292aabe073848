package app.galnelin.ui;

import android.app.Dialog;
import android.view.View;

import app.support.AppPreferences;
import app.support.SupportUtils;

/**
 * 继续/重启操作监听器：根据偏好中 sbft 是否为空决定操作
 */
public final class ContinueOrRestartListener implements View.OnClickListener {
    public final CleaningFragment fragment;
    public final Dialog dialog;

    public ContinueOrRestartListener(CleaningFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppPreferences prefs = fragment.prefs;
        String stbft = prefs.getString("sbft");

        // An empty sbft value closes both dialogs and opens the feedback sheet. Otherwise the
        // activity's own intent is passed to startActivity and the activity finishes.
        if (stbft.isEmpty()) {
            dialog.dismiss();
            fragment.sorryDialog.dismiss();
            SupportUtils.showFeedbackSheet(fragment.context);

        } else {
            fragment.startActivity(fragment.activity.getIntent());
            fragment.activity.finish();
            // Passing 0, 0 turns off the exit transition animation.
            fragment.activity.overridePendingTransition(0, 0);
        }
    }
}
