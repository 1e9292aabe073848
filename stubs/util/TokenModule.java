// Stands in for an ads SDK module holding a parameterless token-defaults factory.
package util;

import app.core.Factory;

public final class TokenModule {
    public static final Factory tokenDefaults = new Factory();
}
