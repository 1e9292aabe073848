/*
 * Click listener that forwards every click to the Settings activity's onBackPressed, so a view
 * acts as the back button.
 */
package app.settings.ui;

import android.view.View;

import com.draverex.galnelin.Settings;

public final class BackPressListener implements View.OnClickListener {

    public final Settings settings;

    public BackPressListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.onBackPressed();
    }
}
