// Stands in for Dagger's Preconditions as the ads graphs name it: a null check on a provided value.
package common;

import java.util.Objects;

/**
 * These return nothing, unlike Dagger's checks, which return the value checked.
 */
public final class Checks {
    public static void notNull(Object value) { Objects.requireNonNull(value); }
    public static void requireValue(Object value) { Objects.requireNonNull(value); }
}
