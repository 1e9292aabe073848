// Stands in for the ads SDK's parameterless thread-pool factory.
package runtime;

import app.core.Factory;

public final class StaticFactories {
    public static final Factory threadPool = new Factory();
}
