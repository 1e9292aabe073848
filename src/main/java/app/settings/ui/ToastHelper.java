/*
 * The duration is fixed at LENGTH_SHORT. Call this on the UI thread, as the runnables posted
 * through runOnUiThread do.
 */
package app.settings.ui;

import android.content.Context;
import android.widget.Toast;

/** Shows the app's messages as short toasts. */
public final class ToastHelper {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
