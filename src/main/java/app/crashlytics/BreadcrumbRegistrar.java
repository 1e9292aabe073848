/*
 * Accepts a breadcrumb handler but never registers it; subscribe only writes a debug message when
 * the FirebaseCrashlytics log tag allows debug-level logging.
 */
package app.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

public final class BreadcrumbRegistrar implements BreadcrumbSubscriber {
    @Override
    public void subscribe(@NonNull final BreadcrumbHandler breadcrumbHandler) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }
}
