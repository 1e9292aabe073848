// Stand-in for Play Billing's BillingClient internals that Settings' inlined code drives.
package s2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * q is the connection state (0 idle, 1 connecting, 2 connected, 3 closed), v the store, w the
 * service connection. x, z, A, C, D, B and E are the store's features (subscriptions, extra
 * buy-intent params, API 9, API 15, multi-item, offer tokens, ProductDetails), F enables pending
 * purchases, G alternative billing. Store calls run on the executor H.
 */
public final class b_2 {
    public int q;
    public final String r = "5.0.0";
    public final Handler s = new Handler(Looper.getMainLooper());
    public final f0_2 t;
    public final Context u;
    public IInAppBillingService v;
    public z w;
    public boolean x, z, A, B, C, D, E, G;
    public final boolean F;
    public ExecutorService H;

    public b_2(boolean enablePendingPurchases, Context context, m_2 listener) {
        F = enablePendingPurchases;
        u = context;
        t = new f0_2(context, listener);
    }

    public boolean z() {
        return q == 2 && v != null && w != null;
    }

    /** The handler for timeouts: the calling thread's looper, else the main one. */
    public Handler A() {
        Looper looper = Looper.myLooper();
        return looper == null ? s : new Handler(looper);
    }

    /** Reports a failed purchase flow to the purchases-updated listener. */
    public void B(e_2 result) {
        ((e0_2) t.r).a.a(result, null);
    }

    /** The result for a task that could not be started. */
    public e_2 C() {
        return b0_2.e;
    }

    /** Runs task on H; after timeoutMillis an unfinished task is cancelled and onTimeout runs. */
    public Future<?> D(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        // The cached pool is made on first use, whereas the library's client uses a fixed-size
        // pool.
        if (H == null) {
            H = Executors.newCachedThreadPool();
        }
        try {
            Future<?> future = H.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    y4.i_2.f("BillingClient", "Task timed out, cancelled.");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, timeoutMillis);
            return future;
        } catch (Exception e) {
            y4.i_2.g("BillingClient", "Could not start the task.", e);
            return null;
        }
    }
}
