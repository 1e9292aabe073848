// Stands in for an ads SDK module built around one value (no members are used).
package support;

public final class ValueHolder {
    public ValueHolder(Object value) {}
}
