/*
 * Closes the dialog, then opens the feedback form in a custom tab through SupportUtils, using the
 * application context rather than the activity.
 */
package app.settings.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.support.SupportUtils;

import com.draverex.galnelin.Settings;

public final class FeedbackFormClickListener implements View.OnClickListener {
    public final Settings settings;
    public final Dialog dialog;

    public FeedbackFormClickListener(Settings settings, Dialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Context context = settings.getApplicationContext();
        SupportUtils.openCustomTab(context, "https://forms.example/feedback");
    }
}
