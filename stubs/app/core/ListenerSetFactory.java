// Stands in for Dagger's SetFactory as HostAdComponent names it (and a factory AppComponent wires).
package app.core;

public final class ListenerSetFactory extends Factory {
    /**
     * Ignores deps, whereas Dagger's SetFactory keeps its providers.
     */
    public ListenerSetFactory(Object... deps) {
    }
}
