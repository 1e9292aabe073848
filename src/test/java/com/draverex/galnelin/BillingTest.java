package com.draverex.galnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import app.settings.ui.AcknowledgePurchaseListener;
import app.settings.ui.RestorePurchasesListener;
import app.support.PreferencesProvider;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.vending.billing.InAppBillingService;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J16 to J19: contributions through the stand-in store, and what the app makes of its answers. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * An unacknowledged tea purchase with purchaseState 0 and token token-1. Tests derive other
     * purchases from it by string replacement, such as purchaseState 4 or productId meal. The meal
     * replacement touches only the product id, because "tea" occurs nowhere else in the string.
     */
    static final String TEA = "{\"productId\":\"tea\",\"purchaseToken\":\"token-1\",\"purchaseState\":0,\"acknowledged\":false}";
    Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.startForTest();
    }

    @After
    public void tearDown() throws Exception {
        Host.stopForTest(app);
    }

    /** Runs the store's purchase screen that the app started, as the host starts each activity. */
    static void finishPurchaseScreen(Settings settings) throws Exception {
        // The billing client starts the purchase screen from its own thread, so the test waits
        // until an activity has been started instead of peeking once.
        Host.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent screen = shadowOf(settings).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), screen.getComponent().getClassName());
        // Robolectric does not run a started activity by itself, so the screen is built from the
        // captured intent; the 50 ms idle then lets its outcome reach the app's listener and
        // toast.
        Robolectric.buildActivity(ProxyBillingActivity.class, screen).setup();
        Host.idle(50);
    }

    /**
     * Wraps a response code in a new s2.e_2 by setting its field a, the form the app's listeners
     * take as their first argument.
     */
    static s2.e_2 result(int code) {
        s2.e_2 result = new s2.e_2();
        result.a = code;
        return result;
    }

    @Test
    public void supportButtonsBuyTeaMealAndSpecialAndTheStoreEndsEachCancelled() throws Exception {
        // The fromContribution extra makes Settings show the support dialog by itself once its
        // posted startup steps have run, which the 150 ms idle allows.
        Settings settings = SettingsTest.open(new Intent(app, Settings.class).putExtra("fromContribution", "yes"));
        Host.idle(150);
        assertTrue(settings.supportDialog.isShowing());

        int[] buttons = {R.id.cupOfTea, R.id.mealOfTheDay, R.id.somethingSpecial};
        String[] products = {"tea", "meal", "special"};
        for (int i = 0; i < buttons.length; i++) {
            ShadowToast.reset();
            settings.supportDialog.findViewById(buttons[i]).performClick();
            assertEquals(products[i], ((s2.n_2.b_2) settings.productList.get(0)).a);
            finishPurchaseScreen(settings);
            assertEquals("Purchase cancelled.", ShadowToast.getTextOfLatestToast());
        }
        // Cancelled purchases still leave isShowContribution set, but contributorDetect stays at
        // "98", the value every test expects when nothing was granted.
        assertTrue(settings.preferences.getBoolean("isShowContribution"));
        assertEquals("98", settings.preferences.getString("contributorDetect"));
        settings.supportDialog.findViewById(R.id.closeSupportDg).performClick();
        assertFalse(settings.supportDialog.isShowing());
    }

    @Test
    public void purchaseReportedByTheStoreFailsTheSignatureCheckAndGrantsNothing() throws Exception {
        Settings settings = SettingsTest.open(new Intent(app, Settings.class));

        // The store is told to report the tea purchase with a 256-byte signature that the app's
        // check rejects. The flow then ends with the heyman toast and no contributor state.
        InAppBillingService.reportPurchase(TEA, Base64.encodeToString(new byte[256], Base64.NO_WRAP));
        settings.supportDialog.show();
        settings.supportDialog.findViewById(R.id.cupOfTea).performClick();
        finishPurchaseScreen(settings);
        assertEquals(settings.getString(R.string.heyman), ShadowToast.getTextOfLatestToast());
        assertEquals("98", settings.preferences.getString("contributorDetect"));
        assertEquals(View.VISIBLE, settings.heartUnlockNotificationText.getVisibility());
    }

    @Test
    public void purchaseResultsOtherThanOkShowCancelledOrError() throws Exception {
        Settings settings = SettingsTest.open(new Intent(app, Settings.class));

        // Calling the listener directly skips the store: code 1 must give the cancelled toast and
        // code 6 the retry message, with no purchases passed.
        settings.purchaseListener.a(result(1), null);
        Host.idle(10);
        assertEquals("Purchase cancelled.", ShadowToast.getTextOfLatestToast());
        settings.purchaseListener.a(result(6), null);
        Host.idle(10);
        assertEquals("Something went wrong! Please retry.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pendingPurchaseOnlyShowsANotice() throws Exception {
        Settings settings = SettingsTest.open(new Intent(app, Settings.class));

        // With purchaseState changed from 0 to 4, the app only shows the pending notice and leaves
        // contributorDetect at "98".
        settings.purchaseListener.a(result(0), Collections.singletonList(new Purchase(TEA.replace("\"purchaseState\":0", "\"purchaseState\":4"), "")));
        Host.idle(10);
        assertEquals(settings.getString(R.string.pending_purchase), ShadowToast.getTextOfLatestToast());
        assertEquals("98", settings.preferences.getString("contributorDetect"));
    }

    @Test
    public void acknowledgedPurchaseThanksAndMakesAContributor() throws Exception {
        Settings settings = SettingsTest.open(new Intent(app, Settings.class));
        s2.f_2 acknowledge = new s2.f_2();
        acknowledge.a = "token-1";

        // Behind the signature check: the store's answer to the acknowledgement reaches the listener.
        new s2.i0_2(settings.billingClient, acknowledge, new AcknowledgePurchaseListener(settings, new Purchase(TEA, ""))).call();
        Host.idle(10);
        // A successful acknowledgement of tea thanks the user, raises contributorDetect to "198"
        // and hides both heart-unlock texts.
        assertEquals("Thanks For Tea \u2615", ShadowToast.getTextOfLatestToast());
        assertEquals("198", settings.preferences.getString("contributorDetect"));
        assertEquals(View.GONE, settings.heartUnlockDmText.getVisibility());
        assertEquals(View.GONE, settings.heartUnlockNotificationText.getVisibility());

        ShadowToast.reset();
        // Code 5 for a meal purchase must show no toast at all, so the count stays 0 after the
        // reset.
        new AcknowledgePurchaseListener(settings, new Purchase(TEA.replace("tea", "meal"), "")).a(result(5));
        Host.idle(10);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void restoreFindsNoContributionInAStoreThatOwnsNothing() throws Exception {
        Settings settings = SettingsTest.open(new Intent(app, Settings.class));

        // The restore query answers from the billing client's thread, so the test waits for the
        // toast instead of idling for a fixed time.
        settings.findViewById(R.id.restoreAppPurchase).performClick();
        Host.await(() -> "No contribution found.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("98", settings.preferences.getString("contributorDetect"));
    }

    @Test
    public void restoreOfARecordWhoseSignatureFailsFindsNoContribution() throws Exception {
        Settings settings = SettingsTest.open(new Intent(app, Settings.class));

        // A history record whose signature fails leaves things as if the store owned nothing: the
        // same toast, "98" and the dark-mode unlock text still shown.
        new RestorePurchasesListener(settings).a(result(0), Collections.singletonList(
                new PurchaseHistoryRecord(TEA, Base64.encodeToString(new byte[256], Base64.NO_WRAP))));
        Host.idle(10);
        assertEquals("98", settings.preferences.getString("contributorDetect"));
        assertEquals("No contribution found.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, settings.heartUnlockDmText.getVisibility());
    }

    @Test
    public void historyWithNothingOwnedResetsTheContributorSettings() throws Exception {
        // These values are written before Settings opens, because its startup history query
        // against the empty store is what resets them.
        PreferencesProvider.get(app).putString("contributorDetect", "198");
        PreferencesProvider.get(app).putBoolean("shownotification", true);
        PreferencesProvider.get(app).putInt(1, "darkmode");
        Settings settings = SettingsTest.open(new Intent(app, Settings.class));

        assertFalse(settings.preferences.getBoolean("shownotification"));
        assertEquals(0, settings.preferences.getInt("darkmode"));
        assertFalse(settings.notificationSwitch.isChecked());
        assertEquals(0, settings.darkModeSpinner.getSelectedItemPosition());
        assertEquals(View.VISIBLE, settings.heartUnlockDmText.getVisibility());
        assertEquals(View.VISIBLE, settings.heartUnlockNotificationText.getVisibility());
    }
}
