// Stand-in for the Google Mobile Ads logger.
package app.core;

import android.util.Log;

public class s90 {
    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
