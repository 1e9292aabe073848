/*
 * Robolectric checks of LauncherActivity's three paths. A fresh run shows the setup text, creates
 * notification channels "1" to "3" and opens HSActivity only after a delay. A run with isFirstRun
 * already stored skips the setup text, applies the saved dark mode and opens HSActivity quickly. A
 * stored appConfig blocks the launcher behind a dialog that cannot be cancelled. Every test begins
 * from Host.startForTest and drives timing only through Host.idle.
 */
package com.draverex.galnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import app.support.PreferencesProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J1: the launcher's first run, later runs and the blocking update dialog. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.startForTest();
    }

    @Test
    public void firstRunShowsTheSetupTextThenTheMainScreen() {
        // setup() runs create, start and resume, so the launcher's first-run branch has already
        // run before the assertions look at the view.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        assertEquals(View.VISIBLE, launcher.findViewById(R.id.setUpThings).getVisibility());
        // The first run stores isFirstRun as true, so true marks that setup has already happened.
        // The later-run tests seed it to skip setup.
        assertTrue(launcher.prefs.getBoolean("isFirstRun"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // All three channels must exist after the first run. ProduceWaveTest expects its completed
        // notice on channel "2".
        for (String channel : new String[]{"1", "2", "3"}) {
            assertNotNull(notifications.getNotificationChannel(channel));
        }
        // Nothing is started after 2000 ms of idling, but something is after 1000 ms more, so the
        // handoff delay lies between 2 and 3 s.
        Host.idle(2000);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        Host.idle(1000);
        assertEquals(HSActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The launcher finishes itself once it has started the main screen.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void laterRunAppliesDarkModeAndOpensTheMainScreenAtOnce() {
        PreferencesProvider.get(app).putBoolean("isFirstRun", true);
        // putInt takes the value first and the key second. Darkmode 1 maps to MODE_NIGHT_YES here,
        // while SettingsTest maps 2 to MODE_NIGHT_NO.
        PreferencesProvider.get(app).putInt(1, "darkmode");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(View.GONE, launcher.findViewById(R.id.setUpThings).getVisibility());
        // Without the first-run path the handoff comes within 500 ms rather than after 2 s.
        Host.idle(500);
        assertEquals(HSActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pendingUpdateBlocksWithADialogWhoseButtonOpensTheStore() {
        PreferencesProvider.get(app).putBoolean("isFirstRun", true);
        // Any stored appConfig version makes the launcher block. "2.6" is the value the update
        // listener stores in SettingsTest.
        PreferencesProvider.get(app).putString("appConfig", "2.6");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Host.idle(500);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // While the dialog shows, the launcher starts nothing, so the main screen stays out of
        // reach until the user acts.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        dialog.findViewById(R.id.update_now_bt).performClick();
        // The button starts an ACTION_VIEW for the app's store listing, then closes the dialog and
        // finishes the launcher.
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.draverex.galnelin", store.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(launcher.isFinishing());
    }
}
