/*
 * Hosts three tabbed pages in a ViewPager2 and handles the back button, the settings button, the
 * update check and the reminder alarm. onCreate builds the shared exit dialog, fills two
 * SupportUtils fields, runs one-time setup of the mobile ads SDK, fills the pager adapter and
 * links it to the tabs, then picks the starting tab from the launching intent. onBackPressed
 * reuses the exit dialog and reads the static taskRunning flag to decide whether leaving is
 * offered. onDestroy schedules or cancels the repeating reminder according to the shownotification
 * preference, and onResume applies the darkmode preference.
 */
package com.draverex.galnelin;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.galnelin.ui.CleaningFragment;
import app.galnelin.ui.EarpieceFragment;
import app.galnelin.ui.LoudspeakerFragment;
import app.settings.ui.ExitDialogDismissListener;
import app.settings.ui.ImmediateUpdateListener;
import app.settings.ui.TabLabels;
import app.support.AppPreferences;
import app.support.PreferencesProvider;
import app.support.SupportUtils;
import app.support.TransparentBackground;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.draverex.galnelin.utils.ReminderService;

import androidx.appcompat.app.AppCompatDelegate;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import com.google.android.gms.ads.internal.BackgroundInitializer;
import com.google.android.gms.ads.internal.SecondaryInitializer;
import com.google.android.gms.ads.internal.InitializationListener;
import com.google.android.gms.ads.internal.MobileAdsSettingManager;
import com.google.android.gms.ads.internal.AdClientRegistry;

import com.google.android.gms.ads.internal.AdFlags;
import com.google.android.gms.ads.internal.AdExecutors;
import com.google.android.gms.ads.internal.InitThreadFlag;
import com.google.android.gms.ads.internal.AdLogger;
import com.google.android.gms.ads.internal.AdapterCreator;

public class HSActivity extends AppCompatActivity {
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public HSActivity.TabPagerAdapter pagerAdapter;
    public AppPreferences prefs;
    public RelativeLayout settingsHome;
    /**
     * Static, so its value is shared by every instance of this activity for the life of the
     * process. onBackPressed reads it to block leaving while a task runs.
     */
    public static boolean taskRunning = false;
    /**
     * Built once in onCreate and reused by every back press. onDestroy dismisses it.
     */
    public Dialog exitDialog;
    public AppUpdateManager appUpdateManager;

