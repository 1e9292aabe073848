/*
 * Launches HSActivity under the host from Host.startForTest and checks its tab labels and starting
 * tab, the two wordings of the exit dialog, the settings button and the reminder alarm set on
 * destroy. Each launch idles 100 ms so that posted startup work has run before the checks.
 */
package com.draverex.galnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.support.PreferencesProvider;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** J2: the main screen's tabs, back dialog, settings button and reminder alarm. */
@RunWith(RobolectricTestRunner.class)
public class HSActivityTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.startForTest();
    }

    @After
    public void tearDown() throws Exception {
        Host.stopForTest(app);
    }

    HSActivity launch(Intent intent) {
        HSActivity activity = Robolectric.buildActivity(HSActivity.class, intent).setup().get();
        Host.idle(100);
        return activity;
    }

    @Test
    public void threeLabelledTabsAndNotificationFromPicksTheTab() {
        // notificationFrom picks the starting tab: "Misc" gives the last tab, "earpiece" the
        // middle one and any other value the first.
        HSActivity activity = launch(new Intent(app, HSActivity.class).putExtra("notificationFrom", "Misc"));

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Loudspeaker", tabs.getTabAt(0).getText().toString());
        assertEquals("Earpiece", tabs.getTabAt(1).getText().toString());
        assertEquals("Earphone", tabs.getTabAt(2).getText().toString());
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(1, launch(new Intent(app, HSActivity.class).putExtra("notificationFrom", "earpiece")).viewPager.getCurrentItem());
        assertEquals(0, launch(new Intent(app, HSActivity.class).putExtra("notificationFrom", "other")).viewPager.getCurrentItem());
    }

    @Test
    public void backAsksBeforeExitingAndOnlyWarnsWhileACleaningRuns() throws Exception {
        HSActivity activity = launch(new Intent(app, HSActivity.class));
        Dialog dialog = activity.exitDialog;

        // Starting a cleaning takes the button click plus the yes in the dialog that follows.
        activity.findViewById(R.id.start_button).performClick();
        Host.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbtn).performClick();
        // taskRunning becomes true only once the work has started, so the test waits instead of
        // idling for a fixed time.
        Host.await(() -> HSActivity.taskRunning);
        // While a cleaning runs, back only warns, and the dialog offers no button to go on
        // exiting.
        activity.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals("\u25cf Finish or Stop The Task First", ((TextView) dialog.findViewById(R.id.contentText)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.yesContinue).getVisibility());
        dialog.findViewById(R.id.nope).performClick();

        // Clearing the static by hand stands for the cleaning ending, so the same dialog now asks
        // to exit, and its continue button finishes the activity.
        HSActivity.taskRunning = false;
        activity.onBackPressed();
        assertEquals("\u25cf Are you sure you want to exit?", ((TextView) dialog.findViewById(R.id.contentText)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.yesContinue).getVisibility());
        dialog.findViewById(R.id.yesContinue).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsButtonOpensSettings() {
        HSActivity activity = launch(new Intent(app, HSActivity.class));
        activity.findViewById(R.id.settings_home).performClick();
        assertEquals(Settings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void destroySetsTheReminderOnlyWithNotificationsOn() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        PreferencesProvider.get(app).putBoolean("shownotification", true);
        // With notifications on, destroying the activity must schedule a repeating alarm every
        // 172800000 ms, which is 48 hours.
        ActivityController<HSActivity> on = Robolectric.buildActivity(HSActivity.class).setup();
        on.destroy();
        // getNextScheduledAlarm removes the alarm it returns, so the null after the second destroy
        // shows that destroy scheduled nothing.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(172800000L, alarm.getIntervalMs());

        PreferencesProvider.get(app).putBoolean("shownotification", false);
        Robolectric.buildActivity(HSActivity.class).setup().destroy();
        assertNull(alarms.getNextScheduledAlarm());
    }
}
