// Stand-in for Play Billing's Purchase: a = original JSON, b = signature, c = the parsed JSON.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    public final String a, b;
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        a = json;
        b = signature;
        c = new JSONObject(json);
    }

    public List<String> getProducts() {
        // Reads only productId, whereas Play Billing prefers the productIds array.
        return Collections.singletonList(c.optString("productId"));
    }
}
