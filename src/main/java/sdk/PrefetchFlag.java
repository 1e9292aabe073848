/*
 * Marks a result Bundle by setting its sdk_prefetch flag to true.
 */
package sdk;

import android.os.Bundle;

public final class PrefetchFlag implements ResultListener {
    public static final PrefetchFlag INSTANCE = new PrefetchFlag();

    @Override
    public final void onResult(Object obj) {
        ((Bundle) obj).putBoolean("sdk_prefetch", true);
    }
}
