/*
 * Downloads the mode_3 file to filePath in the background and reports progress to a progress bar
 * and status text on the UI thread. doInBackground streams the response in 4096-byte chunks and
 * checks the network and the shared cancelled flag before each write. onBackgroundComplete then
 * dismisses the dialog. On cancellation it resets the mode spinner to 0; otherwise it stores the
 * vibration unlock and switches mode to 2. The caller shares the cancelled flag, and it is cleared
 * after a cancelled run.
 */
package app.settings.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;

import app.support.SupportUtils;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DownloadTask extends SupportUtils.BackgroundTask {

    public final Settings settings;
    /**
     * The "galnelin.server" system property points the download at another host.
     */
    public final String downloadUrl = System.getProperty("galnelin.server", "https://files.example") + "/download/mode_3";
    public final String filePath;
    public final LinearProgressIndicator progressBar;
    public final TextView statusText;
    public final AtomicBoolean cancelled;
    public final File tempFile;
    /**
     * Fixed byte count used for the percentage in place of the server's content length;
     * UnlockSuccessCallback checks the saved file against the same number.
     */
    public final int expectedSize = 477044;
    public final Dialog dialog;

    public DownloadTask(Settings settings, Activity activity, String filePath, LinearProgressIndicator progressBar,
                 TextView statusText,
                 AtomicBoolean cancelled, File tempFile, Dialog dialog) {
        super(activity);
        this.settings = settings;
        this.filePath = filePath;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.cancelled = cancelled;
        this.tempFile = tempFile;
        this.dialog = dialog;
    }

    @Override
    public void doInBackground() {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            URL url = new URL(downloadUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            connection.getContentLength();

            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(filePath);

            byte[] buffer = new byte[4096];
            long total = 0;
            int count;
            // Posted once, before the first chunk: makes the bar determinate and enlarges the
            // status text.
            settings.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setIndeterminate(false);
                    statusText.setTextSize(26);
                }
            });

            while ((count = inputStream.read(buffer)) != -1) {

                // A lost network marks the run as cancelled, so the check just below stops the
                // loop in the same pass.
                if (!SupportUtils.isNetworkAvailable(settings)) {
                    cancelled.set(true);
                    settings.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.show(settings.getApplicationContext(), settings.getString(R.string.internet_connection_error));
                        }
                    });
                }

                // On cancellation, the chunk just read is neither counted nor written, and the
                // loop ends.
                if (cancelled.get()) {
                    inputStream.close();
                    if (tempFile.exists()) tempFile.delete();
                    break;
                }
                total += count;

                // Copied into an effectively final local so the posted Runnable can capture it.
                long finalTotal = total;
                settings.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Percentage of expectedSize; for example, 238522 bytes gives
                        // 238522*100/477044 = 50. Because finalTotal is a long, the multiplication
                        // is done in long arithmetic.
                        int progress = (int) (finalTotal * 100 / expectedSize);
                        statusText.setText(String.valueOf(progress) + "%");
                        // setProgress with animation exists only from API 24 (N), so older
                        // versions use the plain setter.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            progressBar.setProgress(progress, true);
                        } else {
                            progressBar.setProgress(progress);
                        }
                    }
                });

                outputStream.write(buffer, 0, count);
            }
        } catch (Exception e) {
            // Any failure cancels, since onBackgroundComplete branches on that flag alone; the
            // toast tells of a lost network.
            Log.e("Settings", "doInBackground: " + e.toString());
            cancelled.set(true);
            if (!SupportUtils.isNetworkAvailable(settings)) {
                settings.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.show(settings.getApplicationContext(), settings.getString(R.string.internet_connection_error));
                    }
                });
            }
        } finally {
            // The output stream is closed first, then the input. If the first close throws, the
            // second is skipped and the error is logged, but disconnect still runs.
            try {
                if (outputStream != null) outputStream.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                Log.e("Settings", "showDownloadDialog: " + e.toString());
            }
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    public void onBackgroundComplete() {
        // Runs after doInBackground; the dialog closes on both outcomes.
        dialog.dismiss();
        if (cancelled.get()) {
            settings.modeSpinner.setSelection(0);
            // Clears the shared flag so a later run using the same AtomicBoolean does not start
            // out cancelled.
            cancelled.set(false);
        } else {
            settings.preferences.putBoolean("isVibrationUnlocked", true);
            // putInt takes the value first and then the key.
            settings.preferences.putInt(2, "mode");
            settings.modeSpinner.setSelection(2);
        }
    }
}
