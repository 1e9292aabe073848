// Stands in for Dagger's DaggerCollections.presizedList as AdComponent names it.
package di;

import java.util.ArrayList;
import java.util.List;

public final class Lists {
    /**
     * Size 0 still gives an ArrayList, unlike Dagger's empty list.
     */
    public static List withCapacity(int size) { return new ArrayList(size); }
}
