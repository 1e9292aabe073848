// Stands in for the ads SDK's holder of its default event handler.
package common;

import app.core.EventHandler;

public final class Handlers {
    public static final EventHandler DEFAULT = new EventHandler();
}
