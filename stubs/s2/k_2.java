// Stand-in for Play Billing's PurchaseHistoryResponseListener.
package s2;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface k_2 {
    void a(e_2 result, List<PurchaseHistoryRecord> records);
}
