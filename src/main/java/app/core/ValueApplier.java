/*
 * Writes a stored value into a model object, and kind picks the model type. Kind 0 merges a Bundle
 * into a Bundle. Any other kind puts a String into a JSONObject under the key "ms".
 */
package app.core;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/** Applies a value/config to a model bundle/json. */
public final class ValueApplier implements ObjectConsumer {
    public final int kind;
    public final Object value;

    public ValueApplier(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void accept(Object model) {
        switch (this.kind) {
            case 0: {
                Bundle bundle = (Bundle) model;
                Bundle b = (Bundle) this.value;
                // A null stored bundle leaves the model unchanged.
                if (b != null) {
                    bundle.putAll(b);
                    return;
                }
                return;
            }
            default: {
                JSONObject json = (JSONObject) model;
                try {
                    // For a non-zero kind, the stored value must be a String.
                    json.put("ms", (String) this.value);
                    return;
                } catch (JSONException e) {
                    util.ErrorLog.logError("Failed putting Ad ID.", e);
                    return;
                }
            }
        }
    }
}
