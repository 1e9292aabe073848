// Stands in for an ads SDK module that the graphs create but do not use.
package startup;

public final class Initializer {
    public Initializer() {}
    public Initializer(Object value) {}
}
