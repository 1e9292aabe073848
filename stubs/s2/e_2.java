// Stand-in for Play Billing's BillingResult: a = response code, b = debug message.
package s2;

public final class e_2 {
    public int a;
    public String b;
}
