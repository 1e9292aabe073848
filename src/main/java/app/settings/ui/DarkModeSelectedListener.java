/*
 * Applies the dark-mode spinner choice through AppCompatDelegate and stores it under "darkmode".
 * The two fixed modes are gated on the "contributorDetect" value. A rejected choice shows the
 * support dialog and a toast and snaps the spinner back, and that setSelection call can fire this
 * listener again with the stored position.
 */
package app.settings.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatDelegate;

import com.draverex.galnelin.Settings;

/**
 * Maps dark-mode positions 0, 1, 2 to the system's, the night and the day mode and stores the
 * position as "darkmode".
 */
public final class DarkModeSelectedListener implements AdapterView.OnItemSelectedListener {

    public final Settings settings;

    public DarkModeSelectedListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                // putInt takes the value first and the key second, as in every branch here.
                settings.preferences.putInt(0, "darkmode");
                break;

            case 1:
            // Positions 1 and 2 require contributorDetect to equal "198". Otherwise the support
            // dialog shows, the spinner returns to the stored darkmode, and darkmode is not
            // changed.
            if (!settings.preferences.getString("contributorDetect").equals("198")) {
                settings.supportDialog.show();
                ToastHelper.show(settings.getApplicationContext(), "Buy tea at least");
                settings.darkModeSpinner.setSelection(settings.preferences.getInt("darkmode"));
                break;
            }
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            settings.preferences.putInt(1, "darkmode");
            break;

            // For example, choosing position 2 while contributorDetect holds any other value
            // leaves darkmode unchanged and selects the stored position again.
            case 2:
                // The same check as position 1, repeated so that day mode has the same gate.
                if (!settings.preferences.getString("contributorDetect").equals("198")) {
                    settings.supportDialog.show();
                    ToastHelper.show(settings.getApplicationContext(), "Buy tea at least");
                    settings.darkModeSpinner.setSelection(settings.preferences.getInt("darkmode"));
                    break;
                }
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                settings.preferences.putInt(2, "darkmode");
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
