/*
 * Copies the content_vertical_opted_out request parameter into the settings store as a boolean.
 */
package app.core;

import java.util.HashMap;
import sdk.MapConsumer;

public final class VerticalOptOutListener implements MapConsumer {
    public final util.SettingsStore listener;

    public VerticalOptOutListener(util.LocalSettingsStore listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(HashMap parameters) {
        // A missing key gives null, and parseBoolean returns false for that and for any text other
        // than a case-insensitive "true".
        this.listener.setVerticalOptOut(Boolean.parseBoolean((String) parameters.get("content_vertical_opted_out")));
    }
}
