// Stands in for Dagger's Factory, base of the ads graphs' factories; products are not modelled.
package app.core;

import sdk.InstanceProvider;

public class Factory implements InstanceProvider {
    @Override
    public Object get() {
        // Always throws, unlike a Dagger factory, whose get returns an instance.
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}
