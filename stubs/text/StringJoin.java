// Stands in for the compiler's outlined StringBuilder start.
package text;

public final class StringJoin {
    public static StringBuilder builder(String... parts) {
        return new StringBuilder(String.join("", parts));
    }
}
