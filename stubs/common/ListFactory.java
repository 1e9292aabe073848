// Stands in for Dagger's DaggerCollections.presizedList as the ads graphs name it.
package common;

import java.util.ArrayList;
import java.util.List;

public final class ListFactory {
    /**
     * Gives a new ArrayList even for size 0, where Dagger returns Collections.emptyList().
     */
    public static List presized(int size) { return new ArrayList(size); }
    public static List withCapacity(int size) { return new ArrayList(size); }
}
