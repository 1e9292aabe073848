/*
 * Checks the mode spinner on Settings. Positions 1 and 2 are locked modes whose dialogs offer an
 * unlock button, and position 2 (Vibration) also needs mode_3.html in the files dir, downloaded
 * from the local HttpServer behind a preparing dialog. Each test starts the app and the server,
 * then opens Settings through SettingsTest.open, and tearDown stops both. The "mode" preference
 * holds the chosen position. It falls back to 0 when the unlock dialog is closed, the preparation
 * is cancelled, the download fails or the network is gone.
 */
package com.draverex.galnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;


import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;

/** J14: the mode spinner, its unlock dialog and the Vibration mode's download from the local server. */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {
    Application app;
    HttpServer server;
    Settings settings;
    File modeFile;

    @Before
    public void setUp() throws Exception {
        app = Host.startForTest();
        // The server must be running before any test selects Vibration, since that selection
        // downloads from it.
        server = Host.startServer(LocalServer.CONTRIBUTORS);
        settings = SettingsTest.open(new Intent(app, Settings.class));
        // This is the file Vibration plays. The tests compare its length with
        // LocalServer.MODE_FILE_SIZE to tell a complete download from a stale one.
        modeFile = new File(app.getFilesDir(), "mode_3.html");
    }

    @After
    public void tearDown() throws Exception {
        // stop(0) closes the server without waiting for exchanges still in progress.
        server.stop(0);
        Host.stopForTest(app);
    }

    /**
     * setSelection reaches the spinner's listener through the looper, so a short idle lets the
     * resulting dialog appear. The latest dialog is returned, which may be an unlock dialog or a
     * preparing dialog, depending on the mode's lock flag.
     */
    Dialog select(int position) {
        settings.modeSpinner.setSelection(position);
        Host.idle(50);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void lockedModesUnlockWithTheRewardedAdAndVibrationDownloadsItsFile() throws Exception {
        assertEquals(0, settings.modeSpinner.getSelectedItemPosition());

        // Position 1 needs only the unlock button. Mode becomes 1 within the idle and a toast
        // confirms it.
        select(1).findViewById(R.id.unlock_btn).performClick();
        Host.idle(50);
        assertEquals(1, settings.modeSpinner.getSelectedItemPosition());
        assertEquals(1, settings.preferences.getInt("mode"));
        assertEquals("Mode unlocked!", ShadowToast.getTextOfLatestToast());

        Dialog unlock = select(2);
        // Picking a locked mode first puts the spinner back to 0, and it only moves to 2 once the
        // unlock and download have both succeeded.
        assertEquals(0, settings.modeSpinner.getSelectedItemPosition());
        unlock.findViewById(R.id.unlock_btn).performClick();
        Host.idle(20);
        // For Vibration the unlock is followed by a preparing dialog with a progress view while
        // mode_3.html downloads.
        Dialog preparing = ShadowDialog.getLatestDialog();
        assertNotNull(preparing.findViewById(R.id.progressLoading));
        // Mode 2 is stored only at the end of the download. By then the dialog reads "100%" and
        // has been closed.
        Host.await(() -> settings.preferences.getInt("mode") == 2);
        assertEquals("100%", ((TextView) preparing.findViewById(R.id.preparingMode)).getText().toString());
        assertFalse(preparing.isShowing());
        assertEquals(2, settings.modeSpinner.getSelectedItemPosition());
        assertEquals(LocalServer.MODE_FILE_SIZE, modeFile.length());
    }

    @Test
    public void lockedModeFallsBackToDefaultWhenTheUnlockDialogIsClosed() {
        Dialog unlock = select(1);
        // The title view acts as the dialog's close control.
        unlock.findViewById(R.id.title_dg).performClick();
        Host.idle(50);

        assertFalse(unlock.isShowing());
        assertEquals(0, settings.modeSpinner.getSelectedItemPosition());
        assertEquals(0, settings.preferences.getInt("mode"));
        assertFalse(settings.preferences.getBoolean("isMiuiUnlocked"));
    }

    @Test
    public void unlockedVibrationDownloadsAgainUnlessTheFileHasItsExactSize() throws Exception {
        // With the unlock flag set, selecting position 2 goes straight to preparing. The 10-byte
        // file does not have the expected size, so it is downloaded again.
        settings.preferences.putBoolean("isVibrationUnlocked", true);
        Files.write(modeFile.toPath(), new byte[10]);

        Dialog preparing = select(2);
        Host.await(() -> settings.preferences.getInt("mode") == 2);
        assertEquals(LocalServer.MODE_FILE_SIZE, modeFile.length());

        select(0);
        assertEquals(0, settings.preferences.getInt("mode"));
        // Once the file has exactly MODE_FILE_SIZE bytes, reselecting Vibration sets mode 2
        // without a new preparing dialog, so the latest dialog is still the first one.
        assertSame(preparing, select(2));
        assertEquals(2, settings.preferences.getInt("mode"));
    }

    @Test
    public void cancellingThePreparationResetsToDefault() throws Exception {
        settings.preferences.putBoolean("isVibrationUnlocked", true);
        // As selecting Vibration does; the download's end reaches the screen only as the looper runs.
        Settings.showPreparingDialog(settings, modeFile, modeFile.getPath());
        Dialog preparing = ShadowDialog.getLatestDialog();
        // The dialog closes later through the looper, hence the await instead of an immediate
        // check.
        preparing.findViewById(R.id.cancelPreparationOfMode).performClick();
        Host.await(() -> !preparing.isShowing());

        assertEquals(0, settings.modeSpinner.getSelectedItemPosition());
        assertEquals(0, settings.preferences.getInt("mode"));
    }

    @Test
    public void aFailedDownloadResetsToDefault() throws Exception {
        settings.preferences.putBoolean("isVibrationUnlocked", true);
        // The host answers with an error status while the network stays up.
        System.setProperty("galnelin.server", System.getProperty("galnelin.server") + "/missing");
        Dialog preparing = select(2);
        Host.await(() -> !preparing.isShowing());
        assertEquals(0, settings.modeSpinner.getSelectedItemPosition());
        assertEquals(0, settings.preferences.getInt("mode"));
    }

    @Test
    public void lostNetworkStopsTheDownloadAndResetsToDefault() throws Exception {
        settings.preferences.putBoolean("isVibrationUnlocked", true);
        // With no active network the download stops with the connection-error toast, and no
        // partial mode_3.html is left in the files dir.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        Dialog preparing = select(2);
        Host.await(() -> !preparing.isShowing());
        assertEquals(settings.getString(R.string.internet_connection_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, settings.modeSpinner.getSelectedItemPosition());
        assertEquals(0, settings.preferences.getInt("mode"));
        assertFalse(modeFile.exists());
    }
}
