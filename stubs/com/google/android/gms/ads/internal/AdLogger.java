// Stand-in for the Google Mobile Ads logger.
package com.google.android.gms.ads.internal;

import android.util.Log;

public class AdLogger {
    public static void debug(String message) {
        Log.d("Ads", message);
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
