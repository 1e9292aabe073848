/*
 * Lazily creates one fully transparent ColorDrawable with double-checked locking and hands that
 * same instance to every caller that needs a window background.
 */
package app.support;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public final class TransparentBackground {

    public static volatile ColorDrawable instance;

    public static ColorDrawable get() {
        if (instance == null) {
            synchronized (TransparentBackground.class) {
                if (instance == null) {
                    instance = new ColorDrawable(Color.TRANSPARENT);
                }
            }
        }
        return instance;
    }
}
