// Stand-in for Play Billing's purchase-history query task: asks the store, hands the records to the listener.
package s2;

import android.os.Bundle;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class v_2 implements Callable<Void> {
    private final b_2 client;
    private final String type;
    private final k_2 listener;

    public v_2(b_2 client, String type, k_2 listener) {
        this.client = client;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Void call() {
        Bundle answer;
        try {
            // Only one page is fetched here, while Play Billing repeats this call with each
            // continuation token until none is left.
            answer = client.v.getPurchaseHistory(client.u.getPackageName(), type);
        } catch (Exception e) {
            y4.i_2.g("BillingClient", "Got exception trying to get purchase history.", e);
            listener.a(b0_2.e, null);
            return null;
        }
        e_2 result = new e_2();
        result.a = y4.i_2.a(answer, "BillingClient");
        result.b = y4.i_2.d(answer, "BillingClient");
        ArrayList<PurchaseHistoryRecord> records = new ArrayList<>();
        ArrayList<String> data = answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = answer.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        for (int i = 0; data != null && i < data.size(); i++) {
            records.add(new PurchaseHistoryRecord(data.get(i), signatures.get(i)));
        }
        listener.a(result, records);
        return null;
    }
}
