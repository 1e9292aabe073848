/*
 * Reward handler that applies the unlock chosen by its UnlockClickListener and then confirms it
 * with a toast.
 */
package app.settings.ui;

import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.io.File;

/**
 * Holds the UnlockClickListener whose mode selects what onUserEarnedReward() unlocks: 1 switches mode at once, 2
 * also needs the file.
 */
public final class UnlockSuccessCallback implements OnUserEarnedRewardListener {

    public final UnlockClickListener listener;

    public UnlockSuccessCallback(UnlockClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUserEarnedReward() {

        if (listener.mode == 1) {
            listener.settings.preferences.putBoolean("isMiuiUnlocked", true);
            listener.settings.preferences.putInt(1, "mode");
            listener.settings.modeSpinner.setSelection(1);
        }

        if (listener.mode == 2) {

            // The file sits in the app's private files directory; the same path is checked for
            // size below.
            String filePath = listener.settings.getApplicationContext().getFilesDir() + "/mode_3.html";

            File tempFile = new File(filePath);

            // The unlock flag is stored before the file check, so it stays set even when the file
            // still has to be fetched.
            listener.settings.preferences.putBoolean("isVibrationUnlocked", true);

            // 477044 matches DownloadTask.expectedSize. A missing file, or one of any other length
            // such as a partial download, is deleted and fetched again through the preparing
            // dialog, and mode 2 is not set here in that case.
            if (!tempFile.exists() || tempFile.length() != 477044) {
                if (tempFile.exists()) tempFile.delete();
                Settings.showPreparingDialog(listener.settings, tempFile, filePath);
            } else {
                listener.settings.preferences.putInt(2, "mode");
                listener.settings.modeSpinner.setSelection(2);
            }
        }
        // The toast shows for every mode value, including values other than 1 and 2.
        ToastHelper.show(listener.settings.getApplicationContext(), listener.settings.getString(R.string.unlock_succeeded));
    }
}
