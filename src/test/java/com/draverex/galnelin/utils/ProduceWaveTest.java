/*
 * Checks the cleaning worker under WorkManager, the CleanStatus receiver that cancels work by
 * name, and ReminderService's reminder notification. The helpers open HSActivity through Cleanings
 * and read page 1's progress text as an integer. They also look up a WorkInfo state by id,
 * blocking on its future. Notification id 1 is the ongoing cleaning notice, 2 the completed notice
 * and 7860 the reminder. The static HSActivity.taskRunning flag is the state most tests await.
 */
package com.draverex.galnelin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.foreground.SystemForegroundService;

import app.support.PreferencesProvider;

import com.draverex.galnelin.Cleanings;
import com.draverex.galnelin.HSActivity;
import com.draverex.galnelin.Host;
import com.draverex.galnelin.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

/** J7 the cleaning worker, J8 the Cancel on its notification (CleanStatus), J11 the reminder (ReminderService). */
@RunWith(RobolectricTestRunner.class)
public class ProduceWaveTest {
    Application app;
    ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = Host.startForTest();
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
    }

    @After
    public void tearDown() throws Exception {
        Host.stopForTest(app);
    }

    View earpiecePage() {
        // Page 1 of the launched activity's pager supplies the start, stop and progress views
        // these tests drive.
        return Cleanings.page(Cleanings.launch(new Intent(app, HSActivity.class)), 1).getView();
    }

    int percent(View page) {
        // The progress text holds a bare integer. Any other text makes parseInt throw and fails
        // the test.
        return Integer.parseInt(((TextView) page.findViewById(R.id.progress_txt)).getText().toString());
    }

    WorkInfo.State state(String id) {
        try {
            // get() blocks on the future. Checked exceptions are turned into AssertionError so the
            // helper can be called inside await lambdas.
            return WorkManager.getInstance(app).getWorkInfoById(UUID.fromString(id)).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cleaningPlaysUnderAnOngoingNotificationThenPostsCompleted() throws Exception {
        PreferencesProvider.get(app).putBoolean("shownotification", true);
        HSActivity activity = Cleanings.launch(new Intent(app, HSActivity.class));
        activity.findViewById(R.id.start_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbtn).performClick();

        // The running flag and notification 1 appear at different moments, so both are awaited
        // together.
        Host.await(() -> HSActivity.taskRunning && notifications.getNotification(1) != null);
        // The worker runs in the foreground, so WorkManager's SystemForegroundService is started.
        assertEquals(SystemForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Notification ongoing = notifications.getNotification(1);
        // The notice is ongoing with determinate progress out of 100 and a Cancel action at index
        // 0, which the cancel test later fires.
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Cleaning..", ongoing.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Loudspeaker", ongoing.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(100, ongoing.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertFalse(ongoing.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));
        assertEquals("Cancel", ongoing.actions[0].title.toString());
        // Tapping the notice reopens HSActivity with notificationFrom naming the cleaning and
        // isFromNotification set.
        Intent open = shadowOf(ongoing.contentIntent).getSavedIntent();
        assertEquals(HSActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Loudspeaker", open.getStringExtra("notificationFrom"));
        assertTrue(open.getBooleanExtra("isFromNotification", false));

        Host.await(() -> !HSActivity.taskRunning);
        // At the end notice 1 is removed and completion is posted as id 2 on channel "2".
        assertNull(notifications.getNotification(1));
        Notification done = notifications.getNotification(2);
        assertEquals("2", done.getChannelId());
        assertEquals("Loudspeaker", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Cleaning Completed! \ud83d\ude03", done.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Loudspeaker", shadowOf(done.contentIntent).getSavedIntent().getStringExtra("notificationFrom"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachModePlaysItsOwnSource() throws Exception {
        // ShadowMediaPlayer keeps its provider in a private static Optional. Reflection fetches it
        // so the wrapper can record every source and still delegate to it.
        Field field = ShadowMediaPlayer.class.getDeclaredField("mediaInfoProvider");
        field.setAccessible(true);
        ShadowMediaPlayer.MediaInfoProvider host = ((Optional<ShadowMediaPlayer.MediaInfoProvider>) field.get(null)).get();
        List<DataSource> played = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return host.get(source);
        });
        // Mode 2 plays the downloaded file, so it is filled with the r_dialog raw resource encoded
        // as base64 text.
        File downloaded = new File(app.getFilesDir(), "mode_3.html");
        Files.writeString(downloaded.toPath(), Base64.encodeToString(app.getResources().openRawResource(R.raw.r_dialog).readAllBytes(), Base64.DEFAULT));

        View page = earpiecePage();
        // Each round starts, waits for progress above 0, stops and waits for 0, so exactly one
        // source is recorded per mode, in order 0, 1, 2.
        for (int mode = 0; mode < 3; mode++) {
            PreferencesProvider.get(app).putInt(mode, "mode");
            page.findViewById(R.id.start_button).performClick();
            Host.await(() -> percent(page) > 0);
            page.findViewById(R.id.stop_button).performClick();
            Host.await(() -> percent(page) == 0);
        }
        // Each source is a data URI: the mp3 base64 header followed by the text
        // ProduceWave.readStream returns. Modes 0 and 1 read assets, and mode 2 reads the
        // downloaded file.
        assertEquals(Arrays.asList(
                DataSource.toDataSource("data:audio/mp3;base64," + ProduceWave.readStream(app.getAssets().open("dialog_pp.html"))),
                DataSource.toDataSource("data:audio/mp3;base64," + ProduceWave.readStream(app.getAssets().open("dialog_pp_2.html"))),
                DataSource.toDataSource("data:audio/mp3;base64," + ProduceWave.readStream(Files.newInputStream(downloaded.toPath())))), played);
    }

    @Test
    public void aMissingSourceFailsTheCleaningWithoutACompletedNotice() throws Exception {
        PreferencesProvider.get(app).putBoolean("shownotification", true);
        // Mode 2 without mode_3.html leaves the worker nothing to play, so it fails.
        PreferencesProvider.get(app).putInt(2, "mode");
        View page = earpiecePage();
        page.findViewById(R.id.start_button).performClick();
        // The id comes from the unique work name "earpieceCleaning". Index 0 relies on one entry
        // under that name.
        String id = WorkManager.getInstance(app).getWorkInfosForUniqueWork("earpieceCleaning").get().get(0).getId().toString();
        Host.await(() -> state(id).isFinished());
        assertEquals(WorkInfo.State.FAILED, state(id));
        Host.await(() -> page.findViewById(R.id.start_button).getVisibility() == View.VISIBLE);
        assertNull(notifications.getNotification(2));
        // After a failure the audio mode is back to MODE_NORMAL and the start button shows again.
        assertEquals(AudioManager.MODE_NORMAL, app.getSystemService(AudioManager.class).getMode());
    }

    @Test
    public void completionIsNotifiedOnlyWithNotificationsOn() throws Exception {
        // shownotification is not set here, so neither notice 1 nor notice 2 is posted.
        earpiecePage().findViewById(R.id.start_button).performClick();
        Host.await(() -> HSActivity.taskRunning);
        Host.await(() -> !HSActivity.taskRunning);
        assertNull(notifications.getNotification(1));
        assertNull(notifications.getNotification(2));
    }

    @Test
    public void cancelOnTheNotificationStopsTheCleaningWithoutACompletedNotice() throws Exception {
        PreferencesProvider.get(app).putBoolean("shownotification", true);
        View page = earpiecePage();
        page.findViewById(R.id.start_button).performClick();
        Host.await(() -> HSActivity.taskRunning && notifications.getNotification(1) != null);

        // Sending the action's PendingIntent acts as a tap on Cancel.
        notifications.getNotification(1).actions[0].actionIntent.send();
        Host.await(() -> !HSActivity.taskRunning);
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("earpieceCleaning").get().get(0).getState());
        assertEquals(0, percent(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.start_button).getVisibility());
        // The stopped worker's released player ends its loop, as on a device, before any notice.
        Thread.sleep(300);
        assertNull(notifications.getNotification(2));
    }

    @Test
    public void cleanStatusCancelsOnlyTheCleaningItsNameGives() throws Exception {
        String[] types = {"loudspeaker", "earpiece", "misc"};
        String[] ids = new String[3];
        for (int i = 0; i < 3; i++) {
            // Cleanings.hold returns each work's id as text, under the unique name type +
            // "Cleaning". All three start ENQUEUED.
            ids[i] = Cleanings.hold(app, types[i] + "Cleaning");
        }
        // "speaker" matches none of the three names. The first round of the loop then shows that
        // it cancelled nothing.
        new CleanStatus().onReceive(app, new Intent().putExtra("cancelCleaning", "speaker"));
        for (int i = 0; i < 3; i++) {
            new CleanStatus().onReceive(app, new Intent().putExtra("cancelCleaning", types[i]));
            String id = ids[i];
            Host.await(() -> state(id) == WorkInfo.State.CANCELLED);
            for (int j = 0; j < 3; j++) {
                // After round i, works 0 to i are cancelled and the rest stay enqueued. For
                // example, after i = 1 loudspeaker and earpiece are cancelled and misc is still
                // enqueued.
                assertEquals(j <= i ? WorkInfo.State.CANCELLED : WorkInfo.State.ENQUEUED, state(ids[j]));
            }
        }
    }

    @Test
    public void reminderNotificationOpensTheLoudspeakerConfirmDialog() throws Exception {
        // Creating the service posts reminder 7860 and stops the service at once.
        assertTrue(shadowOf(Robolectric.buildService(ReminderService.class).create().get()).isStoppedBySelf());
        Notification reminder = notifications.getNotification(7860);
        assertEquals("Your Speaker Absorbed Some Dust! \uD83D\uDD0A", reminder.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(HSActivity.class.getName(), open.getComponent().getClassName());

        // The reminder's intent opens HSActivity on page 0 with the confirm dialog showing. No
        // declines without enqueuing loudspeakerCleaning.
        HSActivity activity = Cleanings.launch(open);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertNotNull(confirm.findViewById(R.id.dgTitle));
        assertEquals(0, activity.viewPager.getCurrentItem());
        confirm.findViewById(R.id.nobtn).performClick();
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("loudspeakerCleaning").get().isEmpty());

        // Recreated (a rotation), the page doesn't ask again.
        activity.recreate();
        Host.idle(100);
        // After recreate the latest dialog is still the old one, so no second confirm dialog was
        // shown.
        assertSame(confirm, ShadowDialog.getLatestDialog());
    }
}
