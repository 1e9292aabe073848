// Stand-in for Play Billing's product-details timeout: the listener gets an empty list.
package s2;

import java.util.ArrayList;

public final class h0_2 implements Runnable {
    private final j_2 listener;

    public h0_2(int kind, j_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new ArrayList());
    }
}
