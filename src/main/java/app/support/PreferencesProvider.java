/*
 * Lazily builds one shared AppPreferences with double-checked locking; volatile publishes it fully
 * to other threads, and the application context keeps no activity alive.
 */
package app.support;

import android.content.Context;

public final class PreferencesProvider {

    public static volatile AppPreferences instance;

    public static AppPreferences get(Context context) {
        if (instance == null) {
            synchronized (PreferencesProvider.class) {
                if (instance == null) {
                    instance = new AppPreferences(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
