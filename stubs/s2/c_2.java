// Stand-in for Play Billing's BillingClientStateListener: a() = setup finished.
package s2;

public interface c_2 {
    /**
     * Setup end takes no BillingResult and there is no disconnect callback, unlike the library's
     * listener.
     */
    void a();
}
