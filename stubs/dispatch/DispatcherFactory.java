// Stands in for the ads SDK's parameterless dispatcher factory.
package dispatch;

import app.core.Factory;

public final class DispatcherFactory extends Factory {
    public static final DispatcherFactory INSTANCE = new DispatcherFactory();
}
