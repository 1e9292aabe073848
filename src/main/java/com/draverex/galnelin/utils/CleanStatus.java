package com.draverex.galnelin.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import r1.k_2;

/**
 * Handles the Cancel action of the cleaning notification. The extra holds ProduceWave's cleanType,
 * each known type maps to its own name, and unknown values do nothing.
 */
public class CleanStatus extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent != null) {
            switch (intent.getStringExtra("cancelCleaning")) {
                case "earpiece":
                    k_2.d(context).a("earpieceCleaning");
                    break;
                case "loudspeaker":
                    k_2.d(context).a("loudspeakerCleaning");
                    break;
                case "misc":
                    k_2.d(context).a("miscCleaning");
                    break;
                default:
                    break;
            }
            intent.removeExtra("cancelCleaning");
        }

    }
}
