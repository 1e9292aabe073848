// Stand-in for the Google Mobile Ads flags read during initialization.
package app.core;

import android.content.Context;

public class ir {
    public static final ir a8 = new ir(false);
    public final Object value;

    private ir(Object value) {
        this.value = value;
    }

    // Loads the flags for the context; the stand-in's flags keep their defaults.
    public static void b(Context context) {
    }
}