    @Override
    public final void onBackPressed() {
        // One dialog serves both cases, so texts and exit-button visibility are rewritten on every
        // press.
        if (taskRunning) {
            ((TextView)this.exitDialog.findViewById(R.id.contentText)).setText("\u25cf Finish or Stop The Task First");
            ((TextView)this.exitDialog.findViewById(R.id.nope)).setText("Okay!");
            this.exitDialog.findViewById(R.id.yesContinue).setVisibility(View.GONE);
        } else {
            ((TextView)this.exitDialog.findViewById(R.id.contentText)).setText("\u25cf Are you sure you want to exit?");
            ((TextView)this.exitDialog.findViewById(R.id.nope)).setText("Cancel");
            this.exitDialog.findViewById(R.id.yesContinue).setVisibility(View.VISIBLE);
            // The listener is replaced on each press that offers exit. Finishing the activity
            // leads to onDestroy, which handles the reminder alarm.
            this.exitDialog.findViewById(R.id.yesContinue).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HSActivity.this.finish();
                }
            });
        }

        this.exitDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        this.tabLayout = this.findViewById(R.id.tabs);
        this.viewPager = this.findViewById(R.id.view_pager);
        this.settingsHome = this.findViewById(R.id.settings_home);
        // Each value is decoded from Base64 as UTF-8 only while its static field is still empty,
        // so a value already set in this process is kept.
        if (SupportUtils.defaultTitle.equals("")) {
            SupportUtils.defaultTitle = new String(Base64.decode("Y2EtYXBwLXB1Yi01MjA0NTk2OTcwNTA5ODg1LzUyNTM0MzQzMjE", Base64.DEFAULT), StandardCharsets.UTF_8);
        }

        if (SupportUtils.defaultMessage.equals("")) {
            SupportUtils.defaultMessage = new String(Base64.decode("Y2EtYXBwLXB1Yi01MjA0NTk2OTcwNTA5ODg1LzQ3NzQ5MjIxNzc", Base64.DEFAULT), StandardCharsets.UTF_8);
        }

        // Both the nope and closeSupportDg buttons get an ExitDialogDismissListener for this
        // activity. Back-press handling later rewrites only the texts and the exit button.
        this.exitDialog = new Dialog(this, R.style.NormalDialogBox);
        this.exitDialog.setContentView(R.layout.back_to_exit);
        this.exitDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());
        this.exitDialog.findViewById(R.id.nope).setOnClickListener(new ExitDialogDismissListener(this));
        this.exitDialog.findViewById(R.id.closeSupportDg).setOnClickListener(new ExitDialogDismissListener(this));
        this.exitDialog.findViewById(R.id.contentText).setSelected(true);
        // onDestroy and onResume read these preferences, so they rely on this assignment having
        // run.
        this.prefs = PreferencesProvider.get(this.getApplicationContext());

        // one-time initialization of the mobile ads SDK
        Context applicationContext = this.getApplicationContext();
        MobileAdsSettingManager settingManager = MobileAdsSettingManager.getInstance();
        // Labelled block: each break skips the rest of the ads setup while the pager setup below
        // still runs.
        initialize:
        {
            // Continues only while neither isInitializing nor isInitialized is set. isInitializing is
            // set inside the lock, so any later call leaves the block at once.
            synchronized (settingManager.stateLock) {
                if (settingManager.isInitializing) {
                    break initialize;
                }
                if (settingManager.isInitialized) {
                    break initialize;
                }
                settingManager.isInitializing = true;
            }
            if (applicationContext == null) {
                throw new IllegalArgumentException("Context cannot be null.");
            }
            synchronized (settingManager.serviceLock) {
                try {
                    // A RemoteException from binding or listener registration is only logged, so
                    // flag loading and the initializer choice below still go ahead.
                    settingManager.bindSettingService(applicationContext);
                    settingManager.settingService.setInitializationListener(new InitializationListener(settingManager));
                    settingManager.settingService.setAdapterCreator(new AdapterCreator());
                } catch (RemoteException e) {
                    AdLogger.error("MobileAdsSettingManager initialization failed", e);
                }
                // Flags are loaded before the thread choice below reads initOffCallingThread from
                // them.
                AdFlags.load(applicationContext);
                // Either executor path also needs AdFlags.initOffCallingThread to be true. Otherwise
                // setup runs on the calling thread.
                if ((Boolean) InitThreadFlag.background.get() && (Boolean) AdClientRegistry.INSTANCE.flags.read(AdFlags.initOffCallingThread)) {
                    AdLogger.debug("Initializing on bg thread");
                    AdExecutors.background.execute(new BackgroundInitializer(settingManager, applicationContext));
                } else if ((Boolean) InitThreadFlag.secondary.get() && (Boolean) AdClientRegistry.INSTANCE.flags.read(AdFlags.initOffCallingThread)) {
                    AdExecutors.secondary.execute(new SecondaryInitializer(settingManager, applicationContext));
                } else {
                    AdLogger.debug("Initializing on calling thread");
                    settingManager.initialize(applicationContext);
                }
            }
        }

        if (this.pagerAdapter == null) {
            // A new activity instance starts with no adapter, so each onCreate builds one here.
            this.pagerAdapter = new HSActivity.TabPagerAdapter(this);
        }

        // Insertion order fixes the page positions (0 loudspeaker, 1 earpiece, 2 cleaning), which
        // must match tabLabels and the notificationFrom mapping below.
        this.pagerAdapter.fragments.add(new LoudspeakerFragment());
        this.pagerAdapter.fragments.add(new EarpieceFragment());
        this.pagerAdapter.fragments.add(new CleaningFragment());
        this.viewPager.setAdapter(this.pagerAdapter);
        // With three pages, a limit of 2 keeps every page created whichever tab is showing. For
        // example, from position 0 both 1 and 2 stay alive.
        this.viewPager.setOffscreenPageLimit(2);
        String[] tabLabels = new String[]{this.getString(R.string.loudspeaker), this.getString(R.string.earpiece), this.getString(R.string.earphone)};

        // links the tabs to the pager
        TabLayoutMediator mediator = new TabLayoutMediator(this.tabLayout, this.viewPager, new TabLabels(tabLabels));
        // Tab titles come from tabLabels by position. The adapter is set before attach.
        mediator.attach();

        this.appUpdateManager = AppUpdateManagerFactory.create(this.getApplicationContext());
        // The update check is asynchronous. ImmediateUpdateListener runs only when the update info
        // request succeeds.
        this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new ImmediateUpdateListener(this));
        // An optional extra picks the first tab, ignoring letter case, so "Earpiece" opens
        // position 1 and "misc" opens 2. A missing, empty or unknown value leaves the default
        // first page.
        String notificationFrom = this.getIntent().getStringExtra("notificationFrom");
        if (notificationFrom != null && !notificationFrom.equals("")) {
            if (notificationFrom.equalsIgnoreCase("loudspeaker")) {
                this.viewPager.setCurrentItem(0);
            } else if (notificationFrom.equalsIgnoreCase("earpiece")) {
                this.viewPager.setCurrentItem(1);
            } else if (notificationFrom.equalsIgnoreCase("misc")) {
                this.viewPager.setCurrentItem(2);
            }
        }

        this.settingsHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opens Settings with a fade in and fade out instead of the default transition.
                Intent intent = new Intent(HSActivity.this, Settings.class);
                HSActivity.this.startActivity(intent);
                HSActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    @Override
    public final void onDestroy() {
        // The same request code (0) and intent are used in both branches, so this PendingIntent
        // matches the one the reminder alarm uses.
        Intent intent = new Intent(this, ReminderService.class);
        PendingIntent pendingIntent;
        // From API 23, FLAG_IMMUTABLE is added. Android 12 and later refuse a PendingIntent that
        // states neither mutable nor immutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
        // With reminders on, any earlier alarm is cancelled before a new one is set, so only one
        // repeating schedule stays active.
        if (this.prefs.getBoolean("shownotification")) {
            alarmManager.cancel(pendingIntent);
            // 172800000 ms is 48 h, so the first reminder comes two days from now and then every
            // two days.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 172800000L, 172800000L, pendingIntent);
        } else {
            // With reminders off, the alarm is cancelled and a running ReminderService is stopped.
            // Any exception is printed so shutdown continues.
            try {
                alarmManager.cancel(pendingIntent);
                this.stopService(new Intent(this, ReminderService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Dismissing on destroy keeps the dialog from staying attached to a finished activity's
        // window.
        if (this.exitDialog != null) {
            this.exitDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The preference is applied only while the system is in light mode.
        if ((this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
            // darkmode 0, 1 and 2 map to following the system, night and not night, the same
            // mapping as LauncherActivity. Any other value changes nothing.
            int darkModeSetting = this.prefs.getInt("darkmode");
            // Because this runs only in light mode, a stored 2 while the system is dark is not
            // applied here.
            if (darkModeSetting != 0) {
                if (darkModeSetting != 1) {
                    if (darkModeSetting == 2) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    }
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
        }

    }

    /**
     * Pager adapter backed by a list the activity fills. The list size gives the page count, and
     * each position maps to the fragment at that index.
     */
    public final class TabPagerAdapter extends FragmentStateAdapter {
        public ArrayList<Fragment> fragments = new ArrayList<>();
        public TabPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public final int getItemCount() {
            return this.fragments.size();
        }

        @Override
        public final Fragment createFragment(int position) {
            // Returns the stored instance rather than a new one, so a position beyond the list
            // size throws IndexOutOfBoundsException.
            return this.fragments.get(position);
        }
    }
}
