// Stands in for the ads SDK's shared bindings: a parameterless JSON factory and the system time.
package shared;

import app.core.Factory;
import app.core.TimeSource;

public final class SharedBindings {
    public static final Factory gsonFactory = new Factory();
    public static final TimeSource timeSource = new TimeSource() {
        @Override
        public long getTimestamp() { return System.currentTimeMillis(); }

        @Override
        public boolean isExpired(long timestamp) { return timestamp <= getTimestamp(); }
    };
}
