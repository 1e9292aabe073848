// Stand-in for the billing library's helper: a store Bundle's response code and debug message, and logging.
package y4;

import android.os.Bundle;
import android.util.Log;

public final class i_2 {
    /** The number of processors. */
    public static final int a = Runtime.getRuntime().availableProcessors();

    /** RESPONSE_CODE of the bundle (0 when absent), 6 (error) for no bundle. */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return 6;
        }
        // A RESPONSE_CODE that is not an int reads as 0 here, while the billing library returns 6
        // for it.
        return bundle.getInt("RESPONSE_CODE");
    }

    public static String d(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void e(String tag, String message) {
        Log.v(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    public static void g(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
