// Stand-in for Play Billing's buy-intent task with extra params (requestType = API version asked).
package s2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class r_2 implements Callable<Bundle> {
    private final b_2 client;
    private final int requestType;
    private final String productId, productType;
    private final Bundle extras;

    public r_2(b_2 client, int requestType, String productId, String productType, d_2 params, Bundle extras) {
        this.client = client;
        this.requestType = requestType;
        this.productId = productId;
        this.productType = productType;
        this.extras = extras;
    }

    @Override
    public Bundle call() {
        return client.v.getBuyIntent(requestType, client.u.getPackageName(), productId, productType, extras);
    }
}
