// Stand-in for Play Billing's broadcast manager: q = context, r = the PURCHASES_UPDATED receiver (e0_2).
package s2;

import android.content.Context;

public final class f0_2 {
    public final Object q, r;

    public f0_2(Context context, m_2 listener) {
        q = context;
        r = new e0_2(this, listener);
    }

    /** Unregisters the receiver if it is registered. */
    public void a() {
        e0_2 receiver = (e0_2) r;
        if (receiver.b) {
            ((Context) q).unregisterReceiver(receiver);
            receiver.b = false;
        }
    }
}
