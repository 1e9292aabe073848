/*
 * Click listener that opens the Settings dark mode spinner by calling performClick on it, so
 * another view can open the dropdown.
 */
package app.settings.ui;

import android.view.View;

import com.draverex.galnelin.Settings;

public final class ClickSpinnerListener implements View.OnClickListener {

    public final Settings settings;

    public ClickSpinnerListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.darkModeSpinner.performClick();
    }
}
