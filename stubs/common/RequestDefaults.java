// Stands in for the ads SDK's parameterless request-options factory.
package common;

import app.core.Factory;

public final class RequestDefaults {
    public static final Factory options = new Factory();
}
