// Stand-in for Play Billing's QueryPurchaseHistoryParams: a = product type.
package s2;

public final class o_2 {
    public String a;
}
