// Stands in for the ads SDK's parameterless web-view factory.
package shared;

import app.core.Factory;

public final class SharedProviders {
    public static final Factory WEB = new Factory();
}
