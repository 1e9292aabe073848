// Stands in for Dagger's DaggerCollections.presizedList as HostAdComponent names it.
package support;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    /**
     * Size 0 gives a mutable list here, while Dagger gives an immutable empty one.
     */
    public static List presized(int size) { return new ArrayList(size); }
}
