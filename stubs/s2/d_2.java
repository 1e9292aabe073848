// Stand-in for Play Billing's BillingFlowParams with ProductDetailsParams a_2 (builder a_3) and SubscriptionUpdateParams b_2.
package s2;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import y4.t_2;

public final class d_2 {
    public boolean a, g;
    public String b, c;
    public b_2 d;
    public t_2<a_2> e;
    public ArrayList<SkuDetails> f;

    /** a = product details, b = offer token. */
    public static final class a_2 {
        public final i_2 a;
        public final String b;

        public a_2(a_3 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static final class a_3 {
            public i_2 a;
            public String b;
        }
    }

    /** a = old purchase token, b = proration mode. */
    public static final class b_2 {
        public String a;
        public int b;
    }
}
