// Stands in for the ads SDK's value paired with its index.
package results;

public final class IndexedValue {
    public Object value;
    public int index;
}
