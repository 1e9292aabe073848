// Stands in for Dagger's SetFactory as AppComponent4 names it (and a factory AppComponent wires).
package app.core;

public final class ListenerSetFactory extends Factory {
    static int emptySize;

    public ListenerSetFactory(Object... deps) {
    }
}
