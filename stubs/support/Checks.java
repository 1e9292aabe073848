// Stands in for Dagger's Preconditions as HostAdComponent names it: a null check.
package support;

import java.util.Objects;

public final class Checks {
    public static void requireValue(Object value) { Objects.requireNonNull(value); }
}
