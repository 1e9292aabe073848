/*
 * Helpers for tests that drive the main screen and its cleaning work. launch builds and settles
 * HSActivity, and page finds a pager fragment by its tag. hold then set put a ProduceWave request
 * into WorkManager's database with a chosen state and progress, without any worker running it.
 * hold must come first, since set writes to the id it returns.
 */
package com.draverex.galnelin;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkProgress;

import com.draverex.galnelin.utils.ProduceWave;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

/** The main screen and its cleanings' work, as the page and worker tests drive them. */
public final class Cleanings {

    public static HSActivity launch(Intent intent) {
        HSActivity activity = Robolectric.buildActivity(HSActivity.class, intent).setup().get();
        // Idling 100 ms runs what the activity posts during startup before the test looks at it.
        Host.idle(100);
        return activity;
    }

    /** The page at a position, also after the activity is recreated (the pager tags it "f" + position). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(HSActivity activity, int position) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** Enqueues a cleaning under its unique name that falls due only in an hour, so no worker runs it. */
    public static String hold(Context context, String name) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ProduceWave.class).setInitialDelay(1, TimeUnit.HOURS).build();
        // Waiting on getResult makes sure the row exists before set writes to it. With KEEP,
        // unfinished work already held under the name stays, and this request is not enqueued,
        // though its id is still returned.
        WorkManager.getInstance(context).enqueueUniqueWork(name, ExistingWorkPolicy.KEEP, request).getResult().get();
        return request.getStringId();
    }

    /** Records a state and progress for held work, where WorkManager keeps those of a running worker. */
    public static void set(Context context, String id, WorkInfo.State state, int progress) {
        WorkDatabase db = WorkManagerImpl.getInstance(context).getWorkDatabase();
        db.workSpecDao().setState(state, id);
        // Progress is stored under the key "progress", next to the state, exactly where WorkInfo
        // reads it back for observers.
        db.workProgressDao().insert(new WorkProgress(id, new Data.Builder().putInt("progress", progress).build()));
    }
}
