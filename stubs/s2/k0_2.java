// Stand-in for Play Billing's purchase-history timeout: the listener gets the timeout result.
package s2;

public final class k0_2 implements Runnable {
    private final k_2 listener;

    public k0_2(int kind, k_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(b0_2.f, null);
    }
}
