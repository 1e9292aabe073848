// Stand-in for Play Billing's product-details query task: asks the store, hands the details to the listener.
package s2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class g0_2 implements Callable<Void> {
    private final b_2 client;
    private final n_2 params;
    private final j_2 listener;

    public g0_2(b_2 client, n_2 params, j_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        ArrayList<i_2> details = new ArrayList<>();
        try {
            ArrayList<String> ids = new ArrayList<>();
            for (n_2.b_2 product : params.a) {
                ids.add(product.a);
            }
            // The listener gets only the list, with no BillingResult, unlike the library's
            // product-details listener.
            Bundle answer = client.v.getProductDetails(client.u.getPackageName(), params.a.get(0).b, ids);
            if (y4.i_2.a(answer, "BillingClient") == 0) {
                for (String json : answer.getStringArrayList("DETAILS_LIST")) {
                    details.add(new i_2(json));
                }
            }
        } catch (Exception e) {
            y4.i_2.g("BillingClient", "Got exception trying to get product details.", e);
            details.clear();
        }
        listener.a(details);
        return null;
    }
}
