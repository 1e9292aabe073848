// Stands in for Dagger's SetFactory.Builder as HostAdComponent names it.
package collect;

import app.core.ListenerSetFactory;
import java.util.ArrayList;
import java.util.List;

public final class SetFactoryBuilder {
    private final List sources;
    private final List collections;

    public SetFactoryBuilder(int sourceCount, int collectionCount) {
        sources = new ArrayList(sourceCount);
        collections = new ArrayList(collectionCount);
    }

    public void addSource(Object source) { sources.add(source); }
    public void addCollection(Object collection) { collections.add(collection); }
    /**
     * Dagger's factory yields both lists' union; this constructor ignores them.
     */
    public ListenerSetFactory build() { return new ListenerSetFactory(sources, collections); }
}
