// Stands in for the ads SDK's default clock holder.
package common;

import app.core.Clock;

public final class Clocks {
    public static final Clock DEFAULT = new Clock();
}
