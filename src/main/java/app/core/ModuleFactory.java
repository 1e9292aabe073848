/*
 * Returns a new ModuleComponent, built with a null argument, on every call through the shared
 * INSTANCE.
 */
package app.core;

import java.util.concurrent.Callable;

public final class ModuleFactory implements Callable {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    @Override
    public final Object call() {
        return new ModuleComponent(null);
    }
}
