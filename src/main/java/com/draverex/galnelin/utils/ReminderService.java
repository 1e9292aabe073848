/*
 * Reminds the user to clean the speaker, with a notification that opens HSActivity with the extra
 * absorbedDust set to "Yes". On O and later, it first creates the high-importance channel "90" and
 * posts to it. The fixed id 7860 means a new reminder replaces one that is still showing.
 */
package com.draverex.galnelin.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.draverex.galnelin.HSActivity;
import com.draverex.galnelin.R;

/**
 * Posts one reminder notification as soon as the service is created, then stops. onBind returns
 * null, so the service can only be started, not bound.
 */
public class ReminderService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        Intent clickIntent = new Intent(ReminderService.this, HSActivity.class);
        clickIntent.putExtra("absorbedDust", "Yes");

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // This builder takes no channel. On O and later, the channel is set further down, before
        // build.
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.ic_notification_app);
        builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        builder.setContentTitle("Your Speaker Absorbed Some Dust! \uD83D\uDD0A");
        builder.setContentText("Would you like me to Clean it. \uD83D\uDE03");
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // FLAG_IMMUTABLE is only available from M, so older versions pass just
        // FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            builder.setContentIntent(PendingIntent.getActivity(this, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        else
            builder.setContentIntent(PendingIntent.getActivity(this, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating channel "90" on every run is allowed, and the system keeps the importance
            // the existing channel already has.
            NotificationChannel mChannel = new NotificationChannel(
                    "90",
                    "Clear Speaker",
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationManager.createNotificationChannel(mChannel);
            builder.setChannelId("90");
        }

        notificationManager.notify(7860, builder.build());
        // Posted, so the service ends; the next alarm creates it again.
        stopSelf();
    }
}
