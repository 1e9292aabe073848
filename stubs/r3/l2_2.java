// Stand-in for the Google Mobile Ads listener that marks initialization complete.
package r3;

public class l2_2 implements Runnable {
    private final m2_2 manager;

    public l2_2(m2_2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.d = true;
    }
}
