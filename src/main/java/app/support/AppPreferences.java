/*
 * Wraps one private SharedPreferences file in typed getters and setters. Each getter falls back to
 * false, an empty string or 0 when the key is absent, and each setter saves with apply().
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPreferences {

    public SharedPreferences prefs;

    public AppPreferences(Context ctx) {
        prefs = ctx.getSharedPreferences("com.draverex.galnelin", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Takes the value before the key, unlike the other two setters.
     */
    public void putInt(int value, String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }
}
