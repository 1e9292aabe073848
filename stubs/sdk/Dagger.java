// Stand-ins for the Dagger runtime helpers as RequestComponent names them.
package sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

final class SetProvider {
    /**
     * Both lists are dropped here, while Dagger's SetFactory keeps them to build each set.
     */
    SetProvider(List entries, List collections) {}
}

final class SetProviders {
    static SetProvider addAndBuild(List target, Object provider, List entries, List collections) {
        target.add(provider);
        return new SetProvider(entries, collections);
    }
}

final class ListenerSet extends HashSet {
    ListenerSet(Collection items) { super(items); }
}

final class ListenerSetBuilder extends ArrayList {
    ListenerSetBuilder(int size) { super(size); }

    ListenerSet build() { return new ListenerSet(this); }
}
