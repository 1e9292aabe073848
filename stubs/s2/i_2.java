// Stand-in for Play Billing's ProductDetails, read from the store's JSON b; a() is its one-time offer.
package s2;

import org.json.JSONException;
import org.json.JSONObject;

public final class i_2 {
    public final JSONObject b;
    public final String c, d, f, g;

    /**
     * An empty productId or type is accepted here; the library's ProductDetails throws
     * IllegalArgumentException for them.
     */
    public i_2(String json) throws JSONException {
        b = new JSONObject(json);
        c = b.optString("productId");
        d = b.optString("type");
        f = b.optString("skuDetailsToken");
        g = b.optString("serializedDocid");
    }

    public a_2 a() {
        JSONObject offer = b.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new a_2(offer.optString("offerIdToken"));
    }

    /** a = offer token. */
    public static final class a_2 {
        public final String a;

        a_2(String offerToken) {
            a = offerToken;
        }
    }
}
