/*
 * Runs each test once per cleaning page, driving HSActivity through the Cleanings and Host helpers
 * and the page's WorkManager unique work. Every case gets a fresh application from Host and hands
 * it back afterwards. Tests click views, wait on the static HSActivity.taskRunning flag or the
 * page's percent text, and then check layouts, locking, audio manager state, dialogs, toasts and
 * started intents. Cleanings.hold and Cleanings.set let a test put the page's work into a chosen
 * state and progress without running a real cleaning.
 */
package app.galnelin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.support.PreferencesProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.draverex.galnelin.Cleanings;
import com.draverex.galnelin.HSActivity;
import com.draverex.galnelin.Host;
import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * J3, J4, J5, J6 and J9 on each of the main screen's cleaning pages (Loudspeaker, Earpiece,
 * Earphone): each page has its own fragment and listeners behind the same views.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CleaningPagesTest {

    /**
     * Each row gives, in constructor order: the display name, the pager position, the unique work
     * name, and the button that confirms a start (0 when the page starts at once). It then gives
     * the audio mode and stream used while cleaning, and the ids of the percent text and progress
     * bar, which differ on the Earphone page.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> pages() {
        return Arrays.asList(new Object[][]{
                {"Loudspeaker", 0, "loudspeakerCleaning", R.id.yesbtn, AudioManager.MODE_NORMAL, AudioManager.STREAM_MUSIC, R.id.progress_txt, R.id.progress_bar},
                {"Earpiece", 1, "earpieceCleaning", 0, AudioManager.MODE_IN_COMMUNICATION, AudioManager.STREAM_VOICE_CALL, R.id.progress_txt, R.id.progress_bar},
                {"Earphone", 2, "miscCleaning", R.id.continueBtn, AudioManager.MODE_NORMAL, AudioManager.STREAM_MUSIC, R.id.progressPercentage, R.id.progressBar}});
    }

    /**
     * Per-page values copied from the row. The page name is used only in the runner's display
     * name.
     */
    final int position, confirmButton, audioMode, stream, percentText, progressBar;
    final String workName;
    Application app;

    public CleaningPagesTest(String page, int position, String workName, int confirmButton, int audioMode, int stream, int percentText, int progressBar) {
        this.position = position;
        this.workName = workName;
        this.confirmButton = confirmButton;
        this.audioMode = audioMode;
        this.stream = stream;
        this.percentText = percentText;
        this.progressBar = progressBar;
    }

    @Before
    public void setUp() throws Exception {
        // startForTest supplies the application that every helper below receives. tearDown passes
        // that same instance to stopForTest.
        app = Host.startForTest();
    }

    @After
    public void tearDown() throws Exception {
        Host.stopForTest(app);
    }

    View page(HSActivity activity) {
        // Finds the page fragment by pager position. The fragment must exist and have a view, or
        // this throws.
        return Cleanings.page(activity, position).getView();
    }

    String percent(View page) {
        // The text is returned as a string, and callers parse it with Integer.parseInt, so it must
        // hold plain digits.
        return ((TextView) page.findViewById(percentText)).getText().toString();
    }

    void assertShown(View page, int... ids) {
        for (int id : ids) {
            assertEquals(View.VISIBLE, page.findViewById(id).getVisibility());
        }
    }

    void assertGone(View page, int... ids) {
        for (int id : ids) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }
    }

    void assertLocked(HSActivity activity, boolean locked) {
        // Locked means taskRunning is set and the pager swipe, the settings button and the first
        // tab are all disabled. Unlocked is the opposite of each.
        assertEquals(locked, HSActivity.taskRunning);
        assertEquals(!locked, activity.viewPager.isUserInputEnabled());
        assertEquals(!locked, activity.settingsHome.isEnabled());
        assertEquals(!locked, ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(0).isEnabled());
    }

    /**
     * Runs one full cleaning on this page, clicking the confirm button only on pages that have
     * one. Waiting for taskRunning to turn true first keeps the second wait from passing before
     * the work has even started.
     */
    HSActivity cleaned() throws Exception {
        HSActivity activity = Cleanings.launch(new Intent(app, HSActivity.class));
        page(activity).findViewById(R.id.start_button).performClick();
        if (confirmButton != 0) {
            ShadowDialog.getLatestDialog().findViewById(confirmButton).performClick();
        }
        Host.await(() -> HSActivity.taskRunning);
        Host.await(() -> !HSActivity.taskRunning);
        return activity;
    }

    @Test
    public void startRunsTheCleaningToTheFinishedPageThenRestartAndStop() throws Exception {
        HSActivity activity = Cleanings.launch(new Intent(app, HSActivity.class));
        View page = page(activity);
        page.findViewById(R.id.start_button).performClick();
        if (confirmButton != 0) {
            // Loudspeaker asks in a dialog and Earphone shows its instructions sheet; Earpiece starts at once.
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(confirm.isShowing());
            // While the confirm dialog is open no work exists under the page's unique name, so the
            // start button alone does not enqueue it.
            assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork(workName).get().isEmpty());
            confirm.findViewById(confirmButton).performClick();
            assertFalse(confirm.isShowing());
        }

        // Waiting for a positive percent ensures progress has been reported before the bar and the
        // lock are compared.
        Host.await(() -> Integer.parseInt(percent(page)) > 0);
        assertEquals(Integer.parseInt(percent(page)), ((ProgressBar) page.findViewById(progressBar)).getProgress());
        assertLocked(activity, true);
        assertShown(page, R.id.progress_layout, R.id.stop_button);
        assertGone(page, R.id.start_button);
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertEquals(audioMode, audio.getMode());
        // Speakerphone is on only for pages that clean in normal mode; the earpiece page uses
        // communication mode with the speaker off. In every case the page's stream is raised to
        // its maximum volume.
        assertEquals(audioMode == AudioManager.MODE_NORMAL, audio.isSpeakerphoneOn());
        assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));

        Host.await(() -> !HSActivity.taskRunning);
        // At the end the text reads 100, audio returns to normal mode with the speaker off, and
        // the result buttons replace the stop button while start stays hidden.
        assertEquals("100", percent(page));
        assertEquals(100, ((ProgressBar) page.findViewById(progressBar)).getProgress());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
        assertShown(page, R.id.ct_btns, R.id.test_sound, R.id.retrt_btn);
        assertGone(page, R.id.stop_button, R.id.start_button);
        assertLocked(activity, false);

        // Retry hides the results and resets the percent to 0 before the new run reports progress.
        page.findViewById(R.id.retrt_btn).performClick();
        assertGone(page, R.id.ct_btns);
        assertEquals("0", percent(page));
        // Stopped once it plays: onStopped releases only a playing player.
        Host.await(() -> Integer.parseInt(percent(page)) > 0);
        page.findViewById(R.id.stop_button).performClick();
        Host.await(() -> !HSActivity.taskRunning);
        // Stop cancels the unique work, so its first WorkInfo is CANCELLED, and the page returns
        // to its idle layout with 0.
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(app).getWorkInfosForUniqueWork(workName).get().get(0).getState());
        assertEquals("0", percent(page));
        assertShown(page, R.id.start_button);
        assertGone(page, R.id.stop_button, R.id.progress_layout);
        assertLocked(activity, false);
        // The audio reset is awaited rather than checked at once, because it may finish after
        // taskRunning clears.
        Host.await(() -> audio.getMode() == AudioManager.MODE_NORMAL && !audio.isSpeakerphoneOn());
    }

    @Test
    public void stateSwitchFollowsTheWorkAndKeepsTheLastPositiveProgress() throws Exception {
        HSActivity activity = Cleanings.launch(new Intent(app, HSActivity.class));
        View page = page(activity);
        // hold returns an id for the page's work, and the page locks once it sees that work. set
        // then pushes a state and progress value for that id.
        String id = Cleanings.hold(app, workName);
        Host.await(() -> HSActivity.taskRunning);
        assertLocked(activity, true);
        assertShown(page, R.id.progress_layout, R.id.stop_button);
        // Held work that has reported no progress yet shows 0.
        assertEquals("0", percent(page));

        Cleanings.set(app, id, WorkInfo.State.RUNNING, 40);
        Host.await(() -> percent(page).equals("40"));
        // A report of 0 arrives (seen by the stop button coming back) and leaves 40 in place.
        page.findViewById(R.id.stop_button).setVisibility(View.GONE);
        Cleanings.set(app, id, WorkInfo.State.RUNNING, 0);
        // The page shows the hidden stop button again when it handles the next report, so this
        // wait proves the 0 report was processed.
        Host.await(() -> page.findViewById(R.id.stop_button).getVisibility() == View.VISIBLE);
        assertEquals("40", percent(page));
        assertEquals(40, ((ProgressBar) page.findViewById(progressBar)).getProgress());

        // FAILED returns the page to idle: percent 0 and the start button shown, with everything
        // else hidden, including the result buttons.
        Cleanings.set(app, id, WorkInfo.State.FAILED, 0);
        Host.await(() -> !HSActivity.taskRunning);
        assertEquals("0", percent(page));
        assertShown(page, R.id.start_button);
        assertGone(page, R.id.stop_button, R.id.progress_layout, R.id.ct_btns);
        assertLocked(activity, false);

        // SUCCEEDED shows 100 and the results even though the reported progress is 0, so the
        // finished layout does not depend on the progress value.
        Cleanings.set(app, id, WorkInfo.State.SUCCEEDED, 0);
        Host.await(() -> percent(page).equals("100"));
        assertShown(page, R.id.ct_btns, R.id.progress_layout);
        assertGone(page, R.id.start_button);
        assertLocked(activity, false);
    }

    @Test
    public void recreatedActivityRestoresTheSavedPage() throws Exception {
        Intent intent = new Intent(app, HSActivity.class);
        ActivityController<HSActivity> controller = Robolectric.buildActivity(HSActivity.class, intent).setup();
        Host.idle(100);
        String id = Cleanings.hold(app, workName);
        Cleanings.set(app, id, WorkInfo.State.RUNNING, 40);
        Host.await(() -> percent(page(controller.get())).equals("40"));
        // With the work gone, only the saved state can bring the running page back.
        WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().delete(id);

        Bundle saved = new Bundle();
        // The state is saved before pause, stop and destroy, as in a real recreation, and the
        // bundle is then passed to a fresh activity.
        controller.saveInstanceState(saved).pause().stop().destroy();
        // setup(saved) feeds the bundle into the new activity's creation. The page must rebuild
        // its running layout and 40 from that bundle alone.
        HSActivity activity = Robolectric.buildActivity(HSActivity.class, intent).setup(saved).get();
        Host.idle(100);

        View page = page(activity);
        // A different instance confirms the page was rebuilt, not reused.
        assertNotSame(controller.get(), activity);
        assertEquals("40", percent(page));
        assertShown(page, R.id.progress_layout, R.id.stop_button);
        assertGone(page, R.id.start_button, R.id.ct_btns);
    }

    @Test
    public void testSoundDialogPlaysPausesAndYesCelebrates() throws Exception {
        HSActivity activity = cleaned();
        View page = page(activity);

        // test_sound opens the sound dialog, which is then the latest dialog shown.
        page.findViewById(R.id.test_sound).performClick();
        Dialog sound = ShadowDialog.getLatestDialog();
        View play = sound.findViewById(R.id.playBtn), pause = sound.findViewById(R.id.pauseBtn);
        // Play swaps itself for pause, shows option_layout with the answer buttons, and hides
        // madewithlove.
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.VISIBLE, sound.findViewById(R.id.option_layout).getVisibility());
        assertEquals(View.GONE, sound.findViewById(R.id.madewithlove).getVisibility());
        // After 500 ms of playback, pause swaps the buttons back.
        Host.idle(500);
        pause.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, pause.getVisibility());
        play.performClick();
        // Played again, the sound ends within 3.5 s and the buttons return to play on their own,
        // just as on pause.
        Host.idle(3500);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, pause.getVisibility());

        // The credit text starts a view activity for a fixed link.
        sound.findViewById(R.id.credit_txt).performClick();
        assertEquals("https://spoti.fi/NCS", shadowOf(app).getNextStartedActivity().getDataString());

        // Yes closes the dialog, shows the congrats toast, starts the Lottie animation and opens a
        // follow-up dialog.
        sound.findViewById(R.id.yesbtn).performClick();
        assertFalse(sound.isShowing());
        assertEquals(app.getString(R.string.congrats), ShadowToast.getTextOfLatestToast());
        assertTrue(((LottieAnimationView) activity.findViewById(R.id.animationView)).isAnimating());
        // yesContinue starts Settings with the extra fromContribution set to yes.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesContinue).performClick();
        Intent contribution = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.class.getName(), contribution.getComponent().getClassName());
        assertEquals("yes", contribution.getStringExtra("fromContribution"));

        page.findViewById(R.id.test_sound).performClick();
        sound = ShadowDialog.getLatestDialog();
        // The close listener exposes its MediaPlayer in a public player field, read by reflection
        // so the test can check that the player reaches END, the released state.
        View.OnClickListener close = shadowOf((View) sound.findViewById(R.id.closeBtn)).getOnClickListener();
        MediaPlayer player = (MediaPlayer) close.getClass().getField("player").get(close);
        sound.findViewById(R.id.closeBtn).performClick();
        // A short idle lets the dismissal and the release complete before the checks.
        Host.idle(10);
        assertFalse(sound.isShowing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void noOffersTheTipFirstThenTheSorryDialog() throws Exception {
        HSActivity activity = Cleanings.launch(new Intent(app, HSActivity.class));
        View page = page(activity);
        // Marking held work SUCCEEDED reaches the results page without running a cleaning.
        Cleanings.set(app, Cleanings.hold(app, workName), WorkInfo.State.SUCCEEDED, 0);
        Host.await(() -> page.findViewById(R.id.ct_btns).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.test_sound).performClick();
        Dialog sound = ShadowDialog.getLatestDialog();
        View play = sound.findViewById(R.id.playBtn), pause = sound.findViewById(R.id.pauseBtn);
        play.performClick();
        sound.findViewById(R.id.nobtn).performClick();
        // No pauses the sound, so play is offered again.
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, pause.getVisibility());
        // The tip dialog appears on a no while ShowTip is not yet done.
        Dialog tip = ShadowDialog.getLatestDialog();
        // showme closes both dialogs, stores done under ShowTip and opens Settings.
        tip.findViewById(R.id.showme_btn).performClick();
        assertFalse(sound.isShowing());
        assertFalse(tip.isShowing());
        assertEquals("done", PreferencesProvider.get(app).getString("ShowTip"));
        assertEquals(Settings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With ShowTip done, no leads to the sorry dialog instead, which has neither the tip's
        // button nor the player's buttons.
        page.findViewById(R.id.test_sound).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.nobtn).performClick();
        Dialog sorry = ShadowDialog.getLatestDialog();
        assertTrue(sorry.isShowing());
        assertNull(sorry.findViewById(R.id.showme_btn));
        assertNull(sorry.findViewById(R.id.playBtn));
    }

    @Test
    public void sorryDialogRestartsOrTakesFeedbackThenReloads() throws Exception {
        // Storing the tip as seen up front makes the first no go straight to the sorry dialog.
        PreferencesProvider.get(app).putString("ShowTip", "done");
        HSActivity activity = Cleanings.launch(new Intent(app, HSActivity.class));
        View page = page(activity);
        Cleanings.set(app, Cleanings.hold(app, workName), WorkInfo.State.SUCCEEDED, 0);
        Host.await(() -> page.findViewById(R.id.ct_btns).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.test_sound).performClick();
        Dialog sound = ShadowDialog.getLatestDialog();
        sound.findViewById(R.id.nobtn).performClick();
        // Yes in the sorry dialog closes the sound dialog and starts a new cleaning. The test
        // stops it once it shows progress, so the next round starts from idle.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbtn).performClick();
        assertFalse(sound.isShowing());
        Host.await(() -> Integer.parseInt(percent(page)) > 0);
        page.findViewById(R.id.stop_button).performClick();
        Host.await(() -> !HSActivity.taskRunning);

        page.findViewById(R.id.test_sound).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.nobtn).performClick();
        // The sorry dialog's no opens the feedback dialog. Submitting stores the typed text under
        // sbft and closes the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.nobtn).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.feedbackTxt)).setText("Still muffled");
        feedback.findViewById(R.id.submitFeedbackBtn).performClick();
        assertFalse(feedback.isShowing());
        assertEquals("Still muffled", PreferencesProvider.get(app).getString("sbft"));

        page.findViewById(R.id.test_sound).performClick();
        // With feedback already stored, the same two clicks instead finish the activity and start
        // it again with its own intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.nobtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.nobtn).performClick();
        assertTrue(activity.isFinishing());
        assertSame(activity.getIntent(), shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bannerTakesThePlaceOfItsPlaceholderOrLinksToTheStore() {
        HSActivity activity = Robolectric.buildActivity(HSActivity.class).setup().get();
        // Task by task until the page is made: its banner's load is then asked for but not yet reported.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (Cleanings.page(activity, position) == null) {
            if (looper.isIdle()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            } else {
                looper.runOneTask();
            }
        }
        Fragment fragment = Cleanings.page(activity, position);
        View page = fragment.getView();
        FrameLayout placeholder = page.findViewById(R.id.loadFrame2);
        ProgressBar loading = page.findViewById(R.id.adAnimationView);
        AppCompatTextView storeText = page.findViewById(R.id.adTxtView);
        ViewGroup slot = page.findViewById(R.id.sgc_l);
        // Until the banner loads, the placeholder sits in the slot, the spinner shows and the
        // store text is hidden.
        assertSame(slot, placeholder.getParent());
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, storeText.getVisibility());

        Host.idle(100);
        // After loading, the placeholder is gone from the slot and the AdView is the slot's first
        // child.
        assertNull(placeholder.getParent());
        AdView banner = (AdView) slot.getChildAt(0);
        // A refresh loads the banner again where it already stands.
        banner.loadAd(null);
        Host.idle(100);
        // The banner stays in the same slot after a reload, so a second load neither moves it nor
        // adds it again.
        assertSame(slot, banner.getParent());

        // Each page has its own listener class. It is built here around the same views to drive
        // the failure path directly.
        AdListener listener = position == 0 ? new AdEventListener((LoudspeakerFragment) fragment, loading, storeText, placeholder)
                : position == 1 ? new EarpieceAdListener((EarpieceFragment) fragment, loading, storeText, placeholder)
                : new StoreLinkState((CleaningFragment) fragment, loading, storeText, placeholder);
        // A failed load hides the spinner, shows the store text and makes the placeholder open the
        // developer's store page.
        listener.onAdFailedToLoad(new LoadAdError());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, storeText.getVisibility());
        placeholder.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
    }
}
