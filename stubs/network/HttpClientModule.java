// Stands in for the ads SDK's parameterless HTTP client factory.
package network;

import app.core.Factory;

public final class HttpClientModule {
    public static final Factory factory = new Factory();
}
