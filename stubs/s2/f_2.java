// Stand-in for Play Billing's AcknowledgePurchaseParams: a = purchase token.
package s2;

public final class f_2 {
    public String a;
}
