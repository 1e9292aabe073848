/*
 * Plays an MP3 clip from base64 text to clean the earpiece or the speakers, as a foreground
 * WorkManager worker with an ongoing progress notification. The constructor reads the "cleanWhat"
 * input and builds that notification, with a Cancel action that reaches CleanStatus. doWork then
 * loads and prepares the clip, saves the audio routing, sets up playback, and polls the player to
 * report progress. When playback ends, it restores the routing and may post a completion notice.
 * onStopped shares the player and the saved routing, and puts that routing back if the work is
 * stopped while the clip is still playing.
 */
package com.draverex.galnelin.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.Data;
import androidx.work.ForegroundInfo;

import com.draverex.galnelin.HSActivity;
import com.draverex.galnelin.R;

import app.support.AppPreferences;
import app.support.PreferencesProvider;
import app.support.SafeMediaPlayer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class ProduceWave extends Worker {


    public AudioManager audioManager;
    public AppPreferences preferences;
    /**
     * Used both as the ongoing notification's channel and, through parseInt, as its notification
     * id 1, so each progress notify replaces the foreground notification.
     */
    public String channelId = "1";
    public SafeMediaPlayer mediaPlayer;
    public NotificationManagerCompat notifier;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Progress values are percentages, so 100 is the full bar.
     */
    public int maxProgress = 100;
    /**
     * cleanType is the "cleanWhat" input, and displayName is that value in title case, shown in
     * the notifications.
     */
    public String cleanType = "", displayName = "";
    // The routing found before playback, put back when the cleaning ends or is stopped.
    public int previousMode;
    public boolean previousSpeakerphoneOn;

    public ProduceWave(Context appContext, WorkerParameters params) {
        super(appContext, params);

        preferences = PreferencesProvider.get(appContext);

        audioManager = (AudioManager) appContext.getSystemService(android.content.Context.AUDIO_SERVICE);
        mediaPlayer = new SafeMediaPlayer();
        cleanType = getInputData().getString("cleanWhat");
        // For example, "earpiece" becomes "Earpiece", and "MISC" becomes "Misc".
        displayName = cleanType.substring(0, 1).toUpperCase() + cleanType.substring(1).toLowerCase();

        Intent intent = new Intent(appContext, HSActivity.class);
        intent.putExtra("isFromNotification", true);
        intent.putExtra("notificationFrom", displayName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from M onward, so older versions get just
        // FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The extra carries cleanType so CleanStatus can tell which unique work to cancel.
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the latest extra.
        Intent cancelIntent = new Intent(appContext, CleanStatus.class);
        cancelIntent.putExtra("cancelCleaning", cleanType);
        PendingIntent cancelPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cancelPendingIntent = PendingIntent.getBroadcast(appContext, 1, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            cancelPendingIntent = PendingIntent.getBroadcast(appContext, 1, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // This local builder is stored in the field below, so doWork can update the same
        // notification's progress.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext, channelId);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_app);      // the status icon
        notificationBuilder.setContentTitle("Cleaning..");           // the title of the entry
        notificationBuilder.setContentText(displayName);       // the contents of the entry
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
        notificationBuilder.setContentIntent(pendingIntent);   // the intent to send when the entry is clicked
        notificationBuilder.setAutoCancel(false);                // not cancelled by touch
        notificationBuilder.setOngoing(true);                  // ongoing
        notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        // indeterminate progress until playback reports a position
        notificationBuilder.setProgress(maxProgress, 0, true);

        notificationBuilder.addAction(R.drawable.ic_close, "Cancel", cancelPendingIntent);

        this.notificationBuilder = notificationBuilder;
        notifier = NotificationManagerCompat.from(appContext);

        // The id matches the one used by later notify and cancel calls, so they act on this
        // foreground notification.
        setForegroundAsync(new ForegroundInfo(Integer.parseInt(channelId), notificationBuilder.build()));

    }

    /**
     * Joins the stream's lines with '\n' between them and drops any trailing newline. For example,
     * "ab\ncd\n" gives "ab\ncd". It closes the reader and the stream, and returns null after
     * logging if reading fails.
     */
    public static String readStream(InputStream is) {
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            boolean flag = true;
            while ((line = reader.readLine()) != null) {
                // The flag skips the separator before the first line only.
                if (flag)
                    flag = false;
                else
                    sb.append('\n');
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            Log.e("TAG", "Something Went Wrong! ");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                    is.close();
                } catch (IOException e) {
                    Log.e("TAG", "Error 404");
                }
            }
        }
        return null;
    }

    /**
     * Any failure is printed and thrown on, so no unprepared player is started.
     */
    public final void prepareAudio(String base64) {

        try {
            // The text is treated as base64 MP3 data and played through a data URI.
            String base64Url = "data:audio/mp3;base64," + base64;
            mediaPlayer.setDataSource(base64Url);
            // Only the earpiece run gets voice-communication routing, set before prepare so the
            // player uses it. Other types keep the player's default attributes.
            if (cleanType.equals("earpiece")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AudioAttributes audioAttributes;
                    audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                            .build();
                    mediaPlayer.setAudioAttributes(audioAttributes);
                } else {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                }
            }
            mediaPlayer.prepare();
        } catch (Exception e) {
            System.out.print(e.getMessage());
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final ListenableWorker.Result doWork() {
        // With no cleanType, there is nothing to play or route, so the work fails at once.
        if (cleanType == null) {
            return ListenableWorker.Result.failure();
        } else {
            try {
                InputStream is = null;
                // The "mode" preference picks the audio source: 0 and 1 are bundled assets, and 2
                // is a file in app storage. Any other value leaves is null and only logs. A source
                // that is missing or doesn't prepare fails the work, with nothing played.
                if (preferences.getInt("mode") == 0) {
                    is = getApplicationContext().getResources().getAssets().open("dialog_pp.html");
                } else if (preferences.getInt("mode") == 1) {
                    is = getApplicationContext().getResources().getAssets().open("dialog_pp_2.html");
                } else if (preferences.getInt("mode") == 2) {
                    is = new FileInputStream(getApplicationContext().getFilesDir() + "/mode_3.html");
                }
                if (is != null) {
                    String getAudio = readStream(is);
                    prepareAudio(getAudio);
                } else {
                    Log.e("TAG", "checkMode: Something went wrong!");
                }
            } catch (Exception e) {
                // The player is released here because nothing later in this method runs on the
                // failure path.
                e.printStackTrace();
                mediaPlayer.release();
                return ListenableWorker.Result.failure();
            }

            // The routing is saved before any change, so both doWork and onStopped can restore it.
            previousMode = audioManager.getMode();
            previousSpeakerphoneOn = audioManager.isSpeakerphoneOn();
            switch (cleanType) {
                case "earpiece":
                    // Communication mode with the speakerphone off sends the voice-call stream to
                    // the earpiece, which is then set to its maximum volume. Flag 0 shows no
                    // volume UI.
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
                    mediaPlayer.start();
                    while (mediaPlayer.isPlaying()) {
                        // The percentage is position times 100 divided by the duration. For
                        // example, 4500 ms of a 15000 ms clip gives 450000 / 15000 = 30. While the
                        // position is still 0, the loop spins without sleeping or reporting.
                        int progress = (mediaPlayer.getCurrentPosition() * 100);
                        if (progress > 0) {
                            progress = progress / mediaPlayer.getDuration();
                            Map<String, Object> data = new HashMap<>();
                            data.put("progress", progress);
                            Data data2 = new Data.Builder().putAll(data).build();
                            // Observers of this work can read the value under the "progress" key.
                            setProgressAsync(data2);
                            notificationBuilder.setProgress(maxProgress, progress, false);
                            notifier.notify(Integer.parseInt(channelId), notificationBuilder.build());
                            try {
                                // Updates are spaced about 300 ms apart so the notification isn't
                                // reposted constantly.
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                // Both types play through the speakerphone in normal mode on the music stream, set
                // to its maximum volume.
                case "loudspeaker":
                case "misc":
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    mediaPlayer.start();
                    while (mediaPlayer.isPlaying()) {
                        int progress = (mediaPlayer.getCurrentPosition() * 100);
                        if (progress > 0) {
                            progress = progress / mediaPlayer.getDuration();
                            Map<String, Object> data = new HashMap<>();
                            data.put("progress", progress);
                            Data data2 = new Data.Builder().putAll(data).build();
                            setProgressAsync(data2);
                            notificationBuilder.setProgress(maxProgress, progress, false);
                            notifier.notify(Integer.parseInt(channelId), notificationBuilder.build());
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }

            // Once playback has finished, the player is rewound, reset and released. The saved
            // routing is then put back and the ongoing notification is removed.
            mediaPlayer.seekTo(0);
            mediaPlayer.pause();
            mediaPlayer.reset();
            mediaPlayer.release();
            audioManager.setMode(previousMode);
            audioManager.setSpeakerphoneOn(previousSpeakerphoneOn);
            notifier.cancel(Integer.parseInt(channelId));

            Context context = getApplicationContext();
            String title = displayName;
            AppPreferences preferences = PreferencesProvider.get(context);
            // The completion notice is posted only when the "shownotification" preference is on.
            // It uses channel "2" and id 2, separate from the progress notification, and is
            // dismissed when tapped.
            if (preferences.getBoolean("shownotification")) {
                Intent resultIntent = new Intent(context, HSActivity.class);
                resultIntent.putExtra("notificationFrom", title);
                PendingIntent resultPendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "2");
                notificationBuilder.setSmallIcon(R.drawable.ic_notification_app);      // the status icon
                notificationBuilder.setContentTitle(title);       // the title of the entry
                notificationBuilder.setContentText("Cleaning Completed! \ud83d\ude03");  // the contents of the entry
                notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
                notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                notificationBuilder.setContentIntent(resultPendingIntent);   // the intent to send when the entry is clicked
                notificationBuilder.setAutoCancel(true);                // make the notification cancelable by touch
                NotificationManagerCompat.from(context).notify(2, notificationBuilder.build());
            }

            return ListenableWorker.Result.success();
        }
    }

    /**
     * WorkManager calls this when the work is cancelled, as CleanStatus does through
     * cancelUniqueWork, or when it is otherwise stopped.
     */
    @Override
    public final void onStopped() {
        super.onStopped();

        // Only a playing player is stopped and released here, and the routing put back. A finished
        // run cleans up in doWork.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(0);
            mediaPlayer.pause();
            mediaPlayer.reset();
            mediaPlayer.release();
            audioManager.setMode(previousMode);
            audioManager.setSpeakerphoneOn(previousSpeakerphoneOn);
        }

    }
}
