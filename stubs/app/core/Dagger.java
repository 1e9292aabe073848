// Stand-ins for the Dagger runtime helpers (provider wrappers, set factories, set builders).
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import sdk.InstanceProvider;

final class ProviderFactory {
    static InstanceProvider cached(InstanceProvider factory) { return CachedProvider.wrap(factory); }
    static InstanceProvider scoped(InstanceProvider factory) { return CachedProvider.wrap(factory); }
}

interface ObjectSource { Object create(); }

interface LazyValue { Object get(); }

final class Sources {
    static ObjectSource cached(InstanceProvider factory) { return CachedProvider.wrap(factory)::get; }
    static LazyValue lazy(InstanceProvider provider) { return CachedProvider.wrap(provider)::get; }
}

/**
 * An unset delegate throws NullPointerException here; Dagger's DelegateFactory throws
 * IllegalStateException.
 */
final class DelegatingProvider implements InstanceProvider {
    InstanceProvider delegate;

    @Override public Object get() { return delegate.get(); }
}

/**
 * This class and the next two keep neither list and have no get, unlike Dagger's SetFactory.
 */
final class SetProvider {
    SetProvider(List entries, List collections) {}
}

final class ProviderSet {
    ProviderSet(List entries, List collections) {}
}

final class SetBindingFactory {
    SetBindingFactory(List entries, List collections) {}
}

// Each helper adds the provider to its target list, then builds the set of the other two.
final class SetProviders {
    static SetProvider addAndCreate(List target, Object provider, List entries, List collections) {
        target.add(provider);
        return new SetProvider(entries, collections);
    }
}

final class ProviderSets {
    static ProviderSet withSource(List target, Object provider, List entries, List collections) {
        target.add(provider);
        return new ProviderSet(entries, collections);
    }

    static ProviderSet of(List target, Object provider, List entries, List collections) {
        return withSource(target, provider, entries, collections);
    }
}

final class SetFactories {
    static ListenerSetFactory combine(List target, Object provider, List entries, List collections) {
        target.add(provider);
        return new ListenerSetFactory(entries, collections);
    }
}

final class SetFactoryHelper {
    static SetBindingFactory addAndBuild(List target, Object provider, List entries, List collections) {
        target.add(provider);
        return new SetBindingFactory(entries, collections);
    }
}

// The builders collect in order; build() hands out the set type each graph names.
final class FixedSet extends HashSet {
    FixedSet(Collection items) { super(items); }
}

/**
 * These builders accept null and build a mutable set; Dagger's SetBuilder rejects null and returns
 * an unmodifiable set.
 */
final class FixedSetBuilder extends ArrayList {
    FixedSetBuilder(int size) { super(size); }

    FixedSet build() { return new FixedSet(this); }
}

final class FrozenSet extends HashSet {
    FrozenSet(Collection items) { super(items); }
}

final class FrozenSetBuilder extends ArrayList {
    FrozenSetBuilder(int size) { super(size); }

    FrozenSet build() { return new FrozenSet(this); }
}

final class EntrySet extends HashSet {
    EntrySet(Collection items) { super(items); }
}

final class SetBuilder extends ArrayList {
    SetBuilder(int size) { super(size); }

    EntrySet build() { return new EntrySet(this); }
}

final class ItemSet extends HashSet {
    ItemSet(Collection items) { super(items); }
}

final class ItemSetBuilder extends ArrayList {
    ItemSetBuilder(int size) { super(size); }

    ItemSet build() { return new ItemSet(this); }
}
