/*
 * Cancels the cleaning run named by the "cancelCleaning" extra when the notification's Cancel
 * action is sent. Earpiece, loudspeaker and misc map to the unique work earpieceCleaning,
 * loudspeakerCleaning and miscCleaning, and any other value cancels nothing.
 */
package com.draverex.galnelin.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkManager;

public class CleanStatus extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent != null) {
            // The value is the cleanType that ProduceWave put on its Cancel intent.
            switch (intent.getStringExtra("cancelCleaning")) {
                case "earpiece":
                    WorkManager.getInstance(context).cancelUniqueWork("earpieceCleaning");
                    break;
                case "loudspeaker":
                    WorkManager.getInstance(context).cancelUniqueWork("loudspeakerCleaning");
                    break;
                case "misc":
                    WorkManager.getInstance(context).cancelUniqueWork("miscCleaning");
                    break;
                default:
                    break;
            }
            intent.removeExtra("cancelCleaning");
        }

    }
}
