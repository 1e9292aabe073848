// Stands in for the ads SDK's error logger.
package util;

import android.util.Log;

public final class ErrorLog {
    public static void logError(String message, Throwable error) {
        Log.e("ErrorLog", message, error);
    }
}
