// Stands in for Dagger's DaggerCollections.presizedList as RequestComponent names it.
package common;

import java.util.ArrayList;
import java.util.List;

public final class Lists {
    /**
     * Gives a new ArrayList even for size 0, where Dagger returns an empty list.
     */
    public static List withCapacity(int size) { return new ArrayList(size); }
}
