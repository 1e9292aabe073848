// Stands in for Dagger's DoubleCheck: asks its delegate once and keeps the result.
package app.core;

import sdk.InstanceProvider;

/**
 * Keeps the first result; a null delegate gets through, unlike DoubleCheck, which throws.
 */
public final class CachedProvider implements InstanceProvider {
    private InstanceProvider delegate;
    private Object instance;

    private CachedProvider(InstanceProvider delegate) {
        this.delegate = delegate;
    }

    public static InstanceProvider wrap(InstanceProvider delegate) {
        return delegate instanceof CachedProvider ? delegate : new CachedProvider(delegate);
    }

    public static InstanceProvider of(InstanceProvider delegate) {
        return wrap(delegate);
    }

    @Override
    public synchronized Object get() {
        if (delegate != null) {
            instance = delegate.get();
            delegate = null;
        }
        return instance;
    }
}
