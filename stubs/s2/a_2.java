// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package s2;

public interface a_2 {
    void a(e_2 result);
}
