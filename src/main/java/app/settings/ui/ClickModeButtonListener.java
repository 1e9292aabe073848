/*
 * Click listener that opens the Settings mode spinner by simulating a click on it, so another view
 * can act as its trigger.
 */
package app.settings.ui;

import android.view.View;

import com.draverex.galnelin.Settings;

public final class ClickModeButtonListener implements View.OnClickListener {

    public final Settings settings;

    public ClickModeButtonListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.modeSpinner.performClick();
    }
}
