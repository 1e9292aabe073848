// Stand-in for Play Billing's PurchaseHistoryRecord: a = original JSON, b = signature.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    public final String a, b;

    /**
     * The JSON is stored unparsed; the library's constructor parses it and throws JSONException on
     * bad input.
     */
    public PurchaseHistoryRecord(String json, String signature) {
        a = json;
        b = signature;
    }
}
