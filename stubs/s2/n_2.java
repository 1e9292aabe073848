// Stand-in for Play Billing's QueryProductDetailsParams (a = products) with its builder a_2 and Product b_2.
package s2;

import y4.t_2;

public final class n_2 {
    public final t_2<b_2> a;

    /**
     * Nothing is checked here, unlike Play Billing, which rejects empty or mixed-type product
     * lists.
     */
    public n_2(a_2 builder) {
        a = builder.a;
    }

    public static final class a_2 {
        public t_2<b_2> a;
    }

    /** A product to query: a = product id, b = product type. */
    public static final class b_2 {
        public final String a, b;

        public b_2(a_2 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static final class a_2 {
            public String a, b;
        }
    }
}
