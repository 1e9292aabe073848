// Stands in for an ads SDK module built around one value (no members are used).
package base;

public final class BaseModule {
    public BaseModule(Object value) {}
}
