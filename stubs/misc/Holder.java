// Stands in for an ads SDK module built around one value (no members are used).
package misc;

public final class Holder {
    public Holder(Object value) {}
}
