// Stand-in for Play Billing's PurchasesUpdatedListener.
package s2;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface m_2 {
    void a(e_2 result, List<Purchase> purchases);
}
