// Stand-in for Play Billing's PURCHASES_UPDATED receiver: hands the result and purchases to listener a.
package s2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import org.json.JSONException;

public final class e0_2 extends BroadcastReceiver {
    public final m_2 a;
    /** Whether the receiver is registered. */
    public boolean b;
    public final f0_2 c;

    e0_2(f0_2 manager, m_2 listener) {
        c = manager;
        a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        e_2 result = new e_2();
        result.a = y4.i_2.a(extras, "BillingBroadcastManager");
        result.b = y4.i_2.d(extras, "BillingBroadcastManager");
        ArrayList<Purchase> purchases = null;
        ArrayList<String> data = extras == null ? null : extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (data != null) {
            purchases = new ArrayList<>();
            ArrayList<String> signatures = extras.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            for (int i = 0; i < data.size(); i++) {
                try {
                    purchases.add(new Purchase(data.get(i), signatures.get(i)));
                } catch (JSONException e) {
                    y4.i_2.g("BillingBroadcastManager", "Could not parse a purchase.", e);
                }
            }
        }
        a.a(result, purchases);
    }
}
