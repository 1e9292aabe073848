/*
 * Click listener that opens the feedback form in a custom tab through SupportUtils, passing the
 * application context.
 */
package app.settings.ui;

import android.view.View;

import app.support.SupportUtils;

import com.draverex.galnelin.Settings;

public final class FeedbackFormListener implements View.OnClickListener {

    public final Settings settings;

    public FeedbackFormListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        SupportUtils.openCustomTab(settings.getApplicationContext(),
                "https://forms.example/feedback");
    }
}
