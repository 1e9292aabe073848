// Stands in for the ads SDK's future type, here already completed with its value.
package app.core;

public final class PendingResult {
    public final Object value;

    public PendingResult(Object value) {
        this.value = value;
    }
}
