// Stands in for Dagger's DaggerCollections.presizedList as ViewStateComponent names it.
package common;

import java.util.ArrayList;
import java.util.List;

public final class PresizedLists {
    /**
     * Gives a new ArrayList even for size 0, where Dagger returns an empty list.
     */
    public static List create(int size) { return new ArrayList(size); }
}
