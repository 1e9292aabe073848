/*
 * Shows the app's settings screen (a notification switch, two mode spinners, and support,
 * feedback, contributor and restore cards) and runs in-app purchases through an s2.b_2 billing
 * client whose connection, queries and buy-flow launch are written out inline here. onCreate first
 * builds purchaseListener and then the client that receives it, and startBillingConnection binds
 * to the Play Store billing service. Its ready callback hands "inapp" purchase history to
 * PurchaseHistoryHandler. launchPurchaseFlow looks up one product's details, builds a launch
 * Bundle and starts ProxyBillingActivity with the returned BUY_INTENT, while purchaseListener
 * checks each purchase's signature against publicKey and acknowledges unacknowledged ones. Every
 * billing path reads the billingClient field, which exists only from onCreate until onDestroy
 * closes the connection and sets it to null.
 */
package com.draverex.galnelin;

import app.billing.Security;

import app.settings.ui.BackPressListener;
import app.settings.ui.CancelDialogListener;
import app.settings.ui.ClearAnimationOnDismissListener;
import app.settings.ui.ClickModeButtonListener;
import app.settings.ui.ClickSpinnerListener;
import app.settings.ui.ContributionClickListener;
import app.settings.ui.ContributorsDialogListener;
import app.settings.ui.DownloadTask;
import app.settings.ui.FeedbackFormListener;
import app.settings.ui.UnverifiedPurchaseRunnable;
import app.settings.ui.ModeArrayAdapter;
import app.settings.ui.ModeDropdownAdapter;
import app.settings.ui.DarkModeSelectedListener;
import app.settings.ui.ModeSelectionListener;
import app.settings.ui.NotificationCheckListener;
import app.settings.ui.PendingPurchaseRunnable;
import app.settings.ui.PurchaseHistoryHandler;
import app.settings.ui.AcknowledgePurchaseListener;
import app.settings.ui.RateDialogListener;
import app.settings.ui.SetFlagClickListener;
import app.settings.ui.SupportDialogDismissListener;
import app.settings.ui.ShowSupportDialogListener;
import app.settings.ui.ShareClickListener;
import app.settings.ui.MoreAppsClickListener;
import app.settings.ui.BuyMealClickListener;
import app.settings.ui.BuySpecialClickListener;
import app.settings.ui.RestorePurchasesListener;
import app.settings.ui.ToastHelper;
import app.settings.ui.UnknownPurchaseRunnable;
import app.settings.ui.UnlockClickListener;

import app.support.AppPreferences;
import app.support.PreferencesProvider;
import app.support.SupportUtils;
import app.support.TransparentBackground;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import s2.b0_2;
import s2.d_2;
import s2.e0_2;
import s2.e_2;
import s2.f0_2;
import s2.h0_2;
import s2.j0_2;
import s2.n_2;

import y4.t_2;

/**
 * Activity whose public fields are read and written by the listener classes in app.settings.ui,
 * which all receive this instance in their constructors.
 */
public class Settings extends AppCompatActivity {

    /**
     * Created in onCreate and set to null in onDestroy, so startBillingConnection and
     * launchPurchaseFlow may only run between those two callbacks; neither checks for null.
     */
    public s2.b_2 billingClient;
    public AppPreferences preferences;
    public SupportUtils.BackgroundTask dialogHelper;
    /**
     * Both texts are shown when the "contributorDetect" preference is "98" and hidden when it is
     * "198"; onResume applies this each time the screen comes back.
     */
    public TextView heartUnlockNotificationText, heartUnlockDmText;
    public CardView feedbackCard, contributorsListCard,
            moreAppsCard,restoreCard;
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    public Switch notificationSwitch;
    public Spinner modeSpinner, darkModeSpinner;
    public Dialog supportDialog, progressDialog;
    public RelativeLayout shareAppLayout;
    public LottieAnimationView animationView;
    /**
     * Zero value passed as the first argument to the j0_2, k0_2 and h0_2 objects given to D, and
     * written back to billingClient.q when a bind attempt fails.
     */
    public static final int defaultState = 0;
    public int status = 0;
    public int pendingCount = 0;
    /**
     * Configured in onCreate to fade the support dialog title from fully transparent to opaque
     * over 1000 ms and back, repeating until the dialog's dismiss listener clears it.
     */
    public AlphaAnimation pulseAnimation = new AlphaAnimation(0.0f, 1.0f);
    /**
     * Base64 key text passed as the first argument of Security.verifyPurchase for every purchase
     * the listener treats as completed.
     */
    public String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhdy9EIm69AA6Tudo54vC05r6iijjZ9grwyOyqPlT2wroPWt9r/qUyWOGNHSxmLIJvMhcWgA6e7rzqxiPjV7nq+P6qrUWhXV1A65SJHQgmN81w0Ia+QIe+v2z0Z6dgqdrHvYQCPYyKXhP25lp7hRsL85HUHgSzbmEuhKMtZKx3nbnTIEBwQu2TMMhZO0yssZNhWKuAqXEEaMUEccsby/XIPjX67W4fz/uLJJvdpmL72rGkuRW9C+t9YTRFesF/U2xYj9rfz+jUk7diZzdMtgpwaiDbH0rpsLivtC7eTZ699iMm4wWjPOoSriEC2KUNlTJCO6T3Z4O0UpIfeNSo53XsQIDAQAB" ;
    /**
     * Raw list reused by each launchPurchaseFlow call; it is cleared first, so it holds only the
     * product being bought.
     */
    public ArrayList productList = new ArrayList();

