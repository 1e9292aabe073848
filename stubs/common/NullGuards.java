// Stands in for Dagger's Preconditions as MediaServiceFactory names it: a null check.
package common;

import java.util.Objects;

public final class NullGuards {
    /**
     * Returns nothing, unlike Dagger's check, which returns the value.
     */
    public static void require(Object value) { Objects.requireNonNull(value); }
}
