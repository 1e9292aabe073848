// Stand-in for Play Billing's plain buy-intent task (API 3, no extra params).
package s2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class s implements Callable<Bundle> {
    private final b_2 client;
    private final String productId, productType;

    public s(b_2 client, String productId, String productType) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public Bundle call() {
        return client.v.getBuyIntent(3, client.u.getPackageName(), productId, productType, null);
    }
}
