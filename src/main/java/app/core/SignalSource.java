/*
 * Supplies a pending result together with an integer count.
 */
package app.core;

public interface SignalSource {
    PendingResult getResult();

    int getCount();
}
