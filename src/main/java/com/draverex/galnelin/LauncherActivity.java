/*
 * Launch screen: applies the stored darkmode choice, prepares the window and layout, then takes
 * one of two timed paths. On the first run it shows setup text and posts LauncherSplashRunnable
 * after 2000 ms. On later runs it calls SupportUtils.checkForUpdate and posts UpdateCheckRunnable
 * after 500 ms. On Android 8.0 and later it also registers the app's three notification channels.
 */
package com.draverex.galnelin;

import app.settings.ui.LauncherSplashRunnable;
import app.settings.ui.UpdateCheckRunnable;
import app.support.AppPreferences;
import app.support.PreferencesProvider;
import app.support.SupportUtils;

import android.animation.LayoutTransition;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;

import java.util.ArrayList;

public class LauncherActivity extends AppCompatActivity {
    public TextView setupText;
    public AppPreferences prefs;
    public LayoutTransition layoutTransition;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.prefs = PreferencesProvider.get(this.getApplicationContext());
        int darkModeSetting = this.prefs.getInt("darkmode");

        // Applied before super.onCreate so the activity is created with the chosen mode. Values
        // other than 0, 1 and 2 keep the current default.
        switch (darkModeSetting) {
            case 0:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            default:
                break;
        }

        super.onCreate(savedInstanceState);
        // Removes finished, failed or cancelled WorkManager records from its database.
        WorkManager.getInstance(this.getApplicationContext()).pruneWork();
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        this.setContentView(R.layout.activity_start);
        this.layoutTransition = new LayoutTransition();
        ((LinearLayout)this.findViewById(R.id.bottomLayout)).setLayoutTransition(this.layoutTransition);
        this.setupText = this.findViewById(R.id.setUpThings);
        // isFirstRun is false only on the first launch. It is set to true here, so the splash path
        // runs once.
        if (!this.prefs.getBoolean("isFirstRun")) {
            this.prefs.putBoolean("isFirstRun", true);
            this.setupText.setVisibility(View.VISIBLE);
            (new Handler(Looper.getMainLooper())).postDelayed(new LauncherSplashRunnable(this), 2000L);
        } else {
            SupportUtils.checkForUpdate(this);
            (new Handler(Looper.getMainLooper())).postDelayed(new UpdateCheckRunnable(this), 500L);
        }

        // NotificationChannel exists only from API 26 (O), hence the check. Creating a channel
        // whose id already exists can update its name but does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(this);
            ArrayList<NotificationChannel> channels = new ArrayList<>();
            channels.add(new NotificationChannel("1", "Clear Speaker", NotificationManager.IMPORTANCE_LOW));
            channels.add(new NotificationChannel("2", "Clean Status", NotificationManager.IMPORTANCE_HIGH));
            channels.add(new NotificationChannel("3", "Updates", NotificationManager.IMPORTANCE_HIGH));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationHelper.createNotificationChannels(channels);
            }
        }
    }
}