    /**
     * Assigned in onCreate before the billing client is built, because the client constructor is
     * guarded against a null listener.
     */
    public s2.m_2 purchaseListener;

    public Settings() {
        new MutableLiveData<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // Receives a billing result plus a purchase list. Response code 0 with a list walks the
        // purchases, 1 shows the cancelled toast, and any other code shows the generic error
        // toast.
        purchaseListener      = (billingResult, list) -> {
            int billingResponseCode = billingResult.a;
            // Handle the purchase response here

            if (billingResponseCode == 0 && list != null) {
                for (final Purchase purchase : list) {
                    // State 4 is pending; any other stored state counts as purchased
                    int purchaseState = purchase.c.optInt("purchaseState", 1);
                    // Maps purchaseState to 1 unless it equals 4, which maps to 2. For example, a
                    // JSON without purchaseState defaults to 1 and gives 1, while state 4 gives 2.
                    int purchaseStateOk = (purchaseState != 4) ? 1 : 2;

                    // Recomputes the same 1-or-2 value from the same JSON, so a state of 4 skips
                    // the first branch and reaches the pending branch below.
                    int purchaseStatePending = (purchase.c.optInt("purchaseState", 1) != 4) ? 1 : 2;

                    int purchaseStateUnknown = (purchase.c.optInt("purchaseState", 1) != 4) ? 1 : 2;

                    if (purchaseStateOk == 1) {
                        // Verify the purchase signature with the public key
                        boolean isVerified = false;
                        try {
                            // Signature check over purchase.a and purchase.b. If it throws,
                            // isVerified stays false, so the purchase takes the unverified path.
                            isVerified = Security.verifyPurchase(publicKey, purchase.a, purchase.b);
                        } catch (Exception e) {
                        }
                        if (!isVerified) {
                            // Stop execution:
                            runOnUiThread(new UnverifiedPurchaseRunnable(this));
                            // Returns from the whole lambda, so purchases later in the same list
                            // are not examined during this call.
                            return;
                        }

                        // Defaults to true, so a purchase whose JSON has no "acknowledged" key is
                        // treated as already acknowledged and no acknowledge request is sent.
                        boolean isAcknowledged = purchase.c.optBoolean("acknowledged", true);
                        if (!isAcknowledged) {
                            JSONObject jsonPurchase=purchase.c;
                            // Reads the token from "token" and falls back to "purchaseToken" when
                            // that key is absent.
                            String purchaseToken = jsonPurchase.optString(
                                    "token",
                                    jsonPurchase.optString("purchaseToken"));
                            if(purchaseToken == null){
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            s2.f_2 acknowledgePurchaseParams =
                                    new s2.f_2();
                            // The token is the only field set on the acknowledge parameters.
                            acknowledgePurchaseParams.a = purchaseToken;
                            // The listener receives both this activity and the purchase, so its
                            // result handling can refer back to the purchase being acknowledged.
                            AcknowledgePurchaseListener ackPurchaseResponseListener = new AcknowledgePurchaseListener(this,purchase);
                            s2.b_2 client = this.billingClient;
                            // When z() is false, the listener gets b0_2.e directly and no request
                            // is made. Otherwise D gets the request object, a 30000 ms value and a
                            // j0_2 fallback, and a null return makes the listener receive C()
                            // instead.
                            if (!client.z()) {
                                ackPurchaseResponseListener.a(b0_2.e);
                            } else if (client.D(new s2.i0_2(client, acknowledgePurchaseParams,ackPurchaseResponseListener), 30000L, new j0_2(defaultState,ackPurchaseResponseListener, acknowledgePurchaseParams), client.A()) == null) {
                                ackPurchaseResponseListener.a(client.C());
                            }

                        }


                    }
                    else if (purchaseStatePending == 2) {
                        // Pending purchases only trigger a UI notice, and the loop moves on to the
                        // next purchase without verification or acknowledgement.
                        runOnUiThread(new PendingPurchaseRunnable(this));
                        continue;
                    }
                    else if (purchaseStateUnknown == 0) {
                        runOnUiThread(new UnknownPurchaseRunnable(this));
                    }
                }


            } else if (billingResponseCode == 1) {
                // Handle user cancellation
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastHelper.show(getApplicationContext(), getString(R.string.purchase_cancelled));
                    }
                });

            } else {
                // Handle other error responses
                runOnUiThread(new Runnable() {
                    public void run() {

                        ToastHelper.show(getApplicationContext(), getString(R.string.something_went_wrong));
                    }
                });

            }
        };
        Context context = getApplicationContext();
        s2.m_2 listener = this.purchaseListener;

        // These guards run before the client is constructed, so a missing context or a listener
        // that was not assigned fails fast with IllegalArgumentException.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        // Uses the application context, not the activity, so the client does not hold the activity
        // through its context argument.
        this.billingClient = new s2.b_2(true, context, listener);
        // Runs before any findViewById below, and its ready callback can fire synchronously inside
        // this call, so that callback path runs before these view fields are assigned.
        startBillingConnection();
        animationView=findViewById(R.id.animationView);
        LinearLayout contentView = findViewById(R.id.mainContent);
        // Enable animations
        LayoutTransition transition = new LayoutTransition();
        // With a LayoutTransition attached, children added, removed or changing visibility in this
        // container animate instead of jumping.
        contentView.setLayoutTransition(transition);

        restoreCard = findViewById(R.id.restoreAppPurchase);
        // Built once here but not shown in this class; other classes reach it through the public
        // field.
        progressDialog = new Dialog(this,R.style.NormalDialogBox);
        progressDialog.setContentView(R.layout.progresss_dialog);
        progressDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());
        RelativeLayout parent = findViewById(R.id.parentView);
        // Create a LayoutTransition object
        LayoutTransition layoutTransition = new LayoutTransition();
        parent.setLayoutTransition(layoutTransition);

        notificationSwitch = findViewById(R.id.shownotification);
        findViewById(R.id.enableNotification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets a tap anywhere on the row toggle the switch. performClick changes its
                // checked state and fires the NotificationCheckListener attached further down.
                notificationSwitch.performClick();
            }
        });

        // Must be loaded here because onResume, which always follows onCreate, reads it without a
        // null check.
        preferences = PreferencesProvider.get(getApplicationContext());
        feedbackCard = findViewById(R.id.feedback);
        contributorsListCard = findViewById(R.id.contributorsList);
        moreAppsCard = findViewById(R.id.more_apps);
        shareAppLayout = findViewById(R.id.share_app);
        heartUnlockNotificationText = findViewById(R.id.heartUnlockNotification);
        heartUnlockDmText = findViewById(R.id.heartUnlockDM);

        View close = findViewById(R.id.close);
        close.setOnClickListener(new BackPressListener(this));

        if (supportDialog == null) {
            supportDialog = new Dialog(this, R.style.NormalDialogBox);
        }
        // The support dialog gets one listener per button; all of them receive this activity, so
        // they can reach its fields and the billing flow.
        supportDialog.setContentView(R.layout.support_dialog);
        supportDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());
        supportDialog.findViewById(R.id.cupOfTea).setOnClickListener(new ContributionClickListener(this));
        supportDialog.findViewById(R.id.mealOfTheDay).setOnClickListener(new BuyMealClickListener(this));
        supportDialog.findViewById(R.id.somethingSpecial).setOnClickListener(new BuySpecialClickListener(this));
        supportDialog.findViewById(R.id.shareApp).setOnClickListener(new ShareClickListener(this));
        supportDialog.findViewById(R.id.rateApp).setOnClickListener(new RateDialogListener(this));
        TextView contributeTitle = supportDialog.findViewById(R.id.contributeTitle);

        // Fades in over 1000 ms and then fades back out, because of REVERSE mode, forever. Each
        // visible pulse therefore takes about 2 seconds, after an initial 20 ms offset.
        pulseAnimation.setDuration(1000);
        pulseAnimation.setStartOffset(20);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(Animation.INFINITE);

        contributeTitle.startAnimation(pulseAnimation);
        supportDialog.findViewById(R.id.closeSupportDg).setOnClickListener(new SupportDialogDismissListener(this));
        // The title animation repeats infinitely, so the dismiss listener is given the title view
        // to stop it when the dialog closes.
        supportDialog.setOnDismissListener(new ClearAnimationOnDismissListener(contributeTitle));
        // Outside taps cannot close the dialog; the close button wired above is the intended way
        // out, and back still cancels it.
        supportDialog.setCanceledOnTouchOutside(false);

        shareAppLayout.setOnClickListener(new ShowSupportDialogListener(this));
        feedbackCard.setOnClickListener(new FeedbackFormListener(this));
        contributorsListCard.setOnClickListener(new ContributorsDialogListener(this));
        moreAppsCard.setOnClickListener(new MoreAppsClickListener(this));
        restoreCard.setOnClickListener(new RestorePurchasesListener(this));



        // The "shownotification" preference sets the initial state before the change listener is
        // attached, so restoring the saved state does not trigger NotificationCheckListener.
        if (preferences.getBoolean("shownotification")) {

            notificationSwitch.setChecked(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // setTrackTintList needs API 23 (M). Both tints share the RGB part 2B55EF, with
                // alpha C4 when on and a fainter 60 when off.
                notificationSwitch.setTrackTintList(ColorStateList.valueOf(Color.parseColor("#C42B55EF")));
            }

        } else {
            notificationSwitch.setChecked(false);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                notificationSwitch.setTrackTintList(ColorStateList.valueOf(Color.parseColor("#602B55EF")));
            }
        }
        notificationSwitch.setOnCheckedChangeListener(new NotificationCheckListener(this));
        modeSpinner = findViewById(R.id.modes_lt);
        findViewById(R.id.changeMode).setOnClickListener(new ClickModeButtonListener(this));
        // The stored "mode" preference is an index into this array, so for example a saved 2
        // selects "Vibration". Reordering the entries changes what saved values mean.
        String[] items = new String[]{"Default", "Miui", "Vibration"};
        ModeArrayAdapter adapter = new ModeArrayAdapter(this, getApplicationContext(), items);
        modeSpinner.setPopupBackgroundDrawable(AppCompatResources.getDrawable(this,R.drawable.drop));
        modeSpinner.setAdapter(adapter);
        // Selection is restored before ModeSelectionListener is attached on the next line.
        modeSpinner.setSelection(preferences.getInt("mode"));
        modeSpinner.setOnItemSelectedListener(new ModeSelectionListener(this));
        darkModeSpinner = findViewById(R.id.darkModeOptions);
        findViewById(R.id.darkmode_btn).setOnClickListener(new ClickSpinnerListener(this));
        // The "darkmode" preference is an index here too: 0 is System, 1 is On and 2 is Off.
        String[] darkOptions = new String[]{"System", "On", "Off"};
        ModeDropdownAdapter dropdownAdapter = new ModeDropdownAdapter(this, this, darkOptions);
        darkModeSpinner.setPopupBackgroundDrawable(AppCompatResources.getDrawable(this,R.drawable.drop));
        darkModeSpinner.setAdapter(dropdownAdapter);
        darkModeSpinner.setSelection(preferences.getInt("darkmode"));
        darkModeSpinner.setOnItemSelectedListener(new DarkModeSelectedListener(this));
        SupportUtils.checkForUpdate(this);
        String fromContribution = getIntent().getStringExtra("fromContribution");
        // An intent extra containing "yes" opens the support flow automatically by clicking the
        // share row 150 ms after onCreate, giving the layout time before the click.
        if (fromContribution != null) {
            if (fromContribution.contains("yes")) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {

                            shareAppLayout.performClick();
                            // Removing the extra after the click means later reads of this
                            // activity's intent do not see it again; any exception in the click is
                            // printed and ignored.
                            getIntent().removeExtra("fromContribution");


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 150);
            }
        }
        // When the stored "appConfig" equals this value, a non-cancellable dialog blocks the
        // screen. Its only button opens this package's store listing and then closes the activity.
        if (preferences.getString("appConfig").equals("2.6")) {
            findViewById(R.id.progessss).setVisibility(View.INVISIBLE);
            Dialog appUpdateDialog = new Dialog(Settings.this, R.style.NormalDialogBox);
            appUpdateDialog.setContentView(R.layout.fragment_home);
            appUpdateDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());
            appUpdateDialog.findViewById(R.id.update_now_bt)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String appPackageName = getPackageName();
                            // A failing startActivity, for example when no app handles the link,
                            // is only printed, and the dialog is still dismissed and the activity
                            // finished.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            appUpdateDialog.dismiss();
                            Settings.this.finish();
                        }
                    });
            // Not cancellable, so back cannot dismiss it; the update button is the only exit.
            appUpdateDialog.setCancelable(false);
            appUpdateDialog.show();


        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Applies platform fade animations to the closing transition after the default back
        // handling finishes the activity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    public final void onDestroy() {
        // Teardown works on a local copy, so the field can be cleared at the end even if a step
        // throws.
        s2.b_2 billingClient = this.billingClient;
        if (billingClient != null) {
            try {
                // t is the same f0_2 whose receiver startBillingConnection registers; it is
                // handled first, before the service connection is cut.
                billingClient.t.a();

                if (billingClient.w != null) {
                    s2.z serviceConnection = billingClient.w;
                    // Clears s and sets r on the connection object while holding its q lock, so
                    // code synchronizing on the same lock sees both changes together.
                    synchronized (serviceConnection.q) {
                        serviceConnection.s = null;
                        serviceConnection.r = true;
                    }
                }
                // Unbinds only when both w and v are set, then drops both references.
                if (billingClient.w != null && billingClient.v != null) {
                    y4.i_2.e("BillingClient", "Unbinding from service.");
                    billingClient.u.unbindService(billingClient.w);
                    billingClient.w = null;
                }
                billingClient.v = null;
                ExecutorService executorService = billingClient.H;
                if (executorService != null) {
                    // shutdownNow interrupts running tasks as well as dropping queued ones, so
                    // pending billing work does not outlive the activity.
                    executorService.shutdownNow();
                    billingClient.H = null;
                }
            } catch (Exception e) {
                y4.i_2.g("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                // In finally, so q becomes 3 even after an exception; startBillingConnection
                // treats q of 3 as a closed client and does not bind again.
                billingClient.q =3;
            }
            this.billingClient = null;
        }
        super.onDestroy();
    }

    /**
     * Static helper that takes the activity explicitly. The unlock button listener gets the dialog
     * and the `what` value, and a tap on the title cancels the dialog.
     */
    public static void showUnlockDialog(final Settings context, final int what) {

        final Dialog dg = new Dialog(context, R.style.NormalDialogBox);
        dg.setContentView(R.layout.unlock_first);
        dg.getWindow().setBackgroundDrawable(TransparentBackground.get());
        // Uses the DialogAnim style for the window's enter and exit animations; outside taps do
        // not close it, but back still does.
        dg.getWindow().setWindowAnimations(R.style.DialogAnim);
        dg.findViewById(R.id.unlock_btn).setOnClickListener(new UnlockClickListener(context, dg, what));
        dg.setCanceledOnTouchOutside(false);
        dg.findViewById(R.id.title_dg).setOnClickListener(new CancelDialogListener(dg));

        dg.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so a preference changed on another screen is reflected when the
        // user returns. Values other than "98" or "198" leave the texts as they were.
        if (preferences.getString("contributorDetect").equalsIgnoreCase("98")) {
            heartUnlockDmText.setVisibility(View.VISIBLE);
            heartUnlockNotificationText.setVisibility(View.VISIBLE);
        }
        if (preferences.getString("contributorDetect").equalsIgnoreCase("198")) {
            heartUnlockDmText.setVisibility(View.GONE);
            heartUnlockNotificationText.setVisibility(View.GONE);
        }
    }


    /**
     * Static entry point for preparing a mode file. The AtomicBoolean is the only link between the
     * two cancel buttons and the running DownloadTask.
     */
    public static void showPreparingDialog(final Settings activity, final File file, final String url_link) {
        try {
            // Atomic because the click listeners set it on the main thread while DownloadTask may
            // read it from its own execution.
            final AtomicBoolean cancelPreparingModeFlag = new AtomicBoolean(false);
            Dialog preparingModeDialog = new Dialog(activity, R.style.NormalDialogBox);
            preparingModeDialog.setContentView(R.layout.preparing_mode);
            preparingModeDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());
            // Not cancellable by back, so the two buttons that set the flag are the way to stop
            // preparation.
            preparingModeDialog.setCancelable(false);
            preparingModeDialog.findViewById(R.id.cancelPreparationOfMode).setOnClickListener(new SetFlagClickListener(cancelPreparingModeFlag));
            preparingModeDialog.findViewById(R.id.closeSupportDg).setOnClickListener(new SetFlagClickListener(cancelPreparingModeFlag));
            LinearProgressIndicator progressLoading = preparingModeDialog.findViewById(R.id.progressLoading);
            TextView progessTextView = preparingModeDialog.findViewById(R.id.preparingMode);
            // The task receives the dialog, progress bar and text view it updates, along with the
            // target file and URL. It is started before the dialog is shown.
            new DownloadTask( activity,  activity,  url_link,  progressLoading,
                     progessTextView,  cancelPreparingModeFlag,  file,  preparingModeDialog).execute();

            preparingModeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Binds the billing client to the store service, or calls the ready callback right away when
     * no bind is attempted.
     */
    public final void startBillingConnection()
    {
        s2.b_2 billingClient = this.billingClient;
        // Ready callback: builds an "inapp" history query and hands its result to
        // PurchaseHistoryHandler. If z() is false, the handler gets b0_2.e with a null list and no
        // query is sent.
        s2.c_2 listener = new s2.c_2() {

            @Override
            public void a() {
                Log.e("Settings", "GalneLin: <<<<<<<<!!!!!!Billing Client is Ready!!!!>>>>>>>>>>");
                // The BillingClient is ready; query the existing purchases.
                s2.b_2 billingClient = Settings.this.billingClient;
                s2.o_2 queryParams = new s2.o_2();
                queryParams.a = "inapp";
                String productType = queryParams.a;
                PurchaseHistoryHandler listener = new PurchaseHistoryHandler(Settings.this);
                billingClient.getClass();
                if (!billingClient.z()) {
                    listener.a(b0_2.e, null);
                } else if (billingClient.D(new s2.v_2(billingClient, productType, listener), 30000L, new s2.k0_2(defaultState, listener), billingClient.A()) == null) {
                    listener.a(billingClient.C(), null);
                }
            }
        };

        // The callback runs immediately in three cases: when z() is true, when q is 1 (a bind
        // already started here), and when q is 3 (set by onDestroy). The history query is then
        // attempted even though no new bind happens.
        if (billingClient.z()) {
            y4.i_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            e_2 okResult = b0_2.a;
            listener.a();
        } else if (billingClient.q == 1) {
            y4.i_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
            e_2 okResult = b0_2.a;
            listener.a();
        } else if (billingClient.q == 3) {
            y4.i_2.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            e_2 okResult = b0_2.a;
            listener.a();
        } else {
            // q is 1 while this bind is in progress, so a second call during that time takes the
            // branch above instead of binding twice.
            billingClient.q =1;
            f0_2 broadcastManager = billingClient.t;
            e0_2 receiver = (e0_2) broadcastManager.r;
            Context context = (Context) broadcastManager.q;
            // The flag b keeps the receiver from being registered twice across repeated calls; it
            // listens for the purchases-updated and alternative-billing broadcasts.
            if (!receiver.b) {
                IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                context.registerReceiver((e0_2) receiver.c.r, intentFilter);
                receiver.b = true;
            }
            y4.i_2.e("BillingClient", "Starting in-app billing setup.");
            // The listener goes into the new s2.z connection object, so on a successful bind the
            // callback is not invoked from this method.
            billingClient.w = new s2.z(billingClient, listener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first resolved service is considered, and it must belong to
            // com.android.vending and have a non-null class name before an explicit component
            // intent is built.
            List<ResolveInfo> queryIntentServices = billingClient.u.getPackageManager().queryIntentServices(intent, 0);
            if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String serviceName = serviceInfo.name;
                    if (!"com.android.vending".equals(packageName) || serviceName == null) {
                        y4.i_2.f("BillingClient", "The device doesn't have valid Play Store.");
                    } else {
                        ComponentName componentName = new ComponentName(packageName, serviceName);
                        Intent intent2 = new Intent(intent);
                        intent2.setComponent(componentName);
                        intent2.putExtra("playBillingLibraryVersion", billingClient.r);
                        // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns with q
                        // still at 1.
                        if (billingClient.u.bindService(intent2, billingClient.w, 1)) {
                            y4.i_2.e("BillingClient", "Service was bonded successfully.");
                            return;
                        } else {
                            y4.i_2.f("BillingClient", "Connection to Billing service is blocked.");
                        }
                    }
                }
            }
            // Every failure path (no service found, wrong package, null name or refused bind) ends
            // here: q goes back to 0 and the ready callback runs at once.
            billingClient.q =defaultState;
            y4.i_2.e("BillingClient", "Billing service unavailable on device.");
            e_2 okResult = b0_2.a;
            listener.a();
        }
    }
    /**
     * Buys one "inapp" product by id in three stages: a product details query, validation and
     * building of the launch parameters, and then a blocking request whose returned PendingIntent
     * is started through ProxyBillingActivity.
     */
    public final void launchPurchaseFlow(final String productIds) {
        // Check if billing client is ready
        if (!billingClient.z()) {
            // Handle the error, e.g., show a Toast message
            ToastHelper.show(getApplicationContext(), "Something went wrong! Please Retry!");
            return;
        }
        // Clearing first means each call works with exactly one product: the id given here with
        // type "inapp".
        productList.clear();
        n_2.b_2.a_2 productBuilder = new n_2.b_2.a_2();
        productBuilder.a = productIds;
        productBuilder.b = "inapp";
        productList.add(new n_2.b_2(productBuilder));
        n_2.a_2 paramsBuilder = new n_2.a_2();
        if (productList == null || productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // Collects product types other than "play_pass_subs". With the single product added above,
        // the set has at most one entry, so the mixed-type check passes.
        HashSet productTypes = new HashSet<>();
        for (n_2.b_2 product : (ArrayList<n_2.b_2>) productList) {
            if (!"play_pass_subs".equals(product.b)) {
                productTypes.add(product.b);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        paramsBuilder.a = t_2.p(productList);
        final n_2 productDetailsParams = new n_2(paramsBuilder);
        final s2.j_2 productListener = new s2.j_2() {
            @Override
            public void a(ArrayList productDetailsList) {

                if (productDetailsList.size() > 0) {
                    final ArrayList productDetailsParamsList = new ArrayList();
                    // Get the offerToken of the first product's offer
                    d_2.a_2.a_3 detailsParamsBuilder = new d_2.a_2.a_3();
                    // Only the first returned product is used. Its offer token comes from a().a,
                    // and a null a() leaves the token unset, which throws just below.
                    s2.i_2 productDetails = (s2.i_2) productDetailsList.get(0);
                    detailsParamsBuilder.a = productDetails;
                    if (productDetails.a() != null) {
                        detailsParamsBuilder.b = productDetails.a().a;
                    }
                    if (detailsParamsBuilder.a == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    if (detailsParamsBuilder.b == null) {
                        throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                    }

                    productDetailsParamsList.add(new d_2.a_2(detailsParamsBuilder));

                    final ArrayList productDetailsParamsList1
                            = new ArrayList(productDetailsParamsList);

                    if (productDetailsParamsList1.isEmpty()) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    // Get the first item of the product list so that it is convenient to get product type.
                    d_2.a_2 firstParams = (d_2.a_2) productDetailsParamsList1.get(0);
                    // Index 0 is the reference entry; every later entry must have the same type d
                    // as the first or be "play_pass_subs".
                    for (int i = 0; i < productDetailsParamsList1.size(); i++) {
                        d_2.a_2 detailsParams = (d_2.a_2)
                                productDetailsParamsList1.get(i);
                        if (detailsParams == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                        if (!((i == 0) || detailsParams.a.d.equals(firstParams.a.d) || detailsParams.a.d.equals("play_pass_subs"))) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }
                    String firstPackageName = firstParams.a.b.optString("packageName");
                    for (d_2.a_2 detailsParams :
                            (ArrayList<d_2.a_2>) productDetailsParamsList1) {
                        // Package names must match unless the first or the current product is
                        // "play_pass_subs"; a product compared with itself always passes.
                        if (!firstParams.a.d.equals("play_pass_subs") && !detailsParams.a.d.equals("play_pass_subs") && !firstPackageName.equals(detailsParams.a.b.optString("packageName"))) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }
                    d_2 flowParams
                            = new d_2();

                    // flowParams.a is true when the first product's JSON has a non-empty
                    // packageName; it later counts as an extra parameter in the check that
                    // compares against client.z.
                    flowParams.a = !((d_2.a_2) productDetailsParamsList1.get(0)).a.b.optString("packageName").isEmpty();

                    flowParams.b = null;
                    flowParams.c = null;
                    boolean hasOldProductInfo = false;
                    if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) {
                    } else {
                        hasOldProductInfo = true;
                    }
                    boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                    if (hasOldProductInfo && hasExternalTransactionId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    // Subscription-update values stay empty: a null old token and mode 0, so no
                    // prorationMode or oldSkuPurchaseToken is added to the Bundle.
                    d_2.b_2 subscriptionUpdateParams
                            = new d_2.b_2();

                    subscriptionUpdateParams.a = null;
                    subscriptionUpdateParams.b = 0;
                    flowParams.d = subscriptionUpdateParams;
                    // f starts as an empty list, so skuDetailsList below is empty, skuDetails is
                    // null, and the product id and type come from the first product's a.c and a.d.
                    flowParams.f = new ArrayList();
                    flowParams.g = false;

                    flowParams.e = t_2.p(productDetailsParamsList1);
                    // Launch the billing flow
                    s2.b_2 client = Settings.this.billingClient;

                    if (!client.z()) {
                        // When z() is false, the result b0_2.e goes to B and no launch happens.
                        client.B(b0_2.e);
                    } else {
                        ArrayList skuDetailsList = new ArrayList();
                        skuDetailsList.addAll(flowParams.f);
                        t_2 productParamsList = flowParams.e;
                        Iterator skuIterator = skuDetailsList.iterator();
                        SkuDetails skuDetails = skuIterator.hasNext() ? (SkuDetails) skuIterator.next() : null;
                        Iterator paramsIterator = productParamsList.iterator();
                        d_2.a_2 firstProductParams = paramsIterator.hasNext() ? (d_2.a_2) paramsIterator.next() : null;
                        String productId = null, productType = null;
                        if (skuDetails == null) {
                            productId = firstProductParams.a.c;
                            productType = firstProductParams.a.d;
                        } else {
                            throw null;
                        }
                        // The checks run in order and the first match sends its result to B:
                        // "subs" without x, extra params without z, several SKU details without D,
                        // and product params without E.
                        if (productType.equals("subs") && !client.x) {
                            y4.i_2.f("BillingClient", "Current client doesn't support subscriptions.");
                            client.B(b0_2.g);
                        } else if ((flowParams.b != null || flowParams.c != null || flowParams.d.b != 0 || flowParams.a || flowParams.g) && !client.z) {
                            y4.i_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                            client.B(b0_2.b);
                        } else if (skuDetailsList.size() > 1 && !client.D) {
                            y4.i_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                            client.B(b0_2.i);
                        } else {
                            if (!productParamsList.isEmpty() && !client.E) {
                                y4.i_2.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                client.B(b0_2.k);
                            } else {
                                Future launchFuture;
                                Activity activity = Settings.this;
                                // With z true a full Bundle of launch options is built and sent
                                // with an r_2 request; otherwise an s2.s request carries only the
                                // product id and type.
                                if (client.z) {
                                    boolean pendingPurchasesSupported = client.A;
                                    boolean pendingPurchasesEnabled = client.F;
                                    boolean alternativeBillingEnabled = client.G;
                                    String libraryVersion = client.r;
                                    int i = y4.i_2.a;
                                    Bundle extras = new Bundle();
                                    extras.putString("playBillingLibraryVersion", libraryVersion);
                                    int prorationMode = flowParams.d.b;
                                    if (prorationMode != 0) {
                                        extras.putInt("prorationMode", prorationMode);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.b)) {
                                        extras.putString("accountId", flowParams.b);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.c)) {
                                        extras.putString("obfuscatedProfileId", flowParams.c);
                                    }
                                    if (flowParams.g) {
                                        extras.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }

                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty(flowParams.d.a)) {
                                        extras.putString("oldSkuPurchaseToken", flowParams.d.a);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("originalExternalTransactionId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("paymentsPurchaseParams", null);
                                    }
                                    // enablePendingPurchases is added only when both A and F are
                                    // true.
                                    if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                                        extras.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (alternativeBillingEnabled) {
                                        extras.putBoolean("enableAlternativeBilling", true);
                                    }
                                    if (!skuDetailsList.isEmpty()) {
                                        ArrayList skuDetailsTokens = new ArrayList();
                                        new ArrayList();
                                        new ArrayList();
                                        new ArrayList();
                                        new ArrayList();

                                        Iterator skuDetailsIterator = skuDetailsList.iterator();
                                        if (skuDetailsIterator.hasNext()) {
                                            ((SkuDetails) skuDetailsIterator.next()).getClass();
                                            throw null;
                                        }

                                        if (!skuDetailsTokens.isEmpty()) {
                                            extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (skuDetailsList.size() > 1) {
                                            ArrayList additionalSkus = new ArrayList(skuDetailsList.size() - 1);
                                            ArrayList additionalSkuTypes = new ArrayList(skuDetailsList.size() - 1);
                                            if (1 < skuDetailsList.size()) {
                                                ((SkuDetails) skuDetailsList.get(1)).getClass();
                                                throw null;
                                            }
                                            extras.putStringArrayList("additionalSkus", additionalSkus);
                                            extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        // Since skuDetailsList is empty, this branch builds the
                                        // lists from the product params. For one product,
                                        // offerIdTokens holds its offer token, index 0 adds
                                        // nothing to additionalSkus, and the two additional keys
                                        // are left out.
                                        ArrayList additionalSkus = new ArrayList(productParamsList.size() - 1);
                                        ArrayList additionalSkuTypes = new ArrayList(productParamsList.size() - 1);
                                        ArrayList skuDetailsTokens = new ArrayList();
                                        ArrayList offerIdTokens = new ArrayList();
                                        ArrayList serializedDocIds = new ArrayList();
                                        for (int i3 = 0; i3 < productParamsList.size(); i3++) {
                                            d_2.a_2 params = (d_2.a_2) productParamsList.get(i3);
                                            s2.i_2 details = params.a;
                                            // Tokens in f and doc ids in g are added only when
                                            // non-empty, so those Bundle keys appear only if at
                                            // least one product supplies them.
                                            if (!details.f.isEmpty()) {
                                                skuDetailsTokens.add(details.f);
                                            }
                                            offerIdTokens.add(params.b);
                                            if (!TextUtils.isEmpty(details.g)) {
                                                serializedDocIds.add(details.g);
                                            }
                                            if (i3 > 0) {
                                                additionalSkus.add(((d_2.a_2) productParamsList.get(i3)).a.c);
                                                additionalSkuTypes.add(((d_2.a_2) productParamsList.get(i3)).a.d);
                                            }
                                        }
                                        extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        if (!skuDetailsTokens.isEmpty()) {
                                            extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (!serializedDocIds.isEmpty()) {
                                            extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            extras.putStringArrayList("additionalSkus", additionalSkus);
                                            extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    // This branch always adds SKU_OFFER_ID_TOKEN_LIST, so a client
                                    // with B false gets b0_2.j and the launch stops here.
                                    if (extras.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.B) {
                                        client.B(b0_2.j);
                                        return;
                                    }
                                    if (skuDetails != null) {
                                        throw null;
                                    }
                                    int hasPackageName;
                                    d_2.a_2 selectedParams = firstProductParams;
                                    // skuPackageName is added when the first product's JSON has a
                                    // packageName; hasPackageName records that for choosing the
                                    // request type.
                                    if (!TextUtils.isEmpty(selectedParams.a.b.optString("packageName"))) {
                                        extras.putString("skuPackageName", selectedParams.a.b.optString("packageName"));
                                        hasPackageName = 1;
                                    } else {
                                        hasPackageName = 0;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("accountName", null);
                                    }

                                    Intent intent = activity.getIntent();
                                    if (intent == null) {
                                        y4.i_2.f("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                        extras.putString("proxyPackage", proxyPackage);
                                        try {
                                            extras.putString("proxyPackageVersion", client.u.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            extras.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // The first matching rule wins. For example, with E true and
                                    // one product the type is 17 whatever C and A are; with E
                                    // false, C true and a package name it is 15; with only A it is
                                    // 9; otherwise it stays 6.
                                    int requestType = 6;
                                    if (client.E && !productParamsList.isEmpty()) {
                                        requestType = 17;
                                    } else if (client.C && hasPackageName != 0) {
                                        requestType = 15;
                                    } else if (client.A) {
                                        requestType = 9;
                                    }
                                    launchFuture = client.D(new s2.r_2(client, requestType,
                                            productId, productType, flowParams, extras), 5000L, null, client.s);
                                } else {
                                    launchFuture = client.D(new s2.s(client, productId,
                                            productType), 5000L, null, client.s);
                                }
                                try {
                                    // Blocks the thread running this callback for up to 5000 ms. A
                                    // timeout or cancellation reports b0_2.f, and any other
                                    // exception reports b0_2.e.
                                    Bundle buyResponse = (Bundle) launchFuture.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = y4.i_2.a(buyResponse, "BillingClient");
                                    String debugMessage = y4.i_2.d(buyResponse, "BillingClient");
                                    // A non-zero code is wrapped in a new e_2, with the code in a
                                    // and the debug message in b, and passed to B.
                                    if (responseCode != 0) {
                                        y4.i_2.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        e_2 errorResult = new e_2();
                                        errorResult.a = responseCode;
                                        errorResult.b = debugMessage;
                                        client.B(errorResult);
                                    } else {
                                        // On code 0, the BUY_INTENT PendingIntent from the
                                        // response is handed to ProxyBillingActivity, which is
                                        // started from this activity.
                                        Intent intent2 = new Intent( activity, ProxyBillingActivity.class);
                                        intent2.putExtra("BUY_INTENT", (PendingIntent) buyResponse.getParcelable("BUY_INTENT"));
                                        activity.startActivity(intent2);
                                        e_2 okResult = b0_2.a;
                                    }
                                    return;
                                } catch (TimeoutException | CancellationException e2) {
                                    y4.i_2.g("BillingClient", "Time out while launching billing flow. Try to reconnect", e2);
                                    client.B(b0_2.f);
                                    return;
                                } catch (Exception e3) {
                                    y4.i_2.g("BillingClient", "Exception while launching billing flow. Try to reconnect", e3);
                                    client.B(b0_2.e);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        };

        // Call queryProductDetailsAsync
        s2.b_2 client = billingClient;
        // When z() is false or E is false, the listener gets an empty list at once and the flow
        // ends without launching. Otherwise D runs the g0_2 query with a 30000 ms value and an
        // h0_2 fallback.
        if (!client.z()) {
            final e_2 okResult = b0_2.a;
            productListener.a(new ArrayList());
        } else if (!client.E) {
            y4.i_2.f("BillingClient", "Querying product details is not supported.");
            final e_2 okResult = b0_2.a;
            productListener.a(new ArrayList());
        } else if (client.D(new s2.g0_2(client, productDetailsParams, productListener), 30000L, new h0_2(defaultState, productListener), client.A()) == null) {
            // A null return from D also ends in an empty list; the result of C() is not passed on.
            client.C();
            productListener.a(new ArrayList()); // Pass the result back
        }




    }
}
