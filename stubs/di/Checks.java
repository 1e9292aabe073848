// Stands in for Dagger's Preconditions as AdComponent names it: a null check.
package di;

import java.util.Objects;

public final class Checks {
    /**
     * Returns nothing, unlike Dagger's check, which returns the value.
     */
    public static void notNull(Object value) { Objects.requireNonNull(value); }
}
