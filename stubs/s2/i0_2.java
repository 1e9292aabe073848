// Stand-in for Play Billing's acknowledge task: asks the store, hands the result to the listener.
package s2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class i0_2 implements Callable<Void> {
    private final b_2 client;
    private final f_2 params;
    private final a_2 listener;

    public i0_2(b_2 client, f_2 params, a_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        e_2 result = new e_2();
        try {
            Bundle answer = client.v.acknowledgePurchase(client.u.getPackageName(), params.a);
            result.a = y4.i_2.a(answer, "BillingClient");
            result.b = y4.i_2.d(answer, "BillingClient");
        } catch (Exception e) {
            y4.i_2.g("BillingClient", "Error acknowledge purchase!", e);
            result = b0_2.e;
        }
        listener.a(result);
        return null;
    }
}
