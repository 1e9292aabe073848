// Stands in for the ads SDK's parameterless clock factory.
package common;

import app.core.Factory;

public final class ClockFactory extends Factory {
    public static final ClockFactory INSTANCE = new ClockFactory();
}
