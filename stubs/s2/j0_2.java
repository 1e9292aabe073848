// Stand-in for Play Billing's acknowledge timeout: the listener gets the timeout result.
package s2;

public final class j0_2 implements Runnable {
    private final a_2 listener;

    public j0_2(int kind, a_2 listener, f_2 params) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(b0_2.f);
    }
}
