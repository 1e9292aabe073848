// Stand-in for Play Billing's connection to the store's billing service.
package s2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/** q guards r (connection ended) and s (the listener told once connected). */
public final class z implements ServiceConnection {
    public final Object q = new Object();
    public boolean r;
    public c_2 s;
    private final b_2 client;

    public z(b_2 client, c_2 listener) {
        this.client = client;
        s = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        c_2 listener;
        synchronized (q) {
            listener = r ? null : s;
        }
        if (listener == null) {
            return;
        }
        IInAppBillingService store = (IInAppBillingService) binder.queryLocalInterface(IInAppBillingService.DESCRIPTOR);
        String packageName = client.u.getPackageName();
        client.x = store.isBillingSupported(3, packageName, "subs") == 0;
        client.z = store.isBillingSupported(6, packageName, "inapp") == 0;
        client.A = store.isBillingSupported(9, packageName, "inapp") == 0;
        client.D = store.isBillingSupported(12, packageName, "inapp") == 0;
        client.C = store.isBillingSupported(15, packageName, "inapp") == 0;
        client.B = client.E = store.isBillingSupported(17, packageName, "inapp") == 0;
        client.v = store;
        client.q = 2;
        y4.i_2.e("BillingClient", "Billing service connected.");
        listener.a();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The listener is never told of the disconnect here, unlike Play Billing, which calls its
        // onBillingServiceDisconnected.
        client.v = null;
        client.q = 0;
    }
}
