// Stands in for a minified merged class: ExoPlayer's argument check and an ads default factory.
package androidx.lifecycle;

import app.core.Factory;

public final class g0_2 {
    public static final Factory t = new Factory();

    public static void e(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
