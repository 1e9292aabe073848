// Stands in for the ads SDK's optional-value holder.
package common;

public final class OptionalValue {
    public OptionalValue() {}
    public OptionalValue(Object value) {}
}
