/*
 * Result listener that treats each result as an Android Bundle and stores the id given at
 * construction under the key "omid_v".
 */
package app.core;

import android.os.Bundle;
import sdk.ResultListener;

public final class OmidVersionReporter implements ResultListener {

    public final String sessionId;

    public OmidVersionReporter(String id) {
        sessionId = id;
    }

    @Override
    public final void onResult(Object data) {
        Bundle bundle = (Bundle) data;
        BundleUtils.putValue("omid_v", sessionId, bundle);
    }
}
