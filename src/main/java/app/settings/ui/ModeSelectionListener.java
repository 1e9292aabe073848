/*
 * Handles mode spinner choices. Position 0 resets the stored mode and unlock state, while
 * positions 1 and 2 depend on unlock flags. Position 2 also needs a prepared file in the app's
 * files directory.
 */
package app.settings.ui;

import android.view.View;
import android.widget.AdapterView;

import com.draverex.galnelin.Settings;

import java.io.File;

public final class ModeSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Settings settings;

    public ModeSelectionListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions above 2 match neither check and do nothing.
        if (position != 0) {
            if (position == 1) {
                if (!settings.preferences.getBoolean("isMiuiUnlocked")) {
                    // A locked mode snaps the spinner back to position 0 before the unlock dialog
                    // for that position opens.
                    settings.modeSpinner.setSelection(0);
                    Settings.showUnlockDialog(settings, 1);
                } else {
                    // putInt takes the value first and the key second, so this stores mode 1.
                    settings.preferences.putInt(1, "mode");
                    settings.modeSpinner.setSelection(1);
                }
            } else if (position == 2) {
                if (!settings.preferences.getBoolean("isVibrationUnlocked")) {
                    settings.modeSpinner.setSelection(0);
                    Settings.showUnlockDialog(settings, 2);
                } else {
                    String filePath = settings.getApplicationContext().getFilesDir() + "/mode_3.html";
                    File modeFile = new File(filePath);
                    // The file counts as ready only if it exists and its byte length equals 477044
                    // exactly; any other size is treated as not ready.
                    if (modeFile.exists() && modeFile.length() == 477044) {
                        settings.preferences.putInt(2, "mode");
                        settings.modeSpinner.setSelection(2);
                    } else {
                        if (modeFile.exists()) {
                            // A file of the wrong size is removed before showPreparingDialog
                            // receives the file and its path.
                            modeFile.delete();
                        }
                        Settings.showPreparingDialog(settings, modeFile, filePath);
                    }
                }
            }
        } else {
            settings.preferences.putInt(0, "UnlockStat");
            settings.preferences.putInt(0, "mode");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
