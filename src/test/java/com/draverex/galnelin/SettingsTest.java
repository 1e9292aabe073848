/*
 * Checks the Settings screen. It covers restoring the saved switch and spinners, the fade on
 * close, and contributor-only notification and dark mode. It also covers the share, rate, feedback
 * and more-apps links, blocking on a stored update version, and the update listener that stores
 * that version. Contributor status comes from the contributorDetect preference: the tests set
 * "198" to act as a contributor, and open waits for "98" before handing the screen over. The
 * static open helper is shared with ModesTest, so changes to its waiting conditions affect both
 * classes.
 */
package com.draverex.galnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import app.settings.ui.ImmediateUpdateListener;
import app.support.PreferencesProvider;

import com.android.vending.billing.InAppBillingService;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J12, J13, J15, J20 to J22, J24, J25: the settings screen, its switches, links and update dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.startForTest();
    }

    @After
    public void tearDown() throws Exception {
        Host.stopForTest(app);
    }

    /** Settings as the main screen opens it, once the store's answer to the history query is shown. */
    static Settings open(Intent intent) throws Exception {
        Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();
        // Waits until contributorDetect reads "98" and getActiveCount on the executor cast from
        // billingClient.H is zero, then idles 100 ms so the resulting state reaches the views.
        Host.await(() -> settings.preferences.getString("contributorDetect").equals("98")
                && ((ThreadPoolExecutor) settings.billingClient.H).getActiveCount() == 0);
        Host.idle(100);
        return settings;
    }

    @Test
    public void opensWithTheSavedSwitchAndSpinnersAndClosesWithAFade() {
        // A contributor's settings, with dark mode applied as the launcher applies it.
        PreferencesProvider.get(app).putString("contributorDetect", "198");
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        PreferencesProvider.get(app).putBoolean("shownotification", true);
        PreferencesProvider.get(app).putBoolean("isMiuiUnlocked", true);
        // Value first, key second: mode 1 and darkmode 2 should come back as the spinner
        // positions.
        PreferencesProvider.get(app).putInt(1, "mode");
        PreferencesProvider.get(app).putInt(2, "darkmode");
        // The controller is kept so the test can destroy the activity after closing it.
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        Settings settings = controller.get();

        assertTrue(settings.notificationSwitch.isChecked());
        assertEquals(1, settings.modeSpinner.getSelectedItemPosition());
        assertEquals(2, settings.darkModeSpinner.getSelectedItemPosition());
        // Close finishes the screen with the platform fade-in and fade-out animations.
        settings.findViewById(R.id.close).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(android.R.anim.fade_in, shadowOf(settings).getPendingTransitionEnterAnimationResourceId());
        assertEquals(android.R.anim.fade_out, shadowOf(settings).getPendingTransitionExitAnimationResourceId());
        // Destroying the screen sets billingClient to null.
        controller.destroy();
        assertNull(settings.billingClient);
    }

    @Test
    public void notificationSwitchTurnsOnOnlyForContributors() throws Exception {
        Settings settings = open(new Intent(app, Settings.class));

        // Without "198" the click leaves the switch off, stores nothing, shows supportDialog and a
        // toast. With "198" the same click turns it on, stores true and leaves the dialog closed.
        settings.findViewById(R.id.enableNotification).performClick();
        assertFalse(settings.notificationSwitch.isChecked());
        assertFalse(settings.preferences.getBoolean("shownotification"));
        assertTrue(settings.supportDialog.isShowing());
        assertEquals("Buy tea at least", ShadowToast.getTextOfLatestToast());

        settings.supportDialog.dismiss();
        settings.preferences.putString("contributorDetect", "198");
        settings.findViewById(R.id.enableNotification).performClick();
        assertTrue(settings.notificationSwitch.isChecked());
        assertTrue(settings.preferences.getBoolean("shownotification"));
        assertFalse(settings.supportDialog.isShowing());
    }

    @Test
    public void darkModeOnAndOffOnlyForContributors() throws Exception {
        Settings settings = open(new Intent(app, Settings.class));
        assertEquals(0, settings.darkModeSpinner.getSelectedItemPosition());

        // For a non-contributor the spinner reverts to 0 and darkmode stays 0, with the same
        // dialog and toast as the switch.
        settings.darkModeSpinner.setSelection(1);
        Host.idle(100);
        assertEquals(0, settings.darkModeSpinner.getSelectedItemPosition());
        assertEquals(0, settings.preferences.getInt("darkmode"));
        assertTrue(settings.supportDialog.isShowing());
        assertEquals("Buy tea at least", ShadowToast.getTextOfLatestToast());

        settings.supportDialog.dismiss();
        settings.preferences.putString("contributorDetect", "198");
        // As a contributor, position 2 stores darkmode 2 and sets the default night mode to
        // MODE_NIGHT_NO.
        settings.darkModeSpinner.setSelection(2);
        Host.idle(100);
        assertEquals(2, settings.preferences.getInt("darkmode"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        // On recreates the screen in night mode. The stand-in store owns nothing, so out of its
        // reach the new screen keeps the saved contributor settings instead of resetting them.
        shadowOf(app).declareComponentUnbindable(InAppBillingService.COMPONENT);
        settings.darkModeSpinner.setSelection(1);
        Host.idle(100);
        assertEquals(1, settings.preferences.getInt("darkmode"));
        // Recreation replaces the instance the test holds, so the new resumed Settings is looked
        // up through the lifecycle monitor.
        Settings recreated = (Settings) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).iterator().next();
        assertTrue(recreated != settings);
        // The mask keeps only the night bits of uiMode, so other configuration flags don't affect
        // the comparison.
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                recreated.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void shareAlternatesItsTwoTexts() throws Exception {
        Settings settings = open(new Intent(app, Settings.class));
        // The share view is found in supportDialog even though the dialog is not showing.
        View share = settings.supportDialog.findViewById(R.id.shareApp);
        String listing = "https://play.google.com/store/apps/details?id=com.draverex.galnelin";

        share.performClick();
        // Each click starts an ACTION_CHOOSER wrapping an ACTION_SEND. The text alternates,
        // share_text2 first and then share_txt, each followed by the listing address.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, first.getAction());
        assertEquals(settings.getString(R.string.share_text2) + listing, first.getStringExtra(Intent.EXTRA_TEXT));
        share.performClick();
        Intent second = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(settings.getString(R.string.share_txt) + listing, second.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Opens the rating sheet from supportDialog, idles so it appears, and sets the star count. The
     * caller checks how the sheet reacts to that rating.
     */
    Dialog rate(Settings settings, int stars) {
        settings.supportDialog.findViewById(R.id.rateApp).performClick();
        Host.idle(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RatingBar) sheet.findViewById(R.id.ratingDetails)).setRating(stars);
        return sheet;
    }

    @Test
    public void highRatingThanksAndOpensTheStoreListing() throws Exception {
        Settings settings = open(new Intent(app, Settings.class));
        Dialog sheet = rate(settings, 5);
        TextView rateButton = sheet.findViewById(R.id.rateBtn);

        // Five stars change the face text and the button label to the store prompt.
        assertEquals("\uD83D\uDE03", ((TextView) sheet.findViewById(R.id.rateStar)).getText().toString());
        assertEquals("Rate Us On Google Play!", rateButton.getText().toString());
        // Clicking closes the sheet, thanks the user in a toast and starts the listing.
        rateButton.performClick();
        assertFalse(sheet.isShowing());
        assertEquals("Thanks for your rating!", ShadowToast.getTextOfLatestToast());
        assertEquals("https://play.google.com/store/apps/details?id=com.draverex.galnelin",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void lowRatingIsThankedInTheSheetThenCloses() throws Exception {
        Settings settings = open(new Intent(app, Settings.class));
        Dialog sheet = rate(settings, 2);
        TextView rateButton = sheet.findViewById(R.id.rateBtn);

        // Two stars keep the plain label. Clicking swaps the rating layout for the thank-you
        // layout, and the sheet closes itself within 1000 ms, starting nothing.
        assertEquals("Rate Us", rateButton.getText().toString());
        rateButton.performClick();
        assertEquals(View.GONE, sheet.findViewById(R.id.rateLayoutCenter).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ratedLayout).getVisibility());
        assertEquals("\u2713", ((TextView) sheet.findViewById(R.id.rateStar)).getText().toString());
        Host.idle(1000);
        assertFalse(sheet.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void feedbackAndMoreAppsOpenTheirPages() throws Exception {
        Settings settings = open(new Intent(app, Settings.class));

        // Feedback and More apps each start an ACTION_VIEW for their own page.
        settings.findViewById(R.id.feedback).performClick();
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        assertEquals("https://forms.example/feedback", feedback.getDataString());
        settings.findViewById(R.id.more_apps).performClick();
        assertEquals("https://play.google.com/store/apps/dev?id=1234567890123456789",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void pendingUpdateBlocksSettingsWithADialogWhoseButtonOpensTheStore() throws Exception {
        Settings settings = open(new Intent(app, Settings.class));
        // With no store the update check reports nothing.
        assertEquals("", settings.preferences.getString("appConfig"));
        // No notification is posted by the check either.
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());

        settings.preferences.putString("appConfig", "2.6");
        // A stored version makes a newly built Settings block, as the launcher does.
        Settings blocked = Robolectric.buildActivity(Settings.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.INVISIBLE, blocked.findViewById(R.id.progessss).getVisibility());
        // The button opens the listing, closes the dialog and finishes the blocked screen.
        dialog.findViewById(R.id.update_now_bt).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.draverex.galnelin",
                shadowOf(blocked).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(blocked.isFinishing());
    }

    @Test
    public void availableUpdateIsStoredAndStartsTheImmediateUpdateFlow() {
        HSActivity main = Robolectric.buildActivity(HSActivity.class).setup().get();
        FakeAppUpdateManager store = new FakeAppUpdateManager(app);
        // The fake must be set on main before onSuccess, since the listener launches the flow
        // through main's manager.
        main.appUpdateManager = store;

        store.setUpdateAvailable(2);
        // The listener is called by hand with the fake's info. Afterwards appConfig holds "2.6",
        // the value the blocking tests seed, and the immediate flow is visible.
        new ImmediateUpdateListener(main).onSuccess(store.getAppUpdateInfo().getResult());
        assertEquals("2.6", main.prefs.getString("appConfig"));
        assertTrue(store.isImmediateFlowVisible());
    }
}
