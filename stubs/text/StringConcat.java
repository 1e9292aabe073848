// Stands in for the compiler's outlined string concatenation.
package text;

public final class StringConcat {
    public static String concat(String... parts) { return String.join("", parts); }
}
