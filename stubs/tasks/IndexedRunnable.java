// Stands in for the ads SDK's indexed callback runnable; what it runs is not modelled here.
package tasks;

public final class IndexedRunnable implements Runnable {
    public IndexedRunnable(int index, Object target) {}

    @Override
    public void run() {}
}
