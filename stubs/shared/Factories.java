// Stands in for the ads SDK's parameterless parser factory.
package shared;

import app.core.Factory;

public final class Factories {
    public static final Factory parser = new Factory();
}
