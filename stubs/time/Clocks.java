// Stands in for the ads SDK's system clock holder.
package time;

import app.core.Clock;

public final class Clocks {
    public static final Clock system = new Clock();
}
